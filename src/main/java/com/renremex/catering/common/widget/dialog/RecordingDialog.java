/*
 * Wraps a plain Dialog that shows a recording indicator with an icon, a hint text and a
 * chronometer. The constructor builds it once. showDialog starts the timer from zero and
 * dismissDialog stops and resets it. upglideDialog and recoveryDialog swap the icon and hint
 * between the release-to-cancel and swipe-up-to-cancel states.
 */
package com.renremex.catering.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.renremex.catering.callcenter3.R;

public class RecordingDialog {
    private Context mContext;
    private Dialog mDialog;
    private Chronometer mChronometer;
    private ImageView mImvAudioIcon;
    private TextView textMessage;

    public RecordingDialog(Context context) {
        this.mContext = context;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.RecordDialog_Transparent);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_voice, null);
        // Clearing the dim flag leaves the screen behind the indicator undimmed.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialog.setContentView(view);
        // Outside taps do not close the indicator.
        mDialog.setCanceledOnTouchOutside(false);
        textMessage = view.findViewById(R.id.dialog_loading_text);
        mChronometer = view.findViewById(com.renremex.ui.R.id.chronometer);
        mImvAudioIcon = view.findViewById(R.id.imv_audio_icon);
    }

    public void upglideDialog(){
        mImvAudioIcon.setImageResource(R.mipmap.ic_undo_black_24dp);
        textMessage.setText("松开取消");
    }

    public void recoveryDialog(){
        mImvAudioIcon.setImageResource(R.mipmap.ic_mic_white_24dp);
        textMessage.setText("上滑取消");
    }

    public void showDialog() {
        mDialog.show();
        // Setting the base to the current elapsed time makes the display start at zero on every
        // show.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
    }

    public void dismissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Stop and reset run even when the dialog was already hidden, so the next show starts from
        // a clean timer.
        mChronometer.stop();
        mChronometer.setBase(SystemClock.elapsedRealtime());
    }
}
