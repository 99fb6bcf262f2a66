/*
 * Drives the seller app's shop settings screen and its editor screens under Robolectric against a
 * local test server, checking both what the screens show and what the server holds afterwards.
 * Each test starts from a fresh app and a newly made seller account, logs in, and then starts
 * screens either directly or from the intents that the previous screen recorded. Robolectric does
 * not deliver activity results between screens on its own. So each editor opened for a result is
 * started from the host's recorded intent, driven, and its result code and intent are handed back
 * to the host by hand. Saves are confirmed by reading the server's place, shop info and category
 * replies.
 */
package com.fentavio.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.fentavio.market.activity.CropImageActivity;
import com.fentavio.market.core.Config;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.SetPage.ShopAddAddressAct01;
import com.fentavio.market.seller.activity.SetPage.ShopAddShopAddressAct01;
import com.fentavio.market.seller.activity.SetPage.ShopAddressAct01;
import com.fentavio.market.seller.activity.SetPage.ShopContactPhoneAct01;
import com.fentavio.market.seller.activity.SetPage.ShopMainSaleItemAct01;
import com.fentavio.market.seller.activity.SetPage.ShopNameChangeAct01;
import com.fentavio.market.seller.activity.SetPage.ShopSendAddressChangeAct01;
import com.fentavio.market.seller.activity.SetPage.ShopSendAddressNormalAct01;
import com.fentavio.market.seller.activity.SetPage.ShopSetAct01;
import com.fentavio.market.view.Toolbar;
import com.fentavio.market.widget.ListViewSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import static com.fentavio.market.Seller.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Release 1's shop settings (J19) with its editors: name, phone (J20), main categories (J26), shop
 * and delivery addresses (J22-J25 with the address dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsJobsTest {
    /**
     * The phone number and server id of the account made for the current test; places() and the
     * shop info checks query the server by personId.
     */
    private String phone, personId;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        freshApp();
        phone = newPhone();
        personId = make(phone, true, false);
    }

    private void loginTo(Class<?> next) throws Exception {
        // Logs in with the shared PASSWORD, and next then expects the login screen to lead to the
        // given screen; tests call this before starting settings screens directly.
        Seller.next(login(phone, PASSWORD), next);
    }

    /** Starts the screen a host started for a result. */
    private <T extends Activity> T forResult(Activity host, Class<T> type) {
        // The host must have called startActivityForResult for the given screen; its recorded
        // request intent is read here and its target class is checked.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The same intent also sits in the plain started queue, so it is consumed here too;
        // otherwise a later next or getNextStartedActivity check would see this stale start.
        assertEquals(started.intent, shadowOf(host).getNextStartedActivity());
        // The editor is started from the request intent itself, so any extras the host put in
        // reach it, and handBack can later match the result to this request.
        return start(type, started.intent);
    }

    /** Waits for an editor to close and hands its result to the host. */
    private void handBack(Activity host, Activity editor) throws Exception {
        Wait.until(editor::isFinishing);
        // The editor was started from the host's request intent, so passing editor.getIntent()
        // lets the shadow find the matching request and call the host's onActivityResult with the
        // editor's recorded code and data.
        shadowOf(host).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private String places(int type) throws Exception {
        // Type 0 is checked against the shop address list and type 1 against the delivery address
        // list in addAndChoose; the reply is the raw server text, searched with contains.
        return ask("v1/seller/place", "{personId:'" + personId + "', type:" + type + "}");
    }

    private static BaseAdapter rows(ListView list) {
        // These lists have header views, so ListView wraps the app's adapter in a
        // HeaderViewListAdapter; unwrapping gives counts and rows without headers. Without a
        // header or footer the cast would throw ClassCastException.
        return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The market picker of an add-address screen: picks the given row. */
    private void pickMarket(Activity screen, int row, int index) throws Exception {
        // The market row gets its click listener only after the screen is set up for picking, so a
        // click made before the wait would do nothing.
        Wait.until(() -> screen.findViewById(row).hasOnClickListeners());
        Wait.workers();
        screen.findViewById(row).performClick();
        // The picker opens as a popup window, and the latest popup on the application's shadow is
        // taken to be it, so no other popup may open between the click and this line.
        Wait.idle(1000);
        ListViewSelector picker = (ListViewSelector) shadowOf(app()).getLatestPopupWindow();
        ((WheelCurvedPicker) picker.getContentView().findViewById(R.id.picker)).setItemIndex(index);
        // Setting the wheel index alone changes nothing; the submit button is what applies the
        // chosen market to the add screen.
        picker.getContentView().findViewById(R.id.submitSelectedOption).performClick();
        Wait.idle(1000);
    }

    /** A list screen (kept running) adds an address through its add screen and picks it. */
    private void addAndChoose(Activity shopSet, int entry, Class<? extends Activity> listType, int addRow, Class<? extends Activity> addType,
                              int marketRow, int addressField, String address, int type) throws Exception {
        shopSet.findViewById(entry).performClick();
        // The request intent is kept so that the list's result can be handed back to the settings
        // screen at the end, just as handBack does.
        ShadowActivity.IntentForResult started = shadowOf(shopSet).getNextStartedActivityForResult();
        // The list is built with a controller instead of start so the test can pause it while the
        // add screen is in front and resume it afterwards, which is when the new row is expected.
        ActivityController<? extends Activity> list = Robolectric.buildActivity(listType, started.intent).setup();
        list.get().findViewById(addRow).performClick();
        // The add screen is started from the intent the list launched, so whatever the list passes
        // along is present.
        Activity add = start(addType, next(list.get(), addType));
        list.pause();
        pickMarket(add, marketRow, 0);
        type(add, addressField, address);
        // Back on the add screen is what saves the address. The screen must finish at once, but
        // the save reaches the server later, so the server's place list is polled until the
        // address shows up.
        add.onBackPressed();
        assertTrue(add.isFinishing());
        // Each test has a new account, so this address is the only place of its type.
        Wait.until(() -> places(type).contains(address));
        list.resume();

        // The list view, item text and item layout ids all depend on type, 0 for the shop address
        // list and 1 for the delivery address list.
        ListView lv = (ListView) list.get().findViewById(type == 0 ? R.id.lv_shopaddress_shopaddress01 : R.id.lv_shopaddress_shopsendaddressnormal01);
        // This is why exactly one row is expected.
        Wait.until(() -> rows(lv).getCount() == 1);
        View row = rows(lv).getView(0, null, lv);
        assertEquals(address, text(row, type == 0 ? R.id.tv_shopaddressdetail_item_shopaddress : R.id.tv_shopaddressdetail_item_shopaddressnormal));
        // Clicking the row's layout chooses that address: the list screen finishes with it as its
        // result.
        row.findViewById(type == 0 ? R.id.ll_shopaddress_shopset : R.id.ll_shop_sendaddress_shopset).performClick();
        Activity chosen = list.get();
        Wait.until(chosen::isFinishing);
        // Handed back with the settings screen's original request intent so the settings screen
        // fills in the chosen address.
        shadowOf(shopSet).receiveResult(started.intent, shadowOf(chosen).getResultCode(), shadowOf(chosen).getResultIntent());
    }

    /** Back (the system's, or the toolbar's, which calls the same) and the toast it leads to. */
    private void backForToast(Activity screen, String toast) throws Exception {
        // The reset comes first so that a toast left from an earlier step can't satisfy the wait
        // below.
        ShadowToast.reset();
        screen.onBackPressed();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private File galleryImage() throws Exception {
        // Writes an empty 60 by 60 bitmap as a JPEG at quality 90 into the directory from
        // Config.getRhcDir, so the gallery pick points at a real file the crop screen can read.
        // Each call overwrites any earlier shop.jpg.
        File image = new File(Config.getRhcDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return image;
    }

    /**
     * Walks a first set-up from empty to saved. Each Back before a field is filled is refused with
     * a toast naming the next missing item, in this order: image, categories, name, shop address,
     * delivery address. The shop is then saved, home opens, and a later rename saves without
     * opening home.
     */
    @Test
    public void firstShopSetUpCollectsEveryFieldSavesOnBackUploadsTheImageAndOpensHome() throws Exception {
        loginTo(ShopSetAct01.class);
        // The ifSetShop extra marks this as a first set-up; the reopened screen near the end gets
        // an empty intent and must not open home.
        ShopSetAct01 shopSet = start(ShopSetAct01.class, new Intent().putExtra("ifSetShop", "clean"));
        backForToast(shopSet, "请上传店铺头像！");

        // the image from the gallery, through the crop screen
        shopSet.findViewById(R.id.ll_setshopphoto_shopset01).performClick();
        AlertDialog photo = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button of the photo dialog is the gallery choice, as the ACTION_PICK
        // request that follows shows.
        photo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.idle(100);
        ShadowActivity.IntentForResult pick = shadowOf(shopSet).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker's answer is faked with a file URI; the settings screen then starts the crop
        // screen for a result.
        shadowOf(shopSet).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(galleryImage())));
        CropImageActivity crop = forResult(shopSet, CropImageActivity.class);
        ((Toolbar) crop.findViewById(R.id.toolbar)).getSubBtnLayout().performClick();
        // The crop toolbar's sub button confirms the crop, and the cropped image is handed back to
        // the settings screen.
        handBack(shopSet, crop);
        backForToast(shopSet, "请填写主营类目！");

        shopSet.findViewById(R.id.ll_tosaleitem_shopset01).performClick();
        ShopMainSaleItemAct01 categories = forResult(shopSet, ShopMainSaleItemAct01.class);
        RecyclerView left = categories.findViewById(R.id.rv_left_mai01), right = categories.findViewById(R.id.rv_right_mai01);
        // The new account gets three top categories on the left and the first one's three sub
        // categories on the right.
        Wait.until(() -> left.getChildCount() == 3 && right.getChildCount() == 3);
        assertEquals("蔬菜", text(left.getChildAt(0), R.id.tv_left_item));
        assertEquals("叶菜类", text(right.getChildAt(0), R.id.tv_right_mainsale_mai));
        assertEquals(View.INVISIBLE, right.getChildAt(0).findViewById(R.id.iv_selected_mai).getVisibility());
        right.getChildAt(0).findViewById(R.id.ll_item_mai).performClick();
        // A click on a sub category's layout toggles its tick from invisible to visible.
        assertEquals(View.VISIBLE, right.getChildAt(0).findViewById(R.id.iv_selected_mai).getVisibility());
        left.getChildAt(1).findViewById(R.id.tv_left_item).performClick();
        // Picking the second top category reloads the right grid with its two sub categories. The
        // wait checks both the count and the first name, since the count alone could match a
        // half-made list.
        Wait.until(() -> right.getChildCount() == 2 && "柑橘类".equals(text(right.getChildAt(0), R.id.tv_right_mainsale_mai)));
        // The line marker under the chosen top category shows which group is open.
        assertEquals(View.VISIBLE, left.getChildAt(1).findViewById(R.id.ll_left_line).getVisibility());
        right.getChildAt(0).findViewById(R.id.ll_item_mai).performClick();
        ((Toolbar) categories.findViewById(R.id.shop_saleitem)).getSubBtnLayout().performClick();
        handBack(shopSet, categories);
        // 230 is the result code the categories screen gives its host on confirm.
        assertEquals(230, shadowOf(categories).getResultCode());
        // Two groups each contribute one pick, and the host joins the names with a comma and a
        // space; the names are compared as a set because the join order isn't fixed.
        assertEquals(new HashSet<>(Arrays.asList("叶菜类", "柑橘类")),
                new HashSet<>(Arrays.asList(text(shopSet, R.id.tv_shopitem_shopset01).split(", "))));
        backForToast(shopSet, "请填写店铺名！");

        shopSet.findViewById(R.id.ll_toshopname_shopset01).performClick();
        ShopNameChangeAct01 name = forResult(shopSet, ShopNameChangeAct01.class);
        // An empty name is refused with a toast and the editor stays open.
        clickForToast(name, R.id.bt_submit_snc, "请填写店铺名！");
        type(name, R.id.et_shopname_snc, "鲜果铺");
        name.findViewById(R.id.bt_submit_snc).performClick();
        handBack(shopSet, name);
        assertEquals("鲜果铺", text(shopSet, R.id.tv_shopname_shopset01));
        backForToast(shopSet, "请填写店铺地址！");

        // The shop address goes through the type 0 list and its add screen, with the first market
        // picked.
        addAndChoose(shopSet, R.id.ll_toshopaddress_shopset01, ShopAddressAct01.class, R.id.ll_toaddaddress_shopaddress01,
                ShopAddShopAddressAct01.class, R.id.ll_toaddmarketname_shopaddshopaddress01, R.id.et_addshopaddress_shopaddaddress01, "A区12号", 0);
        assertEquals("A区12号", text(shopSet, R.id.tv_shopaddress_shopset01));
        backForToast(shopSet, "请填写发货地址！");

        // The delivery address goes through the type 1 list and its add screen.
        addAndChoose(shopSet, R.id.ll_tosendaddressnormal_shopset01, ShopSendAddressNormalAct01.class, R.id.ll_toaddsendaddress_shopsendaddressnorma01,
                ShopAddAddressAct01.class, R.id.ll_marketname_shopaddaddress01, R.id.et_addsendaddress_shopaddaddress01, "冷库3号门", 1);
        assertEquals("冷库3号门", text(shopSet, R.id.tv_normalsendaddress_shopset01));

        shopSet.findViewById(R.id.ll_toshopcontactphone_shopset01).performClick();
        ShopContactPhoneAct01 shopPhone = forResult(shopSet, ShopContactPhoneAct01.class);
        type(shopPhone, R.id.et_shopphone_scp, "12812345678");
        // Both numbers have 11 digits, yet the one starting 128 is refused and the one starting
        // 137 accepted, so the check is not on length alone.
        clickForToast(shopPhone, R.id.bt_submit_scp, "请输入正确的店铺联系电话！");
        type(shopPhone, R.id.et_shopphone_scp, "13712345678");
        shopPhone.findViewById(R.id.bt_submit_scp).performClick();
        handBack(shopSet, shopPhone);
        assertEquals("13712345678", text(shopSet, R.id.tv_shopphone_shopset01));

        // Back saves the shop, uploads the image and, on a first set-up, opens home
        shopSet.onBackPressed();
        // With every field filled, Back finishes the screen instead of showing a toast.
        Wait.until(shopSet::isFinishing);
        // On a first set-up, finishing starts the home screen.
        next(shopSet, MainAct.class);
        String shop = ask("v1/seller/shop/info", "{personId:'" + personId + "'}");
        assertTrue(shop, shop.contains("\"shopName\":\"鲜果铺\""));
        assertTrue(shop.contains("\"phone\":\"13712345678\""));
        assertTrue(shop.contains("\"shopAddr\":\"A区12号\""));
        // The shop info holds an uploaded image path once the image has been sent.
        assertTrue(shop.contains("/files/img/"));
        // Saving also leaves a non-empty shopID in the app's config.
        assertFalse(config().getString("shopID", "").isEmpty());

        // opened again it shows the saved shop; a new name is saved on Back without opening home
        ShopSetAct01 again = start(ShopSetAct01.class, new Intent());
        // The reopened screen loads the saved shop, so the wait is for the name it shows.
        Wait.until(() -> "鲜果铺".equals(text(again, R.id.tv_shopname_shopset01)));
        assertEquals("13712345678", text(again, R.id.tv_shopphone_shopset01));
        assertEquals("冷库3号门", text(again, R.id.tv_normalsendaddress_shopset01));
        again.findViewById(R.id.ll_toshopname_shopset01).performClick();
        ShopNameChangeAct01 rename = forResult(again, ShopNameChangeAct01.class);
        type(rename, R.id.et_shopname_snc, "鲜果二铺");
        rename.findViewById(R.id.bt_submit_snc).performClick();
        handBack(again, rename);
        // The starts recorded so far are cleared so that the null check below sees only what Back
        // starts.
        shadowOf(again).clearNextStartedActivities();
        again.onBackPressed();
        Wait.until(again::isFinishing);
        // Without the ifSetShop extra, Back saves and finishes but opens nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(ask("v1/seller/shop/info", "{personId:'" + personId + "'}").contains("鲜果二铺"));
    }

    /**
     * From the first test, 11 is 叶菜类 and 21 is 柑橘类, the first sub category of each of the first
     * two groups; the third test shows 12 is 根茎类.
     */
    @Test
    public void categoriesShowTheSellersChoiceAndSaveTheNewOne() throws Exception {
        // The server holds categories 11 and 21 before the screen opens, and the local saleItems
        // in the config names the same two.
        TestServer.post("v1/seller/category/edit", "{personId:'" + personId + "', category:'11,21', op:'add'}");
        loginTo(ShopSetAct01.class);
        config().edit().putString("saleItems", "叶菜类, 柑橘类").commit();
        Requests.watch();
        ShopMainSaleItemAct01 categories = start(ShopMainSaleItemAct01.class, new Intent());
        // The toolbar title checks that the screen opened with its own layout.
        assertEquals("店铺主营类目", ((Toolbar) categories.findViewById(R.id.shop_saleitem)).getTitleText().getText().toString());
        RecyclerView right = categories.findViewById(R.id.rv_right_mai01);
        RecyclerView left = categories.findViewById(R.id.rv_left_mai01);
        Wait.until(() -> left.getChildCount() == 3 && right.getChildCount() == 3);
        Requests.settle();
        // each grid marks the seller's choice
        left.getChildAt(1).findViewById(R.id.tv_left_item).performClick();
        Wait.until(() -> "柑橘类".equals(text(right.getChildAt(0), R.id.tv_right_mainsale_mai)));
        Requests.settle();
        // In the second group only 柑橘类 (21) is ticked.
        assertEquals(View.VISIBLE, right.getChildAt(0).findViewById(R.id.iv_selected_mai).getVisibility());
        assertEquals(View.INVISIBLE, right.getChildAt(1).findViewById(R.id.iv_selected_mai).getVisibility());
        left.getChildAt(0).findViewById(R.id.tv_left_item).performClick();
        Wait.until(() -> "叶菜类".equals(text(right.getChildAt(0), R.id.tv_right_mainsale_mai)));
        Requests.settle();
        // In the first group only 叶菜类 (11) is ticked.
        assertEquals(View.VISIBLE, right.getChildAt(0).findViewById(R.id.iv_selected_mai).getVisibility());
        assertEquals(View.INVISIBLE, right.getChildAt(1).findViewById(R.id.iv_selected_mai).getVisibility());

        // The first click clears the tick on 叶菜类 and the second ticks 根茎类, so the choice becomes
        // 12 and 21.
        right.getChildAt(0).findViewById(R.id.ll_item_mai).performClick();
        right.getChildAt(1).findViewById(R.id.ll_item_mai).performClick();
        ((Toolbar) categories.findViewById(R.id.shop_saleitem)).getSubBtnLayout().performClick();
        Wait.until(categories::isFinishing);
        // The names come back in a list's bracketed form, in either order, while the ids come back
        // comma separated.
        String saleItems = shadowOf(categories).getResultIntent().getStringExtra("saleItems");
        assertTrue(saleItems.equals("[根茎类, 柑橘类]") || saleItems.equals("[柑橘类, 根茎类]"));
        assertEquals(new HashSet<>(Arrays.asList("12", "21")),
                new HashSet<>(Arrays.asList(shadowOf(categories).getResultIntent().getStringExtra("saleItemsID").split(","))));
        // The server's saved categories for group 1 now list 根茎类 and no longer list 叶菜类, so
        // confirming also writes the change to the server.
        assertTrue(ask("v1/seller/category/my", "{personId:'" + personId + "', categoryId:'1'}").contains("根茎类"));
        assertFalse(ask("v1/seller/category/my", "{personId:'" + personId + "', categoryId:'1'}").contains("叶菜类"));
    }

    /**
     * With an empty saleItems in the config, the ticks come from the server's list: categories 11
     * and 12 in group 1 are both ticked, and confirming without changes returns exactly those ids.
     */
    @Test
    public void categoriesMarkEveryChoiceTheServerHoldsWhenNoneAreSavedHere() throws Exception {
        TestServer.post("v1/seller/category/edit", "{personId:'" + personId + "', category:'11,12', op:'add'}");
        loginTo(ShopSetAct01.class);
        config().edit().putString("saleItems", "").commit();
        Requests.watch();
        ShopMainSaleItemAct01 categories = start(ShopMainSaleItemAct01.class, new Intent());
        RecyclerView left = categories.findViewById(R.id.rv_left_mai01), right = categories.findViewById(R.id.rv_right_mai01);
        Wait.until(() -> left.getChildCount() == 3 && right.getChildCount() == 3);
        Requests.settle();
        left.getChildAt(0).findViewById(R.id.tv_left_item).performClick();
        Wait.until(() -> "叶菜类".equals(text(right.getChildAt(0), R.id.tv_right_mainsale_mai)));
        Requests.settle();
        assertEquals(View.VISIBLE, right.getChildAt(0).findViewById(R.id.iv_selected_mai).getVisibility());
        assertEquals("根茎类", text(right.getChildAt(1), R.id.tv_right_mainsale_mai));
        assertEquals(View.VISIBLE, right.getChildAt(1).findViewById(R.id.iv_selected_mai).getVisibility());
        ((Toolbar) categories.findViewById(R.id.shop_saleitem)).getSubBtnLayout().performClick();
        Wait.until(categories::isFinishing);
        assertEquals(new HashSet<>(Arrays.asList("11", "12")),
                new HashSet<>(Arrays.asList(shadowOf(categories).getResultIntent().getStringExtra("saleItemsID").split(","))));
    }

    /**
     * Each add screen refuses Back with a toast when the detail address is empty, then when no
     * market is picked, and saves neither refused address. A fresh screen is started for each
     * case.
     */
    @Test
    public void addScreensAskForTheAddressAndTheMarket() throws Exception {
        loginTo(ShopSetAct01.class);
        ShopAddShopAddressAct01 shopAddress = start(ShopAddShopAddressAct01.class, new Intent());
        backForToast(shopAddress, "请输入详细地址！");
        shopAddress = start(ShopAddShopAddressAct01.class, new Intent());
        type(shopAddress, R.id.et_addshopaddress_shopaddaddress01, "B区1号");
        backForToast(shopAddress, "请选择市场！");

        ShopAddAddressAct01 sendAddress = start(ShopAddAddressAct01.class, new Intent());
        backForToast(sendAddress, "请输入详细地址！");
        sendAddress = start(ShopAddAddressAct01.class, new Intent());
        type(sendAddress, R.id.et_addsendaddress_shopaddaddress01, "北门");
        backForToast(sendAddress, "请选择市场！");
        assertFalse(places(0).contains("B区1号"));
        assertFalse(places(1).contains("北门"));

        // the picked market goes with the address
        ShopAddAddressAct01 withMarket = start(ShopAddAddressAct01.class, new Intent());
        // Index 1 picks the second market, whose name then shows on the screen.
        pickMarket(withMarket, R.id.ll_marketname_shopaddaddress01, 1);
        assertEquals("苏州示例农副产品市场", text(withMarket, R.id.tv_addsendaddressCity_shopaddaddress01));
        type(withMarket, R.id.et_addsendaddress_shopaddaddress01, "南门");
        withMarket.onBackPressed();
        Wait.until(() -> places(1).contains("南门"));
        // The saved place includes this id string, showing that the picked market was stored with
        // the address.
        assertTrue(places(1).contains("c2a61f0e5b7d4e0c9a3b8d2f1e4c6a70"));
    }

    @Test
    public void deliveryAddressDialogChangesAndDeletesTheRow() throws Exception {
        loginTo(ShopSetAct01.class);
        // After login the config holds the merchantId, which the direct place posts need.
        String merchantId = config().getString("merchantId", "");
        // Two delivery places are made on the server, so the list opens with two rows.
        for (String address : new String[]{"东门", "西门"}) {
            TestServer.post("v1/seller/place/edit", "{personId:'" + personId + "', merchantId:'" + merchantId
                    + "', address:'" + address + "', companyId:'9d4b7f8fd9c9423aa46ab20abecee3ff', type:1}");
        }
        ActivityController<ShopSendAddressNormalAct01> shown = Robolectric.buildActivity(ShopSendAddressNormalAct01.class, new Intent()).setup();
        ShopSendAddressNormalAct01 list = shown.get();
        ListView lv = list.findViewById(R.id.lv_shopaddress_shopsendaddressnormal01);
        Wait.until(() -> rows(lv).getCount() == 2);
        // The progress view is gone once the rows have loaded.
        assertEquals(View.GONE, list.findViewById(R.id.rl_progress_send_address_normal01).getVisibility());

        // The row's change icon opens a dialog with cancel, change and delete choices; cancel just
        // closes it.
        rows(lv).getView(0, null, lv).findViewById(R.id.iv_changgeaddress_shopaddressnormal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel_dialog).performClick();
        assertFalse(dialog.isShowing());

        rows(lv).getView(0, null, lv).findViewById(R.id.iv_changgeaddress_shopaddressnormal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_dialog).performClick();
        // The list is paused while the change screen is in front, and resumed later so that it
        // reloads.
        shown.pause();
        // The change screen is started from the intent the list launched, so it opens filled with
        // row 0's address and market.
        ShopSendAddressChangeAct01 change = start(ShopSendAddressChangeAct01.class, next(list, ShopSendAddressChangeAct01.class));
        assertEquals("东门", text(change, R.id.et_addsendaddress_shopaddaddress01));
        Wait.until(() -> "南京示例农副产品批发市场".equals(text(change, R.id.tv_addsendaddressCity_shopaddaddress01)));
        // a save that the network loses keeps the row as it was
        Requests.watch();
        // A second change screen is opened from a copy of the same intent, so a failed save can be
        // tried without touching the first screen.
        ShopSendAddressChangeAct01 lost = start(ShopSendAddressChangeAct01.class, new Intent(change.getIntent()));
        Wait.until(() -> "南京示例农副产品批发市场".equals(text(lost, R.id.tv_addsendaddressCity_shopaddaddress01)));
        type(lost, R.id.et_addsendaddress_shopaddaddress01, "东门外");
        // The test server fails only the next place edit, which is the one that Back sends.
        TestServer.get().failNext("v1/seller/place/edit");
        lost.onBackPressed();
        Requests.settle();
        // After the failed save the server still holds the old address, and the new text is
        // nowhere.
        assertTrue(places(1).contains("\"东门\"") && !places(1).contains("东门外"));
        type(change, R.id.et_addsendaddress_shopaddaddress01, "东门外");
        // Back saves the changed address in the row's place
        change.onBackPressed();
        // The edit replaces the place instead of adding one: the new text appears and the old
        // quoted address is gone.
        Wait.until(() -> places(1).contains("东门外") && !places(1).contains("\"东门\""));
        shown.resume();
        // The row count stays at two; after the reload the changed row comes back second and 西门 is
        // first.
        Wait.until(() -> rows(lv).getCount() == 2 && "东门外".equals(text(rows(lv).getView(1, null, lv), R.id.tv_shopaddressdetail_item_shopaddressnormal)));
        assertEquals("西门", text(rows(lv).getView(0, null, lv), R.id.tv_shopaddressdetail_item_shopaddressnormal));

        rows(lv).getView(0, null, lv).findViewById(R.id.iv_changgeaddress_shopaddressnormal).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        // Delete closes the dialog and removes the place from both the list and the server.
        delete.findViewById(R.id.tv_delete_dialog).performClick();
        assertFalse(delete.isShowing());
        Wait.until(() -> rows(lv).getCount() == 1);
        assertEquals("东门外", text(rows(lv).getView(0, null, lv), R.id.tv_shopaddressdetail_item_shopaddressnormal));
        assertFalse(places(1).contains("西门"));
    }
}
