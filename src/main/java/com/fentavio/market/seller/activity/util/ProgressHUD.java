package com.fentavio.market.seller.activity.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fentavio.market.seller.R;

/**
 * 菊花 加载中的对话框
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    /**
     * 显示菊花,cancel()时回调cancelListener
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_hud);
        TextView tv_message = (TextView) dialog.findViewById(R.id.message);
        if (message == null || message.length() == 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }
}
