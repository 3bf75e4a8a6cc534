/*
 * Builds grouped settings lists in code. A Section collects rows and their click listeners in two
 * parallel lists, and addTo appends to a vertical QMUIGroupListView a header or blank gap, the
 * rows with 1px dividers between them, and an optional footer. Rows are attached, and their
 * listeners set, only when addTo runs, not when they are added to the section. createItemView
 * supplies the default row: a horizontal layout with a chevron.
 */
package com.renremex.ui.widget.grouplist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.ui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of sections of setting rows. A {@link Section} is built apart and added with
 * {@link Section#addTo(QMUIGroupListView)}.
 */
public class QMUIGroupListView extends LinearLayout {

    public QMUIGroupListView(Context context) {
        this(context, null);
    }

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    /**
     * A row with the title, horizontal, with a chevron.
     */
    public QMUICommonListItemView createItemView(CharSequence title) {
        QMUICommonListItemView itemView = new QMUICommonListItemView(getContext());
        itemView.setText(title);
        itemView.setOrientation(QMUICommonListItemView.HORIZONTAL);
        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        return itemView;
    }

    public static class Section {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mDescription;
        /**
         * Parallel lists: entry i of mListeners belongs to entry i of mItems, and null listeners
         * are stored too so the indexes stay aligned.
         */
        private final List<QMUICommonListItemView> mItems = new ArrayList<>();
        private final List<View.OnClickListener> mListeners = new ArrayList<>();

        public Section(Context context) {
            this.mContext = context;
        }

        public Section setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        public Section setDescription(CharSequence description) {
            this.mDescription = description;
            return this;
        }

        /**
         * Adds a row; with a listener the row is clickable, and a switch row's tap toggles the
         * switch when no listener is given.
         */
        public Section addItemView(final QMUICommonListItemView itemView, View.OnClickListener listener) {
            // The default toggle is decided from the accessory type at add time, so a row switched
            // to SWITCH after this call gets no automatic toggle; getSwitch is non-null here
            // because the type is already SWITCH.
            if (listener == null && itemView.getAccessoryType() == QMUICommonListItemView.ACCESSORY_TYPE_SWITCH) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemView.getSwitch().toggle();
                    }
                };
            }
            mItems.add(itemView);
            mListeners.add(listener);
            return this;
        }

        public void addTo(QMUIGroupListView groupListView) {
            int pad = QMUIDisplayHelper.dp2px(mContext, 16);
            // Without a title, a blank 16dp View keeps sections apart; a title gets 16dp of
            // padding above and 8dp below.
            if (!TextUtils.isEmpty(mTitle)) {
                groupListView.addView(createSideText(mTitle, pad, pad / 2));
            } else {
                View space = new View(mContext);
                groupListView.addView(space, new LayoutParams(LayoutParams.MATCH_PARENT, pad));
            }
            for (int i = 0; i < mItems.size(); i++) {
                QMUICommonListItemView itemView = mItems.get(i);
                View.OnClickListener listener = mListeners.get(i);
                // A null listener leaves any listener already on the row unchanged.
                if (listener != null) {
                    itemView.setOnClickListener(listener);
                }
                // Dividers go only between rows: three rows get two dividers, none above the first
                // row or below the last.
                if (i > 0) {
                    View divider = new View(mContext);
                    divider.setBackgroundColor(QMUIDisplayHelper.COLOR_DIVIDER);
                    // The height of 1 is in raw pixels, not dp.
                    groupListView.addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                }
                // Removing the row from a previous LinearLayout parent lets the same row be
                // attached again, for example when a section is added a second time; addView
                // throws for a child that still has a parent.
                if (itemView.getParent() instanceof LinearLayout) {
                    ((LinearLayout) itemView.getParent()).removeView(itemView);
                }
                groupListView.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (!TextUtils.isEmpty(mDescription)) {
                // The footer text has 8dp of padding above and below.
                groupListView.addView(createSideText(mDescription, pad / 2, pad / 2));
            }
        }

        private TextView createSideText(CharSequence text, int top, int bottom) {
            // Only the top and bottom padding vary between callers; left and right are always
            // 16dp.
            int pad = QMUIDisplayHelper.dp2px(mContext, 16);
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setTextColor(QMUIDisplayHelper.COLOR_GRAY);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            view.setPadding(pad, top, pad, bottom);
            return view;
        }
    }
}
