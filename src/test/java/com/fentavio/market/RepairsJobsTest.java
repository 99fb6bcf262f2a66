/*
 * Drives the repairs part of the release 2 seller app end to end in Robolectric: the repairs tab
 * on the main screen, the repair form, the screen for each repair state, the process screen and
 * the rating screens. Repairs are either made through the form or posted straight to the test
 * server by a helper, which can also move them to a later status. Each check of the app is paired
 * with a detail request to the server, so both what a screen shows and what the server holds are
 * tested. The helpers share the application and the person id of the logged-in seller, and each
 * test sets that id before making repairs.
 */
package com.fentavio.market;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.FragmentRepairs02;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairAcceptActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairCancleActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairCloseActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairFinishActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairGradeFinishActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairPendingActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairTrackActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairsFormActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairsGradeActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairsListActivity;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.view.IosDialogAlert;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.imagepicker.ui.ImageGridActivity;

import com.nineoldandroids.animation.ValueAnimator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area E repairs: the repairs tab with its status tabs and row actions, the repair form with its
 * photo upload, the screens of each repair state, the process and the rating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class RepairsJobsTest {
    /**
     * Kept so confirm can find the last popup window shown anywhere in the app through its shadow.
     */
    private Application app;
    /**
     * Id of the seller registered by the running test; repair sends it as the owner of each repair
     * it posts. Tests that never call repair leave it null.
     */
    private String personId;

    /**
     * Starts the shared test server and begins watching requests before any screen is built.
     */
    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        Requests.watch();
    }

    @After
    public void tearDown() throws Exception {
        // Settles requests before logging out, then clears animations; the logout leaves the next
        // test logged out, which the first job relies on to be sent to the login screen.
        Requests.settle();
        // the looper is reset after a test: an animation cut off there would stall the later ones
        ValueAnimator.clearAllAnimations();
        LoginSteps.logout();
    }

    // ---- helpers ----

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Same as the view overload, but searches a whole activity's window.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next intent the given activity started from its shadow, checks that it names the
     * expected activity, and builds that activity from the very same intent so its extras reach
     * it. Each call removes that intent from the queue, so two calls in a row read two different
     * starts.
     */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A repair made as the form makes it, then moved on by staff: 0 pending ... 4 cancelled. */
    private String repair(String content, int status) throws Exception {
        String id = new JSONObject(TestServer.post("v1/seller/repair/add", "{\"authCode\":\"" + NetURL.authCode
                + "\",\"personId\":\"" + personId + "\",\"typeId\":\"R12\",\"address\":\"B-02\",\"name\":\"李四\","
                + "\"phone\":\"13900003333\",\"content\":\"" + content + "\"}")).getString("id");
        if (status == 4) TestServer.get().setRepairStatus(id, 4);
        if (status >= 1 && status <= 3) TestServer.get().setRepairStatus(id, 1);
        if (status >= 2 && status <= 3) TestServer.get().setRepairStatus(id, status);
        return id;
    }

    /**
     * Fetches a repair's detail straight from the server; once a repair is deleted the reply
     * carries respCode "404", as the delete checks expect.
     */
    private JSONObject detail(String id) throws Exception {
        return new JSONObject(TestServer.post("v1/seller/repair/detail", "{\"authCode\":\"" + NetURL.authCode + "\",\"id\":\"" + id + "\"}"));
    }

    private FragmentRepairs02 repairsTab(MainTwoActivity main) throws Exception {
        // the news tab shown first logs in again by itself: let it finish
        Requests.settle();
        // The repairs radio button switches the main screen's container; the 300 ms idle lets that
        // fragment transaction run before it is read.
        main.findViewById(R.id.radiogroup_repairs).performClick();
        Wait.idle(300);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
        assertTrue(shown instanceof FragmentRepairs02);
        return (FragmentRepairs02) shown;
    }

    /** The list of the status tab now shown. */
    private static PullToRefreshListView shownList(View tab) {
        // The pager keeps neighbouring pages laid out as children, so the page shown is the child
        // whose layout position, a field read by reflection, equals the pager's current item.
        ViewPager pager = tab.findViewById(R.id.main_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == pager.getCurrentItem()) {
                return page.findViewById(R.id.lv_productList);
            }
        }
        // Reached when no child page matches the current item, for instance before the pager has
        // laid out its pages.
        throw new AssertionError("no page shown");
    }

    /** The row of the shown tab's list showing this repair's content, once listed (scrolled to). */
    private static View row(View tab, String content) throws Exception {
        // One-element arrays let the polling lambda keep the match and the scroll position across
        // calls, since captured locals must be effectively final.
        final View[] found = new View[1];
        final int[] next = {0};
        // A ListView only has child views for the rows on screen, so each poll scans those and, if
        // none matches, moves the selection one row further, wrapping by the list's count. With 5
        // rows the selection goes 0, 1, 2, 3, 4, 0, … until the row is laid out. The last matching
        // child wins if several match.
        Wait.until(() -> {
            ListView list = shownList(tab).getRefreshableView();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (content.equals(text(list.getChildAt(i), R.id.tv_content))) found[0] = list.getChildAt(i);
            }
            if (found[0] == null && list.getCount() > 0) list.setSelection(next[0]++ % list.getCount());
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean listed(View tab, String content) {
        // Looks only at the rows laid out now and never scrolls, unlike row.
        ListView list = shownList(tab).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (content.equals(text(list.getChildAt(i), R.id.tv_content))) return true;
        }
        return false;
    }

    /** Taps the button, then OK on the confirmation it shows. */
    private void confirm(View button, String question) {
        button.performClick();
        // The confirmation is a popup window, not a dialog, so it is found through the
        // application's shadow; it must be an IosDialogAlert that is still showing.
        PopupWindow alert = shadowOf(app).getLatestPopupWindow();
        assertTrue(alert instanceof IosDialogAlert && alert.isShowing());
        assertEquals(question, text(alert.getContentView(), R.id.tv_title));
        // Taps the popup's OK item, which is what starts the action being confirmed.
        alert.getContentView().findViewById(R.id.tv_submit).performClick();
    }

    /**
     * Sends a real down/up pair at point (1, 1), 50 ms apart, to the view; choose opens the form's
     * selectors with these touch events rather than with performClick.
     */
    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Opens a selector of the form by touching its field and taps the row with this text. */
    private static void choose(RepairsFormActivity form, int field, int panel, int rows, String choice) throws Exception {
        // Touches again on each poll until the selector panel is visible and its list has rows,
        // since the rows may arrive later than the panel opens.
        Wait.until(() -> {
            touch(form.findViewById(field));
            Wait.idle(100);
            return form.findViewById(panel).getVisibility() == View.VISIBLE
                    && ((RecyclerView) form.findViewById(rows)).getChildCount() > 0;
        });
        RecyclerView list = form.findViewById(rows);
        // Clicks every row whose text matches the choice; only rows laid out on screen are
        // searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.tv_right_item);
            if (choice.equals(item.getText().toString())) item.performClick();
        }
        // A chosen row closes the panel, so waiting for GONE shows the choice was taken.
        Wait.until(() -> form.findViewById(panel).getVisibility() == View.GONE);
    }

    /** Taps the add tile and picks a photo from the gallery through the image picker. */
    private static void addPhoto(RepairsFormActivity form) throws Exception {
        // Writes a 120 × 90 JPEG into the form's cache directory to stand as the picked photo.
        File photo = new File(form.getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RecyclerView photos = form.findViewById(R.id.recyclerView);
        // The add tile is the last child of the photo grid; tapping it starts the image picker for
        // a result.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toGallery = shadowOf(picker).getNextStartedActivityForResult();
        // Answers the picker's own gallery request with the file's Uri; the picker then finishes
        // with its result set.
        shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the form as if the picker had
        // returned, and the 200 ms idle lets the form show the new photo.
        shadowOf(form).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Wait.idle(200);
    }

    // ---- jobs ----

    @Test
    public void newRepairFromLoggedOutTabThroughLoginAndFormIsListedWithItsPhoto() throws Exception {
        // Starts with no one logged in: the form button on the repairs tab sends the user to login
        // instead, marking where they came from and closing the main screen.
        MainTwoActivity main = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        repairsTab(main).getView().findViewById(R.id.bt_to_repairform).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals("formrepairs", toLogin.getStringExtra("form"));
        assertTrue(main.isFinishing());

        // The account is registered only now, after the tab has already decided the user is logged
        // out.
        personId = TestServer.register("13922220001", "abc123");
        LoginActivity login = LoginSteps.logIn(toLogin, "13922220001");
        Wait.until(login::isFinishing);
        // After login the app goes on to the form, marked as coming from login and with the phone
        // number filled in.
        RepairsFormActivity form = follow(login, RepairsFormActivity.class);
        assertEquals("login", form.getIntent().getStringExtra("form"));
        assertEquals("13922220001", text(form, R.id.et_phoneNumber));

        // The park is chosen first because choosing a park resets both repair types.
        choose(form, R.id.ll_select_company, R.id.ll_company_select, R.id.rl_company_selector, "南京示例农副产品批发市场");
        assertEquals("南京示例农副产品批发市场", text(form, R.id.tv_select_company));
        choose(form, R.id.ll_repair_type_one, R.id.ll_repairone_select, R.id.rl_repairone_selector, "水电维修");
        choose(form, R.id.ll_repair_type_two, R.id.ll_repairtwo_select, R.id.rl_repairtwo_selector, "线路故障");
        assertEquals("线路故障", text(form, R.id.tv_repairTypeTwo));
        ((EditText) form.findViewById(R.id.et_companyName)).setText("A-101");
        ((EditText) form.findViewById(R.id.et_personal)).setText("张三");
        ((EditText) form.findViewById(R.id.et_remark)).setText("灯不亮");
        addPhoto(form);
        form.findViewById(R.id.bt_to_repairs_list).performClick();
        // The submit button is disabled as soon as the form is sent, before the server answers.
        assertFalse(form.findViewById(R.id.bt_to_repairs_list).isEnabled());
        Wait.until(form::isFinishing);

        // back on the main screen's repairs tab, the new repair is listed as pending
        MainTwoActivity again = follow(form, MainTwoActivity.class);
        assertEquals("formRepairsForm", again.getIntent().getStringExtra("form"));
        Fragment shown = again.getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
        assertTrue(shown instanceof FragmentRepairs02);
        assertEquals("我的报修", text(shown.getView(), R.id.tv_title));
        View row = row(shown.getView(), "灯不亮");
        assertEquals("线路故障", text(row, R.id.tv_typeName));
        assertEquals("待处理", text(row, R.id.tv_status));
        assertEquals("取消报修", text(row, R.id.tv_blue));

        // the server holds it with its park, contact and the uploaded photo
        row.performClick();
        RepairPendingActivity pending = follow(again, RepairPendingActivity.class);
        // The pending screen's orderId extra is the repair's id, used here to read what the server
        // stored.
        JSONObject held = detail(pending.getIntent().getStringExtra("orderId"));
        assertEquals("南京示例农副产品批发市场", held.getString("companyName"));
        assertEquals("张三", held.getString("contactName"));
        assertEquals("A-101", held.getString("shopNumber"));
        // The stored image is a URL, showing that the photo was uploaded and not kept as a local
        // path.
        assertTrue(held.getString("images").startsWith("http"));
        Wait.until(() -> "灯不亮".equals(text(pending, R.id.tv_content)));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.iv_photo_0).getVisibility());
    }

    @Test
    public void formRefusesMissingTypeShopBadPhoneNoContactAndNoPhoto() throws Exception {
        // The form checks its fields in a fixed order and toasts the first one still wrong, so
        // each tap fixes one field and expects the next message: type, subtype, shop number, park,
        // phone, contact, photo.
        personId = LoginSteps.registerAndLogin("13922220002");
        RepairsFormActivity form = Robolectric.buildActivity(RepairsFormActivity.class).setup().get();
        View submit = form.findViewById(R.id.bt_to_repairs_list);
        submit.performClick();
        assertEquals("请选择报修类别！", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.ll_repair_type_one, R.id.ll_repairone_select, R.id.rl_repairone_selector, "门窗维修");
        submit.performClick();
        assertEquals("请选择报修子类！", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.ll_repair_type_two, R.id.ll_repairtwo_select, R.id.rl_repairtwo_selector, "卷帘门");
        submit.performClick();
        assertEquals("请输入商铺号！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_companyName)).setText("C-3");
        submit.performClick();
        assertEquals("请选择园区！", ShadowToast.getTextOfLatestToast());
        // a park resets both types
        choose(form, R.id.ll_select_company, R.id.ll_company_select, R.id.rl_company_selector, "南京示例农副产品批发市场");
        choose(form, R.id.ll_repair_type_one, R.id.ll_repairone_select, R.id.rl_repairone_selector, "门窗维修");
        choose(form, R.id.ll_repair_type_two, R.id.ll_repairtwo_select, R.id.rl_repairtwo_selector, "卷帘门");
        ((EditText) form.findViewById(R.id.et_phoneNumber)).setText("1392222");
        submit.performClick();
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phoneNumber)).setText("13922220002");
        submit.performClick();
        assertEquals("请输入联系人！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_personal)).setText("王五");
        submit.performClick();
        // The photo check's toast is waited for, not read at once, since it does not appear on the
        // same tap.
        Wait.until(() -> "请上传图片！".equals(ShadowToast.getTextOfLatestToast()));
        // A refused form stays open and keeps its submit button enabled.
        assertTrue(submit.isEnabled());
        assertFalse(form.isFinishing());
    }

    @Test
    public void rowActionsCancelCloseCompleteAndDeleteOnTheServer() throws Exception {
        // Three repairs are posted through the helper: one pending and two accepted, one of each
        // to be completed and to be closed.
        personId = LoginSteps.registerAndLogin("13922220003");
        String pending = repair("待取消", 0);
        String accepted = repair("待完成", 1);
        String toClose = repair("待关闭", 1);
        MainTwoActivity main = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        View tab = repairsTab(main).getView();
        // The repairs tab offers five status tabs.
        assertEquals(5, ((TabLayout) tab.findViewById(R.id.main_tab)).getTabCount());

        // On a pending row the blue action cancels; the server status becomes 4 and the row's
        // status text changes.
        confirm(row(tab, "待取消").findViewById(R.id.tv_blue), "你确定要取消报修吗？");
        Wait.until(() -> detail(pending).getInt("status") == 4);
        Wait.until(() -> "已取消".equals(text(row(tab, "待取消"), R.id.tv_status)));

        // On an accepted row the blue action completes (status 2) and the black one closes (status
        // 3).
        confirm(row(tab, "待完成").findViewById(R.id.tv_blue), "你确定已完成吗？");
        Wait.until(() -> detail(accepted).getInt("status") == 2);
        confirm(row(tab, "待关闭").findViewById(R.id.tv_black), "你确定要关闭吗？");
        Wait.until(() -> detail(toClose).getInt("status") == 3);
        Wait.until(() -> "已关闭".equals(text(row(tab, "待关闭"), R.id.tv_status)));

        // a cancelled or closed repair can be deleted: it leaves the list and the server
        confirm(row(tab, "待取消").findViewById(R.id.tv_blue), "你确定要删除吗？");
        Wait.until(() -> "404".equals(detail(pending).getString("respCode")));
        Wait.until(() -> !listed(tab, "待取消"));

        // the finished one without a fee waits for its rating under 已完成; with a fee unpaid it is 待缴费
        View done = row(tab, "待完成");
        assertEquals("已完成", text(done, R.id.tv_status));
        assertEquals("删除", text(done, R.id.tv_black));
        assertEquals("评价", text(done, R.id.tv_blue));
        TestServer.get().setRepairFee(accepted, 80, 0);
        ((TabLayout) tab.findViewById(R.id.main_tab)).getTabAt(4).select();
        View unpaid = row(tab, "待完成");
        assertEquals("维修金额：80.00元", text(unpaid, R.id.tv_status));
        // The blue action there opens the rating screen for the repair's id.
        unpaid.findViewById(R.id.tv_blue).performClick();
        RepairsGradeActivity grade = follow(main, RepairsGradeActivity.class);
        assertEquals(accepted, grade.getIntent().getStringExtra("id"));
    }

    @Test
    public void rowOpensTheScreenOfItsStateWhoseButtonsDealWithTheRepair() throws Exception {
        personId = LoginSteps.registerAndLogin("13922220004");
        // One repair per status 0 to 4, so index s of ids, screens and opened all refer to the
        // same status.
        String[] ids = {repair("状态0", 0), repair("状态1", 1), repair("状态2", 2), repair("状态3", 3), repair("状态4", 4)};
        Class<?>[] screens = {RepairPendingActivity.class, RepairAcceptActivity.class, RepairFinishActivity.class,
                RepairCloseActivity.class, RepairCancleActivity.class};
        MainTwoActivity main = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        View tab = repairsTab(main).getView();
        // Screens stay open across the loop so their buttons can be used later in the test.
        Activity[] opened = new Activity[5];
        for (int s = 0; s < 5; s++) {
            row(tab, "状态" + s).performClick();
            opened[s] = follow(main, screens[s].asSubclass(Activity.class));
            assertEquals(ids[s], opened[s].getIntent().getStringExtra("orderId"));
            final Activity screen = opened[s];
            final String content = "状态" + s;
            // Every screen loads the repair's content, the shop B-02 from the helper, and the type
            // name the server gives it.
            Wait.until(() -> content.equals(text(screen, R.id.tv_content)));
            assertEquals("B-02", text(screen, R.id.tv_merchantName));
            assertEquals("水管漏水", text(screen, R.id.tv_typeName));
        }
        // the accepted one shows its repairer and its process
        Wait.until(() -> opened[1].findViewById(R.id.main_commentList_elv).getVisibility() == View.VISIBLE);
        opened[1].findViewById(R.id.ll_toRepairTrack).performClick();
        RepairTrackActivity track = follow(opened[1], RepairTrackActivity.class);
        assertEquals("处理中", text(track, R.id.tv_type));
        assertEquals("王师傅  13900001111", text(track, R.id.tv_repairer));
        Wait.until(() -> ((ListView) track.findViewById(R.id.lv_track)).getAdapter().getCount() == 2);

        // The pending screen cancels and the accepted one completes, each finishing the screen;
        // the closed and cancelled screens delete.
        confirm(opened[0].findViewById(R.id.tv_comment), "你确定要取消报修吗？");
        Wait.until(opened[0]::isFinishing);
        assertEquals(4, detail(ids[0]).getInt("status"));
        confirm(opened[1].findViewById(R.id.tv_comment), "你确定已完成吗？");
        Wait.until(opened[1]::isFinishing);
        assertEquals(2, detail(ids[1]).getInt("status"));
        confirm(opened[3].findViewById(R.id.tv_deleteClose), "你确定删除吗？");
        Wait.until(opened[3]::isFinishing);
        confirm(opened[4].findViewById(R.id.tv_deleteClose), "你确定删除吗？");
        Wait.until(opened[4]::isFinishing);
        assertEquals("404", detail(ids[3]).getString("respCode"));
        assertEquals("404", detail(ids[4]).getString("respCode"));

        // an accepted repair closed from its screen
        String toClose = repair("状态1b", 1);
        RepairAcceptActivity accept = Robolectric.buildActivity(RepairAcceptActivity.class,
                new Intent().putExtra("orderId", toClose)).setup().get();
        confirm(accept.findViewById(R.id.tv_deleteClose), "你确定要关闭吗？");
        Wait.until(accept::isFinishing);
        assertEquals(3, detail(toClose).getInt("status"));
    }

    @Test
    public void finishedRepairShowsItsDetailProcessAndRatingGivenThenIsDeleted() throws Exception {
        personId = LoginSteps.registerAndLogin("13922220005");
        // A finished repair with a fee of 35.5, which the screen shows with two decimals as 35.50.
        String id = repair("水管修好了", 2);
        TestServer.get().setRepairFee(id, 35.5, 1);
        ActivityController<RepairFinishActivity> screen = Robolectric.buildActivity(RepairFinishActivity.class,
                new Intent().putExtra("orderId", id)).setup();
        RepairFinishActivity finished = screen.get();
        Wait.until(() -> "35.50元".equals(text(finished, R.id.tv_payMoney)));
        assertEquals("李四", text(finished, R.id.tv_contactName));
        assertEquals("13900003333", text(finished, R.id.tv_telephone));
        assertEquals(View.VISIBLE, finished.findViewById(R.id.main_commentList_elv).getVisibility());
        assertEquals(View.VISIBLE, finished.findViewById(R.id.iv_if_none).getVisibility());
        assertEquals(View.VISIBLE, finished.findViewById(R.id.tv_deleteClose).getVisibility());

        // the process: each state it went through, and its repairer
        finished.findViewById(R.id.ll_toRepairTrack).performClick();
        RepairTrackActivity track = follow(finished, RepairTrackActivity.class);
        assertEquals("已完成", text(track, R.id.tv_type));
        assertEquals("王师傅  13900001111", text(track, R.id.tv_repairer));
        ListView steps = track.findViewById(R.id.lv_track);
        // A finished repair's process has three steps, the last being the finished state; the idle
        // lets the rows be laid out before the third is read.
        Wait.until(() -> steps.getAdapter().getCount() == 3);
        Wait.idle(200);
        assertEquals("已完成", text(steps.getChildAt(2), R.id.tv_statusName));

        // rating: stars are needed, then it is sent and shown
        assertEquals("评价", text(finished, R.id.tv_comment));
        finished.findViewById(R.id.tv_comment).performClick();
        RepairsGradeActivity grade = follow(finished, RepairsGradeActivity.class);
        // Sending without stars is refused with a toast.
        grade.findViewById(R.id.bt_submit).performClick();
        assertEquals("请评分！", ShadowToast.getTextOfLatestToast());
        ((RatingBar) grade.findViewById(R.id.rb_01)).setRating(5);
        ((RatingBar) grade.findViewById(R.id.rb_02)).setRating(4);
        ((RatingBar) grade.findViewById(R.id.rb_03)).setRating(3);
        ((EditText) grade.findViewById(R.id.et_remark)).setText("很及时");
        grade.findViewById(R.id.bt_submit).performClick();
        Wait.until(grade::isFinishing);
        // The stored score is 4, which equals the mean of the three ratings, (5 + 4 + 3) / 3.
        assertEquals(4, detail(id).getInt("score"));

        // back on the finished repair, it shows the rating given
        screen.pause().resume();
        Wait.until(() -> "查看评价".equals(text(finished, R.id.tv_comment)));
        finished.findViewById(R.id.tv_comment).performClick();
        RepairGradeFinishActivity given = follow(finished, RepairGradeFinishActivity.class);
        // The given-rating screen shows the overall score, each star rating and the remark as
        // sent.
        Wait.until(() -> "4.0".equals(text(given, R.id.tv_scoreNum)));
        assertEquals("5.0", text(given, R.id.tv_grade_num_01));
        assertEquals(3f, ((RatingBar) given.findViewById(R.id.rb_03)).getRating(), 0);
        assertEquals("很及时", text(given, R.id.et_remark));

        // The finished screen's delete removes the repair and closes the screen.
        confirm(finished.findViewById(R.id.tv_deleteClose), "你确定删除吗？");
        Wait.until(finished::isFinishing);
        assertEquals("404", detail(id).getString("respCode"));
    }

    @Test
    public void unlinkedRepairListOpensWhenStarted() {
        // Started on its own, this list screen stays open and starts no other screen.
        RepairsListActivity list = Robolectric.buildActivity(RepairsListActivity.class).setup().get();
        assertNotNull(list.findViewById(R.id.rv));
        assertFalse(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
