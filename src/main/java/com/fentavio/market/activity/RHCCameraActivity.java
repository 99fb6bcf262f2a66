/*
 * Captures one photo with a CameraView and reports the saved file path back to the caller.
 * takePhoto registers a result listener on the calling RHCActivity under this class's name, then
 * launches this activity with REQUESTCODE. When a result arrives, the listener removes itself and
 * calls back with success and the path, or with failure and null. The shutter button stays
 * unclickable until the camera reports it is open, and is disabled again as soon as a picture is
 * requested. A background thread writes the picture bytes to a file, sets the activity result and
 * finishes.
 */
package com.fentavio.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.cameraview.CameraView;
import com.fentavio.market.R;
import com.fentavio.market.core.Config;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.core.RHCThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RHCCameraActivity extends RHCActivity {

    private static final String TAG = "RHCCameraActivity";
    /**
     * Used both to start this activity and to filter results in the listener registered by
     * takePhoto.
     */
    public static final int REQUESTCODE = 123;
    public static String EXTRA_OUTPUT_KEY = "EXTRA_OUTPUT_KEY";
    private CameraView camera;
    private static final String TOOLBAR_TITLE = "TOOLBAR_TITLE";
    private static final String IMAGE_SRC = "IMAGE_SRC";

    public static void takePhoto(RHCActivity rhcActivity,
                                 RHCAcceptor.Acceptor2<Boolean,
                                         String> onResultCall) {
        rhcActivity.registListener(RHCCameraActivity.class.getName(), new RHCActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(RHCActivity rhcActivity, int requestCode, int resultCode, Intent data) {
                // Removal comes before the request-code check, so the listener is dropped on the
                // first result it receives whether or not the code matches.
                rhcActivity.unRegistListener(RHCCameraActivity.class.getName(),RHCActivity.OnActivityResultListener.class);
                //返回码无误 回调成功
                if (requestCode == REQUESTCODE && onResultCall != null) {
                    if (Activity.RESULT_OK == resultCode) {
                        // The path is read from the extra set in onPictureTaken; the trailing flag
                        // is true in both branches.
                        onResultCall.accept(true, data.getStringExtra(EXTRA_OUTPUT_KEY), true);
                    } else {
                        onResultCall.accept(false, null, true);
                    }
                }
            }
        });
        Intent intent = new Intent(rhcActivity, RHCCameraActivity.class);
        rhcActivity.startActivityForResult(intent, REQUESTCODE);
    }


    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_takephoto;
    }

    @Override
    public void afterInitContentLayout() {
        camera = findViewById(R.id.camera);
        camera.setAutoFocus(false);
        findViewById(R.id.bt_takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera.isCameraOpened()) {
                    camera.takePicture();
                    // Disabling right after requesting the picture stops a second tap from
                    // starting another capture before the first one delivers its bytes.
                    v.setClickable(false);
                }
            }
        });
        // Starts disabled; onCameraOpened turns it on once start() in onResume has opened the
        // camera.
        findViewById(R.id.bt_takePhoto).setClickable(false);
        camera.addCallback(new CameraView.Callback() {
            @Override
            public void onCameraOpened(CameraView cameraView) {
                findViewById(R.id.bt_takePhoto).setClickable(true);
                super.onCameraOpened(cameraView);
            }

            @Override
            public void onCameraClosed(CameraView cameraView) {
                findViewById(R.id.bt_takePhoto).setClickable(false);
                super.onCameraClosed(cameraView);
            }

            @Override
            public void onPictureTaken(CameraView cameraView, final byte[] data) {
                super.onPictureTaken(cameraView, data);
                if (data != null) {
                    findViewById(R.id.bt_takePhoto).setClickable(false);
                    Log.d(TAG, "onPictureTaken: " + data.length);
                    new RHCThread.SubThread() {
                        @Override
                        public void run() {
                            super.run();
                            // The millisecond timestamp in the name gives each capture its own
                            // file in the app directory.
                            File file = new File(Config.getRhcDir(), "takePhotoTemp_" + System.currentTimeMillis() + ".jpg");
                            Log.d(TAG, "onPictureTakenPath: " + file.getAbsolutePath());
                            OutputStream os = null;
                            try {
                                os = new FileOutputStream(file);
                                os.write(data);
                                os.close();
                                Intent intent = new Intent();
                                intent.putExtra(EXTRA_OUTPUT_KEY, file.getAbsolutePath());
                                // The result is set before the finish call below, so the caller
                                // receives the path through the listener registered in takePhoto.
                                RHCCameraActivity.this.setResult(Activity.RESULT_OK, intent);
                            } catch (IOException e) {
                                RHCCameraActivity.this.setResult(Activity.RESULT_CANCELED);
                                Log.w(TAG, "Cannot write to " + file, e);
                            } finally {
                                if (os != null) {
                                    try {
                                        os.close();
                                    } catch (IOException e) {
                                        // Ignore
                                    }
                                }
                            }
                            // Reached after both the success path and the IOException path, so the
                            // activity closes after a capture whether the write succeeded or not.
                            RHCCameraActivity.this.finish();
                        }
                    }.start();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while the activity is in the foreground: it is started here and
        // stopped in onPause before the superclass call.
        camera.start();
    }

    @Override
    protected void onPause() {
        camera.stop();
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        System.gc();
    }
}
