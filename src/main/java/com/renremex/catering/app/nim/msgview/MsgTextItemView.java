/*
 * Draws a text chat bubble. The background depends on whether the message came in or went out, and
 * the body is the filtered message text with emoticons rendered through QqUtils. A long press
 * builds an OperationMessage from the adapter, context and message.
 */
package com.renremex.catering.app.nim.msgview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.app.nim.MsgFilter;
import com.renremex.catering.app.nim.OperationMessage;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.input.emoji.QqUtils;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgTextItemView extends LinearLayout {

    private Context context;
    private IMMessage mImMessage;
    private View itmeView;
    private TextView textBody;
    private MsgItemAdapter mAdapter;

    public MsgTextItemView(Context context) {
        super(context);
    }

    public MsgTextItemView(MsgItemAdapter mAdapter, Context context, IMMessage message) {
        super(context);
        this.mAdapter = mAdapter;
        this.context = context;
        this.mImMessage = message;

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.nim_message_item_text, this, true);
        itmeView = findViewById(R.id.layout_text_item);
        textBody = findViewById(R.id.nim_message_item_text_body);

        // Incoming messages use the left bubble selector and outgoing ones the right.
        if (isReceivedMessage()) {
            textBody.setBackgroundResource(R.drawable.nim_message_item_left_selector);
        } else {
            textBody.setBackgroundResource(R.drawable.nim_message_item_right_selector);
        }

        // The message is first reduced to display text by MsgFilter; QqUtils then sets it on
        // textBody with emoticons turned into spans.
        String body = MsgFilter.filter(mImMessage);
        QqUtils.spannableEmoticonFilter(textBody, body);

        textBody.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                OperationMessage operationMessage = new OperationMessage(mAdapter, context, mImMessage);
                // Returning true consumes the long press, so Android does not also deliver a click
                // when the finger lifts.
                return true;
            }
        });
    }

    private boolean isReceivedMessage() {
        return mImMessage.getDirect() == MsgDirectionEnum.In;
    }
}
