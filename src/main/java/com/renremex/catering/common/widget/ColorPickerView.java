/*
 * Draws a gradient bar with a ring-shaped thumb. A touch maps its x to a 0..1 position along the
 * bar, stored in mPosition, and that position is turned into the colour at that point. The
 * listener gets start and stop calls around each touch, and a colour for each down, move and up.
 * onSizeChanged must run before touches count, since it lays out the bar and its shader.
 */
package com.renremex.catering.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar: touching or dragging along it picks the colour under the finger.
 */
public class ColorPickerView extends View {

    /** The bar runs through these colours from left to right. */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    /**
     * mBarPaint carries the gradient. mThumbPaint draws the ring.
     */
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBar = new RectF();
    private float mPosition = 0f;   // 0..1 along the bar
    private OnColorPickerChangeListener mListener;

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbPaint.setStyle(Paint.Style.STROKE);
        mThumbPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mThumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An inset of a quarter of the height leaves the bar half as tall as the view, with room
        // for the larger thumb. For example, h = 40 gives a bar from y = 10 to y = 30.
        float inset = h / 4f;
        mBar.set(getPaddingLeft() + inset, inset, w - getPaddingRight() - inset, h - inset);
        // With null positions, LinearGradient spreads the eight colours evenly from the bar's left
        // edge to its right edge.
        mBarPaint.setShader(new LinearGradient(mBar.left, 0, mBar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the bar's height makes both ends fully round.
        float r = mBar.height() / 2;
        canvas.drawRoundRect(mBar, r, r, mBarPaint);
        float x = mBar.left + mPosition * mBar.width();
        // The ring is centred vertically. Its radius is reduced by the stroke width so the ring
        // stays inside the view.
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 2f - mThumbPaint.getStrokeWidth(), mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This stops a scrolling parent from taking over a sideways drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The up or cancel position is picked before the stop call, so the listener sees
                // the final colour first.
                pick(event.getX());
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void pick(float x) {
        // Before layout the bar has no width, and dividing by it would not give a position.
        if (mBar.width() <= 0) {
            return;
        }
        // The position is clamped, so dragging past either end gives 0 or 1.
        mPosition = Math.max(0f, Math.min(1f, (x - mBar.left) / mBar.width()));
        invalidate();
        if (mListener != null) {
            mListener.onColorChanged(this, colorAt(mPosition));
        }
    }

    /** The colour at a point 0..1 along the bar, blended between its two neighbouring stops. */
    static int colorAt(float position) {
        // With eight colours there are seven segments. For example, position 0.5 gives scaled 3.5,
        // i = 3 (green) and f = 0.5, which blends to rgb(0, 255, 128) halfway toward cyan.
        float scaled = position * (COLORS.length - 1);
        // At position 1, scaled is 7. Capping i at 6 keeps i + 1 in range and gives white with f =
        // 1.
        int i = Math.min((int) scaled, COLORS.length - 2);
        float f = scaled - i;
        int a = COLORS[i], b = COLORS[i + 1];
        // Alpha is not blended. Color.rgb always returns an opaque colour.
        return Color.rgb(
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }
}
