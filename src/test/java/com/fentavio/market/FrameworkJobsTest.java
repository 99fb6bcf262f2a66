/*
 * Exercises the framework's helpers on a CropImageActivity that Robolectric builds fresh for each
 * test, with an empty host.jpg under Config.getRhcDir() as its image. The calls list is shared by
 * the acceptors from record() and by the inline listeners. Each appends a name, so tests assert
 * which callbacks ran and in what order. The tests cover the permission helper, the countdown
 * thread, the per-key lifecycle listeners, the toolbar, the popups (selector, icon toast, share
 * alert), the loading view and the password toggle. Popups and worker threads finish
 * asynchronously, so results are polled with Wait.until or awaited with Wait.idle.
 */
package com.fentavio.market;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavio.market.activity.CropImageActivity;
import com.fentavio.market.core.Config;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.core.RHCThread;
import com.fentavio.market.util.PermissionsUtils;
import com.fentavio.market.view.PassWordVisibilityButton;
import com.fentavio.market.view.Toolbar;
import com.fentavio.market.widget.ListViewSelector;
import com.fentavio.market.widget.ListWheelView;
import com.fentavio.market.widget.LoadingView;
import com.fentavio.market.widget.ShareAlert;
import com.fentavio.market.widget.ToastWithIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The framework's helpers, threads, views and alerts, hosted by its own crop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkJobsTest {
    /**
     * Kept so tests can drive the host's pause and resume later.
     */
    private ActivityController<CropImageActivity> controller;
    private CropImageActivity host;
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        File source = new File(Config.getRhcDir(), "host.jpg");
        // createNewFile leaves an existing file alone, so a file left over from an earlier test
        // does not fail setup.
        source.createNewFile();
        controller = Robolectric.buildActivity(CropImageActivity.class,
                new Intent().putExtra(CropImageActivity.IMAGE_URI, source.getAbsolutePath())).setup();
        host = controller.get();
    }

    /**
     * Ignores isRunOnUiThread and only records the name.
     */
    private RHCAcceptor.Acceptor record(final String name) {
        return new RHCAcceptor.Acceptor() {
            @Override
            public void accept(boolean isRunOnUiThread) {
                calls.add(name);
            }
        };
    }

    @Test
    public void permissionRunsActionOnceGrantedAndToastsWhenRefused() throws Exception {
        // The camera is granted beforehand, so the action runs without any prompt.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionsUtils.autoRequestPermission(host, record("granted at once"), Manifest.permission.CAMERA);
        Wait.until(() -> calls.contains("granted at once"));

        // CALL_PHONE is not granted, so the helper requests it and holds the action.
        PermissionsUtils.autoRequestPermission(host, record("after prompt"), Manifest.permission.CALL_PHONE);
        Wait.until(() -> shadowOf(host).getLastRequestedPermission() != null);
        String[] asked = shadowOf(host).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(asked));
        int requestCode = shadowOf(host).getLastRequestedPermission().requestCode;

        // A denial toasts the message and does not run the held action.
        host.onRequestPermissionsResult(requestCode, asked, new int[]{PackageManager.PERMISSION_DENIED});
        Wait.until(() -> "运行此功能必须允许这些权限！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(calls.contains("after prompt"));

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // A later grant result with the same request code still runs the held action.
        host.onRequestPermissionsResult(requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Wait.until(() -> calls.contains("after prompt"));
    }

    @Test
    public void countDownTicksThenEndsAndStopsWhenItsActivityFinishes() throws Exception {
        final List<Long> ticks = new ArrayList<>();
        RHCThread.CountDownThread countDown = new RHCThread.CountDownThread(host);
        countDown.getOnClockRunningAcceptor().put("tick", new RHCAcceptor.Acceptor1<Long>() {
            @Override
            public void accept(Long seconds, boolean isRunOnUiThread) {
                ticks.add(seconds);
            }
        });
        countDown.getOnClockEndAcceptor().put("end", record("end"));
        // With 2 seconds the acceptor ticks 2 then 1, with no tick for 0, and the end acceptor
        // follows.
        countDown.setEndSeconds(2);
        countDown.start();
        Wait.until(() -> calls.contains("end"));
        assertEquals(Arrays.asList(2L, 1L), ticks);

        ticks.clear();
        countDown.setEndSeconds(100);
        // The same object restarts with a new length.
        countDown.start();
        Wait.until(() -> !ticks.isEmpty());
        // Finishing the host stops the countdown. After 2.5 real seconds only the first tick, 100,
        // is recorded; Wait.idle flushes anything posted.
        host.finish();
        Thread.sleep(2500);
        Wait.idle(100);
        assertEquals(Arrays.asList(100L), ticks);
    }

    @Test
    public void activityCallsListenersOfEachTypeUnderOneKey() {
        host.registListener("key", new RHCActivity.OnPauseListener() {
            @Override
            public void onPause(RHCActivity rhcActivity) {
                calls.add("pause");
            }
        });
        // Listeners of different types can share one key, and both fire.
        host.registListener("key", new RHCActivity.OnResumeListener() {
            @Override
            public void onResume(RHCActivity rhcActivity) {
                calls.add("resume");
            }
        });
        controller.pause().resume();
        assertEquals(Arrays.asList("pause", "resume"), calls);

        // Removal goes by key and listener type, so only the pause listener goes; resume still
        // fires.
        host.unRegistListener("key", RHCActivity.OnPauseListener.class);
        controller.pause().resume();
        assertEquals(Arrays.asList("pause", "resume", "resume"), calls);
    }

    @Test
    public void toolbarShowsTitleAndItsModeButton() {
        Toolbar toolbar = host.findViewById(R.id.toolbar);
        toolbar.setTitle("标题");
        toolbar.setSubButtonText("保存");
        assertEquals("标题", toolbar.getTitleText().getText().toString());
        assertEquals("保存", toolbar.getSubBtn().getText().toString());
        assertEquals(View.VISIBLE, toolbar.getSubBtnLayout().getVisibility());
        assertEquals(View.GONE, toolbar.getMoreBtnLayout().getVisibility());

        // Mode 1 swaps the sub button for the more button.
        toolbar.setModeType(1);
        assertEquals(View.GONE, toolbar.getSubBtnLayout().getVisibility());
        assertEquals(View.VISIBLE, toolbar.getMoreBtnLayout().getVisibility());
        // setBackable(false) hides the back button as INVISIBLE, not GONE.
        toolbar.setBackable(false);
        assertEquals(View.INVISIBLE, toolbar.getBackBtnLayout().getVisibility());
    }

    @Test
    public void backButtonGoesBack() throws Exception {
        ((Toolbar) host.findViewById(R.id.toolbar)).getBackBtnLayout().performClick();
        // The back button finishes the host asynchronously, hence the poll.
        Wait.until(host::isFinishing);
    }

    @Test
    public void listSelectorGivesTheChosenItemOrAnEmptyOne() throws Exception {
        final List<ListViewSelector.Item> chosen = new ArrayList<>();
        ListViewSelector selector = new ListViewSelector(host);
        // The selector first fills itself with two blank rows on a worker thread.
        Wait.workers();
        // Each string becomes an item with the id "id-" plus the string and the string as its
        // text.
        selector.putAll(Arrays.asList("南京", "上海"), new ListViewSelector.Format<String>() {
            @Override
            public ListViewSelector.Item format(String s) {
                return new ListViewSelector.Item("id-" + s, s);
            }
        });
        selector.setAcceptor(new RHCAcceptor.Acceptor1<ListViewSelector.Item>() {
            @Override
            public void accept(ListViewSelector.Item item, boolean isRunOnUiThread) {
                chosen.add(item);
            }
        });
        // putAll also fills on a worker thread, so this waits before showing.
        Wait.workers();
        selector.showAtActivity(host);
        Wait.idle(1000);
        ListWheelView wheel = (ListWheelView) selector.getContentView().findViewById(R.id.listPicker);
        ((com.aigestudio.wheelpicker.view.WheelCurvedPicker) wheel.findViewById(R.id.picker)).setItemIndex(1);
        // With index 1 chosen, submit reports 上海 and closes the popup.
        selector.getContentView().findViewById(R.id.submitSelectedOption).performClick();
        Wait.idle(1000);
        assertEquals("id-上海", chosen.get(0).getId());
        assertFalse(selector.isShowing());

        ListViewSelector other = new ListViewSelector(host);
        other.setAcceptor(new RHCAcceptor.Acceptor1<ListViewSelector.Item>() {
            @Override
            public void accept(ListViewSelector.Item item, boolean isRunOnUiThread) {
                chosen.add(item);
            }
        });
        // This selector has no items; dismissing it without submitting still reports an item, and
        // that item's id is empty.
        other.showAtActivity(host);
        Wait.idle(1000);
        other.dismiss();
        Wait.idle(1000);
        assertEquals("", chosen.get(1).getId());
    }

    @Test
    public void toastWithIconShowsItsTextAndDismissesItself() throws Exception {
        ToastWithIcon toast = ToastWithIcon.init(host).setIcon(R.drawable.ic_rhc_right).setContentText("成功");
        toast.showAtActivity(host);
        assertTrue(toast.isShowing());
        assertEquals("成功", ((TextView) toast.getContentView().findViewById(R.id.text)).getText().toString());
        // The toast dismisses itself after a while, so the test only polls.
        Wait.until(() -> !toast.isShowing());
    }

    @Test
    public void shareAlertRoutesEachButtonAndCancelCloses() {
        ShareAlert shareAlert = new ShareAlert(host);
        View.OnClickListener[] listeners = new View.OnClickListener[6];
        final String[] names = {"weChat", "friendCircle", "sina", "qq", "qqZone", "copyLink"};
        for (int i = 0; i < 6; i++) {
            final String name = names[i];
            listeners[i] = v -> calls.add(name);
        }
        shareAlert.setOnClickListeners(listeners[0], listeners[1], listeners[2], listeners[3], listeners[4], listeners[5]);
        shareAlert.showAtActivity(host);
        View content = shareAlert.getContentView();
        // The ids are in the same order as the names, so the recorded calls must equal the names
        // in order.
        int[] ids = {R.id.bt_share_to_wechat, R.id.bt_share_to_wechat_group, R.id.bt_share_to_weibo,
                R.id.bt_share_to_qq, R.id.bt_share_to_qq_group, R.id.bt_share_to_copy_group};
        for (int id : ids) {
            content.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList(names), calls);
        // The share buttons leave the alert open; only cancel closes it, after a delay.
        assertTrue(shareAlert.isShowing());
        content.findViewById(R.id.bt_cancel).performClick();
        Wait.idle(1000);
        assertFalse(shareAlert.isShowing());
    }

    @Test
    public void loadingViewSwitchesBetweenLoadingAndReload() {
        LoadingView loadingView = new LoadingView(host);
        loadingView.setReLoadAcceptor(record("reload"));
        loadingView.loading();
        assertEquals(View.VISIBLE, loadingView.findViewById(R.id.layout_loading).getVisibility());
        // fail hides the loading layout and shows the failure layout.
        loadingView.fail("加载失败！");
        assertEquals(View.GONE, loadingView.findViewById(R.id.layout_loading).getVisibility());
        assertEquals(View.VISIBLE, loadingView.findViewById(R.id.layout_loadingFail).getVisibility());
        // The reload button calls the reload acceptor once.
        loadingView.findViewById(R.id.bt_reload).performClick();
        assertEquals(Arrays.asList("reload"), calls);
    }

    @Test
    public void passwordButtonMasksAndShowsItsField() {
        EditText field = new EditText(host);
        field.setText("123456");
        PassWordVisibilityButton button = new PassWordVisibilityButton(host);
        button.bindEditText(field);
        // Checked shows the text as plain characters (HideReturnsTransformationMethod); unchecked
        // masks it (PasswordTransformationMethod).
        button.setChecked(true);
        assertTrue(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        button.setChecked(false);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
