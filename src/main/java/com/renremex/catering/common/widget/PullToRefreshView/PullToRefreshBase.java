package com.renremex.catering.common.widget.PullToRefreshView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A wrapper that puts a "pull down to refresh" header above a scrolling view. Pulling the view
 * down from its top further than the header's height and letting go starts a refresh: the header
 * stays open showing "正在刷新..." and the OnRefreshListener is called; onRefreshComplete() closes
 * it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    static final int STATE_RESET = 0;
    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;

    /** A pull moves the header half as far as the finger. */
    private static final float FRICTION = 2f;

    private final TextView mHeader;
    private final T mRefreshableView;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private OnRefreshListener mOnRefreshListener;
    private int mState = STATE_RESET;
    private float mDownY;
    private boolean mBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (56 * getResources().getDisplayMetrics().density);

        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(Color.GRAY);
        mHeader.setTextSize(14);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mRefreshableView = createRefreshableView(context, attrs);
        // The inner view takes the layout's attributes (columns, spacing...), but not its id.
        mRefreshableView.setId(View.NO_ID);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Builds the scrolling view that is wrapped. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its first row at the top, so a pull may begin. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnDownPullRefreshListener(OnRefreshListener listener) {
        this.mOnRefreshListener = listener;
    }

    /** Ends a refresh: the header closes and the next pull may start another. */
    public void onRefreshComplete() {
        setState(STATE_RESET);
        setHeaderHeight(0);
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && isReadyForPull()) {
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE: {
                int pulled = (int) Math.max(0, (event.getY() - mDownY) / FRICTION);
                setHeaderHeight(pulled);
                setState(pulled >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                if (mState == STATE_RELEASE && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setHeaderHeight(mHeaderHeight);
                    setState(STATE_REFRESHING);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_PULL:
                mHeader.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                mHeader.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                mHeader.setText("正在刷新...");
                break;
            default:
                mHeader.setText("");
                break;
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }
}
