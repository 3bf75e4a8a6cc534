/*
 * Shows a notice that a message was withdrawn, naming the sender by nickname. For text messages
 * sent from this side, it also offers a re-edit link that hands the message text back to the
 * adapter.
 */
package com.renremex.catering.app.nim.msgview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.app.nim.MsgFilter;
import com.renremex.catering.callcenter3.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgRevokeTipItemView extends LinearLayout {

    private Context context;
    private IMMessage imMessage;
    private TextView textReedit, textTip;
    private MsgItemAdapter mAdapter;

    public MsgRevokeTipItemView(Context context) {
        super(context);
    }

    public MsgRevokeTipItemView(MsgItemAdapter mAdapter, Context context, IMMessage message) {
        super(context);
        this.mAdapter = mAdapter;
        this.context = context;
        this.imMessage = message;

        LayoutInflater.from(context).inflate(R.layout.nim_message_item_revoke, this, true);
        textTip = findViewById(R.id.tv_tip_msg);
        textReedit = findViewById(R.id.tv_reedit);
        // Incoming messages and non-text messages set the link to GONE, so it takes no space in
        // the row.
        if (!isReceivedMessage(message) && imMessage.getMsgType() == MsgTypeEnum.text) {
            textReedit.setVisibility(View.VISIBLE);
            textReedit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MsgFilter.filter turns the message into its display text, and the adapter's
                    // reeditMessage receives that string.
                    mAdapter.reeditMessage(MsgFilter.filter(imMessage));
                }
            });
        } else {
            textReedit.setVisibility(View.GONE);
        }
        textTip.setText(String.format("%s 撤回了一条消息", imMessage.getFromNick()));
    }

    /**
     * Direction In marks a received message; any other direction counts as sent, which enables the
     * link for text.
     */
    private boolean isReceivedMessage(IMMessage message) {
        return message.getDirect() == MsgDirectionEnum.In;
    }
}
