package com.fentavio.market.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fentavio.market.R;
import com.nineoldandroids.animation.Animator;

/**
 * 弹框基类 铺满窗口,内容由子类在构造时创建,显示和关闭时播放动画
 */
public abstract class RHCAlert extends PopupWindow {
    private Context context;
    private LinearLayout containerLayout;
    private View contentLayout;
    private boolean outSideClickable = true;
    private boolean isDismissing = false;
    private RHCAcceptor.Acceptor showListener;

    public RHCAlert(Context context) {
        super(context);
        this.context = context;
        containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setGravity(getLayoutGravity());
        containerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.rhc_black));
        // Subclasses use their views right after super(), so the content is built here.
        contentLayout = onCreateContentView(context);
        contentLayout.setClickable(true);
        containerLayout.addView(contentLayout, getLayoutParams());
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideClickable) {
                    dismiss();
                }
            }
        });
        setContentView(containerLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
    }

    protected abstract View onCreateContentView(@NonNull Context context);

    protected abstract Techniques getShowAnimation();

    protected abstract Techniques getDismissAnimation();

    protected LinearLayout.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    protected int getLayoutGravity() {
        return Gravity.BOTTOM;
    }

    protected View getAnimationContent(View contentLayout) {
        return contentLayout;
    }

    public Context getContext() {
        return context;
    }

    public void setBackgroundResourse(int colorRes) {
        containerLayout.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public void setOutSideClickable(boolean outSideClickable) {
        this.outSideClickable = outSideClickable;
    }

    public void setShowListener(RHCAcceptor.Acceptor showListener) {
        this.showListener = showListener;
    }

    public void showAtActivity(Activity activity) {
        isDismissing = false;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        YoYo.with(getShowAnimation()).duration(getAnimDuration()).withListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (showListener != null) {
                    showListener.accept(true);
                }
                afterShow();
            }
        }).playOn(getAnimationContent(contentLayout));
    }

    public void showAtContext(Context context) {
        showAtActivity((Activity) context);
    }

    /**
     * 显示动画结束后调用
     */
    public void afterShow() {
    }

    /**
     * Plays the dismiss animation first; isShowing stays true until it ends.
     */
    @Override
    public void dismiss() {
        if (!isShowing() || isDismissing) {
            return;
        }
        isDismissing = true;
        YoYo.with(getDismissAnimation()).duration(getAnimDuration()).withListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                RHCAlert.super.dismiss();
            }
        }).playOn(getAnimationContent(contentLayout));
    }

    private long getAnimDuration() {
        return context.getResources().getInteger(R.integer.rhc_activity_anim_duration);
    }

    private abstract static class AnimatorEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
