/*
 * Drives the seller app's bill screens under Robolectric against the test server. Orders are made
 * and paid on the server first. The seller then logs in and walks two paths: from the bill list to
 * a bill's detail and its order, and from the drawer to a month's summary and its month picker.
 * Each test gets a new TradeSeller that holds the shop and its login, and tearDown logs it out so
 * the next test starts logged out. The last test checks the year-month arithmetic behind the
 * picker directly.
 */
package com.fentavio.market;

import android.view.Gravity;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.MyBillAct.BillDetailAct01;
import com.fentavio.market.seller.activity.MyBillAct.BillMyAct01;
import com.fentavio.market.seller.activity.MyBillAct.BillMyAct02;
import com.fentavio.market.seller.activity.MyOrderAct.OrderDetailAct01;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.view.MenuPopuWindowForMyorder;
import com.fentavio.market.view.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.fentavio.market.TradeSeller.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 1's bills: J34 this month's paid orders, paged, J35 a month's sum with J36 its month
 * picker, J37 a bill's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {
    private TradeSeller seller;

    @Before
    public void setUp() throws Exception {
        seller = new TradeSeller("水产行");
    }

    @After
    public void tearDown() {
        seller.logout();
    }

    /**
     * Formats the month that lies back months before now. Calendar.add carries into the year, so
     * back 3 in February gives November of the year before, which is what the picker labels are
     * compared with.
     */
    private static String month(int back, String pattern) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -back);
        return new SimpleDateFormat(pattern).format(month.getTime());
    }

    @Test
    public void billsOfThisMonthArePagedAndLeadToTheirDetailAndOrder() throws Exception {
        // Eleven orders are paid, order i for quantity i at 15 each, so the first page shows ten
        // and loading more brings the oldest in as the eleventh row. The twelfth order is left
        // unpaid and must not appear.
        String pid = seller.product("鲈鱼", 15);
        String first = null;
        for (int i = 1; i <= 11; i++) {
            String id = seller.order(pid, i, 15 * i);
            TestServer.get().payOrder(id, "赵六", "13800001111");
            if (first == null) first = id;
        }
        seller.order(pid, 20, 300);
        seller.login();
        BillMyAct01 bills = seller.open(R.id.ll_mybill_manafra, BillMyAct01.class);
        ListView list = bills.findViewById(R.id.lv_mybill01);
        Wait.until(() -> rows(list) == 10);
        assertEquals("今天", text(row(list, 0), R.id.item_tv_week_mybill01));
        // Only the length of the HH:mm time is compared, so the check still holds if a minute
        // passes between the order and this line.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()).length(), text(row(list, 0), R.id.item_tv_time_mybill01).length());
        // The newest paid order heads the list: quantity 11 at 15 gives 165.0.
        assertEquals("165.0", text(row(list, 0), R.id.item_tv_totalprice_mybill01));
        assertEquals("鲈鱼", text(row(list, 0), R.id.item_tv_shopname_mybill01));
        assertEquals("完成", text(row(list, 0), R.id.item_tv_billstate_mybill01));
        loadMore(list);
        Wait.until(() -> rows(list) == 11);

        // Row 10, the eleventh, is the oldest paid order, quantity 1 for 15.00, which is why its
        // detail carries the first order's id.
        row(list, 10).findViewById(R.id.ll_tobilldetail_mybill01).performClick();
        BillDetailAct01 detail = start(bills, BillDetailAct01.class);
        Wait.until(() -> text(detail, R.id.tv_pName_billdetail01).equals("鲈鱼"));
        assertEquals(first, text(detail, R.id.tv_ordered_billdetail01));
        assertEquals("15.00", text(detail, R.id.tv_amount_billdetail01));
        assertEquals("PAY" + first, text(detail, R.id.tv_payNo_billdetail01));
        assertEquals("13800001111", text(detail, R.id.tv_sellerphone_billdetail01));
        assertEquals("水产行", text(detail, R.id.tv_shopName_billdetail01));
        assertEquals("扫码支付", text(detail, R.id.tv_payType_billdetail01));
        detail.findViewById(R.id.tv_toorder_billdetail).performClick();
        // The detail's order link passes the order id to the order screen in the "orderId" extra.
        assertEquals(first, start(detail, OrderDetailAct01.class).getIntent().getStringExtra("orderId"));
    }

    @Test
    public void monthSummaryShowsThisMonthAndThePickerGoesBackThreeMonths() throws Exception {
        String pid = seller.product("河虾", 40);
        // Two paid orders of 40 and 80.5 make the month's total 120.5, shown both as the sum and
        // as the amount.
        TestServer.get().payOrder(seller.order(pid, 1, 40), "孙七", "13800002222");
        TestServer.get().payOrder(seller.order(pid, 2, 80.5), "孙七", "13800002222");
        seller.login();
        BillMyAct01 bills = seller.open(R.id.ll_mybill_manafra, BillMyAct01.class);
        ((Toolbar) bills.findViewById(R.id.toolbar_mybill)).getSubBtnLayout().performClick();
        DrawerLayout drawer = bills.findViewById(R.id.layout_drawer);
        // the drawer slides open frame by frame as it is drawn
        Wait.until(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.RIGHT);
        });
        bills.findViewById(R.id.tv_billmonth_bm01).performClick();
        BillMyAct02 summary = start(bills, BillMyAct02.class);
        Wait.until(() -> text(summary, R.id.tv_time_billmy02).equals(month(0, "MM/yyyy")));
        assertEquals("120.5", text(summary, R.id.tv_sum_billmy02));
        assertEquals("120.5", text(summary, R.id.tv_amount_billmy02));
        assertEquals("6001000001", text(summary, R.id.tv_cardNo_billmy02));

        // The picker lists the current month and the three before it as MM/yyyy. Picking the
        // fourth, three months back, finds no paid orders and shows 0.0.
        summary.findViewById(R.id.iv_querymonth_mybill).performClick();
        MenuPopuWindowForMyorder months = (MenuPopuWindowForMyorder) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(month(0, "MM/yyyy"), months.miv_icon_01.text.getText().toString());
        assertEquals(month(1, "MM/yyyy"), months.miv_icon_02.text.getText().toString());
        assertEquals(month(2, "MM/yyyy"), months.miv_icon_03.text.getText().toString());
        assertEquals(month(3, "MM/yyyy"), months.miv_icon_04.text.getText().toString());
        months.miv_icon_04.performClick();
        Wait.until(() -> text(summary, R.id.tv_time_billmy02).equals(month(3, "MM/yyyy")));
        assertEquals("0.0", text(summary, R.id.tv_sum_billmy02));
        // After the pick the popup closes, and the idle lets that finish before it is checked.
        Wait.idle(1000);
        assertFalse(months.isShowing());
    }

    @Test
    public void monthsBeforeJanuaryFallInTheYearBefore() {
        // what the picker computes as yyyyMM minus one, two and three months
        assertEquals("202312", CommonUtil.normalizeYearMonth(String.valueOf(202401 - 1)));
        // 202401 - 2 gives 202399, and the normalisation turns that out-of-range month into
        // 202311, just as 202400 became 202312.
        assertEquals("202311", CommonUtil.normalizeYearMonth(String.valueOf(202401 - 2)));
        assertEquals("202310", CommonUtil.normalizeYearMonth(String.valueOf(202401 - 3)));
        // 202403 - 3 gives 202400, month 00, which maps to December of the year before.
        assertEquals("202312", CommonUtil.normalizeYearMonth(String.valueOf(202403 - 3)));
        // 202405 - 3 gives 202402, already a real month, so it comes back unchanged.
        assertEquals("202402", CommonUtil.normalizeYearMonth(String.valueOf(202405 - 3)));
    }
}
