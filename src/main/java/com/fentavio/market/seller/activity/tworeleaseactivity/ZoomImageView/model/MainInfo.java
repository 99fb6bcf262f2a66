/*
 * Wraps a single public content string.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.model;

public class MainInfo {
    public String content;
}
