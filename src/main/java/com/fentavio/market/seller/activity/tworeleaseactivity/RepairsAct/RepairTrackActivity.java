/*
 * Shows a repair order's progress: the status text and repairer list come from intent extras,
 * while the track entries are fetched from the server and listed. onCreate binds views, then
 * initView reads the extras and attaches the adapter, and only then does initNet send the request,
 * so the response callback always finds an adapter to notify. The callback replaces trackList, and
 * MyAdapter reads that field on every pass.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.RepairDetail38Req;
import com.fentavio.market.seller.activity.net.response.bean.RepairTrack39Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.RepairInfoSingle;
import com.fentavio.market.seller.activity.net.response.bean.inbean.RepairTrackSingle;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 维修进度:维修单当前状态、维修工和处理过程
 */
public class RepairTrackActivity extends RHCActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_type;
    private TextView tv_repairer;
    private ListView lv_track;
    /**
     * Starts empty so the list shows nothing before the response; it is replaced rather than
     * appended to, and getCount treats a null replacement as empty.
     */
    private List<RepairTrackSingle> trackList = new ArrayList<>();
    private MyAdapter myAdapter;
    private String orderId;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_repair_track;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_track);
        findVB();
        initView();
        initNet();
    }

    private void findVB() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_repairer = (TextView) findViewById(R.id.tv_repairer);
        lv_track = (ListView) findViewById(R.id.lv_track);
    }

    private void initView() {
        // orderId must be read here before initNet, which builds the request from it.
        orderId = getIntent().getStringExtra("orderId");
        tv_type.setText(getIntent().getStringExtra("type"));
        //维修工 姓名 电话,一行一个
        List<RepairInfoSingle> repairerArr = (List<RepairInfoSingle>) getIntent().getSerializableExtra("repairerArr");
        if (repairerArr == null || repairerArr.size() == 0) {
            tv_repairer.setText("暂无维修工");
        } else {
            // One line per repairer, with name and phone separated by two spaces; a newline is
            // added only before the second and later entries, so two repairers give two lines and
            // no trailing newline.
            StringBuilder repairers = new StringBuilder();
            for (RepairInfoSingle repairer : repairerArr) {
                if (repairers.length() > 0) {
                    repairers.append("\n");
                }
                repairers.append(repairer.repairname).append("  ").append(repairer.repairtel);
            }
            tv_repairer.setText(repairers.toString());
        }
        iv_back.setOnClickListener(this);
        myAdapter = new MyAdapter();
        lv_track.setAdapter(myAdapter);
    }

    private void initNet() {
        // The request is the same type as the detail screen's and carries the orderId, but it goes
        // to the track URL and is parsed as RepairTrack39Res.
        RepairDetail38Req repairTrackReq = new RepairDetail38Req(NetURL.authCode, orderId, NetURL.terminalId);
        Log.e("TAG", "repairTrackReq.toString:" + repairTrackReq.toString());
        Response.Listener<JSONObject> repairTrackListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson repairTrack:" + resJson);
                RepairTrack39Res repairTrack39Res = GsonFactory.getGson().fromJson(resJson, RepairTrack39Res.class);
                if (repairTrack39Res.respCode != null && repairTrack39Res.respCode.equals("200")) {
                    // On "200" the whole list is swapped and the adapter told to redraw; on
                    // failure the old list stays and a toast shows the server message or a
                    // fallback.
                    trackList = repairTrack39Res.list;
                    myAdapter.notifyDataSetChanged();
                } else if (repairTrack39Res.respMsg != null) {
                    Toast.makeText(RepairTrackActivity.this, repairTrack39Res.respMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RepairTrackActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener repairTrackErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(RepairTrackActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        NetUtil.RequestNetvoid(this, repairTrackReq, NetURL.URL39repairTrack, repairTrackListener, repairTrackErrorListener);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is wired to this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Reads trackList directly, so it always reflects the latest response once notified.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return trackList == null ? 0 : trackList.size();
        }

        @Override
        public Object getItem(int position) {
            return trackList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row is
         * first inflated; every field is rewritten so reused rows show no stale text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(RepairTrackActivity.this, R.layout.item_repair_track, null);
                holder = new ViewHolder();
                holder.tv_statusName = (TextView) convertView.findViewById(R.id.tv_statusName);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RepairTrackSingle track = trackList.get(position);
            holder.tv_statusName.setText(track.statusName);
            holder.tv_time.setText(track.time);
            holder.tv_content.setText(track.content);
            return convertView;
        }
    }

    /**
     * Static holder, so it keeps no reference to the activity.
     */
    private static class ViewHolder {
        TextView tv_statusName;
        TextView tv_time;
        TextView tv_content;
    }
}
