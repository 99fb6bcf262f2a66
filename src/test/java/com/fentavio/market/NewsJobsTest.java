/*
 * Robolectric tests that drive the main screen's news tab, the article screen with its comments,
 * and the market price tabs against the test server, checking both what is on screen and what the
 * server then holds (read counts, posted replies). setUp and tearDown bracket every test: requests
 * are watched from the start, settled at the end, animations are cleared and the user is logged
 * out, so no login or animation carries into the next test. The helpers find shown views by type,
 * drag pull-to-refresh lists at their edges, and open the article with its web page reported
 * finished so its comment list gets an adapter.
 */
package com.fentavio.market;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.response.bean.inbean.ReplyListOneSingle;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.NewsDetailActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.NewsDetailActivity02;
import com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.NewsDetailActivity03;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.widget.ToastWithIcon;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.nineoldandroids.animation.ValueAnimator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area E news and market prices: the news tab's list with its paging, an article with its read
 * count and two-level comments, and today's prices per category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class NewsJobsTest {
    /**
     * The Robolectric application, used to build intents and, through its shadow, to read the
     * latest popup window that comment boxes and icon toasts show in.
     */
    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Paired with Requests.settle in tearDown.
        Requests.watch();
    }

    @After
    public void tearDown() throws Exception {
        // Runs before logout, so the test's own requests are settled before the login state is
        // dropped.
        Requests.settle();
        // the looper is reset after a test: an animation cut off there would stall the later ones
        ValueAnimator.clearAllAnimations();
        // Every test starts logged out; the comment test depends on this, since its first click
        // must lead to the login screen.
        LoginSteps.logout();
    }

    /**
     * Depth-first walk that collects every view of the type, subclasses included, that isShown,
     * meaning it and all its ancestors are visible, so rows on hidden pager pages are skipped.
     * Asking for TextView also returns its subclasses such as EditText. The same list is filled
     * through the recursion and returned, so callers pass a fresh one.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /**
     * Counts the items held by the inner ListView's adapter, not the rows laid out on screen, so
     * it can be polled before layout has run.
     */
    private static int rows(PullToRefreshListView list) {
        return list.getRefreshableView().getAdapter().getCount();
    }

    /** A finger dragging the list down at its top (true) or up at its end (false). */
    private static void pull(PullToRefreshListView list, boolean down) {
        // Moving to the first or last row first puts the list at the edge, so the drag is read as
        // a pull instead of a scroll.
        ListView inner = list.getRefreshableView();
        inner.setSelection(down ? 0 : inner.getCount() - 1);
        Wait.idle(100);
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each 50 px further from the centre, reach 500 px by t + 100. The
        // up event at t + 200 is at that same 500 px offset.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + (down ? 50 : -50) * step, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + (down ? 500 : -500), 0));
    }

    /**
     * Assumes the main activity puts the news fragment into its container on start; later tests
     * read the news lists and the market tab from this fragment's view.
     */
    private Fragment newsTab(MainTwoActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
    }

    /**
     * Reads the count straight from the server's detail endpoint rather than the screen, so a read
     * counted by the server can be checked apart from what the article shows.
     */
    private String readCount(String newsId) throws Exception {
        return new JSONObject(TestServer.post("v1/news/detail", "{\"id\":\"" + newsId + "\"}")).getString("readCount");
    }

    /** The article screen as the news list opens it, with the page reported finished as Android would. */
    private NewsDetailActivity03 openArticle(Intent intent) throws Exception {
        NewsDetailActivity03 detail = Robolectric.buildActivity(NewsDetailActivity03.class, intent).setup().get();
        // The web view is a private field of the activity and is read by reflection.
        WebView web = ReflectionHelpers.getField(detail, "webview_header");
        Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // Robolectric's web view renders nothing and does not call its client, so the finish is
        // called here by hand. The wait below is for the comment adapter, which is only present
        // once this has run.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        Wait.until(() -> comments(detail).getExpandableListAdapter() != null);
        return detail;
    }

    private static ExpandableListView comments(NewsDetailActivity03 detail) {
        return detail.findViewById(R.id.main_commentList_elv);
    }

    private PopupWindow openCommentBox(View button) {
        // The popup shown before the click is kept so that the identity check below fails if the
        // click opened nothing new.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        button.performClick();
        PopupWindow box = shadowOf(app).getLatestPopupWindow();
        assertTrue(box != before && box.isShowing());
        return box;
    }

    private static void send(PopupWindow box, String text) {
        ((EditText) box.getContentView().findViewById(R.id.et_comment_content)).setText(text);
        View send = box.getContentView().findViewById(R.id.tv_send);
        // The send button's enabled state follows the typed text; checking it here makes a
        // disabled button fail the test instead of the click doing nothing.
        assertTrue(send.isEnabled());
        send.performClick();
    }

    private void waitForToastWithIcon(String text) throws Exception {
        // ToastWithIcon is a PopupWindow, so it is found as the latest popup rather than through
        // ShadowToast. It matches only when its text view shows exactly the expected text.
        Wait.until(() -> {
            PopupWindow latest = shadowOf(app).getLatestPopupWindow();
            return latest instanceof ToastWithIcon
                    && text.equals(((TextView) latest.getContentView().findViewById(R.id.text)).getText().toString());
        });
    }

    @Test
    public void newsListPagesAndRefreshesAndRowOpensArticleCountingTheRead() throws Exception {
        MainTwoActivity main = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        PullToRefreshListView list = newsTab(main).getView().findViewById(R.id.lv_news);
        // The first page holds 10 rows. The idle after it lets layout create the child views read
        // below.
        Wait.until(() -> rows(list) == 10);
        Wait.idle(200);
        View first = list.getRefreshableView().getChildAt(0);
        assertEquals("市场冷链物流中心正式启用", ((TextView) first.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("2024-05-20", ((TextView) first.findViewById(R.id.tv_news_time)).getText().toString());
        assertEquals("市场管理处", ((TextView) first.findViewById(R.id.tv_news_source)).getText().toString());

        // pulled up at the end: the next page is added; pulled down: page 1 again
        pull(list, false);
        // Pulling up at the end loads the next page, which adds one row here (10 to 11). Pulling
        // down then loads page 1 again, so the count drops back to 10.
        Wait.until(() -> rows(list) == 11);
        Wait.idle(1100);
        pull(list, true);
        Wait.until(() -> rows(list) == 10);

        // a row opens the article and counts the read on the server
        String before = readCount("N1");
        // Scrolls back to the top so child 0 is the first row, N1, after the pulls above.
        list.getRefreshableView().setSelection(0);
        Wait.idle(200);
        list.getRefreshableView().getChildAt(0).findViewById(R.id.ll_toDetail_item_news).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity03.class.getName(), opened.getComponent().getClassName());
        assertEquals("N1", opened.getStringExtra("id"));
        // The server counts the read as a result of the row click, before the article screen is
        // even built.
        Wait.until(() -> readCount("N1").equals(String.valueOf(Integer.parseInt(before) + 1)));

        NewsDetailActivity03 detail = openArticle(opened);
        String html = shadowOf((WebView) ReflectionHelpers.getField(detail, "webview_header")).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("市场冷链物流中心正式启用") && html.contains("冷库库容两万吨"));
        // The article is built after the increase, so its HTML must show the count the server now
        // holds.
        assertTrue(html.contains("阅读:</a>  <a style=\"color: #989A99;\">" + readCount("N1") + "</a>"));
    }

    @Test
    public void commentAndReplyArePostedAndListedAfter() throws Exception {
        Intent intent = new Intent(app, NewsDetailActivity03.class).putExtra("id", "N2");
        NewsDetailActivity03 detail = openArticle(intent);

        // logged out: commenting goes to login first
        detail.findViewById(R.id.ll_edt_comment).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries "formcomment" under "form".
        assertEquals("formcomment", login.getStringExtra("form"));
        // Once the login succeeds, the same article screen is used again. No new screen is built.
        LoginSteps.registerAndLogin("13911110001");

        PopupWindow box = openCommentBox(detail.findViewById(R.id.ll_edt_comment));
        send(box, "菜价很实在");
        waitForToastWithIcon("发布成功");
        ExpandableListAdapter adapter = comments(detail).getExpandableListAdapter();
        // The new comment is at group 0 of the same adapter, so the list is updated in place after
        // a successful post.
        assertEquals("菜价很实在", ((ReplyListOneSingle) adapter.getGroup(0)).content);

        // reply to it from its row
        Wait.idle(300);
        List<TextView> replyButtons = find(comments(detail), TextView.class, new ArrayList<TextView>());
        // Only the visible reply buttons of the comment rows are kept; get(0) is the row of the
        // comment just posted.
        replyButtons.removeIf(v -> v.getId() != R.id.tv_reply);
        PopupWindow replyBox = openCommentBox(replyButtons.get(0));
        send(replyBox, "同意");
        // The reply appears as the first child of group 0 on the adapter held from before.
        Wait.until(() -> adapter.getChildrenCount(0) == 1);
        waitForToastWithIcon("发布成功");

        // opened again, the article lists both from the server, the phone masked
        NewsDetailActivity03 again = openArticle(intent);
        ExpandableListAdapter listed = comments(again).getExpandableListAdapter();
        assertEquals(1, listed.getGroupCount());
        ReplyListOneSingle comment = (ReplyListOneSingle) listed.getGroup(0);
        assertEquals("菜价很实在", comment.content);
        assertEquals("同意", comment.replyList.get(0).content);
        assertEquals(1, listed.getChildrenCount(0));
        Wait.idle(300);
        List<String> texts = new ArrayList<>();
        for (TextView v : find(comments(again), TextView.class, new ArrayList<TextView>())) texts.add(v.getText().toString());
        // The commenter's number 13911110001 is shown as 139***0001: the first three and last four
        // digits are kept. texts.toString() is the failure message.
        assertTrue(texts.toString(), texts.contains("同意") && texts.contains("139***0001"));
    }

    @Test
    public void emptyOrEmojiCommentIsNotSentAndRefusedPostSaysFailed() throws Exception {
        LoginSteps.registerAndLogin("13911110002");
        NewsDetailActivity03 detail = openArticle(new Intent(app, NewsDetailActivity03.class).putExtra("id", "N3"));
        PopupWindow box = openCommentBox(detail.findViewById(R.id.ll_edt_comment));
        EditText text = box.getContentView().findViewById(R.id.et_comment_content);
        View send = box.getContentView().findViewById(R.id.tv_send);
        // Send starts disabled on an empty box. Typing one character and clearing it disables it
        // again.
        assertFalse(send.isEnabled());
        text.setText("好");
        text.setText("");
        assertFalse(send.isEnabled());

        // The text ends in a surrogate-pair character. It is rejected with a plain toast, nothing
        // is posted, and the box stays open for another try.
        send(box, "好\uD83D\uDE00");
        Wait.until(() -> "请输入纯文本！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(box.isShowing());

        // the server refuses a post of an expired login
        NetURL.authCode = "expired";
        send(box, "好");
        waitForToastWithIcon("发布失败");
        assertEquals(0, comments(detail).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void commentWithAQuoteIsRefusedAndTheLastOneIsNotSentAgain() throws Exception {
        LoginSteps.registerAndLogin("13911110004");
        NewsDetailActivity03 detail = openArticle(new Intent(app, NewsDetailActivity03.class).putExtra("id", "N4"));
        send(openCommentBox(detail.findViewById(R.id.ll_edt_comment)), "好");
        waitForToastWithIcon("发布成功");
        // The text with an apostrophe is refused, giving the failure toast.
        send(openCommentBox(detail.findViewById(R.id.ll_edt_comment)), "it's fresh");
        waitForToastWithIcon("发布失败");
        Wait.idle(400);   // the toast ends its show animation here, not in the next test
        // After settling, the server must hold exactly one reply for N4. The refused text was not
        // stored, and the earlier comment was not posted a second time.
        Requests.settle();
        assertEquals(1, new JSONObject(TestServer.post("v1/news/reply/list", "{\"articleId\":\"N4\"}"))
                .getJSONArray("reply").length());
    }

    @Test
    public void marketPricesShowOneTabPerCategoryWithStatusAndPaging() throws Exception {
        MainTwoActivity main = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        View news = newsTab(main).getView();
        // Switches the news tab to today's market, which fills the pager and its tab strip.
        news.findViewById(R.id.radiogroup_todaymarket).performClick();
        ViewPager pager = news.findViewById(R.id.main_viewpager);
        TabLayout tabs = news.findViewById(R.id.main_tab);
        String[] titles = {"全部", "水果蔬菜", "畜牧水产", "粮油米面", "农副加工"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        // One-element holder so that the lambda below can hand back the list it found. The first
        // shown list is the all-categories page.
        final PullToRefreshListView[] all = new PullToRefreshListView[1];
        Wait.until(() -> {
            List<PullToRefreshListView> lists = find(pager, PullToRefreshListView.class, new ArrayList<PullToRefreshListView>());
            return !lists.isEmpty() && rows(all[0] = lists.get(0)) == 10;
        });
        // Pulling up at the end loads one more row (10 to 11) on the all page.
        pull(all[0], false);
        Wait.until(() -> rows(all[0]) == 11);

        // the vegetables-and-fruit tab lists that category only, each price coloured by its status
        tabs.getTabAt(1).select();
        // The pager keeps the first page alongside, so the wait looks for a different list, which
        // holds this category's 4 rows.
        Wait.until(() -> {
            for (PullToRefreshListView l : find(pager, PullToRefreshListView.class, new ArrayList<PullToRefreshListView>())) {
                if (l != all[0] && rows(l) == 4) return true;
            }
            return false;
        });
        Wait.idle(300);
        View cabbage = null;
        for (PullToRefreshListView l : find(pager, PullToRefreshListView.class, new ArrayList<PullToRefreshListView>())) {
            ListView inner = l.getRefreshableView();
            // The all page is skipped so that the cabbage row is taken from the category page
            // only.
            for (int i = 0; l != all[0] && i < inner.getChildCount(); i++) {
                if ("大白菜".equals(((TextView) inner.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) cabbage = inner.getChildAt(i);
            }
        }
        assertNotNull(cabbage);
        assertEquals("0.80", ((TextView) cabbage.findViewById(R.id.tv_lowerPrice)).getText().toString());
        assertEquals("元/斤", ((TextView) cabbage.findViewById(R.id.tv_unit)).getText().toString());
        // A price with a downward status is coloured green and gets the down-arrow icon. The lower
        // price shows as 0.80 with its unit.
        assertEquals(app.getResources().getColor(R.color.colorProductGreen), ((TextView) cabbage.findViewById(R.id.tv_lowerPrice)).getCurrentTextColor());
        assertEquals(R.drawable.ic_rhc_down_arrows, shadowOf(((ImageView) cabbage.findViewById(R.id.iv_price_status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unlinkedArticleScreensOpenWhenStarted() throws Exception {
        // The intent names no component. buildActivity fills it in for each screen class, so one
        // intent serves both screens.
        Intent intent = new Intent().putExtra("id", "N1");
        NewsDetailActivity plain = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        WebView web = plain.findViewById(R.id.webview);
        Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("市场冷链物流中心正式启用"));
        NewsDetailActivity02 older = Robolectric.buildActivity(NewsDetailActivity02.class, intent).setup().get();
        WebView header = ReflectionHelpers.getField(older, "webview_header");
        Wait.until(() -> shadowOf(header).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(header).getLastLoadDataWithBaseURL().data.contains("冷库库容两万吨"));
        // The older screen loads the article into its header web view, and is still not finishing
        // once set up.
        assertFalse(older.isFinishing());
    }
}
