/*
 * Describes one image: caption content, url, hdurl, float width and height, and its position;
 * being Serializable, it can be put into a Bundle.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.model;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public String content;
    public String url;
    public String hdurl;
    public float width;
    public float height;
    public int position;

    /**
     * Prints every field, with the strings quoted.
     */
    @Override
    public String toString() {
        return "ImageInfo{" +
                "content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", hdurl='" + hdurl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", position=" + position +
                '}';
    }
}
