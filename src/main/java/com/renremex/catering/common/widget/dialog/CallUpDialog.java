/*
 * Builds a bottom sheet on a transparent dialog theme with two full-width rows: a blue "呼叫" row
 * showing the number and a "取消" row. Tapping the call row dismisses the sheet and hands the number
 * to the system dialler as a tel: URI. Tapping cancel, or anywhere outside the sheet, only
 * dismisses it.
 */
package com.renremex.catering.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.callcenter3.R;

/**
 * Offers to call a phone number: "呼叫" opens the phone's dialler with the number filled in,
 * "取消" closes.
 */
public class CallUpDialog extends Dialog {

    public CallUpDialog(final Context context, final String phone) {
        super(context, R.style.Bottom_List_Dialog_Theme_Transparent);
        // Padding of 14dp converted to pixels; at density 2.0 that is 28 px on every side of each
        // row.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView call = new TextView(context);
        call.setText("呼叫 " + phone);
        call.setTextSize(16);
        call.setTextColor(Color.parseColor("#2D8CF0"));
        call.setGravity(Gravity.CENTER);
        call.setPadding(pad, pad, pad, pad);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_DIAL only opens the dialler with the number filled in, and the user still
                // places the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // The context passed in may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        root.addView(call, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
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
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity plus match-parent width pins the rows to the bottom edge across the
            // full screen width; the null check skips this when the dialog has no window.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
