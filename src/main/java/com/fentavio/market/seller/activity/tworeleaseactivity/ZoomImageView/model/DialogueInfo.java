/*
 * Holds a content text together with a left name and a right name.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.model;

public class DialogueInfo {
    public String content;
    public String leftname;
    public String rightname;
}
