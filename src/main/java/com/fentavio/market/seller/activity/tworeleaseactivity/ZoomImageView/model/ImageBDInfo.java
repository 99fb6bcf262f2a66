package com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.model;

import java.io.Serializable;

/**
 * 被点击的小图的位置和大小,大图从这里放大出来
 */
public class ImageBDInfo implements Serializable {
    public float x;
    public float y;
    public float width;
    public float height;

    @Override
    public String toString() {
        return "ImageBDInfo{" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
