/*
 * Exercises the shop screens reached from the manage tab: the product list with paging and delete,
 * the product detail and its menus, editing a product including a camera photo, the shop preview,
 * and the price list with its change-price dialog. Each test builds a fresh TradeSeller, adds
 * products on the server and logs in. It then opens the screen through the seller and checks both
 * what the screen shows and what the server holds, read back through the buyer product-detail
 * endpoint. The nested media-store provider is registered only in the photo test, so that the
 * camera hand-off finds a media store. Each test logs the seller out afterwards.
 */
package com.fentavio.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.DynamicPriceAct.DynamicPriceAct01;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.MyOrderAct.OrderCreateAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductLaunchAct02;
import com.fentavio.market.seller.activity.ShopManageAct.ShopDetailAct01;
import com.fentavio.market.seller.activity.ShopManageAct.ShopEditAct01;
import com.fentavio.market.seller.activity.ShopManageAct.ShopManageAct01;
import com.fentavio.market.seller.activity.ShopPreviewAct.ShopPreviewAct01;
import com.fentavio.market.seller.activity.net.request.bean.Publish05Req;
import com.fentavio.market.seller.activity.sql.ProductDAO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.fentavio.market.TradeSeller.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 1's shop screens from the manage tab: J11 the product list with J12 delete, J13 the
 * product detail with J14 its menu, J15-J16 editing a product and its photo, J20 the shop preview,
 * J21-J22 the price list and its change-price dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Set anew before each test, with the shop name the screens are expected to show.
     */
    private TradeSeller seller;

    @Before
    public void setUp() throws Exception {
        seller = new TradeSeller("果香园");
    }

    @After
    public void tearDown() {
        // Logs out after each test so the session does not carry into the next one.
        seller.logout();
    }

    /**
     * Asks the buyer detail endpoint about one product and returns the raw answer; tests check for
     * "200" (product exists) or "404" (product deleted), or parse its fields.
     */
    private static String product(String pid) throws Exception {
        return TestServer.post("v1/buyer/product/detail", "{\"pId\":\"" + pid + "\"}");
    }

    /**
     * Robolectric's most recently shown dialog, so this must be called after the click that opens
     * the dialog meant.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The device's media store, as far as the system asks it to scan a file handed to the camera. */
    public static class MediaStore extends ContentProvider {
        /**
         * Answers any method with the same bundle, whatever the method or argument: one fixed
         * content URI under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The usual provider operations do nothing here: queries and inserts give null, and delete
         * and update report no rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Eleven products priced 1 to 11: the list shows ten on its first page, newest first, and
     * loading more brings the eleventh.
     */
    @Test
    public void manageListPagesProductsAndDeletesOneOnlyAfterConfirming() throws Exception {
        String newest = null;
        for (int i = 1; i <= 11; i++) newest = seller.product("苹果" + i, i);
        seller.login();
        ShopManageAct01 manage = seller.open(R.id.ll_productmanage_manafra, ShopManageAct01.class);
        ListView list = manage.findViewById(R.id.lv_shopmanage);
        Wait.until(() -> rows(list) == 10);
        View first = row(list, 0);
        assertEquals("苹果11", text(first, R.id.tv_pName_shopmanage));
        assertEquals("果香园", text(first, R.id.tv_shopName_shopmanage));
        // The list shows prices with one decimal: 11 shows as "11.0".
        assertEquals("11.0", text(first, R.id.tv_price_shopmanage));
        assertEquals("0", text(first, R.id.tv_soldAmount_shopmanage));
        loadMore(list);
        Wait.until(() -> rows(list) == 11);
        assertEquals("苹果1", text(row(list, 10), R.id.tv_pName_shopmanage));

        // The delete link opens a confirmation dialog; its positive button only closes it, and the
        // product is still on the server.
        row(list, 0).findViewById(R.id.tv_delete_shopmanage).performClick();
        Dialog ask = dialog();
        assertEquals("删除提示", text(ask.getWindow().getDecorView(), R.id.tv_title_dialog));
        assertEquals("您确定要删除此商品吗？", text(ask.getWindow().getDecorView(), R.id.tv_message_dialog));
        ask.findViewById(R.id.bt_positive_dialog).performClick();
        assertFalse(ask.isShowing());
        assertTrue(product(newest).contains("\"200\""));

        // Here the negative button is the one that deletes: the list reloads to the remaining ten,
        // the next newest moves to the top, and the server no longer finds the product.
        row(list, 0).findViewById(R.id.tv_delete_shopmanage).performClick();
        dialog().findViewById(R.id.bt_negative_dialog).performClick();
        Wait.until(() -> rows(list) == 10);
        assertEquals("苹果10", text(row(list, 0), R.id.tv_pName_shopmanage));
        assertTrue(product(newest).contains("\"404\""));
    }

    /**
     * One product priced 4.5, opened from its row's "more" icon.
     */
    @Test
    public void detailShowsTheProductMarksItAndItsMenuLeadsToTheHomeTabs() throws Exception {
        seller.product("砂糖橘", 4.5);
        seller.login();
        ShopManageAct01 manage = seller.open(R.id.ll_productmanage_manafra, ShopManageAct01.class);
        ListView list = manage.findViewById(R.id.lv_shopmanage);
        Wait.until(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.iv_shopmore_shopmanage).performClick();
        ShopDetailAct01 detail = start(manage, ShopDetailAct01.class);
        Wait.until(() -> text(detail, R.id.tv_pName_shopdetail01).equals("砂糖橘"));
        // The detail screen shows the price with two decimals, 4.5 as "4.50", unlike the list.
        assertEquals("4.50", text(detail, R.id.tv_price_shopdetail01));
        assertEquals("柑橘类", text(detail, R.id.tv_category_shopdetail01));
        assertEquals("箱", text(detail, R.id.tv_packages_shopdetail01));
        assertEquals("500", text(detail, R.id.tv_weight_shopdetail01));

        // The share button marks the product as a favourite, hides itself, and shows an icon
        // popup. The test waits for the popup to close so that its animation does not outlive the
        // test.
        detail.findViewById(R.id.bt_sharebutton).performClick();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.bt_sharebutton).getVisibility());
        PopupWindow toast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(toast.getContentView()).contains("加入收藏成功！"));
        Wait.until(() -> !toast.isShowing());

        detail.findViewById(R.id.tv_tocreateorder_shopdetail01).performClick();
        Intent create = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCreateAct01.class.getName(), create.getComponent().getClassName());
        // The order screen gets the price as the displayed string and the product name as extras.
        assertEquals("4.50", create.getStringExtra("price"));
        assertEquals("砂糖橘", create.getStringExtra("pName"));
        detail.findViewById(R.id.tv_toshopedit_shopdetail01).performClick();
        assertEquals(ShopEditAct01.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Each menu item closes the detail screen and opens the home screen, naming the tab in
        // extra "1"; the manage item sends no name, so the extra reads null.
        int[] items = {R.id.msg, R.id.manage, R.id.set};
        String[] tabs = {"msg", null, "set"};
        for (int i = 0; i < items.length; i++) {
            detail.findViewById(R.id.bt_morebutton).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(items[i]).performClick();
            assertTrue(detail.isFinishing());
            Intent home = shadowOf(detail).getNextStartedActivity();
            assertEquals(MainAct.class.getName(), home.getComponent().getClassName());
            assertEquals(tabs[i], home.getStringExtra("1"));
            // a touch beside the menu closes it
            menu.getContentView().performClick();
            Wait.until(() -> !menu.isShowing());
        }
    }

    /**
     * Edits a product's name, category, price, pack, send address and photo, then checks the local
     * cache, the server and the list.
     */
    @Test
    public void editChangesNameFieldsAndPhotoAndTheListShowsIt() throws Exception {
        String pid = seller.product("脐橙", 5);
        seller.login();
        ShopManageAct01 manage = seller.open(R.id.ll_productmanage_manafra, ShopManageAct01.class);
        ListView list = manage.findViewById(R.id.lv_shopmanage);
        Wait.until(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.tv_edit_shopmange).performClick();
        // The edit link closes the list screen as it opens the editor.
        assertTrue(manage.isFinishing());
        ShopEditAct01 edit = start(manage, ShopEditAct01.class);
        // The fields fill once the product's data arrives from the server.
        Wait.until(() -> text(edit, R.id.et_title_productlaunch01).equals("脐橙"));
        assertEquals("柑橘类", text(edit, R.id.tv_item_shopedit01));
        assertEquals("箱", text(edit, R.id.tv_pack_shopedit01));
        assertEquals("¥5.0/500克", text(edit, R.id.tv_price_shopedit01));

        type(edit, R.id.et_title_productlaunch01, "赣南脐橙");
        // After typing a four-character name, the counter beside the field reads 4.
        assertEquals("4", text(edit, R.id.tv_left));
        pickCategory(edit, R.id.rl_toproductitem_shopedit01, "水果", "浆果类");
        assertEquals("浆果类", text(edit, R.id.tv_item_shopedit01));
        pickPrice(edit, R.id.rl_toproductprice_shopedit01, "7", "500");
        // The entered price shows with two decimals in the label: 7 gives "¥7.00/500克".
        assertEquals("¥7.00/500克", text(edit, R.id.tv_price_shopedit01));
        pickPack(edit, R.id.rl_toproductpack_shopedit01, "筐");
        pickSendAddress(edit, R.id.ll_toproductdeliver_shopedit01);
        assertEquals("示例市场A区12号", text(edit, R.id.tv_sendaddress_shopedit01));

        // J16: the camera writes its shot where the screen asked it to (the system hands it the
        // file through the media store, which a device has)
        Robolectric.setupContentProvider(MediaStore.class, android.provider.MediaStore.AUTHORITY);
        // Plays the camera's part by writing a small 50×50 JPEG to the file the screen will read
        // once the camera reports back.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "Postcard.jpg"))) {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Tapping the photo opens a choice dialog; its positive button starts the camera, and a
        // short idle lets that start happen.
        edit.findViewById(R.id.fl_shopphoto_pl01).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.idle(100);
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // The result carries no data, so the screen has to load the photo from the file it named.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(((ImageView) edit.findViewById(R.id.fl_shopphoto_pl01)).getDrawable() != null);

        edit.findViewById(R.id.bt_launch_shopedit01).performClick();
        Wait.until(edit::isFinishing);
        // Saving closes the editor and opens the launch-result screen with the same product id.
        assertEquals(pid, start(edit, ProductLaunchAct02.class).getIntent().getStringExtra("pid"));
        Publish05Req cached = new ProductDAO(RuntimeEnvironment.getApplication()).find(pid);
        assertEquals("赣南脐橙", cached.getpName());
        assertEquals("浆果类", cached.getCategory());
        // The server holds the new pack and an image path under /files/img/, which shows the photo
        // was uploaded.
        JSONObject held = new JSONObject(product(pid));
        assertEquals("筐", held.getString("packages"));
        assertTrue(held.getString("image").contains("/files/img/"));

        ShopManageAct01 again = seller.open(R.id.ll_productmanage_manafra, ShopManageAct01.class);
        ListView list2 = again.findViewById(R.id.lv_shopmanage);
        Wait.until(() -> rows(list2) == 1);
        assertEquals("赣南脐橙", text(row(list2, 0), R.id.tv_pName_shopmanage));
        // Reopening the list shows the new name and price, with one decimal there.
        assertEquals("7.0", text(row(list2, 0), R.id.tv_price_shopmanage));
    }

    /**
     * Eleven products priced 1.5 to 11.5 page into the preview: ten at first, newest first, with
     * prices at two decimals.
     */
    @Test
    public void previewShowsTheShopAndPagesItsProductsToTheirDetail() throws Exception {
        String newest = null;
        for (int i = 1; i <= 11; i++) newest = seller.product("香蕉" + i, i + 0.5);
        seller.login();
        ShopPreviewAct01 preview = seller.open(R.id.tv_toshoppreview_fragmentmanage, ShopPreviewAct01.class);
        Wait.until(() -> text(preview, R.id.tv_shop_name_shoppreview01).equals("果香园"));
        // The preview shows the seller's shop address, the same one the editor offers as the send
        // address.
        assertEquals("示例市场A区12号", text(preview, R.id.tv_shop_address_shoppreview01));
        ListView list = preview.findViewById(R.id.lv_shoppreview01);
        Wait.until(() -> rows(list) == 10);
        assertEquals("香蕉11", text(row(list, 0), R.id.tv_pName_shoppreview01));
        assertEquals("11.50", text(row(list, 0), R.id.tv_shopprice_shoppreview01));
        loadMore(list);
        Wait.until(() -> rows(list) == 11);
        row(list, 0).findViewById(R.id.iv_more_shoppreview01).performClick();
        // The row's "more" icon opens the detail screen for that row's product id.
        assertEquals(newest, start(preview, ShopDetailAct01.class).getIntent().getStringExtra("pid"));
    }

    @Test
    public void priceListShowsTheMarketLowAndTheDialogChangesAPrice() throws Exception {
        // the market's lowest price for the same category (淡水鱼) comes from another shop
        new TradeSeller("低价铺").product("鲫鱼", 3, "31");
        // Ten pricier products come before the target one, so it is added last, shows on top as
        // the newest, and the list needs a second page.
        for (int i = 1; i <= 10; i++) seller.product("葡萄" + i, 20 + i);
        String pid = seller.product("鲫鱼", 6, "31");
        seller.login();
        DynamicPriceAct01 prices = seller.open(R.id.ll_changeprice_manafra, DynamicPriceAct01.class);
        ListView list = prices.findViewById(R.id.lv_dynamic);
        Wait.until(() -> rows(list) == 10);
        View row = row(list, 0);
        assertEquals("鲫鱼", text(row, R.id.item_tv_shopintro_dynamic));
        assertEquals("6.0", text(row, R.id.item_tv_shopprice_dynamic));
        // The lowest price and its shop come from the other seller's product in the same category.
        assertEquals("3", text(row, R.id.item_tv_shopminprice_dynamic));
        assertEquals("低价铺", text(row, R.id.item_tv_shopname_dynamic));
        loadMore(list);
        Wait.until(() -> rows(list) == 11);

        // The first change-price click opens a dialog whose positive button only closes it.
        row.findViewById(R.id.item_tv_changeprice_dynamic).performClick();
        dialog().findViewById(R.id.bt_positive_dialog).performClick();
        assertFalse(dialog().isShowing());

        // In the second dialog the negative button submits: an empty price and a zero price each
        // give a toast and leave the dialog open, while 5.5 closes it, updates the row and changes
        // the server's price.
        row.findViewById(R.id.item_tv_changeprice_dynamic).performClick();
        Dialog change = dialog();
        change.findViewById(R.id.bt_negative_dialog).performClick();
        assertEquals("请输入商品价格！", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_message_dialog)).setText("0");
        change.findViewById(R.id.bt_negative_dialog).performClick();
        assertEquals("商品价格不能为零！", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isShowing());
        ((EditText) change.findViewById(R.id.et_message_dialog)).setText("5.5");
        change.findViewById(R.id.bt_negative_dialog).performClick();
        assertFalse(change.isShowing());
        Wait.until(() -> text(row(list, 0), R.id.item_tv_shopprice_dynamic).equals("5.5"));
        assertEquals("5.5", new JSONObject(product(pid)).getString("price"));
    }
}
