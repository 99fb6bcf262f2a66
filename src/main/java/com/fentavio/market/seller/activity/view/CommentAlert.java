/*
 * A bottom sheet for writing a comment: an edit field with send and cancel buttons, sliding up on
 * show and down on dismiss. The caller passes both click handlers through setOnClickListeners and
 * reads the typed text through getEditText. The alert itself only enables or disables the send
 * button according to whether the field holds text. Neither button dismisses the alert here, so
 * closing it is up to the handlers.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.core.RHCAlert;
import com.fentavio.market.seller.R;

public class CommentAlert extends RHCAlert {
    private RHCActivity rhcActivity;

    public CommentAlert(RHCActivity context) {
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
        View v = LayoutInflater.from(context).inflate(R.layout.view_comment_alert, null);

        tv_send = (TextView) v.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send handler is looked up when tapped, so it must have been set by then.
                onClickSend.onClick(v);
            }
        });

        tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancle.onClick(v);
            }
        });

        et_comment_content = (EditText) v.findViewById(R.id.et_comment_content);
        et_comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: an empty field greys the send button and disables it,
                // while any character, even a space, re-enables it. Before the first edit the
                // button keeps whatever state the layout gives it, since the watcher has not fired
                // yet.
                if (s.length() == 0) {
                    tv_send.setTextColor(context.getResources().getColor(R.color.rhc_textColorGrayLight));
                    tv_send.setEnabled(false);
                } else {
                    tv_send.setTextColor(context.getResources().getColor(R.color.rhc_textColorGray));
                    tv_send.setEnabled(true);
                }
            }
        });

        return v;
    }


    private EditText et_comment_content;
    private View.OnClickListener onClickSend;
    private TextView tv_send;
    private TextView tv_cancle;
    private View.OnClickListener onClickCancle;

    public CommentAlert setOnClickListeners(View.OnClickListener onClickSend,View.OnClickListener onClickCancle) {
        this.onClickSend = onClickSend;
        this.onClickCancle = onClickCancle;
        return this;
    }

    /**
     * Returned as a plain View, so callers must cast it to EditText to read the text; it is null
     * until the content view has been created.
     */
    public View getEditText() {
        return et_comment_content;
    }
}
