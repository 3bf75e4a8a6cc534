/*
 * Adds load-more to a pull-down refresh layout. The first ListView among its direct children is
 * found lazily and given this layout as its scroll listener. When a scroll comes to rest with the
 * last position in view, and neither a load nor a refresh is running, a footer row is added and
 * the load listener is called. setLoading(false) removes the footer and lets the next scroll load
 * again.
 */
package com.renremex.catering.common.widget.RefreshLayoutView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A SwipeRefreshLayout around a ListView that also loads more: a scroll that comes to rest on the
 * list's last row shows a "加载中..." footer and calls the OnLoadListener once, until setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView mListView;
    private TextView mFooter;
    private OnLoadListener mOnLoadListener;
    private boolean mLoading;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mOnLoadListener = listener;
        findListView();
    }

    public void setLoading(boolean loading) {
        findListView();
        // Before the list is found, or when the state is unchanged, only the flag is set; this
        // keeps the footer from being added or removed twice.
        if (mListView == null || mLoading == loading) {
            mLoading = loading;
            return;
        }
        mLoading = loading;
        if (loading) {
            // The footer is added with no data and as not selectable, so taps on it are not item
            // clicks.
            mListView.addFooterView(getFooter(), null, false);
        } else {
            mListView.removeFooterView(getFooter());
        }
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children from a layout file are attached after construction, so the list is also looked
        // up on each layout until it is found.
        findListView();
    }

    private void findListView() {
        if (mListView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                mListView = (ListView) child;
                mListView.setOnScrollListener(this);
                return;
            }
        }
    }

    private TextView getFooter() {
        if (mFooter == null) {
            mFooter = new TextView(getContext());
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            mFooter.setPadding(pad, pad, pad, pad);
            mFooter.setGravity(Gravity.CENTER);
            mFooter.setText("加载中...");
        }
        return mFooter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll by the user that comes to rest on the last row asks for more.
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        int count = view.getCount();
        // Positions include header and footer rows. With 20 positions the last index is 19, so
        // seeing position 19 counts as the bottom; an empty list never loads.
        boolean atBottom = count > 0 && view.getLastVisiblePosition() >= count - 1;
        if (atBottom && !mLoading && !isRefreshing() && mOnLoadListener != null) {
            // The flag is set before the listener runs, so a listener that finishes at once can
            // call setLoading(false) right away.
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
