/*
 * Builds a bottom-anchored menu whose rows are added one at a time with addItem. Each row shows an
 * icon, a title taking the free width and a grey state label at the right. Tapping a row passes
 * its position, title and a value that is not displayed to the listener, and a cancel label closes
 * the dialog.
 */
package com.renremex.catering.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.callcenter3.R;

/**
 * A menu sliding up from the bottom: each row shows an icon, a title and its current state on the
 * right (such as "开" or "关"). A tap hands back the row's position, title and value.
 */
public class BottomMenuListDialog extends Dialog {

    public interface OnBottomItemClickListener {
        void onClick(int position, String title, String value);
    }

    /**
     * Holds only the item rows, so its child count equals the number of items added.
     */
    private final LinearLayout mRows;
    private OnBottomItemClickListener mListener;

    public BottomMenuListDialog(Context context) {
        super(context, R.style.Bottom_List_Dialog_Theme_Transparent);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        root.addView(mRows);

        TextView cancel = new TextView(context);
        int pad = dp(14);
        cancel.setText("取消");
        cancel.setTextSize(16);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by density, truncating; 14 dp at density 2.75 gives 38.
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    public void addItem(int iconRes, final String title, final String value, String state) {
        // The position is the row count before this row is added, so rows are numbered 0, 1, 2 in
        // the order added. It is final so the click handler below keeps it.
        final int position = mRows.getChildCount();
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(14);
        row.setPadding(pad, pad, pad, pad);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        row.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setPadding(pad, 0, pad, 0);
        // Width 0 with weight 1 lets the title fill what the icon and state leave, pushing the
        // state to the right edge.
        row.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView tvState = new TextView(getContext());
        tvState.setText(state);
        tvState.setTextSize(14);
        tvState.setTextColor(Color.GRAY);
        row.addView(tvState);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does not close the dialog; that is left to the listener or the cancel
                // label.
                if (mListener != null) {
                    mListener.onClick(position, title, value);
                }
            }
        });
        mRows.addView(row);
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        this.mListener = listener;
    }
}
