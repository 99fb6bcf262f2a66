/*
 * Robolectric tests of the seller's account settings screens, run against TestServer. setUp calls
 * freshApp, takes a number from newPhone, makes an account for it and logs in until MainAct is
 * started, so each test begins from its own logged-in account. Each test opens a screen with
 * start, fills fields with type and clicks, then checks the toast, the screen or result that
 * follows, the values kept in config, and whether the server now accepts a login with the old or
 * new details. Work that ends after a server reply is awaited with Wait.until.
 */
package com.fentavio.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.LoginAct.LoginAct04;
import com.fentavio.market.seller.activity.ResetAct.ResetPWAct04;
import com.fentavio.market.seller.activity.SetPage.AccountAndSafeAct01;
import com.fentavio.market.seller.activity.SetPage.ChangeLoginPasswordAct01;
import com.fentavio.market.seller.activity.SetPage.LoginPhoneChangeAct01;
import com.fentavio.market.seller.activity.SetPage.LoginPhoneChangeAct02;
import com.fentavio.market.seller.activity.SetPage.LoginPhoneChangeAct03;
import com.fentavio.market.seller.activity.SetPage.MessageInformAct01;
import com.fentavio.market.seller.activity.SetPage.RealNameAuthenticationAct04;
import com.fentavio.market.seller.activity.SetPage.ShopEmailAddressAct01;
import com.fentavio.market.seller.activity.util.NetURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static com.fentavio.market.Seller.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 1's account settings: the account menu (J13), login password (J14), login phone
 * (J15-J17), e-mail (J21) and notification settings (J18).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsJobsTest {
    /**
     * The logged-in account's number, set anew by setUp for every test.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        freshApp();
        phone = newPhone();
        make(phone, true, true);
        next(login(phone, PASSWORD), MainAct.class);
    }

    private boolean loginWorks(String phone, String password) throws Exception {
        // Posts straight to the login endpoint, bypassing the app, and counts any reply containing
        // the quoted "200" as success; the JSON is built by joining strings, so phone and password
        // must not contain a single quote.
        return TestServer.post("v1/seller/login", "{phone:'" + phone + "', password:'" + password + "'}").contains("\"200\"");
    }

    /** Runs the screen a host started for a result and hands the result back. */
    private <T extends Activity> T forResult(Activity host, Class<T> type) {
        // Takes the next activity the host started for a result, checks its class and starts it
        // with that same intent, so the test can later hand its result back with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return start(type, started.intent);
    }

    @Test
    public void accountMenuShowsThePhoneAndEmailAndOpensItsEditors() throws Exception {
        AccountAndSafeAct01 menu = start(AccountAndSafeAct01.class, new Intent());
        // The number is shown masked as its first three digits, "***", then everything from index
        // 7: 13812345678 shows as 138***5678.
        assertEquals(phone.substring(0, 3) + "***" + phone.substring(7), text(menu, R.id.tv_loginphone_safe));

        menu.findViewById(R.id.ll_tochangeemail_aas01).performClick();
        ShopEmailAddressAct01 email = forResult(menu, ShopEmailAddressAct01.class);
        clickForToast(email, R.id.bt_submit_shopemail, "请填写正确的邮箱！");
        type(email, R.id.et_shopemail, "shop@market");
        clickForToast(email, R.id.bt_submit_shopemail, "请填写正确的邮箱！");
        type(email, R.id.et_shopemail, " shop@market.cn ");
        email.findViewById(R.id.bt_submit_shopemail).performClick();
        Wait.until(email::isFinishing);
        // The email screen finishes with code 250; the test delivers that result to the menu with
        // receiveResult, and the menu then shows the address without the spaces.
        assertEquals(250, shadowOf(email).getResultCode());
        shadowOf(menu).receiveResult(email.getIntent(), 250, shadowOf(email).getResultIntent());
        assertEquals("shop@market.cn", text(menu, R.id.tv_email));

        // the server keeps it: the menu shows it when opened again
        AccountAndSafeAct01 again = start(AccountAndSafeAct01.class, new Intent());
        Wait.until(() -> "shop@market.cn".equals(text(again, R.id.tv_email)));

        // Each row pairs a menu entry's view id with the screen its click must start, checked in
        // turn on the same menu.
        Object[][] rows = {
                {R.id.ll_torealname_aas01, RealNameAuthenticationAct04.class},
                {R.id.ll_tochangepassword_aas01, ChangeLoginPasswordAct01.class},
                {R.id.ll_tochangephonenumber_aas01, LoginPhoneChangeAct01.class},
        };
        for (Object[] row : rows) {
            again.findViewById((Integer) row[0]).performClick();
            next(again, (Class<?>) row[1]);
        }
    }

    @Test
    public void aPasswordChangeTheServerRefusesIsNotStored() throws Exception {
        // With personId and merchantId replaced by "P0" and "M0", the server answers "user does
        // not exist", and the stored loginpassword must still be PASSWORD.
        config().edit().putString("personId", "P0").putString("merchantId", "M0").commit();
        ChangeLoginPasswordAct01 change = start(ChangeLoginPasswordAct01.class, new Intent());
        type(change, R.id.et_password_changepassword01, "new45678");
        clickForToast(change, R.id.bt_next_changepassword01, "用户不存在");
        assertEquals(PASSWORD, config().getString("loginpassword", ""));
    }

    @Test
    public void passwordChangeKeepsTheNewPasswordAndLogsOut() throws Exception {
        ChangeLoginPasswordAct01 change = start(ChangeLoginPasswordAct01.class, new Intent());
        type(change, R.id.et_password_changepassword01, "new45678");
        change.findViewById(R.id.bt_next_changepassword01).performClick();
        // The next screen is started only after the server replies, so the stored password is
        // checked after that.
        Wait.until(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals("new45678", config().getString("loginpassword", ""));
        ResetPWAct04 done = follow(change, ResetPWAct04.class);
        // The change screen stays open beneath ResetPWAct04; the server now accepts the new
        // password and refuses the old one.
        assertFalse(change.isFinishing());
        assertTrue(loginWorks(phone, "new45678"));
        assertFalse(loginWorks(phone, PASSWORD));

        done.findViewById(R.id.bt_next_rpw04).performClick();
        next(done, LoginAct04.class);
        // The finish button leads to LoginAct04 and leaves NetURL.authCode as "".
        assertEquals("", NetURL.authCode);
    }

    @Test
    public void passwordChangeRefusesAnEmptyOrWeakPassword() throws Exception {
        ChangeLoginPasswordAct01 change = start(ChangeLoginPasswordAct01.class, new Intent());
        // An empty field gets one toast; each of the four passwords (seven characters, digits
        // only, letters only, symbols only) gets the mixing-rule toast, and the server still takes
        // the old password.
        clickForToast(change, R.id.bt_next_changepassword01, "请输入密码！");
        // (the field takes at most 16 characters)
        for (String password : new String[]{"abc1234", "12345678", "abcdefgh", "!@#$%^&*"}) {
            type(change, R.id.et_password_changepassword01, password);
            clickForToast(change, R.id.bt_next_changepassword01, "请输入8~16位英文数字符号混合密码!");
        }
        assertTrue(loginWorks(phone, PASSWORD));
    }

    @Test
    public void phoneChangeConfirmsTheNumberChecksItsCodeAndLogsOut() throws Exception {
        String newPhone = newPhone();
        LoginPhoneChangeAct01 enter = start(LoginPhoneChangeAct01.class, new Intent());
        type(enter, R.id.et_shopphone_scp, newPhone);
        enter.findViewById(R.id.bt_submit_scp).performClick();
        // Submitting shows a dialog naming the new number; its negative button leads to the code
        // screen and finishes the entry screen.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("我们将对您的手机号出校验码" + newPhone, text(dialog.getWindow().getDecorView(), R.id.tv_message_dialog));
        dialog.findViewById(R.id.bt_negative_dialog).performClick();
        LoginPhoneChangeAct02 sms = follow(enter, LoginPhoneChangeAct02.class);
        assertTrue(enter.isFinishing());

        assertEquals(newPhone.substring(0, 3) + "***" + newPhone.substring(7), text(sms, R.id.tv_show_phonenumber));
        // The code screen sends an SMS without a click; once TestServer has recorded a code for
        // the new number, the resend label must show a countdown ending in "s后重发".
        Wait.until(() -> TestServer.get().lastSmsCode(newPhone) != null);
        assertTrue(text(sms, R.id.tv_send_sms_code_rpw).endsWith("s后重发"));
        clickForToast(sms, R.id.bt_next_login02, "请输入验证码!");
        String code = TestServer.get().lastSmsCode(newPhone);
        // The wrong code is picked so it differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        type(sms, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        clickForToast(sms, R.id.bt_next_login02, "验证码错误");
        type(sms, R.id.et_sms_code, code);
        sms.findViewById(R.id.bt_next_login02).performClick();
        Wait.until(sms::isFinishing);
        // After the right code, config holds the new number and the server takes it with the
        // unchanged PASSWORD.
        assertEquals(newPhone, config().getString("loginphonenumber", ""));
        assertTrue(loginWorks(newPhone, PASSWORD));

        LoginPhoneChangeAct03 done = follow(sms, LoginPhoneChangeAct03.class);
        assertEquals(newPhone, text(done, R.id.tv_phonenumber_login03));
        // The last button logs out: authCode, loginphonenumber and personId become "", the screen
        // finishes and the login screen is started.
        done.findViewById(R.id.bt_next_login03).performClick();
        assertEquals("", NetURL.authCode);
        assertEquals("", config().getString("loginphonenumber", null));
        assertEquals("", config().getString("personId", null));
        assertTrue(done.isFinishing());
        next(done, LoginAct04.class);
    }

    @Test
    public void phoneChangeRefusesBadOrTakenNumbers() throws Exception {
        LoginPhoneChangeAct01 enter = start(LoginPhoneChangeAct01.class, new Intent());
        // An empty field, a ten-digit number and one starting with 12 are refused; the first two
        // toasts end in a full-width "！", the third in an ASCII "!".
        clickForToast(enter, R.id.bt_submit_scp, "请输入正确的手机号码！");
        type(enter, R.id.et_shopphone_scp, "1381234567");
        clickForToast(enter, R.id.bt_submit_scp, "请输入正确的手机号码！");
        type(enter, R.id.et_shopphone_scp, "12812345678");
        clickForToast(enter, R.id.bt_submit_scp, "请输入正确的手机号码!");
        type(enter, R.id.et_shopphone_scp, phone);
        // The account's own number is refused by the server as already registered, and no confirm
        // dialog has appeared.
        clickForToast(enter, R.id.bt_submit_scp, "该手机号已注册");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void notificationSwitchesSetTheRingAndVibrateBuilders() throws Exception {
        MessageInformAct01 settings = start(MessageInformAct01.class, new Intent());
        // JPushInterface's static builders map is read through reflection and cleared, so only
        // builders set by the switches below are seen.
        java.lang.reflect.Field field = JPushInterface.class.getDeclaredField("builders");
        field.setAccessible(true);
        Map<Integer, Object> builders = (Map<Integer, Object>) field.get(null);
        builders.clear();
        ((SwitchCompat) settings.findViewById(R.id.sc_ring_msginfoact01)).setChecked(true);
        // Turning ring on puts a builder under key 1 only.
        assertTrue(builders.containsKey(1));
        assertFalse(builders.containsKey(2));
        ((SwitchCompat) settings.findViewById(R.id.sc_shake_msginfoact01)).setChecked(true);
        // Turning shake on then leaves one and the same builder object under keys 1 and 2.
        assertSame(builders.get(1), builders.get(2));
        // switching off changes nothing
        ((SwitchCompat) settings.findViewById(R.id.sc_ring_msginfoact01)).setChecked(false);
        assertTrue(builders.containsKey(1));
    }
}
