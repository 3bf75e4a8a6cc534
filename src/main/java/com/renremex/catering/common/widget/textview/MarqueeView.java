package com.renremex.catering.common.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls from right to left and starts over once it has passed.
 */
public class MarqueeView extends TextView {

    private static final int STEP_PX = 2;
    private static final long FRAME_MS = 16;

    private boolean mScrolling;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling) {
                return;
            }
            int textWidth = (int) getPaint().measureText(getText().toString());
            int x = getScrollX() + STEP_PX;
            // Once the text has left on the left it comes back in from the right edge.
            if (x > textWidth) {
                x = -getWidth();
            }
            scrollTo(x, 0);
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(null);
        setHorizontallyScrolling(true);
    }

    public void startScroll() {
        if (mScrolling || TextUtils.isEmpty(getText())) {
            return;
        }
        mScrolling = true;
        post(mTick);
    }

    public void stopScroll() {
        mScrolling = false;
        removeCallbacks(mTick);
    }

    /** Stops and puts the text back at its start. */
    public void reset() {
        stopScroll();
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
