/*
 * Backs an ExpandableListView of repairers. Each RepairInfoOne in list is a group row showing its
 * title, and each RepairInfoTwo in its repairnfotwo list is a child row showing a name and phone
 * number. Rows are inflated only when the view offered for reuse is null, and they are refilled on
 * every call. Tapping a number opens the dialer through the activity passed in, while context is
 * used only to inflate layouts.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fentavio.market.seller.R;

import java.util.List;

/**
 * 维修工信息:一组一个标题,组下每个维修工一行(姓名 电话),点电话拨号
 */
public class RepairExListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<RepairInfoOne> list;
    private Activity activity;

    public RepairExListViewAdapter(Context context, List<RepairInfoOne> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list counts as having no children, so it still shows but
        // expands to nothing.
        List<RepairInfoTwo> children = list.get(groupPosition).repairnfotwo;
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).repairnfotwo.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as unstable and the list does not match
        // rows by id across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_repair_info_one, null);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText(list.get(groupPosition).title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_repair_info_two, null);
        }
        final RepairInfoTwo repairInfoTwo = list.get(groupPosition).repairnfotwo.get(childPosition);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
        tv_name.setText(repairInfoTwo.name);
        tv_tel.setText(repairInfoTwo.tel);
        // The listener is set again on each call and captures this row's repairInfoTwo, so a
        // reused view dials the number it now shows, not the one it was created for.
        tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开拨号界面,不直接拨出
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + repairInfoTwo.tel)));
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no selection; the phone number's own click listener still fires.
        return false;
    }
}
