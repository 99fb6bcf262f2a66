/*
 * A bottom sheet dialog with a title and two buttons whose labels the caller sets, sliding up on
 * show and down on dismiss. The left button runs the first handler given to setOnClickListeners
 * and the right button runs the second; either button then dismisses the alert. The setters write
 * straight into the inflated views, so they only work after onCreateContentView has run.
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

public class MyPhoneDialogAlert extends RHCAlert {
    private RHCActivity rhcActivity;

    public MyPhoneDialogAlert(RHCActivity context) {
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
        View v = LayoutInflater.from(context).inflate(R.layout.view_my_dialog_alert, null);

        tv_title = (TextView) v.findViewById(R.id.tv_title);

        tv_left = (TextView) v.findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button takes the handler passed first, named for sending; the right
                // one, below, takes the second.
                onClickSend.onClick(v);
                dismiss();
            }
        });

        tv_right = (TextView) v.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancle.onClick(v);
                dismiss();
            }
        });

        return v;
    }


    private View.OnClickListener onClickSend;
    private TextView tv_title;
    private TextView tv_left;
    private TextView tv_right;
    private View.OnClickListener onClickCancle;

    public MyPhoneDialogAlert setOnClickListeners(View.OnClickListener onClickSend,View.OnClickListener onClickCancle) {
        this.onClickSend = onClickSend;
        this.onClickCancle = onClickCancle;
        return this;
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }
    /**
     * Like setTitle, these need the content view to exist, since the text views are assigned only
     * when it is created.
     */
    public void setTextLeft(String textLeft) {tv_left.setText(textLeft);}
    public void setTextRight(String textRight) {tv_right.setText(textRight);}
}
