/*
 * Wires PageReportFragment's widget fields and click handlers to the views of its inflated layout,
 * and clears them again. bind looks up each view by resource id in source, casts it to the field's
 * declared type and stores it on the target. Eleven of the views also get a listener that forwards
 * clicks to the target's single onClick(View), which then branches on the view id. unbind only
 * nulls the fields; it touches neither the listeners nor the view tree.
 */
package com.renremex.catering.ui.talk.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

/**
 * description : 门店实况数据
 */

public class PageReportFragment$$ViewBinder<T extends PageReportFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view the fragment passes to ButterKnife.bind. Lookups run in a fixed
     * order, and the first required view that is missing or of the wrong type ends the method with
     * an exception from the finder carrying the quoted description. Fields assigned before that
     * point stay set and later ones stay null, so a layout change must keep every id listed here.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference serves every lookup and is overwritten by each one. A listener
        // must therefore be attached right after its own lookup, before the next findRequiredView
        // replaces the view.
        View view;
        // The quoted description only feeds the error message. It names the field, and for
        // clickable views also the method, that needed this id.
        view = (View) finder.findRequiredView(source, R.id.tv_report_today, "field \'mTvReportToday\'");
        target.mTvReportToday = (TextView) finder.castView(view, R.id.tv_report_today, "field \'mTvReportToday\'");
        // Descriptions that mention method 'onClick' mark views that both fill a field and receive
        // a click listener in the very next statement.
        view = (View) finder.findRequiredView(source, R.id.bt_today_send, "field \'mBtTodaySend\' and method \'onClick\'");
        target.mBtTodaySend = (Button) finder.castView(view, R.id.bt_today_send, "field \'mBtTodaySend\'");
        // DebouncingOnClickListener drops further clicks until the main thread has moved past the
        // first one. A fast double tap on the send button therefore opens one confirmation dialog,
        // not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // p1 is the clicked view. target.onClick switches on its id, so all eleven listeners
            // share one entry point.
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        // The plain count and average-time rows get no listener; the fragment only writes text
        // into them and toggles their visibility.
        view = (View) finder.findRequiredView(source, R.id.tv_today_service_count, "field \'mTvTodayServiceCount\'");
        target.mTvTodayServiceCount = (TextView) finder.castView(view, R.id.tv_today_service_count, "field \'mTvTodayServiceCount\'");
        view = (View) finder.findRequiredView(source, R.id.tv_today_service_avg_time, "field \'mTvTodayServiceAvgTime\'");
        target.mTvTodayServiceAvgTime = (TextView) finder.castView(view, R.id.tv_today_service_avg_time, "field \'mTvTodayServiceAvgTime\'");
        view = (View) finder.findRequiredView(source, R.id.tv_today_service_timeout_count, "field \'mTvTodayServiceTimeoutCount\'");
        target.mTvTodayServiceTimeoutCount = (TextView) finder.castView(view, R.id.tv_today_service_timeout_count, "field \'mTvTodayServiceTimeoutCount\'");
        // The '_info' text views are clickable as well. In the fragment they hand the matching day
        // report to CurrentReport and open a detail screen.
        view = (View) finder.findRequiredView(source, R.id.tv_today_service_timeout_info, "field \'mTvTodayServiceTimeoutInfo\' and method \'onClick\'");
        target.mTvTodayServiceTimeoutInfo = (TextView) finder.castView(view, R.id.tv_today_service_timeout_info, "field \'mTvTodayServiceTimeoutInfo\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_today_positive, "field \'mTvTodayPositive\'");
        target.mTvTodayPositive = (TextView) finder.castView(view, R.id.tv_today_positive, "field \'mTvTodayPositive\'");
        view = (View) finder.findRequiredView(source, R.id.tv_today_negative, "field \'mTvTodayNegative\'");
        target.mTvTodayNegative = (TextView) finder.castView(view, R.id.tv_today_negative, "field \'mTvTodayNegative\'");
        view = (View) finder.findRequiredView(source, R.id.tv_today_negative_info, "field \'mTvTodayNegativeInfo\' and method \'onClick\'");
        target.mTvTodayNegativeInfo = (TextView) finder.castView(view, R.id.tv_today_negative_info, "field \'mTvTodayNegativeInfo\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        // The food rows are bound even when the store has food timing switched off, because the
        // fragment hides them instead of leaving them unbound.
        view = (View) finder.findRequiredView(source, R.id.tv_today_food_count, "field \'mTvTodayFoodCount\'");
        target.mTvTodayFoodCount = (TextView) finder.castView(view, R.id.tv_today_food_count, "field \'mTvTodayFoodCount\'");
        view = (View) finder.findRequiredView(source, R.id.tv_today_food_timeout_count, "field \'mTvTodayFoodTimeoutCount\'");
        target.mTvTodayFoodTimeoutCount = (TextView) finder.castView(view, R.id.tv_today_food_timeout_count, "field \'mTvTodayFoodTimeoutCount\'");
        view = (View) finder.findRequiredView(source, R.id.tv_today_food_timeout_info, "field \'mTvTodayFoodTimeoutInfo\' and method \'onClick\'");
        target.mTvTodayFoodTimeoutInfo = (TextView) finder.castView(view, R.id.tv_today_food_timeout_info, "field \'mTvTodayFoodTimeoutInfo\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_today_food_avg_time, "field \'mTvTodayFoodAvgTime\'");
        target.mTvTodayFoodAvgTime = (TextView) finder.castView(view, R.id.tv_today_food_avg_time, "field \'mTvTodayFoodAvgTime\'");
        // Yesterday's block mirrors today's id for id, with the same mix of plain and clickable
        // views. This includes its own send button, which broadcasts yesterday's figures.
        view = (View) finder.findRequiredView(source, R.id.tv_report_yesterday, "field \'mTvReportYesterday\'");
        target.mTvReportYesterday = (TextView) finder.castView(view, R.id.tv_report_yesterday, "field \'mTvReportYesterday\'");
        view = (View) finder.findRequiredView(source, R.id.bt_yesterday_send, "field \'mBtYesterdaySend\' and method \'onClick\'");
        target.mBtYesterdaySend = (Button) finder.castView(view, R.id.bt_yesterday_send, "field \'mBtYesterdaySend\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_yesterday_service_count, "field \'mTvYesterdayServiceCount\'");
        target.mTvYesterdayServiceCount = (TextView) finder.castView(view, R.id.tv_yesterday_service_count, "field \'mTvYesterdayServiceCount\'");
        view = (View) finder.findRequiredView(source, R.id.tv_yesterday_service_avg_time, "field \'mTvYesterdayServiceAvgTime\'");
        target.mTvYesterdayServiceAvgTime = (TextView) finder.castView(view, R.id.tv_yesterday_service_avg_time, "field \'mTvYesterdayServiceAvgTime\'");
        view = (View) finder.findRequiredView(source, R.id.tv_yesterday_service_timeout_count, "field \'mTvYesterdayServiceTimeoutCount\'");
        target.mTvYesterdayServiceTimeoutCount = (TextView) finder.castView(view, R.id.tv_yesterday_service_timeout_count, "field \'mTvYesterdayServiceTimeoutCount\'");
        view = (View) finder.findRequiredView(source, R.id.tv_yesterday_service_timeout_info, "field \'mTvYesterdayServiceTimeoutInfo\' and method \'onClick\'");
        target.mTvYesterdayServiceTimeoutInfo = (TextView) finder.castView(view, R.id.tv_yesterday_service_timeout_info, "field \'mTvYesterdayServiceTimeoutInfo\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_yesterday_positive, "field \'mTvYesterdayPositive\'");
        target.mTvYesterdayPositive = (TextView) finder.castView(view, R.id.tv_yesterday_positive, "field \'mTvYesterdayPositive\'");
        view = (View) finder.findRequiredView(source, R.id.tv_yesterday_negative, "field \'mTvYesterdayNegative\'");
        target.mTvYesterdayNegative = (TextView) finder.castView(view, R.id.tv_yesterday_negative, "field \'mTvYesterdayNegative\'");
        view = (View) finder.findRequiredView(source, R.id.tv_yesterday_negative_info, "field \'mTvYesterdayNegativeInfo\' and method \'onClick\'");
        target.mTvYesterdayNegativeInfo = (TextView) finder.castView(view, R.id.tv_yesterday_negative_info, "field \'mTvYesterdayNegativeInfo\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_yesterday_food_count, "field \'mTvYesterdayFoodCount\'");
        target.mTvYesterdayFoodCount = (TextView) finder.castView(view, R.id.tv_yesterday_food_count, "field \'mTvYesterdayFoodCount\'");
        view = (View) finder.findRequiredView(source, R.id.tv_yesterday_food_timeout_count, "field \'mTvYesterdayFoodTimeoutCount\'");
        target.mTvYesterdayFoodTimeoutCount = (TextView) finder.castView(view, R.id.tv_yesterday_food_timeout_count, "field \'mTvYesterdayFoodTimeoutCount\'");
        view = (View) finder.findRequiredView(source, R.id.tv_yesterday_food_timeout_info, "field \'mTvYesterdayFoodTimeoutInfo\' and method \'onClick\'");
        target.mTvYesterdayFoodTimeoutInfo = (TextView) finder.castView(view, R.id.tv_yesterday_food_timeout_info, "field \'mTvYesterdayFoodTimeoutInfo\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_yesterday_food_avg_time, "field \'mTvYesterdayFoodAvgTime\'");
        target.mTvYesterdayFoodAvgTime = (TextView) finder.castView(view, R.id.tv_yesterday_food_avg_time, "field \'mTvYesterdayFoodAvgTime\'");
        // The three report buttons open the week, month and custom report screens. Each is
        // launched with the fragment's current store id.
        view = (View) finder.findRequiredView(source, R.id.bt_week_report, "field \'mBtWeekReport\' and method \'onClick\'");
        target.mBtWeekReport = (Button) finder.castView(view, R.id.bt_week_report, "field \'mBtWeekReport\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_month_report, "field \'mBtMonthReport\' and method \'onClick\'");
        target.mBtMonthReport = (Button) finder.castView(view, R.id.bt_month_report, "field \'mBtMonthReport\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_more_report, "field \'mBtMoreReport\' and method \'onClick\'");
        target.mBtMoreReport = (Button) finder.castView(view, R.id.bt_more_report, "field \'mBtMoreReport\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        // The two assess containers are bound last and get no listener. The fragment only shows or
        // hides them depending on the store's device type.
        view = (View) finder.findRequiredView(source, R.id.layout_today_assess_report, "field \'mLayoutTodayAssess\'");
        target.mLayoutTodayAssess = (LinearLayout) finder.castView(view, R.id.layout_today_assess_report, "field \'mLayoutTodayAssess\'");
        view = (View) finder.findRequiredView(source, R.id.layout_yesterday_assess_report, "field \'mLayoutYesterdayAssess\'");
        target.mLayoutYesterdayAssess = (LinearLayout) finder.castView(view, R.id.layout_yesterday_assess_report, "field \'mLayoutYesterdayAssess\'");
    }

    /**
     * Nulls all thirty-one fields that bind assigned, so the fragment stops pointing at the old
     * view hierarchy. The listeners stay on the views themselves, and any later read of these
     * fields in the fragment gets null.
     */
    public void unbind(T target) {
        target.mTvReportToday = null;
        target.mBtTodaySend = null;
        target.mTvTodayServiceCount = null;
        target.mTvTodayServiceAvgTime = null;
        target.mTvTodayServiceTimeoutCount = null;
        target.mTvTodayServiceTimeoutInfo = null;
        target.mTvTodayPositive = null;
        target.mTvTodayNegative = null;
        target.mTvTodayNegativeInfo = null;
        target.mTvTodayFoodCount = null;
        target.mTvTodayFoodTimeoutCount = null;
        target.mTvTodayFoodTimeoutInfo = null;
        target.mTvTodayFoodAvgTime = null;
        target.mTvReportYesterday = null;
        target.mBtYesterdaySend = null;
        target.mTvYesterdayServiceCount = null;
        target.mTvYesterdayServiceAvgTime = null;
        target.mTvYesterdayServiceTimeoutCount = null;
        target.mTvYesterdayServiceTimeoutInfo = null;
        target.mTvYesterdayPositive = null;
        target.mTvYesterdayNegative = null;
        target.mTvYesterdayNegativeInfo = null;
        target.mTvYesterdayFoodCount = null;
        target.mTvYesterdayFoodTimeoutCount = null;
        target.mTvYesterdayFoodTimeoutInfo = null;
        target.mTvYesterdayFoodAvgTime = null;
        target.mBtWeekReport = null;
        target.mBtMonthReport = null;
        target.mBtMoreReport = null;
        target.mLayoutTodayAssess = null;
        target.mLayoutYesterdayAssess = null;
    }
}
