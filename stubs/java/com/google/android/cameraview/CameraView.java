// Stand-in for Google's CameraView (not served by any registry; a camera is a device): a plain
// view that "opens" on start(), "closes" on stop() and, when open, takes a picture that is a small
// JPEG of the view's size filled with its preview colour.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends plain View here, whereas the library's CameraView is a FrameLayout holding a preview
 * surface, so this one cannot hold child views.
 */
public class CameraView extends View {

    private static final int PREVIEW_COLOR = Color.DKGRAY;
    private static final int MAX_SIDE = 640;

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean opened;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No lens to focus. */
    public void setAutoFocus(boolean autoFocus) {
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void start() {
        if (opened) return;
        opened = true;
        invalidate();
        for (Callback c : new ArrayList<>(callbacks)) c.onCameraOpened(this);
    }

    public void stop() {
        if (!opened) return;
        opened = false;
        invalidate();
        for (Callback c : new ArrayList<>(callbacks)) c.onCameraClosed(this);
    }

    /**
     * Calls onPictureTaken before this method returns. The library instead hands the capture to
     * the camera and calls back later with the real photo bytes.
     */
    public void takePicture() {
        if (!opened) return;
        int w = getWidth() > 0 ? getWidth() : 640;
        int h = getHeight() > 0 ? getHeight() : 480;
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(w, h));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PREVIEW_COLOR);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        byte[] data = out.toByteArray();
        for (Callback c : new ArrayList<>(callbacks)) c.onPictureTaken(this, data);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(opened ? PREVIEW_COLOR : Color.BLACK);
    }

    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
