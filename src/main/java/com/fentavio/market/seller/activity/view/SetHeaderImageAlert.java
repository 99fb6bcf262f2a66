/*
 * Slide-up alert with three buttons. The take-photo and photo-list buttons each call the listener
 * passed to setOnClickListeners and then dismiss the alert, while cancel only dismisses it. The
 * caller supplies both listeners through the chained setter, and must do so before either button
 * is tapped, because the handlers call the listeners directly.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.core.RHCAlert;
import com.fentavio.market.seller.R;

/**
 * 设置头像的弹出框
 */
public class SetHeaderImageAlert extends RHCAlert {

    private static final int requestCode2 = 124;
    private static final String rhc_pic = "rhc_camera.jpg";
    private RHCActivity rhcActivity;
    private View.OnClickListener onCliclPhotoList;
    private View.OnClickListener onCliclTakePhoto;

    public SetHeaderImageAlert(RHCActivity context) {
        super(context);
        rhcActivity =  context;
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
        // Inflated without a parent; the returned view becomes the alert's content.
        View v = LayoutInflater.from(context).inflate(R.layout.alert_set_header_image, null);

        v.findViewById(R.id.bt_takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, while the alert is still open; dismiss
                // follows.
                onCliclTakePhoto.onClick(v);
                dismiss();
            }
        });

        v.findViewById(R.id.bt_myPhotoList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCliclPhotoList.onClick(v);
                dismiss();
            }
        });


        v.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        return v;
    }

    /**
     * Takes the take-photo listener first and the photo-list listener second; returns this for
     * chaining.
     */
    public SetHeaderImageAlert setOnClickListeners( View.OnClickListener onCliclTakePhoto, View.OnClickListener onCliclPhotoList) {
        this.onCliclTakePhoto = onCliclTakePhoto;
        this.onCliclPhotoList = onCliclPhotoList;
        return this;
    }
}
