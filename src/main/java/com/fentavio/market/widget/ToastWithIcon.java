/*
 * Transient alert with an icon and a line of text, created only through the static init, which
 * dismisses the last instance it built if that one is still showing. Content setters chain and
 * reach the views only after onCreateContentView has assigned them. After the toast is shown, its
 * DismissMode sleeps on a background thread and then posts dismiss to the UI thread; NULL never
 * auto-dismisses.
 */
package com.fentavio.market.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.R;
import com.fentavio.market.core.RHCAlert;
import com.fentavio.market.core.RHCThread;

public class ToastWithIcon extends RHCAlert {
    private ImageView imageView;
    private TextView textView;
    /**
     * SHORT by default, so a toast closes after 1000 ms unless another mode is set before it is
     * shown.
     */
    private DismissMode dismissMode = DismissMode.SHORT;

    /**
     * The last instance built by init; it is only read to dismiss that instance when the next one
     * is created.
     */
    private static ToastWithIcon toastWithIcon;
    public static ToastWithIcon init(Context context){
        if(toastWithIcon != null && toastWithIcon.isShowing()){
            toastWithIcon.dismiss();
        }
        // The old instance is dismissed but not reused; each call returns a new toast.
        return toastWithIcon = new ToastWithIcon(context);
    }

    /**
     * A private constructor forces creation through init. The transparent background leaves only
     * the inflated content visible.
     */
    private ToastWithIcon(Context context){
        super(context);
        setBackgroundResourse(R.color.rhc_transparent);
    }

    @Override
    protected View onCreateContentView(@NonNull Context context) {
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.view_toast_with_icon, null);
        imageView = (ImageView) viewRoot.findViewById(R.id.icon);
        textView = (TextView) viewRoot.findViewById(R.id.text);
        return viewRoot;
    }

    public ToastWithIcon setContentText(String text){
        // While textView has not been assigned, the call is a no-op that still returns this.
        if(textView != null)
            textView.setText(text);
        return this;
    }

    public ToastWithIcon setIcon(@DrawableRes int resId){
        // Same guard as setContentText: a no-op until the content view has assigned imageView.
        if(imageView != null)
            imageView.setImageResource(resId);
        return this;
    }

    public ToastWithIcon setRightIcon(){
        if(imageView != null)
            imageView.setImageResource(R.drawable.ic_rhc_right);
        return this;
    }

    public ToastWithIcon setHeartIcon(){
        if(imageView != null)
            imageView.setImageResource(R.drawable.ic_rhc_heart);
        return this;
    }

    public ToastWithIcon setWrongIcon(){
        if(imageView != null)
            imageView.setImageResource(R.drawable.ic_rhc_wrong);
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

    public ToastWithIcon setDismissMode(DismissMode dismissMode) {
        this.dismissMode = dismissMode;
        return this;
    }

    @Override
    public void afterShow() {
        super.afterShow();
        dismissMode.autoDismiss(this);
    }

    /**
     * Values are delays in milliseconds; NULL's -1 fails the value > 0 check, so no timer is
     * started.
     */
    public enum DismissMode{
        LONG(3000),
        SHORT(1000),
        NULL(-1);

        public void autoDismiss(final ToastWithIcon toastWithIcon) {
            // For example, SHORT starts a thread that sleeps 1000 ms and then dismisses this
            // specific toast, even if init has since built a newer one.
            if(value > 0)
                new RHCThread.SubThread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(value);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // dismiss is moved onto the UI thread using the toast's own context, since
                        // the timer runs on a background thread.
                        new RHCThread.UIThread(toastWithIcon.getContext()) {
                            @Override
                            public void run(Context context) {
                                toastWithIcon.dismiss();
                            }
                        }.start();
                    }
                }.start();
        }

        /**
         * Delay in milliseconds; any value of zero or less means the toast stays until it is
         * dismissed by hand.
         */
        private int value;

        DismissMode(int value){
            this.value = value;
        }
    }
}
