/*
 * Drives the first release's money screens from MainAct against the test server: the withdrawal
 * screen with its password popup and number keypad, the withdrawal records and their detail, and
 * the fee notices, from payment through to the paid list filtered by a side drawer. R1Seller
 * creates a seller and credits earnings, opens the home and follows the activities each screen
 * starts, while TestServer.post sets up withdrawals and payments directly. The helpers type
 * characters one by one, press keypad digits through KEYS, lay out a ListView to read its data
 * rows, and wait for toasts or adapter changes. tearDown logs the seller out after each test.
 */
package com.fentavio.market;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.ExtractMoneyAct.ExtractDetailAct01;
import com.fentavio.market.seller.activity.ExtractMoneyAct.ExtractMoneyAct01;
import com.fentavio.market.seller.activity.ExtractMoneyAct.ExtractRecordAct01;
import com.fentavio.market.seller.activity.ExtractMoneyAct.ExtractSuccessAct01;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.PayInformationAct.IsPayDetailAct01;
import com.fentavio.market.seller.activity.PayInformationAct.NotPayDetailAct01;
import com.fentavio.market.seller.activity.PayInformationAct.PayInformListAct01;
import com.fentavio.market.seller.activity.PayInformationAct.PayRecordListAct01;
import com.fentavio.market.seller.activity.view.NumKeyPad;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 1's money screens from its home (MainAct, manage tab): withdrawals (J1-J4 with the
 * password popup J17 and its keypad J19) and fee notices (J5-J8 with the popup J18).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * Indexed by digit, keys uses KEYS[c - '0'], so '7' gives index 7 and keypad_btn_seven; the
     * order must stay zero to nine, and any non-digit character gives a wrong index or an
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] KEYS = {R.id.keypad_btn_zero, R.id.keypad_btn_one, R.id.keypad_btn_two, R.id.keypad_btn_three,
            R.id.keypad_btn_fore, R.id.keypad_btn_five, R.id.keypad_btn_six, R.id.keypad_btn_seven, R.id.keypad_btn_eight,
            R.id.keypad_btn_nine};
    private Application app;

    @Before
    public void setUp() {
        // Called before any screen opens; its return value is not kept.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so each test starts from a logged-out
        // seller.
        R1Seller.logout();
    }

    /**
     * Inserting one character at a time lets the field's filters and watchers see each keystroke
     * as real typing would; setText would put the whole text in at once, so "12.345" would not be
     * cut to "12.34".
     */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // A selection start below zero means no cursor, so the character is appended at the
            // end.
            field.getText().insert(field.getSelectionStart() < 0 ? field.length() : field.getSelectionStart(), String.valueOf(c));
        }
    }

    private PopupWindow popup() {
        // Takes whichever popup the app showed last; the assertion stops the test at once when
        // none was shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    private static void keys(PopupWindow popup, String digits) {
        for (char c : digits.toCharArray()) {
            // Each press goes through the popup's own content view, so the keypad buffers digits
            // exactly as a tap would.
            popup.getContentView().findViewById(KEYS[c - '0']).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) throws Exception {
        // ShadowToast keeps only the latest toast text, so this passes once the awaited toast is
        // the most recent one.
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list's rows (laid out), without the XListView's header and footer. */
    private static List<View> rows(ListView list) {
        // A ListView attaches children only when laid out; an exact 480 by 4000 size leaves room
        // for every row these tests expect, and rows below 4000 pixels would not be attached or
        // counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only data rows contain ll_record_detail, so the XListView's header and footer are
            // skipped.
            if (child.findViewById(R.id.ll_record_detail) != null) rows.add(child);
        }
        return rows;
    }

    /** Taps the list's load-more footer and waits until the next page has been answered. */
    private static void loadMore(ListView list) throws Exception {
        // Laying out first makes sure the footer is attached as the last child before it is
        // tapped.
        rows(list);
        final int[] changes = new int[1];
        // The observer is registered before the tap, so an answer arriving quickly still counts as
        // a change.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        // Any notification counts, even one that adds no rows, which is how an empty next page is
        // detected.
        Wait.until(() -> changes[0] > 0);
    }

    private ExtractMoneyAct01 withdrawScreen() throws Exception {
        MainAct main = R1Seller.home();
        main.findViewById(R.id.ll_extract_fragment).performClick();
        final ExtractMoneyAct01 screen = R1Seller.open(main, ExtractMoneyAct01.class);
        // The bank card number appears only once the screen's data has arrived, so its text marks
        // the screen as loaded.
        Wait.until(() -> R1Seller.BANK_CARD.equals(text(screen, R.id.tv_cardnumber_extractmoneyact01)));
        return screen;
    }

    @Test
    public void withdrawalFromHomeGoesThroughPasswordPopupToSuccess() throws Exception {
        R1Seller.create(true).earn(100);
        ExtractMoneyAct01 screen = withdrawScreen();
        type((EditText) screen.findViewById(R.id.et_moneynumber_extractmoneyact01), "12.5");
        screen.findViewById(R.id.bt_submit_extractmoneyact01).performClick();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        // The popup shows the amount as typed, "12.5", not padded to two decimals.
        assertEquals("12.5元", text(popup.getContentView(), R.id.pwdPopupWindow_txt_payNum));
        // The submit button stays disabled while the popup is open, so a second tap cannot open
        // another popup.
        assertFalse(screen.findViewById(R.id.bt_submit_extractmoneyact01).isClickable());

        keys(popup, R1Seller.CARD_PASSWORD);
        // Entering the full password closes the popup without any confirm key.
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_progressbar_pl01).getVisibility());
        Wait.until(screen::isFinishing);
        ExtractSuccessAct01 success = R1Seller.open(screen, ExtractSuccessAct01.class);
        success.findViewById(R.id.bt_back).performClick();
        assertTrue(success.isFinishing());

        // the home shows the account less the withdrawal
        MainAct main = R1Seller.home();
        // 100 earned less 12.5 withdrawn leaves 87.5, shown with two decimals as "87.50".
        Wait.until(() -> "87.50".equals(text(main, R.id.et_rhcard)));
    }

    @Test
    public void amountIsCutToTwoDecimalsAndMustBeGiven() throws Exception {
        R1Seller.create(true).earn(10);
        ExtractMoneyAct01 screen = withdrawScreen();
        EditText amount = (EditText) screen.findViewById(R.id.et_moneynumber_extractmoneyact01);
        // Submitting with an empty amount gives a toast and opens no popup.
        screen.findViewById(R.id.bt_submit_extractmoneyact01).performClick();
        assertEquals("请输入提取金额！", ShadowToast.getTextOfLatestToast());

        type(amount, "12.345");
        // The third decimal is refused as it is typed: "12.34" takes the 5 no further.
        assertEquals("12.34", amount.getText().toString());
        amount.setText("");
        type(amount, ".");
        // A leading point becomes "0.", and after a lone "0" a further digit is refused, so "05"
        // stays "0".
        assertEquals("0.", amount.getText().toString());
        amount.setText("");
        type(amount, "05");
        assertEquals("0", amount.getText().toString());
    }

    @Test
    public void wrongPasswordOrTooMuchIsRefusedAndTheScreenStays() throws Exception {
        R1Seller.create(true).earn(10);
        ExtractMoneyAct01 screen = withdrawScreen();
        View submit = screen.findViewById(R.id.bt_submit_extractmoneyact01);
        type((EditText) screen.findViewById(R.id.et_moneynumber_extractmoneyact01), "5");
        submit.performClick();
        keys(popup(), "654321");
        // Wrong password: the progress bar hides again, the button comes back and the screen stays
        // open.
        waitToast("密码错误");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_progressbar_pl01).getVisibility());
        assertTrue(submit.isClickable());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_moneynumber_extractmoneyact01)).setText("20");
        submit.performClick();
        keys(popup(), R1Seller.CARD_PASSWORD);
        waitToast("余额不足");
        assertTrue(submit.isClickable());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void keypadDeletesClearsAndCancelGivesTheButtonBack() throws Exception {
        R1Seller.create(true).earn(10);
        ExtractMoneyAct01 screen = withdrawScreen();
        View submit = screen.findViewById(R.id.bt_submit_extractmoneyact01);
        type((EditText) screen.findViewById(R.id.et_moneynumber_extractmoneyact01), "5");
        submit.performClick();
        PopupWindow popup = popup();
        NumKeyPad keypad = (NumKeyPad) popup.getContentView().findViewById(R.id.pwdPopupWindow_numKeyPad);
        keys(popup, "123");
        popup.getContentView().findViewById(R.id.keypad_btn_ok).performClick();
        // As the test shows, the ok key takes off the last digit, so "123" becomes "12", and del
        // empties the whole buffer.
        assertEquals("12", keypad.sb_PwdNum.toString());
        popup.getContentView().findViewById(R.id.keypad_btn_del).performClick();
        assertEquals("", keypad.sb_PwdNum.toString());
        keys(popup, "12345");
        // Five digits, one short of a full password, keep the popup open, and while it is open the
        // screen's window is dimmed to 0.5.
        assertEquals(0.5f, screen.getWindow().getAttributes().alpha, 0.01f);

        // Cancel closes the popup, empties the buffer, restores full alpha and enables submit
        // again.
        popup.getContentView().findViewById(R.id.pwdPopupWindow_relative_cancel).performClick();
        assertFalse(popup.isShowing());
        assertEquals("", keypad.sb_PwdNum.toString());
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0.01f);
        assertTrue(submit.isClickable());
    }

    @Test
    public void homeRefusesAWithdrawalWithoutBalance() throws Exception {
        // No earn call here, so the balance is zero.
        R1Seller seller = R1Seller.create(false);
        MainAct main = R1Seller.home();
        // the login phone, masked by CommonUtil
        assertEquals(seller.phone.substring(0, 3) + "***" + seller.phone.substring(7), text(main, R.id.tv_shopphone_fragmentmanage));
        main.findViewById(R.id.ll_extract_fragment).performClick();
        assertEquals("余额为0，无法提现!", ShadowToast.getTextOfLatestToast());
        // The refusal starts no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void recordsListTheWithdrawalsPagedAndOpenOne() throws Exception {
        R1Seller seller = R1Seller.create(true).earn(100);
        // The JSON is left open after "amount":, so each call below appends a number and the
        // closing brace.
        String withdraw = "{\"personId\":\"" + seller.personId + "\",\"cardNo\":\"" + R1Seller.CARD + "\",\"password\":\""
                + R1Seller.CARD_PASSWORD + "\",\"amount\":";
        String first = new JSONObject(TestServer.post("v1/seller/withdraw", withdraw + "8}")).getString("orderId");
        String second = new JSONObject(TestServer.post("v1/seller/withdraw", withdraw + "12.5}")).getString("orderId");
        ExtractMoneyAct01 screen = withdrawScreen();
        // The third withdrawal is posted after the screen has opened, so the records list must
        // still fetch all three.
        TestServer.post("v1/seller/withdraw", withdraw + "20.25}");
        TestServer.get().setWithdrawalStatus(first, "60");
        // Only the first two get a status set; the third keeps the server's default, which the
        // list shows as the text checked at 603.
        TestServer.get().setWithdrawalStatus(second, "10");
        screen.findViewById(R.id.tv_extractrecord_extractmoneyact01).performClick();
        ExtractRecordAct01 records = R1Seller.open(screen, ExtractRecordAct01.class);
        final ListView list = (ListView) records.findViewById(R.id.lv_extractrecord);
        // Rows come newest first: 20.25, 12.50, then 8.00.
        Wait.until(() -> rows(list).size() == 3);
        View row = rows(list).get(0);
        assertEquals("今天", text(row, R.id.tv_week_extractrecord_item));
        // Only the hour digits are compared, so a minute passing between withdrawal and check does
        // not fail the test.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()).substring(0, 2), text(row, R.id.tv_data_extractrecord_item).substring(0, 2));
        assertEquals("20.25", text(row, R.id.tv_amount_extractrecord_item));
        assertEquals("待到账", text(row, R.id.tv_status_extractrecord_item));
        assertEquals(R1Seller.BANK_CARD, text(row, R.id.tv_cardNo_extractrecord_item));
        assertEquals("12.50", text(rows(list).get(1), R.id.tv_amount_extractrecord_item));
        assertEquals("已到账", text(rows(list).get(1), R.id.tv_status_extractrecord_item));
        assertEquals("8.00", text(rows(list).get(2), R.id.tv_amount_extractrecord_item));
        assertEquals("已退回", text(rows(list).get(2), R.id.tv_status_extractrecord_item));

        // the next page is empty: the rows stay
        loadMore(list);
        assertEquals(3, rows(list).size());

        // The third row is the oldest withdrawal, the 8.00 one with the first order id.
        rows(list).get(2).findViewById(R.id.ll_record_detail).performClick();
        ExtractDetailAct01 detail = R1Seller.open(records, ExtractDetailAct01.class);
        assertEquals("8.00", text(detail, R.id.tv_amount_extractdetail));
        assertEquals("已退回", text(detail, R.id.tv_status_extractdetail));
        assertEquals(app.getResources().getColor(R.color.red_tv), ((TextView) detail.findViewById(R.id.tv_status_extractdetail)).getCurrentTextColor());
        assertEquals(R1Seller.BANK_CARD, text(detail, R.id.tv_cardNo_extractdetail));
        assertTrue(text(detail, R.id.tv_date_extractdetail).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        // The detail shows the order id that the first withdraw call returned at 589.
        assertEquals(first, text(detail, R.id.tv_operatin_extractdetail));

        // three withdrawals today: the home refuses a fourth
        MainAct main = R1Seller.home();
        // Three withdrawals today bring the home's remaining count to zero, which the tap below
        // turns into a refusal.
        Wait.until(() -> "0".equals(text(main, R.id.tv_extractlimit_fragment)));
        main.findViewById(R.id.ll_extract_fragment).performClick();
        assertEquals("今日剩余提现次数为零!", ShadowToast.getTextOfLatestToast());
    }

    /** Lets the drawer slide: its animation moves on each time the window is drawn. */
    private static void slide(Activity activity) {
        // A 10 by 10 bitmap is enough to give the draw a target; twenty rounds of idling and
        // drawing give the drawer time to finish sliding.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            Wait.idle(50);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private ActivityController<PayInformListAct01> feeList() throws Exception {
        MainAct main = R1Seller.home();
        main.findViewById(R.id.ll_payInfo_fragmentmanage).performClick();
        // Tapping the fee entry stores "false" under payInformFlag in the config preferences
        // before the list opens.
        assertEquals("false", app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("payInformFlag", ""));
        // A controller rather than the activity, so the test can pause and resume the list to make
        // it reload.
        return R1Seller.openController(main, PayInformListAct01.class);
    }

    @Test
    public void unpaidNoticeIsPaidWithTheCardPasswordAndLeavesTheList() throws Exception {
        R1Seller.create(true);
        ActivityController<PayInformListAct01> controller = feeList();
        PayInformListAct01 fees = controller.get();
        final ListView list = (ListView) fees.findViewById(R.id.lv_payInfo);
        // The seller starts with three unpaid notices from the server; the list reuses the
        // withdrawal row ids for date, time, amount and category.
        Wait.until(() -> rows(list).size() == 3);
        View row = rows(list).get(1);
        assertEquals("06-02", text(row, R.id.tv_week_extractrecord_item));
        assertEquals("08:00", text(row, R.id.tv_data_extractrecord_item));
        assertEquals("56.50", text(row, R.id.tv_amount_extractrecord_item));
        assertEquals("水电费", text(row, R.id.tv_cardNo_extractrecord_item));
        assertEquals("300.00", text(rows(list).get(2), R.id.tv_amount_extractrecord_item));

        row.findViewById(R.id.ll_record_detail).performClick();
        final NotPayDetailAct01 notice = R1Seller.open(fees, NotPayDetailAct01.class);
        Wait.until(() -> "水电费".equals(text(notice, R.id.tv_orderTypecn_notPayDetailAct01)));
        assertEquals("56.50", text(notice, R.id.tv_amount_notPayDetailAct01));
        assertEquals("56.50", text(notice, R.id.tv_payAmount_notPayDetailAct01));
        assertEquals("张三", text(notice, R.id.tv_merchantName_notPayDetailAct01));
        assertEquals("南京示例农副产品批发市场", text(notice, R.id.tv_companyName_notPayDetailAct01));

        View pay = notice.findViewById(R.id.bt_nowPay_notPayDetailAct01);
        pay.performClick();
        // The pay button stays disabled while the password popup is open.
        assertFalse(pay.isClickable());
        // The popup drops the trailing zero, "56.5", while the notice screen shows "56.50".
        assertEquals("56.5元", text(popup().getContentView(), R.id.pwdPopupWindow_txt_payNum));
        keys(popup(), "654321");
        waitToast("密码错误");
        // A wrong password gives the button back and hides the progress bar, so a second try is
        // possible.
        assertTrue(pay.isClickable());
        assertEquals(View.GONE, notice.findViewById(R.id.ll_progressbar_notPayDetailAct01).getVisibility());

        pay.performClick();
        keys(popup(), R1Seller.CARD_PASSWORD);
        // A correct password finishes the unpaid screen and opens the paid detail in its place.
        Wait.until(notice::isFinishing);
        final IsPayDetailAct01 paid = R1Seller.open(notice, IsPayDetailAct01.class);
        Wait.until(() -> "水电费".equals(text(paid, R.id.tv_orderTypecn_isPayDetailAct01)));
        assertEquals("56.50", text(paid, R.id.tv_payAmount_isPayDetailAct01));
        paid.findViewById(R.id.iv_back_isPayDetailAct01).performClick();
        assertTrue(paid.isFinishing());

        // back on the list, which reloads when it shows again
        controller.pause().resume();
        Wait.until(() -> rows(list).size() == 2);
        // The paid notice's category no longer appears among the remaining rows.
        for (View left : rows(list)) assertFalse("水电费".equals(text(left, R.id.tv_cardNo_extractrecord_item)));
    }

    @Test
    public void paidNoticesAreListedByTheCategoryPickedInTheDrawer() throws Exception {
        R1Seller seller = R1Seller.create(true);
        String unpaid = TestServer.post("v1/seller/fee/list", "{\"personId\":\"" + seller.personId + "\",\"status\":0}");
        // Takes the id of the first unpaid notice from the server's "order" array.
        String feeId = new org.json.JSONObject(unpaid).getJSONArray("order").getJSONObject(0).getString("id");
        // Pays that notice directly on the server, so the paid list starts with exactly one
        // record.
        TestServer.post("v1/seller/order/confirm", "{\"personId\":\"" + seller.personId + "\",\"orderId\":\"" + feeId
                + "\",\"cardNo\":\"" + R1Seller.CARD + "\",\"password\":\"" + R1Seller.CARD_PASSWORD + "\"}");

        PayInformListAct01 fees = feeList().get();
        fees.findViewById(R.id.tv_payrecord_payInfoAct01).performClick();
        final PayRecordListAct01 records = R1Seller.open(fees, PayRecordListAct01.class);
        final ListView list = (ListView) records.findViewById(R.id.lv_payRecord);
        Wait.until(() -> rows(list).size() == 1);
        assertEquals("物业费", text(rows(list).get(0), R.id.tv_cardNo_extractrecord_item));
        assertEquals("80.00", text(rows(list).get(0), R.id.tv_amount_extractrecord_item));

        // The title bar icon opens the drawer from the right; slide lets its animation run to the
        // end.
        records.findViewById(R.id.iv_titlebar_payRecordAct01).performClick();
        final android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) records.findViewById(R.id.drawerLayout_pay_record_list_act01);
        slide(records);
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.RIGHT));
        final android.support.v7.widget.RecyclerView menu = (android.support.v7.widget.RecyclerView) records.findViewById(R.id.rv_menu_payRecordListAct01);
        // Waits for three adapter items and three attached children, so getChildAt(0) and
        // getChildAt(2) both exist.
        Wait.until(() -> menu.getAdapter().getItemCount() == 3 && menu.getChildCount() == 3);
        TextView stall = (TextView) menu.getChildAt(0).findViewById(R.id.item_tv_companyname);
        TextView property = (TextView) menu.getChildAt(2).findViewById(R.id.item_tv_companyname);
        assertEquals("摊位费", stall.getText().toString());
        stall.performClick();
        // The picked category turns to opaque white text, and the drawer closes after the next
        // slide.
        assertEquals(0xffffffff, stall.getCurrentTextColor());
        slide(records);
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.RIGHT));
        // No paid notice falls in the first category, so the list empties.
        Wait.until(() -> rows(list).isEmpty());

        property.performClick();
        // Picking the third category returns the first one's text to rhc_textColor.
        assertEquals(app.getResources().getColor(R.color.rhc_textColor), stall.getCurrentTextColor());
        Wait.until(() -> rows(list).size() == 1);
        rows(list).get(0).findViewById(R.id.ll_record_detail).performClick();
        final IsPayDetailAct01 paid = R1Seller.open(records, IsPayDetailAct01.class);
        // The detail's amount is polled, since it loads after the screen has opened.
        Wait.until(() -> "80.00".equals(text(paid, R.id.tv_payAmount_isPayDetailAct01)));
        assertEquals("物业费", text(paid, R.id.tv_orderTypecn_isPayDetailAct01));
    }
}
