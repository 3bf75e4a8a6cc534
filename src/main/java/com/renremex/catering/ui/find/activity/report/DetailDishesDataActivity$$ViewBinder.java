/*
 * Binds the activity's views and click handling to its fields when ButterKnife binds it. bind()
 * looks up each view by id, casts it into the matching field on the target and, for nine of the
 * views, attaches a listener that forwards the click to target.onViewClicked. unbind() sets the
 * same seventeen fields back to null.
 */
package com.renremex.catering.ui.find.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.ui.widget.QMUITabSegment;

/**
 * The type parameter lets this binder also serve subclasses of the activity, because it only
 * touches the fields and method declared there.
 */
public class DetailDishesDataActivity$$ViewBinder<T extends DetailDishesDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so the lookup is done
        // once per id.
        View view;
        // findRequiredView throws instead of returning null when the id is absent from the
        // inflated layout; the description string only feeds that error message.
        view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
        // still being dispatched, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same method with the clicked view, which then chooses
                // what to do by the view's id.
                target.onViewClicked(p0);
            }
        });
        // The title text closes the screen just as the back icon does, so it gets a listener too.
        view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
        target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that only show content take a single lookup-and-cast expression with no listener.
        target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
        target.mTabSegment = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mTabSegment'"), R.id.tabs, "field 'mTabSegment'");
        target.mLvDistribution = finder.castView(finder.findRequiredView(source, R.id.lv_distribution, "field 'mLvDistribution'"), R.id.lv_distribution, "field 'mLvDistribution'");
        target.mLvDetail = finder.castView(finder.findRequiredView(source, R.id.lv_detail, "field 'mLvDetail'"), R.id.lv_detail, "field 'mLvDetail'");
        // The first two distribution legend headers are clickable and trigger a re-sort of the
        // distribution list.
        view = finder.findRequiredView(source, R.id.tv_distribution_legend1, "field 'mTvDistributionLegend1' and method 'onViewClicked'");
        target.mTvDistributionLegend1 = finder.castView(view, R.id.tv_distribution_legend1, "field 'mTvDistributionLegend1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_distribution_legend2, "field 'mTvDistributionLegend2' and method 'onViewClicked'");
        target.mTvDistributionLegend2 = finder.castView(view, R.id.tv_distribution_legend2, "field 'mTvDistributionLegend2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The third distribution legend is bound as a field only; clicking it does nothing.
        target.mTvDistributionLegend3 = finder.castView(finder.findRequiredView(source, R.id.tv_distribution_legend3, "field 'mTvDistributionLegend3'"), R.id.tv_distribution_legend3, "field 'mTvDistributionLegend3'");
        // The four detail legend headers each toggle a sort of the detail list on their own
        // column.
        view = finder.findRequiredView(source, R.id.tv_detail_legend1, "field 'mTvDetailLegend1' and method 'onViewClicked'");
        target.mTvDetailLegend1 = finder.castView(view, R.id.tv_detail_legend1, "field 'mTvDetailLegend1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_detail_legend2, "field 'mTvDetailLegend2' and method 'onViewClicked'");
        target.mTvDetailLegend2 = finder.castView(view, R.id.tv_detail_legend2, "field 'mTvDetailLegend2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_detail_legend3, "field 'mTvDetailLegend3' and method 'onViewClicked'");
        target.mTvDetailLegend3 = finder.castView(view, R.id.tv_detail_legend3, "field 'mTvDetailLegend3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_detail_legend4, "field 'mTvDetailLegend4' and method 'onViewClicked'");
        target.mTvDetailLegend4 = finder.castView(view, R.id.tv_detail_legend4, "field 'mTvDetailLegend4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two layouts are the panels the tab listener shows and hides; the legend-device
        // layout is hidden for out-of-stock reports.
        target.mLayoutDistribution = finder.castView(finder.findRequiredView(source, R.id.layout_distribution, "field 'mLayoutDistribution'"), R.id.layout_distribution, "field 'mLayoutDistribution'");
        target.mLayoutDetail = finder.castView(finder.findRequiredView(source, R.id.layout_detail, "field 'mLayoutDetail'"), R.id.layout_detail, "field 'mLayoutDetail'");
        target.mLayoutLegendDevice = finder.castView(finder.findRequiredView(source, R.id.layout_legend_device, "field 'mLayoutLegendDevice'"), R.id.layout_legend_device, "field 'mLayoutLegendDevice'");
        view = finder.findRequiredView(source, R.id.imv_share, "field 'mImvShare' and method 'onViewClicked'");
        target.mImvShare = finder.castView(view, R.id.imv_share, "field 'mImvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mTvTime = null;
        target.mTabSegment = null;
        target.mLvDistribution = null;
        target.mLvDetail = null;
        target.mTvDistributionLegend1 = null;
        target.mTvDistributionLegend2 = null;
        target.mTvDistributionLegend3 = null;
        target.mTvDetailLegend1 = null;
        target.mTvDetailLegend2 = null;
        target.mTvDetailLegend3 = null;
        target.mTvDetailLegend4 = null;
        target.mLayoutDistribution = null;
        target.mLayoutDetail = null;
        target.mLayoutLegendDevice = null;
        target.mImvShare = null;
    }
}
