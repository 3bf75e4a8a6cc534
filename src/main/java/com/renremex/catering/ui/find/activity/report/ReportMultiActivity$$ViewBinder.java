/*
 * Looks up a set of text, image, layout, scroll and chart views by resource id, stores them into
 * fields of the activity passed in as target, and sends taps on many of those views to the
 * activity's single onViewClicked method. bind must run once the target's views can be found
 * through the finder, because every lookup is required: a missing id or a widget of the wrong
 * class stops binding with an exception that names the field or method involved. All the click
 * listeners are debounced through state that the library shares across listeners, so quick taps on
 * different views collapse into one call. unbind afterwards clears the stored view references on
 * the target, and the binder keeps no state of its own between the two calls.
 */
package com.renremex.catering.ui.find.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.scrollview.ObservableScrollView;

import lecho.lib.hellocharts.view.BubbleChartView;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Works for ReportMultiActivity or any subclass, since T is bounded by it. The fields written
 * directly on target must be reachable from this package, so none of them can be private on the
 * activity.
 */
public class ReportMultiActivity$$ViewBinder<T extends ReportMultiActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes source to finder, and the finder decides where to search. target is final
     * because every anonymous listener below captures it and calls it long after bind returns.
     * Steps run strictly top to bottom, so if one lookup or cast throws, the fields and listeners
     * before it are already set and the ones after it are not.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Holds the looked-up view only for entries that need both a field and a listener. It is
        // reassigned for each such entry, so each listener has to be attached before the next
        // reassignment, and the code does this by placing setOnClickListener right after the cast.
        View view;
        // findRequiredView does not return null. If the id is absent it throws an
        // IllegalStateException that carries this description, which is why the string names both
        // the field and the handler that depend on the view.
        view = (View) finder.findRequiredView(source, R.id.imv_top_back, "field 'mImvTopBack' and method 'onViewClicked'");
        // castView casts the found view to the field's declared type and reports a mismatch using
        // the description. If the layout puts a different widget under imv_top_back, binding fails
        // here, so a widget type has to change in the layout, the field and this cast together.
        target.mImvTopBack = (ImageView) finder.castView(view, R.id.imv_top_back, "field 'mImvTopBack'");
        // DebouncingOnClickListener keeps one enabled flag shared by all its instances. A click
        // clears the flag and posts a task to the main thread that sets it again, so tapping
        // imv_top_back and then imv_share before that task runs gives one onViewClicked call, not
        // two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // This listener and every other one in bind forward to the same handler with the
                // clicked view. Nothing else tells the sources apart, so the handler has to
                // distinguish the back image, the back text, imv_share and the help and info views
                // from v alone.
                target.onViewClicked(v);
            }
        });
        // The text beside the back image is a second, separate tap target wired to the same
        // handler. Both ids must exist in the layout, because removing either one makes bind throw
        // instead of quietly skipping it.
        view = (View) finder.findRequiredView(source, R.id.tv_top_back, "field 'mTvTopBack' and method 'onViewClicked'");
        target.mTvTopBack = (TextView) finder.castView(view, R.id.tv_top_back, "field 'mTvTopBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // imv_share follows the same three steps: look it up, cast it into its field, then attach
        // the debounced listener to the view object that view still holds from the lookup.
        view = (View) finder.findRequiredView(source, R.id.imv_share, "field 'mImvShare' and method 'onViewClicked'");
        target.mImvShare = (ImageView) finder.castView(view, R.id.imv_share, "field 'mImvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A field with no click handler skips the temporary and nests the lookup inside castView.
        // The id goes in twice because castView takes it as well, so that a failed cast can say
        // which resource id held the wrong widget.
        target.mTvReportTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_report_time, "field 'mTvReportTime'"), R.id.tv_report_time, "field 'mTvReportTime'");
        // The help image for the service data section is both stored as mIvHelp and clickable. The
        // help images for the other sections, further down, only get listeners and no field, so
        // the activity has no reference it could use to change them.
        view = (View) finder.findRequiredView(source, R.id.imv_help_service_data, "field 'mIvHelp' and method 'onViewClicked'");
        target.mIvHelp = (ImageView) finder.castView(view, R.id.imv_help_service_data, "field 'mIvHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The service count and timeout count views are plain text fields. Binding only makes
        // these references valid and sets no text, so until the activity writes to them they show
        // whatever the layout declares.
        target.mTvServiceTimes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_servicetimes, "field 'mTvServiceTimes'"), R.id.tv_multi_report_servicetimes, "field 'mTvServiceTimes'");
        target.mTvServiceTimeoutTimes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_noservicetimes, "field 'mTvServiceTimeoutTimes'"), R.id.tv_multi_report_noservicetimes, "field 'mTvServiceTimeoutTimes'");
        // Each view whose id ends in _info is clickable and also kept as a field, so the activity
        // can change its text and react to a tap on it. The value it sits beside,
        // mTvServiceTimeoutProportion, is bound next without a listener, so taps on the number
        // itself reach no handler here.
        view = (View) finder.findRequiredView(source, R.id.tv_multi_report_noserviceproportion_info, "field 'mTvServiceTimeoutProportionInfo' and method 'onViewClicked'");
        target.mTvServiceTimeoutProportionInfo = (TextView) finder.castView(view, R.id.tv_multi_report_noserviceproportion_info, "field 'mTvServiceTimeoutProportionInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvServiceTimeoutProportion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_noserviceproportion, "field 'mTvServiceTimeoutProportion'"), R.id.tv_multi_report_noserviceproportion, "field 'mTvServiceTimeoutProportion'");
        // Chart fields are cast to a specific hellocharts class, and the layout must match it per
        // id. For example, chart_noservice_proportion must be a ColumnChartView, while
        // chart_timeout_per two lines below must be a PieChartView. Swapping the two in the layout
        // fails at the first of them.
        target.mChartServiceTimeoutProportion = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_noservice_proportion, "field 'mChartServiceTimeoutProportion'"), R.id.chart_noservice_proportion, "field 'mChartServiceTimeoutProportion'");
        target.mTvTimeoutDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_timeout_detail, "field 'mTvTimeoutDetail'"), R.id.tv_timeout_detail, "field 'mTvTimeoutDetail'");
        target.mChartTimeoutPer = (PieChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_timeout_per, "field 'mChartTimeoutPer'"), R.id.chart_timeout_per, "field 'mChartTimeoutPer'");
        // The average service time text and its two column charts are one group, one chart under
        // chart_responsetime and one under chart_responsetime_of_table. Each needs its own id,
        // because two fields bound to the same id would hold the same view.
        target.mTvAvgServiceTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multireport_responsetime, "field 'mTvAvgServiceTime'"), R.id.tv_multireport_responsetime, "field 'mTvAvgServiceTime'");
        target.mChartServiceTime = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_responsetime, "field 'mChartServiceTime'"), R.id.chart_responsetime, "field 'mChartServiceTime'");
        target.mChartResponsetimeOfTable = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_responsetime_of_table, "field 'mChartResponsetimeOfTable'"), R.id.chart_responsetime_of_table, "field 'mChartResponsetimeOfTable'");
        target.mTvAssessReport = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_assess_report, "field 'mTvAssessReport'"), R.id.tv_assess_report, "field 'mTvAssessReport'");
        target.mTvPraiseTimes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_praisetimes, "field 'mTvPraiseTimes'"), R.id.tv_multi_report_praisetimes, "field 'mTvPraiseTimes'");
        target.mTvBadTimes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_badtimes, "field 'mTvBadTimes'"), R.id.tv_multi_report_badtimes, "field 'mTvBadTimes'");
        // The bad proportion info text is handled the same way as the timeout proportion info
        // above. It is both a field and a tap target, while its value view, mTvBadportion, is
        // bound right after as a field only.
        view = (View) finder.findRequiredView(source, R.id.tv_multi_report_badproportion_info, "field 'mTvBadproportionInfo' and method 'onViewClicked'");
        target.mTvBadproportionInfo = (TextView) finder.castView(view, R.id.tv_multi_report_badproportion_info, "field 'mTvBadproportionInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvBadportion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_badportion, "field 'mTvBadportion'"), R.id.tv_multi_report_badportion, "field 'mTvBadportion'");
        // chart_pos_and_neg_evaluate is a column chart. chart_negative_trend just below is the
        // only LineChartView in this binding and chart_bubblechart the only BubbleChartView, so
        // either of those two would need its field type and cast changed together to become
        // another chart type.
        target.mChartPosAndNegEvaluate = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_pos_and_neg_evaluate, "field 'mChartPosAndNegEvaluate'"), R.id.chart_pos_and_neg_evaluate, "field 'mChartPosAndNegEvaluate'");
        target.mTvNegativeReport = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_negative_report, "field 'mTvNegativeReport'"), R.id.tv_negative_report, "field 'mTvNegativeReport'");
        target.mChartNegativeTrend = (LineChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_negative_trend, "field 'mChartNegativeTrend'"), R.id.chart_negative_trend, "field 'mChartNegativeTrend'");
        target.mTvNegativeDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_negative_detail, "field 'mTvNegativeDetail'"), R.id.tv_negative_detail, "field 'mTvNegativeDetail'");
        target.mChartNegativePer = (PieChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_negative_per, "field 'mChartNegativePer'"), R.id.chart_negative_per, "field 'mChartNegativePer'");
        target.mChartBubblechart = (BubbleChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_bubblechart, "field 'mChartBubblechart'"), R.id.chart_bubblechart, "field 'mChartBubblechart'");
        target.mTvFoodTimes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_food_times, "field 'mTvFoodTimes'"), R.id.tv_multi_report_food_times, "field 'mTvFoodTimes'");
        target.mTvFoodTimeout = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_food_timeout, "field 'mTvFoodTimeout'"), R.id.tv_multi_report_food_timeout, "field 'mTvFoodTimeout'");
        // The food timeout info text is again both stored and clickable. Between its lookup and
        // the next reassignment of view, the listener is attached to this view, not to
        // mTvFoodTimeout bound just above.
        view = (View) finder.findRequiredView(source, R.id.tv_multi_report_food_timeout_info, "field 'mTvFoodTimeoutInfo' and method 'onViewClicked'");
        target.mTvFoodTimeoutInfo = (TextView) finder.castView(view, R.id.tv_multi_report_food_timeout_info, "field 'mTvFoodTimeoutInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvFoodTimeoutPer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_food_timeout_per, "field 'mTvFoodTimeoutPer'"), R.id.tv_multi_report_food_timeout_per, "field 'mTvFoodTimeoutPer'");
        target.mChartFoodTimesAndTimeout = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_food_times_and_timeout, "field 'mChartFoodTimesAndTimeout'"), R.id.chart_food_times_and_timeout, "field 'mChartFoodTimesAndTimeout'");
        target.mTvFoodTimeoutDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_food_timeout_detail, "field 'mTvFoodTimeoutDetail'"), R.id.tv_food_timeout_detail, "field 'mTvFoodTimeoutDetail'");
        target.mChartFoodTimeoutPer = (PieChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_food_timeout_per, "field 'mChartFoodTimeoutPer'"), R.id.chart_food_timeout_per, "field 'mChartFoodTimeoutPer'");
        target.mTvAvgFoodtimeNotTimeout = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_not_timeout, "field 'mTvAvgFoodtimeNotTimeout'"), R.id.tv_multi_report_avg_foodtime_not_timeout, "field 'mTvAvgFoodtimeNotTimeout'");
        // Each food time figure has a value text bound as a field only and an info text bound with
        // a listener. Here the info view for the average that excludes timeouts is handled. The
        // average that includes everything, mTvAvgFoodtime, follows with its own info view.
        view = (View) finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_not_timeout_info, "field 'mTvAvgFoodtimeNotTimeoutInfo' and method 'onViewClicked'");
        target.mTvAvgFoodtimeNotTimeoutInfo = (TextView) finder.castView(view, R.id.tv_multi_report_avg_foodtime_not_timeout_info, "field 'mTvAvgFoodtimeNotTimeoutInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvAvgFoodtime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime, "field 'mTvAvgFoodtime'"), R.id.tv_multi_report_avg_foodtime, "field 'mTvAvgFoodtime'");
        view = (View) finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_info, "field 'mTvAvgFoodtimeInfo' and method 'onViewClicked'");
        target.mTvAvgFoodtimeInfo = (TextView) finder.castView(view, R.id.tv_multi_report_avg_foodtime_info, "field 'mTvAvgFoodtimeInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mChartAvgFoodtime, the column chart bound between the overall average and the per table
        // average, is a field only. Charts in this binding get no click listener, so a tap on a
        // chart reaches the handler only if the activity attaches a listener itself.
        target.mChartAvgFoodtime = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_avg_foodtime, "field 'mChartAvgFoodtime'"), R.id.chart_avg_foodtime, "field 'mChartAvgFoodtime'");
        target.mTvAvgFoodtimeOfTable = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_of_table, "field 'mTvAvgFoodtimeOfTable'"), R.id.tv_multi_report_avg_foodtime_of_table, "field 'mTvAvgFoodtimeOfTable'");
        // The per table average info text repeats the store-and-listen pattern. Its chart,
        // mChartAvgFoodtimeOfTable, is bound right after the listener, so the order of field and
        // listener here does not affect which view gets the listener.
        view = (View) finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_of_table_info, "field 'mTvAvgFoodtimeOfTableInfo' and method 'onViewClicked'");
        target.mTvAvgFoodtimeOfTableInfo = (TextView) finder.castView(view, R.id.tv_multi_report_avg_foodtime_of_table_info, "field 'mTvAvgFoodtimeOfTableInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mChartAvgFoodtimeOfTable = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_avg_foodtime_of_table, "field 'mChartAvgFoodtimeOfTable'"), R.id.chart_avg_foodtime_of_table, "field 'mChartAvgFoodtimeOfTable'");
        target.mTvAvgFoodtimeOfItem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_of_item, "field 'mTvAvgFoodtimeOfItem'"), R.id.tv_multi_report_avg_foodtime_of_item, "field 'mTvAvgFoodtimeOfItem'");
        // The per item average and the region per item average are two parallel sets of value
        // text, info text and chart. Each info text gets its own listener, and the two charts are
        // bound together after both sets.
        view = (View) finder.findRequiredView(source, R.id.tv_multi_report_avg_foodtime_of_item_info, "field 'mTvAvgFoodtimeOfItemInfo' and method 'onViewClicked'");
        target.mTvAvgFoodtimeOfItemInfo = (TextView) finder.castView(view, R.id.tv_multi_report_avg_foodtime_of_item_info, "field 'mTvAvgFoodtimeOfItemInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRegionAvgFoodtimeOfItem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_report_region_avg_foodtime_of_item, "field 'mTvRegionAvgFoodtimeOfItem'"), R.id.tv_multi_report_region_avg_foodtime_of_item, "field 'mTvRegionAvgFoodtimeOfItem'");
        view = (View) finder.findRequiredView(source, R.id.tv_multi_report_region_avg_foodtime_of_item_info, "field 'mTvRegionAvgFoodtimeOfItemInfo' and method 'onViewClicked'");
        target.mTvRegionAvgFoodtimeOfItemInfo = (TextView) finder.castView(view, R.id.tv_multi_report_region_avg_foodtime_of_item_info, "field 'mTvRegionAvgFoodtimeOfItemInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mChartAvgFoodtimeOfItem = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_avg_foodtime_of_item, "field 'mChartAvgFoodtimeOfItem'"), R.id.chart_avg_foodtime_of_item, "field 'mChartAvgFoodtimeOfItem'");
        target.mChartRegionAvgFoodtimeOfItem = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_region_avg_foodtime_of_item, "field 'mChartRegionAvgFoodtimeOfItem'"), R.id.chart_region_avg_foodtime_of_item, "field 'mChartRegionAvgFoodtimeOfItem'");
        // ObservableScrollView comes from this app's common widget package, not from the platform.
        // The layout must declare that class, or a subclass, under scrollview_multireport, or the
        // cast fails even if a plain ScrollView is there.
        target.mScrollviewMultireport = (ObservableScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollview_multireport, "field 'mScrollviewMultireport'"), R.id.scrollview_multireport, "field 'mScrollviewMultireport'");
        // multireport_main is cast to LinearLayout, so the view with that id must be a
        // LinearLayout or a subclass of it.
        target.mMultireportMain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.multireport_main, "field 'mMultireportMain'"), R.id.multireport_main, "field 'mMultireportMain'");
        // The two food speed title texts are fields only. They give the activity handles to the
        // common and region section titles, separate from the value texts bound earlier.
        target.mTvCommonFoodSpeedTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_common_food_speed_title, "field 'mTvCommonFoodSpeedTitle'"), R.id.tv_common_food_speed_title, "field 'mTvCommonFoodSpeedTitle'");
        target.mTvRegionFoodSpeedTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_region_food_speed_title, "field 'mTvRegionFoodSpeedTitle'"), R.id.tv_region_food_speed_title, "field 'mTvRegionFoodSpeedTitle'");
        // From here to the end of the field bindings, most entries are LinearLayout containers,
        // one per report section, such as assessment, service data, comments, food and dishes.
        // They give the activity a handle on a whole section's container rather than only its
        // parts. Each id must be a LinearLayout or subclass in the layout.
        target.mLayoutAssessReport = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_assess_report, "field 'mLayoutAssessReport'"), R.id.layout_assess_report, "field 'mLayoutAssessReport'");
        // The evaluation total and average texts sit inside the assessment part of the layout but
        // are bound as separate fields, so they can be updated without going through
        // mLayoutAssessReport.
        target.mTvEvaluateTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_evaluate_level_total, "field 'mTvEvaluateTotal'"), R.id.tv_multi_evaluate_level_total, "field 'mTvEvaluateTotal'");
        target.mTvAvgEvaluate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_multi_avg_evaluate_level, "field 'mTvAvgEvaluate'"), R.id.tv_multi_avg_evaluate_level, "field 'mTvAvgEvaluate'");
        target.mChartEvaluateLevel = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_evaluate_level, "field 'mChartEvaluateLevel'"), R.id.chart_evaluate_level, "field 'mChartEvaluateLevel'");
        // The urged dishes, out of stock and dishes optimize charts are column charts bound
        // together before their section containers. Their help images are wired near the end of
        // bind.
        target.mChartUrgedDishes = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_urged_dishes, "field 'mChartUrgedDishes'"), R.id.chart_urged_dishes, "field 'mChartUrgedDishes'");
        target.mChartOutOfStock = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_out_of_stock, "field 'mChartOutOfStock'"), R.id.chart_out_of_stock, "field 'mChartOutOfStock'");
        target.mChartDishesOptimize = (ColumnChartView) finder.castView((View) finder.findRequiredView(source, R.id.chart_dishes_optimize, "field 'mChartDishesOptimize'"), R.id.chart_dishes_optimize, "field 'mChartDishesOptimize'");
        // Service section containers, first the whole data block, then timeout data, then average
        // time by date and by device, each bound by its own id with no listener.
        target.mLayoutServiceData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_service_data, "field 'mLayoutServiceData'"), R.id.layout_service_data, "field 'mLayoutServiceData'");
        target.mLayoutServiceTimeoutData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_service_timeout_data, "field 'mLayoutServiceTimeoutData'"), R.id.layout_service_timeout_data, "field 'mLayoutServiceTimeoutData'");
        target.mLayoutAvgServiceTimeByDate = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_avg_service_time_by_date, "field 'mLayoutAvgServiceTimeByDate'"), R.id.layout_avg_service_time_by_date, "field 'mLayoutAvgServiceTimeByDate'");
        target.mLayoutAvgServiceTimeByDevice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_avg_service_time_by_device, "field 'mLayoutAvgServiceTimeByDevice'"), R.id.layout_avg_service_time_by_device, "field 'mLayoutAvgServiceTimeByDevice'");
        target.mLayoutEvaluateLevelReport = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_evaluate_level_report, "field 'mLayoutEvaluateLevelReport'"), R.id.layout_evaluate_level_report, "field 'mLayoutEvaluateLevelReport'");
        // The comment level, comment data and negative distribution containers are fields only.
        // Their help images, imv_help_evaluate_level, imv_help_evaluate_data and
        // imv_help_negative_distribution, get listeners later without fields.
        target.mLayoutCommentLevel = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_comment_level, "field 'mLayoutCommentLevel'"), R.id.layout_comment_level, "field 'mLayoutCommentLevel'");
        target.mLayoutCommentData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_comment_data, "field 'mLayoutCommentData'"), R.id.layout_comment_data, "field 'mLayoutCommentData'");
        target.mLayoutNegativeDistribution = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_negative_distribution, "field 'mLayoutNegativeDistribution'"), R.id.layout_negative_distribution, "field 'mLayoutNegativeDistribution'");
        // Food section containers follow the same pattern as the service ones, plus the two
        // numbered food speed blocks and the overall food report container.
        target.mLayoutFoodData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_food_data, "field 'mLayoutFoodData'"), R.id.layout_food_data, "field 'mLayoutFoodData'");
        target.mLayoutFoodTimeoutData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_food_timeout_data, "field 'mLayoutFoodTimeoutData'"), R.id.layout_food_timeout_data, "field 'mLayoutFoodTimeoutData'");
        target.mLayoutAvgFoodTimeByDate = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_avg_food_time_by_date, "field 'mLayoutAvgFoodTimeByDate'"), R.id.layout_avg_food_time_by_date, "field 'mLayoutAvgFoodTimeByDate'");
        target.mLayoutAvgFoodTimeByDevice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_avg_food_time_by_device, "field 'mLayoutAvgFoodTimeByDevice'"), R.id.layout_avg_food_time_by_device, "field 'mLayoutAvgFoodTimeByDevice'");
        target.mLayoutFoodSpeed1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_food_speed1, "field 'mLayoutFoodSpeed1'"), R.id.layout_food_speed1, "field 'mLayoutFoodSpeed1'");
        target.mLayoutFoodSpeed2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_food_speed2, "field 'mLayoutFoodSpeed2'"), R.id.layout_food_speed2, "field 'mLayoutFoodSpeed2'");
        target.mLayoutFoodReport = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_food_report, "field 'mLayoutFoodReport'"), R.id.layout_food_report, "field 'mLayoutFoodReport'");
        target.mLayoutUrgeDishesData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_urge_dishes_data, "field 'mLayoutUrgeDishesData'"), R.id.layout_urge_dishes_data, "field 'mLayoutUrgeDishesData'");
        target.mLayoutOutOfStock = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_out_of_stock, "field 'mLayoutOutOfStock'"), R.id.layout_out_of_stock, "field 'mLayoutOutOfStock'");
        target.mLayoutDishesOptimize = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_dishes_optimize, "field 'mLayoutDishesOptimize'"), R.id.layout_dishes_optimize, "field 'mLayoutDishesOptimize'");
        // The dishes optimize total and its two level texts are the last field bindings.
        // Everything after them in bind only attaches listeners.
        target.mTvDishesOptimizeTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dishes_optimize_total, "field 'mTvDishesOptimizeTotal'"), R.id.tv_dishes_optimize_total, "field 'mTvDishesOptimizeTotal'");
        target.mTvDishesOptimizeLevel1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dishes_optimize_level1, "field 'mTvDishesOptimizeLevel1'"), R.id.tv_dishes_optimize_level1, "field 'mTvDishesOptimizeLevel1'");
        target.mTvDishesOptimizeLevel2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dishes_optimize_level2, "field 'mTvDishesOptimizeLevel2'"), R.id.tv_dishes_optimize_level2, "field 'mTvDishesOptimizeLevel2'");
        ((View) finder.findRequiredView(source, R.id.tv_multi_report_urge_info, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // From here on, each view is looked up only to receive a listener and is not kept
            // after setOnClickListener. findRequiredView still throws when the id is absent, so
            // each of these ids is as mandatory as a bound field.
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_multi_report_out_of_stock_info, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_multi_report_dishes_info, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_multi_report_user_info, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // tv_multi_report_user_info has no matching field or chart bound in this method. Its
            // only effect here is to route taps to the shared handler.
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_service_timeout_data, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // Section help images from here down each route to the same handler. Because they
            // share the debounce flag with every other listener, a tap on one help image right
            // after a tap on an info text can be dropped.
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_service_avg_time_by_date, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_service_avg_time_by_table, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_evaluate_level, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_evaluate_data, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_negative_distribution, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_food_data, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_food_timeout_data, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_food_avg_time_by_date, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_food_avg_time_by_table, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_food_speed_1, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // imv_help_food_speed_1 and imv_help_food_speed_2 are distinct ids and separate tap
            // targets. They call the same handler, so the activity can only tell them apart
            // through v.
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_food_speed_2, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_urge_dishes, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_out_of_stock, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.imv_help_dishes_optimize, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // This is the last listener. When bind returns normally, every field above is assigned
            // and every listener attached, which is the state the activity's code can rely on.
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the target's view fields are reset here. The listeners attached in bind are not
     * removed, and each one still holds target, so they keep calling onViewClicked if those views
     * receive clicks.
     */
    public void unbind(T target) {
        // After this runs, any activity code that reads these fields gets null. Code touching
        // views after unbind needs its own check, or must not run.
        target.mImvTopBack = null;
        target.mTvTopBack = null;
        target.mImvShare = null;
        target.mTvReportTime = null;
        target.mIvHelp = null;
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
        // The scroll view and root layout references are cleared in the same way as the rest.
        // unbind changes nothing on the views themselves, such as their text, visibility or
        // charts.
        target.mScrollviewMultireport = null;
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
        // This is the last field cleared. A field added to bind without a matching line here would
        // keep its view referenced from target after unbind.
        target.mTvDishesOptimizeLevel2 = null;
    }
}
