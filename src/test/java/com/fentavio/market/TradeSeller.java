package com.fentavio.market;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentavio.market.activity.CropImageActivity;
import com.fentavio.market.core.Config;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.LoginAct.LoginAct04;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductItemAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductPackAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductPlaceAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductPlaceAct02;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductPriceAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductSendAddressAct01;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.view.Toolbar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A seller as release 1 knows one: registered, real-name checked, with a shop and a shipping
 * address (staff and the settings screens would make these), logged in through LoginAct04 and on
 * the manage tab of MainAct. Also the small steps the trade tests share.
 */
public class TradeSeller {
    private static int count;

    public final String phone;
    public final String personId;
    public MainAct main;
    private ActivityController<MainAct> home;

    public TradeSeller(String shopName) throws Exception {
        phone = "1377" + String.format("%07d", ++count);
        personId = TestServer.register(phone, "abc123");
        TestServer.post("v1/seller/validate", "{\"personId\":\"" + personId + "\",\"cardNo\":\"6001000001\",\"cardPwd\":\"123456\","
                + "\"bankNo\":\"6222020000000000001\",\"name\":\"张三\",\"idNo\":\"320102199001011234\"}");
        String address = new org.json.JSONObject(TestServer.post("v1/seller/place/edit", "{\"personId\":\"" + personId
                + "\",\"address\":\"示例市场A区12号\",\"type\":1}")).getString("id");
        TestServer.post("v1/seller/shop/edit", "{\"personId\":\"" + personId + "\",\"shopName\":\"" + shopName + "\",\"phone\":\"" + phone
                + "\",\"shopAddrId\":\"" + address + "\",\"sendAddrId\":\"" + address + "\"}");
    }

    /** A product of this seller as the launch screen sends it: 柑橘类 (or the category given), packed in 箱. */
    public String product(String name, double price) throws Exception {
        return product(name, price, "21");
    }

    public String product(String name, double price, String category) throws Exception {
        String answer = TestServer.post("v1/seller/publish", "{\"personId\":\"" + personId + "\",\"op\":\"add\",\"pName\":\"" + name
                + "\",\"price\":" + price + ",\"weight\":500,\"categoryId\":\"" + category + "\",\"packagesId\":\"100001\",\"wunitId\":\"100002\"}");
        return new org.json.JSONObject(answer).getString("id");
    }

    /** An order awaiting payment (40) for a product, as the create-order screen asks for it; gives its id. */
    public String order(String pid, int quantity, double realPay) throws Exception {
        String answer = TestServer.post("v1/seller/code", "{\"personId\":\"" + personId + "\",\"pId\":\"" + pid + "\",\"total\":"
                + quantity + ",\"realPay\":" + realPay + ",\"amount\":" + realPay + ",\"unit\":\"100002\"}");
        return new org.json.JSONObject(answer).getString("id");
    }

    /** Logs in on LoginAct04 as a user would and stays on the home screen it opens. */
    public TradeSeller login() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "R1TRADE0001");
        LoginAct04 login = Robolectric.buildActivity(LoginAct04.class).setup().get();
        // the screen takes the device's serial as terminal id once the permission is there
        Wait.until(() -> "R1TRADE0001".equals(NetURL.terminalId));
        ((EditText) login.findViewById(R.id.et_phonenumber_log04)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password_log04)).setText("abc123");
        login.findViewById(R.id.bt_submit_log04).performClick();
        Wait.until(login::isFinishing);
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), opened.getComponent().getClassName());
        home = Robolectric.buildActivity(MainAct.class, opened).setup();
        main = home.get();
        // the manage tab keeps the shop's name for the screens that show it
        Wait.until(() -> app.getSharedPreferences("config", 0).getString("shopname", "").length() > 0);
        return this;
    }

    /** Leaves the app as it is left: the home screen's end wipes the session and the product cache. */
    public void logout() {
        if (home != null) home.pause().stop().destroy();
        home = null;
    }

    /** The manage tab's view, whose entries open the trade screens. */
    public View manage() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main).getView();
    }

    /** Clicks an entry of the manage tab and gives the screen it opens. */
    public <T extends Activity> T open(int entry, Class<T> type) {
        manage().findViewById(entry).performClick();
        return start(main, type);
    }

    /** Builds the screen that from last started, checked against the expected class. */
    public static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the screen that from started for a result; result() hands its result back. */
    public static <T extends Activity> T startForResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished picker's result to the screen that started it. */
    public static void result(Activity from, Activity picker) throws Exception {
        Wait.until(picker::isFinishing);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    // ---- the pickers that the launch and edit screens share ----

    /** J4: the category picker; taps top on the left, then child in the grid it loads. */
    public static void pickCategory(Activity from, int row, String top, String child) throws Exception {
        from.findViewById(row).performClick();
        ProductItemAct01 items = startForResult(from, ProductItemAct01.class);
        View left = items.findViewById(R.id.rv_left_pi), right = items.findViewById(R.id.rv_right_pi);
        Wait.until(() -> find(left, top) != null && find(right, "叶菜类") != null);
        find(left, top).performClick();
        Wait.until(() -> find(right, child) != null);
        find(right, child).performClick();
        result(from, items);
    }

    /** J5: price for a weight; the screen turns it into a price per 500 g. */
    public static void pickPrice(Activity from, int row, String price, String weight) throws Exception {
        from.findViewById(row).performClick();
        ProductPriceAct01 screen = startForResult(from, ProductPriceAct01.class);
        type(screen, R.id.et_productprice_proprice01, price);
        type(screen, R.id.et_productweight_proprice01, weight);
        screen.findViewById(R.id.tv_submit_proprice01).performClick();
        result(from, screen);
    }

    /** J6: one of the pack units the server lists. */
    public static void pickPack(Activity from, int row, String name) throws Exception {
        from.findViewById(row).performClick();
        ProductPackAct01 screen = startForResult(from, ProductPackAct01.class);
        View grid = screen.findViewById(R.id.rv_productpack);
        Wait.until(() -> find(grid, name) != null);
        find(grid, name).performClick();
        result(from, screen);
    }

    /** J8: the first shipping address. */
    public static void pickSendAddress(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        ProductSendAddressAct01 screen = startForResult(from, ProductSendAddressAct01.class);
        ListView list = screen.findViewById(R.id.lv_productsendaddress_psa01);
        Wait.until(() -> rows(list) > 0);
        row(list, 0).findViewById(R.id.ll_select).performClick();
        result(from, screen);
    }

    /** J9-J10: adds an origin on ProductPlaceAct02, finds it listed on return and picks it. */
    public static void addAndPickOrigin(Activity from, int row, String... place) throws Exception {
        from.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        ActivityController<ProductPlaceAct01> controller = Robolectric.buildActivity(ProductPlaceAct01.class, started.intent).setup();
        ProductPlaceAct01 screen = controller.get();
        ListView list = screen.findViewById(R.id.lv_productaddress);
        ((Toolbar) screen.findViewById(R.id.toolbar_productplace01)).getSubBtnLayout().performClick();
        ProductPlaceAct02 add = start(screen, ProductPlaceAct02.class);
        type(add, R.id.et_province_productplace02, place[0]);
        type(add, R.id.et_city_productplace02, place[1]);
        type(add, R.id.et_district_productplace02, place[2]);
        type(add, R.id.et_address_productplace02, place[3]);
        add.findViewById(R.id.bt_submit_productplace02).performClick();
        Wait.until(add::isFinishing);
        controller.pause().stop().restart().start().resume();
        Wait.until(() -> rows(list) > 0);
        View added = row(list, rows(list) - 1);
        assertEquals(place[3], text(added, R.id.tv_address_item_psa01));
        added.findViewById(R.id.ll_select).performClick();
        result(from, screen);
    }

    /** J2: a gallery photo, cropped on the framework's crop screen. */
    public static void pickPhoto(Activity from, int frame) throws Exception {
        File photo = new File(Config.getRhcDir(), "product.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        from.findViewById(frame).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.idle(100);
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(from).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CropImageActivity crop = startForResult(from, CropImageActivity.class);
        ((Toolbar) crop.findViewById(R.id.toolbar)).getSubBtnLayout().performClick();
        result(from, crop);
    }

    /** The page a ViewPager shows. */
    public static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    /** Row i of a list as its adapter builds it (an XListView's header is skipped). */
    public static View row(ListView list, int i) {
        return items(list).getView(i, null, list);
    }

    public static int rows(ListView list) {
        return items(list).getCount();
    }

    private static android.widget.ListAdapter items(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /** Taps the load-more footer of an XListView. */
    public static void loadMore(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of the views shown under a view. */
    public static List<String> texts(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    public static List<String> texts(View view) {
        return texts(view, new ArrayList<String>());
    }
}
