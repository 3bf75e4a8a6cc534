/*
 * Binds chat rows for the robot customer-service screen. For each RobotMessageBean, convert sets
 * the nickname and time and shows the avatar on the left for robot messages and on the right for
 * the user's own. It then fills the body with a new TextItemView that carries the shared
 * RobotCallback. The private helpers further down work on IMMessage rather than on the bean, and
 * show or hide the same portrait, nickname, time and label views through the ViewHolder.
 */
package com.renremex.catering.app.robot;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.bean.RobotMessageBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.widget.imageview.HeadAccountIconView;
import com.renremex.catering.ui.user.activity.RobotCustomerServiceActivity;
import com.renremex.catering.utils.kit.DateKit;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

/**
 * Rows are inflated from nim_message_item, so every view id looked up in convert must exist in
 * that layout.
 */
public class RobotMsgItemAdapter extends CommonAdapter<RobotMessageBean> {

    /**
     * Raised when the user taps one of the common-problem entries in a TextItemView; the argument
     * is that entry's text.
     */
    public interface RobotCallback {
        void clickCommonProblem(String common);
    }
    private RobotCallback mRobotCallback;

    private Context mContext;
    private List<RobotMessageBean> datas;
    private RobotCustomerServiceActivity mActivity;

    /**
     * The callback is passed unchanged into every TextItemView this adapter builds, so one
     * listener receives taps from all rows.
     */
    public RobotMsgItemAdapter(Context context, List<RobotMessageBean> datas, RobotCallback robotCallback) {
        super(context, R.layout.nim_message_item, datas);
        this.mContext = context;
        this.datas = datas;
        this.mRobotCallback = robotCallback;
    }

    @Override
    protected void convert(ViewHolder holder, final RobotMessageBean messageBean, final int position) {
        HeadAccountIconView leftPortraitImage = holder.getView(R.id.message_item_portrait_left);
        HeadAccountIconView rightPortraitImage = holder.getView(R.id.message_item_portrait_right);

        TextView timeTextView = holder.getView(R.id.message_item_time);
        TextView nickTextView = holder.getView(R.id.message_item_nickname);
        TextView timeMsgTextView = holder.getView(R.id.message_item_msg_time);
        LinearLayout name_layout = holder.getView(R.id.message_item_body_layout);
        LinearLayout msg_tip_body = holder.getView(R.id.message_item_tip_body);

        // Robot rows get a fixed nickname. User rows read KEY_NICK_NAME from SharedPref and get an
        // empty string when it has not been stored.
        if (messageBean.isRobot()) {
            nickTextView.setText("智能客服");
        }else {
            nickTextView.setText(SharedPref.getInstance(mContext).getString("KEY_NICK_NAME", ""));
        }

        // 显示头像
        if (messageBean.isRobot()) {
            leftPortraitImage.setVisibility(View.VISIBLE);
            rightPortraitImage.setVisibility(View.GONE);
            nickTextView.setVisibility(View.VISIBLE);
            timeMsgTextView.setVisibility(View.VISIBLE);
            // The message's local time is formatted through DateKit.getMdhmsLink and shown only on
            // robot rows.
            timeMsgTextView.setText(DateKit.getMdhmsLink(messageBean.getLocalTime()));
            leftPortraitImage.loadAvatar(R.mipmap.logo);
        } else {
            leftPortraitImage.setVisibility(View.GONE);
            rightPortraitImage.setVisibility(View.VISIBLE);
            nickTextView.setVisibility(View.GONE);
            timeMsgTextView.setVisibility(View.GONE);
            // The text is cleared as well as hidden so that a recycled row never keeps an earlier
            // robot row's time.
            timeMsgTextView.setText("");
            // The user's avatar is loaded from the current NIM account, not from the message, so
            // every user row shows the same avatar.
            rightPortraitImage.loadAvatar(NimController.getAccount());
        }

        // Rows are recycled, so both containers are emptied first; without this, each bind would
        // stack another TextItemView on top of the previous row's content.
        name_layout.removeAllViews();
        msg_tip_body.removeAllViews();
        // A fresh TextItemView is built on every bind, which inflates its layout and sets its
        // listeners each time.
        name_layout.addView(new TextItemView(mContext, messageBean, mRobotCallback));

    }


    /**
     * A message counts as received only when its direction is In; every other direction is treated
     * as sent.
     */
    private boolean isReceivedMessage(IMMessage message) {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * Hides every decoration of a row: both portraits, the nickname, the time and the label icon.
     */
    private void showTipIcon(ViewHolder holder) {
        holder.setVisible(R.id.message_item_portrait_left, false);
        holder.setVisible(R.id.message_item_portrait_right, false);
        holder.setVisible(R.id.message_item_nickname, false);
        holder.setVisible(R.id.message_item_msg_time, false);
        holder.setVisible(R.id.imv_label,    false);
    }

    /**
     * Only text, audio, image and video messages get a portrait; every other type hides portraits,
     * nickname and time together. Received messages show the left portrait with nickname and time,
     * sent ones show only the right portrait.
     */
    private void showHeadIcon(ViewHolder holder, IMMessage message) {
        // 显示头像
        if ((message.getMsgType() == MsgTypeEnum.text) || ( message.getMsgType() == MsgTypeEnum.audio) ||
                (message.getMsgType() == MsgTypeEnum.image) || (message.getMsgType() == MsgTypeEnum.video)) {
            // 可以显示头像
            if (isReceivedMessage(message)) {
                // 收到的消息，显示在左边
                holder.setVisible(R.id.message_item_portrait_left, true);
                holder.setVisible(R.id.message_item_portrait_right, false);
                holder.setVisible(R.id.message_item_nickname,  true);
                holder.setVisible(R.id.message_item_msg_time, true);
            } else {
                // 发送的消息，显示在右边
                holder.setVisible(R.id.message_item_portrait_left, false);
                holder.setVisible(R.id.message_item_portrait_right, true);
                holder.setVisible(R.id.message_item_nickname,   false);
                holder.setVisible(R.id.message_item_msg_time, false);
            }
        } else {
            holder.setVisible(R.id.message_item_portrait_left, false);
            holder.setVisible(R.id.message_item_portrait_right, false);
            holder.setVisible(R.id.message_item_nickname,   false);
            holder.setVisible(R.id.message_item_msg_time, false);
        }
    }

    /**
     * The label icon is shown only for image messages whose remote extension carries a "type"
     * entry. That value is cast to Integer, so the extension must store it as an Integer.
     */
    private void showLabelIcon(ViewHolder holder, IMMessage msg) {
        if (msg.getMsgType() != MsgTypeEnum.image) {
            holder.setVisible(R.id.imv_label, false);
            return;
        }
        // The label is made visible before the extension is checked, and each failing branch below
        // hides it again.
        holder.setVisible(R.id.imv_label, true);
        Map<String, Object> map = msg.getRemoteExtension();
        if (map == null) {
            holder.setVisible(R.id.imv_label, false);
            return;
        }
        if (map.get("type") == null) {
            holder.setVisible(R.id.imv_label, false);
        } else {
            // The four values 201 to 204 each choose one label drawable; any other number hides
            // the label, so type 205 leaves imv_label gone.
            switch ((Integer) map.get("type")) {
                case 201:
                    holder.setImageResource(R.id.imv_label, R.mipmap.label_message_day_collect_icon);
                    break;
                case 202:
                    holder.setImageResource(R.id.imv_label, R.mipmap.label_message_trend_collect_icon);
                    break;
                case 203:
                    holder.setImageResource(R.id.imv_label, R.mipmap.label_message_hygiene_icon);
                    break;
                case 204:
                    holder.setImageResource(R.id.imv_label, R.mipmap.label_message_multiple_contrast_icon);
                    break;
                default:
                    holder.setVisible(R.id.imv_label, false);
                    break;
            }
        }
    }
}
