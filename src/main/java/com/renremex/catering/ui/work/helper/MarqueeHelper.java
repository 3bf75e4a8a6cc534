/*
 * Wraps a MarqueeView, passing start, stop and reset on to it; setScrollText replaces the text and
 * then starts scrolling.
 */
package com.renremex.catering.ui.work.helper;

import com.renremex.catering.bean.AnnouncementBean;
import com.renremex.catering.common.widget.textview.MarqueeView;

import java.util.List;

public class MarqueeHelper {

    private MarqueeView mMarqueeView;
    private List<AnnouncementBean> mList;
    private int currentPos = 0;

    public MarqueeHelper(MarqueeView marqueeView) {
        this.mMarqueeView = marqueeView;
    }

    /**
     * Sets the text first, so the scroll that starts shows the new text.
     */
    private void setScrollText(String text) {
        mMarqueeView.setText(text);
        mMarqueeView.startScroll();
    }

    public void start() {
        mMarqueeView.startScroll();
    }

    public void stop() {
        mMarqueeView.stopScroll();
    }

    public void reset() {
        mMarqueeView.reset();
    }
}
