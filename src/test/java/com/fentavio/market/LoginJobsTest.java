/*
 * Drives the release-two login, registration and password-reset screens under Robolectric against
 * TestServer. Each test registers the accounts it needs on the server, starts a screen through
 * Device.start, types into fields and clicks, then checks the next started activity, the toast,
 * the static NetURL flags and the "config" shared preferences. Device.prepare supplies the
 * application before each test and Device.reset runs after it. loginScreen waits until the
 * terminal id equals DEVICE_ID before returning, and submit fills in phone and password and
 * presses the login button.
 */
package com.fentavio.market;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingAdvAct;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingListActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.ForgetPasswordActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.RegisterActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairsFormActivity;
import com.fentavio.market.seller.activity.util.NetURL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.fentavio.market.Device.DEVICE_ID;
import static com.fentavio.market.Device.next;
import static com.fentavio.market.Device.start;
import static com.fentavio.market.Device.toast;
import static com.fentavio.market.Device.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 2 login (J4-J7), registering with the auto-login after it (J6), password reset (J8-J9)
 * and the silent login at start (J11), through the real screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private Application app;
    /**
     * The "config" preferences that the app writes its session into; tests read them, and the
     * silent-login tests seed them.
     */
    private SharedPreferences sp;

    @Before
    public void setUp() {
        app = Device.prepare();
        sp = app.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        Device.reset();
    }

    /** The login screen as a caller opens it, once the phone-state permission gave the terminal id. */
    private LoginActivity loginScreen(String form) throws Exception {
        // With no form the login is opened plainly; otherwise the "form" extra names the caller
        // and decides where a successful login or back goes.
        LoginActivity login = start(LoginActivity.class, form == null ? new Intent() : new Intent().putExtra("form", form));
        // The terminal id arrives only once the phone-state permission is granted, and the tests
        // submit only after it is set.
        Wait.until(() -> DEVICE_ID.equals(NetURL.terminalId));
        return login;
    }

    private static void submit(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phonenumber_regist, phone);
        type(login, R.id.et_password_regist, password);
        login.findViewById(R.id.circularButton_login).performClick();
    }

    @Test
    public void j04_j05_loginKeepsTheAccountCompanyAndImageThenOpensMain() throws Exception {
        String personId = TestServer.register("17706060401", "abc123");
        LoginActivity login = loginScreen(null);
        submit(login, "17706060401", "abc123");
        next(login, MainTwoActivity.class);
        assertTrue(login.isFinishing());
        // Besides the start and the finish, the success image is shown on the login screen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.success_iv).getVisibility());
        assertEquals(1, NetURL.isInLogTwo);
        assertFalse(NetURL.authCode.isEmpty());
        assertEquals("17706060401", sp.getString("loginphonenumber", ""));
        assertEquals("abc123", sp.getString("loginpassword", ""));
        // isExit "0" marks a live session; the j11 tests show that "1" stops the silent login at
        // start.
        assertEquals("0", sp.getString("isExit", ""));
        assertEquals(personId, sp.getString("personId", ""));
        assertFalse(sp.getString("merchantId", "").isEmpty());
        // the company whose name starts with 南京, and the seller's image from the server
        Wait.until(() -> sp.getString("imageUrl", "").endsWith("/files/img/placeholder.png"));
        // The stored company id is the same one HomeJobsTest uses to query notices.
        assertEquals("9d4b7f8fd9c9423aa46ab20abecee3ff", sp.getString("companyId", ""));
    }

    @Test
    public void j04_badPhoneOrEmptyPasswordIsRefusedBeforeSending() throws Exception {
        LoginActivity login = loginScreen(null);
        assertEquals("登录", ((TextView) login.findViewById(R.id.circularButton_login)).getText().toString());
        // A seven-digit phone fails the local check and shows a popup window rather than a toast.
        submit(login, "1770606", "abc123");
        TextView text = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.text);
        assertEquals("请输入正确的账号！", text.getText().toString());

        submit(login, "17706060402", "");
        toast("请输入密码!");
        // Neither refusal starts a screen or sets the login flag, so nothing reached the server as
        // a login.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, NetURL.isInLogTwo);
    }

    @Test
    public void j04_wrongPasswordIsRefusedByTheServer() throws Exception {
        TestServer.register("17706060403", "abc123");
        LoginActivity login = loginScreen(null);
        submit(login, "17706060403", "abc999");
        toast("登录失败,账号或密码有误！");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, NetURL.isInLogTwo);
        // A server refusal leaves personId unset in config.
        assertEquals("", sp.getString("personId", ""));
    }

    @Test
    public void j04_withoutThePhoneStatePermissionNothingIsSent() throws Exception {
        // With READ_PHONE_STATE denied, terminalId stays empty and the login stops at a toast
        // without a request.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        TestServer.register("17706060404", "abc123");
        // Started directly, because loginScreen would wait for a terminal id that never comes.
        LoginActivity login = start(LoginActivity.class, new Intent());
        submit(login, "17706060404", "abc123");
        toast("请开启读取手机状态权限！");
        assertEquals("", NetURL.terminalId);
        assertEquals(0, NetURL.isInLogTwo);
    }

    @Test
    public void j04_callersGetBackWhereTheyCameFrom() throws Exception {
        TestServer.register("17706060405", "abc123");
        // from the card bag: the login screen only closes
        LoginActivity login = loginScreen("cardBag");
        submit(login, "17706060405", "abc123");
        Wait.until(login::isFinishing);
        assertNull(shadowOf(login).getNextStartedActivity());

        // from the repairs tab: on to the repair form
        login = loginScreen("formrepairs");
        submit(login, "17706060405", "abc123");
        assertEquals("login", next(login, RepairsFormActivity.class).getStringExtra("form"));
        assertEquals(1, NetURL.isLoginFormRepair);
        assertTrue(login.isFinishing());
    }

    @Test
    public void j04_backGoesToMainOrBackToTheCaller() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Both the toolbar back button and the system back are used; without a form they go to
        // main.
        login.findViewById(R.id.backBtnLayout).performClick();
        next(login, MainTwoActivity.class);
        assertTrue(login.isFinishing());

        login = start(LoginActivity.class, new Intent().putExtra("form", "cardBag"));
        login.findViewById(R.id.backBtnLayout).performClick();
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        login = start(LoginActivity.class, new Intent().putExtra("form", "formrepairs"));
        login.onBackPressed();
        // Back from a repairs caller opens main with form "formRepairsForm" instead of the form
        // screen.
        assertEquals("formRepairsForm", next(login, MainTwoActivity.class).getStringExtra("form"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void j06_registeringLogsInByItself() throws Exception {
        LoginActivity login = loginScreen(null);
        // The view with id to_login opens registration, and the login screen finishes.
        login.findViewById(R.id.to_login).performClick();
        RegisterActivity register = start(RegisterActivity.class, next(login, RegisterActivity.class));
        assertTrue(login.isFinishing());
        type(register, R.id.et_phonenumber_register, "17706060406");
        register.findViewById(R.id.ver_code_tv).performClick();
        toast("短信发送成功！");
        // The code typed is the one the server generated for this phone.
        type(register, R.id.et_verification_code_register, TestServer.get().lastSmsCode("17706060406"));
        type(register, R.id.et_password_register, "abc123");
        register.findViewById(R.id.bt_register).performClick();

        // After registering, the app returns to login with form "formregister", which logs in
        // without typing; starting login from that intent completes it.
        Intent back = next(register, LoginActivity.class);
        assertEquals("formregister", back.getStringExtra("form"));
        LoginActivity auto = start(LoginActivity.class, back);
        next(auto, MainTwoActivity.class);
        assertEquals(1, NetURL.isInLogTwo);
        assertEquals(TestServer.get().personIdOf("17706060406"), sp.getString("personId", ""));
    }

    @Test
    public void j07_financingCallerGoesToTheAdvertThenToTheList() throws Exception {
        String personId = TestServer.register("17706060407", "abc123");
        // With no financing application on record, a "formfinancing" caller is sent to the advert.
        LoginActivity login = loginScreen("formfinancing");
        submit(login, "17706060407", "abc123");
        next(login, FinancingAdvAct.class);
        assertTrue(login.isFinishing());

        // once the seller has applied, the same entry lists the applications
        TestServer.post("v1/getvalidator", "{\"phone\":\"17706060407\",\"type\":0}");
        TestServer.post("v1/seller/financing/add", "{\"personId\":\"" + personId + "\",\"companyName\":\"示例果业\",\"personName\":\"王五\","
                + "\"phone\":\"17706060407\",\"amount\":500,\"code\":\"" + TestServer.get().lastSmsCode("17706060407") + "\"}");
        // The same entry now leads to the application list.
        login = loginScreen("formfinancing");
        submit(login, "17706060407", "abc123");
        next(login, FinancingListActivity.class);
    }

    @Test
    public void j08_j09_resetPasswordBySmsCode() throws Exception {
        TestServer.register("17706060408", "abc123");
        LoginActivity login = loginScreen(null);
        login.findViewById(R.id.tv_forgetpassword_regist).performClick();
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, next(login, ForgetPasswordActivity.class));
        type(forget, R.id.et_phonenumber_forget, "17706060408");
        forget.findViewById(R.id.ver_code_tv).performClick();
        toast("短信发送成功！");
        type(forget, R.id.et_verification_code_forget, TestServer.get().lastSmsCode("17706060408"));
        type(forget, R.id.et_password_forget, "new#456");
        forget.findViewById(R.id.bt_reset).performClick();
        toast("密码修改成功！");
        Wait.until(forget::isFinishing);

        // The same login screen is reused: the old password is now refused and the new one opens
        // main.
        submit(login, "17706060408", "abc123");
        toast("登录失败,账号或密码有误！");
        submit(login, "17706060408", "new#456");
        next(login, MainTwoActivity.class);
    }

    @Test
    public void j08_codeNeedsAMobileNumber() throws Exception {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
        forget.findViewById(R.id.ver_code_tv).performClick();
        // An empty phone is refused first; the 11-digit number below fails the app's format check,
        // and the server never issues a code for it.
        toast("请输入手机号码！");
        type(forget, R.id.et_phonenumber_forget, "12345678901");
        forget.findViewById(R.id.ver_code_tv).performClick();
        toast("请输入正确的手机号码！");
        assertNull(TestServer.get().lastSmsCode("12345678901"));
    }

    @Test
    public void j09_resetChecksCodeAndPasswordThenTheServerRefusesAWrongCode() throws Exception {
        TestServer.register("17706060409", "abc123");
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
        type(forget, R.id.et_phonenumber_forget, "17706060409");
        forget.findViewById(R.id.bt_reset).performClick();
        toast("请输入验证码!");
        type(forget, R.id.et_verification_code_forget, "000000");
        forget.findViewById(R.id.bt_reset).performClick();
        toast("请输入新密码!");
        // Each fails the local password rule in the toast: too short, digits only, letters only;
        // resetting toasts first keeps an earlier toast from matching.
        String[] weak = {"ab1", "12345678", "abcdefgh"};
        for (String password : weak) {
            ShadowToast.reset();
            type(forget, R.id.et_password_forget, password);
            forget.findViewById(R.id.bt_reset).performClick();
            toast("请输入6~16位英文数字符号混合密码!");
        }
        // abc!!! passes the local rule, so the request reaches the server, which refuses the code
        // 000000 and leaves the screen open.
        type(forget, R.id.et_password_forget, "abc!!!");
        forget.findViewById(R.id.bt_reset).performClick();
        toast("验证码错误");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void j11_keptAccountLogsInSilentlyAtStart() throws Exception {
        String personId = TestServer.register("17706060411", "abc123");
        // A seeded phone and password with firstStart "no" and isExit "0" make MainTwoActivity log
        // in by itself at start.
        sp.edit().putString("firstStart", "no").putString("loginphonenumber", "17706060411")
                .putString("loginpassword", "abc123").putString("isExit", "0").commit();
        start(MainTwoActivity.class, new Intent());
        Wait.until(() -> NetURL.isInLogTwo == 1);
        assertEquals(personId, sp.getString("personId", ""));
        Wait.until(() -> sp.getString("imageUrl", "").endsWith("/files/img/placeholder.png"));
    }

    @Test
    public void j11_noSilentLoginAfterLogoutAndAToastForAStalePassword() throws Exception {
        TestServer.register("17706060412", "abc123");
        // isExit "1" keeps the first start from logging in, even though the credentials are valid.
        sp.edit().putString("loginphonenumber", "17706060412").putString("loginpassword", "abc123").putString("isExit", "1").commit();
        start(MainTwoActivity.class, new Intent());

        // The second start does try to log in, but the stored password is stale, so it fails with
        // this toast.
        sp.edit().putString("loginpassword", "old999").putString("isExit", "0").commit();
        start(MainTwoActivity.class, new Intent());
        toast("登录失败！");
        // the first start (after logout) sent nothing, or it would be logged in by now
        assertEquals(0, NetURL.isInLogTwo);
    }
}
