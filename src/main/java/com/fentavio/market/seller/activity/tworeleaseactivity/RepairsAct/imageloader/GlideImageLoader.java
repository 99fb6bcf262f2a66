/*
 * Loads a picked photo from a local file path into an ImageView with Glide, center-cropped, with
 * one drawable shown both while loading and on failure.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.imageloader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fentavio.market.seller.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 用Glide加载选中的本地图片
 */
public class GlideImageLoader implements ImageLoader {

    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        DrawableRequestBuilder<File> request = Glide.with(activity)
                .load(new File(path))
                .placeholder(R.drawable.ic_rhc_null_image_02)
                .error(R.drawable.ic_rhc_null_image_02)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        //宽高为0时按控件大小加载
        if (width > 0 && height > 0) {
            // Only a positive width and height fix the decoded size; otherwise Glide sizes the
            // image to the view, as with the 0, 0 that ImagePickerAdapter passes.
            request.override(width, height);
        }
        request.into(imageView);
    }
}
