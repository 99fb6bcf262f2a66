package com.fentavio.market;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.util.NetURL;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * A registered account logged in through the app's own login screen (as a comment screen sends the
 * user there: it closes itself once logged in), and the logout that clears what login set.
 */
public class LoginSteps {

    /** Registers the phone on the server, logs in through LoginActivity; gives the personId. */
    public static String registerAndLogin(String phone) throws Exception {
        String personId = TestServer.register(phone, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = logIn(new Intent(app, LoginActivity.class).putExtra("form", "formcomment"), phone);
        Wait.until(login::isFinishing);
        return personId;
    }

    /** Opens the login screen the app started, types a registered phone and its password, taps the button. */
    public static LoginActivity logIn(Intent intent, String phone) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // a device has an id: the app sends it as its terminalId
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phonenumber_regist)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password_regist)).setText("abc123");
        login.findViewById(R.id.circularButton_login).performClick();
        return login;
    }

    /** What the app's logout resets in memory (the tests share one class loader). */
    public static void logout() {
        NetURL.isInLogTwo = 0;
        NetURL.authCode = "";
    }
}
