/*
 * Builds a settings row entirely in code: a horizontal LinearLayout that holds a weighted text
 * container (a title row plus a detail text), then a chevron, then a switch that is created on
 * demand. setOrientation is overridden to arrange the text container instead of the row, so the
 * row itself always stays horizontal. The optional parts start GONE, and their setters show them:
 * the detail when its text is not empty, the "?" when a listener is set, and the chevron or switch
 * according to the accessory type.
 */
package com.renremex.ui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.ui.util.QMUIDisplayHelper;

/**
 * One setting row: a title (with an optional "?" that explains it), a detail text beside or under
 * the title, and at the right end nothing, a chevron or a switch.
 */
public class QMUICommonListItemView extends LinearLayout {

    /**
     * These values are the reverse of LinearLayout's, where VERTICAL is 1, so passing
     * LinearLayout.VERTICAL to this class's setOrientation gives the horizontal layout.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public static final int ACCESSORY_TYPE_NONE = 0;
    public static final int ACCESSORY_TYPE_CHEVRON = 1;
    public static final int ACCESSORY_TYPE_SWITCH = 2;

    private final LinearLayout mTextContainer;
    private final TextView mTextView;
    private final TextView mExplainView;
    private final TextView mDetailTextView;
    private final TextView mChevronView;
    /**
     * Not final: it is created the first time the switch accessory is asked for, and from then on
     * it is only shown or hidden.
     */
    private CheckBox mSwitch;
    private int mAccessoryType = ACCESSORY_TYPE_NONE;

    public QMUICommonListItemView(Context context) {
        this(context, null);
    }

    public QMUICommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row itself is always horizontal; calls that go through this class's setOrientation
        // change the text container instead.
        super.setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = QMUIDisplayHelper.dp2px(context, 16);
        // Vertical padding is three quarters of the horizontal padding: 16dp gives 12dp at the top
        // and bottom, rounded to whole pixels.
        setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 56));

        mTextContainer = new LinearLayout(context);
        mTextContainer.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        mTextView = new TextView(context);
        mTextView.setTextColor(QMUIDisplayHelper.COLOR_TEXT);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleRow.addView(mTextView);
        mExplainView = new TextView(context);
        mExplainView.setText("?");
        mExplainView.setTextColor(Color.WHITE);
        mExplainView.setGravity(Gravity.CENTER);
        mExplainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mExplainView.setBackground(QMUIDisplayHelper.roundRect(context, QMUIDisplayHelper.COLOR_GRAY, 9));
        int explainSize = QMUIDisplayHelper.dp2px(context, 18);
        LinearLayout.LayoutParams explainLp = new LinearLayout.LayoutParams(explainSize, explainSize);
        explainLp.leftMargin = pad / 2;
        mExplainView.setVisibility(GONE);
        titleRow.addView(mExplainView, explainLp);
        mTextContainer.addView(titleRow);

        mDetailTextView = new TextView(context);
        mDetailTextView.setTextColor(QMUIDisplayHelper.COLOR_GRAY);
        mDetailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDetailTextView.setVisibility(GONE);
        mTextContainer.addView(mDetailTextView);
        // Zero width with weight 1 makes the text container take all the width the chevron and
        // switch leave, which pushes them to the right end.
        addView(mTextContainer, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mChevronView = new TextView(context);
        mChevronView.setText("›");
        mChevronView.setTextColor(QMUIDisplayHelper.COLOR_GRAY);
        mChevronView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        LinearLayout.LayoutParams chevronLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        chevronLp.leftMargin = pad / 2;
        mChevronView.setVisibility(GONE);
        addView(mChevronView, chevronLp);

        // Applies the default HORIZONTAL layout to the detail text; it has to run after
        // mTextContainer and mDetailTextView exist, because the override uses both.
        setOrientation(HORIZONTAL);
    }

    /**
     * {@link #VERTICAL} puts the detail text under the title; {@link #HORIZONTAL} puts it at the
     * right end of the row.
     */
    @Override
    public void setOrientation(int orientation) {
        // mTextContainer is final and assigned in this constructor, so null means the call came in
        // before this constructor's body ran.
        if (mTextContainer == null) {
            // LinearLayout's own constructor sets its orientation before the row exists.
            super.setOrientation(LinearLayout.HORIZONTAL);
            return;
        }
        LinearLayout.LayoutParams lp;
        // Any value other than 0 falls through to the horizontal layout.
        if (orientation == VERTICAL) {
            mTextContainer.setOrientation(LinearLayout.VERTICAL);
            mDetailTextView.setGravity(Gravity.START);
            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Under the title, the detail text is left-aligned with a 4dp gap above it.
            lp.topMargin = QMUIDisplayHelper.dp2px(getContext(), 4);
        } else {
            mTextContainer.setOrientation(LinearLayout.HORIZONTAL);
            mDetailTextView.setGravity(Gravity.END);
            // Weight 1 with zero width lets the detail fill the space after the title, and END
            // gravity right-aligns its text next to the accessory.
            lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = QMUIDisplayHelper.dp2px(getContext(), 8);
        }
        mDetailTextView.setLayoutParams(lp);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public void setDetailText(CharSequence text) {
        mDetailTextView.setText(text);
        // A null or empty text hides the detail, so it takes no space in either orientation.
        mDetailTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public TextView getDetailTextView() {
        return mDetailTextView;
    }

    /**
     * Shows the "?" beside the title; a tap on it calls the listener, not the row's.
     */
    public void setExplainOnClickListener(View.OnClickListener listener) {
        mExplainView.setOnClickListener(listener);
        // Passing null clears the listener and hides the "?" again.
        mExplainView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setAccessoryType(int accessoryType) {
        mAccessoryType = accessoryType;
        mChevronView.setVisibility(accessoryType == ACCESSORY_TYPE_CHEVRON ? VISIBLE : GONE);
        // The switch is appended after the chevron, so it is the row's last child; it is made once
        // and reused on later calls.
        if (accessoryType == ACCESSORY_TYPE_SWITCH) {
            if (mSwitch == null) {
                mSwitch = new CheckBox(getContext());
                addView(mSwitch, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            mSwitch.setVisibility(VISIBLE);
        } else if (mSwitch != null) {
            mSwitch.setVisibility(GONE);
        }
    }

    public int getAccessoryType() {
        return mAccessoryType;
    }

    /**
     * The row's switch; it exists once the accessory type is {@link #ACCESSORY_TYPE_SWITCH}.
     */
    public CheckBox getSwitch() {
        // Null until setAccessoryType has been called with SWITCH at least once; after that it
        // stays non-null even when another accessory is chosen.
        return mSwitch;
    }
}
