// Stand-in for the Android-Image-Cropper library (not served by any registry): an ImageView that
// loads an image from a Uri in the background and saves it as a JPEG to a file Uri, reporting the
// saved Uri on the main thread. There is no crop window: the whole image is saved.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    private static final String TAG = "CropImageView";
    private static final int MAX_SIDE = 2048;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri imageUri;
    private Bitmap bitmap;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** No crop window to zoom to: the whole image always fits the view. */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void setImageUriAsync(final Uri uri) {
        imageUri = uri;
        new Thread() {
            @Override
            public void run() {
                final Bitmap loaded = decode(uri);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri != imageUri) return;
                        bitmap = loaded;
                        setImageBitmap(loaded);
                    }
                });
            }
        }.start();
    }

    /** Writes the image as a JPEG to the file of saveUri; the listener gets saveUri, or null on failure. */
    public void saveCroppedImageAsync(final Uri saveUri) {
        final Bitmap shown = bitmap;
        final Uri source = imageUri;
        new Thread() {
            @Override
            public void run() {
                Uri result = null;
                Bitmap image = shown != null ? shown : decode(source);
                if (image != null) {
                    try {
                        File out = new File(saveUri.getPath());
                        File dir = out.getParentFile();
                        if (dir != null && !dir.isDirectory()) dir.mkdirs();
                        FileOutputStream fos = new FileOutputStream(out);
                        try {
                            if (image.compress(Bitmap.CompressFormat.JPEG, 90, fos)) result = saveUri;
                        } finally {
                            fos.close();
                        }
                    } catch (IOException e) {
                        Log.w(TAG, "cannot save to " + saveUri, e);
                    }
                }
                final CropResult cropResult = new CropResult(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCropImageCompleteListener != null)
                            onCropImageCompleteListener.onCropImageComplete(CropImageView.this, cropResult);
                    }
                });
            }
        }.start();
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) return null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            in.close();
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) sample *= 2;
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap b = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            return b;
        } catch (IOException e) {
            Log.w(TAG, "cannot load " + uri, e);
            return null;
        }
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        /** The saved image, or null if it could not be saved. */
        public Uri getUri() {
            return uri;
        }
    }
}
