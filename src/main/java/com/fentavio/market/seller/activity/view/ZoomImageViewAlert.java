/*
 * Shows an image full-screen in an alert with a black background, zooming in on show and out on
 * dismiss. onCreateContentView inflates the layout, keeps the ZoomImageView in img_zoom and makes
 * a tap on the image dismiss the alert. setImageUri loads into that same field, so it relies on
 * the content view having been created first.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.core.RHCAlert;
import com.fentavio.market.seller.R;
import com.fentavio.market.view.ZoomImageView;

public class ZoomImageViewAlert extends RHCAlert {
    private ZoomImageView img_zoom;

    public ZoomImageViewAlert(Context context) {
        super(context);
        setBackgroundResourse(R.color.rhc_black);
    }

    @Override
    protected View onCreateContentView(@NonNull Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.alert_zoom_image_view, null, false);
        img_zoom = (ZoomImageView) v.findViewById(R.id.img_zoom);
        img_zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }

    @Override
    protected Techniques getDismissAnimation() {
        return Techniques.ZoomOut;
    }

    @Override
    protected Techniques getShowAnimation() {
        return Techniques.ZoomIn;
    }

    public void setImageUri(String uri) {
        // If Glide cannot load the URI, the loading-error drawable is shown instead.
        Glide.with(getContext()).load(uri).error(R.drawable.ic_rhc_loading_error).into(img_zoom);
    }
}
