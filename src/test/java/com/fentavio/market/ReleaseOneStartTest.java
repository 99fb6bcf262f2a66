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

import java.util.List;

import static com.fentavio.market.Seller.text;
import static com.fentavio.market.Seller.type;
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

    private static Fragment shown(MainAct main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container_main);
    }

    @Test
    public void loginFromItsLauncherEntryOpensHomeAndItsThreeTabs() throws Exception {
        TestServer.get();
        Seller.freshApp();
        // a number of its own: Seller.newPhone counts per sandbox, and this test runs in another
        String phone = "13520100001";
        Seller.make(phone, true, true);

        LoginAct04 login = (LoginAct04) AppStartTest.start(AppStartTest.launcher(LoginAct04.class));
        Wait.until(() -> "R1TEST0001".equals(NetURL.terminalId));
        AppStartTest.screen(login, "r1_01_login");
        type(login, R.id.et_phonenumber_log04, phone);
        type(login, R.id.et_password_log04, Seller.PASSWORD);
        login.findViewById(R.id.bt_submit_log04).performClick();
        Wait.until(login::isFinishing);

        MainAct main = (MainAct) AppStartTest.start(Seller.next(login, MainAct.class));
        assertTrue(shown(main) instanceof FragmentManage);
        Wait.until(() -> "鲜果铺".equals(text(main, R.id.tv_shopname_fragmentmanage)) && "500.00".equals(text(main, R.id.et_lmcard)));
        List<String> texts = AppStartTest.screen(main, "r1_02_home_manage");
        assertTrue(texts.contains("鲜果铺") && texts.contains("500.00") && texts.contains("0.00"));

        main.findViewById(R.id.radiogroup_info).performClick();
        Wait.idle(300);
        assertTrue(shown(main) instanceof FragmentInfo);
        AppStartTest.screen(main, "r1_03_home_messages");
        main.findViewById(R.id.radiogroup_set).performClick();
        Wait.idle(300);
        assertTrue(shown(main) instanceof FragmentSet);
        AppStartTest.screen(main, "r1_04_home_settings");
    }
}
