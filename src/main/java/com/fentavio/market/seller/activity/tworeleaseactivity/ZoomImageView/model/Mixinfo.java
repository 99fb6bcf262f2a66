/*
 * Serializable item holding a user image and name, content, lists of ImageInfo and DialogueInfo,
 * and a selection flag that starts false.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.ZoomImageView.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Mixinfo implements Serializable {
    public boolean is_select = false;
    public String userimg;
    public String username;
    public String content;
    public ArrayList<ImageInfo> data;
    public ArrayList<DialogueInfo> dialogdata;
}
