/*
 * Static helpers that build, show and return a cancelable loading-spinner tip dialog; the caller
 * keeps the returned dialog in order to dismiss it later.
 */
package com.renremex.catering.common.widget.dialog;

import android.content.Context;

import com.renremex.ui.widget.dialog.QMUITipDialog;

public class LoadingDialog {

    public static QMUITipDialog showProgressDialog( Context context,String tip) {
        try {
            QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(tip)
                    .create();

            tipDialog.setCancelable(true);
            tipDialog.show();
            return tipDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses a fixed loading tip text and, unlike the other overload, lets exceptions propagate to
     * the caller.
     */
    public static QMUITipDialog showProgressDialog(Context context) {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();

        tipDialog.setCancelable(true);
        tipDialog.show();
        return tipDialog;
    }

}
