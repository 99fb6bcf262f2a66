/*
 * Drives the seller app's home screen under Robolectric against the local TestServer. A seller
 * account is created and logged in, and the home activity is built from the intent that the login
 * started. Each test then clicks through the manage, messages and settings tabs, the
 * settlement-card list and a few standalone screens, checking the text shown, the activities
 * started, the stored config values and the server's own records. home() fills the phone and
 * personId fields that later assertions read. shown() and rows() look up the tab fragment
 * currently shown and the list data beneath any header or footer wrapper.
 */
package com.fentavio.market;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.CardBound.CardBoundAct01;
import com.fentavio.market.seller.activity.CardBound.CardBoundAct02;
import com.fentavio.market.seller.activity.DynamicPriceAct.DynamicPriceAct01;
import com.fentavio.market.seller.activity.ExtractMoneyAct.ExtractMoneyAct01;
import com.fentavio.market.seller.activity.FinancingAct.FinancingAct01;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.FragmentInfo;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.FragmentManage;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.FragmentSet;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.InfoPage.MarketDynamicAct01;
import com.fentavio.market.seller.activity.InfoPage.WebViewAct01;
import com.fentavio.market.seller.activity.LoginAct.LoginAct04;
import com.fentavio.market.seller.activity.MyBillAct.BillMyAct01;
import com.fentavio.market.seller.activity.MyOrderAct.OrderMyAct02;
import com.fentavio.market.seller.activity.PayInformationAct.PayInformListAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductLaunchAct01;
import com.fentavio.market.seller.activity.RealnameAuthenticationAct.RealNameAuthenticationAct01;
import com.fentavio.market.seller.activity.RepairsAct.RepairsWebAct01;
import com.fentavio.market.seller.activity.SetPage.AccountAndSafeAct01;
import com.fentavio.market.seller.activity.SetPage.MessageInformAct01;
import com.fentavio.market.seller.activity.SetPage.ShopSetAct01;
import com.fentavio.market.seller.activity.ShopManageAct.ShopManageAct01;
import com.fentavio.market.seller.activity.ShopPreviewAct.ShopPreviewAct01;
import com.fentavio.market.seller.activity.core.BaseListActivity;
import com.fentavio.market.seller.activity.util.NetURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static com.fentavio.market.Seller.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 1's home (J32) with its manage (J33), messages (J34, J28-J30) and settings (J35) tabs,
 * the settlement cards (J36) and the screens nothing starts (J31, J37, J38).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Set by home(), or directly in myMessagesLoadTheirNextPage, and read by later checks such as
     * the masked phone and the message query; tests that open screens without that path leave them
     * null.
     */
    private String phone, personId;

    @Before
    public void setUp() {
        // Only the call's side effect is used here; later code fetches the server again through
        // TestServer.get() whenever it needs it.
        TestServer.get();
        freshApp();
    }

    /** A verified seller with a shop, logged in; gives home as the login opened it. */
    private ActivityController<MainAct> home(Intent extras) throws Exception {
        phone = newPhone();
        personId = make(phone, true, true);
        // The login must have started MainAct, and next returns that started intent; the caller's
        // extras are merged into it, so a test can ask for a tab ("1" with "msg" or "set") on top
        // of whatever the login passed.
        Intent started = next(login(phone, PASSWORD), MainAct.class);
        // setup() runs create, start and resume, so the tab fragment is attached before the test
        // looks it up.
        return Robolectric.buildActivity(MainAct.class, started.putExtras(extras)).setup();
    }

    private static Fragment shown(MainAct main) {
        // Returns whatever fragment fills the main container at the moment of the call, so tests
        // call it again after each tab switch instead of reusing an older result.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
    }

    private static ListAdapter rows(ListView list) {
        // The cast only succeeds because these lists carry a header or footer; unwrapping gives
        // the data rows alone, so counts and indexes here leave out the footer that
        // myMessagesLoadTheirNextPage clicks.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void manageTabShowsShopBalancesAndFeesAndOpensEachEntry() throws Exception {
        MainAct main = home(new Intent()).get();
        // With no tab extra, home opens on the manage tab.
        assertTrue(shown(main) instanceof FragmentManage);
        // isInLogin is a static flag left at 1 by the login; destroying home sets it back to 0, as
        // homeSwitchesTabsOpensTheAskedTabAndIgnoresBack checks.
        assertEquals(1, NetURL.isInLogin);
        View tab = shown(main).getView();
        // The shop name, the balance and the day's remaining withdrawal count arrive
        // asynchronously, so the test polls until all three are filled before it checks anything
        // else.
        Wait.until(() -> "鲜果铺".equals(text(tab, R.id.tv_shopname_fragmentmanage)) && "500.0".equals(text(tab, R.id.et_password_rpw03))
                && "3".equals(text(tab, R.id.tv_extractlimit_fragment)));
        // The phone is masked as its first three digits, three asterisks, then everything from
        // index 7 on; for example 13812345678 shows as 138***5678.
        assertEquals(phone.substring(0, 3) + "***" + phone.substring(7), text(tab, R.id.tv_shopphone_fragmentmanage));
        // The same balance appears as 500.0 in the field above and as 500.00 here, so the two
        // views format the number differently.
        assertEquals("500.00", text(tab, R.id.et_lmcard));
        assertEquals("0.00", text(tab, R.id.et_rhcard));
        // the fee notices made at registration, shown while the pay flag is set
        assertEquals("3", text(tab, R.id.tv_feeCount_fragmentmanage));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_payInform_fragmentmanage).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_financingInform_fragmentmanage).getVisibility());
        // The stored financing_flag is already "1" while the financing hint stays hidden; the hint
        // only appears after the push at the end of this test.
        assertEquals("1", config().getString("financing_flag", ""));

        // Each pair is a clickable view id and the activity it must start, checked in order with
        // one start per click.
        Object[][] entries = {
                {R.id.iv_logo_mf01, ShopSetAct01.class},
                {R.id.tv_toshoppreview_fragmentmanage, ShopPreviewAct01.class},
                {R.id.ll_myorder_manafra, OrderMyAct02.class},
                {R.id.ll_mybill_manafra, BillMyAct01.class},
                {R.id.ll_changeprice_manafra, DynamicPriceAct01.class},
                {R.id.ll_productlaunch_fm, ProductLaunchAct01.class},
                {R.id.ll_productmanage_manafra, ShopManageAct01.class},
                {R.id.ll_cardbound_manafra, CardBoundAct01.class},
                {R.id.ll_extract_fragment, ExtractMoneyAct01.class},
        };
        for (Object[] entry : entries) {
            tab.findViewById((Integer) entry[0]).performClick();
            next(main, (Class<?>) entry[1]);
        }
        tab.findViewById(R.id.ll_payInfo_fragmentmanage).performClick();
        next(main, PayInformListAct01.class);
        // Opening the pay information list stores payInformFlag as "false" and hides the badge at
        // once, without a reload.
        assertEquals("false", config().getString("payInformFlag", ""));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_payInform_fragmentmanage).getVisibility());

        // financing and repairs ask the server first
        tab.findViewById(R.id.ll_financing_fragmentmanage).performClick();
        // These two entries start their screen only after a server reply, so the test waits until
        // a start is pending before checking its type.
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, FinancingAct01.class);
        assertEquals(View.GONE, tab.findViewById(R.id.tv_NEW_fragmentmanage).getVisibility());
        tab.findViewById(R.id.ll_repairs_manafra).performClick();
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The repairs page receives isList "1", and the entry is clickable again once the request
        // has returned.
        assertEquals("1", next(main, RepairsWebAct01.class).getStringExtra("isList"));
        assertTrue(tab.findViewById(R.id.ll_repairs_manafra).isClickable());

        // a push shows the financing hint
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app().getPackageName()));
        Wait.idle(100);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_financingInform_fragmentmanage).getVisibility());
    }

    @Test
    public void withdrawalNeedsABalance() throws Exception {
        String unverified = newPhone();
        make(unverified, false, true);
        // A seller who is not verified is sent to real-name authentication instead of home, so
        // MainAct is started directly below.
        next(login(unverified, PASSWORD), RealNameAuthenticationAct01.class);
        // Begins watching before MainAct is created, so that settle() below covers the requests
        // fired while the tab loads.
        Requests.watch();
        // The financinInfoFlag extra set to "1" shows the financing hint from the start, unlike
        // the home() path, where it stays hidden until a push arrives.
        MainAct main = start(MainAct.class, new Intent().putExtra("financinInfoFlag", "1"));
        View tab = shown(main).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_financingInform_fragmentmanage).getVisibility());
        // the balance and the day's withdrawals left come in two answers
        Requests.settle();
        assertEquals("0.0", text(tab, R.id.et_password_rpw03));
        // With the balance at 0.0, tapping the withdrawal entry shows this toast.
        clickForToast(main, R.id.ll_extract_fragment, "余额为0，无法提现!");
    }

    @Test
    public void homeSwitchesTabsOpensTheAskedTabAndIgnoresBack() throws Exception {
        ActivityController<MainAct> controller = home(new Intent());
        MainAct main = controller.get();
        // Each radio click is followed by a 100 ms idle, so the fragment change has happened
        // before shown() is read.
        main.findViewById(R.id.radiogroup_info).performClick();
        Wait.idle(100);
        assertTrue(shown(main) instanceof FragmentInfo);
        main.findViewById(R.id.radiogroup_set).performClick();
        Wait.idle(100);
        assertTrue(shown(main) instanceof FragmentSet);
        main.findViewById(R.id.radiogroup_manage).performClick();
        Wait.idle(100);
        assertTrue(shown(main) instanceof FragmentManage);
        // Back on home is ignored: the activity does not start finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());

        Wait.idle(100);
        // The "1" extra picks the tab at start: "msg" opens messages and "set" opens settings.
        assertTrue(shown(start(MainAct.class, new Intent().putExtra("1", "msg"))) instanceof FragmentInfo);
        MainAct settings = start(MainAct.class, new Intent().putExtra("1", "set"));
        Wait.idle(100);
        assertTrue(shown(settings) instanceof FragmentSet);

        // closing home ends the session; the login phone and password stay for the next login
        controller.pause().stop().destroy();
        assertEquals("", NetURL.authCode);
        assertEquals(0, NetURL.isInLogin);
        assertEquals("", config().getString("personId", null));
        assertEquals("", config().getString("shopname", null));
        assertEquals(phone, config().getString("loginphonenumber", ""));
    }

    @Test
    public void messagesTabListsMarketNoticesAndMyMessagesAndOpensANotice() throws Exception {
        MainAct main = home(new Intent().putExtra("1", "msg")).get();
        Wait.idle(100);
        View tab = shown(main).getView();
        ViewPager pager = tab.findViewById(R.id.vp_frafmentinfo);
        // Two pages: market notices first, then my messages at index 1.
        assertEquals(2, pager.getAdapter().getCount());
        // The pager creates its page views only after layout, so the test waits for both children
        // before finding either list by id.
        Wait.until(() -> pager.getChildCount() == 2);
        ListView notices = pager.findViewById(R.id.lv_mymsg);
        // The server holds two notices for the company, and both must appear as data rows.
        Wait.until(() -> rows(notices).getCount() == 2);
        View first = rows(notices).getView(0, null, notices);
        assertEquals("结算中心", text(first, R.id.tv_createname_mymsg));
        assertEquals("6月5日凌晨结算系统升级，暂停服务2小时。", text(first, R.id.tv_remark_mymsg));
        assertEquals("0", text(first, R.id.tv_readCount_mymsg));

        // opening a notice marks it read and shows its page
        first.findViewById(R.id.ll_tohtml).performClick();
        // Builds the page from the intent the tap started, so the test sees the URL it loads:
        // initUrl followed by the notice file path.
        WebViewAct01 page = start(WebViewAct01.class, next(main, WebViewAct01.class));
        assertEquals(NetURL.initUrl + "app-market-api/files/notice/T2.htm",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The read mark is checked on the server itself, by listing the notices for the same
        // company id that the login stores.
        Wait.until(() -> ask("v1/notice/list", "{personId:'x', companyId:'9d4b7f8fd9c9423aa46ab20abecee3ff'}").contains("\"readCount\":1"));

        // my messages: the welcome and the fee notices; a tap marks one read
        tab.findViewById(R.id.ist_mineMessage).performClick();
        Wait.idle(500);
        // Tapping the second tab item moves the pager to page 1 and shows that tab's tag view.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ist_mineMessage).findViewById(R.id.tagView).getVisibility());
        ListView mine = pager.findViewById(R.id.lv_merketmsg);
        // Four rows: the welcome and the three fee notices from registration, with the welcome
        // fourth, at index 3.
        Wait.until(() -> rows(mine).getCount() == 4);
        View welcome = rows(mine).getView(3, null, mine);
        assertEquals("欢迎入驻", text(welcome, R.id.iv_title_page));
        // The row is index 3 among the data rows, but position 4 is passed, so the item listener
        // receives a position that counts one entry ahead of the data.
        mine.performItemClick(welcome, 4, 0);
        // Success is read from the server's message list for this person, which must now hold a
        // message with isRead 1.
        Wait.until(() -> ask("v1/msg/list", "{personId:'" + personId + "'}").contains("\"isRead\":1"));
    }

    @Test
    public void messagesTabShowsTheFirstPageOfNoticesAgainAfterSwitchingTabs() throws Exception {
        MainAct main = home(new Intent().putExtra("1", "msg")).get();
        Wait.idle(100);
        ViewPager pager = shown(main).getView().findViewById(R.id.vp_frafmentinfo);
        Wait.until(() -> pager.getChildCount() == 2);
        ListView notices = pager.findViewById(R.id.lv_mymsg);
        Wait.until(() -> rows(notices).getCount() == 2);
        // Watching starts only after the first load has finished, so settle() covers just the
        // reload caused by returning to the tab.
        Requests.watch();
        main.findViewById(R.id.radiogroup_manage).performClick();
        Wait.idle(100);
        main.findViewById(R.id.radiogroup_info).performClick();
        Wait.idle(100);
        ViewPager again = shown(main).getView().findViewById(R.id.vp_frafmentinfo);
        Wait.until(() -> again.getChildCount() == 2);
        Requests.settle();
        // After coming back the list holds the same two notices, not the first load's rows added a
        // second time.
        assertEquals(2, rows((ListView) again.findViewById(R.id.lv_mymsg)).getCount());
    }

    @Test
    public void myMessagesLoadTheirNextPage() throws Exception {
        phone = newPhone();
        personId = make(phone, true, true);
        // seven paid orders add seven messages to the four of the registration
        String product = new org.json.JSONObject(TestServer.post("v1/seller/publish", "{personId:'" + personId + "', pName:'苹果', price:5}")).getString("id");
        for (int i = 1; i <= 7; i++) {
            // Each order is created for one item at a price of 5 and then paid through the server,
            // which adds a message for the seller.
            String order = new org.json.JSONObject(TestServer.post("v1/seller/code",
                    "{personId:'" + personId + "', pId:'" + product + "', total:1, realPay:5}")).getString("id");
            TestServer.get().payOrder(order, "买家", "13900009999");
        }
        // Logs in only after the orders exist, so the messages tab can read all eleven messages.
        MainAct main = start(MainAct.class, next(login(phone, PASSWORD), MainAct.class).putExtra("1", "msg"));
        Wait.idle(100);
        ViewPager pager = shown(main).getView().findViewById(R.id.vp_frafmentinfo);
        Wait.until(() -> pager.getChildCount() == 2);
        ListView mine = pager.findViewById(R.id.lv_merketmsg);
        // Eleven messages exist but ten rows load, so the first page holds ten.
        Wait.until(() -> rows(mine).getCount() == 10);
        // the footer under the list loads more; a lost answer is told and the same page comes next
        HeaderViewListAdapter all = (HeaderViewListAdapter) mine.getAdapter();
        // Only the next msg/list call fails, so the first footer tap gets the network-error toast
        // and the retry succeeds.
        TestServer.get().failNext("v1/msg/list");
        // Clearing toasts keeps an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        ((ViewGroup) all.getView(all.getCount() - 1, null, mine)).getChildAt(0).performClick();
        Wait.until(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
        ((ViewGroup) all.getView(all.getCount() - 1, null, mine)).getChildAt(0).performClick();
        // The retry asks for the same second page again and adds exactly one row; at index 10 it
        // is the registration welcome.
        Wait.until(() -> rows(mine).getCount() == 11);
        assertEquals("欢迎入驻", text(rows(mine).getView(10, null, mine), R.id.iv_title_page));
    }

    @Test
    public void settingsTabShowsTheShopOpensItsEntriesAndLogsOut() throws Exception {
        MainAct main = home(new Intent().putExtra("1", "set")).get();
        Wait.idle(100);
        View tab = shown(main).getView();
        // The shop name and the totalbalance config value are both loaded asynchronously; the wait
        // needs both before the phone is checked.
        Wait.until(() -> "鲜果铺".equals(text(tab, R.id.tv_shopname_sf)) && "500.0".equals(config().getString("totalbalance", "")));
        // Same masking as the manage tab: three digits, three asterisks, then from index 7 on.
        assertEquals(phone.substring(0, 3) + "***" + phone.substring(7), text(tab, R.id.tv_phonenumber_sf));
        Object[][] entries = {
                {R.id.ll_shopset_fragmentset, ShopSetAct01.class},
                {R.id.ll_infoset_fragmentset, MessageInformAct01.class},
                {R.id.ll_accountandsafe_fragmentset, AccountAndSafeAct01.class},
        };
        for (Object[] entry : entries) {
            tab.findViewById((Integer) entry[0]).performClick();
            next(main, (Class<?>) entry[1]);
        }

        // Exit blanks authCode, merchantId and totalbalance during the click itself, before the
        // login start and the finishing home are checked.
        tab.findViewById(R.id.tv_exit_fragmentset).performClick();
        assertEquals("", NetURL.authCode);
        assertEquals("", config().getString("merchantId", null));
        assertEquals("", config().getString("totalbalance", null));
        next(main, LoginAct04.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void settlementCardsAreListedWithTheLastFourDigits() throws Exception {
        // Called only for the login it performs; the card list is started directly, not through
        // the manage tab.
        home(new Intent());
        CardBoundAct01 cards = start(CardBoundAct01.class, new Intent());
        assertEquals("结算卡管理", ((com.fentavio.market.view.Toolbar) cards.findViewById(R.id.toolbar)).getTitleText().getText().toString());
        ListView list = cards.findViewById(R.id.lv_cardbound_cb01);
        // The cards load asynchronously: a main card and a bank card, each showing 0001 as its
        // last four digits.
        Wait.until(() -> list.getAdapter().getCount() == 2);
        View main = list.getAdapter().getView(0, null, list), bank = list.getAdapter().getView(1, null, list);
        assertEquals("主卡", text(main, R.id.tv_item_cardname_cardbound));
        assertEquals("0001", text(main, R.id.tv_item_cardnumber_cardbound));
        assertEquals("银行卡", text(bank, R.id.tv_item_cardname_cardbound));
        assertEquals("0001", text(bank, R.id.tv_item_cardnumber_cardbound));
    }

    @Test
    public void screensNothingStartsOpenWhenTheHostStartsThem() {
        // No login is needed here; each screen is started directly.
        MarketDynamicAct01 dynamic = start(MarketDynamicAct01.class, new Intent());
        dynamic.findViewById(R.id.tv_showdialog_marketdynamic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing a fruit option leaves the dialog open; only cancel closes it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_fruit_dialog).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel_dialog).performClick();
        assertFalse(dialog.isShowing());

        // These two screens are only checked to inflate some content into the activity's root
        // view.
        assertTrue(((ViewGroup) start(CardBoundAct02.class, new Intent()).findViewById(android.R.id.content)).getChildCount() > 0);
        assertTrue(((ViewGroup) start(BaseListActivity.class, new Intent()).findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
