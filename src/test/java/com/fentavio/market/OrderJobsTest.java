/*
 * Robolectric tests for the seller's order screens, each run as a TradeSeller that setUp creates
 * with a shop name and tearDown logs out. A test seeds products and orders through the seller and
 * the test server before logging in, so screens load them on start. It then clicks through
 * creation, QR, order tabs, detail and contact screens. The helpers statically imported from
 * TradeSeller (rows, row, text, type, start, texts, page) read list rows and texts and take up the
 * screen a click started. Server state is checked apart from the screens through the order detail
 * endpoint, using the seller's personId and the order id.
 */
package com.fentavio.market;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.MyOrderAct.OrderContactInformationAct01;
import com.fentavio.market.seller.activity.MyOrderAct.OrderCreateAct01;
import com.fentavio.market.seller.activity.MyOrderAct.OrderDetailAct01;
import com.fentavio.market.seller.activity.MyOrderAct.OrderMyAct01;
import com.fentavio.market.seller.activity.MyOrderAct.OrderMyAct02;
import com.fentavio.market.seller.activity.ShopManageAct.OrderQRCodeAct01;
import com.fentavio.market.seller.activity.ShopManageAct.OrderQRCodeAct02;
import com.fentavio.market.seller.activity.ShopManageAct.OrderQRCodeAct03;
import com.fentavio.market.seller.activity.ShopManageAct.ShopManageAct01;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.fentavio.market.TradeSeller.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 1's orders: J23 creating one for a product with J24 its unit and asking for its payment
 * QR (J17, then J18 and J19), J27 the order tabs with their four pages (J28-J31) and J26 closing
 * an order, J32 the detail and J33 the buyer's contact, J25 the legacy list the host starts.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private TradeSeller seller;

    @Before
    public void setUp() throws Exception {
        // The shop name given here is the one the create-order screen must show.
        seller = new TradeSeller("瓜果行");
    }

    @After
    public void tearDown() {
        seller.logout();
    }

    private static JSONObject order(TradeSeller seller, String id) throws Exception {
        // Asks the server directly, so status, quantity, unit and amounts can be checked apart
        // from what any screen displays.
        return new JSONObject(TestServer.post("v1/seller/order/detail", "{\"personId\":\"" + seller.personId + "\",\"orderId\":\"" + id + "\"}"));
    }

    private OrderCreateAct01 createScreen() throws Exception {
        // The test expects exactly one product row, so each caller seeds a single product before
        // logging in. The row's create-order button leads to the create screen.
        ShopManageAct01 manage = seller.open(R.id.ll_productmanage_manafra, ShopManageAct01.class);
        ListView list = manage.findViewById(R.id.lv_shopmanage);
        Wait.until(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.tv_createorder_shopmanage).performClick();
        return start(manage, OrderCreateAct01.class);
    }

    @Test
    public void orderForAProductGetsItsPaymentQrAndTheWaitingPagesLeadToIt() throws Exception {
        seller.product("西瓜", 2.5);
        seller.login();
        OrderCreateAct01 create = createScreen();
        assertEquals("瓜果行", text(create, R.id.tv_shopname_createorder01));
        assertEquals("西瓜", text(create, R.id.tv_pName_createorder01));
        // One unit of the seeded product is 500 g at 2.5, shown with two decimals as 2.50.
        assertEquals("2.50", text(create, R.id.tv_totalprice_createorder01));
        assertEquals("500g", text(create, R.id.tv_wunit01_createorder01));

        // The quantity view's plus button raises the quantity from 1 to 2, so the total becomes 2
        // × 2.50 = 5.00.
        create.findViewById(R.id.qv_productNum_createorder01).findViewById(R.id.right_iv).performClick();
        assertEquals("2", ((EditText) create.findViewById(R.id.qv_productNum_createorder01).findViewById(R.id.center_tv)).getText().toString());
        assertEquals("5.00", text(create, R.id.tv_totalprice_createorder01));
        // J24: a kilogram is two 500 g
        create.findViewById(R.id.ll_wunit01_createorder01).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        units.findViewById(R.id.tv_kg_dialog).performClick();
        assertFalse(units.isShowing());
        assertEquals("千克", text(create, R.id.tv_wunit01_createorder01));
        // Switching the unit to kilograms doubles the weight per unit: 2 × 2 × 2.50 = 10.00.
        assertEquals("10.00", text(create, R.id.tv_totalprice_createorder01));
        // one yuan off
        create.findViewById(R.id.qv_noAddprice_createorder01).findViewById(R.id.right_iv).performClick();
        // The discount's plus button takes one yuan off the paid amount: 10.00 − 1 = 9.00.
        assertEquals("9.00", text(create, R.id.et_afterestprice_createorder01));

        create.findViewById(R.id.tv_orderqrcode_ordercreate01).performClick();
        // The QR screen starts only after creation has gone through, so the test waits for it
        // before taking it up.
        Wait.until(() -> shadowOf(create).peekNextStartedActivity() != null);
        OrderQRCodeAct01 qr = start(create, OrderQRCodeAct01.class);
        String id = qr.getIntent().getStringExtra("id");
        assertEquals(id, text(qr, R.id.tv_id_ordqrcode01));
        assertEquals(480, ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode_ordqrcode01)).getDrawable()).getBitmap().getWidth());
        JSONObject held = order(seller, id);
        // The server holds the order as created, status 40. It has quantity "2" as a string, the
        // kilogram unit, amount 10 and paid amount 9.
        assertEquals(40, held.getInt("orderStatus"));
        assertEquals("2", held.getString("quantity"));
        assertEquals("千克", held.getString("wunit"));
        assertEquals(10.0, held.getDouble("amount"), 0.001);
        assertEquals(9.0, held.getDouble("realPay"), 0.001);

        // J18 waits three seconds for the buyer, then J19
        qr.findViewById(R.id.bt_next_ordqrcode01).performClick();
        // The next button finishes the QR screen as it moves on to the waiting screen.
        assertTrue(qr.isFinishing());
        OrderQRCodeAct02 waiting = start(qr, OrderQRCodeAct02.class);
        waiting.findViewById(R.id.bt_orderdetail_ordqrcode02).performClick();
        assertEquals(OrderDetailAct01.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
        // The detail button opens the detail without closing the waiting screen. The waiting
        // screen finishes on its own later, which is why this is waited for.
        Wait.until(waiting::isFinishing);
        OrderQRCodeAct03 last = start(waiting, OrderQRCodeAct03.class);
        last.findViewById(R.id.bt_orderdetail_ordqrcode03).performClick();
        assertTrue(last.isFinishing());
        // without an order id the detail shows the seller's latest order
        OrderDetailAct01 detail = start(last, OrderDetailAct01.class);
        // This detail was started without an order id, so the id on screen must be the order
        // created above.
        Wait.until(() -> text(detail, R.id.tv_orderId02_orderdetail).equals(id));
        assertEquals("待付款", text(detail, R.id.tv_orderStatus_orderdetail));
        assertEquals("千克", text(detail, R.id.tv_wunit_orderdetail));
    }

    @Test
    public void createOrderRefusesAnEmptyOrZeroPaymentAndAZeroQuantity() throws Exception {
        seller.product("哈密瓜", 8);
        seller.login();
        OrderCreateAct01 create = createScreen();
        type(create, R.id.et_afterestprice_createorder01, "");
        create.findViewById(R.id.tv_orderqrcode_ordercreate01).performClick();
        assertEquals("请输入实付金额！", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_afterestprice_createorder01, "0");
        create.findViewById(R.id.tv_orderqrcode_ordercreate01).performClick();
        assertEquals("实付金额不可为零！", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_afterestprice_createorder01, "8");
        ((EditText) create.findViewById(R.id.qv_productNum_createorder01).findViewById(R.id.center_tv)).setText("0");
        create.findViewById(R.id.tv_orderqrcode_ordercreate01).performClick();
        assertEquals("请输入正确的商品数量！", ShadowToast.getTextOfLatestToast());
        Wait.idle(300);
        // None of the three refusals starts any screen, even after idling.
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void createOrderTakesALoneMinusDiscountAsZero() throws Exception {
        seller.product("哈密瓜", 8);
        seller.login();
        OrderCreateAct01 create = createScreen();
        EditText discount = (EditText) create.findViewById(R.id.qv_noAddprice_createorder01).findViewById(R.id.center_tv);
        discount.setText("-");
        create.findViewById(R.id.tv_orderqrcode_ordercreate01).performClick();
        // A lone "-" in the discount is rewritten to "0" on submit, and the order still goes
        // through to the QR screen.
        assertEquals("0", discount.getText().toString());
        Wait.until(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertEquals(OrderQRCodeAct01.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderTabsListEachStateAndClosingMovesOrdersToClosed() throws Exception {
        String pid = seller.product("葡萄", 10);
        // Five orders with quantities 1 to 5 and amounts 10 to 50. One is then marked paid, and
        // one is set to status 50, which the list shows as paying.
        String paid = seller.order(pid, 1, 10), qr = seller.order(pid, 2, 20), closeAll = seller.order(pid, 3, 30),
                closeWaiting = seller.order(pid, 4, 40), paying = seller.order(pid, 5, 50);
        TestServer.get().payOrder(paid, "王五", "13912345678");
        TestServer.get().setOrderStatus(paying, 50);
        seller.login();
        OrderMyAct02 orders = seller.open(R.id.ll_myorder_manafra, OrderMyAct02.class);
        assertTrue(texts(orders.getWindow().getDecorView()).containsAll(Arrays.asList("全部", "待付款", "交易成功", "交易关闭")));
        ViewPager pager = orders.findViewById(R.id.vp_page_ordermyact02);

        // J28: newest first, each with its state; only awaiting ones have close and QR
        ListView all = list(pager, 0);
        Wait.until(() -> rows(all) == 5);
        // Newest first: row 0 is paying, row 1 closeWaiting, row 2 closeAll, row 3 qr and row 4
        // the paid order, which has no bottom actions.
        assertEquals(Arrays.asList("付款中", "待付款", "待付款", "待付款", "完成"), states(all));
        assertEquals(View.GONE, row(all, 4).findViewById(R.id.ll_bottom_item_myorder).getVisibility());
        assertEquals(View.VISIBLE, row(all, 3).findViewById(R.id.ll_bottom_item_myorder).getVisibility());
        // The order type text carries a trailing space.
        assertEquals("扫码订单 ", text(row(all, 3), R.id.tv_ordertype_item_myorder));
        // the QR of an awaiting order is that order's own
        row(all, 3).findViewById(R.id.tv_item_orderQRcode_myorder).performClick();
        Wait.until(() -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(qr, start(orders, OrderQRCodeAct01.class).getIntent().getStringExtra("id"));
        // J26 from the all page: cancel keeps it, confirm closes it
        row(all, 2).findViewById(R.id.tv_item_closeorder_myorder).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("关闭提示", "确定关闭此订单吗？", "取消", "确定"), texts(ask.getWindow().getDecorView()));
        // Clicking the positive button leaves all 5 rows. The negative button below is the one
        // that closes, taking the count to 4 and the server status of closeAll to 60.
        ask.findViewById(R.id.bt_positive_dialog).performClick();
        assertEquals(5, rows(all));
        row(all, 2).findViewById(R.id.tv_item_closeorder_myorder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_negative_dialog).performClick();
        Wait.until(() -> rows(all) == 4);
        assertEquals(60, order(seller, closeAll).getInt("orderStatus"));

        // J29 (the pager built this page beside the first one, before that close)
        orders.findViewById(R.id.ist_obligation_ordermyact02).performClick();
        ListView waiting = list(pager, 1);
        // The page still shows 3 awaiting orders, closeAll among them. Row 0 is closeWaiting, the
        // newest, and closing it leaves 2.
        Wait.until(() -> rows(waiting) == 3);
        assertEquals(Arrays.asList("待付款", "待付款", "待付款"), states(waiting));
        row(waiting, 0).findViewById(R.id.tv_item_closeorder_myorder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_negative_dialog).performClick();
        Wait.until(() -> rows(waiting) == 2);
        assertEquals(60, order(seller, closeWaiting).getInt("orderStatus"));

        // J30, J31
        orders.findViewById(R.id.ist_successful_ordermyact02).performClick();
        ListView done = list(pager, 2);
        Wait.until(() -> rows(done) == 1);
        assertEquals(Arrays.asList("完成"), states(done));
        assertEquals(View.GONE, row(done, 0).findViewById(R.id.ll_bottom_item_myorder).getVisibility());
        orders.findViewById(R.id.ist_close_ordermyact02).performClick();
        ListView closed = list(pager, 3);
        // The closed page lists the two orders closed above.
        Wait.until(() -> rows(closed) == 2);
        assertEquals(Arrays.asList("交易关闭", "交易关闭"), states(closed));

        // J32, J33: a paid order's detail and its buyer
        row(done, 0).findViewById(R.id.ll_item_tooederdetail_myorder).performClick();
        OrderDetailAct01 detail = start(orders, OrderDetailAct01.class);
        Wait.until(() -> text(detail, R.id.tv_orderStatus_orderdetail).equals("完成"));
        assertEquals(paid, text(detail, R.id.tv_orderId02_orderdetail));
        assertEquals(paid, text(detail, R.id.tv_orderId_orderdetail));
        // The payment number the server gives for a paid order is "PAY" followed by its id.
        assertEquals("PAY" + paid, text(detail, R.id.tv_payNo_orderdetail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_finishTime_orderdetail).getVisibility());
        detail.findViewById(R.id.ll_contactinformation_oci01).performClick();
        OrderContactInformationAct01 contact = start(detail, OrderContactInformationAct01.class);
        assertEquals("王五", text(contact, R.id.tv_buyerName));
        assertEquals("13912345678", text(contact, R.id.tv_buyerPhone));
        // These permissions are granted so the call button gets as far as starting a call.
        shadowOf(contact.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO);
        contact.findViewById(R.id.iv_call).performClick();
        Wait.until(() -> shadowOf(contact).peekNextStartedActivity() != null);
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call is a direct ACTION_CALL with a tel: URI holding the buyer's number.
        assertEquals("tel:13912345678", call.getDataString());
    }

    @Test
    public void unpaidOrderDetailHidesFinishTimeAndHasNoBuyerToCall() throws Exception {
        String id = seller.order(seller.product("桃子", 6), 1, 6);
        seller.login();
        OrderDetailAct01 detail = Robolectric.buildActivity(OrderDetailAct01.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailAct01.class).putExtra("orderId", id)).setup().get();
        Wait.until(() -> text(detail, R.id.tv_orderStatus_orderdetail).equals("待付款"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_finishTime_orderdetail).getVisibility());
        detail.findViewById(R.id.ll_contactinformation_oci01).performClick();
        OrderContactInformationAct01 contact = start(detail, OrderContactInformationAct01.class);
        // An unpaid order has no buyer, so the phone is empty. The call button then starts
        // nothing, even after idling.
        assertEquals("", text(contact, R.id.tv_buyerPhone));
        contact.findViewById(R.id.iv_call).performClick();
        Wait.idle(300);
        assertNull(shadowOf(contact).getNextStartedActivity());
    }

    @Test
    public void legacyOrderListOpensWhenTheHostStartsIt() throws Exception {
        String pid = seller.product("草莓", 30);
        String first = seller.order(pid, 1, 30), second = seller.order(pid, 2, 60);
        seller.login();
        OrderMyAct01 legacy = Robolectric.buildActivity(OrderMyAct01.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderMyAct01.class)).setup().get();
        ListView list = legacy.findViewById(R.id.lv_myorder);
        Wait.until(() -> rows(list) == 2);
        // Newest first, so row 0 is the second order and row 1 the first. Only row 0 shows the
        // bottom actions.
        assertEquals("待付款", text(row(list, 0), R.id.tv_item_orderstate_myorder));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_bottom_item_myorder).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_bottom_item_myorder).getVisibility());
        row(list, 0).findViewById(R.id.tv_item_orderQRcode_myorder).performClick();
        // On this screen the QR button only toasts and opens no QR screen.
        assertEquals("支付二维码被点击", ShadowToast.getTextOfLatestToast());
        row(list, 1).findViewById(R.id.ll_item_tooederdetail_myorder).performClick();
        assertEquals(first, shadowOf(legacy).getNextStartedActivity().getStringExtra("orderId"));
        // closing here only takes the row away
        row(list, 0).findViewById(R.id.tv_item_closeorder_myorder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_negative_dialog).performClick();
        Wait.until(() -> rows(list) == 1);
        // After the close the row is gone, but the server still holds the second order at status
        // 40.
        assertEquals(40, order(seller, second).getInt("orderStatus"));
    }

    /** The list on page i of the order tabs, once the pager has scrolled to it (it scrolls frame by frame as it is drawn). */
    private static ListView list(ViewPager pager, int i) throws Exception {
        // The pager scrolls a step per frame as it is drawn. Calling computeScroll on each poll
        // advances it until page i is current and fully in place, at i × width (for page 2, twice
        // the pager width).
        Wait.until(() -> {
            pager.computeScroll();
            return pager.getCurrentItem() == i && pager.getScrollX() == i * pager.getWidth();
        });
        return page(pager).findViewById(R.id.lv_myorder_all);
    }

    private static List<String> states(ListView list) {
        List<String> states = new java.util.ArrayList<>();
        // Rows are read by adapter index, giving the states in list order for comparison with the
        // expected lists.
        for (int i = 0; i < rows(list); i++) states.add(text(row(list, i), R.id.tv_item_orderstate_myorder));
        return states;
    }
}
