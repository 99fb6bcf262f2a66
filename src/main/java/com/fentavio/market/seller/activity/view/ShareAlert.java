/*
 * Slide-up sharing sheet whose six share buttons each forward the tap to a listener supplied
 * through setOnClickListeners. Only the cancel button dismisses the sheet, so a share tap leaves
 * it open unless the listener closes it. Success and failure acceptors can be stored through
 * chained setters. showSuccessToast and showFailToast show an icon toast with a fixed message on
 * this alert's context. setOnClickListeners must be called before any share button is tapped,
 * because each handler calls its listener directly.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.core.RHCAlert;
import com.fentavio.market.seller.R;
import com.fentavio.market.widget.ToastWithIcon;

/**
 * 分享弹出框
 */
public class ShareAlert extends RHCAlert {


    private RHCActivity rhcActivity;

    public ShareAlert(RHCActivity rhcActivity) {
        super(rhcActivity);
    }

    @Override
    protected View onCreateContentView(@NonNull Context context) {

        View viewRoot = LayoutInflater.from(context).inflate(R.layout.view_share_alert, null);

        // Button-to-listener mapping: bt_share_to_qq to onClickQQ, bt_share_to_qq_group to
        // onClickQQZone, bt_share_to_weibo to onClickSina, bt_share_to_wechat to onClickWeChat,
        // bt_share_to_wechat_group to onClickFriendCircle, and bt_share_to_copy_group to
        // onClickCopyLink.
        viewRoot.findViewById(R.id.bt_share_to_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickQQ.onClick(v);
            }
        });
        viewRoot.findViewById(R.id.bt_share_to_qq_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickQQZone.onClick(v);
            }
        });
        viewRoot.findViewById(R.id.bt_share_to_weibo).setOnClickListener(new View.OnClickListener() {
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


        viewRoot.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return viewRoot;
    }

    /**
     * Set only through the setter below, which returns this so that calls can be chained.
     */
    private RHCAcceptor.Acceptor onShareFailAcceptor;
    public ShareAlert setOnShareFailAcceptor(RHCAcceptor.Acceptor onShareFailAcceptor) {
        this.onShareFailAcceptor = onShareFailAcceptor;
        return this;
    }

    private RHCAcceptor.Acceptor onShareSuccessAcceptor;
    public ShareAlert setOnShareSuccessAcceptor(RHCAcceptor.Acceptor onShareSuccessAcceptor) {
        this.onShareSuccessAcceptor = onShareSuccessAcceptor;
        return this;
    }



    /**
     * Uses the same slide-in and slide-out pair as the other bottom alerts in this package.
     */
    @Override
    protected Techniques getShowAnimation() {
        return Techniques.SlideInUp;
    }

    @Override
    protected Techniques getDismissAnimation() {
        return Techniques.SlideOutDown;
    }

    private View.OnClickListener onClickQQ;
    private View.OnClickListener onClickWeChat;
    private View.OnClickListener onClickQQZone;
    private View.OnClickListener onClickSina;
    private View.OnClickListener onClickFriendCircle;
    private View.OnClickListener onClickCopyLink;

    /**
     * The parameters come in a different order from the fields: WeChat, friend circle, Sina, QQ,
     * QQ zone, then copy link; passing them in field order would wire buttons to the wrong
     * listeners.
     */
    public ShareAlert setOnClickListeners(View.OnClickListener onClickWeChat, View.OnClickListener onClickFriendCircle, View.OnClickListener onClickSina, View.OnClickListener onClickQQ, View.OnClickListener onClickQQZone, View.OnClickListener onClickCopyLink) {
        this.onClickQQ = onClickQQ;
        this.onClickWeChat = onClickWeChat;
        this.onClickQQZone = onClickQQZone;
        this.onClickSina = onClickSina;
        this.onClickFriendCircle = onClickFriendCircle;
        this.onClickCopyLink = onClickCopyLink;
        return this;
    }



    /**
     * Builds a toast with the ic_rhc_right icon and a fixed success message; it does not dismiss
     * the alert.
     */
    public void showSuccessToast(){
        ToastWithIcon.init(getContext())
                .setIcon(R.drawable.ic_rhc_right)
                .setContentText("分享成功！")
                .showAtContext(getContext());
    }

    /**
     * Same as showSuccessToast, but with the ic_rhc_wrong icon and a fixed failure message.
     */
    public void showFailToast(){
        ToastWithIcon.init(getContext())
                .setIcon(R.drawable.ic_rhc_wrong)
                .setContentText("分享失败！")
                .showAtContext(getContext());
    }
}
