/*
 * Countdown timer that drives a verification-code TextView: while ticking it blocks clicks and
 * shows the seconds left in grey, and on finish it restores the label, clickability and the
 * caller's colour.
 */
package com.fentavio.market.seller.activity.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/*****倒计时模块*****/

public class TimeCount extends CountDownTimer {
    TextView mTextView;
    int mColor;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

    }

    /**
     * Both callbacks dereference mTextView, which only this constructor sets.
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView textview, int color) {
        super(millisInFuture, countDownInterval);
        mTextView = textview;
        mColor = color;
    }

    @Override

    public void onTick(long millisUntilFinished) {

        mTextView.setClickable(false);

        // Integer division truncates, so 59999 ms left shows as 59s.
        mTextView.setText(millisUntilFinished / 1000 + "s后重发");

        mTextView.setTextColor(0xff888888);

    }

    @Override

    public void onFinish() {

        mTextView.setText("获取验证码");

        mTextView.setClickable(true);

        mTextView.setTextColor(mColor);


    }

}
