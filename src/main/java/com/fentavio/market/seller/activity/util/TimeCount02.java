/*
 * Countdown timer for a verification-code TextView that swaps its background as well as its text.
 * While counting it shows a grey drawable with white text; when done it shows a blue drawable,
 * 8-unit padding on each side and the caller's colour.
 */
package com.fentavio.market.seller.activity.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fentavio.market.seller.R;

/*****倒计时模块*****/

public class TimeCount02 extends CountDownTimer {
    TextView mTextView;
    int mColor;

    Context mContext;

    public TimeCount02(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

    }

    /**
     * onFinish needs mContext to compute the padding, so this constructor must be used before the
     * timer is started.
     */
    public TimeCount02(long millisInFuture, long countDownInterval, TextView textview, int color, Context context) {
        super(millisInFuture, countDownInterval);
        mTextView = textview;
        mColor = color;

        mContext = context;
    }

    @Override

    public void onTick(long millisUntilFinished) {

        mTextView.setClickable(false);

        // The division truncates, so 30500 ms left shows as 重新获取30s.
        mTextView.setText("重新获取" + millisUntilFinished / 1000 + "s");
        mTextView.setBackgroundResource(R.drawable.tv_rhc_gray_bj_02);

        mTextView.setTextColor(0xffffffff);

    }

    @Override

    public void onFinish() {

        mTextView.setText("获取验证码");

        mTextView.setClickable(true);

        mTextView.setBackgroundResource(R.drawable.abc_rhc_button_normal_blue_bg);
        // setBackgroundResource can replace the view's padding with the drawable's own, so the
        // padding is set again after it.
        mTextView.setPadding(DensityUtil.dip2px(mContext, 8),
                DensityUtil.dip2px(mContext, 8),
                DensityUtil.dip2px(mContext, 8),
                DensityUtil.dip2px(mContext, 8));
        mTextView.setTextColor(mColor);

    }

}
