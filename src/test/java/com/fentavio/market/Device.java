package com.fentavio.market;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.util.UpdateAPKUtilsCheck;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device the release-2 job tests run on, and the steps they share to drive its screens.
 */
public class Device {
    public static final String DEVICE_ID = "9774d56d682e549c";

    /** Starts the server and gives the app the phone-state permission and the device's id. */
    public static Application prepare() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the device's id (a real device always has one; Robolectric's has none)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        return app;
    }

    /** Ends a test: lets animations finish and forgets the process-wide login state. */
    public static void reset() {
        // lets started animations end: nineoldandroids keeps them in a static list, and one left
        // running stalls every animation of the next test
        Wait.idle(2000);
        NetURL.isInLogTwo = 0;
        NetURL.authCode = "";
        NetURL.terminalId = "";
        NetURL.isLoginFormRepair = 0;
        UpdateAPKUtilsCheck.isUpDate = 0;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The next screen that from started, checked against the expected class. */
    public static Intent next(Activity from, Class<?> expected) throws Exception {
        final Intent[] started = new Intent[1];
        Wait.until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void toast(String text) throws Exception {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
