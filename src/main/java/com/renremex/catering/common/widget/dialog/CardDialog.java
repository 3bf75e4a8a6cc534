/*
 * Keeps one shared card prompt. showDialog builds a fresh dialog with a message and a 1x1-pixel
 * numeric box that takes focus, so keys from the reader land there and reach the caller's
 * TextWatcher. The dialog and its box are held in shared fields, which getText and setText read
 * and which are cleared when that same dialog is dismissed. Calling showDialog while a prompt is
 * showing closes the old one without running its dismiss callback.
 */
package com.renremex.catering.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "swipe a card" prompt. A card reader types the card number like a keyboard into the
 * dialog's focused input box; the caller watches that box and reads it with getText().
 * One dialog is open at a time: showing a new one closes the previous.
 */
public class CardDialog {

    /**
     * Created lazily by getInstance; the method is synchronized so two threads cannot each make
     * one.
     */
    private static CardDialog instance;

    private Dialog mDialog;
    private EditText mEtCard;

    public static synchronized CardDialog getInstance() {
        if (instance == null) {
            instance = new CardDialog();
        }
        return instance;
    }

    private CardDialog() {
    }

    public Dialog showDialog(Context context, String message, TextWatcher watcher) {
        return showDialog(context, message, watcher, null);
    }

    public Dialog showDialog(Context context, String message, TextWatcher watcher,
                             final DialogInterface.OnDismissListener dismissListener) {
        if (mDialog != null && mDialog.isShowing()) {
            // The listener is removed first so the old dialog's dismiss neither runs the previous
            // caller's callback nor touches the shared fields that are about to be reset.
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setTextSize(18);
        tvMessage.setTextColor(Color.BLACK);
        root.addView(tvMessage);

        mEtCard = new EditText(context);
        mEtCard.setSingleLine(true);
        mEtCard.setInputType(InputType.TYPE_CLASS_NUMBER);
        // There is no cursor and no soft keyboard on focus: the box only gathers input from the
        // reader.
        mEtCard.setCursorVisible(false);
        mEtCard.setShowSoftInputOnFocus(false);
        root.addView(mEtCard, new LinearLayout.LayoutParams(1, 1));
        // The watcher is attached before the box can receive any text, so it sees every character
        // the reader types.
        mEtCard.addTextChangedListener(watcher);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Touches outside do not close the prompt; it closes only through dismiss in code or a
        // cancel such as the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(d);
                }
                // Only the dialog that is still current clears the fields, so an older dialog
                // dismissed late leaves the newer dialog's box alone.
                if (mDialog == dialog) {
                    mDialog = null;
                    mEtCard = null;
                }
            }
        });
        dialog.show();
        // Focus on the hidden box is what routes the reader's key input into it.
        mEtCard.requestFocus();
        mDialog = dialog;
        return dialog;
    }

    /** What the card reader has typed so far; "" with no dialog. */
    public String getText() {
        return mEtCard == null ? "" : mEtCard.getText().toString().trim();
    }

    public void setText(String text) {
        // Like getText, this does nothing when no prompt has been shown or the last one was
        // dismissed.
        if (mEtCard != null) {
            mEtCard.setText(text);
        }
    }
}
