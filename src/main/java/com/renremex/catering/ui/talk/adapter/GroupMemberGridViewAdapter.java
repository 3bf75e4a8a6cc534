package com.renremex.catering.ui.talk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renremex.catering.adapter.ViewHolder;
import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.bean.MemberStatusBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.CircleImageView;
import com.renremex.catering.common.widget.textview.BadgeView;
import com.renremex.catering.ui.im.data.NimRecentContacts;
import com.renremex.catering.utils.other.SplitString;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * 群组成员信息显示GridView
 */

public class GroupMemberGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<MemberStatusBean> mTeamMemberList;

    public GroupMemberGridViewAdapter(Context context, List<MemberStatusBean> teamMemberList) {
        this.mContext = context;
        this.mTeamMemberList = teamMemberList;
    }

    @Override
    public int getCount() {
        return mTeamMemberList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTeamMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Renders one member cell: status icon by account type, unread badge, name and avatar. Later
     * steps override earlier ones, so the order below matters.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.gridview_groupuser_info_item, position);

        MemberStatusBean statusBean = mTeamMemberList.get(position);
        String account = statusBean.getTeamMember().getAccount();
        int status = statusBean.getStatus();
        long time = statusBean.getUpdateTime();
        // no update for more than 30 seconds counts as offline
        if ((System.currentTimeMillis() - time) > 30000) {
            // For example, an updateTime 40000 ms old exceeds 30000 and forces status 2. That
            // selects the offline icons below even if the stored status was different.
            status = 2;
        }

        // The account type picks the icon set in the switch below. Unlisted types fall to the
        // default person icons.
        int type = AccountType.getType(account);
        //设置用户信息
        UserService userService = NIMClient.getService(UserService.class);
        // userInfo is null for a member whose profile is not cached yet; the account then stands
        // for the name and no avatar is loaded.
        NimUserInfo userInfo = userService.getUserInfo(account);
        String name = userInfo != null ? userInfo.getName() : account;

        CircleImageView iconView = holder.getView(R.id.imv_user_icon);
        TextView iconTextView = holder.getView(R.id.textview_icon);

        //设置用户未读消息
        final BadgeView badgeView = new BadgeView(mContext);
        // A new badge is created and attached to the icon view on every bind.
        badgeView.setTargetView(iconView);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);

        RecentContact recentContact = NimRecentContacts.getInstance().getRecentContactByAccount(account);
        if (recentContact != null) {
            if (recentContact.getUnreadCount() == 0) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setBadgeCount(recentContact.getUnreadCount());
            }
            // The own account never shows an unread badge, even with unread messages.
            if (account.equals(NimController.getAccount())) {
                badgeView.setVisibility(View.GONE);
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }

        // a recycled cell's pending avatar load would otherwise overwrite the icon set below
        Glide.with(mContext).clear(iconView);
        // Types 2, 9, 4 and 3 show device icons with no initials and always hide the badge,
        // overriding the unread count set above. Only the default case keeps the badge and shows
        // name initials.
        switch (type) {
            case AccountType.TYPE_STATION:
                if (status == 2) {
                    iconView.setImageResource(R.mipmap.yuan_station_offline);
                } else {
                    iconView.setImageResource(R.mipmap.yuan_station);
                }
                iconTextView.setText("");
                badgeView.setVisibility(View.GONE);
                break;
            case AccountType.TYPE_SUB_STATION:
                if (status == 2) {
                    iconView.setImageResource(R.mipmap.child_station_offline_);
                } else {
                    iconView.setImageResource(R.mipmap.child_station_online);
                }
                iconTextView.setText("");
                badgeView.setVisibility(View.GONE);
                break;
            case AccountType.TYPE_ORDER:
                if (status == 2) {
                    iconView.setImageResource(R.mipmap.order_offline);
                } else {
                    iconView.setImageResource(R.mipmap.order_online);
                }
                iconTextView.setText("");
                badgeView.setVisibility(View.GONE);
                break;
            case AccountType.TYPE_KITCHEN:
                if (status == 2) {
                    iconView.setImageResource(R.mipmap.kitchen_offline);
                } else {
                    iconView.setImageResource(R.mipmap.kitchen_online);
                }
                iconTextView.setText("");
                badgeView.setVisibility(View.GONE);
                break;
            default:
                if (status == 2) {
                    iconView.setImageResource(R.mipmap.yuan_offline);
                } else {
                    iconView.setImageResource(R.mipmap.yuan3);
                }
                iconTextView.setText(SplitString.getInstance().getContactName(name));
                break;
        }

        TextView textView = holder.getView(R.id.gridview_groupuser_info_item_textview);
        textView.setText(name);

        // Runs after the switch, so a loaded avatar replaces the status icon. With no avatar the
        // initials stay visible, and the own account is reset to the yuan3 icon whatever its
        // status.
        if (userInfo == null || userInfo.getAvatar().isEmpty()) {
            iconTextView.setVisibility(View.VISIBLE);
            if (NimController.getAccount().equals(account)) {
                iconView.setImageResource(R.mipmap.yuan3);
            }
        } else {
            iconTextView.setVisibility(View.GONE);
            Glide.with(mContext).load(userInfo.getAvatar()).into(iconView);
        }
        return holder.getConvertView();
    }

}
