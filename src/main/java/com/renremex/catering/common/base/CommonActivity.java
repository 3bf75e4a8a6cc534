package com.renremex.catering.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import com.renremex.ui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: keeps the screen on {@link AppActivityManager}'s stack while it lives,
 * hands it its starting intent through {@link #handleIntent(Intent)}, and gives it the loading tip,
 * the short success and failure tips and the keyboard helper.
 */
public class CommonActivity extends AppCompatActivity {

    /**
     * How long a success or failure tip stays before it closes itself.
     */
    protected static final long TIP_DURATION = 1500;

    protected Activity mActivity;

    /**
     * The loading tip shown by {@link #showProgressDialog(String)}; a screen may also keep its own
     * tip here, and {@link #dismissTipDialog()} closes it.
     */
    protected QMUITipDialog tipDialog;

    /**
     * The success and failure tips shown by this screen, closed when it is destroyed.
     */
    private final List<QMUITipDialog> shortTips = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppActivityManager.getInstance().addActivity(this);
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
    }

    /**
     * Reads the starting intent's extras; runs inside onCreate, before the subclass's own body.
     */
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        dismissTipDialog();
        dismissShortTips();
        AppActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void dismissShortTips() {
        for (QMUITipDialog d : shortTips) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        shortTips.clear();
    }

    /**
     * The fragment of fresh's class that the fragment manager took back when this screen was
     * recreated (screens add their fragments under the class name), or else fresh.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T restoredOr(T fresh) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(fresh.getClass().getName());
        return restored != null ? (T) restored : fresh;
    }

    /**
     * The first of the given fragments that a recreated screen still shows, or null.
     */
    protected static Fragment shownOf(Fragment... fragments) {
        for (Fragment f : fragments) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    public void showLoading() {
        showProgressDialog();
    }

    public void showLoading(String tip) {
        showProgressDialog(tip);
    }

    public void hideLoading() {
        dismissTipDialog();
    }

    public QMUITipDialog showProgressDialog() {
        return showProgressDialog("正在加载");
    }

    /**
     * Shows a loading tip with the text in place of the one shown before, and returns it.
     */
    public QMUITipDialog showProgressDialog(String tip) {
        dismissTipDialog();
        if (isFinishing()) {
            return null;
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip)
                .create();
        tipDialog.setCancelable(true);
        tipDialog.show();
        return tipDialog;
    }

    public void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = null;
    }

    public void showSuccessDialog(String message) {
        showSuccessDialog(message, null);
    }

    /**
     * A success tip that closes itself; the listener runs once it has closed.
     */
    public void showSuccessDialog(String message, DialogInterface.OnDismissListener listener) {
        showTip(this, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, message, listener);
    }

    public void showFailDialog(String message) {
        showFailDialog(message, null);
    }

    /**
     * A failure tip that closes itself; the listener runs once it has closed.
     */
    public void showFailDialog(String message, DialogInterface.OnDismissListener listener) {
        showTip(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, message, listener);
    }

    /**
     * Closes the soft keyboard if the focused view holds it.
     */
    public void hideKeyBoard() {
        hideKeyBoard(this);
    }

    /**
     * Closes the soft keyboard that the view's window holds.
     */
    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    static void hideKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    static QMUITipDialog showTip(Activity activity, int iconType, String message,
                                 DialogInterface.OnDismissListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final QMUITipDialog dialog = new QMUITipDialog.Builder(activity)
                .setIconType(iconType)
                .setTipWord(message)
                .create();
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
        dialog.show();
        // closed with the screen if it is destroyed first (the tips of its pages too)
        if (activity instanceof CommonActivity) {
            ((CommonActivity) activity).shortTips.add(dialog);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, TIP_DURATION);
        return dialog;
    }
}
