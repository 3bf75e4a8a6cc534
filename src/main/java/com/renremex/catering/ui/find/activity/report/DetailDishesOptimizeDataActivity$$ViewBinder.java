/*
 * Connects the activity's layout views to its fields and its single click handler. bind looks up
 * each view by id in source, casts it into the matching field on target, and sends clicks from
 * five of the views to target.onViewClicked, which tells them apart by view id. unbind later
 * clears the six fields.
 */
package com.renremex.catering.ui.find.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.ui.widget.QMUITabSegment;

public class DetailDishesOptimizeDataActivity$$ViewBinder<T extends DetailDishesOptimizeDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for each lookup, so a listener always attaches to the view that
        // was fetched just before it.
        View view;
        // findRequiredView fails with an error naming this description string if the layout lacks
        // the id, so the layout must contain every id looked up here.
        view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on back or
        // share reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
        target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_time, tabs and lv_distribution get no click listener; the tabs and list handle their
        // own events in the activity.
        target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.imv_share, "field 'mImvShare' and method 'onViewClicked'");
        target.mImvShare = finder.castView(view, R.id.imv_share, "field 'mImvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTabSegment = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mTabSegment'"), R.id.tabs, "field 'mTabSegment'");
        target.mLvDistribution = finder.castView(finder.findRequiredView(source, R.id.lv_distribution, "field 'mLvDistribution'"), R.id.lv_distribution, "field 'mLvDistribution'");
        // The two legend views only sort the list, so they are fetched for their click listener
        // and not stored in any field.
        view = finder.findRequiredView(source, R.id.tv_distribution_legend1, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_distribution_legend2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the six stored fields are nulled; click listeners set in bind stay on their views.
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mTvTime = null;
        target.mImvShare = null;
        target.mTabSegment = null;
        target.mLvDistribution = null;
    }
}
