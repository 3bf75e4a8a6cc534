/*
 * Supplies a GridView as the view under the pull-to-refresh header and tells the base class when a
 * pull may begin: when the grid is empty or its first item is fully in view at the top.
 */
package com.renremex.catering.common.widget.PullToRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView under a pull-to-refresh header; the GridView itself is getRefreshableView().
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context, attrs);
    }

    @Override
    protected boolean isReadyForPull() {
        GridView view = getRefreshableView();
        if (view.getChildCount() == 0) {
            return true;
        }
        // The first item must be position 0 and its top no higher than the top padding; scrolled
        // down even one pixel, the grid scrolls instead of pulling.
        return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }
}
