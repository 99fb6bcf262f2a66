/*
 * Runs the card-bag screens of the second release against the test server on a device prepared by
 * Device. Each test registers a new seller, binds cards for it on the server and logs in from the
 * card-bag tab. It then drives the bag, a card's detail, its action sheet, its history and its
 * top-up screens. loginFromCardBag sets main and personId, and the later steps read them, so it
 * must run first in any test that uses them. Lists only make rows once the window is laid out, so
 * every read of the card rows goes through cards(), which lays out first.
 */
package com.fentavio.market;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.AliPay.PayTextActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct.AddCardActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct.CardBagDetailActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct.ConsumptionListActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct.PayActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct.PayFailedActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct.PaySuccessActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;
import com.fentavio.market.seller.activity.util.NetURL;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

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
 * The card bag tab (J14), binding a card (J25), its balances and action sheet (J26-J27), its
 * recharge and consumption history (J28) and topping it up (J29-J31), logged in from the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBagJobsTest {
    private Application app;
    /**
     * The main screen built by loginFromCardBag; its card-bag tab is reached through tab() and
     * cards().
     */
    private ActivityController<MainTwoActivity> main;
    /**
     * The seller registered by loginFromCardBag, sent in the tests' direct server calls.
     */
    private String personId;

    @Before
    public void setUp() {
        // Starts the server, grants the phone-state permission and sets the device id before any
        // screen is built.
        app = Device.prepare();
    }

    @After
    public void tearDown() {
        // Waits out animations and clears the static login state, which would otherwise carry into
        // the next test.
        Device.reset();
    }

    /**
     * Reads the text of the newest popup window. Some screens show their messages there instead of
     * in a toast, such as the top-up screen's amount prompt and the unbind result.
     */
    private String popupText() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return ((TextView) popup.getContentView().findViewById(R.id.text)).getText().toString();
    }

    /** Lays the screen out, so lists make their rows. */
    private static void layout(Activity screen) {
        // Without a measure and layout pass the ListView makes no child views and getChildCount
        // stays 0. The decor is measured at exactly 480 by 800.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    private static List<String> texts(ListView list, int id) {
        List<String> found = new ArrayList<>();
        // Reads only the rows the list has made as children, so it sees what is laid out, not the
        // whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            found.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return found;
    }

    private View tab() {
        // The tab's view is whatever fragment sits in the main container, so it is the card bag
        // only after the card-bag radio button has been clicked.
        return main.get().getSupportFragmentManager().findFragmentById(R.id.fl_container_main).getView();
    }

    private ListView cards() {
        layout(main.get());
        return tab().findViewById(R.id.lv_cardbag);
    }

    /** A new seller logs in from the card bag tab (its add button while logged out), back on the tab. */
    private void loginFromCardBag(String phone, String... boundCards) throws Exception {
        // The server side comes first, so the account and its cards already exist when the app
        // starts and logs in.
        personId = TestServer.register(phone, "abc123");
        for (String cardNo : boundCards) {
            TestServer.post("v1/card/bind", "{\"personId\":\"" + personId + "\",\"cardNo\":\"" + cardNo + "\",\"password\":\"" + password(cardNo) + "\"}");
        }
        main = Robolectric.buildActivity(MainTwoActivity.class, new Intent(app, MainTwoActivity.class)).setup();
        main.get().findViewById(R.id.radiogroup_cardbag).performClick();
        Wait.until(() -> tab().findViewById(R.id.lv_cardbag) != null);
        // While logged out, the tab's add button goes to the login screen and tags where it came
        // from with "cardBag" in the "form" extra.
        tab().findViewById(R.id.iv_add_card).performClick();
        Intent toLogin = next(main.get(), LoginActivity.class);
        assertEquals("cardBag", toLogin.getStringExtra("form"));
        LoginActivity login = start(LoginActivity.class, toLogin);
        // Waits until the login screen has taken the device id set by Device.prepare as its
        // terminal id before typing.
        Wait.until(() -> DEVICE_ID.equals(NetURL.terminalId));
        type(login, R.id.et_phonenumber_regist, phone);
        type(login, R.id.et_password_regist, "abc123");
        login.findViewById(R.id.circularButton_login).performClick();
        Wait.until(login::isFinishing);
        // Pausing and resuming the main screen is how the test gets the tab to show the logged-in
        // state.
        main.pause().resume();
        // With no cards bound there are no rows to wait for; those callers wait on the placeholder
        // instead.
        if (boundCards.length > 0) {
            Wait.until(() -> cards().getChildCount() == boundCards.length);
        }
    }

    private static String password(String cardNo) {
        // Card 6001000004 is bound with its own password, and every other card here uses 123456.
        return cardNo.equals("6001000004") ? "654321" : "123456";
    }

    /** Opens the card's detail from its row in the card bag. */
    private CardBagDetailActivity openCard(int row) throws Exception {
        // Clicking a row starts the detail; next checks the started intent's class, and start
        // builds the screen from it.
        cards().getChildAt(row).performClick();
        return start(CardBagDetailActivity.class, next(main.get(), CardBagDetailActivity.class));
    }

    @Test
    public void j14_j25_bindACardFromTheEmptyCardBag() throws Exception {
        // This seller has no cards, so the tab shows the placeholder instead of rows.
        loginFromCardBag("17706060601");
        // logged in without cards: the placeholder
        Wait.until(() -> tab().findViewById(R.id.rl_adv).getVisibility() == View.VISIBLE);
        tab().findViewById(R.id.iv_add_card).performClick();
        AddCardActivity add = start(AddCardActivity.class, next(main.get(), AddCardActivity.class));

        // The add screen checks the card number before the password, and only then asks the
        // server, which refuses a wrong password and leaves the screen open.
        add.findViewById(R.id.bt_submit).performClick();
        toast("请输入卡号！");
        type(add, R.id.et_card_number, "6003000003");
        add.findViewById(R.id.bt_submit).performClick();
        toast("请输入密码！");
        type(add, R.id.et_password, "000000");
        add.findViewById(R.id.bt_submit).performClick();
        toast("卡号或密码错误");
        assertFalse(add.isFinishing());

        type(add, R.id.et_password, "123456");
        add.findViewById(R.id.bt_submit).performClick();
        Wait.until(add::isFinishing);
        // The add screen finishing is the sign that the bind succeeded. After the reload the tab
        // shows one row of type 补贴卡 and hides the placeholder.
        main.pause().resume();
        Wait.until(() -> cards().getChildCount() == 1);
        assertEquals(View.GONE, tab().findViewById(R.id.rl_adv).getVisibility());
        assertEquals("补贴卡", texts(cards(), R.id.tv_card_type).get(0));
        assertEquals("No.*****3000003", texts(cards(), R.id.tv_card_num).get(0));
    }

    @Test
    public void j26_j27_detailShowsBalancesThenUnbindRemovesTheCard() throws Exception {
        // Card 6002000002 is listed in the bag as 副卡.
        loginFromCardBag("17706060602", "6002000002");
        assertEquals("副卡", texts(cards(), R.id.tv_card_type).get(0));
        CardBagDetailActivity detail = openCard(0);
        // The balances load after the screen opens, so the test waits on the first one. Its 250.00
        // equals the 200.00 and 50.00 fields below added together.
        Wait.until(() -> "¥250.00".equals(((TextView) detail.findViewById(R.id.tv_BlockBalacne)).getText().toString()));
        assertEquals("润恒城副卡", ((TextView) detail.findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals("No.**** ****002", ((TextView) detail.findViewById(R.id.tv_card_num)).getText().toString());
        assertEquals("¥200.00", ((TextView) detail.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("¥50.00", ((TextView) detail.findViewById(R.id.tv_avaBalance)).getText().toString());

        // the action sheet: cancel closes it; unbind, confirmed in the dialog
        detail.findViewById(R.id.iv_cancel_binding).performClick();
        // This reference is kept from the first opening and clicked again after the second, so the
        // sheet must be the same popup window shown again.
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.tv_cancel).performClick();
        Wait.until(() -> !sheet.isShowing());
        detail.findViewById(R.id.iv_cancel_binding).performClick();
        sheet.getContentView().findViewById(R.id.tv_cancelbinding).performClick();
        // The confirmation dialog is itself the newest popup window, and only its submit button
        // sends the unbind.
        View dialog = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("确定解除绑定吗？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_submit).performClick();
        Wait.until(detail::isFinishing);
        // Success closes the detail and reports 解绑成功！ in a popup, not a toast.
        assertEquals("解绑成功！", popupText());

        main.pause().resume();
        // After the reload no cards are left, so the placeholder shows and the list is gone.
        Wait.until(() -> tab().findViewById(R.id.rl_adv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab().findViewById(R.id.lv_cardbag).getVisibility());
    }

    @Test
    public void j27_j28_consumptionListPagesRechargesAndPayments() throws Exception {
        // Card 6001000005 is bound, and its history is then built directly on the server.
        loginFromCardBag("17706060603", "6001000005");
        // the card's history: a paid fee, ten paid recharges and a failed one
        String fees = TestServer.post("v1/seller/fee/list", "{\"personId\":\"" + personId + "\",\"status\":0}");
        // The regex keeps only the id of the fee entry with status 0 and the date the pattern
        // names, replacing the whole response with that id. If nothing matches, the response text
        // stays as it is.
        String feeId = fees.replaceAll("(?s).*?\"id\":\"([^\"]+)\",\"status\":0,\"date\":\"2024-06-02.*", "$1");
        TestServer.post("v1/seller/order/confirm", "{\"personId\":\"" + personId + "\",\"orderId\":\"" + feeId
                + "\",\"cardNo\":\"6001000005\",\"password\":\"123456\"}");
        // The recharge body has AMT as a placeholder for the amount, so each call only swaps a
        // number in.
        String recharge = "{\"personId\":\"" + personId + "\",\"cardNo\":\"6001000005\",\"amount\":AMT,\"payType\":\"ali\"}";
        TestServer.post("v1/card/recharge", recharge.replace("AMT", "0.5"));
        // The 0.50 recharge is completed as failed before the others exist, so only it is marked
        // failed. The ten recharges of 10 to 100 are then completed as paid.
        TestServer.get().completeRecharges("6001000005", false);
        for (int i = 1; i <= 10; i++) {
            TestServer.post("v1/card/recharge", recharge.replace("AMT", String.valueOf(i * 10)));
        }
        TestServer.get().completeRecharges("6001000005", true);

        assertEquals("主卡", texts(cards(), R.id.tv_card_type).get(0));
        CardBagDetailActivity detail = openCard(0);
        detail.findViewById(R.id.iv_cancel_binding).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_consume_detail).performClick();
        Intent toList = next(detail, ConsumptionListActivity.class);
        assertEquals("6001000005", toList.getStringExtra("cardNo"));
        ConsumptionListActivity history = start(ConsumptionListActivity.class, toList);
        PullToRefreshListView list = history.findViewById(R.id.lv_list);
        // There are twelve entries in all, the paid fee and eleven recharges, and the first page
        // holds ten.
        Wait.until(() -> list.getRefreshableView().getAdapter().getCount() == 10);

        // Pulling up from the list's end loads the next page, bringing in the remaining two.
        pull(history, list, false);
        Wait.until(() -> list.getRefreshableView().getAdapter().getCount() == 12);
        // the rows as the list's adapter binds them
        List<View> rows = new ArrayList<>();
        List<String> types = new ArrayList<>(), amounts = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Rows are bound from the adapter rather than read as children, since the twelve need
            // not all be laid out at 800 high. The order of entries is not fixed, so each is found
            // below by its type or amount.
            View row = list.getRefreshableView().getAdapter().getView(i, null, list.getRefreshableView());
            rows.add(row);
            types.add(((TextView) row.findViewById(R.id.tv_consumeType)).getText().toString());
            amounts.add(((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        }
        int paid = types.indexOf("消费"), failed = amounts.indexOf("+0.50"), credited = amounts.indexOf("+100.00");
        // The paid fee shows as a minus amount with no failed mark. The failed 0.50 recharge has
        // the mark, and the credited 100.00 has none and is drawn in the pay-green colour.
        assertEquals("-56.50", amounts.get(paid));
        assertEquals(View.GONE, rows.get(paid).findViewById(R.id.tv_pay_failed).getVisibility());
        assertEquals("充值", types.get(failed));
        assertEquals(View.VISIBLE, rows.get(failed).findViewById(R.id.tv_pay_failed).getVisibility());
        assertEquals(View.GONE, rows.get(credited).findViewById(R.id.tv_pay_failed).getVisibility());
        assertEquals(app.getResources().getColor(R.color.color_pay_green),
                ((TextView) rows.get(credited).findViewById(R.id.tv_amount)).getCurrentTextColor());

        // pulling down starts again from the first page
        Wait.idle(1100);
        pull(history, list, true);
        // The count falls from 12 back to the first page's 10.
        Wait.until(() -> list.getRefreshableView().getAdapter().getCount() == 10);
    }

    /** Drags the list down from its top (true) or up from its end (false) past the trigger. */
    private static void pull(Activity screen, PullToRefreshListView list, boolean down) {
        layout(screen);
        // The drag runs 500 pixels at x 100, from 100 to 600 for down and from 600 to 100 for up.
        float from = down ? 100 : 600, to = down ? 600 : 100;
        long t = System.currentTimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of one fifth each, 10 ms apart; going down, y is 200, 300, 400, 500 and
            // 600. The up event at 60 ms ends the drag where the last move did.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void j29_j31_topUpWithAlipayEndsUnpaidAndWeChatHandsOver() throws Exception {
        // This card's password is 654321, the one password() gives only to it.
        loginFromCardBag("17706060604", "6001000004");
        CardBagDetailActivity detail = openCard(0);
        detail.findViewById(R.id.bt_toPay).performClick();
        Intent toPay = next(detail, PayActivity.class);
        assertEquals("6001000004", toPay.getStringExtra("cardNo"));
        PayActivity pay = start(PayActivity.class, toPay);

        // The amount is checked on the screen: empty and 0 give the same popup message and start
        // no screen.
        pay.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入金额", popupText());
        type(pay, R.id.et_pay_amount, "0");
        pay.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入金额", popupText());

        // Alipay (the default): the order is made, the SDK reports nothing paid
        type(pay, R.id.et_pay_amount, "10");
        pay.findViewById(R.id.bt_submit).performClick();
        // The failed screen opens while the pay screen stays open for another try, and its back
        // button closes only itself.
        PayFailedActivity failed = start(PayFailedActivity.class, next(pay, PayFailedActivity.class));
        assertFalse(pay.isFinishing());
        failed.findViewById(R.id.bt_back).performClick();
        assertTrue(failed.isFinishing());

        // WeChat: the order is handed to the WeChat app and the screen closes
        pay.findViewById(R.id.ll_wx_pay).performClick();
        type(pay, R.id.et_pay_amount, "20.5");
        pay.findViewById(R.id.bt_submit).performClick();
        // Only the pay screen closing is checked here; the order itself is checked on the server
        // below.
        Wait.until(pay::isFinishing);

        // both orders are on the server; unpaid, they show as failed recharges
        TestServer.get().completeRecharges("6001000004", false);
        String list = TestServer.post("v1/card/recharge/list", "{\"personId\":\"" + personId + "\",\"cardNo\":\"6001000004\"}");
        // The list text is the assertion message, so a failure shows what the server returned;
        // status 20 is what both amounts, 10.0 and 20.5, must carry.
        assertTrue(list, list.contains("\"amt\":10.0,\"status\":20") && list.contains("\"amt\":20.5,\"status\":20"));
    }

    @Test
    public void j29_aCardNotBoundIsRefused() throws Exception {
        loginFromCardBag("17706060605");
        // The pay screen is opened straight away with a card this seller never bound, so the
        // server refuses the order and no screen is started.
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("cardNo", "6001000001"));
        type(pay, R.id.et_pay_amount, "10");
        pay.findViewById(R.id.bt_submit).performClick();
        toast("未绑定该卡");
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void j30_successScreenOpensAndCloses() {
        // Neither result screen needs a login, and each closes from its button.
        PaySuccessActivity success = start(PaySuccessActivity.class, new Intent());
        success.findViewById(R.id.bt_01).performClick();
        assertTrue(success.isFinishing());
        PayFailedActivity failed = start(PayFailedActivity.class, new Intent());
        failed.findViewById(R.id.iv_back).performClick();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void j24_payTestScreenOpensAndItsOrderIsNotPaid() throws Exception {
        // The test screen's button makes an order that is left unpaid, reported as a failure
        // toast.
        PayTextActivity screen = start(PayTextActivity.class, new Intent());
        screen.findViewById(R.id.bt_01).performClick();
        toast("支付失败");
    }
}
