/*
 * Shows a centred, full-width explanation dialog with title, content, explain and confirm text
 * views; the confirm button dismisses it. onCreate inflates the layout, looks up the views and
 * sizes the window. The two setters write into those views, so they must be called after onCreate
 * has run, which happens when the dialog is first shown.
 */
package com.renremex.catering.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renremex.catering.callcenter3.R;

public class MyGiftExplainDialog extends Dialog {

    private Context context;

    private TextView tvTitle,tvContent,tvConfirm,tvExplain;

    /**
     * Uses the transparent bottom-list theme by default; the stored context is used to inflate the
     * layout.
     */
    public MyGiftExplainDialog(@NonNull Context context) {
        super(context, R.style.Bottom_List_Dialog_Theme_Transparent);
        this.context = context;
    }

    public MyGiftExplainDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected MyGiftExplainDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_gify, null);

        setContentView(view);
        setCanceledOnTouchOutside(true);
        // Both the back key and outside taps cancel the dialog.
        setCancelable(true);

        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvExplain = view.findViewById(R.id.tv_explain);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sizing is applied after setContentView: the width is MATCH_PARENT and the height is
        // WRAP_CONTENT, centred on both axes.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 标题
     * @param title
     */
    public void setTitle(String title){
        // String overload of Dialog's setTitle that writes to the layout's title view rather than
        // the window title.
        tvTitle.setText(title);
    }

    /**
     * 正文
     * @param content
     */
    public void setContent(String content){
        tvContent.setText(content);
    }

}
