package com.renremex.catering.common.base;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.renremex.ui.widget.dialog.QMUITipDialog;

/**
 * Base of every page: the same success and failure tips and keyboard helper as
 * {@link CommonActivity}, shown over the page's activity.
 */
public class CommonFragment extends Fragment {

    public void showSuccessDialog(String message) {
        showSuccessDialog(message, null);
    }

    public void showSuccessDialog(String message, DialogInterface.OnDismissListener listener) {
        CommonActivity.showTip(getActivity(), QMUITipDialog.Builder.ICON_TYPE_SUCCESS, message, listener);
    }

    public void showFailDialog(String message) {
        CommonActivity.showTip(getActivity(), QMUITipDialog.Builder.ICON_TYPE_FAIL, message, null);
    }

    public void hideKeyBoard() {
        CommonActivity.hideKeyBoard(getActivity());
    }
}
