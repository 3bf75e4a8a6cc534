/*
 * Wires the views of a DetailTimeActivity to its fields and sends their clicks to its single
 * onClick method. bind looks up each view by id in source through the Finder, casts it into the
 * matching field of target, and for clickable views attaches a DebouncingOnClickListener that
 * forwards to target.onClick, which switches on the view id. unbind later nulls the same fields,
 * so fields are only usable between the two calls.
 */
package com.renremex.catering.ui.find.activity.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class DetailTimeActivity$$ViewBinder<T extends DetailTimeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView needs the id to exist in source; the description string names the field
        // and method so a missing view can be reported against them.
        view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
        target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // The debouncing listener keeps rapid repeated taps from calling onClick several times for
        // one gesture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
        target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list view gets only a field and no click listener here; the activity registers its
        // own item-click listener on it.
        target.mLvDetailTime = finder.castView(finder.findRequiredView(source, R.id.lv_detail_time, "field 'mLvDetailTime'"), R.id.lv_detail_time, "field 'mLvDetailTime'");
        view = finder.findRequiredView(source, R.id.view_time, "field 'mViewTime' and method 'onClick'");
        target.mViewTime = finder.castView(view, R.id.view_time, "field 'mViewTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_speed, "field 'mViewSpeed' and method 'onClick'");
        target.mViewSpeed = finder.castView(view, R.id.view_speed, "field 'mViewSpeed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imv_share, "field 'mImvShare' and method 'onClick'");
        target.mImvShare = finder.castView(view, R.id.imv_share, "field 'mImvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // view_name is bound only for its click handler and gets no field, so it needs no cleanup
        // in unbind.
        view = finder.findRequiredView(source, R.id.view_name, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls each field assigned in bind so the activity stops referencing the views; listeners
     * stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mLvDetailTime = null;
        target.mViewTime = null;
        target.mViewSpeed = null;
        target.mImvShare = null;
    }
}
