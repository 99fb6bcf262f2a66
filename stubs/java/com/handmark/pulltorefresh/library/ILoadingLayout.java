// Stand-in for the Android-PullToRefresh library (not served by any registry): the labels and
// icon of the bar shown while the list is pulled.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setLoadingDrawable(Drawable drawable);
}
