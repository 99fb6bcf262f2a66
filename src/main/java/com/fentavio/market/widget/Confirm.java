/*
 * Builds a yes/no confirmation alert from the view_confirm layout and keeps the latest instance in
 * a static field. init dismisses any instance still showing and replaces it. The chained setters
 * fill in text and click handlers, and each button press runs the caller's handler and then
 * dismisses the alert. cancelAll closes whichever instance init created last.
 */
package com.fentavio.market.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.R;
import com.fentavio.market.core.RHCAlert;

public class Confirm extends RHCAlert {

    private TextView title;
    private TextView subTitle;
    private Button bt_no;
    private Button bt_yes;

    /**
     * Holds the last instance returned by init; cancelAll and the next init act on it, and
     * dismissing does not clear it.
     */
    private static Confirm confirm;

    public static Confirm init(@NonNull Context context) {
        if (confirm != null && confirm.isShowing()) {

            // Both buttons are disabled before dismissing, so a tap on the old alert cannot run
            // its handlers while it closes.
            confirm.bt_yes.setEnabled(false);
            confirm.bt_no.setEnabled(false);

            confirm.dismiss();

        }

        return confirm = new Confirm(context);
    }

    private Confirm(Context context) {
        super(context);
    }

    @Override
    protected View onCreateContentView(@NonNull Context context) {
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.view_confirm, null);

        title = (TextView) viewRoot.findViewById(R.id.title);
        subTitle = (TextView) viewRoot.findViewById(R.id.subTitle);
        bt_no = (Button) viewRoot.findViewById(R.id.bt_no);
        bt_yes = (Button) viewRoot.findViewById(R.id.bt_yes);

        // Installs dismiss-only handlers, so both buttons close the alert even if the caller never
        // sets its own.
        setOnClickBtYesListener(null);
        setOnClickBtNoListener(null);

        return viewRoot;
    }

    /**
     * Like the other setters, this uses views assigned in onCreateContentView, so it relies on
     * that method having run first.
     */
    public Confirm setTitle(String title) {
        this.title.setText(title);

        return this;
    }

    public Confirm setSubTitle(String subTitle) {
        this.subTitle.setText(subTitle);

        return this;
    }

    public Confirm setSubHtmlTitle(String subHtmlTitle) {
        this.subTitle.setText(Html.fromHtml(subHtmlTitle));

        return this;
    }

    public Confirm setBt_yes(String bt_yes) {
        this.bt_yes.setText(bt_yes);

        return this;
    }

    /**
     * Dismisses the latest instance whether or not it is showing; if init was never called the
     * field is null and nothing happens.
     */
    public static void cancelAll() {

        if (confirm != null) {
            confirm.dismiss();
        }

    }

    public Confirm setBt_no(String bt_no) {
        this.bt_no.setText(bt_no);
        return this;
    }

    /**
     * Replaces the button's handler with a wrapper that runs the given listener first and then
     * dismisses, so passing null just closes the alert.
     */
    public Confirm setOnClickBtYesListener(final View.OnClickListener onClickBtYesListener) {
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBtYesListener != null) {
                    onClickBtYesListener.onClick(v);
                }
                dismiss();
            }
        });

        return this;
    }

    public Confirm setOnClickBtNoListener(final View.OnClickListener onClickBtNoListener) {
        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBtNoListener != null) {
                    onClickBtNoListener.onClick(v);
                }

                dismiss();
            }
        });

        return this;
    }

    @Override
    protected Techniques getDismissAnimation() {
        return Techniques.TakingOff;
    }

    @Override
    protected Techniques getShowAnimation() {
        return Techniques.FadeIn;
    }
}
