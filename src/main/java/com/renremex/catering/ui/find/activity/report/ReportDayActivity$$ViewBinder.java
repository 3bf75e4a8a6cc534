/*
 * Binds the views of the daily report screen's layout to the fields of a ReportDayActivity and
 * wires its clickable views. ButterKnife.bind in that activity triggers this step after
 * setContentView. bind looks up each required view by id from the source, casts it to the field's
 * type and stores it on the target. Nine of the views also get a debouncing click listener that
 * forwards to the single onViewClicked method, which sorts clicks by view id. unbind undoes only
 * the field half, setting every bound field back to null, so bind must run before any of those
 * fields are read.
 */
package com.renremex.catering.ui.find.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

/**
 * The type parameter lets the same binder serve ReportDayActivity or a subclass of it, since it
 * touches only the target's package-visible fields and its onViewClicked method.
 */
public class ReportDayActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.report.ReportDayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how ids are resolved against source, here the activity itself. Each
   * findRequiredView call throws instead of returning null when the id is absent, and the quoted
   * description goes into that error, so a layout missing any of these ids fails at bind time
   * rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; no listener captures it, since each receives the
    // clicked view as its argument, so overwriting it between steps changes nothing already wired.
    View view;
    view = finder.findRequiredView(source, R.id.imv_back, "field 'mImvBack' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type, ImageView here, and throws
    // with the description on a mismatch, so changing a view's class in the layout must be matched
    // by the field type in the activity.
    target.mImvBack = finder.castView(view, R.id.imv_back, "field 'mImvBack'");
    // ButterKnife's debouncing listener shares one enabled flag among all its instances and
    // re-enables it through a post to the main thread, so a second tap on any of these nine views
    // before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener hands the same method the clicked view, and onViewClicked switches on its
        // id, so a new clickable id needs both a listener here and a case there.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_share, "field 'mImvShare' and method 'onViewClicked'");
    target.mImvShare = finder.castView(view, R.id.imv_share, "field 'mImvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here through the food layout the _n views are bound; the block starting at tv_title_y
    // repeats the same ids with a _y suffix, and the two halves must stay in step with the
    // matching field pairs in the activity.
    view = finder.findRequiredView(source, R.id.tv_title_n, "field 'mTvTitleN'");
    target.mTvTitleN = finder.castView(view, R.id.tv_title_n, "field 'mTvTitleN'");
    view = finder.findRequiredView(source, R.id.tv_service_total_n, "field 'mTvServiceTotalN'");
    target.mTvServiceTotalN = finder.castView(view, R.id.tv_service_total_n, "field 'mTvServiceTotalN'");
    view = finder.findRequiredView(source, R.id.tv_service_avg_time_n, "field 'mTvServiceAvgTimeN'");
    target.mTvServiceAvgTimeN = finder.castView(view, R.id.tv_service_avg_time_n, "field 'mTvServiceAvgTimeN'");
    view = finder.findRequiredView(source, R.id.tv_service_timeout_total_n, "field 'mTvServiceTimeoutTotalN'");
    target.mTvServiceTimeoutTotalN = finder.castView(view, R.id.tv_service_timeout_total_n, "field 'mTvServiceTimeoutTotalN'");
    // The info views are the only views in each half that are both stored and clickable; their
    // description names the method as well as the field, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.tv_service_timeout_info_n, "field 'mTvServiceTimeoutInfoN' and method 'onViewClicked'");
    target.mTvServiceTimeoutInfoN = finder.castView(view, R.id.tv_service_timeout_info_n, "field 'mTvServiceTimeoutInfoN'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_positive_total_n, "field 'mTvPositiveTotalN'");
    target.mTvPositiveTotalN = finder.castView(view, R.id.tv_positive_total_n, "field 'mTvPositiveTotalN'");
    view = finder.findRequiredView(source, R.id.tv_negative_total_n, "field 'mTvNegativeTotalN'");
    target.mTvNegativeTotalN = finder.castView(view, R.id.tv_negative_total_n, "field 'mTvNegativeTotalN'");
    view = finder.findRequiredView(source, R.id.tv_negative_info_n, "field 'mTvNegativeInfoN' and method 'onViewClicked'");
    target.mTvNegativeInfoN = finder.castView(view, R.id.tv_negative_info_n, "field 'mTvNegativeInfoN'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_assess_report_n, "field 'mLayoutAssessReportN'");
    target.mLayoutAssessReportN = finder.castView(view, R.id.layout_assess_report_n, "field 'mLayoutAssessReportN'");
    view = finder.findRequiredView(source, R.id.tv_food_total_n, "field 'mTvFoodTotalN'");
    target.mTvFoodTotalN = finder.castView(view, R.id.tv_food_total_n, "field 'mTvFoodTotalN'");
    view = finder.findRequiredView(source, R.id.tv_food_timeout_total_n, "field 'mTvFoodTimeoutTotalN'");
    target.mTvFoodTimeoutTotalN = finder.castView(view, R.id.tv_food_timeout_total_n, "field 'mTvFoodTimeoutTotalN'");
    view = finder.findRequiredView(source, R.id.tv_food_timeout_info_n, "field 'mTvFoodTimeoutInfoN' and method 'onViewClicked'");
    target.mTvFoodTimeoutInfoN = finder.castView(view, R.id.tv_food_timeout_info_n, "field 'mTvFoodTimeoutInfoN'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_food_avg_time_n, "field 'mTvFoodAvgTimeN'");
    target.mTvFoodAvgTimeN = finder.castView(view, R.id.tv_food_avg_time_n, "field 'mTvFoodAvgTimeN'");
    view = finder.findRequiredView(source, R.id.layout_food_n, "field 'mLayoutFoodN'");
    target.mLayoutFoodN = finder.castView(view, R.id.layout_food_n, "field 'mLayoutFoodN'");
    // Start of the _y half, which mirrors the _n half above one for one and also ends with the
    // food layout.
    view = finder.findRequiredView(source, R.id.tv_title_y, "field 'mTvTitleY'");
    target.mTvTitleY = finder.castView(view, R.id.tv_title_y, "field 'mTvTitleY'");
    view = finder.findRequiredView(source, R.id.tv_service_total_y, "field 'mTvServiceTotalY'");
    target.mTvServiceTotalY = finder.castView(view, R.id.tv_service_total_y, "field 'mTvServiceTotalY'");
    view = finder.findRequiredView(source, R.id.tv_service_avg_time_y, "field 'mTvServiceAvgTimeY'");
    target.mTvServiceAvgTimeY = finder.castView(view, R.id.tv_service_avg_time_y, "field 'mTvServiceAvgTimeY'");
    view = finder.findRequiredView(source, R.id.tv_service_timeout_total_y, "field 'mTvServiceTimeoutTotalY'");
    target.mTvServiceTimeoutTotalY = finder.castView(view, R.id.tv_service_timeout_total_y, "field 'mTvServiceTimeoutTotalY'");
    view = finder.findRequiredView(source, R.id.tv_service_timeout_info_y, "field 'mTvServiceTimeoutInfoY' and method 'onViewClicked'");
    target.mTvServiceTimeoutInfoY = finder.castView(view, R.id.tv_service_timeout_info_y, "field 'mTvServiceTimeoutInfoY'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_positive_total_y, "field 'mTvPositiveTotalY'");
    target.mTvPositiveTotalY = finder.castView(view, R.id.tv_positive_total_y, "field 'mTvPositiveTotalY'");
    view = finder.findRequiredView(source, R.id.tv_negative_total_y, "field 'mTvNegativeTotalY'");
    target.mTvNegativeTotalY = finder.castView(view, R.id.tv_negative_total_y, "field 'mTvNegativeTotalY'");
    view = finder.findRequiredView(source, R.id.tv_negative_info_y, "field 'mTvNegativeInfoY' and method 'onViewClicked'");
    target.mTvNegativeInfoY = finder.castView(view, R.id.tv_negative_info_y, "field 'mTvNegativeInfoY'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_assess_report_y, "field 'mLayoutAssessReportY'");
    target.mLayoutAssessReportY = finder.castView(view, R.id.layout_assess_report_y, "field 'mLayoutAssessReportY'");
    view = finder.findRequiredView(source, R.id.tv_food_total_y, "field 'mTvFoodTotalY'");
    target.mTvFoodTotalY = finder.castView(view, R.id.tv_food_total_y, "field 'mTvFoodTotalY'");
    view = finder.findRequiredView(source, R.id.tv_food_timeout_total_y, "field 'mTvFoodTimeoutTotalY'");
    target.mTvFoodTimeoutTotalY = finder.castView(view, R.id.tv_food_timeout_total_y, "field 'mTvFoodTimeoutTotalY'");
    view = finder.findRequiredView(source, R.id.tv_food_timeout_info_y, "field 'mTvFoodTimeoutInfoY' and method 'onViewClicked'");
    target.mTvFoodTimeoutInfoY = finder.castView(view, R.id.tv_food_timeout_info_y, "field 'mTvFoodTimeoutInfoY'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_food_avg_time_y, "field 'mTvFoodAvgTimeY'");
    target.mTvFoodAvgTimeY = finder.castView(view, R.id.tv_food_avg_time_y, "field 'mTvFoodAvgTimeY'");
    view = finder.findRequiredView(source, R.id.layout_food_y, "field 'mLayoutFoodY'");
    target.mLayoutFoodY = finder.castView(view, R.id.layout_food_y, "field 'mLayoutFoodY'");
    // The scroll view is bound outside both halves because the activity hands it to InterceptImage
    // when sharing; the yesterday container bound after it is what the activity hides in its
    // single-date mode.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollview'");
    target.mScrollview = finder.castView(view, R.id.scrollview, "field 'mScrollview'");
    view = finder.findRequiredView(source, R.id.layout_yesterday, "field 'mLayoutYesterday'");
    target.mLayoutYesterday = finder.castView(view, R.id.layout_yesterday, "field 'mLayoutYesterday'");
  }

  /**
   * Clears all 33 fields set in bind, so code running after unbind sees null rather than stale
   * views; the click listeners set in bind stay on the views and still point at the target.
   */
  @Override public void unbind(T target) {
    target.mImvBack = null;
    target.mTvBack = null;
    target.mImvShare = null;
    target.mTvTitleN = null;
    target.mTvServiceTotalN = null;
    target.mTvServiceAvgTimeN = null;
    target.mTvServiceTimeoutTotalN = null;
    target.mTvServiceTimeoutInfoN = null;
    target.mTvPositiveTotalN = null;
    target.mTvNegativeTotalN = null;
    target.mTvNegativeInfoN = null;
    target.mLayoutAssessReportN = null;
    target.mTvFoodTotalN = null;
    target.mTvFoodTimeoutTotalN = null;
    target.mTvFoodTimeoutInfoN = null;
    target.mTvFoodAvgTimeN = null;
    target.mLayoutFoodN = null;
    target.mTvTitleY = null;
    target.mTvServiceTotalY = null;
    target.mTvServiceAvgTimeY = null;
    target.mTvServiceTimeoutTotalY = null;
    target.mTvServiceTimeoutInfoY = null;
    target.mTvPositiveTotalY = null;
    target.mTvNegativeTotalY = null;
    target.mTvNegativeInfoY = null;
    target.mLayoutAssessReportY = null;
    target.mTvFoodTotalY = null;
    target.mTvFoodTimeoutTotalY = null;
    target.mTvFoodTimeoutInfoY = null;
    target.mTvFoodAvgTimeY = null;
    target.mLayoutFoodY = null;
    target.mScrollview = null;
    target.mLayoutYesterday = null;
  }
}
