/*
 * Inflates the empty message layout and keeps the message, context, adapter and body text view;
 * the adapter uses it as a placeholder for tips without content and for message types it does not
 * handle.
 */
package com.renremex.catering.app.nim.msgview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.callcenter3.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgEmptyItemView extends LinearLayout {
    private IMMessage imMessage;
    private Context context;

    private TextView textBody;

    private MsgItemAdapter mAdapter;

    public MsgEmptyItemView(Context context) {
        super(context);
    }

    public MsgEmptyItemView(MsgItemAdapter mAdapter, Context context, IMMessage imMessage) {
        super(context);
        this.mAdapter = mAdapter;
        this.context = context;
        this.imMessage = imMessage;
        LayoutInflater.from(context).inflate(R.layout.nim_message_item_empty, this, true);
        textBody = findViewById(R.id.tv_body);
    }
}
