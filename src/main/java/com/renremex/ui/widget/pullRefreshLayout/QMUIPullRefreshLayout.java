package com.renremex.ui.widget.pullRefreshLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Wraps one scrolling child: pulling it down past its top shows a spinner and asks the listener to
 * refresh; {@link #finishRefresh()} hides the spinner again.
 */
public class QMUIPullRefreshLayout extends SwipeRefreshLayout {

    private OnPullListener mListener;

    public QMUIPullRefreshLayout(Context context) {
        this(context, null);
    }

    public QMUIPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }

    public void setOnPullListener(OnPullListener listener) {
        this.mListener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public interface OnPullListener {
        void onMoveTarget(int offset);

        void onMoveRefreshView(int offset);

        void onRefresh();
    }
}
