/*
 * Runs release 1 of the seller app from its own launcher entry in Robolectric, at a fixed phone
 * screen size with native graphics so screenshots are real pictures. A seller is created on the
 * test server, logs in by typing into the login screen, and the home screen is then checked on
 * each of its three tabs. Each screen is captured with AppStartTest.screen, which also returns the
 * visible texts the assertions use.
 */
package com.fentavio.market;

import android.support.v4.app.Fragment;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.FragmentInfo;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.FragmentManage;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.FragmentSet;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.LoginAct.LoginAct04;
import com.fentavio.market.seller.activity.util.NetURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.fentavio.market.Seller.text;
import static com.fentavio.market.Seller.type;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Release 1 as users start it: its own launcher entry (the login), a seller the server holds
 * logging in by typing, then the home with its three tabs. Each screen's visible texts are printed
 * and its picture saved to target/screens/NAME.png, as AppStartTest does for release 2.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ReleaseOneStartTest {

    /**
     * Returns whichever fragment currently fills the home screen's container, so the tab checks
     * can see which tab is really shown.
     */
    private static Fragment shown(MainAct main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
    }

    @Test
    public void loginFromItsLauncherEntryOpensHomeAndItsThreeTabs() throws Exception {
        TestServer.get();
        Seller.freshApp();
        Requests.watch();
        String phone = Seller.newPhone();
        Seller.make(phone, true, true);

        // Builds the login screen from the same intent its launcher entry sends, rather than
        // starting the activity class directly.
        LoginAct04 login = (LoginAct04) AppStartTest.start(AppStartTest.launcher(LoginAct04.class));
        // Waits for the screen to put the expected value into NetURL.terminalId before it is
        // captured or typed into.
        Wait.until(() -> "R1TEST0001".equals(NetURL.terminalId));
        AppStartTest.screen(login, "r1_01_login");
        type(login, R.id.et_phonenumber_log04, phone);
        type(login, R.id.et_password_log04, Seller.PASSWORD);
        // Clears earlier toasts so the wait below can only be ended by a toast from this login.
        ShadowToast.reset();
        login.findViewById(R.id.bt_submit_log04).performClick();
        // Ends on success (the login screen finishes) or on failure (a toast appears), so a
        // refused login fails the next assertion instead of waiting forever.
        Wait.until(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());

        MainAct main = (MainAct) AppStartTest.start(Seller.next(login, MainAct.class));
        assertTrue(shown(main) instanceof FragmentManage);
        // the balances are the market card's, which other tests' sellers share
        Wait.until(() -> "鲜果铺".equals(text(main, R.id.tv_shopname_fragmentmanage)) && !text(main, R.id.et_lmcard).isEmpty());
        // Captures the home screen once the shop name and a balance have arrived; the returned
        // list holds the texts visible on it.
        List<String> texts = AppStartTest.screen(main, "r1_02_home_manage");
        assertTrue(texts.containsAll(Arrays.asList("鲜果铺", text(main, R.id.et_lmcard), text(main, R.id.et_rhcard))));

        main.findViewById(R.id.radiogroup_info).performClick();
        // Gives the tab switch 300 ms of idle time so the fragment transaction has run before the
        // container is checked.
        Wait.idle(300);
        assertTrue(shown(main) instanceof FragmentInfo);
        AppStartTest.screen(main, "r1_03_home_messages");
        main.findViewById(R.id.radiogroup_set).performClick();
        Wait.idle(300);
        assertTrue(shown(main) instanceof FragmentSet);
        AppStartTest.screen(main, "r1_04_home_settings");
        Requests.settle();
    }
}
