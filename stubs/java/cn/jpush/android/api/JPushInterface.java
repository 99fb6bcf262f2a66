// Stand-in for the JPush SDK (not served by any registry; a push service, no server reachable):
// gives the device a registration id made and kept on the device, keeps the notification builders
// by id, and logs the calls when debug mode is on.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    private static boolean debug;
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (debug) Log.d(TAG, "init, registration id " + id);
    }

    /** A stable id for this install, made on first use. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    public static void onResume(Context context) {
        if (debug) Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        if (debug) Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
        if (debug) Log.d(TAG, "notification builder " + id + " set");
    }
}
