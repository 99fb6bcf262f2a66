// Stand-in for the WheelPicker library (not served by any registry): a decoration the picker
// draws over its rows. rectLast and rectNext are the left and right halves of the selected row.
package com.aigestudio.wheelpicker.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class AbstractWheelDecor {

    public abstract void drawDecor(Canvas canvas, Rect rectLast, Rect rectNext, Paint paint);
}
