/*
 * Walks the seller app's registration and login screens under Robolectric against the test server,
 * starting each test from a fresh app state. Registration runs LoginAct01 (phone and password,
 * with a confirmation dialog), then LoginAct02 (SMS code, after which the server knows the phone),
 * then LoginAct03 (first login with the account kept in the config preferences). Login runs
 * LoginAct04. After login, an unverified seller is routed to real-name authentication, a verified
 * seller without a shop to shop set-up, and one with a shop to the home screen. Sellers are
 * prepared on the server with make() and fresh phones from newPhone().
 */
package com.fentavio.market;

import android.app.Dialog;
import android.content.Intent;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.LoginAct.LoginAct01;
import com.fentavio.market.seller.activity.LoginAct.LoginAct01_01;
import com.fentavio.market.seller.activity.LoginAct.LoginAct02;
import com.fentavio.market.seller.activity.LoginAct.LoginAct03;
import com.fentavio.market.seller.activity.LoginAct.LoginAct04;
import com.fentavio.market.seller.activity.RealnameAuthenticationAct.RealNameAuthenticationAct01;
import com.fentavio.market.seller.activity.ResetAct.ResetPWAct01;
import com.fentavio.market.seller.activity.SetPage.ShopSetAct01;
import com.fentavio.market.seller.activity.util.NetURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.fentavio.market.Seller.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 1's registration (J1-J3, with the SMS step LoginAct02) and login (J4) against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationLoginJobsTest {
    /**
     * The companyId that both the registration and the login paths are expected to store in
     * config.
     */
    private static final String NANJING = "9d4b7f8fd9c9423aa46ab20abecee3ff";

    @Before
    public void setUp() {
        TestServer.get();
        // Each test starts from a fresh app state, because the config checks below depend only on
        // what that test writes.
        freshApp();
    }

    /**
     * Fills both registration fields; the callers click next only after this.
     */
    private void register(LoginAct01 screen, String phone, String password) {
        type(screen, R.id.et_phonenumber, phone);
        type(screen, R.id.et_password, password);
    }

    /**
     * Waits for a dialog that is showing, because the confirmation can appear after the click
     * returns, then returns that dialog.
     */
    private Dialog confirmDialog() throws Exception {
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void registrationConfirmsPhoneSendsCodeRegistersAndFirstLoginAsksRealName() throws Exception {
        String phone = newPhone();
        LoginAct04 login = start(LoginAct04.class, new Intent());
        login.findViewById(R.id.bt_goRegister_log04).performClick();
        // Going to registration finishes the login screen.
        LoginAct01 step1 = follow(login, LoginAct01.class);
        assertTrue(login.isFinishing());

        register(step1, phone, PASSWORD);
        step1.findViewById(R.id.bt_next_login01).performClick();
        Dialog dialog = confirmDialog();
        assertEquals("手机号确认", text(dialog.getWindow().getDecorView(), R.id.tv_title_dialog));
        // The confirmation message ends with the typed phone.
        assertEquals("我们将对您的手机号出校验码" + phone, text(dialog.getWindow().getDecorView(), R.id.tv_message_dialog));
        // 取消 only closes the prompt
        dialog.findViewById(R.id.bt_positive_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(step1).getNextStartedActivity());

        step1.findViewById(R.id.bt_next_login01).performClick();
        // The second click opens a new dialog, and waiting for one other than the first avoids
        // acting on the closed one. Here bt_negative_dialog confirms.
        Wait.until(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_negative_dialog).performClick();
        // Confirming stores the phone and password in config under the regist keys, which
        // LoginAct03 later logs in with.
        assertEquals(phone, config().getString("registPhoneNumber", ""));
        assertEquals(PASSWORD, config().getString("registpassword", ""));
        LoginAct02 step2 = follow(step1, LoginAct02.class);
        assertTrue(step1.isFinishing());

        // the code is sent at once and the resend link counts down
        assertEquals(phone.substring(0, 3) + "***" + phone.substring(7), text(step2, R.id.tv_show_phonenumber));
        // The masked phone keeps the first three and the last four digits, e.g. 13812345678 shows
        // as 138***5678. The test then waits for the server to record the SMS code and types that
        // code.
        Wait.until(() -> TestServer.get().lastSmsCode(phone) != null);
        assertTrue(text(step2, R.id.tv_send_sms_code_rpw).endsWith("s后重发"));
        type(step2, R.id.et_sms_code, TestServer.get().lastSmsCode(phone));
        step2.findViewById(R.id.bt_next_login02).performClick();
        Wait.until(step2::isFinishing);
        // Only the correct code registers the phone, and the server now has a person id for it.
        assertNotNull(TestServer.get().personIdOf(phone));

        LoginAct03 step3 = follow(step2, LoginAct03.class);
        assertEquals(phone.substring(0, 3) + "***" + phone.substring(7), text(step3, R.id.tv_phonenumber_login03));
        step3.findViewById(R.id.bt_next_login03).performClick();
        Wait.until(step3::isFinishing);
        // A newly registered seller is unverified, so the first login leads to real-name
        // authentication after storing the session code and config.
        next(step3, RealNameAuthenticationAct01.class);
        assertFalse(NetURL.authCode.isEmpty());
        assertEquals(TestServer.get().personIdOf(phone), config().getString("personId", ""));
        assertEquals(phone, config().getString("loginphonenumber", ""));
        // companyId is checked only after idling, because it is written later than the other login
        // values.
        Wait.idle(500);
        assertEquals(NANJING, config().getString("companyId", ""));
    }

    @Test
    public void registrationRefusesBadPhonesAndWeakPasswords() throws Exception {
        LoginAct01 screen = start(LoginAct01.class, new Intent());
        // Each row holds a phone, a password and the expected toast. A 10-digit phone and one
        // starting with 12 are refused. An empty or 7-character password gets the at-least-8
        // message. A 17-character password and ones of only digits, only letters or only symbols
        // get the 8~16 mixed message.
        String[][] cases = {
                {"1381234567", PASSWORD, "请输入正确的手机号码!"},
                {"12812345678", PASSWORD, "请输入正确的手机号码!"},
                {"13812345678", "", "请输入至少8位英文数字混合密码!"},
                {"13812345678", "abc1234", "请输入至少8位英文数字混合密码!"},
                {"13812345678", "abc1234567890abcd", "请输入8~16位英文数字符号混合密码!"},
                {"13812345678", "12345678", "请输入8~16位英文数字符号混合密码!"},
                {"13812345678", "abcdefgh", "请输入8~16位英文数字符号混合密码!"},
                {"13812345678", "!@#$%^&*", "请输入8~16位英文数字符号混合密码!"},
        };
        for (String[] c : cases) {
            register(screen, c[0], c[1]);
            clickForToast(screen, R.id.bt_next_login01, c[2]);
        }
        // No case got past validation to the confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registrationOfATakenPhoneShowsTheServersAnswer() throws Exception {
        String phone = newPhone();
        // The phone is registered beforehand, so the server's refusal shows as a toast and no
        // confirmation opens.
        make(phone, false, false);
        LoginAct01 screen = start(LoginAct01.class, new Intent());
        // symbols are allowed beside letters and digits
        register(screen, phone, "ab12#$%^");
        clickForToast(screen, R.id.bt_next_login01, "该手机号已注册");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementPageShowsTheContract() throws Exception {
        LoginAct01 screen = start(LoginAct01.class, new Intent());
        screen.findViewById(R.id.tv_agreement_login01).performClick();
        LoginAct01_01 agreement = follow(screen, LoginAct01_01.class);
        // The agreement page loads the contract from the app's base URL.
        assertEquals(NetURL.initUrl + "app-market-api/files/contract.htm",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webview_login01_01)).getLastLoadedUrl());
    }

    @Test
    public void smsStepRefusesAnEmptyOrWrongCode() throws Exception {
        String phone = newPhone();
        // Started directly with phone and password extras. The code is sent on start, so the test
        // waits for it before clicking.
        LoginAct02 step2 = start(LoginAct02.class, new Intent().putExtra("phonenumber", phone).putExtra("password", PASSWORD));
        Wait.until(() -> TestServer.get().lastSmsCode(phone) != null);
        clickForToast(step2, R.id.bt_next_login02, "请输入验证码!");
        // The wrong code is chosen to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(step2, R.id.et_sms_code, "000000".equals(TestServer.get().lastSmsCode(phone)) ? "111111" : "000000");
        clickForToast(step2, R.id.bt_next_login02, "验证码错误");
        // A refused code registers nothing and starts no screen.
        assertNull(TestServer.get().personIdOf(phone));
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void firstLoginOfAVerifiedSellerGoesToShopSetUpOrHome() throws Exception {
        String noShop = newPhone(), withShop = newPhone();
        make(noShop, true, false);
        make(withShop, true, true);

        // LoginAct03 logs in with the account kept in config under registPhoneNumber and
        // registpassword, so the test writes them itself.
        config().edit().putString("registPhoneNumber", noShop).putString("registpassword", PASSWORD).commit();
        LoginAct03 step3 = start(LoginAct03.class, new Intent().putExtra("getNumber", "x"));
        step3.findViewById(R.id.bt_next_login03).performClick();
        Wait.until(step3::isFinishing);
        // Reached from LoginAct03, shop set-up gets no ifSetShop extra, unlike the LoginAct04
        // route tested below.
        assertNull(next(step3, ShopSetAct01.class).getStringExtra("ifSetShop"));

        config().edit().putString("registPhoneNumber", withShop).commit();
        step3 = start(LoginAct03.class, new Intent());
        step3.findViewById(R.id.bt_next_login03).performClick();
        Wait.until(step3::isFinishing);
        next(step3, MainAct.class);

        // a wrong password keeps the screen; Back does nothing here
        config().edit().putString("registpassword", "wrong123").commit();
        step3 = start(LoginAct03.class, new Intent());
        clickForToast(step3, R.id.bt_next_login03, "登录失败,账号或密码有误！");
        // Back leaves this screen open.
        step3.onBackPressed();
        assertFalse(step3.isFinishing());
    }

    @Test
    public void loginOfAVerifiedSellerWithAShopOpensHome() throws Exception {
        String phone = newPhone();
        make(phone, true, true);
        LoginAct04 login = login(phone, PASSWORD);
        next(login, MainAct.class);
        // A successful login keeps payInformFlag, personId, merchantId and the password in config.
        assertEquals("true", config().getString("payInformFlag", ""));
        assertEquals(TestServer.get().personIdOf(phone), config().getString("personId", ""));
        assertFalse(config().getString("merchantId", "").isEmpty());
        assertEquals(PASSWORD, config().getString("loginpassword", ""));
        // As in registration, companyId is read only after idling.
        Wait.idle(500);
        assertEquals(NANJING, config().getString("companyId", ""));

        // the next start fills in the kept account
        LoginAct04 again = start(LoginAct04.class, new Intent());
        assertEquals(phone, text(again, R.id.et_phonenumber_log04));
        assertEquals(PASSWORD, text(again, R.id.et_password_log04));
    }

    @Test
    public void loginRoutesAnUnverifiedSellerToRealNameAndOneWithoutShopToASetUpThatStartsClean() throws Exception {
        String unverified = newPhone(), noShop = newPhone();
        make(unverified, false, false);
        make(noShop, true, false);
        // The app is reset between the two logins, so the second starts without the first one's
        // session and config.
        next(login(unverified, PASSWORD), RealNameAuthenticationAct01.class);
        freshApp();
        // Shop set-up started from LoginAct04 carries ifSetShop set to clean.
        assertEquals("clean", next(login(noShop, PASSWORD), ShopSetAct01.class).getStringExtra("ifSetShop"));
    }

    @Test
    public void loginRefusesAWrongPasswordABadAccountAndAnEmptyPassword() throws Exception {
        String phone = newPhone();
        make(phone, true, true);
        LoginAct04 login = start(LoginAct04.class, new Intent());
        // The terminal id is read when the screen starts. Waiting for it keeps the clicks below
        // from being refused for a missing terminal id.
        Wait.until(() -> "R1TEST0001".equals(NetURL.terminalId));
        type(login, R.id.et_phonenumber_log04, phone);
        type(login, R.id.et_password_log04, "wrong123");
        // The refusals come in turn: the server's for the wrong password, then the empty password,
        // then the malformed account, which is read through iconToast rather than as a plain
        // toast.
        clickForToast(login, R.id.bt_submit_log04, "登录失败,账号或密码有误！");

        type(login, R.id.et_password_log04, "");
        clickForToast(login, R.id.bt_submit_log04, "请输入密码!");

        type(login, R.id.et_phonenumber_log04, "1381234");
        login.findViewById(R.id.bt_submit_log04).performClick();
        assertEquals("请输入正确的账号！", iconToast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertFalse(login.isFinishing());
        // None of the refused attempts stored a session code.
        assertEquals("", NetURL.authCode);
    }

    @Test
    public void loginWithoutThePhoneStatePermissionAsksForIt() throws Exception {
        // With the phone-state permission denied, no terminal id is read and submitting asks for
        // the permission.
        shadowOf(app()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        LoginAct04 login = start(LoginAct04.class, new Intent());
        type(login, R.id.et_phonenumber_log04, "13812345678");
        type(login, R.id.et_password_log04, PASSWORD);
        clickForToast(login, R.id.bt_submit_log04, "请开启读取手机状态权限！");
        assertEquals("", NetURL.terminalId);

        // allowed at the prompt, the terminal id is read
        Wait.until(() -> shadowOf(login).getLastRequestedPermission() != null);
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Robolectric does not deliver permission answers, so the test grants the permission and
        // calls onRequestPermissionsResult itself with the recorded request code. The screen then
        // reads the terminal id.
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode,
                new String[]{android.Manifest.permission.READ_PHONE_STATE}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Wait.until(() -> "R1TEST0001".equals(NetURL.terminalId));
    }

    @Test
    public void forgottenPasswordLinkOpensTheReset() {
        LoginAct04 login = start(LoginAct04.class, new Intent());
        login.findViewById(R.id.tv_forgetPassword_log04).performClick();
        // The reset screen replaces the login screen, which finishes.
        next(login, ResetPWAct01.class);
        assertTrue(login.isFinishing());
    }
}
