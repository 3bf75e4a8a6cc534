/*
 * Animates three filled circles that grow from the centre to half the view's smaller side and fade
 * as they grow, each a third of a period behind the next. It redraws every frame while the view is
 * shown.
 */
package com.renremex.catering.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings spreading out from the centre and fading, drawn while the view is shown (behind the
 * speaker's avatar while a voice message plays).
 */
public class SpreadView extends View {

    private static final int RINGS = 3;
    private static final long PERIOD_MS = 1500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mStart = -1;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#2D8CF0"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // -1 restarts the animation from a zero-size ring at the next draw.
        mStart = -1;
        if (visibility == VISIBLE) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        if (mStart < 0) {
            mStart = now;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Ring i is offset by i thirds of a period. After 500 ms ring 2 has phase 1/3 + 2/3 =
            // 1, which the next line wraps to 0.
            float phase = ((now - mStart) % PERIOD_MS) / (float) PERIOD_MS + (float) i / RINGS;
            phase = phase - (int) phase;
            // Alpha falls from 120 at the centre to 0 as a ring reaches full size.
            mPaint.setAlpha((int) (120 * (1 - phase)));
            canvas.drawCircle(cx, cy, max * phase, mPaint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
