/*
 * Countdown timer for a verification-code TextView, with optional caller-supplied backgrounds. The
 * seven-argument constructor sets the pressed and unpressed drawables, and a value of 0 selects
 * the built-in grey or orange drawable. Ticks block clicks and show the seconds left in white
 * text. On finish the timer restores an underlined label, clickability, padding and the caller's
 * colour.
 */
package com.fentavio.market.seller.activity.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import com.fentavio.market.seller.R;

/*****倒计时模块*****/
public class TimeCount03 extends CountDownTimer {
    TextView mTextView;
    int mColor;
    //未按下时的背景资源，0为默认
    int no_press = 0;
    //按下（倒计时中）的背景资源，0为默认
    int be_press = 0;

    Context mContext;

    public TimeCount03(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

    }

    public TimeCount03(long millisInFuture, long countDownInterval, TextView textview, int color, Context context) {
        super(millisInFuture, countDownInterval);
        mTextView = textview;
        mColor = color;

        mContext = context;
    }

    //使用自定义背景资源，不使用默认样式
    public TimeCount03(long millisInFuture, long countDownInterval, TextView textview, int color, Context context, int no_press, int be_press) {
        super(millisInFuture, countDownInterval);
        mTextView = textview;
        mColor = color;

        mContext = context;
        this.no_press = no_press;
        this.be_press = be_press;
    }

    @Override

    public void onTick(long millisUntilFinished) {

        mTextView.setClickable(false);

        mTextView.setText("重新获取" + millisUntilFinished / 1000 + "s");
        // The default is written back into be_press, so after the first tick the field holds the
        // grey drawable id rather than 0.
        if (be_press == 0)
            be_press = R.drawable.tv_rhc_gray_bj_02;
        mTextView.setBackgroundResource(be_press);

        mTextView.setTextColor(0xffffffff);

    }

    @Override

    public void onFinish() {

        // Html.fromHtml turns the u tag into an underline span, so the label appears underlined
        // rather than showing literal tags.
        mTextView.setText(Html.fromHtml("<u>获取验证码</u>"));

        mTextView.setClickable(true);

        if (no_press == 0)
            no_press = R.drawable.abc_rhc_button_normal_orange_bg;
        mTextView.setBackgroundResource(no_press);
        mTextView.setPadding(DensityUtil.dip2px(mContext, 8),
                DensityUtil.dip2px(mContext, 8),
                DensityUtil.dip2px(mContext, 8),
                DensityUtil.dip2px(mContext, 8));
        mTextView.setTextColor(mColor);

    }

}
