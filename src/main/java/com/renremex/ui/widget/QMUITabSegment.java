/*
 * Shows text tabs as a horizontal row of child views and draws a 2 dp line under the selected
 * child. Tabs are queued with addTab and only become views in notifyDataChanged, which also
 * reapplies the colours. selectTab is the path every change of selection takes: taps,
 * setupWithViewPager and the pager's page listener all go through it, and it moves the pager in
 * turn. Listener lists are copied before each round of notification.
 */
package com.renremex.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.ui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with a line under the selected one. Tabs are added, then shown by
 * {@link #notifyDataChanged()}; bound to a ViewPager, the tab and the page follow each other.
 */
public class QMUITabSegment extends LinearLayout {

    /**
     * In any mode other than MODE_FIXED, each tab takes its own content width.
     */
    public static final int MODE_SCROLLABLE = 0;
    /**
     * The tabs share the width equally.
     */
    public static final int MODE_FIXED = 1;

    /**
     * Milliseconds within which a second tap on the selected tab counts as a double tap.
     */
    private static final long DOUBLE_TAP_TIMEOUT = 300;

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private int mMode = MODE_FIXED;
    /**
     * -1 means no tab is selected; updateColors then colours every tab normal and dispatchDraw
     * draws no line.
     */
    private int mSelectedIndex = -1;
    private int mNormalColor = QMUIDisplayHelper.COLOR_GRAY;
    private int mSelectedColor = QMUIDisplayHelper.COLOR_BLUE;
    /**
     * Time and index of the last tap that was passed to selectTab; onTabClick compares a new tap
     * against them.
     */
    private long mLastTapTime;
    private int mLastTapIndex = -1;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 44));
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Only queues the tab; notifyDataChanged must run before it has a view.
     */
    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        return this;
    }

    public void setMode(int mode) {
        if (mMode != mode) {
            mMode = mode;
            notifyDataChanged();
        }
    }

    /**
     * Takes effect at the next updateColors, that is, at the next rebuild or change of selection.
     */
    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // A listener already present is not added a second time.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Removes every tab; nothing is selected until a tab is selected again.
     */
    public void reset() {
        mTabs.clear();
        mSelectedIndex = -1;
        removeAllViews();
        invalidate();
    }

    /**
     * Builds the tab views from the added tabs.
     */
    public void notifyDataChanged() {
        // Every view is rebuilt, so each Tab's text and badge views are replaced by new ones from
        // createView.
        removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            Tab tab = mTabs.get(i);
            View tabView = tab.createView(getContext());
            // Fixed mode gives each tab width 0 and weight 1, so the row's width is split equally.
            LayoutParams lp = mMode == MODE_FIXED
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            addView(tabView, lp);
        }
        // A selection beyond the new tab count is dropped, while a smaller index is kept and its
        // tab stays coloured.
        if (mSelectedIndex >= mTabs.size()) {
            mSelectedIndex = -1;
        }
        updateColors();
    }

    private void onTabClick(int index) {
        long now = System.currentTimeMillis();
        // A double tap needs the already selected tab tapped twice within the timeout; the first
        // tap of the pair reaches selectTab and is reported as a reselect.
        if (index == mSelectedIndex && index == mLastTapIndex && now - mLastTapTime < DOUBLE_TAP_TIMEOUT) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onDoubleTap(index);
            }
            // Cleared so that a third quick tap begins a new pair instead of firing a second
            // double tap.
            mLastTapIndex = -1;
            return;
        }
        mLastTapTime = now;
        mLastTapIndex = index;
        selectTab(index);
    }

    /**
     * Selects the tab (and the bound page); listeners hear the old tab unselected and the new one
     * selected, or the same tab reselected.
     */
    public void selectTab(int index) {
        // Out-of-range indexes are ignored, and so is any index when there are no tabs.
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        // A snapshot, so a listener may add listeners while it is being notified.
        List<OnTabSelectedListener> listeners = new ArrayList<>(mListeners);
        if (index == mSelectedIndex) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(index);
            }
            return;
        }
        int old = mSelectedIndex;
        mSelectedIndex = index;
        // The colours and indicator are updated before any listener runs, so listeners already see
        // the new state.
        updateColors();
        if (old >= 0) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(index);
        }
        // The pager moves only if it has an adapter, the page exists and the pager is not already
        // on it, with no scroll animation. The onPageSelected this triggers finds mSelectedIndex
        // already equal and does nothing.
        if (mViewPager != null && mViewPager.getAdapter() != null
                && index < mViewPager.getAdapter().getCount() && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Binds the tabs to the pager's pages by position. With useAdapterTitle the tabs are made
     * from the page titles; otherwise the added tabs stay.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        // Unhooks the previous pager so it no longer drives this row.
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        // A null pager only unbinds.
        if (viewPager == null) {
            return;
        }
        if (useAdapterTitle && viewPager.getAdapter() != null) {
            // The added tabs are replaced by one tab per page, and a missing title becomes an
            // empty string.
            mTabs.clear();
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                mTabs.add(new Tab(title == null ? "" : title.toString()));
            }
            notifyDataChanged();
        }
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages already selected are skipped, so a page change caused by selectTab does
                // not reach listeners a second time as a reselect.
                if (position != mSelectedIndex) {
                    selectTab(position);
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // Selects the pager's current page so the row and the pager start in step; with no pages
        // nothing is selected.
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    private void updateColors() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setColor(i == mSelectedIndex ? mSelectedColor : mNormalColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Child index equals tab index because notifyDataChanged adds one child per tab in order;
        // the bound check covers the gap between addTab or reset and the next rebuild.
        if (mSelectedIndex >= 0 && mSelectedIndex < getChildCount()) {
            View selected = getChildAt(mSelectedIndex);
            int height = QMUIDisplayHelper.dp2px(getContext(), 2);
            mIndicatorPaint.setColor(mSelectedColor);
            // Spans the selected child's left-to-right extent along the bottom 2 dp of the row.
            canvas.drawRect(selected.getLeft(), getHeight() - height, selected.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    /**
     * Selection events from selectTab and onTabClick, each carrying the tab index.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    /**
     * One tab: its text and an optional red count badge.
     */
    public static class Tab {

        private final CharSequence mText;
        /**
         * Views from the last createView, null before the first one; until then setColor and the
         * badge methods only store state.
         */
        private TextView mTextView;
        private TextView mSignCountView;
        private int mSignCount;

        public Tab(CharSequence text) {
            this.mText = text;
        }

        public CharSequence getText() {
            return mText;
        }

        /**
         * Shows the count in a badge at the tab's top right corner.
         */
        public void showSignCountView(Context context, int count) {
            // The count is stored so a later createView can show it, and the badge reads 99+ above
            // 99. Once the view exists the badge is shown for any count, 0 included, whereas
            // createView shows it only for positive counts.
            mSignCount = count;
            if (mSignCountView != null) {
                mSignCountView.setText(count > 99 ? "99+" : String.valueOf(count));
                mSignCountView.setVisibility(View.VISIBLE);
            }
        }

        public void hideSignCountView() {
            mSignCount = 0;
            if (mSignCountView != null) {
                mSignCountView.setVisibility(View.GONE);
            }
        }

        public int getSignCount() {
            return mSignCount;
        }

        View createView(Context context) {
            FrameLayout frame = new FrameLayout(context);
            mTextView = new TextView(context);
            mTextView.setText(mText);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setSingleLine(true);
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            int pad = QMUIDisplayHelper.dp2px(context, 12);
            mTextView.setPadding(pad, 0, pad, 0);
            frame.addView(mTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            mSignCountView = new TextView(context);
            mSignCountView.setTextColor(Color.WHITE);
            mSignCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mSignCountView.setGravity(Gravity.CENTER);
            int small = QMUIDisplayHelper.dp2px(context, 4);
            mSignCountView.setPadding(small, 0, small, 0);
            mSignCountView.setMinWidth(QMUIDisplayHelper.dp2px(context, 16));
            // The 8 dp radius is half the 16 dp badge height, which rounds the badge's ends.
            mSignCountView.setBackground(QMUIDisplayHelper.roundRect(context, QMUIDisplayHelper.COLOR_RED, 8));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    QMUIDisplayHelper.dp2px(context, 16), Gravity.TOP | Gravity.END);
            lp.topMargin = small;
            lp.rightMargin = small;
            frame.addView(mSignCountView, lp);
            // Restores the stored count onto the new views after a rebuild.
            if (mSignCount > 0) {
                showSignCountView(context, mSignCount);
            } else {
                mSignCountView.setVisibility(View.GONE);
            }
            return frame;
        }

        void setColor(int color) {
            if (mTextView != null) {
                mTextView.setTextColor(color);
            }
        }
    }
}
