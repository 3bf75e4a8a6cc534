/*
 * Binds contact rows to list items, filling each one with an avatar or initials, a name, an unread
 * badge and, when needed, a first-character section header. getView reuses the item view through
 * ViewHolder.get. It reads the member's cached NIM user info and the unread count from the
 * recent-contact provider, then asks getPrevious whether the row starts a new group. getPrevious
 * compares each row's getContact_fristnum with the row above it, so each header appears once only
 * when rows with the same key sit next to each other. When no user info is cached, the row shows
 * placeholder text and a fetch is requested.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.CircleImageView;
import com.renremex.catering.utils.other.SplitString;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class ContactsListViewAdapter extends BaseAdapter {

    private List<ContactModel> mDatas;
    private Context mContext;
    private String firstNum = "";

    public ContactsListViewAdapter(Context context, List<ContactModel> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.get(mContext, view, viewGroup, R.layout.listview_group_info_item, i);
        ContactModel contacts = mDatas.get(i);
        // getUserInfo may return null here, and every branch below handles that case before
        // reading the name or avatar.
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(contacts.getContact_im_id());
        String contact_remark = contacts.getContact_remark();

        CircleImageView imv_icon = viewHolder.getView(R.id.imv_icon);
        TextView tv_contact_icon = viewHolder.getView(R.id.tv_contact_icon);
        TextView tv_contact_count = viewHolder.getView(R.id.tv_unread_count);

        // The initials view sits over the avatar. It stays visible when there is no info or the
        // avatar URL is empty; otherwise it is hidden and Glide loads the URL into the circle
        // image.
        if (nimUserInfo == null || nimUserInfo.getAvatar().isEmpty()){
            tv_contact_icon.setVisibility(View.VISIBLE);
        }else {
            tv_contact_icon.setVisibility(View.GONE);
            Glide.with(mContext).load(nimUserInfo.getAvatar()).into(imv_icon);
        }
        // A count of zero hides the badge, and any other count is shown as its number, so 3 unread
        // messages shows "3".
        int p2PContactUnreadCountByContact = NimController.getRecentContactProvider().getP2PContactUnreadCountByContact(contacts.getContact_im_id());
        if (p2PContactUnreadCountByContact == 0){
            tv_contact_count.setVisibility(View.GONE);
        }else {
            tv_contact_count.setVisibility(View.VISIBLE);
            tv_contact_count.setText(String.valueOf(p2PContactUnreadCountByContact));
        }

        if (nimUserInfo != null){
            tv_contact_icon.setText(SplitString.getInstance().getName(nimUserInfo.getName()));
            ((TextView) viewHolder.getView(R.id.tv_contact_name)).setText(nimUserInfo.getName());
        }else {
            // Asks for the missing user info so a later redraw of this row can find it in the
            // cache, and shows placeholder initials and name meanwhile.
            NimAccount.getInstance().fetchUserInfo(contacts.getContact_im_id());
            tv_contact_icon.setText("未知");
            ((TextView) viewHolder.getView(R.id.tv_contact_name)).setText("未命名");
        }
        //如果i枚举到前面的数据有,并且与此时传进来的position的数据的首字符相同,则隐藏此排首字符
        if (getPrevious(i) != null) {
            // The header text is this row's own key, which getPrevious has just found to differ
            // from the row above.
            viewHolder.getView(R.id.listview_friends_item_sort).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.getView(R.id.listview_friends_item_sort)).setText(mDatas.get(i).getContact_fristnum());
        } else {
            viewHolder.getView(R.id.listview_friends_item_sort).setVisibility(View.GONE);
        }

        return viewHolder.getConvertView();
    }


    /**
     * Returns the row's first-character key when the row opens a group and null when it continues
     * one. For keys A, A, B, positions 0, 1 and 2 give "A", null and "B". Position 0 always opens
     * a group because it has no row above it.
     */
    private String getPrevious(int position) {
        String previous_str = null;
        if (position == 0) {
            firstNum = mDatas.get(0).getContact_fristnum();
            previous_str = firstNum;
        } else if (mDatas.get(position).getContact_fristnum()
                .equals(mDatas.get(position - 1).getContact_fristnum())) {
            previous_str = null;
            firstNum = null;
        } else {
            previous_str = mDatas.get(position).getContact_fristnum();
            firstNum = mDatas.get(position).getContact_fristnum();
        }
        return previous_str;
    }


}
