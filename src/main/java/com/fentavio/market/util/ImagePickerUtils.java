/*
 * Gets an image from the camera or the gallery, sends it through CropImageActivity, and hands the
 * cropped file to a callback. Both sources end in cropImage. Each step registers a named
 * activity-result listener on the wrapped RHCActivity before starting the next screen, and the
 * listener removes itself on the first result it receives. A failed photo or a non-OK result gives
 * the acceptor null instead of a file.
 */
package com.fentavio.market.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.fentavio.market.activity.CropImageActivity;
import com.fentavio.market.activity.RHCCameraActivity;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;

import java.io.File;

public class ImagePickerUtils {
    private static final String TAG = "ImagePickerUtils";

    /**
     * Each listener compares the result's request code with its own code, so it acts only on the
     * result of its own screen.
     */
    private static final int REQUEST_CODE_PHOTO_ALBUM = 124;
    private static final int REQUEST_CODE_CROP_IMAGE = 3021;
    /**
     * Host activity that starts the gallery and crop screens and on which the result listeners are
     * registered.
     */
    public RHCActivity activity;

    public ImagePickerUtils(RHCActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes filePath to CropImageActivity in the IMAGE_URI extra and reads the cropped path back
     * from the same extra. The listener is registered before startActivityForResult, so it is in
     * place when the result comes back.
     */
    public void cropImage(
            String filePath,
            final RHCAcceptor.Acceptor1<File> fileAcceptor
    ) {
        activity.registListener("CropImageActivity", new RHCActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(RHCActivity rhcActivity, int requestCode, int resultCode, Intent data) {
                // Removed on the first result it sees, whatever its request code. A result with
                // another code therefore ends the crop flow with no callback.
                activity.unRegistListener("CropImageActivity", RHCActivity.OnActivityResultListener.class);
                switch (requestCode) {
                    case REQUEST_CODE_CROP_IMAGE:
                        if (fileAcceptor != null) {
                            // Any result code other than RESULT_OK, including cancel,
                            // hands the acceptor a null file.
                            if (resultCode == Activity.RESULT_OK) {
                                // The crop screen returns the path of the cropped file, not the
                                // file itself, so it is wrapped in a File here.
                                fileAcceptor.accept(new File(data.getStringExtra("IMAGE_URI")), true);
                            } else {
                                fileAcceptor.accept(null, true);
                            }
                        }
                        break;
                }
            }
        });
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("IMAGE_URI", filePath);
        activity.startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * On a successful photo the returned path goes straight to cropImage; otherwise the acceptor
     * gets null. With a null acceptor nothing follows the photo, not even cropping.
     */
    public void loadByTakePhoto(final RHCAcceptor.Acceptor1<File> fileAcceptor) {
        RHCCameraActivity.takePhoto(activity, new RHCAcceptor.Acceptor2<Boolean, String>() {
            @Override
            public void accept(Boolean aBoolean, String s, boolean isRunOnUiThread) {
                if (fileAcceptor != null) {
                    if (aBoolean) {
                        cropImage(s, fileAcceptor);
                    } else {
                        fileAcceptor.accept(null, true);
                    }
                }
            }
        });
    }

    /**
     * Opens the system picker for any image type stored in external media.
     */
    public void loadByPhotoAlbum(final RHCAcceptor.Acceptor1<File> fileAcceptor) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.registListener("loadByPhotoAlbum", new RHCActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(RHCActivity rhcActivity, int requestCode, int resultCode, Intent data) {
                activity.unRegistListener("loadByPhotoAlbum", RHCActivity.OnActivityResultListener.class);
                switch (requestCode) {
                    case REQUEST_CODE_PHOTO_ALBUM:
                        if (resultCode == Activity.RESULT_OK) {
                            Uri uri = data.getData();
                            // The picker returns a content URI, which is turned into a file path
                            // because cropImage takes a path.
                            String path = UriUtils.getImageAbsolutePath(rhcActivity, uri);
                            Log.e("uri", uri.toString());
                            Log.e("uri", "ss-->" + path);
                            Log.d(TAG, "loadByPhotoAlbum-->" + path);
                            // Unlike the camera flow, this crops even when fileAcceptor is null.
                            cropImage(path, fileAcceptor);
                        } else if (fileAcceptor != null) {
                            fileAcceptor.accept(null, true);
                        }
                        break;
                }
            }
        });
        activity.startActivityForResult(intent, REQUEST_CODE_PHOTO_ALBUM);
    }
}
