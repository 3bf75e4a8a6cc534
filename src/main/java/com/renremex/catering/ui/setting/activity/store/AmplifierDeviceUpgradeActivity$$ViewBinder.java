/*
 * Connects AmplifierDeviceUpgradeActivity's view fields to its layout and sends their clicks to
 * one handler. bind looks up each required view by id, casts it to the field's widget type and
 * stores it on the target. The back icon, the title and the upgrade button also get a click
 * listener that passes the clicked view to onViewClicked, which tells them apart by id. unbind
 * clears the same five fields so the target no longer holds the views.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class AmplifierDeviceUpgradeActivity$$ViewBinder<T extends AmplifierDeviceUpgradeActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so a layout that lacks any of these ids cannot be bound.
        view = (View) finder.findRequiredView(source, R.id.iv_common_top_back,
                "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_common_top_title,
                "field 'mTvCommonTopTitle' and method 'onViewClicked'");
        target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_upgrade, "field 'mBtUpgrade' and method 'onViewClicked'");
        target.mBtUpgrade = (Button) finder.castView(view, R.id.bt_upgrade, "field 'mBtUpgrade'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The count label and the grid get no listener, because the activity only writes to them.
        target.mTvUpgradeCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .tv_upgrade_count, "field 'mTvUpgradeCount'"), R.id.tv_upgrade_count, "field 'mTvUpgradeCount'");
        target.mGvTable = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_data,
                "field 'mGvTable'"), R.id.gv_data, "field 'mGvTable'");
    }

    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mBtUpgrade = null;
        target.mTvUpgradeCount = null;
        target.mGvTable = null;
    }
}
