/*
 * Drives the financing screens reached from the "mine" tab against the test server. It covers the
 * login the entry asks for, the advert, the application form with its SMS code, and the pager of
 * application cards in both the current and the older list screen. apply makes applications
 * directly on the server with the same two requests the form sends, and applications reads them
 * back to check what the screens did. setUp starts watching requests; tearDown waits for them,
 * clears animations and logs out, so no request, animation or login carries into the next test.
 * The fixed screen qualifiers give the card pager a known size.
 */
package com.fentavio.market;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.FinancingAct.CardView;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingAct05;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingAdvAct;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingFormActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingListActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.FragmentMine;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;
import com.fentavio.market.seller.activity.util.NetURL;

import org.json.JSONArray;
import com.nineoldandroids.animation.ValueAnimator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area E financing (and area D's entry to it from the "mine" tab): the advert, the application
 * form with its SMS code, and the applications as cards, handled ones deleted from their card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class FinancingJobsTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Starts the request watch that Requests.settle later waits on.
        Requests.watch();
    }

    @After
    public void tearDown() throws Exception {
        // Waits out the requests a screen left running before animations and the login are
        // cleared.
        Requests.settle();
        // the looper is reset after a test: an animation cut off there would stall the later ones
        ValueAnimator.clearAllAnimations();
        LoginSteps.logout();
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent as it was started, whose component already names the class, and builds
        // the screen from it. A null intent fails with the name of the screen that started
        // nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) throws Exception {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the "mine" tab's financing entry. */
    private MainTwoActivity tapFinancingInMine() throws Exception {
        MainTwoActivity main = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        // the news tab shown first logs in again by itself: let it finish
        Requests.settle();
        main.findViewById(R.id.radiogroup_mine).performClick();
        // Gives the tab switch a moment before the container is read; the fragment there must then
        // be the "mine" tab.
        Wait.idle(300);
        Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
        assertTrue(mine instanceof FragmentMine);
        mine.getView().findViewById(R.id.ll_toFinancing).performClick();
        // Returns the main screen so callers can read what the entry started: login, advert or
        // list, depending on the login and the applications on file.
        return main;
    }

    private static ViewPager cards(Activity screen) {
        return screen.findViewById(R.id.viewpager);
    }

    /** The company named on the card at this position of the pager. */
    private static String corpName(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pager children are not kept in page order, so each child's layout params are read
            // for the page position the ViewPager keeps in their position field. A page the pager
            // has not made fails the test.
            if ((int) ReflectionHelpers.getField(pager.getChildAt(i).getLayoutParams(), "position") == position) {
                return ((CardView) pager.getChildAt(i)).tv_companyNme.getText().toString();
            }
        }
        throw new AssertionError("no card at " + position);
    }

    private static CardView card(ViewPager pager, String corpName) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            CardView card = (CardView) pager.getChildAt(i);
            // Matches by the company text, so it finds a card on any page, as long as the pager
            // has made it.
            if (corpName.equals(card.tv_companyNme.getText().toString())) return card;
        }
        throw new AssertionError("no card of " + corpName);
    }

    /** An application made as the form makes it (SMS code asked first). */
    private String apply(String phone, String corpName) throws Exception {
        // Type 0 asks the server for a code for this phone; the next request sends that code back
        // together with the login's authCode, as the form does.
        TestServer.post("v1/getvalidator", "{\"phone\":\"" + phone + "\",\"type\":0}");
        TestServer.post("v1/seller/financing/add", "{\"authCode\":\"" + NetURL.authCode + "\",\"personId\":\""
                + TestServer.get().personIdOf(phone) + "\",\"companyName\":\"" + corpName + "\",\"personName\":\"赵六\","
                + "\"amount\":2000.0,\"phone\":\"" + phone + "\",\"smsCode\":\"" + TestServer.get().lastSmsCode(phone) + "\"}");
        // Returns the id of the first listed application, the one just made, since the list comes
        // newest first.
        return applications(phone).getJSONObject(0).getString("id");
    }

    /** The person's applications as the server holds them. */
    private static JSONArray applications(String phone) throws Exception {
        // The applications come back under the "order" key.
        return new JSONObject(TestServer.post("v1/seller/financing/list", "{\"authCode\":\"" + NetURL.authCode
                + "\",\"personId\":\"" + TestServer.get().personIdOf(phone) + "\"}")).getJSONArray("order");
    }

    @Test
    public void mineEntryThroughLoginToAdvertThenApplicationIsShownAsACard() throws Exception {
        // logged out: login first, which then asks the server and opens the advert (no application yet)
        MainTwoActivity main = tapFinancingInMine();
        // While logged out, the entry opens the login screen with "formfinancing" in its form
        // extra.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("formfinancing", toLogin.getStringExtra("form"));
        TestServer.register("13933330001", "abc123");
        LoginActivity login = LoginSteps.logIn(toLogin, "13933330001");
        Wait.until(login::isFinishing);
        // follow checks that the finished login started the advert rather than the list, as there
        // is no application yet.
        FinancingAdvAct advert = follow(login, FinancingAdvAct.class);

        // The advert's button closes the advert and opens the form.
        advert.findViewById(R.id.bt_submit).performClick();
        assertTrue(advert.isFinishing());
        FinancingFormActivity form = follow(advert, FinancingFormActivity.class);
        type(form, R.id.et_companyName_financing_form, "鲜果贸易公司");
        type(form, R.id.et_personName_financing_form, "赵六");
        type(form, R.id.et_financingMoney_financing_form, "1500");
        type(form, R.id.et_phoneNumber_financing_form, "13933330001");
        // The form asks for the code by SMS, and the test then types in the code the server last
        // sent to this phone.
        form.findViewById(R.id.tv_getSmsCode_financing_form).performClick();
        waitForToast("短信发送成功！");
        type(form, R.id.et_inputSmsCode_financing_form, TestServer.get().lastSmsCode("13933330001"));
        form.findViewById(R.id.bt_submit_form).performClick();
        Wait.until(form::isFinishing);

        FinancingListActivity list = follow(form, FinancingListActivity.class);
        // Waits for the one card, then idles so the pager lays it out before its text is read.
        Wait.until(() -> cards(list).getAdapter().getCount() == 1);
        Wait.idle(300);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_fanacing_list).getVisibility());
        assertEquals("鲜果贸易公司", corpName(cards(list), 0));
        // An unhandled application's card keeps its check button hidden, invisible rather than
        // gone.
        assertEquals(View.INVISIBLE, card(cards(list), "鲜果贸易公司").findViewById(R.id.check_btn).getVisibility());

        // now the "mine" entry goes straight to the list
        MainTwoActivity again = tapFinancingInMine();
        // With an application on file, the entry starts the list directly; the loop skips any
        // other screen started first.
        Wait.until(() -> {
            Intent next = shadowOf(again).getNextStartedActivity();
            return next != null && FinancingListActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void formRefusesEmptyFieldsBadPhoneBadAmountAndWrongCode() throws Exception {
        LoginSteps.registerAndLogin("13933330002");
        // logged in without an application, the "mine" entry opens the advert
        MainTwoActivity main = tapFinancingInMine();
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        FinancingAdvAct advert = follow(main, FinancingAdvAct.class);
        advert.findViewById(R.id.iv_add).performClick();
        FinancingFormActivity form = follow(advert, FinancingFormActivity.class);
        View sms = form.findViewById(R.id.tv_getSmsCode_financing_form);
        View submit = form.findViewById(R.id.iv_submit_form);
        // The SMS button first checks that a phone is given, then that it is well formed.
        sms.performClick();
        waitForToast("请输入手机号码！");
        type(form, R.id.et_phoneNumber_financing_form, "23933330002");
        sms.performClick();
        waitForToast("请输入正确的手机号码！");

        // Submit checks the fields in order: company, contact, amount, code, then the phone again
        // (still the bad one), then the amount's form. Each failure shows its own toast and stops
        // there.
        submit.performClick();
        waitForToast("请输入企业名称！");
        type(form, R.id.et_companyName_financing_form, "粮油公司");
        submit.performClick();
        waitForToast("请输入联系人姓名！");
        type(form, R.id.et_personName_financing_form, "孙七");
        submit.performClick();
        waitForToast("请输入融资金额！");
        type(form, R.id.et_financingMoney_financing_form, "0800");
        submit.performClick();
        waitForToast("请输入验证码！");
        type(form, R.id.et_inputSmsCode_financing_form, "000000");
        submit.performClick();
        waitForToast("请输入正确的手机号码！");
        type(form, R.id.et_phoneNumber_financing_form, "13933330002");
        submit.performClick();
        // 0800 is refused as an amount because of its leading zero, while 800, below, passes the
        // screen's checks.
        waitForToast("请输入正确的融资金额！");

        // a code the server never sent is refused by it
        type(form, R.id.et_financingMoney_financing_form, "800");
        submit.performClick();
        waitForToast("验证码错误");
        // The form stays open, and the server holds no application for this seller.
        assertFalse(form.isFinishing());
        assertEquals(0, applications("13933330002").length());
    }

    @Test
    public void handledApplicationIsCheckedAndDeletedFromItsCard() throws Exception {
        LoginSteps.registerAndLogin("13933330003");
        String first = apply("13933330003", "蔬菜合作社");
        apply("13933330003", "水产商行");
        // Marks the first application handled, with a remark; its card then shows the remark and a
        // check button.
        TestServer.get().setFinancingStatus(first, 1, "已放款");
        // Built directly, since the seller is already logged in.
        FinancingListActivity list = Robolectric.buildActivity(FinancingListActivity.class).setup().get();
        Wait.until(() -> cards(list).getAdapter().getCount() == 2);
        Wait.idle(300);
        // the second card shows its amount before it is paged to
        assertEquals("2000", ((TextView) card(cards(list), "蔬菜合作社").findViewById(R.id.card_text)).getText().toString());
        // newest first: the handled one is the second card, with its remark and check button
        cards(list).setCurrentItem(1, false);
        // Paged without scrolling; the idle lets the pager lay out the page.
        Wait.idle(300);
        assertEquals("蔬菜合作社", corpName(cards(list), 1));
        CardView handled = card(cards(list), "蔬菜合作社");
        assertEquals(View.VISIBLE, handled.findViewById(R.id.check_btn).getVisibility());
        assertEquals("已放款", ((TextView) handled.findViewById(R.id.tv_disposeDetail_financing03)).getText().toString());
        // The check button deletes the handled application on the server, and then the card leaves
        // the pager.
        handled.findViewById(R.id.check_btn).performClick();
        Wait.until(() -> applications("13933330003").length() == 1);
        // the card goes away and the other slides into its place
        Wait.until(() -> cards(list).getAdapter().getCount() == 1);
        assertEquals("水产商行", corpName(cards(list), 0));
    }

    @Test
    public void olderCardListShowsTheApplicationsAsCards() throws Exception {
        LoginSteps.registerAndLogin("13933330004");
        apply("13933330004", "干货批发部");
        apply("13933330004", "肉类加工厂");
        // The older list screen shows the same applications as cards, newest first, and hides the
        // handling section on unhandled ones.
        FinancingAct05 older = Robolectric.buildActivity(FinancingAct05.class).setup().get();
        Wait.until(() -> cards(older).getAdapter().getCount() == 2);
        Wait.idle(300);
        assertEquals("肉类加工厂", corpName(cards(older), 0));
        assertEquals(View.GONE, card(cards(older), "肉类加工厂").findViewById(R.id.ll_dispose_item_financing03).getVisibility());
        assertEquals("2000", ((TextView) card(cards(older), "干货批发部").findViewById(R.id.card_text)).getText().toString());

        // Its submit button opens the form and closes this list.
        older.findViewById(R.id.iv_submit_financingAct03).performClick();
        follow(older, FinancingFormActivity.class);
        assertTrue(older.isFinishing());
    }
}
