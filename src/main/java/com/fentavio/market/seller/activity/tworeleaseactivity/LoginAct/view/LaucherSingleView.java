/*
 * Builds a launcher page from the view_laucher_single layout. Its button opens MainTwoActivity and
 * finishes the host activity. Callers take the view from getView and can hide the button or set
 * the background resource.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;

/**
 *   启动页面
 */
public class LaucherSingleView {

    private Context context;

    private View mView;
    private Activity activity;
    private Button bt;
    private LinearLayout ll_background;

    /**
     * init runs here, so bt and ll_background exist before any setter is called.
     */
    public LaucherSingleView(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
        init();
    }

    private void init() {
        // The view is inflated with no parent, so the caller must add the view returned by getView
        // to its own layout.
        mView = View.inflate(context,R.layout.view_laucher_single,null);
        bt = (Button) mView.findViewById(R.id.bt);
        ll_background = (LinearLayout) mView.findViewById(R.id.ll_background) ;

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MainTwoActivity.class));
                // Finishing the host activity takes the launcher off the back stack, so Back from
                // the main page does not return to it.
                activity.finish();
            }
        });
    }

    public void setButtonVisibility(Boolean b){
        if(b){
            bt.setVisibility(View.VISIBLE);
        }else {
            bt.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return this.mView;
    }
    public void setBackGround(int backGround) {
        ll_background.setBackgroundResource(backGround);
    }
}
