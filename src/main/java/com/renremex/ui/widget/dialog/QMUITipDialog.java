/*
 * Builds a small borderless tip window whose content is made entirely in code. Each call to
 * Builder.create() makes a new dialog and stacks an optional icon and an optional text inside a
 * rounded, translucent black box, then sets that box as the content view. The Builder's settings
 * are read only when create() runs, so one Builder can produce several independent dialogs. The
 * constructor prepares the window (no title, transparent background, no dimming), and the content
 * is set afterwards.
 */
package com.renremex.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renremex.ui.util.QMUIDisplayHelper;

/**
 * A small dark tip in the middle of the screen: a spinner, a tick, a cross or an exclamation mark
 * above a short text.
 */
public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, which create() calls later, so it
        // belongs in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded box show its own corners, and zero
            // dim leaves the screen behind the tip unchanged.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        // Taps outside do not dismiss the tip; cancelable is left at the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {

        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setIconType(int iconType) {
            this.mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            int pad = QMUIDisplayHelper.dp2px(mContext, 16);
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            content.setPadding(pad, pad, pad, pad);
            content.setMinimumWidth(QMUIDisplayHelper.dp2px(mContext, 120));
            // The alpha byte 0xCC is 204 of 255, about 80% opaque black.
            content.setBackground(QMUIDisplayHelper.roundRect(mContext, 0xCC000000, 12));

            if (mIconType == ICON_TYPE_LOADING) {
                ProgressBar progressBar = new ProgressBar(mContext);
                int size = QMUIDisplayHelper.dp2px(mContext, 32);
                content.addView(progressBar, new LinearLayout.LayoutParams(size, size));
            } else if (mIconType != ICON_TYPE_NOTHING) {
                TextView icon = new TextView(mContext);
                icon.setTextColor(Color.WHITE);
                icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                icon.setGravity(Gravity.CENTER);
                icon.setText(mIconType == ICON_TYPE_SUCCESS ? "✓" : mIconType == ICON_TYPE_FAIL ? "✕" : "!");
                content.addView(icon);
            }
            // Null or empty text adds no view, so ICON_TYPE_NOTHING with no text gives an empty
            // padded box at least 120dp wide.
            if (!TextUtils.isEmpty(mTipWord)) {
                TextView tip = new TextView(mContext);
                tip.setText(mTipWord);
                tip.setTextColor(Color.WHITE);
                tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tip.setGravity(Gravity.CENTER);
                tip.setMaxWidth(QMUIDisplayHelper.dp2px(mContext, 200));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // With any icon, the spinner included, half the padding (8dp) separates it from
                // the text; a text on its own gets no extra gap.
                if (mIconType != ICON_TYPE_NOTHING) {
                    lp.topMargin = pad / 2;
                }
                content.addView(tip, lp);
            }
            dialog.setContentView(content);
            return dialog;
        }
    }
}
