/*
 * Bottom-sheet share menu with six targets and a cancel button. Each target button calls the
 * listener stored by setOnClickListeners, and only cancel dismisses the alert, so a listener that
 * should close the menu must call dismiss itself. The success and fail acceptor setters only store
 * values for chaining. showSuccessToast and showFailToast show a short icon toast with fixed text
 * in the alert's context.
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

public class ShareAlert extends RHCAlert {
    private RHCActivity rhcActivity;

    private RHCAcceptor.Acceptor onShareSuccessAcceptor;
    private RHCAcceptor.Acceptor onShareFailAcceptor;

    private View.OnClickListener onClickQQ;
    private View.OnClickListener onClickWeChat;
    private View.OnClickListener onClickSina;
    private View.OnClickListener onClickQQZone;
    private View.OnClickListener onClickFriendCircle;
    private View.OnClickListener onClickCopyLink;

    public ShareAlert(RHCActivity rhcActivity){
        super(rhcActivity);
    }

    @Override
    protected View onCreateContentView(@NonNull Context context) {
        // Each target handler calls its listener with no null check, so all six listeners must be
        // set before the menu is shown.
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.view_share_alert, null);

        viewRoot.findViewById(R.id.bt_share_to_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickQQ.onClick(v);
            }
        });
        // The qq_group button uses the qqZone listener, and below, wechat_group uses friendCircle
        // and copy_group uses copyLink; the view ids and listener names differ.
        viewRoot.findViewById(R.id.bt_share_to_qq_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickQQZone.onClick(v);
            }
        });
        viewRoot.findViewById(R.id.bt_share_to_weibo).setOnClickListener(new View.OnClickListener() {
            // Routed to the sina listener.
            @Override
            public void onClick(View v) {
                onClickSina.onClick(v);
            }
        });
        viewRoot.findViewById(R.id.bt_share_to_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickWeChat.onClick(v);
            }
        });
        viewRoot.findViewById(R.id.bt_share_to_wechat_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFriendCircle.onClick(v);
            }
        });
        viewRoot.findViewById(R.id.bt_share_to_copy_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCopyLink.onClick(v);
            }
        });
        // The only control that closes the menu; the share targets leave it open.
        viewRoot.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return viewRoot;
    }

    /**
     * Returns this so the setters can be chained after construction.
     */
    public ShareAlert setOnShareFailAcceptor(RHCAcceptor.Acceptor onShareFailAcceptor) {
        this.onShareFailAcceptor = onShareFailAcceptor;
        return this;
    }

    public ShareAlert setOnShareSuccessAcceptor(RHCAcceptor.Acceptor onShareSuccessAcceptor) {
        this.onShareSuccessAcceptor = onShareSuccessAcceptor;
        return this;
    }

    /**
     * The menu slides in from the bottom and slides back down when dismissed.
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
     * The argument order (weChat, friendCircle, sina, qq, qqZone, copyLink) differs from the field
     * order, so callers must pass the listeners in this signature's order.
     */
    public ShareAlert setOnClickListeners(View.OnClickListener weChat, View.OnClickListener friendCircle,
                                          View.OnClickListener sina, View.OnClickListener qq,
                                          View.OnClickListener qqZone, View.OnClickListener copyLink){
        onClickQQ = qq;
        onClickWeChat = weChat;
        onClickQQZone = qqZone;
        onClickSina = sina;
        onClickFriendCircle = friendCircle;
        onClickCopyLink = copyLink;

        return this;
    }


    // 简短的分享成功失败提醒
    public void showSuccessToast(){
        // ToastWithIcon.init dismisses any toast it is still showing first, so a quick second call
        // replaces the first toast.
        ToastWithIcon.init(getContext()).setIcon(R.drawable.ic_rhc_right).setContentText("分享成功！").showAtContext(getContext());
    }

    public void showFailToast(){
        ToastWithIcon.init(getContext()).setIcon(R.drawable.ic_rhc_wrong).setContentText("分享失败！").showAtContext(getContext());
    }

}
