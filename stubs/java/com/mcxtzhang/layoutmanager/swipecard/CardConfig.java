// Stand-in for mcxtzhang's swipe-card layout manager (not served by any registry): the shared
// settings of a stack of cards, sized for the screen by initConfig().
package com.mcxtzhang.layoutmanager.swipecard;

import android.content.Context;

public class CardConfig {

    // cards shown at once
    public static int MAX_SHOW_COUNT;
    // how much smaller each card under the top one is
    public static float SCALE_GAP;
    // how far down each card under the top one is, in px
    public static int TRANS_Y_GAP;

    public static void initConfig(Context context) {
        MAX_SHOW_COUNT = 4;
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = (int) (15 * context.getResources().getDisplayMetrics().density);
    }
}
