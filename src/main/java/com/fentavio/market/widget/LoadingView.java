/*
 * Shows either a spinning progress wheel with a loading message or a failure message with a reload
 * button, switching between them through loading and fail. setVisibility is overridden: VISIBLE
 * restarts the loading state immediately, while any other value fades the view out and only then
 * sets it GONE. isInChange marks a fade in progress, so a VISIBLE call during the fade keeps the
 * view shown. Tapping reload passes true to the reload acceptor and leaves the view's own state
 * unchanged.
 */
package com.fentavio.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.fentavio.market.R;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCViewParent;
import com.fentavio.market.util.StringUtils;

public class LoadingView extends LinearLayout implements RHCViewParent {
    private LinearLayout layout_loading;
    private LinearLayout layout_loadingFail;

    private TextView text_loadingFail;
    private TextView text_loading;

    /**
     * Protected, so subclasses can drive the spinner directly.
     */
    protected ProgressWheel progress_wheel;

    private RHCAcceptor.Acceptor reLoadAcceptor;

    /**
     * These defaults are written to the text views in initViews; the setters below replace them
     * only with non-empty text.
     */
    private String defaultLoading = "正在加载...";
    private String defaultLoadingFail = "加载失败！";

    /**
     * initViews runs here, so the text views exist before any message setter can be called.
     */
    public LoadingView(Context context){
        super(context);
        initViews();
    }

    public void setDefaultLoading(String defaultLoading) {
        // An empty value keeps both the stored default and the displayed text unchanged.
        if(!StringUtils.isEmpty(defaultLoading)) {
            this.defaultLoading = defaultLoading;
            text_loading.setText(defaultLoading);
        }
    }

    public void setDefaultLoadingFail(String defaultLoadingFail) {
        if(!StringUtils.isEmpty(defaultLoadingFail)) {
            this.defaultLoadingFail = defaultLoadingFail;
            text_loadingFail.setText(defaultLoadingFail);
        }
    }

    public void setReLoadAcceptor(RHCAcceptor.Acceptor reLoadAcceptor) {
        this.reLoadAcceptor = reLoadAcceptor;
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_loading, this, true);

        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        findViewById(R.id.bt_reload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on tap while no acceptor is set, and the panels do not switch by
                // themselves.
                if (reLoadAcceptor != null)
                    reLoadAcceptor.accept(true);
            }
        });

        layout_loadingFail = (LinearLayout) findViewById(R.id.layout_loadingFail);
        layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
        text_loadingFail = (TextView) findViewById(R.id.text_loadingFail);
        text_loading = (TextView) findViewById(R.id.text_loading);

        text_loadingFail.setText(defaultLoadingFail);
        text_loading.setText(defaultLoading);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    public void loading() {
        progress_wheel.spin();
        layout_loadingFail.setVisibility(GONE);
        layout_loading.setVisibility(VISIBLE);
    }

    public void cancel() {
        progress_wheel.stopSpinning();
    }

    /**
     * tip is applied only when it is not empty.
     */
    public void fail(String tip) {
        // A non-empty tip goes through setDefaultLoadingFail, so it is also stored and stays the
        // failure text for later calls that pass an empty tip.
        if (!StringUtils.isEmpty(tip))
            setDefaultLoadingFail(tip);

        // The spinner is stopped before the panels swap, so it does not keep running while hidden.
        cancel();
        layout_loading.setVisibility(GONE);
        layout_loadingFail.setVisibility(VISIBLE);
    }

    /**
     * Set when a fade-out starts, and cleared when it ends or is cancelled, or by a VISIBLE call.
     */
    private boolean isInChange = false;

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            // Clearing the flag first means a fade already running will skip its GONE step when it
            // ends; for example, hiding and then showing again within the fade leaves the view
            // VISIBLE.
            isInChange = false;
            super.setVisibility(VISIBLE);
            loading();
        } else {
            // INVISIBLE and GONE are treated alike, and both end as GONE after the fade; a second
            // hide call during a fade, or on a view already GONE, does nothing.
            if (!isInChange && getVisibility() != GONE) {
                isInChange = true;
                YoYo.with(Techniques.FadeOut)
                        .duration(getResources().getInteger(R.integer.rhc_activity_anim_duration) + 300)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (isInChange)
                                    LoadingView.super.setVisibility(GONE);
                                isInChange = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                isInChange = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).playOn(LoadingView.this);
                // The spinner stops at once rather than waiting for the fade to finish.
                cancel();
            }
        }
    }

}
