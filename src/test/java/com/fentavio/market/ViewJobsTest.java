/*
 * Shows each custom view or popup from a screen that uses it, drives it with clicks, and checks
 * what the screen gets back. The covered parts are a product menu leading back to MainAct, a bill
 * month menu, message tabs, order steppers, a market wheel, the recharge amount filter, a card
 * sheet with its confirm popup, a comment box, an avatar sheet, a toggle button and a time alert.
 * Most tests first call R1Seller.create and seed data by posting to TestServer. Popups are fetched
 * as the application's latest PopupWindow after Wait.idle lets their animation run.
 */
package com.fentavio.market;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.MyBillAct.BillMyAct02;
import com.fentavio.market.seller.activity.MyOrderAct.OrderCreateAct01;
import com.fentavio.market.seller.activity.SetPage.ShopAddAddressAct01;
import com.fentavio.market.seller.activity.ShopManageAct.ShopDetailAct01;
import com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct.CardBagDetailActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct.ConsumptionListActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct.PayActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.NewsDetailActivity02;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.view.IndicatorSimpleTab;
import com.fentavio.market.seller.activity.view.MyToggleButton;
import com.fentavio.market.seller.activity.view.QuantityView;
import com.fentavio.market.seller.activity.view.QuantityView_add;
import com.fentavio.market.seller.activity.view.TimeSelectAlert;
import com.fentavio.market.view.MenuItemView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The area's views and popups (J20-J35), each shown from a screen that uses it and doing what
 * that screen relies on, and CashierInputFilter (J45) in the card recharge screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewJobsTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        // Each test gets the current Robolectric application, whose shadow lists the popups and
        // started screens.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // lets the last alert or toast finish its animation within this test
        Wait.idle(3000);
        R1Seller.logout();
    }

    /** The popup shown last, once its show animation has run. */
    private PopupWindow shown() {
        // Idles before looking the popup up, so the show animation has finished.
        // getLatestPopupWindow gives the newest popup of the whole application, so a caller must
        // not open another one first.
        Wait.idle(1000);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Waits the same second for the dismiss animation, then checks that the popup is closed.
     */
    private static void gone(PopupWindow popup) {
        Wait.idle(1000);
        assertFalse(popup.isShowing());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void sellerMenuOfTheProductPageLeadsToTheHomeTabs() throws Exception {
        R1Seller seller = R1Seller.create(false);
        // Publishes a product straight to the server, and its id becomes ShopDetailAct01's pid
        // extra.
        String pId = new JSONObject(TestServer.post("v1/seller/publish", "{\"personId\":\"" + seller.personId
                + "\",\"pName\":\"白菜\",\"price\":2.5}")).getString("id");
        // extras[i] pairs with items[i]. The message entry must pass "msg" and settings must pass
        // "set". The manage entry passes no "1" extra, and getStringExtra then returns null, which
        // matches the middle element.
        String[] extras = {"msg", null, "set"};
        int[] items = {R.id.msg, R.id.manage, R.id.set};
        for (int i = 0; i < 3; i++) {
            // A fresh detail screen for each round, because each menu click finishes the screen
            // that showed it.
            ShopDetailAct01 detail = Robolectric.buildActivity(ShopDetailAct01.class, new Intent().putExtra("pid", pId)).setup().get();
            detail.findViewById(R.id.bt_morebutton).performClick();
            shown().getContentView().findViewById(items[i]).performClick();
            assertTrue(detail.isFinishing());
            Intent home = shadowOf(detail).getNextStartedActivity();
            assertEquals(MainAct.class.getName(), home.getComponent().getClassName());
            assertEquals(extras[i], home.getStringExtra("1"));
        }
    }

    @Test
    public void monthMenuOfTheBillsOffersFourMonthsAndLoadsThePickedOne() throws Exception {
        R1Seller.create(false);
        BillMyAct02 bills = Robolectric.buildActivity(BillMyAct02.class).setup().get();
        bills.findViewById(R.id.iv_querymonth_mybill).performClick();
        PopupWindow menu = shown();
        // The four entries must read the current month and the three before it in MM/yyyy.
        // Calendar rolls over the year, so a current month of 02 gives 02, 01, then 12 and 11 of
        // the previous year, each with its icon hidden.
        int[] items = {R.id.miv_icon_01, R.id.miv_icon_02, R.id.miv_icon_03, R.id.miv_icon_04};
        Calendar month = Calendar.getInstance();
        SimpleDateFormat label = new SimpleDateFormat("MM/yyyy");
        for (int item : items) {
            MenuItemView view = (MenuItemView) menu.getContentView().findViewById(item);
            assertEquals(label.format(month.getTime()), view.text.getText().toString());
            assertEquals(View.GONE, view.icon.getVisibility());
            month.add(Calendar.MONTH, -1);
        }
        // The second entry is last month; tapping it closes the menu, and the bill screen's time
        // label changes to that month once its data loads, hence the polling wait.
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        menu.getContentView().findViewById(R.id.miv_icon_02).performClick();
        gone(menu);
        Wait.until(() -> label.format(previous.getTime()).equals(text(bills.getWindow().getDecorView(), R.id.tv_time_billmy02)));
    }

    @Test
    public void messageTabsMarkTheChosenOneAndResetTheOther() throws Exception {
        R1Seller.create(false);
        MainAct main = R1Seller.home();
        // Switches MainAct to the info tab; the idle lets the fragment transaction settle before
        // its view is read.
        main.findViewById(R.id.radiogroup_info).performClick();
        Wait.idle(500);
        View info = main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main).getView();
        IndicatorSimpleTab market = (IndicatorSimpleTab) info.findViewById(R.id.ist_marketMessage);
        IndicatorSimpleTab mine = (IndicatorSimpleTab) info.findViewById(R.id.ist_mineMessage);
        assertEquals("市场消息", market.getTextView().getText().toString());
        assertEquals("我的消息", mine.getTextView().getText().toString());
        // Before any choice, the mine tab's unread count is hidden.
        assertEquals(View.INVISIBLE, mine.getMessageCount().getVisibility());

        // The chosen tab takes the primary colour, shows its tag and stops being clickable; the
        // other turns gray, hides its tag and becomes clickable again.
        mine.performClick();
        Wait.idle(500);
        int primary = app.getResources().getColor(R.color.rhc_colorPrimary);
        assertEquals(primary, mine.getTextView().getCurrentTextColor());
        assertEquals(View.VISIBLE, mine.getTagView().getVisibility());
        assertFalse(mine.isClickable());
        assertEquals(View.INVISIBLE, market.getTagView().getVisibility());
        assertEquals(app.getResources().getColor(R.color.rhc_textColorGray), market.getTextView().getCurrentTextColor());
        assertTrue(market.isClickable());

        // Choosing the market tab reverses both states.
        market.performClick();
        Wait.idle(500);
        assertEquals(primary, market.getTextView().getCurrentTextColor());
        assertEquals(View.INVISIBLE, mine.getTagView().getVisibility());
        assertTrue(mine.isClickable());
    }

    @Test
    public void orderSteppersCountTheQuantityAndTheDiscountIntoTheTotal() throws Exception {
        R1Seller.create(false);
        Activity order = Robolectric.buildActivity(OrderCreateAct01.class, new Intent().putExtra("pId", "P1").putExtra("pName", "白菜")
                .putExtra("price", "2.5").putExtra("wunit", "500g").putExtra("weight", "500")).setup().get();
        QuantityView quantity = (QuantityView) order.findViewById(R.id.qv_productNum_createorder01);
        QuantityView_add discount = (QuantityView_add) order.findViewById(R.id.qv_noAddprice_createorder01);
        // Starts the quantity at 1; a left click leaves it at 1. Two right clicks give 3, and the
        // total reads 3 × 2.5 = 7.50 with two decimals.
        quantity.getCenter_tv().setText("1");
        quantity.findViewById(R.id.left_iv).performClick();
        assertEquals(1, quantity.getNowNum());
        quantity.findViewById(R.id.right_iv).performClick();
        quantity.findViewById(R.id.right_iv).performClick();
        assertEquals("3", quantity.getCenter_tv().getText().toString());
        assertEquals("7.50", text(order.getWindow().getDecorView(), R.id.tv_totalprice_createorder01));

        // One step of the discount stepper is 1.0, so the after-discount price is 7.50 − 1.00 =
        // 6.50. Two left clicks go to 0 and stay there, bringing the price back to 7.50.
        discount.findViewById(R.id.right_iv).performClick();
        assertEquals(1.0, discount.getNowNum(), 0.001);
        assertEquals("6.50", text(order.getWindow().getDecorView(), R.id.et_afterestprice_createorder01));
        discount.findViewById(R.id.left_iv).performClick();
        discount.findViewById(R.id.left_iv).performClick();
        assertEquals(0.0, discount.getNowNum(), 0.001);
        assertEquals("7.50", text(order.getWindow().getDecorView(), R.id.et_afterestprice_createorder01));
    }

    @Test
    public void discountStepperKeepsCountingUnderACommaLocale() {
        // Sets a locale that writes decimals with a comma, and restores it in finally so later
        // tests run unchanged. The stepper must still show "2.00" and count 2.0 after two clicks.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            QuantityView_add stepper = new QuantityView_add(app);
            stepper.findViewById(R.id.right_iv).performClick();
            stepper.findViewById(R.id.right_iv).performClick();
            assertEquals("2.00", stepper.getCenter_tv().getText().toString());
            assertEquals(2.0, stepper.getNowNum(), 0.001);
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void marketSelectorOfTheAddressScreenPicksAMarket() throws Exception {
        R1Seller.create(false);
        ShopAddAddressAct01 address = Robolectric.buildActivity(ShopAddAddressAct01.class).setup().get();
        View row = address.findViewById(R.id.ll_marketname_shopaddaddress01);
        // The row gets its click listener only once the screen has loaded its markets, so the test
        // waits for that before tapping.
        Wait.until(row::hasOnClickListeners);
        Wait.workers();
        row.performClick();
        PopupWindow selector = shown();
        ((WheelCurvedPicker) selector.getContentView().findViewById(com.fentavio.market.R.id.picker)).setItemIndex(1);
        // Submitting takes the wheel's item at index 1 and writes its name into the city field
        // once the selector closes.
        selector.getContentView().findViewById(com.fentavio.market.R.id.submitSelectedOption).performClick();
        gone(selector);
        assertEquals("苏州示例农副产品市场", text(address.getWindow().getDecorView(), R.id.tv_addsendaddressCity_shopaddaddress01));
    }

    private static String cards(R1Seller seller) throws Exception {
        // Lists the seller's cards straight from the server, to check the binding before and after
        // the unbind.
        return TestServer.post("v1/card/list", "{\"personId\":\"" + seller.personId + "\"}");
    }

    @Test
    public void cardSheetOpensTheRecordsAndUnbindsAfterConfirming() throws Exception {
        R1Seller seller = R1Seller.create(false);
        NetURL.isInLogTwo = 1;
        // Binds the card on the server first, so the detail screen has a card to show and to
        // unbind.
        TestServer.post("v1/card/bind", "{\"personId\":\"" + seller.personId + "\",\"cardNo\":\"6003000003\",\"password\":\"123456\"}");
        CardBagDetailActivity card = Robolectric.buildActivity(CardBagDetailActivity.class,
                new Intent().putExtra("cardNo", "6003000003").putExtra("cardType", "6003")).setup().get();

        // the recharge amount takes digits and two decimals at most (CashierInputFilter)
        card.findViewById(R.id.bt_toPay).performClick();
        Activity pay = R1Seller.open(card, PayActivity.class);
        EditText amount = (EditText) pay.findViewById(R.id.et_pay_amount);
        // Appends one character at a time so the input filter judges each against the text so far,
        // as typing would. The second run shows a third decimal refused, so 12.345 ends as 12.34.
        for (char c : ".05.3a47".toCharArray()) amount.getText().append(String.valueOf(c));
        assertEquals("0.34", amount.getText().toString());
        amount.setText("");
        for (char c : "12.345".toCharArray()) amount.getText().append(String.valueOf(c));
        assertEquals("12.34", amount.getText().toString());

        // The same icon reopens the sheet for each of three paths: cancel, the records, and
        // unbind.
        View open = card.findViewById(R.id.iv_cancel_binding);
        open.performClick();
        PopupWindow sheet = shown();
        sheet.getContentView().findViewById(R.id.tv_cancel).performClick();
        gone(sheet);

        open.performClick();
        shown().getContentView().findViewById(R.id.tv_consume_detail).performClick();
        // The records entry opens ConsumptionListActivity with the card number as its extra and
        // closes the sheet.
        assertEquals("6003000003", R1Seller.open(card, ConsumptionListActivity.class).getIntent().getStringExtra("cardNo"));
        gone(sheet);

        open.performClick();
        shown().getContentView().findViewById(R.id.tv_cancelbinding).performClick();
        // Unbinding opens a second popup to confirm, and cancelling it leaves the card bound on
        // the server.
        PopupWindow confirm = shown();
        assertNotSame(sheet, confirm);
        assertEquals("确定解除绑定吗？", text(confirm.getContentView(), R.id.tv_title));
        confirm.getContentView().findViewById(R.id.tv_cancle).performClick();
        gone(confirm);
        assertTrue(cards(seller).contains("6003000003"));

        // Taps unbind on the same sheet object again; confirming this time removes the card on the
        // server and finishes the detail screen.
        sheet.getContentView().findViewById(R.id.tv_cancelbinding).performClick();
        confirm = shown();
        confirm.getContentView().findViewById(R.id.tv_submit).performClick();
        Wait.until(card::isFinishing);
        assertFalse(cards(seller).contains("6003000003"));
    }

    @Test
    public void commentBoxSendsOnlyWithTextAndCloses() throws Exception {
        R1Seller.create(false);
        NetURL.isInLogTwo = 1;
        NewsDetailActivity02 news = Robolectric.buildActivity(NewsDetailActivity02.class, new Intent().putExtra("id", "N2")).setup().get();
        news.findViewById(R.id.ll_edt_comment).performClick();
        PopupWindow box = shown();
        EditText content = (EditText) box.getContentView().findViewById(R.id.et_comment_content);
        View send = box.getContentView().findViewById(R.id.tv_send);
        // Send is enabled only while the comment has text, and it turns off again when the text is
        // cleared.
        content.setText("价格");
        assertTrue(send.isEnabled());
        content.setText("");
        assertFalse(send.isEnabled());
        // a tap outside does not close it
        box.getContentView().performClick();
        Wait.idle(1000);
        assertTrue(box.isShowing());
        box.getContentView().findViewById(R.id.tv_cancle).performClick();
        gone(box);

        news.findViewById(R.id.ll_edt_comment).performClick();
        box = shown();
        ((EditText) box.getContentView().findViewById(R.id.et_comment_content)).setText("价格真实惠");
        box.getContentView().findViewById(R.id.tv_send).performClick();
        // A final copy for the lambda, since box was reassigned above.
        PopupWindow sent = box;
        Wait.until(() -> !sent.isShowing());
        // The reply list on the server must now hold the sent text.
        assertTrue(new JSONObject(TestServer.post("v1/news/reply/list", "{\"articleId\":\"N2\"}")).toString().contains("价格真实惠"));
    }

    @Test
    public void avatarSheetOpensTheGalleryOrJustCloses() throws Exception {
        R1Seller.create(false);
        NetURL.isInLogTwo = 1;
        MainTwoActivity main = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        main.findViewById(R.id.radiogroup_mine).performClick();
        Wait.idle(500);
        Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
        View avatar = mine.getView().findViewById(R.id.iv_to_login);
        avatar.performClick();
        PopupWindow sheet = shown();
        sheet.getContentView().findViewById(R.id.bt_cancel).performClick();
        gone(sheet);
        // Cancel closes the sheet without starting any screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        avatar.performClick();
        sheet = shown();
        sheet.getContentView().findViewById(R.id.bt_myPhotoList).performClick();
        gone(sheet);
        // The photo entry starts a gallery pick.
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void toggleButtonKnowsItsStateWithoutAListener() {
        // An empty attribute set from Robolectric lets the XML constructor run directly; the state
        // changes with no listener attached.
        MyToggleButton button = new MyToggleButton(app, Robolectric.buildAttributeSet().build());
        assertFalse(button.isState());
        button.open();
        assertTrue(button.isState());
        button.toggle();
        assertFalse(button.isState());
    }

    @Test
    public void timeSelectAlertOpensOverItsScreen() throws Exception {
        R1Seller.create(false);
        BillMyAct02 bills = Robolectric.buildActivity(BillMyAct02.class).setup().get();
        TimeSelectAlert alert = new TimeSelectAlert(bills).setOnClickListeners(v -> { }, v -> { });
        alert.showAtActivity(bills);
        View content = shown().getContentView();
        // Measures and lays out the content at a fixed 480 by 800 so its layout code runs. The
        // alert must still report itself as showing afterwards.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        assertTrue(alert.isShowing());
    }
}
