/*
 * A bottom sheet alert with three tappable text rows (a consumption-detail entry, a cancel-binding
 * action and a plain cancel) that slides up on show and down on dismiss. The caller supplies all
 * three click handlers through setOnClickListeners, which returns the alert for chaining.
 * onCreateContentView inflates the layout and wires each row to forward its click to the matching
 * stored handler. None of the rows closes the alert itself, so dismissal is left to those
 * handlers.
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

public class CancelBindingAlert extends RHCAlert {
    private RHCActivity rhcActivity;

    public CancelBindingAlert(RHCActivity context) {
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
        // Inflated with a null parent, so layout params on the layout's root are not applied here;
        // the returned view becomes the alert's content.
        View v = LayoutInflater.from(context).inflate(R.layout.view_cancelbinding_alert, null);

        tv_consume_detail = (TextView) v.findViewById(R.id.tv_consume_detail);
        tv_consume_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each forwarder reads its handler field when tapped, so setOnClickListeners may
                // run after the view is built but must run before the first tap.
                onClickToConsumeDetail.onClick(v);
            }
        });

        tv_cancelbinding = (TextView) v.findViewById(R.id.tv_cancelbinding);
        tv_cancelbinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancelBinding.onClick(v);
            }
        });
        tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancel.onClick(v);
            }
        });

        return v;
    }

    private View.OnClickListener onClickCancelBinding;
    private TextView tv_consume_detail;
    private TextView tv_cancelbinding;
    private TextView tv_cancel;
    private View.OnClickListener onClickCancel;
    private View.OnClickListener onClickToConsumeDetail;

    public CancelBindingAlert setOnClickListeners(View.OnClickListener onClickCancelBinding,View.OnClickListener onClickCancel,View.OnClickListener onClickToConsumeDetail) {
        this.onClickCancelBinding = onClickCancelBinding;
        this.onClickCancel = onClickCancel;
        this.onClickToConsumeDetail = onClickToConsumeDetail;
        return this;
    }

}
