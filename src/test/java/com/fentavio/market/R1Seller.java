package com.fentavio.market;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.TextView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;

import com.fentavio.market.seller.activity.net.request.bean.Login01Req;
import com.fentavio.market.seller.activity.net.response.bean.Login01Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.DeviceUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A release-1 seller for the money tests: registered on the server, optionally through the
 * real-name check (which binds market card 6001000001, password 123456), and logged in with the
 * app's own login request, keeping what the release-1 login keeps.
 */
public class R1Seller {
    public static final String CARD = "6001000001";
    public static final String CARD_PASSWORD = "123456";
    public static final String BANK_CARD = "6222020000000000001";
    private static int count;

    public final String phone;
    public final String password = "abc123";
    public final String personId;
    public String merchantId;

    private R1Seller(String phone, String personId) {
        this.phone = phone;
        this.personId = personId;
    }

    public static R1Seller create(boolean validated) throws Exception {
        String phone = String.format("1361200%04d", ++count);
        R1Seller seller = new R1Seller(phone, TestServer.register(phone, "abc123"));
        if (validated) {
            TestServer.post("v1/seller/validate", "{\"personId\":\"" + seller.personId + "\",\"cardNo\":\"" + CARD
                    + "\",\"cardPwd\":\"" + CARD_PASSWORD + "\",\"bankNo\":\"" + BANK_CARD
                    + "\",\"name\":\"张三\",\"idNo\":\"320102199001011234\"}");
        }
        seller.login();
        return seller;
    }

    /** Clears the session the app keeps in NetURL, as its logout does, so later tests start logged out. */
    public static void logout() {
        NetURL.authCode = "";
        NetURL.terminalId = "";
        NetURL.isInLogin = 0;
        NetURL.isInLogTwo = 0;
    }

    /**
     * The release-1 home with its manage tab, once every request the tab sent has been answered (so
     * none is left to reach a later test).
     */
    public static MainAct home() throws Exception {
        Requests.watch();
        final MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Requests.settle();
        Wait.until(() -> ((TextView) main.findViewById(R.id.et_password_rpw03)).getText().length() > 0
                && !"0".equals(((TextView) main.findViewById(R.id.tv_feeCount_fragmentmanage)).getText().toString()));
        return main;
    }

    /** Waits for the screen that from starts, checks its class and opens it. */
    public static <T extends Activity> ActivityController<T> openController(Activity from, Class<T> type) throws Exception {
        final Intent[] intent = new Intent[1];
        Wait.until(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    public static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        return openController(from, type).get();
    }

    /** A buyer pays an order of this seller's product, crediting the seller's account. */
    public R1Seller earn(double amount) throws Exception {
        String product = TestServer.post("v1/seller/publish", "{\"personId\":\"" + personId + "\",\"pName\":\"白菜\",\"price\":2.5}");
        String pId = new JSONObject(product).getString("id");
        String order = TestServer.post("v1/seller/code", "{\"personId\":\"" + personId + "\",\"pId\":\"" + pId
                + "\",\"total\":1,\"realPay\":" + amount + "}");
        TestServer.get().payOrder(new JSONObject(order).getString("id"), "李四", "13800000000");
        return this;
    }

    /** The login request as LoginAct04 sends it, and what it keeps of the answer. */
    public void login() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetURL.authCode = "";
        // the device's id, which the phone has and Robolectric leaves unset
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        NetURL.terminalId = DeviceUtils.getSerialNumber(app);
        final Object[] answer = new Object[1];
        NetUtil.RequestNetvoid(app, new Login01Req(NetURL.authCode, NetURL.os, password, phone, "", NetURL.terminalId),
                NetURL.URL01longin, response -> answer[0] = response, error -> answer[0] = error);
        Wait.until(() -> answer[0] != null);
        Login01Res res = GsonFactory.getGson().fromJson(answer[0].toString(), Login01Res.class);
        assertEquals("200", res.respCode);
        NetURL.authCode = res.authCode;
        merchantId = res.merchantId;
        SharedPreferences.Editor edit = app.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        edit.putString("loginphonenumber", phone);
        edit.putString("loginpassword", password);
        edit.putString("personId", res.personId);
        edit.putString("merchantId", res.merchantId);
        edit.putString("companyId", "9d4b7f8fd9c9423aa46ab20abecee3ff");
        edit.putString("payInformFlag", "true");
        edit.commit();
    }
}
