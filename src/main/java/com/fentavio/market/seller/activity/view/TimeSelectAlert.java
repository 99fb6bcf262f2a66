/*
 * Two-column picker alert that slides up from the bottom, with a left RecyclerView and a right
 * RecyclerView, each driven by its own adapter over a list of strings. Tapping a left row calls
 * the left listener, rebinds the right list and moves the left highlight. Tapping a right row
 * calls the right listener and moves the right highlight. Each adapter remembers its last
 * highlighted views in lastTextView and lastView, and restores their colours before marking the
 * new row. The lists stay empty until setmDataList is called on an adapter, and
 * setOnClickListeners must be called before any row is tapped, because the handlers call the
 * listeners directly.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.core.RHCAlert;
import com.fentavio.market.seller.R;

import java.util.List;

/**
 * 时间选择器
 */
public class TimeSelectAlert extends RHCAlert {

    /**
     * Assigned in both the constructor and onCreateContentView; the adapters and layout managers
     * use it as their context.
     */
    private RHCActivity rhcActivity;
    private View.OnClickListener onClickRight;
    /**
     * Kept as a field so that a left-row tap can rebind the right list.
     */
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;

    private RecyclerView rl_left;
    private RecyclerView rl_right;

    private View.OnClickListener onClickLeft;

    public TimeSelectAlert(RHCActivity context) {
        super(context);
        rhcActivity =  context;
    }

    @Override
    protected Techniques getShowAnimation() {
        return Techniques.SlideInUp;
    }

    @Override
    protected Techniques getDismissAnimation() {
        return Techniques.SlideOutDown;
    }

    @Override
    protected View onCreateContentView(@NonNull Context context) {
        // RHCAlert's constructor calls this before this class's constructor has set the field.
        rhcActivity = (RHCActivity) context;

        View v = LayoutInflater.from(context).inflate(R.layout.view_time_select_alert, null);

        rl_left = (RecyclerView) v.findViewById(R.id.rl_left);
        rl_right = (RecyclerView) v.findViewById(R.id.rl_right);

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rhcActivity, LinearLayoutManager.VERTICAL, false);

        // The adapter constructors read rhcActivity for their inflaters, so they are created only
        // after it is assigned above.
        leftAdapter = new LeftAdapter();
        rl_left.setLayoutManager(linearLayoutManager);
        rl_left.setAdapter(leftAdapter);

        rightAdapter = new RightAdapter();
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(rhcActivity, LinearLayoutManager.VERTICAL, false);
        rl_right.setLayoutManager(rightLayoutManager);
        rl_right.setAdapter(rightAdapter);

        return v;
    }

    /**
     * The first listener receives taps on left rows and the second taps on right rows; returns
     * this for chaining.
     */
    public TimeSelectAlert setOnClickListeners(View.OnClickListener onClickLeft, View.OnClickListener onClickRightItem) {
        this.onClickLeft = onClickLeft;
        this.onClickRight = onClickRightItem;
        return this;
    }

    /**
     * Holds a right row's text and the line view whose background marks the selection.
     */
    static class RightViewHolder extends RecyclerView.ViewHolder{

        TextView tv_right_item;
        View ll_right_line;

        public RightViewHolder(View itemView) {
            super(itemView);
            tv_right_item = (TextView) itemView.findViewById(R.id.tv_right_item);
            ll_right_line = itemView.findViewById(R.id.ll_right_line);
        }
    }

    /**
     * Left-row counterpart; here the line view is also the click target.
     */
    static class LeftViewHolder extends RecyclerView.ViewHolder{

        TextView tv_left_item;
        View ll_left_line;

        public LeftViewHolder(View itemView) {
            super(itemView);
            tv_left_item = (TextView) itemView.findViewById(R.id.tv_left_item);
            ll_left_line = itemView.findViewById(R.id.ll_left_line);
        }
    }

    private class RightAdapter extends RecyclerView.Adapter{

        private List<String> mDataList;
        private LayoutInflater mInflate;
        /**上一次点击后的TextView*/
        private TextView lastTextView;
        /**上一次点击后的LinearLayout*/
        private View lastView;

        public RightAdapter(){
            mInflate = LayoutInflater.from(rhcActivity);
        }

        public void setmDataList(List<String> mDataList) {
            this.mDataList = mDataList;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View rootView = mInflate.inflate(R.layout.item_right_pi, parent, false);

            RightViewHolder viewHolder = new RightViewHolder(rootView);


            return viewHolder;

        }

        /**
         * Each bind installs a fresh click listener that captures this holder's TextView and line
         * view; mDataList is non-null here, because getItemCount returns 0 while it is null.
         */
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ((RightViewHolder)holder).tv_right_item.setText(mDataList.get(position));

                final  TextView textView = ((RightViewHolder)holder).tv_right_item;
                final  View view = ((RightViewHolder)holder).ll_right_line;
                ((RightViewHolder)holder).tv_right_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The view passed on is the tapped TextView, so the listener can read its
                        // text; the highlight swap below runs after the listener returns.
                        onClickRight.onClick(v);



                        // Undo the previous pick: its TextView colour and its line background
                        // are reset, then this item is marked.
                        if(lastTextView != null){
                            lastTextView.setTextColor(rhcActivity.getResources().getColor(R.color.rhc_textColorGrayLight));
                        }
                        if(lastView != null){
                            lastView.setBackgroundResource(R.color.colorTabBg);
                        }
                        textView.setTextColor(rhcActivity.getResources().getColor(R.color.colorblue));
                        view.setBackgroundResource(R.color.selectTime);
                        // The selection is stored as view references rather than a position, so a
                        // rebind that reuses these views keeps their colours.
                        lastTextView = textView;
                        lastView = view;

                    }
                });
        }

        @Override public int getItemCount() {
            // A list that was never set has no rows.
            return mDataList == null ? 0 : mDataList.size();
        }
    }

    private class LeftAdapter extends RecyclerView.Adapter{

        private LayoutInflater mInflate;
        private List<String> mDataList;
        /**上一次点击后的TextView*/
        private TextView lastTextView;
        /**上一次点击后的LinearLayout*/
        private View lastView;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View rootView = mInflate.inflate(R.layout.item_left_pi_02, parent, false);

            LeftViewHolder viewHolder = new LeftViewHolder(rootView);


            return viewHolder;
        }

        public LeftAdapter(){
            mInflate = LayoutInflater.from(rhcActivity);
        }

        public void setmDataList(List<String> mDataList) {
            this.mDataList = mDataList;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ((LeftViewHolder)holder).tv_left_item.setText(mDataList.get(position));

                final  TextView textView = ((LeftViewHolder)holder).tv_left_item;
                final  View view = ((LeftViewHolder)holder).ll_left_line;
                ((LeftViewHolder)holder).ll_left_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onClickLeft.onClick(v);

                        // Rebinds every right row after the left listener returns, so whatever
                        // right data exists at that point is displayed.
                        rightAdapter.notifyDataSetChanged();
                        if(lastTextView != null){
                            lastTextView.setTextColor(rhcActivity.getResources().getColor(R.color.rhc_textColorGrayLight));
                        }
                        if(lastView != null){
                            // The left list restores gray_bg while the right list restores
                            // colorTabBg, so the two columns' unselected backgrounds differ.
                            lastView.setBackgroundResource(R.color.gray_bg);
                        }
                        textView.setTextColor(rhcActivity.getResources().getColor(R.color.colorblue));
                        view.setBackgroundResource(R.color.selectTime);
                        lastTextView = textView;
                        lastView = view;
                    }
                });

        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }
    }
}
