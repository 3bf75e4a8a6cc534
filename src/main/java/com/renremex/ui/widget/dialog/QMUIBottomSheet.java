/*
 * Builds a dialog anchored to the bottom of the screen that lists rows of an optional icon and
 * text under an optional title. The builder keeps icons, texts and tags in three parallel lists
 * indexed by row. build creates the views, wires each row's click to the shared listener with the
 * row's position and tag, and sizes the window to full width at the bottom. Nothing appears until
 * the caller shows the returned sheet.
 */
package com.renremex.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renremex.ui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet that rises from the bottom of the screen.
 */
public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        // requestWindowFeature has to be called before any content is set, which build does later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the sheet cancels it.
        setCanceledOnTouchOutside(true);
    }

    /**
     * A list sheet: one row per item (optional icon and text); a tap calls the listener with the
     * row's view, index and tag.
     */
    public static class BottomListSheetBuilder {

        private final Context mContext;
        /**
         * Parallel lists: a row's icon, text and tag share one index, and the three-argument
         * addItem is the only method that appends to them, keeping their sizes equal.
         */
        private final List<Integer> mIcons = new ArrayList<>();
        private final List<String> mTexts = new ArrayList<>();
        private final List<String> mTags = new ArrayList<>();
        private OnSheetItemClickListener mListener;
        private String mTitle;

        public BottomListSheetBuilder(Context context) {
            this.mContext = context;
        }

        /**
         * A row whose tag is its text.
         */
        public BottomListSheetBuilder addItem(String textAndTag) {
            // Icon 0 stands for no icon, which build checks before adding an ImageView.
            return addItem(0, textAndTag, textAndTag);
        }

        public BottomListSheetBuilder addItem(String text, String tag) {
            return addItem(0, text, tag);
        }

        public BottomListSheetBuilder addItem(int imageRes, String text, String tag) {
            mIcons.add(imageRes);
            mTexts.add(text);
            mTags.add(tag);
            return this;
        }

        /**
         * A title shown above the rows.
         */
        public BottomListSheetBuilder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * Read at click time rather than at build, so a listener set after build is still called.
         */
        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            int pad = QMUIDisplayHelper.dp2px(mContext, 16);
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            // A null or empty title adds no title view.
            if (mTitle != null && mTitle.length() > 0) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextColor(QMUIDisplayHelper.COLOR_GRAY);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                title.setGravity(Gravity.CENTER);
                title.setPadding(pad, pad, pad, pad);
                list.addView(title);
            }
            for (int i = 0; i < mTexts.size(); i++) {
                final int position = i;
                LinearLayout row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinimumHeight(QMUIDisplayHelper.dp2px(mContext, 56));
                row.setPadding(pad, 0, pad, 0);
                // An icon of 0 leaves the row text-only, starting at the left padding.
                if (mIcons.get(i) != 0) {
                    ImageView icon = new ImageView(mContext);
                    icon.setImageResource(mIcons.get(i));
                    int size = QMUIDisplayHelper.dp2px(mContext, 24);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    lp.rightMargin = pad;
                    row.addView(icon, lp);
                }
                TextView text = new TextView(mContext);
                text.setText(mTexts.get(i));
                text.setTextColor(QMUIDisplayHelper.COLOR_TEXT);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.addView(text);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap does not close the sheet; the listener receives the sheet and
                        // can dismiss it.
                        if (mListener != null) {
                            mListener.onClick(sheet, v, position, mTags.get(position));
                        }
                    }
                });
                list.addView(row);
            }
            // The rows sit in a ScrollView so that a long list scrolls.
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.setBackgroundColor(Color.WHITE);
            scrollView.addView(list);
            sheet.setContentView(scrollView);
            Window window = sheet.getWindow();
            if (window != null) {
                // The transparent window background leaves the white content as the only visible
                // surface.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                // Full width, with the height wrapping the content.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            return sheet;
        }

        /**
         * Receives the sheet, the tapped row view, its position among the rows (the title not
         * counted) and its tag.
         */
        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
