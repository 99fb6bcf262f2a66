/*
 * Drives the seller app's password-reset screens and its real-name verification screens under
 * Robolectric against the test server, covering the accepted paths and the refusals each screen
 * gives for bad input. Sellers are made on the server with a phone no other test uses. Screens are
 * started directly with the extras they read, or followed from the intent the previous screen
 * started. What the server holds afterwards is checked by posting to its login endpoint. Network
 * answers and timers are given time through Wait before any assertion reads the screen.
 */
package com.fentavio.market;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.LoginAct.LoginAct04;
import com.fentavio.market.seller.activity.RealnameAuthenticationAct.RealNameAuthenticationAct01;
import com.fentavio.market.seller.activity.RealnameAuthenticationAct.RealNameAuthenticationAct02;
import com.fentavio.market.seller.activity.RealnameAuthenticationAct.RealNameAuthenticationAct03;
import com.fentavio.market.seller.activity.ResetAct.ResetPWAct01;
import com.fentavio.market.seller.activity.ResetAct.ResetPWAct02;
import com.fentavio.market.seller.activity.ResetAct.ResetPWAct03;
import com.fentavio.market.seller.activity.ResetAct.ResetPWAct04;
import com.fentavio.market.seller.activity.SetPage.RealNameAuthenticationAct04;
import com.fentavio.market.seller.activity.SetPage.ShopSetAct01;
import com.fentavio.market.seller.activity.net.request.bean.Publish05Req;
import com.fentavio.market.seller.activity.sql.ProductDAO;
import com.fentavio.market.seller.activity.util.NetURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.fentavio.market.Seller.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 1's password reset (J5-J8) and real-name verification (J9-J12).
 */
@RunWith(RobolectricTestRunner.class)
public class ResetAndRealNameJobsTest {

    /**
     * Runs before every test, so no session, terminal id or toast from an earlier test reaches
     * this one; freshApp clears NetURL's globals, sets the device id, grants the phone-state
     * permission and resets toasts.
     */
    @Before
    public void setUp() {
        TestServer.get();
        freshApp();
    }

    /**
     * Keeps the first three characters and everything from index 7, so 13812345678 becomes
     * 138***5678; four digits are hidden behind three stars, and a string shorter than seven
     * characters throws.
     */
    private static String masked(String phone) {
        return phone.substring(0, 3) + "***" + phone.substring(7);
    }

    /**
     * A verified seller with a shop runs the whole reset: the phone screen, the SMS code screen,
     * the new-password screen and the success screen, whose button logs out.
     */
    @Test
    public void resetSendsACodeSetsTheNewPasswordAndLogsOut() throws Exception {
        String phone = newPhone();
        make(phone, true, true);
        ResetPWAct01 enter = start(ResetPWAct01.class, new Intent());
        type(enter, R.id.et_phonenumber_rpw01, phone);
        enter.findViewById(R.id.bt_next_rpw01).performClick();
        ResetPWAct02 sms = follow(enter, ResetPWAct02.class);
        // The phone screen closes itself as it moves on, so Back from the code screen does not
        // return to it.
        assertTrue(enter.isFinishing());
        assertEquals(masked(phone), text(sms, R.id.tv_show_phonenumber_rpw02));
        // The code is sent without blocking the screen, so the test waits until the server has
        // recorded one for this phone before typing it.
        Wait.until(() -> TestServer.get().lastSmsCode(phone) != null);

        type(sms, R.id.et_sms_code_rpw02, TestServer.get().lastSmsCode(phone));
        sms.findViewById(R.id.bt_next_rpw02).performClick();
        ResetPWAct03 newPassword = follow(sms, ResetPWAct03.class);
        type(newPassword, R.id.et_password_rpw03, "new12345");
        newPassword.findViewById(R.id.bt_next_rpw03).performClick();
        // The new password goes to the server first, and the screen only finishes once the answer
        // arrives.
        Wait.until(newPassword::isFinishing);
        ResetPWAct04 done = follow(newPassword, ResetPWAct04.class);
        // The server must now accept the new password; its answer carries "200" on success.
        assertTrue(TestServer.post("v1/seller/login", "{phone:'" + phone + "', password:'new12345'}").contains("\"200\""));

        // the success screen logs out: session, kept keys and the product cache are cleared
        NetURL.authCode = "kept";
        // Seeds the stored keys so that clearing them on logout can be seen.
        config().edit().putString("loginphonenumber", phone).putString("personId", "p").putString("shopname", "铺").commit();
        Publish05Req product = new Publish05Req();
        product.setpId("p1");
        // A cached product proves that the logout also empties the local product table.
        new ProductDAO(app()).add(product);
        done.findViewById(R.id.bt_next_rpw04).performClick();
        assertEquals("", NetURL.authCode);
        assertEquals("", NetURL.terminalId);
        for (String key : new String[]{"loginphonenumber", "personId", "shopname"}) {
            // Reading with a null default and getting "" shows that the keys are overwritten with
            // empty strings, not removed.
            assertEquals("", config().getString(key, null));
        }
        assertTrue(new ProductDAO(app()).findAll().isEmpty());
        assertTrue(done.isFinishing());
        next(done, LoginAct04.class);
    }

    /**
     * No account is needed: each screen is started on its own with the extras it reads, and every
     * check fails before any request is sent.
     */
    @Test
    public void resetRefusesABadPhoneAnEmptyCodeAndWeakPasswords() throws Exception {
        ResetPWAct01 enter = start(ResetPWAct01.class, new Intent());
        // Ten digits, one short of a phone number.
        type(enter, R.id.et_phonenumber_rpw01, "1381234567");
        clickForToast(enter, R.id.bt_next_rpw01, "请输入正确的手机号码!");
        // A refused phone starts no next screen.
        assertNull(shadowOf(enter).getNextStartedActivity());

        // The code screen takes the masked phone for display and the full phone for sending.
        ResetPWAct02 sms = start(ResetPWAct02.class, new Intent().putExtra("phonenumber_rpw01", "138***5678").putExtra("phonenumber_rpw02", "13812345678"));
        clickForToast(sms, R.id.bt_next_rpw02, "请输入验证码!");

        ResetPWAct03 newPassword = start(ResetPWAct03.class, new Intent().putExtra("sms_code", "1").putExtra("phonenumber_rpw02", "13812345678"));
        clickForToast(newPassword, R.id.bt_next_rpw03, "请输入新密码!");
        // (the field takes at most 16 characters)
        String[] weak = {"abc1234", "12345678", "abcdefgh", "!@#$%^&*"};
        for (String password : weak) {
            type(newPassword, R.id.et_password_rpw03, password);
            clickForToast(newPassword, R.id.bt_next_rpw03, "请输入8~16位英文数字符号混合密码!");
        }
    }

    /**
     * A code the server never sent reaches it only at the last step, and the toast repeats the
     * server's own message.
     */
    @Test
    public void resetWithAWrongCodeShowsTheServersAnswer() throws Exception {
        String phone = newPhone();
        make(phone, false, false);
        ResetPWAct03 newPassword = start(ResetPWAct03.class, new Intent().putExtra("sms_code", "x1").putExtra("phonenumber_rpw02", phone));
        type(newPassword, R.id.et_password_rpw03, "new12345");
        clickForToast(newPassword, R.id.bt_next_rpw03, "验证码错误");
        // The refused reset leaves the old password in place.
        assertFalse(TestServer.post("v1/seller/login", "{phone:'" + phone + "', password:'new12345'}").contains("\"200\""));
    }

    /**
     * Opening the code screen sends a code and starts a countdown on the resend link.
     */
    @Test
    public void codeCountdownEndsAfterAMinuteAndTheLinkSendsANewCode() throws Exception {
        String phone = newPhone();
        ResetPWAct02 sms = start(ResetPWAct02.class, new Intent().putExtra("phonenumber_rpw01", masked(phone)).putExtra("phonenumber_rpw02", phone));
        Wait.until(() -> TestServer.get().lastSmsCode(phone) != null);
        View link = sms.findViewById(R.id.tv_send_sms_code_rpw02);
        Wait.idle(1500);
        // While counting down, the link shows the remaining seconds and cannot be clicked.
        assertTrue(text(sms, R.id.tv_send_sms_code_rpw02).endsWith("s后重发"));
        assertFalse(link.isClickable());
        // After a further minute the link reads its idle label again and can be clicked.
        Wait.idle(60000);
        assertEquals("获取验证码", text(sms, R.id.tv_send_sms_code_rpw02));
        assertTrue(link.isClickable());

        // The first code is kept so that a resent code can be told apart by being different.
        String first = TestServer.get().lastSmsCode(phone);
        link.performClick();
        Wait.until(() -> !first.equals(TestServer.get().lastSmsCode(phone)));
        Wait.idle(1500);
        assertTrue(text(sms, R.id.tv_send_sms_code_rpw02).endsWith("s后重发"));
    }

    @Test
    public void realNameCheckedThenCardsVerifiedThenShopSetUpOffered() throws Exception {
        String phone = newPhone();
        // Registered but not verified, with no shop.
        String personId = make(phone, false, false);
        // Logging in as an unverified seller moves on to the first real-name screen.
        next(login(phone, PASSWORD), RealNameAuthenticationAct01.class);
        config().edit().putString("registPhoneNumber", phone).commit();

        RealNameAuthenticationAct01 name = start(RealNameAuthenticationAct01.class, new Intent());
        type(name, R.id.et_username_rna01, "张三");
        type(name, R.id.et_idcard_rna01, "320102199001011234");
        name.findViewById(R.id.bt_next_rna01).performClick();
        // The first screen checks the fields itself and stores the name and ID number right away,
        // with no request, which is why no wait comes before these asserts.
        assertEquals("张三", config().getString("realname", ""));
        assertEquals("320102199001011234", config().getString("realIDcard", ""));
        RealNameAuthenticationAct02 cards = follow(name, RealNameAuthenticationAct02.class);
        assertTrue(name.isFinishing());

        type(cards, R.id.et_maincard_rna02, "6001000001");
        type(cards, R.id.et_cardpassword_rna02, "123456");
        type(cards, R.id.et_bankcard_rna02, "6222020000000000001");
        cards.findViewById(R.id.bt_next_rna02).performClick();
        // While the verification request runs, the progress bar shows and the button cannot be
        // clicked, so the request cannot be sent twice.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.ll_progressbar_pl01).getVisibility());
        assertFalse(cards.findViewById(R.id.bt_next_rna02).isClickable());
        Wait.until(cards::isFinishing);
        assertEquals("6222020000000000001", config().getString("realname_cardnum", ""));
        assertEquals(personId, config().getString("personId", ""));
        // The server now marks the account as validated.
        assertTrue(TestServer.post("v1/seller/login", "{phone:'" + phone + "', password:'" + PASSWORD + "'}").contains("\"isValidate\":\"1\""));

        RealNameAuthenticationAct03 verified = follow(cards, RealNameAuthenticationAct03.class);
        assertEquals(masked(phone), text(verified, R.id.tv_registPhoneNumber_realname03));
        verified.findViewById(R.id.bt_intoshopset_rna03).performClick();
        next(verified, ShopSetAct01.class);
        // The confirmation screen stays open behind the shop setup screen.
        assertFalse(verified.isFinishing());

        // the account's view shows the verified data masked
        RealNameAuthenticationAct04 view = start(RealNameAuthenticationAct04.class, new Intent());
        Wait.until(() -> text(view, R.id.tv_cardname_real04).equals("张三"));
        // Both numbers keep their first four and last three characters: 320102199001011234 gives
        // 3201****234, and 6001000001 gives 6001****001.
        assertEquals("3201****234", text(view, R.id.tv_idNo_real04));
        assertEquals("6001****001", text(view, R.id.tv_cardNo_real04));
    }

    @Test
    public void realNameRefusesEmptyFieldsAndBadIdNumbers() throws Exception {
        RealNameAuthenticationAct01 name = start(RealNameAuthenticationAct01.class, new Intent());
        type(name, R.id.et_username_rna01, "张三");
        name.findViewById(R.id.bt_next_rna01).performClick();
        // With the ID field empty, the screen shows a dialog rather than a toast; its negative
        // button closes it.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("系统提示", text(prompt.getWindow().getDecorView(), R.id.tv_title_dialog));
        prompt.findViewById(R.id.bt_negative_dialog).performClick();
        assertFalse(prompt.isShowing());

        // Seventeen digits, and eighteen characters with a letter in the middle.
        String[] bad = {"32010219900101123", "3201021990A101123X"};
        for (String id : bad) {
            type(name, R.id.et_idcard_rna01, id);
            clickForToast(name, R.id.bt_next_rna01, "您输入的身份证号码有误，请重新输入！");
        }
        // A final lowercase x is accepted and stored uppercased.
        type(name, R.id.et_idcard_rna01, "32010219850202567x");
        name.findViewById(R.id.bt_next_rna01).performClick();
        assertEquals("32010219850202567X", config().getString("realIDcard", ""));
        next(name, RealNameAuthenticationAct02.class);
    }

    @Test
    public void cardStepRefusesBadCardNumbersAndAnEmptyPassword() throws Exception {
        RealNameAuthenticationAct02 cards = start(RealNameAuthenticationAct02.class, new Intent());
        // Each row breaks one field: a nine-digit main card, an empty card password, and an
        // eighteen-digit bank card. Each row lists the message expected for it.
        String[][] cases = {
                {"600100000", "123456", "6222020000000000001", "请填写正确的主卡号！"},
                {"6001000001", "", "6222020000000000001", "请填写卡密码！"},
                {"6001000001", "123456", "622202000000000000", "请填写正确的银行卡号！"},
        };
        for (String[] c : cases) {
            type(cards, R.id.et_maincard_rna02, c[0]);
            type(cards, R.id.et_cardpassword_rna02, c[1]);
            type(cards, R.id.et_bankcard_rna02, c[2]);
            cards.findViewById(R.id.bt_next_rna02).performClick();
            // These messages come as the icon popup, not as a Toast, so iconToast reads them and
            // waits for the popup to close.
            assertEquals(c[3], iconToast());
        }
        // The progress bar never appeared, so no request was sent.
        assertEquals(View.GONE, cards.findViewById(R.id.ll_progressbar_pl01).getVisibility());
    }

    @Test
    public void anUnknownBankCardOrAWrongMainCardPasswordIsRefusedAndTheButtonComesBack() throws Exception {
        String phone = newPhone();
        make(phone, false, false);
        next(login(phone, PASSWORD), RealNameAuthenticationAct01.class);
        // Stores the name and ID number that the first real-name screen would have saved.
        config().edit().putString("realname", "张三").putString("realIDcard", "320102199001011234").commit();
        RealNameAuthenticationAct02 cards = start(RealNameAuthenticationAct02.class, new Intent());
        type(cards, R.id.et_maincard_rna02, "6001000001");
        type(cards, R.id.et_cardpassword_rna02, "123456");
        // The bank card number is not the one on record, so the server answers with its own
        // message.
        type(cards, R.id.et_bankcard_rna02, "6222020000000000009");
        clickForToast(cards, R.id.bt_next_rna02, "银行卡不存在");
        // After a server refusal the button becomes clickable again and the progress bar hides, so
        // the seller can try again.
        assertTrue(cards.findViewById(R.id.bt_next_rna02).isClickable());
        assertEquals(View.GONE, cards.findViewById(R.id.ll_progressbar_pl01).getVisibility());

        type(cards, R.id.et_bankcard_rna02, "6222020000000000001");
        type(cards, R.id.et_cardpassword_rna02, "999999");
        clickForToast(cards, R.id.bt_next_rna02, "主卡号或卡密码错误");
        assertTrue(cards.findViewById(R.id.bt_next_rna02).isClickable());
        // The screen stays open for another attempt.
        assertFalse(cards.isFinishing());
    }
}
