/*
 * Feeds a ViewPager that shows team-member avatars five to a screen. The constructor pads the
 * member list with two null slots at each end so the first and last members can also reach the
 * centre slot, and null slots render as invisible placeholders. The centre of a screen is always
 * two slots right of the pager position. So getPosition subtracts two and the getCenterPosition
 * methods add two, letting callers map between a member's account and the pager position that
 * centres it. ScalePageTransformer enlarges pages near the centre, and avatar taps go to a
 * PageClickListener.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.imageview.HeadAccountIconView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class OnePageThreeItemAdapter extends PagerAdapter{
    /**
     * The constructor replaces this with the caller's own list, so the padding nulls are added to
     * that list too.
     */
    private List<TeamMember> mMemberList = new ArrayList<>();
    private Context context;
    private static final int ONE_PAGE_ITEM_COUNT = 5;
    /**
     * Build this only once per list, because each construction adds four more nulls to it.
     */
    public OnePageThreeItemAdapter(Context context, List<TeamMember> memberList) {
        this.context = context;
        mMemberList = memberList;
        addHeadBlank();
        addFooterBlank();
    }
    // 添加头空位
    private void addHeadBlank(){
        mMemberList.add(0, null);
        mMemberList.add(0, null);
    }
    // 添加尾空位
    private void addFooterBlank(){
        mMemberList.add(null);
        mMemberList.add(null);
    }
    // 通过头像账号获取位置
    public int getPosition(String account){
        for (int i=0; i<mMemberList.size(); i++){
            if (mMemberList.get(i)!=null){
                if (mMemberList.get(i).getAccount().equals(account)){
                    // Integer division gives 5/2 = 2. Example: members A, B, C are stored as
                    // [null, null, A, B, C, null, null]; B sits at index 3, so the pager position
                    // that centres it is 1. An account that is not found returns 0.
                    return i-ONE_PAGE_ITEM_COUNT/2;
                }
            }
        }
        return 0;
    }

    // 根据滑动到的位置返回当前中间头像的名字和账号
    public String getCenterPositionName(int position){
        // position + 2 is the index of the middle of the five visible slots, so position must be
        // at most getCount() - 3. A padding slot in the centre yields an empty name.
        if (mMemberList.get(position+2) != null){
            String account = mMemberList.get(position+2).getAccount();
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
            // Falls back to the raw account when the user service returns no info for it.
            return userInfo != null ? userInfo.getName() : account;
        }else {
            return "";
        }
    }
    public String getCenterPositionAccount(int position){
        // Returns null, not an empty string, when the centre is a padding slot.
        if (mMemberList.get(position+2) != null){
            return mMemberList.get(position+2).getAccount();
        }else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return mMemberList.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = View.inflate(context, R.layout.item_talk_member, null);
        item.setTag(String.valueOf(position));
        HeadAccountIconView headIcon = item.findViewById(R.id.head_icon);
        final TeamMember member = mMemberList.get(position);
        // Padding slots stay INVISIBLE rather than GONE, so they still take their fifth of the
        // pager width.
        if (member == null){
            headIcon.setVisibility(View.INVISIBLE);
        }else {
            headIcon.setVisibility(View.VISIBLE);
            NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(member.getAccount());
            headIcon.loadAvatar(member.getAccount(),nimUserInfo != null ? nimUserInfo.getName() : member.getAccount());
            // The handler calls pageClickListener with no null check, so setPageClickListener has
            // to be called before any avatar can be tapped.
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //监听接口
                    pageClickListener.pageClick(member);
                }
            });
        }
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes one fifth of the pager width, giving five avatars per screen.
        return (float) 1/ONE_PAGE_ITEM_COUNT;
    }

    // 缩放头像
    public static class ScalePageTransformer implements ViewPager.PageTransformer{
        private static final float MIN_SCALE = 0.9f;
        private static final float CENTER_LEFT_POSITION = 0.3F;
        private static final float CENTER_RIGHT_POSITION = 0.5F;

        @Override
        public void transformPage(@NonNull View view, float position) {
            // Only pages whose offset lies strictly between 0.3 and 0.5 grow, to MIN_SCALE plus
            // the offset; for example 0.9 + 0.4 = 1.3. Every other page stays at 0.9.
            if (position>CENTER_LEFT_POSITION && position<CENTER_RIGHT_POSITION){
                view.setScaleX(MIN_SCALE+position);
                view.setScaleY(MIN_SCALE+position);
            }else {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }

            // Below KitKat, the parent is asked to lay out again after each scale change.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                view.getParent().requestLayout();
            }
        }
    }

    // 监听点击事件
    public void setPageClickListener(PageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }
    private PageClickListener pageClickListener;
    public interface PageClickListener{
        void pageClick(TeamMember teamMember);
    }
}
