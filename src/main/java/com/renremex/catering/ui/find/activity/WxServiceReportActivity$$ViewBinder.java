/*
 * Connects WxServiceReportActivity to its layout. bind finds each required view in source, casts
 * it to the target field's type and assigns it: the back arrow and title, the tab strip, four
 * summary text views and three column charts. The back arrow, the title and the timeout-info text
 * also get click listeners that forward to onViewClicked, which tells them apart by view id.
 * unbind sets the same ten fields back to null.
 */
package com.renremex.catering.ui.find.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class WxServiceReportActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.WxServiceReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is missing, and castView fails
    // the same way when the view is not of the field's type, so the layout and the field types
    // must stay in step.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // Debouncing drops rapid repeat clicks, so a double tap on back calls finish once.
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
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_wx_service_count, "field 'mTvMultiReportWxServiceCount'");
    target.mTvMultiReportWxServiceCount = finder.castView(view, R.id.tv_multi_report_wx_service_count, "field 'mTvMultiReportWxServiceCount'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_wx_timeout_count, "field 'mTvMultiReportWxTimeoutCount'");
    target.mTvMultiReportWxTimeoutCount = finder.castView(view, R.id.tv_multi_report_wx_timeout_count, "field 'mTvMultiReportWxTimeoutCount'");
    // Unlike the other summary texts, the timeout-info text is clickable, so its description names
    // both the field and the method that depend on this id.
    view = finder.findRequiredView(source, R.id.tv_multi_report_wx_timeout_info, "field 'mTvMultiReportWxTimeoutInfo' and method 'onViewClicked'");
    target.mTvMultiReportWxTimeoutInfo = finder.castView(view, R.id.tv_multi_report_wx_timeout_info, "field 'mTvMultiReportWxTimeoutInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_multi_report_wx_timeout_proportion, "field 'mTvMultiReportWxTimeoutProportion'");
    target.mTvMultiReportWxTimeoutProportion = finder.castView(view, R.id.tv_multi_report_wx_timeout_proportion, "field 'mTvMultiReportWxTimeoutProportion'");
    // The chart fields do not follow their ids by name: the proportion chart goes to
    // mChartWxService, and the by-date and by-table charts go to mChartWxServiceDate and
    // mChartWxServiceTable.
    view = finder.findRequiredView(source, R.id.chart_wx_service_proportion, "field 'mChartWxService'");
    target.mChartWxService = finder.castView(view, R.id.chart_wx_service_proportion, "field 'mChartWxService'");
    view = finder.findRequiredView(source, R.id.chart_wx_service_time_by_date, "field 'mChartWxServiceDate'");
    target.mChartWxServiceDate = finder.castView(view, R.id.chart_wx_service_time_by_date, "field 'mChartWxServiceDate'");
    view = finder.findRequiredView(source, R.id.chart_wx_service_time_by_table, "field 'mChartWxServiceTable'");
    target.mChartWxServiceTable = finder.castView(view, R.id.chart_wx_service_time_by_table, "field 'mChartWxServiceTable'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mTabLayout = null;
    target.mTvMultiReportWxServiceCount = null;
    target.mTvMultiReportWxTimeoutCount = null;
    target.mTvMultiReportWxTimeoutInfo = null;
    target.mTvMultiReportWxTimeoutProportion = null;
    target.mChartWxService = null;
    target.mChartWxServiceDate = null;
    target.mChartWxServiceTable = null;
  }
}
