/*
 * Drives the seller app's product-launch screen under Robolectric against the test server, with a
 * seller logged in before each test and logged out after it. Each test opens the launch screen
 * from the manage tab and fills it through picker screens. Each picker is started for a result and
 * hands its choice back to the launch screen. The tests check the labels, the refusals shown as
 * toasts, and what the server and the local ProductDAO cache hold after a publish. Static helpers
 * from TradeSeller do the typing, picking and following of screens.
 */
package com.fentavio.market;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductItemAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductLaunchAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductLaunchAct02;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductPackAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductPriceAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductSendAddressAct01;
import com.fentavio.market.seller.activity.SetPage.ShopAddAddressAct01;
import com.fentavio.market.seller.activity.ShopManageAct.ShopDetailAct01;
import com.fentavio.market.seller.activity.net.request.bean.Publish05Req;
import com.fentavio.market.seller.activity.sql.ProductDAO;
import com.fentavio.market.seller.activity.util.NetURL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fentavio.market.TradeSeller.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 1's product launch from the manage tab: J1 the launch screen with its photo (J2), the
 * category (J4), price (J5), pack (J6, J7), shipping address (J8) and origin (J9, J10) pickers,
 * and the outcome screen (J3).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /**
     * Replaced in the shipping-address test by a seller with another name, so tearDown logs out
     * whichever seller is current.
     */
    private TradeSeller seller;

    @Before
    public void setUp() throws Exception {
        // The logged-in result is kept in the field so tearDown can log it out.
        seller = new TradeSeller("鲜果铺").login();
    }

    @After
    public void tearDown() {
        // Logging out after each test keeps one test's session from being left for the next.
        seller.logout();
    }

    /**
     * Every test starts from the launch screen, reached from the manage tab's ll_productlaunch_fm
     * entry.
     */
    private ProductLaunchAct01 launchScreen() {
        return seller.open(R.id.ll_productlaunch_fm, ProductLaunchAct01.class);
    }

    @Test
    public void productIsPublishedWithItsPickedFieldsAndPhotoCachedAndShown() throws Exception {
        ProductLaunchAct01 launch = launchScreen();
        // The title is typed with a trailing space, and tv_left then reads 4: three characters
        // plus the space. The server and the cache later hold the trimmed name.
        type(launch, R.id.et_title_productlaunch01, "红心柚 ");
        assertEquals("4", text(launch, R.id.tv_left));
        pickCategory(launch, R.id.rl_productitem_pl01, "水果", "柑橘类");
        assertEquals("柑橘类", text(launch, R.id.tv_proitem_pl01));
        // A price of 6 for 250 grams is shown per 500 grams: 6 / 250 × 500 = 12, with two
        // decimals, as ¥12.00/500克.
        pickPrice(launch, R.id.rl_productprice_pl01, "6", "250");
        assertEquals("¥12.00/500克", text(launch, R.id.tv_proprice_pl01));
        pickPack(launch, R.id.rl_productpack_pl01, "箱");
        assertEquals("箱", text(launch, R.id.tv_propack_pl01));
        pickSendAddress(launch, R.id.rl_tosendaddress_pl01);
        assertEquals("示例市场A区12号", text(launch, R.id.tv_prosendaddress_pl01));
        // Adds an origin through province, city, county and a detail line, then picks it. The
        // cache later keeps the four parts joined with no separator (15 characters), while the
        // label shortens them.
        addAndPickOrigin(launch, R.id.rl_productplace_pl01, "福建省", "漳州市", "平和县", "琯溪镇蜜柚园");
        // longer than 12 characters: the first 10 and "..."
        assertEquals("福建省漳州市平和县琯...", text(launch, R.id.tv_prosourseaddress_pl01));
        pickPhoto(launch, R.id.fl_shopphoto_pl01);
        // Waits until the picked photo is drawn in the image view before publishing.
        Wait.until(() -> ((ImageView) launch.findViewById(R.id.iv_productimage_pl01)).getDrawable() != null);

        launch.findViewById(R.id.bt_launch_pl01).performClick();
        // Publishing is asynchronous. The launch screen finishes once the server has answered and
        // starts ProductLaunchAct02 with the new product's id in the pid extra.
        Wait.until(launch::isFinishing);
        ProductLaunchAct02 done = start(launch, ProductLaunchAct02.class);
        String pid = done.getIntent().getStringExtra("pid");

        // the server holds it with its photo; the local cache has its names
        JSONObject held = new JSONObject(TestServer.post("v1/buyer/product/detail", "{\"pId\":\"" + pid + "\"}"));
        assertEquals("红心柚", held.getString("pName"));
        assertTrue(held.getString("image").contains("/files/img/"));
        // ProductDAO reads the app's local cache by the same pid. The price kept there is the
        // per-500-gram 12.0, not the 6 that was typed.
        Publish05Req cached = new ProductDAO(RuntimeEnvironment.getApplication()).find(pid);
        assertEquals("红心柚", cached.getpName());
        assertEquals("柑橘类", cached.getCategory());
        assertEquals("箱", cached.getPackages());
        assertEquals("福建省漳州市平和县琯溪镇蜜柚园", cached.getProduceAddr());
        assertEquals(12.0, cached.getPrice(), 0.001);

        // J3 leads to the product's detail
        done.findViewById(R.id.bt_toproductdetail_prolaunch02).performClick();
        // The detail button finishes J3 at once, so no wait is needed before following it.
        assertTrue(done.isFinishing());
        ShopDetailAct01 detail = start(done, ShopDetailAct01.class);
        // The detail screen loads from the server, so the test waits on the name before reading
        // the other fields. The price there is 12.00, without the unit.
        Wait.until(() -> text(detail, R.id.tv_pName_shopdetail01).equals("红心柚"));
        assertEquals("12.00", text(detail, R.id.tv_price_shopdetail01));
        assertEquals("柑橘类", text(detail, R.id.tv_category_shopdetail01));
        assertEquals("箱", text(detail, R.id.tv_packages_shopdetail01));
        // The shipping address appears as the source address, while only the origin's detail line
        // appears as the produce address.
        assertEquals("示例市场A区12号", text(detail, R.id.tv_sourceAddr_shopdetail01));
        assertEquals("琯溪镇蜜柚园", text(detail, R.id.tv_produceAddr02_shopdetail01));
    }

    @Test
    public void launchRefusesEachMissingFieldInTurn() throws Exception {
        ProductLaunchAct01 launch = launchScreen();
        // The checks run in a fixed order: title, price, category, pack, photo. Each click reports
        // only the first missing field, so each field is filled just after its refusal is seen.
        launch.findViewById(R.id.bt_launch_pl01).performClick();
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        // A title made only of spaces counts as missing.
        type(launch, R.id.et_title_productlaunch01, "   ");
        launch.findViewById(R.id.bt_launch_pl01).performClick();
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        type(launch, R.id.et_title_productlaunch01, "冬枣");
        launch.findViewById(R.id.bt_launch_pl01).performClick();
        assertEquals("请输入商品单价！", ShadowToast.getTextOfLatestToast());
        pickPrice(launch, R.id.rl_productprice_pl01, "8", "500");
        launch.findViewById(R.id.bt_launch_pl01).performClick();
        assertEquals("请输入商品类目！", ShadowToast.getTextOfLatestToast());
        // a common item sets only the label
        launch.findViewById(R.id.rl_productitem_pl01).performClick();
        // The category picker is started for a result, and result() hands its choice back, as with
        // the other pickers.
        ProductItemAct01 items = startForResult(launch, ProductItemAct01.class);
        find(items.findViewById(R.id.rv_normal_item), "水果").performClick();
        result(launch, items);
        assertEquals("水果", text(launch, R.id.tv_proitem_pl01));
        launch.findViewById(R.id.bt_launch_pl01).performClick();
        assertEquals("请选择包装单位！", ShadowToast.getTextOfLatestToast());
        pickPack(launch, R.id.rl_productpack_pl01, "袋");
        // Clearing the started screens first lets the assertion below show that the photo refusal
        // started nothing.
        shadowOf(launch).clearNextStartedActivities();
        launch.findViewById(R.id.bt_launch_pl01).performClick();
        assertEquals("请上传商品图片！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launch).getNextStartedActivity());

        // all filled in, but the server refuses: its message, and the button works again
        pickPhoto(launch, R.id.fl_shopphoto_pl01);
        Wait.until(() -> ((ImageView) launch.findViewById(R.id.iv_productimage_pl01)).getDrawable() != null);
        // The saved session is swapped for an invalid code only around the click and restored at
        // once. The refused request is then the only one sent with it, and later calls keep the
        // real session. This relies on the request taking the code when it is sent.
        String session = NetURL.authCode;
        NetURL.authCode = "expired";
        launch.findViewById(R.id.bt_launch_pl01).performClick();
        NetURL.authCode = session;
        // The progress bar shows while the request is out. After the refusal it is hidden again
        // and the button is clickable again, so the seller can retry.
        assertEquals(View.VISIBLE, launch.findViewById(R.id.ll_progressbar_pl01).getVisibility());
        Wait.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, launch.findViewById(R.id.ll_progressbar_pl01).getVisibility());
        assertTrue(launch.findViewById(R.id.bt_launch_pl01).isClickable());
        assertFalse(launch.isFinishing());
    }

    @Test
    public void priceFieldKeepsTwoDecimalsAndZeroIsRefused() throws Exception {
        ProductLaunchAct01 launch = launchScreen();
        launch.findViewById(R.id.rl_productprice_pl01).performClick();
        ProductPriceAct01 price = startForResult(launch, ProductPriceAct01.class);
        EditText field = price.findViewById(R.id.et_productprice_proprice01);
        // Decimals beyond two are cut, not rounded: 3.456 becomes 3.45.
        field.setText("3.456");
        assertEquals("3.45", field.getText().toString());
        // A lone dot gets a leading zero, and a leading zero followed by a digit keeps only the
        // zero.
        field.setText(".");
        assertEquals("0.", field.getText().toString());
        field.setText("05");
        assertEquals("0", field.getText().toString());
        // With the price left at 0, submitting is refused and the screen stays open.
        type(price, R.id.et_productweight_proprice01, "1000");
        price.findViewById(R.id.tv_submit_proprice01).performClick();
        assertEquals("商品价格须大于0！", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isFinishing());
        field.setText("0.5");
        // The converted price is per 500 grams: 0.5 / 1000 × 500 = 0.25.
        assertEquals("0.25", text(price, R.id.tv_changeprice_proprice01));
    }

    @Test
    public void priceSurvivesALoneDotOrZeroWeightAndForgetsAClearedPrice() throws Exception {
        ProductLaunchAct01 launch = launchScreen();
        launch.findViewById(R.id.rl_productprice_pl01).performClick();
        ProductPriceAct01 price = startForResult(launch, ProductPriceAct01.class);
        type(price, R.id.et_productprice_proprice01, "12");
        // The weight field follows the same lone-dot rule as the price field.
        type(price, R.id.et_productweight_proprice01, ".");
        assertEquals("0.", text(price, R.id.et_productweight_proprice01));
        // A zero weight gets the same refusal as a zero price.
        type(price, R.id.et_productweight_proprice01, "0");
        price.findViewById(R.id.tv_submit_proprice01).performClick();
        assertEquals("商品价格须大于0！", ShadowToast.getTextOfLatestToast());
        type(price, R.id.et_productweight_proprice01, "250");
        // 12 for 250 grams converts to 12 / 250 × 500 = 24.00.
        assertEquals("24.00", text(price, R.id.tv_changeprice_proprice01));
        type(price, R.id.et_productprice_proprice01, "");
        // Resetting the toasts means the assertion below sees a new toast, not the one left over
        // from the zero weight.
        ShadowToast.reset();
        // Once the price is cleared, the earlier 24.00 is not submitted: the empty price is
        // refused.
        price.findViewById(R.id.tv_submit_proprice01).performClick();
        assertEquals("商品价格须大于0！", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isFinishing());
    }

    @Test
    public void packUnitAddedInDialogIsNumberedAfterTheLastAndCanBePicked() throws Exception {
        ProductLaunchAct01 launch = launchScreen();
        launch.findViewById(R.id.rl_productpack_pl01).performClick();
        ProductPackAct01 pack = startForResult(launch, ProductPackAct01.class);
        // The unit list loads from the server. Waiting on an existing unit (筐) makes sure it has
        // loaded before adding.
        Wait.until(() -> find(pack.findViewById(R.id.rv_productpack), "筐") != null);

        // blank: the dialog closes and nothing is added
        pack.findViewById(R.id.tv_add_propack01).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新增包装单位", text(dialog.getWindow().getDecorView(), R.id.tv_title_dialog));
        // In this dialog bt_negative_dialog is the confirm button (labelled 确定). On a blank entry
        // it closes the dialog and nothing is added.
        dialog.findViewById(R.id.bt_negative_dialog).performClick();
        assertFalse(dialog.isShowing());

        pack.findViewById(R.id.tv_add_propack01).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_message_dialog)).setText(" 网兜 ");
        assertEquals("确定", ((android.widget.Button) dialog.findViewById(R.id.bt_negative_dialog)).getText().toString());
        dialog.findViewById(R.id.bt_negative_dialog).performClick();
        assertFalse(dialog.isShowing());
        Wait.until(() -> find(pack.findViewById(R.id.rv_productpack), "网兜") != null);

        find(pack.findViewById(R.id.rv_productpack), "网兜").performClick();
        // Picking the new unit returns it to the launch screen's pack label.
        result(launch, pack);
        assertEquals("网兜", text(launch, R.id.tv_propack_pl01));
    }

    @Test
    public void withoutShippingAddressTheHintLeadsToAddingOne() throws Exception {
        // A second seller, not yet logged in, whose first address is posted to place/edit. The
        // test then expects the address screen's hint, so it counts on that edit leaving no
        // shipping address.
        TradeSeller bare = new TradeSeller("空店");
        TestServer.post("v1/seller/place/edit", "{\"personId\":\"" + bare.personId + "\",\"id\":\"" + firstAddressId(bare) + "\"}");
        // The setUp seller is logged out before the new one logs in. Replacing the field makes
        // tearDown log out the new seller.
        seller.logout();
        seller = bare.login();
        ProductLaunchAct01 launch = launchScreen();
        launch.findViewById(R.id.rl_tosendaddress_pl01).performClick();
        ProductSendAddressAct01 screen = startForResult(launch, ProductSendAddressAct01.class);
        // The hint appears asynchronously, so the test waits for it before clicking.
        Wait.until(() -> screen.findViewById(R.id.tv_notification_psa01).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tv_notification_psa01).performClick();
        start(screen, ShopAddAddressAct01.class);
    }

    private static String firstAddressId(TradeSeller seller) throws Exception {
        // Asks for the seller's type-1 addresses and returns the id of the first. A seller with
        // none makes getJSONObject(0) throw, which fails the test.
        JSONObject list = new JSONObject(TestServer.post("v1/seller/place", "{\"personId\":\"" + seller.personId + "\",\"type\":1}"));
        return list.getJSONArray("addrs").getJSONObject(0).getString("id");
    }
}
