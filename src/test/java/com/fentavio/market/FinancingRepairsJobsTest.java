/*
 * Drives the seller app's financing screens and repairs web page under Robolectric against the
 * test server. Each test creates a seller with R1Seller and seeds applications or repair orders
 * through TestServer.post, using the same JSON the app sends. It then opens activities from the
 * home screen or builds them directly, and checks views, toasts, started intents and what the
 * server lists afterwards. The server is fetched before each test and the seller is logged out
 * after it, so no session carries into the next test. Network replies, countdowns and rising
 * numbers arrive asynchronously, so results are polled with Wait.until or awaited with Wait.idle.
 */
package com.fentavio.market;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.FinancingAct.FinancingAct01;
import com.fentavio.market.seller.activity.FinancingAct.FinancingAct02;
import com.fentavio.market.seller.activity.FinancingAct.FinancingAct03;
import com.fentavio.market.seller.activity.FinancingAct.FinancingAct04;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.RepairsAct.RepairsWebAct01;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingAct05;
import com.fentavio.market.seller.activity.util.NetURL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 1's financing (J9-J12 with CardView, RiseNumberTextView, ClipViewPager and the pager
 * adapters) and its repairs web page (J13), from the home or started by the host.
 */
@RunWith(RobolectricTestRunner.class)
public class FinancingRepairsJobsTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        R1Seller.logout();
    }

    /**
     * Casts the view to TextView, so it also reads EditText fields, as at the amount check; a
     * missing id fails with a NullPointerException rather than an assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Compares only the latest toast, so a wait proves a new toast only when the expected text
     * differs from the previous one; every consecutive expectation in the form test differs.
     */
    private static void waitToast(String text) throws Exception {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Every field is overwritten, so an empty string clears whatever an earlier step typed.
     */
    private static void fill(Activity form, String company, String name, String amount, String phone, String code) {
        ((EditText) form.findViewById(R.id.et_companyName_financingAct02)).setText(company);
        ((EditText) form.findViewById(R.id.et_personName_financingAct02)).setText(name);
        ((EditText) form.findViewById(R.id.et_financingMoney_financingAct02)).setText(amount);
        ((EditText) form.findViewById(R.id.et_phoneNumber_financingAct02)).setText(phone);
        ((EditText) form.findViewById(R.id.et_inputSmsCode_financingAct02)).setText(code);
    }

    /** An application made on the server as the form sends it; handled ones get the staff's remark. */
    private static String apply(R1Seller seller, String company, int amount, boolean handled) throws Exception {
        // Asks the server for a code for the fixed phone with type 1, so that lastSmsCode has a
        // value to put in the smsCode field below.
        TestServer.post("v1/getvalidator", "{\"phone\":\"13712345678\",\"type\":1}");
        // The amount goes in as a JSON number, not a string; the reply's "id" names the new
        // application.
        String res = TestServer.post("v1/seller/financing/add", "{\"personId\":\"" + seller.personId + "\",\"companyName\":\"" + company
                + "\",\"personName\":\"王五\",\"amount\":" + amount + ",\"phone\":\"13712345678\",\"smsCode\":\""
                + TestServer.get().lastSmsCode("13712345678") + "\"}");
        String id = new JSONObject(res).getString("id");
        // Only handled applications get status 1 with the remark 已放款; the screens show that remark
        // and offer deletion only for these.
        if (handled) TestServer.get().setFinancingStatus(id, 1, "已放款");
        return id;
    }

    /**
     * Reads the seller's applications from the "order" array; tests poll it because deletions made
     * by the screens reach the server asynchronously.
     */
    private static JSONArray applications(R1Seller seller) throws Exception {
        return new JSONObject(TestServer.post("v1/seller/financing/list", "{\"personId\":\"" + seller.personId + "\"}")).getJSONArray("order");
    }

    @Test
    public void applicationGoesFromHomeThroughIntroAndSmsCodeToTheApplicationCards() throws Exception {
        R1Seller.create(false);
        MainAct main = R1Seller.home();
        // With no applications yet, the financing entry opens the intro screen; the end of this
        // test shows that, once one exists, the same entry opens the cards screen.
        main.findViewById(R.id.ll_financing_fragmentmanage).performClick();
        FinancingAct01 intro = R1Seller.open(main, FinancingAct01.class);
        // The intro finishes as it starts the form, so going back from the form does not return to
        // it.
        intro.findViewById(R.id.bt_financingAct01).performClick();
        assertTrue(intro.isFinishing());
        FinancingAct02 form = R1Seller.open(intro, FinancingAct02.class);

        ((EditText) form.findViewById(R.id.et_phoneNumber_financingAct02)).setText("13712345670");
        TextView getCode = (TextView) form.findViewById(R.id.tv_getSmsCode_financingAct02);
        getCode.performClick();
        Wait.until(() -> TestServer.get().lastSmsCode("13712345670") != null);
        // A little over one second in, the button shows its countdown text and refuses clicks.
        Wait.idle(1100);
        assertTrue(getCode.getText().toString().startsWith("重新获取"));
        assertFalse(getCode.isClickable());
        // after a minute the code can be asked for again
        Wait.idle(60000);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // Submits the code the server actually sent; 1500 fits the four-digit amount limit.
        fill(form, "示例蔬菜行", "王五", "1500", "13712345670", TestServer.get().lastSmsCode("13712345670"));
        form.findViewById(R.id.bt_submit_financingAct02).performClick();
        // The progress overlay shows while the add request is in flight.
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_progress_financing02).getVisibility());
        final FinancingAct05 cards = R1Seller.open(form, FinancingAct05.class);
        assertTrue(form.isFinishing());
        // the application's card (CardView) with its company and amount
        Wait.until(() -> cards.findViewById(R.id.tv_companyName_item_financing03) != null);
        // Waits first because the card is inflated only after the list request returns.
        assertEquals("示例蔬菜行", text(cards, R.id.tv_companyName_item_financing03));
        assertEquals("1500", text(cards, R.id.card_text));

        // the home now goes straight to the cards
        MainAct again = R1Seller.home();
        again.findViewById(R.id.ll_financing_fragmentmanage).performClick();
        R1Seller.open(again, FinancingAct05.class);
    }

    @Test
    public void applicationFormChecksItsFieldsInOrder() throws Exception {
        R1Seller.create(false);
        // Built directly, so no home or intro screen is involved.
        FinancingAct02 form = Robolectric.buildActivity(FinancingAct02.class).setup().get();
        View getCode = form.findViewById(R.id.tv_getSmsCode_financingAct02);
        getCode.performClick();
        // Both phone checks run before any code request is made: an empty field and then a
        // seven-digit number each give their own toast.
        waitToast("请输入手机号码！");
        ((EditText) form.findViewById(R.id.et_phoneNumber_financingAct02)).setText("1371234");
        getCode.performClick();
        waitToast("请输入正确的手机号码！");

        // This loop submits through iv_submit_financingAct02, not the bt_submit button used in the
        // first test.
        View header = form.findViewById(R.id.iv_submit_financingAct02);
        // Each row holds five field values and the expected toast. Each row fills one more field,
        // so the toast names the first failing check. The order is company, name, amount, phone,
        // code, then phone format and amount format. Row 3 shows that an amount of "0" counts as
        // missing. Row 6 shows that the format checks run only after all fields are present. Row 7
        // rejects "0100" even though it has four digits.
        String[][] steps = {
                {"", "", "", "", "", "请输入企业名称！"},
                {"示例蔬菜行", "", "", "", "", "请输入联系人姓名！"},
                {"示例蔬菜行", "王五", "0", "", "", "请输入融资金额！"},
                {"示例蔬菜行", "王五", "100", "", "", "请输入手机号码！"},
                {"示例蔬菜行", "王五", "100", "13712345678", "", "请输入验证码！"},
                {"示例蔬菜行", "王五", "100", "1371234", "123456", "请输入正确的手机号码！"},
                {"示例蔬菜行", "王五", "0100", "13712345678", "123456", "请输入正确的融资金额！"}};
        for (String[] step : steps) {
            fill(form, step[0], step[1], step[2], step[3], step[4]);
            header.performClick();
            waitToast(step[5]);
        }
        // the amount takes four digits at most
        ((EditText) form.findViewById(R.id.et_financingMoney_financingAct02)).setText("123456");
        // Typing 123456 leaves 1234, because the field's length limit keeps the first four
        // characters.
        assertEquals("1234", text(form, R.id.et_financingMoney_financingAct02));

        // a code never sent is refused by the server; the form stays
        fill(form, "示例蔬菜行", "王五", "100", "13712345671", "000000");
        header.performClick();
        waitToast("验证码错误");
        assertEquals(View.GONE, form.findViewById(R.id.rl_progress_financing02).getVisibility());
        assertTrue(header.isClickable());
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void backFromTheFormGoesToTheCardsOnlyWhenOpenedFromTheList() throws Exception {
        R1Seller.create(false);
        // Without the flag extra, back just finishes the form.
        FinancingAct02 plain = Robolectric.buildActivity(FinancingAct02.class).setup().get();
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());

        // The list screen puts "1" under this key when it opens the form; the list test below
        // shows this. The flag makes back open the cards screen.
        FinancingAct02 fromList = Robolectric.buildActivity(FinancingAct02.class,
                new Intent().putExtra("financingAct03ToFinancingAct02_flag", "1")).setup().get();
        fromList.findViewById(R.id.iv_back_financingAct02).performClick();
        assertTrue(fromList.isFinishing());
        R1Seller.open(fromList, FinancingAct05.class);
    }

    @Test
    public void listScreenShowsTheApplicationsAndDeletesAHandledOne() throws Exception {
        R1Seller seller = R1Seller.create(false);
        // The second application is marked handled; it is made later and is listed first.
        apply(seller, "甲商行", 800, false);
        String handled = apply(seller, "乙商行", 1200, true);
        FinancingAct03 list = Robolectric.buildActivity(FinancingAct03.class).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rcv_financingAct03);
        // The list starts empty and fills once the list request returns.
        Wait.until(() -> rows.getChildCount() == 2);
        View first = rows.getChildAt(0);
        View second = rows.getChildAt(1);
        assertEquals("乙商行", text(first, R.id.tv_companyName_item_financing03));
        // Handled rows show the remove icon and the remark. Unhandled rows hide the icon as
        // INVISIBLE, which keeps its space, and the remark row as GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_remove_itemFinancing03).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_dispose_item_financing03).getVisibility());
        assertEquals("已放款", text(first, R.id.tv_disposeDetail_financing03));
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_remove_itemFinancing03).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.ll_dispose_item_financing03).getVisibility());
        // the amounts rise to their value in two seconds
        Wait.idle(2500);
        assertEquals("1200", text(first, R.id.rntv_item_financing03));
        assertEquals("800", text(second, R.id.rntv_item_financing03));

        // The adapter drops the row at once, while the server deletion is polled.
        first.findViewById(R.id.iv_remove_itemFinancing03).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        Wait.until(() -> applications(seller).length() == 1);
        assertFalse(applications(seller).toString().contains(handled));

        // The list's submit icon finishes the list and opens the form with flag "1".
        list.findViewById(R.id.iv_submit_financingAct03).performClick();
        assertTrue(list.isFinishing());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FinancingAct02.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("financingAct03ToFinancingAct02_flag"));
    }

    @Test
    public void pagerScreenShowsTheApplicationsAsPagesAndDeletesAHandledOne() throws Exception {
        R1Seller seller = R1Seller.create(false);
        apply(seller, "甲商行", 800, false);
        String handled = apply(seller, "乙商行", 1200, true);
        FinancingAct04 pages = Robolectric.buildActivity(FinancingAct04.class).setup().get();
        final ViewPager pager = (ViewPager) pages.findViewById(R.id.viewpager);
        // The pager also waits for both pages to exist as children, so both can be read later by
        // position.
        Wait.until(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        // Gives the first page's number its two seconds to rise to 1200.
        Wait.idle(2500);
        View first = pager.getChildAt(0);
        assertEquals("乙商行", text(first, R.id.tv_companyName_item_financing03));
        assertEquals("1200", text(first, R.id.rntv_item_financing03));

        // the second page rises when it is selected
        pager.setCurrentItem(1);
        Wait.idle(2500);
        View second = pager.getChildAt(1);
        assertEquals("甲商行", text(second, R.id.tv_companyName_item_financing03));
        assertEquals("800", text(second, R.id.rntv_item_financing03));
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_remove_itemFinancing03).getVisibility());

        // Returns to page 0 before deleting from it; the toast and the smaller adapter count are
        // both in place right after the click.
        pager.setCurrentItem(0);
        Wait.idle(500);
        first.findViewById(R.id.iv_remove_itemFinancing03).performClick();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getAdapter().getCount());
        Wait.until(() -> applications(seller).length() == 1);
        assertFalse(applications(seller).toString().contains(handled));
        // After the pager rebuilds, the only page left, 甲商行, sits at child 0.
        Wait.idle(500);
        assertEquals("甲商行", text(pager.getChildAt(0), R.id.tv_companyName_item_financing03));
    }

    @Test
    public void cardOfAHandledApplicationShowsTheRemarkAndDeletesIt() throws Exception {
        R1Seller seller = R1Seller.create(false);
        apply(seller, "乙商行", 1200, true);
        final FinancingAct05 cards = Robolectric.buildActivity(FinancingAct05.class).setup().get();
        // The card view is inflated only after the list loads, so check_btn is absent until then.
        Wait.until(() -> cards.findViewById(R.id.check_btn) != null);
        View check = cards.findViewById(R.id.check_btn);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.ll_dispose_item_financing03).getVisibility());
        assertEquals("已放款", text(cards, R.id.tv_disposeDetail_financing03));
        // Pressing check on a handled card shows ll_board_financingAct03 and removes the
        // application on the server.
        check.performClick();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.ll_board_financingAct03).getVisibility());
        Wait.until(() -> applications(seller).length() == 0);

        // An unhandled card hides check_btn as INVISIBLE and the remark row as GONE.
        apply(seller, "甲商行", 800, false);
        final FinancingAct05 again = Robolectric.buildActivity(FinancingAct05.class).setup().get();
        Wait.until(() -> again.findViewById(R.id.check_btn) != null);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.check_btn).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_dispose_item_financing03).getVisibility());
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A non-200 reply fails the test here, before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body; an empty body throws NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** Calls the page's bridge on a thread of its own, as a WebView does, then runs what it posted. */
    private static void fromWebView(Runnable call) throws Exception {
        // A one-element array carries the failure out of the lambda, which can only capture
        // effectively final locals.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        thread.start();
        // Joins so the bridge call has returned before anything is checked.
        thread.join();
        // Rethrows on the test thread, because an exception on the worker thread would otherwise
        // not fail the test.
        if (thrown[0] != null) throw new AssertionError(thrown[0]);
        Wait.idle(10);
    }

    @Test
    public void repairsPageLoadsFromThisMachineAndItsBridgeAnswers() throws Exception {
        R1Seller seller = R1Seller.create(false);
        MainAct main = R1Seller.home();
        // With no repair orders, the entry loads index.html; the next test gets repairs_list.html
        // once an order exists.
        main.findViewById(R.id.ll_repairs_manafra).performClick();
        RepairsWebAct01 page = R1Seller.open(main, RepairsWebAct01.class);
        WebView web = (WebView) page.findViewById(R.id.webview_repairs01);
        String url = shadowOf(web).getLastLoadedUrl();
        // The address is built from the market.url system property plus the page path.
        assertEquals(System.getProperty("market.url") + "MyText04/index.html", url);
        // Fetches the page over HTTP to show it is served and calls the bridge's back().
        assertTrue(get(url).contains("android.back()"));

        // The bridge is registered under the name "android", the name the page's script calls.
        RepairsWebAct01.JsInteration bridge = (RepairsWebAct01.JsInteration) shadowOf(web).getJavascriptInterface("android");
        assertEquals(NetURL.authCode, bridge.getAuthCode());
        assertEquals(NetURL.terminalId, bridge.getTerminalId());
        assertEquals(seller.personId, bridge.getPersonId());
        assertEquals(seller.merchantId, bridge.getMerchantId());
        View progress = page.findViewById(R.id.ll_pb_repairs01);
        // Reporting 100% progress hides the progress layout; the bridge calls below then show and
        // hide it again.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        fromWebView(bridge::addProgress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        fromWebView(bridge::removeProgress);
        assertEquals(View.GONE, progress.getVisibility());
        // fun1FromAndroid toasts the text it is given.
        fromWebView(() -> bridge.fun1FromAndroid("已提交"));
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());

        // its own pages stay in the page, other addresses go to the phone's browser
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, System.getProperty("market.url") + "MyText04/repairs_list.html"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Called on the test thread, back() finishes the activity.
        bridge.back();
        assertTrue(page.isFinishing());
    }

    @Test
    public void repairsPageListsTheOrdersOnceThereAreSome() throws Exception {
        R1Seller seller = R1Seller.create(false);
        // One order is enough to switch the entry to the list page.
        TestServer.post("v1/seller/repair/add", "{\"personId\":\"" + seller.personId + "\",\"typeId\":\"R11\",\"address\":\"A区12号\","
                + "\"name\":\"王五\",\"phone\":\"13712345678\",\"content\":\"插座没电\"}");
        MainAct main = R1Seller.home();
        main.findViewById(R.id.ll_repairs_manafra).performClick();
        RepairsWebAct01 page = R1Seller.open(main, RepairsWebAct01.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview_repairs01)).getLastLoadedUrl();
        assertEquals(System.getProperty("market.url") + "MyText04/repairs_list.html", url);
        String html = get(url);
        // The list page reads the person id through the bridge and calls the repair list endpoint.
        assertTrue(html.contains("android.getPersonId()") && html.contains("v1/seller/repair/list"));
        assertTrue(main.findViewById(R.id.ll_repairs_manafra).isClickable());
    }
}
