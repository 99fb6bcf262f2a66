// Stand-in for the GridPasswordView library (not served by any registry): a row of six boxes
// showing a dot for each character of the password set on it (the app types with its own keypad).
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GridPasswordView extends View {

    private static final int LENGTH = 6;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String password = "";

    public GridPasswordView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View: the box colours and the length of six are fixed here,
     * whereas the library reads them, and the password length, from its XML attributes.
     */
    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        linePaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
    }

    /** Shows the first six characters of password. */
    public void setPassword(String password) {
        if (password == null) password = "";
        this.password = password.length() > LENGTH ? password.substring(0, LENGTH) : password;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize((int) (LENGTH * 48 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int cell = (width - getPaddingLeft() - getPaddingRight()) / LENGTH;
        setMeasuredDimension(width, resolveSize(cell + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) LENGTH;
        float bottom = getHeight() - getPaddingBottom();
        float half = linePaint.getStrokeWidth() / 2;
        canvas.drawRect(left + half, top + half, left + cell * LENGTH - half, bottom - half, linePaint);
        for (int i = 1; i < LENGTH; i++) canvas.drawLine(left + cell * i, top, left + cell * i, bottom, linePaint);
        float radius = Math.min(cell, bottom - top) / 8;
        for (int i = 0; i < password.length(); i++)
            canvas.drawCircle(left + cell * (i + 0.5f), (top + bottom) / 2, radius, dotPaint);
    }
}
