/*
 * Renders a team notification message as one line of text in the chat list. The constructor
 * inflates the layout and then calls parseNotification, which reads the notification type from the
 * message attachment and picks a sentence for it. Member names come from locally cached user info.
 * When an account has no cached info, NimAccount is asked to fetch it and that account is left out
 * of the current text. Any failure while parsing, such as an attachment of another class, is
 * caught and printed, and the text view keeps whatever the layout gives it.
 */
package com.renremex.catering.app.nim.msgview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.callcenter3.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Map;

public class MsgNotificationItemView extends LinearLayout {

    private Context context;
    private TextView textNotification;
    private IMMessage imMessage;
    private MsgItemAdapter mAdapter;

    public MsgNotificationItemView(Context context) {
        super(context);
    }

    /**
     * Only this three-argument constructor fills the view; the one-argument form builds an empty
     * LinearLayout with no layout inflated and textNotification left null.
     */
    public MsgNotificationItemView(MsgItemAdapter mAdapter, Context context, IMMessage message) {
        super(context);
        this.mAdapter = mAdapter;
        this.context = context;
        this.imMessage = message;

        LayoutInflater.from(context).inflate(R.layout.nim_message_item_notification, this, true);
        textNotification = findViewById(R.id.tv_notification);
        // Must run after findViewById, because every branch writes to textNotification.
        parseNotification();
    }

    private void parseNotification() {
        try {
            // The cast throws ClassCastException for a non-notification attachment, and a null
            // attachment throws NullPointerException; both land in the catch at the end. A type
            // that matches no branch leaves the text unset.
            NotificationType type = ((NotificationAttachment) imMessage.getAttachment()).getType();
            Log.i("-----------", "notificationType:" + type);

            if (type == NotificationType.InviteMember) {//通知类型:邀请入群
                ArrayList<String> targets = ((MemberChangeAttachment) imMessage.getAttachment()).getTargets();
                // With an empty target list the text is never set. Each name is followed by two
                // spaces, so cached targets A and B give "A  B   加入本群"; if no target is cached,
                // the sentence starts with a bare space.
                if (targets.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    UserInfo userInfo;
                    for (String teamAccount : targets) {
                        userInfo = NIMClient.getService(UserService.class).getUserInfo(teamAccount);
                        if (userInfo != null) {
                            builder.append(userInfo.getName());
                            builder.append("  ");
                        } else {
                            NimAccount.getInstance().fetchUserInfo(teamAccount);
                        }
                    }
                    textNotification.setText(String.format("%s 加入本群", builder.toString()));
                }
            } else if (type == NotificationType.PassTeamApply) {
                ArrayList<String> targets = ((MemberChangeAttachment) imMessage.getAttachment()).getTargets();
                if (targets.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    UserInfo userInfo;
                    for (String teamAccount : targets) {
                        userInfo = NIMClient.getService(UserService.class).getUserInfo(teamAccount);
                        if (userInfo != null) {
                            builder.append(userInfo.getName());
                            builder.append("  ");
                        } else {
                            NimAccount.getInstance().fetchUserInfo(teamAccount);
                        }
                    }
                    textNotification.setText(String.format("%s 加入本群", builder.toString()));
                }
            } else if (type == NotificationType.KickMember) {
                //通知类型:踢出群
                ArrayList<String> targets = ((MemberChangeAttachment) imMessage.getAttachment()).getTargets();
                // Each cached name overwrites the text set for the previous target. With several
                // targets the view ends up naming the last one whose info was cached; uncached
                // targets only trigger a fetch and leave the text as it was.
                for (String teamAccount : targets) {
                    UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(teamAccount);
                    if (userInfo != null) {
                        textNotification.setText(String.format("%s 被移出本群", userInfo.getName()));
                    } else {
                        NimAccount.getInstance().fetchUserInfo(teamAccount);
                    }
                }
            } else if (type == NotificationType.LeaveTeam) {//通知类型:离开
                // The member who left is the message sender, so the sender's nickname is used and
                // no user info lookup is needed.
                textNotification.setText(String.format("%s 离开本群", imMessage.getFromNick()));
            } else if (type == NotificationType.UpdateTeam) {
                Map<TeamFieldEnum, Object> fields = ((UpdateTeamAttachment) imMessage.getAttachment()).getUpdatedFields();
                // Only name, introduction and announcement changes produce text; other fields are
                // skipped. When several of these change at once, the field visited last in the
                // map's key order decides the final text.
                for (TeamFieldEnum field : fields.keySet()) {
                    if (field == TeamFieldEnum.Name) {
                        textNotification.setText(String.format("群名称修改为 %s", fields.get(field)));
                    } else if (field == TeamFieldEnum.Introduce) {
                        textNotification.setText(String.format("群简介更新 %s", fields.get(field)));
                    } else if (field == TeamFieldEnum.Announcement) {
                        textNotification.setText(String.format("群公告 %s", fields.get(field)));
                    }
                }
            } else if (type == NotificationType.TransferOwner) {
                ArrayList<String> targets = ((MemberChangeAttachment) imMessage.getAttachment()).getTargets();
                // Follows the same overwrite pattern as removal: the last target with cached info
                // is named as the new owner.
                for (String teamAccount : targets) {
                    UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(teamAccount);
                    if (userInfo != null) {
                        textNotification.setText(String.format("群主变更为 %s", userInfo.getName()));
                    } else {
                        NimAccount.getInstance().fetchUserInfo(teamAccount);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
