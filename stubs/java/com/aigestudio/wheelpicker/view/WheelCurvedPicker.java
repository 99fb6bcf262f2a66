// Stand-in for the WheelPicker library (not served by any registry): the wheel drawn as a
// cylinder, rows flattening towards the edges; the selected row uses the current text colour.
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

public class WheelCurvedPicker extends AbstractWheelPicker {

    private final Rect rectLast = new Rect();
    private final Rect rectNext = new Rect();

    public WheelCurvedPicker(Context context) {
        super(context);
    }

    public WheelCurvedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = ignorePadding ? 0 : getPaddingLeft();
        int right = getWidth() - (ignorePadding ? 0 : getPaddingRight());
        int top = ignorePadding ? 0 : getPaddingTop();
        int bottom = getHeight() - (ignorePadding ? 0 : getPaddingBottom());
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float half = Math.max(1, (bottom - top) / 2f);
        int rowH = rowHeight();
        int current = currentIndex();
        float textMid = (paint.descent() + paint.ascent()) / 2f;

        int reach = itemCount / 2 + 2;
        for (int i = current - reach; i <= current + reach; i++) {
            if (i < 0 || i >= data.size()) continue;
            float y = cy + (i - itemIndex) * rowH + offset;
            float d = (y - cy) / half;
            if (Math.abs(d) >= 1) continue;
            // Each row is only squashed vertically by cos(d·π/2), with no depth or perspective,
            // whereas the library's own curved picker turns rows in 3D through
            // android.graphics.Camera.
            float scale = (float) Math.cos(d * Math.PI / 2);
            paint.setColor(i == current ? currentTextColor : textColor);
            canvas.save();
            canvas.scale(1, scale, cx, y);
            canvas.drawText(data.get(i), cx, y - textMid, paint);
            canvas.restore();
        }

        if (decor != null) {
            int rowTop = (int) (cy - rowH / 2f);
            rectLast.set(left, rowTop, (int) cx, rowTop + rowH);
            rectNext.set((int) cx, rowTop, right, rowTop + rowH);
            decor.drawDecor(canvas, rectLast, rectNext, paint);
        }
    }
}
