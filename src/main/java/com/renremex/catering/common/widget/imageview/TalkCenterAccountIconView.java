package com.renremex.catering.common.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The large avatar in the middle of the talk screen, showing who is speaking.
 */
public class TalkCenterAccountIconView extends HeadAccountIconView {

    public TalkCenterAccountIconView(Context context) {
        super(context);
    }

    public TalkCenterAccountIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getNameTextSize() {
        return 24;
    }
}
