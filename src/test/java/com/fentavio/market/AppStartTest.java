/*
 * Robolectric tests that start the app as the home screen would, on a 360×640 dp hdpi screen with
 * native graphics so screens can be drawn to PNG files. launcher finds a MAIN/LAUNCHER entry in
 * the manifest, start builds the activity an intent names and runs it through setup(), next checks
 * the intent a screen started, and screen lays out a window at display size, prints its visible
 * texts and saves its picture. The firstStart value in the "config" preferences decides between
 * the first-start and later-start paths, and tests run in name order.
 */
package com.fentavio.market;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.BaseApplication;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.FirstLaucherAct00;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.FristLaucherAct02;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.FragmentCardBag;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.FragmentMine;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.FragmentNews;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.FragmentRepairs02;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.StartSelectActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as users start it: the launcher from the manifest, through the Application class, and
 * the screens it opens. Each screen's visible texts are printed and a picture of it is saved to
 * target/screens/NAME.png. One test per start job: J1 (launch router, first and later start),
 * J2 (splash), J3 (intro pager), J10 (main screen with four tabs).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStartTest {
    /**
     * The Application Robolectric built from the manifest; j01 checks it is BaseApplication.
     */
    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The manifest's MAIN/LAUNCHER entry of this activity, as the home screen finds it. There are two
     * entries: release 2's launch router and release 1's login.
     */
    static Intent launcher(Class<? extends Activity> entry) {
        // Asks the package manager which activities in this package answer MAIN with LAUNCHER;
        // exactly two must match. The one whose class name equals entry is returned with its
        // component set and NEW_TASK added. An entry not among them fails with AssertionError.
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(2, found.size());
        for (ResolveInfo info : found) {
            if (info.activityInfo.name.equals(entry.getName())) {
                return main.setComponent(new ComponentName(app, info.activityInfo.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        throw new AssertionError("no launcher entry for " + entry.getName());
    }

    /** Release 2's launcher entry, started as the home screen would. */
    private Activity launch() {
        return start(launcher(StartSelectActivity.class));
    }

    static Activity start(Intent intent) {
        try {
            // The activity class is loaded by its name in the intent: a name that cannot be found
            // fails with AssertionError, and a class that is not an Activity throws
            // ClassCastException from asSubclass.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume until it is visible, so
            // its views exist on return.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What the screen started next (the Intent it sent), checked against the expected class. */
    private Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // started screen, and a screen that started nothing fails with its class name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void firstStart(boolean first) {
        // A first start writes "" and a later one writes "no"; commit stores it before the next
        // launch reads it.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("firstStart", first ? "" : "no").commit();
    }

    /** Prints the screen's visible texts and saves its picture; gives the texts. */
    static List<String> screen(Activity activity, String name) throws Exception {
        // Waits 300 ms for pending work, then measures and lays out the window with EXACTLY specs
        // at display size; 360×640 dp at hdpi's 1.5 scale gives 540×960 px.
        Wait.idle(300);
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Pictures go under target/screens in the working directory, made if missing; a file of
        // the same name is overwritten.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not shown or has no on-screen rectangle is skipped with its whole
        // subtree, so only texts a user could see are collected.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons are TextViews, so their labels are collected too, in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        // Unlike collectTexts it keeps descending below views that do not match, and adds each
        // instance of type that is shown and on screen to the list it was given and returns.
        if (type.isInstance(view) && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void j01_firstStartGoesToSplashAndLaterStartsToMain() throws Exception {
        assertTrue(app instanceof BaseApplication);
        firstStart(true);
        Activity router = launch();
        assertTrue(router instanceof StartSelectActivity);
        screen(router, "01_start_select_first");
        // On a first start the router opens the splash, finishes, and writes "no" to firstStart.
        next(router, FirstLaucherAct00.class);
        assertTrue(router.isFinishing());
        assertEquals("no", app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("firstStart", ""));

        // the flag it wrote makes the next start a later one
        Activity again = launch();
        next(again, MainTwoActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void j02_splashOpensIntroAfterTwoSeconds() throws Exception {
        firstStart(true);
        // The time is taken before launch, so the check that at least 1900 ms have passed leaves
        // 100 ms below two seconds.
        long shown = System.currentTimeMillis();
        Activity splash = start(next(launch(), FirstLaucherAct00.class));
        List<String> texts = screen(splash, "02_splash");
        assertTrue(texts.contains(app.getString(R.string.app_name)));

        final Intent[] opened = new Intent[1];
        // The array lets the lambda keep the intent it took, since getNextStartedActivity removes
        // it from the queue.
        Wait.until(() -> (opened[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertTrue(System.currentTimeMillis() - shown >= 1900);
        assertEquals(FristLaucherAct02.class.getName(), opened[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void j03_introShowsThreePagesThenEntersMain() throws Exception {
        Activity intro = start(new Intent(app, FristLaucherAct02.class));
        ViewPager pager = intro.findViewById(R.id.viewpager);
        // The pager has three pages, and the loop shows each without animation before taking its
        // picture.
        assertEquals(3, pager.getAdapter().getCount());
        View decor = intro.getWindow().getDecorView();
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            screen(intro, "03_intro_page_" + (page + 1));
            List<Button> buttons = find(decor, Button.class, new ArrayList<Button>());
            // only the last page has the way on
            assertEquals(page == 2 ? 1 : 0, buttons.size());
        }
        // After the loop the pager is on its last page, so the one visible Button is the way on
        // and must have id R.id.bt.
        Button enter = find(decor, Button.class, new ArrayList<Button>()).get(0);
        assertEquals(R.id.bt, enter.getId());
        enter.performClick();
        Activity main = start(next(intro, MainTwoActivity.class));
        assertTrue(intro.isFinishing());
        screen(main, "03_main_after_intro");
        // The main screen opens with FragmentNews in fl_container_main.
        Fragment shown = ((MainTwoActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
        assertTrue(shown instanceof FragmentNews);
    }

    @Test
    public void j10_laterStartShowsMainAndSwitchesItsFourTabs() throws Exception {
        firstStart(false);
        MainTwoActivity main = (MainTwoActivity) start(next(launch(), MainTwoActivity.class));

        // news: the news list comes from the server
        Fragment news = main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
        assertTrue(news instanceof FragmentNews);
        // Waits until the first visible pull-to-refresh list has rows from the server.
        Wait.until(() -> {
            List<PullToRefreshListView> lists = find(news.getView(), PullToRefreshListView.class, new ArrayList<PullToRefreshListView>());
            return !lists.isEmpty() && lists.get(0).getRefreshableView().getAdapter().getCount() > 0;
        });
        // An extra 600 ms idle lets late content appear before the picture.
        Wait.idle(600);
        List<String> texts = screen(main, "10_tab_news");
        assertTrue(texts.contains("资讯") && texts.contains("行情"));

        // its second page: today's prices, one tab per category, from the server
        news.getView().findViewById(R.id.radiogroup_todaymarket).performClick();
        // Waits until any visible pull-to-refresh list on the market page has rows.
        Wait.until(() -> {
            for (PullToRefreshListView list : find(news.getView(), PullToRefreshListView.class, new ArrayList<PullToRefreshListView>())) {
                if (list.getRefreshableView().getAdapter().getCount() > 0) return true;
            }
            return false;
        });
        texts = screen(main, "10_tab_news_market");
        assertTrue(texts.containsAll(Arrays.asList("全部", "水果蔬菜", "畜牧水产")));

        // The three arrays are parallel: clicking tabs[i] must show fragments[i], saved as
        // names[i]; the last click comes back to news.
        int[] tabs = {R.id.radiogroup_repairs, R.id.radiogroup_cardbag, R.id.radiogroup_mine, R.id.radiogroup_news};
        Class<?>[] fragments = {FragmentRepairs02.class, FragmentCardBag.class, FragmentMine.class, FragmentNews.class};
        String[] names = {"10_tab_repairs", "10_tab_cardbag", "10_tab_mine", "10_tab_news_again"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Wait.idle(300);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
            assertTrue(names[i] + " shows " + shown, fragments[i].isInstance(shown));
            assertTrue(shown.getView().isShown());
            texts = screen(main, names[i]);
            // Per-tab checks for a logged-out user: repairs (0) shows its advert, card bag (1)
            // shows its advert and hides its list, and mine (2) shows the login image and hides
            // the exit button.
            if (i == 0) {
                // logged out: the repairs advert with its button to the form (through login)
                assertTrue(texts.contains("报修"));
                assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.ll_repir_adv).getVisibility());
            } else if (i == 1) {
                assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.rl_adv).getVisibility());
                assertEquals(View.GONE, shown.getView().findViewById(R.id.lv_cardbag).getVisibility());
            } else if (i == 2) {
                assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.iv_to_login).getVisibility());
                assertFalse(shown.getView().findViewById(R.id.bt_exit).isShown());
            }
        }
        // Back on news, at least one visible ListView must be in the window.
        assertFalse(find(main.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()).isEmpty());
    }
}
