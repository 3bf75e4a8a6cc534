/*
 * Binds each IMMessage in the list to a shared row layout. It chooses avatar, nickname and time
 * visibility from the message direction and type, shows a label icon on tagged images, and then
 * fills the row's body or tip area with one child view picked by revoke state, message type and,
 * for text, a code from MsgFilter. Rows are reused, so every bind clears both areas and sets every
 * visibility again. Child views receive this adapter, and through reeditMessage it passes edited
 * text on to an optional callback.
 */
package com.renremex.catering.app.nim.msgview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.MsgFilter;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.callback.ReeditMessageCallback;
import com.renremex.catering.common.widget.imageview.HeadAccountIconView;
import com.renremex.catering.utils.kit.DateKit;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

public class MsgItemAdapter extends CommonAdapter<IMMessage> {
    private Context mContext;
    private List<IMMessage> datas;

    private ReeditMessageCallback mReeditMessageCallback;

    /**
     * The list is kept both by the base adapter and in a field of its own.
     */
    public MsgItemAdapter(Context context, List<IMMessage> datas) {
        super(context, R.layout.nim_message_item, datas);
        this.mContext = context;
        this.datas = datas;
    }

    public void setReeditMessageCallback(ReeditMessageCallback reeditMessageCallback) {
        this.mReeditMessageCallback = reeditMessageCallback;
    }

    /**
     * Does nothing when no callback has been set.
     */
    public void reeditMessage(String content){
        if(mReeditMessageCallback != null){
            mReeditMessageCallback.reeditMessage(content);
        }
    }

    @Override
    protected void convert(ViewHolder holder, IMMessage imMessage, int i) {
        HeadAccountIconView iconView_left = holder.getView(R.id.message_item_portrait_left);
        HeadAccountIconView iconView_right = holder.getView(R.id.message_item_portrait_right);
        TextView paseAccountNickname =  holder.getView(R.id.message_item_time);
        TextView msgNickname = holder.getView(R.id.message_item_nickname);
        TextView data_time = holder.getView(R.id.message_item_msg_time);
        LinearLayout body = holder.getView(R.id.message_item_body_layout);
        LinearLayout tipBody = holder.getView(R.id.message_item_tip_body);
        // Inner accounts, as AccountType judges them, always show the fixed label instead of the
        // sender's nickname.
        if(AccountType.getType(imMessage.getFromAccount()) == AccountType.TYPE_INNER_ACCOUNT){
            msgNickname.setText("客户经理");
        } else {
            msgNickname.setText(imMessage.getFromNick());
        }

        if (isReceivedMessage(imMessage)) {
            iconView_left.setVisibility(View.VISIBLE);
            iconView_right.setVisibility(View.GONE);
            msgNickname.setVisibility(View.VISIBLE);
            data_time.setVisibility(View.VISIBLE);
            // Only received messages show a send time; sent rows hide it and clear the text, so
            // text from an earlier bind does not show.
            data_time.setText(DateKit.getMdhmsLink(imMessage.getTime()));
            iconView_left.loadAvatar(imMessage);
        } else {
            iconView_left.setVisibility(View.GONE);
            iconView_right.setVisibility(View.VISIBLE);
            msgNickname.setVisibility(View.GONE);
            data_time.setVisibility(View.GONE);
            data_time.setText("");
            iconView_right.loadAvatar(imMessage);
        }

        // showHeadIcon runs after the direction block and overrides it for revoked messages and
        // for types other than text, audio, image and video.
        showHeadIcon(holder, imMessage);

        showLabelIcon(holder, imMessage);

        // Both areas are emptied before a child view is added, because a reused row still holds
        // the views of its earlier message.
        body.removeAllViews();

        tipBody.removeAllViews();

        // A revoked message shows only the revoke tip, whatever its type, matching the hiding of
        // portraits and the label in the two helpers above.
        if(revokeMessageStatus(imMessage)){
            tipBody.addView(new MsgRevokeTipItemView(this, mContext, imMessage));
        } else if (imMessage.getMsgType() == MsgTypeEnum.text) {
            // showTipIcon runs after showHeadIcon and showLabelIcon, so tip codes 8 and 10001 hide
            // the portraits, nickname, time and label that those helpers may have shown.
            if( MsgFilter.getTextMessageType(imMessage) == 8){
                showTipIcon(holder);
                tipBody.addView(new MsgTipItemView(this, mContext, imMessage));
            } else if(MsgFilter.getTextMessageType(imMessage) == 102){
                // Codes 102, 103 and 104 all go to MsgReportItemView; only code 8 goes to the tip
                // area.
                body.addView(new MsgReportItemView(this, mContext, imMessage));
            } else if (MsgFilter.getTextMessageType(imMessage) == 103){
                body.addView(new MsgReportItemView(this, mContext, imMessage));
            } else if (MsgFilter.getTextMessageType(imMessage) == 104){
                body.addView(new MsgReportItemView(this, mContext, imMessage));
            }else if(MsgFilter.getTextMessageType(imMessage) == 10001){
                showTipIcon(holder);
                body.addView(new MsgRobotHistoryItemView(mContext, imMessage));
            } else {
                body.addView(new MsgTextItemView(this, mContext, imMessage));
            }
        } else if (imMessage.getMsgType() == MsgTypeEnum.audio) {
            body.addView(new MsgAudioItemView(this, mContext, imMessage));
        } else if (imMessage.getMsgType() == MsgTypeEnum.image) {
            body.addView(new MsgImageItemView(this, mContext, imMessage));
        } else if (imMessage.getMsgType() == MsgTypeEnum.notification) {
            tipBody.addView(new MsgNotificationItemView(this, mContext, imMessage));
        } else if (imMessage.getMsgType() == MsgTypeEnum.tip) {
            // A tip message with a "content" entry shows it as a tip with the portraits hidden;
            // without one it falls back to the empty view.
            Map<String, Object> mapValue = imMessage.getRemoteExtension();
            if (mapValue != null && mapValue.get("content") != null) {
                showTipIcon(holder);
                tipBody.addView(new MsgTipItemView(this, mContext, imMessage, String.valueOf(mapValue.get("content"))));
            } else {
                body.addView(new MsgEmptyItemView(this, mContext, imMessage));
            }
        } else if (imMessage.getMsgType() == MsgTypeEnum.video) {
            body.addView(new MsgVideoItemView(this, mContext, imMessage));
        } else {
            // Any other type, and any type the chain above does not list, gets the empty
            // placeholder view.
            body.addView(new MsgEmptyItemView(this, mContext, imMessage));
        }
    }

    private boolean isReceivedMessage( IMMessage imMessage) {
        return imMessage.getDirect() == MsgDirectionEnum.In;
    }

    private void showTipIcon(ViewHolder holder){
        // Hides both portraits, the nickname, the time and the image label together.
        holder.setVisible(R.id.message_item_portrait_left, false);
        holder.setVisible(R.id.message_item_portrait_right, false);
        holder.setVisible(R.id.message_item_nickname, false);
        holder.setVisible(R.id.message_item_msg_time, false);
        holder.setVisible(R.id.imv_label, false);
    }

    private void showHeadIcon(ViewHolder viewHolder, IMMessage message){
        if(revokeMessageStatus(message)){
            viewHolder.setVisible(R.id.message_item_portrait_left, false);
            viewHolder.setVisible(R.id.message_item_portrait_right, false);
            viewHolder.setVisible(R.id.message_item_nickname, false);
            viewHolder.setVisible(R.id.message_item_msg_time, false);
        } else if(message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.audio
                || message.getMsgType() == MsgTypeEnum.image || message.getMsgType() == MsgTypeEnum.video){
            // Received rows show the left portrait, nickname and time; sent rows show only the
            // right portrait.
            if (isReceivedMessage(message)) {
                viewHolder.setVisible(R.id.message_item_portrait_left, true);
                viewHolder.setVisible(R.id.message_item_portrait_right, false);
                viewHolder.setVisible(R.id.message_item_nickname, true);
                viewHolder.setVisible(R.id.message_item_msg_time, true);
            } else {
                viewHolder.setVisible(R.id.message_item_portrait_left, false);
                viewHolder.setVisible(R.id.message_item_portrait_right, true);
                viewHolder.setVisible(R.id.message_item_nickname, false);
                viewHolder.setVisible(R.id.message_item_msg_time, false);
            }
        } else {
            viewHolder.setVisible(R.id.message_item_portrait_left, false);
            viewHolder.setVisible(R.id.message_item_portrait_right, false);
            viewHolder.setVisible(R.id.message_item_nickname, false);
            viewHolder.setVisible(R.id.message_item_msg_time, false);
        }
    }

    private void showLabelIcon(ViewHolder viewHolder, IMMessage message){
        if(revokeMessageStatus(message)){
            viewHolder.setVisible(R.id.imv_label, false);
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            // The label is first shown, then hidden again if the extension has no "type" entry or
            // the type is not one of 201 to 204.
            viewHolder.setVisible(R.id.imv_label, true);
            Map<String, Object> mapValue = message.getRemoteExtension();
            if (mapValue == null) {
                viewHolder.setVisible(R.id.imv_label, false);
                return;
            }
            if (mapValue.get("type") == null) {
                viewHolder.setVisible(R.id.imv_label, false);
                return;
            }
            // The "type" entry must hold an Integer, or the cast throws.
            int picType = (int) mapValue.get("type");
            switch (picType) {
                case 201:
                    viewHolder.setImageResource(R.id.imv_label, R.mipmap.label_message_day_collect_icon);
                    break;
                case 202:
                    viewHolder.setImageResource(R.id.imv_label, R.mipmap.label_message_trend_collect_icon);
                    break;
                case 203:
                    viewHolder.setImageResource(R.id.imv_label, R.mipmap.label_message_hygiene_icon);
                    break;
                case 204:
                    viewHolder.setImageResource(R.id.imv_label, R.mipmap.label_message_multiple_contrast_icon);
                    break;
                default:
                    viewHolder.setVisible(R.id.imv_label, false);
            }
        } else {
            viewHolder.setVisible(R.id.imv_label, false);
        }
    }

    private boolean revokeMessageStatus(IMMessage message){
        Map<String, Object> localExtension = message.getLocalExtension();
        // The flag comes from the local extension, so it reflects this device's record; if the key
        // is present, its value must be a Boolean, and a missing key means not revoked.
        if(localExtension != null && localExtension.get("revokeMessageStatus") != null){
            return (boolean) localExtension.get("revokeMessageStatus");
        }
        return false;
    }
}
