/*
 * Exercises ImagePickerUtils end to end using the framework's own camera and crop screens. setUp
 * writes a small JPEG as the source image and opens a CropImageActivity on it to serve as the host
 * that starts other screens for a result. runStarted takes each started screen from its intent,
 * drives it, waits for it to finish and passes its result back to the host, which lets the picker
 * reach its callback. The acceptor records the file it receives in picked and the fact that it ran
 * in answered, and the assertions read both.
 */
package com.fentavio.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fentavio.market.activity.CropImageActivity;
import com.fentavio.market.activity.RHCCameraActivity;
import com.fentavio.market.core.Config;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.util.ImagePickerUtils;
import com.fentavio.market.view.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taking a photo, cropping it and picking from the gallery, through the framework's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerJobsTest {
    private File source;
    private CropImageActivity host;
    private File[] picked = new File[1];
    /**
     * Tells a callback given a null file apart from no callback at all, which
     * cancelledCropGivesNoFile depends on.
     */
    private boolean[] answered = new boolean[1];
    private RHCAcceptor.Acceptor1<File> acceptor = new RHCAcceptor.Acceptor1<File>() {
        @Override
        public void accept(File file, boolean isRunOnUiThread) {
            picked[0] = file;
            answered[0] = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        source = new File(Config.getRhcDir(), "source.jpg");
        // A 40 by 30 bitmap written as JPEG at quality 90 in the framework's RHC directory, so
        // crop has a real file to read.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(source);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The crop screen serves as the host: it is an RHCActivity of the framework.
        host = Robolectric.buildActivity(CropImageActivity.class,
                new Intent().putExtra(CropImageActivity.IMAGE_URI, source.getAbsolutePath())).setup().get();
    }

    /** Runs the screen the host started, lets the action work it, and hands its result back. */
    private <T extends Activity> void runStarted(Class<T> type, Consumer<T> action) throws Exception {
        // Takes the host's next start-for-result and checks the target class before building the
        // screen from that same intent, so the screen gets the extras the picker set.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        action.accept(screen);
        // Result code and data are read only once the screen is finishing, after the action has
        // set them.
        Wait.until(screen::isFinishing);
        // receiveResult delivers the result to the host's onActivityResult for the original
        // request, which is how the picker continues to its next step or to the acceptor.
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private void confirmCrop(CropImageActivity cropScreen) {
        ((Toolbar) cropScreen.findViewById(R.id.toolbar)).getSubBtnLayout().performClick();
    }

    @Test
    public void photoFromCameraComesBackCropped() throws Exception {
        new ImagePickerUtils(host).loadByTakePhoto(acceptor);
        // Taking a photo leads to two starts in a row: the camera, then crop on the captured
        // image.
        runStarted(RHCCameraActivity.class, camera -> camera.findViewById(R.id.bt_takePhoto).performClick());
        runStarted(CropImageActivity.class, this::confirmCrop);
        assertNotNull(picked[0]);
        assertTrue(picked[0].getName().startsWith("cropImage_"));
        assertTrue(picked[0].length() > 0);
    }

    @Test
    public void galleryPickGoesThroughCrop() throws Exception {
        new ImagePickerUtils(host).loadByPhotoAlbum(acceptor);
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery answer is a file URI of the source; the picker then starts crop with that
        // file's path, which the assertion inside checks.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        runStarted(CropImageActivity.class, crop -> {
            assertEquals(source.getAbsolutePath(), crop.getIntent().getStringExtra(CropImageActivity.IMAGE_URI));
            confirmCrop(crop);
        });
        assertTrue(picked[0].exists());
    }

    @Test
    public void cancelledCropGivesNoFile() throws Exception {
        new ImagePickerUtils(host).cropImage(source.getAbsolutePath(), acceptor);
        // Finishing crop without confirming still reaches the acceptor, but with a null file.
        runStarted(CropImageActivity.class, Activity::finish);
        assertTrue(answered[0]);
        assertNull(picked[0]);
    }
}
