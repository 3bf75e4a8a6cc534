/*
 * Connects a ReportCustomActivity instance to the views of its layout. bind looks up each listed
 * resource id through the supplied Finder, casts the view it finds to the type of the matching
 * field on the target and stores it there, and for some of the ids also installs a click listener.
 * Every installed listener forwards the clicked view to the single target.onViewClicked method, so
 * that method is the one entry point for all clicks wired here. unbind clears the stored view
 * fields again. bind must run before the activity reads any of these fields, and because both
 * methods write the target's fields directly, those fields cannot be private.
 */
package com.renremex.catering.ui.find.activity.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

/**
 * Implements ButterKnife.ViewBinder with T bounded by ReportCustomActivity, so subclasses of that
 * activity get the same lookups and listeners, and every field written here is declared on
 * ReportCustomActivity or inherited by it.
 */
public class ReportCustomActivity$$ViewBinder<T extends ReportCustomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run strictly top to bottom. The first id that is missing from source, or whose
   * view has the wrong type, throws and ends the method. Fields and listeners set before that
   * point stay in place, and nothing after it is touched. The description strings are used only to
   * build those error messages, naming the field and, where a listener is involved, the method.
   * finder decides how source is searched, and this method passes source through unchanged to
   * every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block reads it right after assigning it, so a
    // listener is always attached to the view found in the same block, never to the previous one.
    View view;
    // findRequiredView throws IllegalStateException when imv_top_back is absent from source. A
    // layout without this id therefore fails at bind time instead of leaving mImvTopBack null.
    view = finder.findRequiredView(source, R.id.imv_top_back, "field 'mImvTopBack' and method 'onViewClicked'");
    // castView's result type follows the declared type of mImvTopBack. If the view under this id
    // is of an incompatible class, castView throws IllegalStateException with the description in
    // its message. Changing the field's type in the activity therefore changes what this line
    // accepts.
    target.mImvTopBack = finder.castView(view, R.id.imv_top_back, "field 'mImvTopBack'");
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances. A click clears
    // the flag, and a runnable posted to the view sets it again. Example: a tap on imv_top_back
    // and a tap on bt_select that both arrive before that runnable runs produce one onViewClicked
    // call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The listener passes the view that was clicked, not a fixed id, so onViewClicked receives
        // the same View object that is stored in mImvTopBack. It has to tell its sources apart
        // itself, for instance by getId().
        target.onViewClicked(clickedView);
      }
    });
    // tv_top_back gets the same callback as imv_top_back. Any different handling for the two must
    // come from the activity telling the views apart inside onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_top_back, "field 'mTvTopBack' and method 'onViewClicked'");
    target.mTvTopBack = finder.castView(view, R.id.tv_top_back, "field 'mTvTopBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The blocks below follow one pattern. When a description names the method, the field store is
    // followed by a listener. When it names only a field, the view is stored and nothing is
    // attached.
    view = finder.findRequiredView(source, R.id.imv_share, "field 'mImvShare' and method 'onViewClicked'");
    target.mImvShare = finder.castView(view, R.id.imv_share, "field 'mImvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_start_time is stored and made clickable, but nothing here sets its text. Its content
    // comes only from the activity's own code once bind has returned.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_end_time mirrors tv_start_time. Both send their clicks to the same onViewClicked, so the
    // activity must use the passed view to know which of the two was tapped.
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The view under imv_help_service_data is stored in a field named mIvHelp. The other
    // imv_help_* ids further down get a listener but no field, so this is the only help view the
    // activity can reach through a field.
    view = finder.findRequiredView(source, R.id.imv_help_service_data, "field 'mIvHelp' and method 'onViewClicked'");
    target.mIvHelp = finder.castView(view, R.id.imv_help_service_data, "field 'mIvHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Like the other header controls, bt_select relies on the debounced listener, so a fast double
    // tap yields a single onViewClicked call.
    view = finder.findRequiredView(source, R.id.bt_select, "field 'mBtSelect' and method 'onViewClicked'");
    target.mBtSelect = finder.castView(view, R.id.bt_select, "field 'mBtSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // No listener here, because the description names only the field. As far as this binder is
    // concerned the view stays non-clickable.
    view = finder.findRequiredView(source, R.id.tv_multi_report_servicetimes, "field 'mTvServiceTimes'");
    target.mTvServiceTimes = finder.castView(view, R.id.tv_multi_report_servicetimes, "field 'mTvServiceTimes'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_noservicetimes, "field 'mTvServiceTimeoutTimes'");
    target.mTvServiceTimeoutTimes = finder.castView(view, R.id.tv_multi_report_noservicetimes, "field 'mTvServiceTimeoutTimes'");
    // This _info view is clickable, while its neighbours tv_multi_report_noserviceproportion and
    // chart_noservice_proportion are stored without listeners. The same pairing of a clickable
    // _info view with store-only values recurs for the bad proportion, food timeout and average
    // food time ids below.
    view = finder.findRequiredView(source, R.id.tv_multi_report_noserviceproportion_info, "field 'mTvServiceTimeoutProportionInfo' and method 'onViewClicked'");
    target.mTvServiceTimeoutProportionInfo = finder.castView(view, R.id.tv_multi_report_noserviceproportion_info, "field 'mTvServiceTimeoutProportionInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_multi_report_noserviceproportion, "field 'mTvServiceTimeoutProportion'");
    target.mTvServiceTimeoutProportion = finder.castView(view, R.id.tv_multi_report_noserviceproportion, "field 'mTvServiceTimeoutProportion'");
    // Chart views are cast to whatever class the activity declares for
    // mChartServiceTimeoutProportion. This binder never configures them, so their data and
    // appearance are left entirely to the activity after bind returns.
    view = finder.findRequiredView(source, R.id.chart_noservice_proportion, "field 'mChartServiceTimeoutProportion'");
    target.mChartServiceTimeoutProportion = finder.castView(view, R.id.chart_noservice_proportion, "field 'mChartServiceTimeoutProportion'");
    // tv_timeout_detail and chart_timeout_per are required like every other id. A layout variant
    // that lacks either one makes bind throw even though neither gets a listener.
    view = finder.findRequiredView(source, R.id.tv_timeout_detail, "field 'mTvTimeoutDetail'");
    target.mTvTimeoutDetail = finder.castView(view, R.id.tv_timeout_detail, "field 'mTvTimeoutDetail'");
    view = finder.findRequiredView(source, R.id.chart_timeout_per, "field 'mChartTimeoutPer'");
    target.mChartTimeoutPer = finder.castView(view, R.id.chart_timeout_per, "field 'mChartTimeoutPer'");
    view = finder.findRequiredView(source, R.id.tv_multireport_responsetime, "field 'mTvAvgServiceTime'");
    target.mTvAvgServiceTime = finder.castView(view, R.id.tv_multireport_responsetime, "field 'mTvAvgServiceTime'");
    view = finder.findRequiredView(source, R.id.chart_responsetime, "field 'mChartServiceTime'");
    target.mChartServiceTime = finder.castView(view, R.id.chart_responsetime, "field 'mChartServiceTime'");
    view = finder.findRequiredView(source, R.id.chart_responsetime_of_table, "field 'mChartResponsetimeOfTable'");
    target.mChartResponsetimeOfTable = finder.castView(view, R.id.chart_responsetime_of_table, "field 'mChartResponsetimeOfTable'");
    view = finder.findRequiredView(source, R.id.tv_assess_report, "field 'mTvAssessReport'");
    target.mTvAssessReport = finder.castView(view, R.id.tv_assess_report, "field 'mTvAssessReport'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_praisetimes, "field 'mTvPraiseTimes'");
    target.mTvPraiseTimes = finder.castView(view, R.id.tv_multi_report_praisetimes, "field 'mTvPraiseTimes'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_badtimes, "field 'mTvBadTimes'");
    target.mTvBadTimes = finder.castView(view, R.id.tv_multi_report_badtimes, "field 'mTvBadTimes'");
    // In this group of ids, tv_multi_report_badproportion_info is the only one with a listener.
    // tv_multi_report_praisetimes, tv_multi_report_badtimes and tv_multi_report_badportion are
    // stored without one.
    view = finder.findRequiredView(source, R.id.tv_multi_report_badproportion_info, "field 'mTvBadproportionInfo' and method 'onViewClicked'");
    target.mTvBadproportionInfo = finder.castView(view, R.id.tv_multi_report_badproportion_info, "field 'mTvBadproportionInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_multi_report_badportion, "field 'mTvBadportion'");
    target.mTvBadportion = finder.castView(view, R.id.tv_multi_report_badportion, "field 'mTvBadportion'");
    // The evaluation charts chart_pos_and_neg_evaluate, chart_negative_trend, chart_negative_per
    // and chart_bubblechart are stored only. Their types are fixed by the activity's field
    // declarations, not by anything in this binder.
    view = finder.findRequiredView(source, R.id.chart_pos_and_neg_evaluate, "field 'mChartPosAndNegEvaluate'");
    target.mChartPosAndNegEvaluate = finder.castView(view, R.id.chart_pos_and_neg_evaluate, "field 'mChartPosAndNegEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_negative_report, "field 'mTvNegativeReport'");
    target.mTvNegativeReport = finder.castView(view, R.id.tv_negative_report, "field 'mTvNegativeReport'");
    view = finder.findRequiredView(source, R.id.chart_negative_trend, "field 'mChartNegativeTrend'");
    target.mChartNegativeTrend = finder.castView(view, R.id.chart_negative_trend, "field 'mChartNegativeTrend'");
    view = finder.findRequiredView(source, R.id.tv_negative_detail, "field 'mTvNegativeDetail'");
    target.mTvNegativeDetail = finder.castView(view, R.id.tv_negative_detail, "field 'mTvNegativeDetail'");
    view = finder.findRequiredView(source, R.id.chart_negative_per, "field 'mChartNegativePer'");
    target.mChartNegativePer = finder.castView(view, R.id.chart_negative_per, "field 'mChartNegativePer'");
    view = finder.findRequiredView(source, R.id.chart_bubblechart, "field 'mChartBubblechart'");
    target.mChartBubblechart = finder.castView(view, R.id.chart_bubblechart, "field 'mChartBubblechart'");
    // The food counters tv_multi_report_food_times and tv_multi_report_food_timeout are
    // store-only, and clicks in this group come only from tv_multi_report_food_timeout_info.
    view = finder.findRequiredView(source, R.id.tv_multi_report_food_times, "field 'mTvFoodTimes'");
    target.mTvFoodTimes = finder.castView(view, R.id.tv_multi_report_food_times, "field 'mTvFoodTimes'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_food_timeout, "field 'mTvFoodTimeout'");
    target.mTvFoodTimeout = finder.castView(view, R.id.tv_multi_report_food_timeout, "field 'mTvFoodTimeout'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_food_timeout_info, "field 'mTvFoodTimeoutInfo' and method 'onViewClicked'");
    target.mTvFoodTimeoutInfo = finder.castView(view, R.id.tv_multi_report_food_timeout_info, "field 'mTvFoodTimeoutInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_multi_report_food_timeout_per, "field 'mTvFoodTimeoutPer'");
    target.mTvFoodTimeoutPer = finder.castView(view, R.id.tv_multi_report_food_timeout_per, "field 'mTvFoodTimeoutPer'");
    view = finder.findRequiredView(source, R.id.chart_food_times_and_timeout, "field 'mChartFoodTimesAndTimeout'");
    target.mChartFoodTimesAndTimeout = finder.castView(view, R.id.chart_food_times_and_timeout, "field 'mChartFoodTimesAndTimeout'");
    view = finder.findRequiredView(source, R.id.tv_food_timeout_detail, "field 'mTvFoodTimeoutDetail'");
    target.mTvFoodTimeoutDetail = finder.castView(view, R.id.tv_food_timeout_detail, "field 'mTvFoodTimeoutDetail'");
    view = finder.findRequiredView(source, R.id.chart_food_timeout_per, "field 'mChartFoodTimeoutPer'");
    target.mChartFoodTimeoutPer = finder.castView(view, R.id.chart_food_timeout_per, "field 'mChartFoodTimeoutPer'");
    // Each average food time group binds a value view and a clickable _info view, and most groups
    // also bind a chart. Every _info view shares the one onViewClicked callback with all the other
    // clickable views here.
    view = finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_not_timeout, "field 'mTvAvgFoodtimeNotTimeout'");
    target.mTvAvgFoodtimeNotTimeout = finder.castView(view, R.id.tv_multi_report_avg_foodtime_not_timeout, "field 'mTvAvgFoodtimeNotTimeout'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_not_timeout_info, "field 'mTvAvgFoodtimeNotTimeoutInfo' and method 'onViewClicked'");
    target.mTvAvgFoodtimeNotTimeoutInfo = finder.castView(view, R.id.tv_multi_report_avg_foodtime_not_timeout_info, "field 'mTvAvgFoodtimeNotTimeoutInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime, "field 'mTvAvgFoodtime'");
    target.mTvAvgFoodtime = finder.castView(view, R.id.tv_multi_report_avg_foodtime, "field 'mTvAvgFoodtime'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_info, "field 'mTvAvgFoodtimeInfo' and method 'onViewClicked'");
    target.mTvAvgFoodtimeInfo = finder.castView(view, R.id.tv_multi_report_avg_foodtime_info, "field 'mTvAvgFoodtimeInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // chart_avg_foodtime is bound after both its value and _info views. Its position in the
    // sequence matters only for which error is raised first if the layout lacks several ids.
    view = finder.findRequiredView(source, R.id.chart_avg_foodtime, "field 'mChartAvgFoodtime'");
    target.mChartAvgFoodtime = finder.castView(view, R.id.chart_avg_foodtime, "field 'mChartAvgFoodtime'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_of_table, "field 'mTvAvgFoodtimeOfTable'");
    target.mTvAvgFoodtimeOfTable = finder.castView(view, R.id.tv_multi_report_avg_foodtime_of_table, "field 'mTvAvgFoodtimeOfTable'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_of_table_info, "field 'mTvAvgFoodtimeOfTableInfo' and method 'onViewClicked'");
    target.mTvAvgFoodtimeOfTableInfo = finder.castView(view, R.id.tv_multi_report_avg_foodtime_of_table_info, "field 'mTvAvgFoodtimeOfTableInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.chart_avg_foodtime_of_table, "field 'mChartAvgFoodtimeOfTable'");
    target.mChartAvgFoodtimeOfTable = finder.castView(view, R.id.chart_avg_foodtime_of_table, "field 'mChartAvgFoodtimeOfTable'");
    // tv_multi_report_avg_foodtime_of_item and its _info view are bound here, but the matching
    // chart chart_avg_foodtime_of_item is looked up only after the region pair below.
    view = finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_of_item, "field 'mTvAvgFoodtimeOfItem'");
    target.mTvAvgFoodtimeOfItem = finder.castView(view, R.id.tv_multi_report_avg_foodtime_of_item, "field 'mTvAvgFoodtimeOfItem'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_of_item_info, "field 'mTvAvgFoodtimeOfItemInfo' and method 'onViewClicked'");
    target.mTvAvgFoodtimeOfItemInfo = finder.castView(view, R.id.tv_multi_report_avg_foodtime_of_item_info, "field 'mTvAvgFoodtimeOfItemInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The region variant is bound separately from the plain item views, so the activity holds
    // independent references to both the value views and the charts of each.
    view = finder.findRequiredView(source, R.id.tv_multi_report_region_avg_foodtime_of_item, "field 'mTvRegionAvgFoodtimeOfItem'");
    target.mTvRegionAvgFoodtimeOfItem = finder.castView(view, R.id.tv_multi_report_region_avg_foodtime_of_item, "field 'mTvRegionAvgFoodtimeOfItem'");
    view = finder.findRequiredView(source, R.id.tv_multi_report_region_avg_foodtime_of_item_info, "field 'mTvRegionAvgFoodtimeOfItemInfo' and method 'onViewClicked'");
    target.mTvRegionAvgFoodtimeOfItemInfo = finder.castView(view, R.id.tv_multi_report_region_avg_foodtime_of_item_info, "field 'mTvRegionAvgFoodtimeOfItemInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.chart_avg_foodtime_of_item, "field 'mChartAvgFoodtimeOfItem'");
    target.mChartAvgFoodtimeOfItem = finder.castView(view, R.id.chart_avg_foodtime_of_item, "field 'mChartAvgFoodtimeOfItem'");
    view = finder.findRequiredView(source, R.id.chart_region_avg_foodtime_of_item, "field 'mChartRegionAvgFoodtimeOfItem'");
    target.mChartRegionAvgFoodtimeOfItem = finder.castView(view, R.id.chart_region_avg_foodtime_of_item, "field 'mChartRegionAvgFoodtimeOfItem'");
    // Containers follow the content views. The scroll view, layout_report_content and
    // multireport_main are required like every other id, so a layout that drops one of these
    // wrappers makes bind throw even though none of them gets a listener.
    view = finder.findRequiredView(source, R.id.scrollview_multireport, "field 'mScrollviewMultireport'");
    target.mScrollviewMultireport = finder.castView(view, R.id.scrollview_multireport, "field 'mScrollviewMultireport'");
    view = finder.findRequiredView(source, R.id.layout_report_content, "field 'mLayoutReportContent'");
    target.mLayoutReportContent = finder.castView(view, R.id.layout_report_content, "field 'mLayoutReportContent'");
    view = finder.findRequiredView(source, R.id.multireport_main, "field 'mMultireportMain'");
    target.mMultireportMain = finder.castView(view, R.id.multireport_main, "field 'mMultireportMain'");
    // tv_common_food_speed_title and tv_region_food_speed_title are stored as plain fields.
    // Whatever text they show is set outside this binder.
    view = finder.findRequiredView(source, R.id.tv_common_food_speed_title, "field 'mTvCommonFoodSpeedTitle'");
    target.mTvCommonFoodSpeedTitle = finder.castView(view, R.id.tv_common_food_speed_title, "field 'mTvCommonFoodSpeedTitle'");
    view = finder.findRequiredView(source, R.id.tv_region_food_speed_title, "field 'mTvRegionFoodSpeedTitle'");
    target.mTvRegionFoodSpeedTitle = finder.castView(view, R.id.tv_region_food_speed_title, "field 'mTvRegionFoodSpeedTitle'");
    view = finder.findRequiredView(source, R.id.layout_assess_report, "field 'mLayoutAssessReport'");
    target.mLayoutAssessReport = finder.castView(view, R.id.layout_assess_report, "field 'mLayoutAssessReport'");
    // tv_multi_evaluate_level_total, tv_multi_avg_evaluate_level and chart_evaluate_level are
    // stored only. The help icon for this section is wired later through imv_help_evaluate_level
    // without a field.
    view = finder.findRequiredView(source, R.id.tv_multi_evaluate_level_total, "field 'mTvEvaluateTotal'");
    target.mTvEvaluateTotal = finder.castView(view, R.id.tv_multi_evaluate_level_total, "field 'mTvEvaluateTotal'");
    view = finder.findRequiredView(source, R.id.tv_multi_avg_evaluate_level, "field 'mTvAvgEvaluate'");
    target.mTvAvgEvaluate = finder.castView(view, R.id.tv_multi_avg_evaluate_level, "field 'mTvAvgEvaluate'");
    // The four charts from chart_evaluate_level to chart_dishes_optimize are bound next to each
    // other. Each is cast to its own field type, so they need not share a class.
    view = finder.findRequiredView(source, R.id.chart_evaluate_level, "field 'mChartEvaluateLevel'");
    target.mChartEvaluateLevel = finder.castView(view, R.id.chart_evaluate_level, "field 'mChartEvaluateLevel'");
    view = finder.findRequiredView(source, R.id.chart_urged_dishes, "field 'mChartUrgedDishes'");
    target.mChartUrgedDishes = finder.castView(view, R.id.chart_urged_dishes, "field 'mChartUrgedDishes'");
    view = finder.findRequiredView(source, R.id.chart_out_of_stock, "field 'mChartOutOfStock'");
    target.mChartOutOfStock = finder.castView(view, R.id.chart_out_of_stock, "field 'mChartOutOfStock'");
    view = finder.findRequiredView(source, R.id.chart_dishes_optimize, "field 'mChartDishesOptimize'");
    target.mChartDishesOptimize = finder.castView(view, R.id.chart_dishes_optimize, "field 'mChartDishesOptimize'");
    // The layout_* section containers are stored without listeners, which lets the activity act on
    // a whole section through one reference. Because findRequiredView is used, every section must
    // exist in the layout even when the activity hides it.
    view = finder.findRequiredView(source, R.id.layout_service_data, "field 'mLayoutServiceData'");
    target.mLayoutServiceData = finder.castView(view, R.id.layout_service_data, "field 'mLayoutServiceData'");
    view = finder.findRequiredView(source, R.id.layout_service_timeout_data, "field 'mLayoutServiceTimeoutData'");
    target.mLayoutServiceTimeoutData = finder.castView(view, R.id.layout_service_timeout_data, "field 'mLayoutServiceTimeoutData'");
    view = finder.findRequiredView(source, R.id.layout_avg_service_time_by_date, "field 'mLayoutAvgServiceTimeByDate'");
    target.mLayoutAvgServiceTimeByDate = finder.castView(view, R.id.layout_avg_service_time_by_date, "field 'mLayoutAvgServiceTimeByDate'");
    view = finder.findRequiredView(source, R.id.layout_avg_service_time_by_device, "field 'mLayoutAvgServiceTimeByDevice'");
    target.mLayoutAvgServiceTimeByDevice = finder.castView(view, R.id.layout_avg_service_time_by_device, "field 'mLayoutAvgServiceTimeByDevice'");
    view = finder.findRequiredView(source, R.id.layout_evaluate_level_report, "field 'mLayoutEvaluateLevelReport'");
    target.mLayoutEvaluateLevelReport = finder.castView(view, R.id.layout_evaluate_level_report, "field 'mLayoutEvaluateLevelReport'");
    view = finder.findRequiredView(source, R.id.layout_comment_level, "field 'mLayoutCommentLevel'");
    target.mLayoutCommentLevel = finder.castView(view, R.id.layout_comment_level, "field 'mLayoutCommentLevel'");
    view = finder.findRequiredView(source, R.id.layout_comment_data, "field 'mLayoutCommentData'");
    target.mLayoutCommentData = finder.castView(view, R.id.layout_comment_data, "field 'mLayoutCommentData'");
    view = finder.findRequiredView(source, R.id.layout_negative_distribution, "field 'mLayoutNegativeDistribution'");
    target.mLayoutNegativeDistribution = finder.castView(view, R.id.layout_negative_distribution, "field 'mLayoutNegativeDistribution'");
    view = finder.findRequiredView(source, R.id.layout_food_data, "field 'mLayoutFoodData'");
    target.mLayoutFoodData = finder.castView(view, R.id.layout_food_data, "field 'mLayoutFoodData'");
    view = finder.findRequiredView(source, R.id.layout_food_timeout_data, "field 'mLayoutFoodTimeoutData'");
    target.mLayoutFoodTimeoutData = finder.castView(view, R.id.layout_food_timeout_data, "field 'mLayoutFoodTimeoutData'");
    view = finder.findRequiredView(source, R.id.layout_avg_food_time_by_date, "field 'mLayoutAvgFoodTimeByDate'");
    target.mLayoutAvgFoodTimeByDate = finder.castView(view, R.id.layout_avg_food_time_by_date, "field 'mLayoutAvgFoodTimeByDate'");
    view = finder.findRequiredView(source, R.id.layout_avg_food_time_by_device, "field 'mLayoutAvgFoodTimeByDevice'");
    target.mLayoutAvgFoodTimeByDevice = finder.castView(view, R.id.layout_avg_food_time_by_device, "field 'mLayoutAvgFoodTimeByDevice'");
    // layout_food_speed1 and layout_food_speed2 are separate containers. Their help icons,
    // imv_help_food_speed_1 and imv_help_food_speed_2, are wired further down and have an
    // underscore before the digit that the container ids lack, so the ids are not interchangeable.
    view = finder.findRequiredView(source, R.id.layout_food_speed1, "field 'mLayoutFoodSpeed1'");
    target.mLayoutFoodSpeed1 = finder.castView(view, R.id.layout_food_speed1, "field 'mLayoutFoodSpeed1'");
    view = finder.findRequiredView(source, R.id.layout_food_speed2, "field 'mLayoutFoodSpeed2'");
    target.mLayoutFoodSpeed2 = finder.castView(view, R.id.layout_food_speed2, "field 'mLayoutFoodSpeed2'");
    view = finder.findRequiredView(source, R.id.layout_food_report, "field 'mLayoutFoodReport'");
    target.mLayoutFoodReport = finder.castView(view, R.id.layout_food_report, "field 'mLayoutFoodReport'");
    view = finder.findRequiredView(source, R.id.layout_urge_dishes_data, "field 'mLayoutUrgeDishesData'");
    target.mLayoutUrgeDishesData = finder.castView(view, R.id.layout_urge_dishes_data, "field 'mLayoutUrgeDishesData'");
    view = finder.findRequiredView(source, R.id.layout_out_of_stock, "field 'mLayoutOutOfStock'");
    target.mLayoutOutOfStock = finder.castView(view, R.id.layout_out_of_stock, "field 'mLayoutOutOfStock'");
    view = finder.findRequiredView(source, R.id.layout_dishes_optimize, "field 'mLayoutDishesOptimize'");
    target.mLayoutDishesOptimize = finder.castView(view, R.id.layout_dishes_optimize, "field 'mLayoutDishesOptimize'");
    // The three tv_dishes_optimize_* views are the last lookups that write a field. Every lookup
    // after them attaches a listener without storing anything.
    view = finder.findRequiredView(source, R.id.tv_dishes_optimize_total, "field 'mTvDishesOptimizeTotal'");
    target.mTvDishesOptimizeTotal = finder.castView(view, R.id.tv_dishes_optimize_total, "field 'mTvDishesOptimizeTotal'");
    view = finder.findRequiredView(source, R.id.tv_dishes_optimize_level1, "field 'mTvDishesOptimizeLevel1'");
    target.mTvDishesOptimizeLevel1 = finder.castView(view, R.id.tv_dishes_optimize_level1, "field 'mTvDishesOptimizeLevel1'");
    view = finder.findRequiredView(source, R.id.tv_dishes_optimize_level2, "field 'mTvDishesOptimizeLevel2'");
    target.mTvDishesOptimizeLevel2 = finder.castView(view, R.id.tv_dishes_optimize_level2, "field 'mTvDishesOptimizeLevel2'");
    // From here the description names only the method. The view must still exist, but no field is
    // written, so these views reach the activity only as the argument onViewClicked receives. No
    // castView is needed, since setOnClickListener is defined on View itself.
    view = finder.findRequiredView(source, R.id.tv_multi_report_urge_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_multi_report_out_of_stock_info is reachable only through its listener. Its containing
    // section is held in mLayoutOutOfStock, but the view itself is not kept.
    view = finder.findRequiredView(source, R.id.tv_multi_report_out_of_stock_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_multi_report_dishes_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_multi_report_user_info is the only listener-only _info id without a section prefix such
    // as urge, out_of_stock or dishes. To the binder it is handled exactly like the others.
    view = finder.findRequiredView(source, R.id.tv_multi_report_user_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The imv_help_* icons from here to the end are all listener-only. onViewClicked has to
    // identify which one was tapped from the passed view, because no field holds them for a
    // comparison by reference.
    view = finder.findRequiredView(source, R.id.imv_help_service_timeout_data, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_help_service_avg_time_by_date, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_help_service_avg_time_by_table, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_help_evaluate_level, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_help_evaluate_data, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_help_negative_distribution, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The food help icons follow the same order as their layout_food_* containers bound above, but
    // the two sets are looked up independently and nothing links them.
    view = finder.findRequiredView(source, R.id.imv_help_food_data, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_help_food_timeout_data, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_help_food_avg_time_by_date, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_help_food_avg_time_by_table, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_help_food_speed_1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_help_food_speed_2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // imv_help_urge_dishes, imv_help_out_of_stock and imv_help_dishes_optimize pair with the
    // layout_urge_dishes_data, layout_out_of_stock and layout_dishes_optimize containers by name
    // only. The binder links them to nothing but onViewClicked.
    view = finder.findRequiredView(source, R.id.imv_help_urge_dishes, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_help_out_of_stock, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This is the final lookup. bind returns normally only if every id above was found with a
    // compatible type.
    view = finder.findRequiredView(source, R.id.imv_help_dishes_optimize, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the view references that bind stored, so the activity no longer holds them. It writes
   * only fields, so the listeners bind installed stay attached to their views, and the
   * listener-only help and info views are not touched. It does not check that bind ran first; on
   * an unbound target it simply writes nulls.
   */
  @Override public void unbind(T target) {
    // The nulls follow the same order as the field assignments in bind, which makes it easy to
    // confirm that a field added there is also cleared here.
    target.mImvTopBack = null;
    target.mTvTopBack = null;
    target.mImvShare = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mIvHelp = null;
    target.mBtSelect = null;
    target.mTvServiceTimes = null;
    target.mTvServiceTimeoutTimes = null;
    target.mTvServiceTimeoutProportionInfo = null;
    target.mTvServiceTimeoutProportion = null;
    target.mChartServiceTimeoutProportion = null;
    target.mTvTimeoutDetail = null;
    target.mChartTimeoutPer = null;
    target.mTvAvgServiceTime = null;
    target.mChartServiceTime = null;
    target.mChartResponsetimeOfTable = null;
    target.mTvAssessReport = null;
    target.mTvPraiseTimes = null;
    target.mTvBadTimes = null;
    target.mTvBadproportionInfo = null;
    target.mTvBadportion = null;
    target.mChartPosAndNegEvaluate = null;
    target.mTvNegativeReport = null;
    target.mChartNegativeTrend = null;
    target.mTvNegativeDetail = null;
    target.mChartNegativePer = null;
    target.mChartBubblechart = null;
    target.mTvFoodTimes = null;
    target.mTvFoodTimeout = null;
    target.mTvFoodTimeoutInfo = null;
    target.mTvFoodTimeoutPer = null;
    target.mChartFoodTimesAndTimeout = null;
    target.mTvFoodTimeoutDetail = null;
    target.mChartFoodTimeoutPer = null;
    target.mTvAvgFoodtimeNotTimeout = null;
    target.mTvAvgFoodtimeNotTimeoutInfo = null;
    target.mTvAvgFoodtime = null;
    target.mTvAvgFoodtimeInfo = null;
    target.mChartAvgFoodtime = null;
    target.mTvAvgFoodtimeOfTable = null;
    target.mTvAvgFoodtimeOfTableInfo = null;
    target.mChartAvgFoodtimeOfTable = null;
    target.mTvAvgFoodtimeOfItem = null;
    target.mTvAvgFoodtimeOfItemInfo = null;
    target.mTvRegionAvgFoodtimeOfItem = null;
    target.mTvRegionAvgFoodtimeOfItemInfo = null;
    target.mChartAvgFoodtimeOfItem = null;
    target.mChartRegionAvgFoodtimeOfItem = null;
    // The container fields are cleared too. After unbind, activity code that still reaches
    // mScrollviewMultireport or any layout_* field gets null.
    target.mScrollviewMultireport = null;
    target.mLayoutReportContent = null;
    target.mMultireportMain = null;
    target.mTvCommonFoodSpeedTitle = null;
    target.mTvRegionFoodSpeedTitle = null;
    target.mLayoutAssessReport = null;
    target.mTvEvaluateTotal = null;
    target.mTvAvgEvaluate = null;
    target.mChartEvaluateLevel = null;
    target.mChartUrgedDishes = null;
    target.mChartOutOfStock = null;
    target.mChartDishesOptimize = null;
    target.mLayoutServiceData = null;
    target.mLayoutServiceTimeoutData = null;
    target.mLayoutAvgServiceTimeByDate = null;
    target.mLayoutAvgServiceTimeByDevice = null;
    target.mLayoutEvaluateLevelReport = null;
    target.mLayoutCommentLevel = null;
    target.mLayoutCommentData = null;
    target.mLayoutNegativeDistribution = null;
    target.mLayoutFoodData = null;
    target.mLayoutFoodTimeoutData = null;
    target.mLayoutAvgFoodTimeByDate = null;
    target.mLayoutAvgFoodTimeByDevice = null;
    target.mLayoutFoodSpeed1 = null;
    target.mLayoutFoodSpeed2 = null;
    target.mLayoutFoodReport = null;
    target.mLayoutUrgeDishesData = null;
    target.mLayoutOutOfStock = null;
    target.mLayoutDishesOptimize = null;
    target.mTvDishesOptimizeTotal = null;
    target.mTvDishesOptimizeLevel1 = null;
    // The last field assigned in bind is cleared last, so after this line no field written by bind
    // still holds a view.
    target.mTvDishesOptimizeLevel2 = null;
  }
}
