/*
 * Callback that reports an ObservableScrollView's new and previous scroll offsets.
 */
package com.renremex.catering.common.widget.scrollview;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
