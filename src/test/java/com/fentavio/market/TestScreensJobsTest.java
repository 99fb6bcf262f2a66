/*
 * Drives the developer test screens under Robolectric. TestAct02's buttons add, update and delete
 * rows in the ProductDAO cache, send two requests to the test server whose answers are written to
 * the log, and open other test screens. TextAct05's pay button is checked to open nothing.
 */
package com.fentavio.market;

import android.app.Application;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.Test.TestAct01;
import com.fentavio.market.seller.activity.Test.TestAct02;
import com.fentavio.market.seller.activity.Test.TestAct03;
import com.fentavio.market.seller.activity.Test.TextAct05;
import com.fentavio.market.seller.activity.Test.test01;
import com.fentavio.market.seller.activity.sql.ProductDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The developer test screens (J14-J16), started by the host: TestAct02's buttons drive the
 * product cache (J39) and two requests to the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensJobsTest {
    /**
     * The Robolectric application, used to open the product cache and to look for popups.
     */
    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    private static boolean logged(String start) {
        // Returns true once any entry logged under the tag TAG starts with the given text; the
        // request tests wait on this because the answers show up only in the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            if (item.msg.startsWith(start)) return true;
        }
        return false;
    }

    @Test
    public void testScreenButtonsDriveTheProductCacheAndTheServer() throws Exception {
        TestAct02 screen = Robolectric.buildActivity(TestAct02.class).setup().get();
        // A second ProductDAO on the same application reads what the screen's buttons wrote.
        ProductDAO cache = new ProductDAO(app);
        screen.findViewById(R.id.bt_test02_add).performClick();
        // One click of the add button leaves four products in the cache.
        assertEquals(4, cache.findAll().size());
        screen.findViewById(R.id.bt_test02_update).performClick();
        // Update renames product 3.
        assertEquals("秋子", cache.find("3").getpName());
        screen.findViewById(R.id.bt_test02_find).performClick();
        screen.findViewById(R.id.bt_test02_findall).performClick();
        // Delete empties the cache.
        screen.findViewById(R.id.bt_test02_delete).performClick();
        assertTrue(cache.findAll().isEmpty());
        screen.findViewById(R.id.bt_test02_add).performClick();
        screen.findViewById(R.id.bt_test03_findall).performClick();
        // After a fresh add, this button leaves the cache empty again.
        assertTrue(cache.findAll().isEmpty());

        // the company lookup and the prebuilt category request reach the server; answers are logged
        screen.findViewById(R.id.bt_getcompany_findall).performClick();
        Wait.until(() -> logged("getCompanyIdB06Res.toString() :"));
        screen.findViewById(R.id.bt_test02).performClick();
        Wait.until(() -> logged("response 类目:"));

        screen.findViewById(R.id.bt_test04_findall).performClick();
        assertNotNull(R1Seller.open(screen, TestAct03.class));
        screen.findViewById(R.id.bt_test05_findall).performClick();
        assertNotNull(R1Seller.open(screen, TestAct01.class));
        screen.findViewById(R.id.bt_test06_findall).performClick();
        // The last button starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void payTestScreenOpensAndItsButtonDoesNothing() {
        TextAct05 screen = Robolectric.buildActivity(TextAct05.class).setup().get();
        screen.findViewById(R.id.bt_pay).performClick();
        // Neither a popup nor a screen follows the pay click.
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNotNull(new test01());
    }
}
