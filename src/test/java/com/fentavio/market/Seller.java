package com.fentavio.market;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.LoginAct.LoginAct04;
import com.fentavio.market.seller.activity.util.NetURL;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the release-1 account tests share: sellers made on the replacement server, screens
 * started and followed as Android would, and what a screen shows.
 */
class Seller {
    static final String PASSWORD = "abc12345";
    private static int count;

    /** A phone number no other test uses. */
    static String newPhone() {
        return String.format("1351010%04d", ++count);
    }

    /** A registered seller; verified (real name) and with a shop set up when asked. */
    static String make(String phone, boolean verified, boolean shop) throws Exception {
        String personId = TestServer.register(phone, PASSWORD);
        if (verified) {
            TestServer.post("v1/seller/validate", "{personId:'" + personId + "', bankNo:'6222020000000000001',"
                    + " cardNo:'6001000001', cardPwd:'123456', name:'张三', idNo:'320102199001011234'}");
        }
        if (shop) {
            TestServer.post("v1/seller/shop/edit", "{personId:'" + personId + "', shopName:'鲜果铺', phone:'13712345678', category:'叶菜类'}");
        }
        return personId;
    }

    /** The app as a fresh start finds it: no session, the phone-state permission granted. */
    static void freshApp() {
        NetURL.authCode = "";
        NetURL.terminalId = "";
        // a device has an id (Robolectric's has none)
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "R1TEST0001");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowToast.reset();
    }

    /** Logs in through the login screen; gives the screen, which has started the next one. */
    static LoginAct04 login(String phone, String password) throws Exception {
        LoginAct04 login = start(LoginAct04.class, new Intent());
        Wait.until(() -> "R1TEST0001".equals(NetURL.terminalId));
        type(login, R.id.et_phonenumber_log04, phone);
        type(login, R.id.et_password_log04, password);
        ShadowToast.reset();
        login.findViewById(R.id.bt_submit_log04).performClick();
        Wait.until(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        return login;
    }

    /** Posts to the server (a look at what it holds); gives the answer with its text decoded. */
    static String ask(String path, String json) throws Exception {
        return new JSONObject(TestServer.post(path, json)).toString().replace("\\/", "/");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences config() {
        return app().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
    }

    /** The screen an activity started next, checked against the expected class. */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen an activity started next. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Clicks a view and waits for the toast it leads to. */
    static void clickForToast(Activity activity, int id, String toast) throws Exception {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The text of the icon toast (an alert window) shown last. It closes itself after a second;
     * this waits for that, so that none of its animations outlives the test.
     */
    static String iconToast() throws Exception {
        PopupWindow shown = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(shown);
        Wait.until(() -> !shown.isShowing());
        return text(shown.getContentView(), R.id.text);
    }
}
