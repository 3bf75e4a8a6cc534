/*
 * Builds and immediately shows a dialog with confirm and cancel buttons that outside taps do not
 * close; the caller sets each button's text and listener after construction.
 */
package com.renremex.catering.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renremex.catering.callcenter3.R;

public class SmileFinishInputDialog {

    Dialog dialog;
    Context context;
    View view;

    public SmileFinishInputDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.Theme_Transparent);
        // The view is inflated here in the constructor, so the button setters can be called
        // straight after construction.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_smile_finish_input, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The listener replaces any earlier one; clicking does not close the dialog unless the
     * listener itself calls dismiss.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        Button positiveButton = view.findViewById(R.id.bt_confirm);
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        Button negativeButton = view.findViewById(R.id.bt_cancel);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
