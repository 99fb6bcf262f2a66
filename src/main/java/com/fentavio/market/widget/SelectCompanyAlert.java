/*
 * Bottom-sheet style alert offering four choices. Each tap runs the listener supplied for that row
 * through setOnClickListeners and then dismisses the alert, so the listeners must be set before
 * the alert is shown. The share acceptor setters only store their values and return this for
 * chaining. The two toast helpers each show a short icon message in the alert's context.
 */
package com.fentavio.market.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.R;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.core.RHCAlert;

public class SelectCompanyAlert extends RHCAlert {
    private RHCActivity rhcActivity;

    private RHCAcceptor.Acceptor onShareSuccessAcceptor;
    private RHCAcceptor.Acceptor onShareFailAcceptor;

    private View.OnClickListener onClickHaerbin;
    private View.OnClickListener onClickYingchuan;
    private View.OnClickListener onClickNanjing;
    private View.OnClickListener onClickQiqihaer;

    public SelectCompanyAlert(RHCActivity rhcActivity) {
        super(rhcActivity);
    }

    @Override
    protected View onCreateContentView(@NonNull Context context) {
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.alert_select_company, null);

        // The row handlers call their listener without a null check, so each listener must be
        // non-null before its row can be tapped. The listener runs before dismiss, while the alert
        // is still showing.
        viewRoot.findViewById(R.id.tv_haerbin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHaerbin.onClick(v);
                dismiss();
            }
        });
        viewRoot.findViewById(R.id.tv_yingchuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickYingchuan.onClick(v);
                dismiss();
            }
        });
        viewRoot.findViewById(R.id.tv_nanjing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNanjing.onClick(v);
                dismiss();
            }
        });
        viewRoot.findViewById(R.id.tv_qiqihaer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickQiqihaer.onClick(v);
                dismiss();
            }
        });
        return viewRoot;
    }

    /**
     * Returns this so the setters can be chained after construction.
     */
    public SelectCompanyAlert setOnShareFailAcceptor(RHCAcceptor.Acceptor onShareFailAcceptor) {
        this.onShareFailAcceptor = onShareFailAcceptor;
        return this;
    }

    public SelectCompanyAlert setOnShareSuccessAcceptor(RHCAcceptor.Acceptor onShareSuccessAcceptor) {
        this.onShareSuccessAcceptor = onShareSuccessAcceptor;
        return this;
    }

    /**
     * The alert slides in from the bottom and slides back down when dismissed.
     */
    @Override
    protected Techniques getShowAnimation() {
        return Techniques.SlideInUp;
    }

    @Override
    protected Techniques getDismissAnimation() {
        return Techniques.SlideOutDown;
    }

    /**
     * Arguments map in order to the tv_haerbin, tv_yingchuan, tv_nanjing and tv_qiqihaer rows.
     */
    public SelectCompanyAlert setOnClickListeners(View.OnClickListener haerbin, View.OnClickListener yingchuan,
                                                   View.OnClickListener nanjing, View.OnClickListener qiqihaer){
        onClickHaerbin = haerbin;
        onClickYingchuan = yingchuan;
        onClickNanjing = nanjing;
        onClickQiqihaer = qiqihaer;
        return this;
    }

    // 简短的分享成功失败提醒
    public void showSuccessToast(){
        // ToastWithIcon.init dismisses any toast it is still showing before building a new one, so
        // repeated calls replace rather than stack.
        ToastWithIcon.init(getContext()).setIcon(R.drawable.ic_rhc_right).setContentText("分享成功！").showAtContext(getContext());
    }

    public void showFailToast(){
        // Same as the success toast, but with the wrong icon and the failure text.
        ToastWithIcon.init(getContext()).setIcon(R.drawable.ic_rhc_wrong).setContentText("分享失败！").showAtContext(getContext());
    }
}
