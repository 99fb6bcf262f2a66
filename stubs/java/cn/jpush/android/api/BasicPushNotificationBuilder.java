// Stand-in for the JPush SDK (not served by any registry; a push service): how notifications of
// one builder id look. No pushes arrive, so it only remembers the context it was made with.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
