/*
 * Fills a grid cell for each team member with a name, an initials badge and an avatar, then sets a
 * fixed icon based on the account type. getView first resets the cell's texts and clears any
 * pending image load. It then tries to fill the cell from cached NIM user info, and a missing
 * entry ends that step through the caught exception. Finally AccountType.getType maps the member
 * account to one of four fixed icons, which also blank the initials, or to a default image.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.CircleImageView;
import com.renremex.catering.utils.other.SplitString;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class GroupMemberInfoGridViewAdapter extends BaseAdapter {
    private List<TeamMember> mDatas;
    private Context mContext;

    public GroupMemberInfoGridViewAdapter(Context context, List<TeamMember> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // ViewHolder.get reuses convertView when it is given, which is why every text and
        // visibility below is reset before filling.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.gridview_groupuser_info_item, position);

        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(mDatas.get(position).getAccount());
        TextView tv_name = viewHolder.getView(R.id.textview_icon);
        CircleImageView imv_icon = viewHolder.getView(R.id.imv_user_icon);
        // getUserInfo returns null for an uncached member. The resulting exception is caught, so
        // that cell keeps the cleared name and initials set below and skips avatar setup.
        tv_name.setText("");
        tv_name.setVisibility(View.VISIBLE);
        ((TextView) viewHolder.getView(R.id.gridview_groupuser_info_item_textview)).setText("");
        // a recycled cell's pending avatar load would otherwise overwrite this member's icon
        Glide.with(mContext).clear(imv_icon);
        try {
            tv_name.setText(SplitString.getInstance().getContactName(nimUserInfo.getName()));
            ((TextView) viewHolder.getView(R.id.gridview_groupuser_info_item_textview)).setText(nimUserInfo.getName());
            // Both conditions test for an empty URL. With no URL the initials stay over the image;
            // otherwise they are hidden and Glide loads the avatar.
            if (nimUserInfo.getAvatar().isEmpty() || nimUserInfo.getAvatar().equals("")) {
                tv_name.setVisibility(View.VISIBLE);
            } else {
                tv_name.setVisibility(View.GONE);
                Glide.with(mContext).load(nimUserInfo.getAvatar()).into(imv_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // 按成员账号类型显示对应图标
        int type = AccountType.getType(mDatas.get(position).getAccount());
        // Station, sub-station, kitchen and order accounts get a fixed icon with the initials
        // cleared. Any other type gets the default image, and whatever initials were set above
        // stay visible.
        if (type == AccountType.TYPE_STATION) {
            imv_icon.setImageResource(R.mipmap.yuan_station);
            ((TextView) viewHolder.getView(R.id.textview_icon)).setText("");
        } else if (type == AccountType.TYPE_SUB_STATION) {
            imv_icon.setImageResource(R.mipmap.child_station_online);
            ((TextView) viewHolder.getView(R.id.textview_icon)).setText("");
        } else if (type == AccountType.TYPE_KITCHEN) {
            imv_icon.setImageResource(R.mipmap.kitchen_online);
            ((TextView) viewHolder.getView(R.id.textview_icon)).setText("");
        } else if (type == AccountType.TYPE_ORDER) {
            imv_icon.setImageResource(R.mipmap.order_online);
            ((TextView) viewHolder.getView(R.id.textview_icon)).setText("");
        } else {
            imv_icon.setImageResource(R.mipmap.yuan3);
        }
        return viewHolder.getConvertView();
    }


}
