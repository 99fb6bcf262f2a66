/*
 * Runs three checks of the app's transport and storage layer against the server that TestServer
 * starts. A request bean is sent through NetUtil, and its answer is read back with GsonFactory. A
 * generated JPEG is uploaded as a form through NetUtils. The ProductDAO cache is taken through
 * add, find, update, delete and clean. The network tests share one answer slot that both listeners
 * fill, and each polls with Wait.until until the slot is set before reading it.
 */
package com.fentavio.market;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.fentavio.market.core.Config;
import com.fentavio.market.seller.activity.net.request.bean.GetvalidatorB04;
import com.fentavio.market.seller.activity.net.request.bean.Publish05Req;
import com.fentavio.market.seller.activity.net.request.bean.getCompanyIdB06Req;
import com.fentavio.market.seller.activity.net.response.bean.GetCompanyIdB06Res;
import com.fentavio.market.seller.activity.net.response.bean.Publish05Res;
import com.fentavio.market.seller.activity.net.response.bean.Validate02Res;
import com.fentavio.market.seller.activity.sql.ProductDAO;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.NetUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's transport against the replacement server: JSON requests, the image upload, and the
 * product cache.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportJobsTest {
    /**
     * A one-element array, so the listener lambdas can store into it while the field stays final.
     * It may hold a JSONObject, a String or a Volley error, so a failed request also ends the wait
     * and then fails in the assertions that follow.
     */
    private final Object[] answer = new Object[1];

    @Before
    public void setUp() {
        // The first call starts the server and later calls reuse it, because TestServer keeps it
        // in a static field guarded by synchronized.
        TestServer.get();
    }

    /**
     * Success listener: the stored response is what the waiting test parses.
     */
    private Response.Listener<JSONObject> keep() {
        return response -> answer[0] = response;
    }

    /**
     * Error listener: writes into the same slot, so the wait ends on failure as well as on
     * success.
     */
    private Response.ErrorListener fail() {
        return error -> answer[0] = error;
    }

    @Test
    public void requestBeanReachesServerAndAnswerComesBack() throws Exception {
        NetUtil.RequestNetvoid(RuntimeEnvironment.getApplication(), new getCompanyIdB06Req(NetURL.authCode, "", NetURL.terminalId, 0),
                NetURL.URLB06getcompanyid, keep(), fail());
        Wait.until(() -> answer[0] != null);
        GetCompanyIdB06Res res = GsonFactory.getGson().fromJson(answer[0].toString(), GetCompanyIdB06Res.class);
        assertEquals("200", res.respCode);
        assertTrue(res.company.get(0).name.length() >= 2);

        // Clears the slot so the next wait sees only the second request's answer, not the first
        // one still stored.
        answer[0] = null;
        NetUtil.RequestNetvoid02(RuntimeEnvironment.getApplication(), new GetvalidatorB04(NetURL.authCode, "13900000001", NetURL.terminalId, 1),
                NetURL.URLB04getvalidator, keep(), fail());
        Wait.until(() -> answer[0] != null);
        assertEquals("200", GsonFactory.getGson().fromJson(answer[0].toString(), Validate02Res.class).respCode);
        // The validator request makes the server record an SMS code for that phone, and
        // lastSmsCode exposes it.
        assertNotNull(TestServer.get().lastSmsCode("13900000001"));
    }

    @Test
    public void imageIsCompressedUploadedAndGetsItsId() throws Exception {
        // Writes a 200 by 100 JPEG into the app's own directory as the file to upload.
        File image = new File(Config.getRhcDir(), "upload.jpg");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Map<String, String> form = new HashMap<>();
        form.put("authCode", NetURL.authCode);
        form.put("terminalId", NetURL.terminalId);
        // owner_id is the personId of a freshly registered account, so the image belongs to a
        // person the server knows.
        form.put("owner_id", TestServer.register("13900000002", "abc123"));
        form.put("owner_code", "user");
        new NetUtils(RuntimeEnvironment.getApplication()).uploadImage(NetURL.URLB43postimage, form, "file", image,
                response -> answer[0] = response, error -> answer[0] = error);
        Wait.until(() -> answer[0] != null);
        // The upload reply arrives as a String, hence the cast rather than toString. Publish05Res
        // is reused to read it, and a non-empty id means the server kept the image.
        Publish05Res res = GsonFactory.getGson().fromJson((String) answer[0], Publish05Res.class);
        assertEquals("200", res.respCode);
        assertTrue(res.id.length() > 0);
    }

    @Test
    public void productCacheAddsFindsUpdatesDeletesAndCleans() {
        ProductDAO dao = new ProductDAO(RuntimeEnvironment.getApplication());
        Publish05Req product = new Publish05Req();
        product.setpId("p1");
        product.setpName("白菜");
        product.setPrice(2.5);
        dao.add(product);
        assertEquals("白菜", dao.find("p1").getpName());

        product.setpName("青菜");
        dao.update(product);
        assertEquals("青菜", dao.find("p1").getpName());
        // The update is keyed on the same pId, so one row after add and update shows the update
        // replaced the row instead of adding one.
        assertEquals(1, dao.findAll().size());

        dao.delete("p1");
        assertNull(dao.find("p1"));
        // Adds the product again so clean has a row to remove.
        dao.add(product);
        dao.clean();
        assertTrue(dao.findAll().isEmpty());
    }
}
