/*
 * A bottom sheet confirmation with a title and submit and cancel buttons, sliding up on show and
 * down on dismiss. Each button runs the caller's handler from setOnClickListeners and then
 * dismisses the alert, so the handlers need not close it.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.core.RHCAlert;
import com.fentavio.market.seller.R;

public class IosDialogAlert extends RHCAlert {
    private RHCActivity rhcActivity;

    public IosDialogAlert(RHCActivity context) {
        super(context);
        rhcActivity = context;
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
        View v = LayoutInflater.from(context).inflate(R.layout.view_ios_dialog_alert, null);

        tv_title = (TextView) v.findViewById(R.id.tv_title);

        tv_submit = (TextView) v.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler runs before dismiss, so it still sees the alert open; if it throws,
                // dismiss is skipped.
                onClickSend.onClick(v);
                dismiss();
            }
        });

        tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancle.onClick(v);
                dismiss();
            }
        });

        return v;
    }


    /**
     * Named for sending but bound to the submit button.
     */
    private View.OnClickListener onClickSend;
    private TextView tv_title;
    private TextView tv_submit;
    private TextView tv_cancle;
    private View.OnClickListener onClickCancle;

    public IosDialogAlert setOnClickListeners(View.OnClickListener onClickSend,View.OnClickListener onClickCancle) {
        this.onClickSend = onClickSend;
        this.onClickCancle = onClickCancle;
        return this;
    }

    /**
     * Works only once the content view exists, since tv_title is assigned in onCreateContentView
     * and is null before that.
     */
    public void setTitle(String title){
        tv_title.setText(title);
    }
}
