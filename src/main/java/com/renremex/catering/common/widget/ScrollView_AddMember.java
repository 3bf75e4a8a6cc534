/*
 * A ScrollView that declines to take over touch gestures that are mostly sideways, so horizontally
 * scrolling children keep them while mostly vertical drags still scroll this view. On touch-down
 * it records the start point; on each move it compares the summed horizontal and vertical travel.
 */
package com.renremex.catering.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollView_AddMember extends ScrollView
{
    private float xDistance;
    private float yDistance;
    private float xLast;
    private float yLast;

    public ScrollView_AddMember(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollView_AddMember(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollView_AddMember(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resets the totals so each new gesture is measured from zero at its own start
                // point.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // xLast and yLast are set only on touch-down, so each move adds its offset from
                // the start point; for example a move to (30, 10) from (0, 0) adds 30 and 10.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);

                // Mostly horizontal gestures are left to the children
                if (xDistance > yDistance) {
                    return false;
                }
        }

        // Vertical-leaning moves and other actions are left to ScrollView's normal decision on
        // whether to scroll.
        return super.onInterceptTouchEvent(ev);
    }
}
