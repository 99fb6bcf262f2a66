/*
 * Image view zoomed with two fingers. onTouchEvent feeds every event to a ScaleGestureDetector,
 * and each scale step multiplies a kept Matrix around the pinch's focus point and applies it as
 * the image matrix.
 */
package com.fentavio.market.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片
 */
public class ZoomImageView extends ImageView {
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleGestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        init();
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // On the first step the shown matrix is copied and the scale type switched to
                    // MATRIX, so zooming starts from the current picture rather than from an
                    // identity matrix.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // A factor of 1.1 at focus (100, 200) enlarges the image by 10% while that point
                // stays put on screen.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        // Events with more than one pointer are consumed here and never reach ImageView;
        // single-finger events go to super.
        return event.getPointerCount() > 1 || super.onTouchEvent(event);
    }
}
