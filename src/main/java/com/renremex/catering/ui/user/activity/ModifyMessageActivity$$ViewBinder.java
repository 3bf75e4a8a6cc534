/*
 * Connects the account screen's eight views to the target activity's fields. The back icon, the
 * title, the avatar row and the logout button also get click listeners that forward to the
 * activity's onClick. Each view is found by id in source and cast to its field's type. unbind
 * later nulls every field without removing the listeners.
 */
package com.renremex.catering.ui.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.CircleImageView;

public class ModifyMessageActivity$$ViewBinder<T extends ModifyMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
        target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title gets a listener too, so tapping it reaches the same onClick as the back icon.
        view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
        target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a listener are only found and cast; a missing id still fails bind, because
        // every lookup here is required.
        view = finder.findRequiredView(source, R.id.imv_icon, "field 'mImvIcon'");
        // castView fails with the field description if the view under this id is not of the
        // field's type, here CircleImageView.
        target.mImvIcon = finder.castView(view, R.id.imv_icon, "field 'mImvIcon'");
        view = finder.findRequiredView(source, R.id.tv_user_image, "field 'mTvUserImage'");
        target.mTvUserImage = finder.castView(view, R.id.tv_user_image, "field 'mTvUserImage'");
        view = finder.findRequiredView(source, R.id.fl_user_icon, "field 'mFlUserIcon'");
        target.mFlUserIcon = finder.castView(view, R.id.fl_user_icon, "field 'mFlUserIcon'");
        // Because view is reassigned just above, this listener lands on the avatar row, not on the
        // icon or frame looked up earlier.
        view = finder.findRequiredView(source, R.id.rl_icon, "field 'mRlIcon' and method 'onClick'");
        target.mRlIcon = finder.castView(view, R.id.rl_icon, "field 'mRlIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_list, "field 'mLvList'");
        target.mLvList = finder.castView(view, R.id.lv_list, "field 'mLvList'");
        // Logout is the last view bound; its debounced listener helps keep a double tap from
        // running the logout twice.
        view = finder.findRequiredView(source, R.id.bt_logout, "field 'mBtLogout' and method 'onClick'");
        target.mBtLogout = finder.castView(view, R.id.bt_logout, "field 'mBtLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mImvIcon = null;
        target.mTvUserImage = null;
        target.mFlUserIcon = null;
        target.mRlIcon = null;
        target.mLvList = null;
        target.mBtLogout = null;
    }
}
