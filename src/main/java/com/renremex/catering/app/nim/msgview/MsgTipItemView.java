/*
 * Shows a centered system tip in the chat list. The three-argument constructor shows the message
 * time and the tip text from MsgFilter. It puts the sender's name in front when the sender's user
 * info is cached locally. The four-argument constructor hides the time and shows a string supplied
 * by the caller.
 */
package com.renremex.catering.app.nim.msgview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.app.nim.MsgFilter;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.utils.kit.DateKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class MsgTipItemView extends LinearLayout {

    private Context context;
    private TextView textTime, textTip;
    private IMMessage mImMessage;
    private MsgItemAdapter mAdapter;

    public MsgTipItemView(Context context) {
        super(context);
    }

    public MsgTipItemView(MsgItemAdapter mAdapter, Context context, IMMessage message) {
        super(context);
        this.mAdapter = mAdapter;
        this.context = context;
        this.mImMessage = message;

        LayoutInflater.from(context).inflate(R.layout.nim_message_item_tip, this, true);
        textTime = findViewById(R.id.tv_time);
        textTip = findViewById(R.id.tv_tip);

        // Only the local cache is read and no fetch is made, so a sender without cached info gets
        // the tip text with no name in front.
        UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(mImMessage.getFromAccount());

        // The time row is always visible for this constructor and shows the message time formatted
        // by DateKit.getYmdhms.
        textTime.setText(DateKit.getYmdhms(mImMessage.getTime()));

        if (userInfo != null) {
            textTip.setText(String.format("%s %s", userInfo.getName(), MsgFilter.filterTipText(message)));
        } else {
            textTip.setText(MsgFilter.filterTipText(message));
        }
    }

    /**
     * Stores the message fields but shows none of them: the time row is set to GONE and the tip
     * shows sCommonInfo as given.
     */
    public MsgTipItemView(MsgItemAdapter mAdapter, Context context, IMMessage message, String sCommonInfo) {
        super(context);
        this.mAdapter = mAdapter;
        this.context = context;
        this.mImMessage = message;

        LayoutInflater.from(context).inflate(R.layout.nim_message_item_tip, this, true);
        textTime = findViewById(R.id.tv_time);
        textTip = findViewById(R.id.tv_tip);

        textTime.setVisibility(View.GONE);
        textTip.setText(sCommonInfo);
    }
}
