/*
 * Drives the seller app's "mine" tab and its about screen under Robolectric, against the test
 * server, covering the profile after login, an album picture going through crop and upload, the
 * financing entry, cache clearing, sharing, update checks and logout. setUp takes the application
 * from Device.prepare and the "config" preferences; tearDown calls Device.reset. openMine builds
 * MainTwoActivity, selects the mine tab and waits for its fragment view, and tab and text read
 * from that view, so both need openMine first. loginFromMine registers a phone, logs in from the
 * avatar, reopens the tab with the intent that login started, and stores personId for serverImage.
 */
package com.fentavio.market;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavio.market.activity.CropImageActivity;
import com.fentavio.market.activity.RHCCameraActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingAdvAct;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingListActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.MineAct.AboutActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.MineAct.CharckUpdateActivity;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.util.UpdateAPKUtilsCheck;
import com.fentavio.market.view.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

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
 * The "mine" tab (J15-J21: profile, avatar, financing entry, cache, share, update, logout) and the
 * about screen (J22), logged in from the tab's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private Application app;
    private SharedPreferences sp;
    /**
     * Replaced on each openMine call, so tab and text always read the latest home screen, not an
     * earlier one.
     */
    private ActivityController<MainTwoActivity> main;
    /**
     * Set only by loginFromMine; serverImage builds its request from it, so serverImage needs a
     * login first.
     */
    private String personId;

    @Before
    public void setUp() {
        app = Device.prepare();
        // The "config" file is where j21 reads the keys that logout clears and the isExit flag it
        // sets.
        sp = app.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so the next test starts from
        // whatever Device.reset restores.
        Device.reset();
    }

    private View tab() {
        // The mine fragment is whichever fragment sits in fl_container_main; its getView stays
        // null until the fragment has created its view, which is why openMine waits before any
        // test reads it.
        return main.get().getSupportFragmentManager().findFragmentById(R.id.fl_container_main).getView();
    }

    private String text(int id) {
        // The id must name a TextView inside the tab's view; another view type throws
        // ClassCastException, and a missing id throws NullPointerException.
        return ((TextView) tab().findViewById(id)).getText().toString();
    }

    private void openMine(Intent intent) throws Exception {
        // setClass points the given intent at MainTwoActivity but keeps its extras, so the intent
        // LoginActivity started can be replayed as it is; setup runs the activity through create,
        // start and resume.
        main = Robolectric.buildActivity(MainTwoActivity.class, intent.setClass(app, MainTwoActivity.class)).setup();
        main.get().findViewById(R.id.radiogroup_mine).performClick();
        // Only the presence of the exit button is checked, not its visibility, so this also
        // returns when logged out, where j21 expects the button GONE.
        Wait.until(() -> tab().findViewById(R.id.bt_exit) != null);
    }

    /**
     * A new seller taps the avatar on the "mine" tab while logged out, logs in and is back on it,
     * once the home's own silent login has been answered (a late answer would log in again).
     */
    private void loginFromMine(String phone) throws Exception {
        // Paired with Requests.settle at the end of this method, which the test calls only once
        // the tab has been reopened.
        Requests.watch();
        personId = TestServer.register(phone, "abc123");
        openMine(new Intent());
        tab().findViewById(R.id.iv_to_login).performClick();
        Intent toLogin = next(main.get(), LoginActivity.class);
        // The avatar sends the login screen no "form" extra, unlike the financing entry in j17,
        // which sends "formfinancing".
        assertNull(toLogin.getStringExtra("form"));
        LoginActivity login = start(LoginActivity.class, toLogin);
        // The fields are filled only once LoginActivity has put the device id into
        // NetURL.terminalId, so the login request sent by the click below carries it.
        Wait.until(() -> DEVICE_ID.equals(NetURL.terminalId));
        ((EditText) login.findViewById(R.id.et_phonenumber_regist)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password_regist)).setText("abc123");
        // next(login, MainTwoActivity.class) then takes the intent that a successful login starts
        // and hands it to openMine.
        login.findViewById(R.id.circularButton_login).performClick();
        openMine(next(login, MainTwoActivity.class));
        Requests.settle();
    }

    /** Waits until the avatar shows a picture of about this colour (JPEG shifts it a little). */
    private void avatarShows(int color) throws Exception {
        Wait.until(() -> {
            Drawable shown = ((ImageView) tab().findViewById(R.id.iv_to_login)).getDrawable();
            // Until the picture has been decoded the drawable may not be a BitmapDrawable;
            // returning false keeps polling instead of failing on the cast.
            if (!(shown instanceof BitmapDrawable)) return false;
            int pixel = ((BitmapDrawable) shown).getBitmap().getPixel(0, 0);
            // Each channel must be within 7 of the target: red 255,0,0 read back as 250,3,2
            // passes, while a red value of 247 gives 8 and fails.
            return Math.abs(Color.red(pixel) - Color.red(color)) < 8 && Math.abs(Color.green(pixel) - Color.green(color)) < 8
                    && Math.abs(Color.blue(pixel) - Color.blue(color)) < 8;
        });
    }

    private String serverImage() throws Exception {
        String info = TestServer.post("v1/seller/info", "{\"personId\":\"" + personId + "\"}");
        // The (?s) flag lets . cross line breaks, and the greedy leading .* makes the last "image"
        // value win; a response with no "image" field comes back unchanged.
        return info.replaceAll("(?s).*\"image\":\"([^\"]*)\".*", "$1");
    }

    @Test
    public void j15_profileShowsPhoneAvatarAndLogout() throws Exception {
        loginFromMine("17706060501");
        assertEquals("17706060501", text(R.id.tv_login_phoneNum));
        // A logged-in tab shows the exit button; after logout j21 expects it GONE.
        assertEquals(View.VISIBLE, tab().findViewById(R.id.bt_exit).getVisibility());
        assertEquals("已是最新版本", text(R.id.tv_update));
        // the server's picture for this seller (its placeholder square)
        avatarShows(Color.rgb(0x8F, 0xBC, 0x8F));
    }

    @Test
    public void j16_newAvatarFromTheAlbumIsShownAndUploaded() throws Exception {
        loginFromMine("17706060502");
        // (every screen started so far is also on the for-result list)
        while (shadowOf(main.get()).getNextStartedActivityForResult() != null) ;
        // the camera asks for its permission, then opens the camera screen
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The avatar opens a popup window; its content view holds the camera and album buttons.
        tab().findViewById(R.id.iv_to_login).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_takePhoto).performClick();
        // The camera screen may be started only after the permission check, so the test waits for
        // the for-result entry to appear.
        Wait.until(() -> shadowOf(main.get()).peekNextStartedActivityForResult() != null);
        assertEquals(RHCCameraActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A JPEG in the cache folder stands for a picture picked from the album.
        File picture = new File(app.getCacheDir(), "red.jpg");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // JPEG stays lossy even at quality 100, so the decoded pixel is only near pure red,
            // hence the tolerance in avatarShows.
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        tab().findViewById(R.id.iv_to_login).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_myPhotoList).performClick();
        // The queue was emptied above and the camera entry taken at 202, so the next entry is the
        // album pick.
        ShadowActivity.IntentForResult pick = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Paused before the result is delivered, as an activity is when the picker covers it;
        // receiveResult calls onActivityResult with the file's URI.
        main.pause();
        shadowOf(main.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The resume shows the tab again, then pause covers it once more, as the crop screen will.
        main.resume().pause();
        // the tab shows the server's picture again when it comes back; let that answer land first
        Requests.settle();
        // The next for-result entry after the pick is the crop request built from the picked file.
        ShadowActivity.IntentForResult crop = shadowOf(main.get()).getNextStartedActivityForResult();
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ((Toolbar) cropScreen.findViewById(R.id.toolbar)).getSubBtnLayout().performClick();
        Wait.until(cropScreen::isFinishing);
        // Hands the crop screen's own result code and intent back to the home, as the system would
        // on return.
        shadowOf(main.get()).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        avatarShows(Color.RED);

        // back on the tab, the picture goes up to the server; the next visit shows it from there
        String before = serverImage();
        main.resume();
        // Polls until the seller's image on the server differs from the value read before the
        // resume.
        Wait.until(() -> !serverImage().equals(before));
        ((ImageView) tab().findViewById(R.id.iv_to_login)).setImageDrawable(null);
        // The pause and resume make the tab load the avatar again, now from the server.
        main.pause().resume();
        avatarShows(Color.RED);
    }

    @Test
    public void j17_financingEntryNeedsLoginThenOpensAdvertOrList() throws Exception {
        openMine(new Intent());
        tab().findViewById(R.id.ll_toFinancing).performClick();
        // Logged out, the financing entry leads to login with "formfinancing", so login knows
        // where the user came from.
        assertEquals("formfinancing", next(main.get(), LoginActivity.class).getStringExtra("form"));

        // loginFromMine replaces main with a logged-in home before the entry is tapped again.
        loginFromMine("17706060503");
        tab().findViewById(R.id.ll_toFinancing).performClick();
        // With no financing application yet, the entry opens the advert screen.
        next(main.get(), FinancingAdvAct.class);
        // Requests a code for the phone first, so lastSmsCode has one for the application posted
        // next.
        TestServer.post("v1/getvalidator", "{\"phone\":\"17706060503\",\"type\":0}");
        TestServer.post("v1/seller/financing/add", "{\"personId\":\"" + personId + "\",\"companyName\":\"示例果业\",\"personName\":\"王五\","
                + "\"phone\":\"17706060503\",\"amount\":800,\"code\":\"" + TestServer.get().lastSmsCode("17706060503") + "\"}");
        tab().findViewById(R.id.ll_toFinancing).performClick();
        // With an application on the server, the same entry opens the list instead.
        next(main.get(), FinancingListActivity.class);
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void j18_clearCacheEmptiesTheCacheFolder() throws Exception {
        // 3072 bytes is 3 KB, so the size label cannot read "0KB" while this file exists.
        File cached = new File(app.getCacheDir(), "pictures/old.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3072]);
        }
        openMine(new Intent());
        // that file at least (the news tab may cache more meanwhile)
        assertTrue(text(R.id.tv_cahce_size).endsWith("KB") && !text(R.id.tv_cahce_size).equals("0KB"));
        tab().findViewById(R.id.ll_clear_cache).performClick();
        // Clearing may finish after the click returns, so the label is polled until it reads
        // "0KB".
        Wait.until(() -> "0KB".equals(text(R.id.tv_cahce_size)));
        assertFalse(cached.exists());
    }

    @Test
    public void j19_shareGoesThroughTheShareServiceAndCopiesTheLink() throws Exception {
        openMine(new Intent());
        tab().findViewById(R.id.ll_share_friend).performClick();
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.bt_share_to_wechat).performClick();
        // Each share target answers with its own toast; the copy button also fills the clipboard
        // checked below.
        toast("WEIXIN 分享失败啦");
        sheet.findViewById(R.id.bt_share_to_weibo).performClick();
        toast("SINA 分享失败啦");
        sheet.findViewById(R.id.bt_share_to_copy_group).performClick();
        toast("复制成功！");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.fentavio.market.seller",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void j20_j23_updateCheckSaysTheAppIsLatest() throws Exception {
        openMine(new Intent());
        assertEquals("已是最新版本", text(R.id.tv_update));
        tab().findViewById(R.id.ll_up_data).performClick();
        toast("已是最新版本!");

        // the update screen no class starts: it asks the server itself
        ShadowToast.reset();
        CharckUpdateActivity update = start(CharckUpdateActivity.class, new Intent());
        update.findViewById(R.id.bt).performClick();
        toast("已是最新版本!");
    }

    @Test
    public void j20_aNewerVersionIsOfferedAndFetched() throws Exception {
        // The server reports version 2 only for this test; the finally block sets it back to 1 for
        // the tests after it.
        TestServer.get().setAppVersion(2);
        try {
            main = Robolectric.buildActivity(MainTwoActivity.class, new Intent(app, MainTwoActivity.class)).setup();
            // The home's own check sets UpdateAPKUtilsCheck.isUpDate to 1; the tab is opened only
            // after that, so its label reads the new state.
            Wait.until(() -> UpdateAPKUtilsCheck.isUpDate == 1);
            main.get().findViewById(R.id.radiogroup_mine).performClick();
            // Waits for tv_update rather than bt_exit, since this test builds the home itself
            // instead of calling openMine.
            Wait.until(() -> tab().findViewById(R.id.tv_update) != null);
            assertEquals("有新版本可用", text(R.id.tv_update));
            tab().findViewById(R.id.ll_up_data).performClick();
            final Intent[] fetch = new Intent[1];
            // A one-element array lets the lambda keep the intent it took, since
            // getNextStartedActivity removes it from the queue.
            Wait.until(() -> (fetch[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, fetch[0].getAction());
            assertTrue(fetch[0].getDataString().endsWith("/app-market-api/files/seller.apk"));
        } finally {
            TestServer.get().setAppVersion(1);
        }
    }

    @Test
    public void j21_logoutClearsTheAccountAndGoesToLogin() throws Exception {
        loginFromMine("17706060504");
        tab().findViewById(R.id.bt_exit).performClick();
        Intent toLogin = next(main.get(), LoginActivity.class);
        assertNull(toLogin.getStringExtra("form"));
        // Logout finishes the home as well as starting the login screen.
        assertTrue(main.get().isFinishing());
        // The same values LoginSteps.logout resets in memory.
        assertEquals(0, NetURL.isInLogTwo);
        assertEquals("", NetURL.authCode);
        assertEquals("1", sp.getString("isExit", ""));
        assertEquals("", sp.getString("personId", "x"));
        assertEquals("", sp.getString("merchantId", "x"));
        assertEquals("", sp.getString("companyId", "x"));
        // the phone and password stay; only isExit stops the silent login
        assertEquals("17706060504", sp.getString("loginphonenumber", ""));

        openMine(new Intent());
        // A fresh home, with isExit set to "1", stays logged out and hides the exit button.
        assertEquals(View.GONE, tab().findViewById(R.id.bt_exit).getVisibility());
    }

    @Test
    public void j22_aboutShowsTheVersionAndCallsTheHotline() throws Exception {
        openMine(new Intent());
        tab().findViewById(R.id.ll_to_about).performClick();
        AboutActivity about = start(AboutActivity.class, next(main.get(), AboutActivity.class));
        // The about screen shows the version name, checked here as "1.0".
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
        // Both permissions are granted before the tap, so the call intent is started without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
        about.findViewById(R.id.tv_take_phone).performClick();
        final Intent[] call = new Intent[1];
        Wait.until(() -> (call[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CALL, call[0].getAction());
        assertEquals("tel:000-55550100", call[0].getDataString());
    }
}
