/*
 * Shows a store report for a date range the user picks, split into sections of summary texts and
 * charts. Two date pickers fill the start and end labels. The select button checks the range and
 * fetches the store settings. Their onSuccess sets the timeout thresholds, section visibility and
 * titles, then starts CheckSyncThread on the shared thread pool. That runnable syncs the store's
 * data and queues GetReportThread, which builds a StatisticsMultiReport off the UI thread,
 * publishes it through CurrentReport and posts initReport and the dialog dismissal back to the UI
 * thread; other clicks open detail screens, help pages or share a captured image of the report.
 */
package com.renremex.catering.ui.find.activity.report;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.cache.SyncDataToDB;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.callback.SettingCallback;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.common.share.ShareUtil;
import com.renremex.catering.common.widget.dialog.LoadingDialog;
import com.renremex.catering.common.widget.scrollview.ObservableScrollView;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.ui.common.CommonWebviewActivity;
import com.renremex.catering.ui.find.chart.ColumnChartReport;
import com.renremex.catering.ui.find.chart.LineChartReport;
import com.renremex.catering.ui.find.chart.PieChartReport;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.ui.find.presenter.ReportCustomPresenter;
import com.renremex.catering.ui.find.view.ReportCustomView;
import com.renremex.catering.utils.kit.MathKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.catering.wxapi.InterceptImage;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import lecho.lib.hellocharts.view.BubbleChartView;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义时间段的多数据报告
 */

public class ReportCustomActivity extends AppActivity<ReportCustomPresenter> implements ReportCustomView {
        /**
         * Set to this activity in onCreate and used as the context for dialogs, toasts, detail
         * intents, chart builders and the report query itself.
         */
        private Context mContext;

        /**
         * Read from the REPORT_TYPE extra in handleIntent; it is 0 when the extra is absent.
         */
        private int multiReportType;

        /**
         * Root of every report section. It is hidden in onCreate and shown at the start of
         * initReport. The share case checks its visibility to decide whether a report exists to
         * share.
         */
        @Bind(R.id.layout_report_content)
        LinearLayout mLayoutReportContent;

        /**
         * The share action captures this whole scroll view as one image, so everything laid out
         * inside it, visible or not on screen, goes into the shared picture.
         */
        @Bind(R.id.scrollview_multireport)
        ObservableScrollView mScrollviewMultireport;
        @Bind(R.id.multireport_main)
        LinearLayout mMultireportMain;


        @Bind(R.id.imv_help_service_data)
        ImageView mIvHelp;

        /**
         * initReportShow makes this icon INVISIBLE when no report switch is 1 and VISIBLE when at
         * least one is.
         */
        @Bind(R.id.imv_share)
        ImageView mImvShare;

        /**
         * Drawn in initReport in SERVICE_TIME_AND_TIMEOUT_DATA mode from getCallAndTimeoutData.
         */
        @Bind(R.id.chart_noservice_proportion) // 无人服务占比
        ColumnChartView mChartServiceTimeoutProportion;

        /**
         * Drawn in POS_AND_NEG_DATA mode; the same data also feeds the negative trend line chart.
         */
        @Bind(R.id.chart_pos_and_neg_evaluate) // 好差评次数
        ColumnChartView mChartPosAndNegEvaluate;

        /**
         * Drawn in STACKED_FOOD_TIMEAND_TIMEOUT_DATA mode from getFoodTimesAndFoodTimeoutData.
         */
        @Bind(R.id.chart_food_times_and_timeout) // 计时 超时次数
        ColumnChartView mChartFoodTimesAndTimeout;

        //服务次数
        @Bind(R.id.tv_multi_report_servicetimes)
        TextView mTvServiceTimes;
        // 无人服务总数
        @Bind(R.id.tv_multi_report_noservicetimes)
        TextView mTvServiceTimeoutTimes;
        // 无人服务比例
        @Bind(R.id.tv_multi_report_noserviceproportion)
        TextView mTvServiceTimeoutProportion;
        /**
         * Clicking it opens DetailDataActivity with TYPE_MULTI_TIMEOUT and no date range extras.
         */
        @Bind(R.id.tv_multi_report_noserviceproportion_info)
        TextView mTvServiceTimeoutProportionInfo;

        // 平均服务时长
        @Bind(R.id.tv_multireport_responsetime)
        TextView mTvAvgServiceTime;
        /**
         * Average service time by date, drawn in AVG_SERVICE_TIME_DATA mode.
         */
        @Bind(R.id.chart_responsetime)
        ColumnChartView mChartServiceTime;

        @Bind(R.id.tv_multi_report_praisetimes)
        TextView mTvPraiseTimes;
        @Bind(R.id.tv_multi_report_badtimes)
        TextView mTvBadTimes;
        @Bind(R.id.tv_multi_report_badportion)
        TextView mTvBadportion;
        /**
         * Clicking it opens DetailDataActivity with TYPE_MULTI_NEGATIVE.
         */
        @Bind(R.id.tv_multi_report_badproportion_info)
        TextView mTvBadproportionInfo;


        @Bind(R.id.tv_multi_report_food_times)
        TextView mTvFoodTimes;
        @Bind(R.id.tv_multi_report_food_timeout)
        TextView mTvFoodTimeout;
        /**
         * Shows the timeout percentage exactly as the report returns it, with only a % sign
         * appended.
         */
        @Bind(R.id.tv_multi_report_food_timeout_per)
        TextView mTvFoodTimeoutPer;



        /**
         * Clicking it opens DetailTimeActivity with TYPE_REGION_TIME_OF_ITEM.
         */
        @Bind(R.id.tv_multi_report_region_avg_foodtime_of_item_info)
        TextView mTvRegionAvgFoodtimeOfItemInfo;

        /**
         * Filled from rankRegionList inside its own try block, so a throw there leaves every other
         * chart and text already drawn.
         */
        @Bind(R.id.chart_region_avg_foodtime_of_item)
        ColumnChartView mChartRegionAvgFoodtimeOfItem;

        /**
         * Filled from rankList inside its own try block, so a failure does not stop the region
         * chart or the pie charts that follow.
         */
        @Bind(R.id.chart_avg_foodtime_of_item)
        ColumnChartView mChartAvgFoodtimeOfItem;

        /**
         * Per-table average food time, drawn in STACKED_FOOD_TIME_OF_TABLE_DATA mode.
         */
        @Bind(R.id.chart_avg_foodtime_of_table)
        ColumnChartView mChartAvgFoodtimeOfTable;

        /**
         * Average food time by date, drawn in AVG_FOOD_TIME_DATA mode.
         */
        @Bind(R.id.chart_avg_foodtime)
        ColumnChartView mChartAvgFoodtime;

        @Bind(R.id.chart_bubblechart)
        BubbleChartView mChartBubblechart;


        /**
         * Per-table average service time, drawn in STACKED_SERVICE_TIME_OF_TABLE_DATA mode.
         */
        @Bind(R.id.chart_responsetime_of_table)
        ColumnChartView mChartResponsetimeOfTable;

        @Bind(R.id.layout_evaluate_level_report)
        LinearLayout mLayoutEvaluateLevelReport;
        //总的评星次数
        @Bind(R.id.tv_multi_evaluate_level_total)
        TextView mTvEvaluateTotal;
        //综合评价
        @Bind(R.id.tv_multi_avg_evaluate_level)
        TextView mTvAvgEvaluate;

        // --- 评星分布 柱状图 ---

        @Bind(R.id.chart_evaluate_level)
        ColumnChartView mChartEvaluateLevel;

        // 无人服务超时分布 饼图
        @Bind(R.id.chart_timeout_per)
        PieChartView mChartTimeoutPer;

        /**
         * Back icon and back text share one switch case that finishes the activity.
         */
        @Bind(R.id.imv_top_back)
        ImageView mImvTopBack;
        @Bind(R.id.tv_top_back)
        TextView mTvTopBack;
        /**
         * Holds the chosen start day as yyyy-MM-dd text written by the date picker. bt_select
         * reads it back into startTime.
         */
        @Bind(R.id.tv_start_time)
        TextView mTvStartTime;
        /**
         * Holds the chosen end day in the same yyyy-MM-dd form and is read into endTime by
         * bt_select.
         */
        @Bind(R.id.tv_end_time)
        TextView mTvEndTime;
        /**
         * Starts the whole query chain; see the bt_select case in onViewClicked.
         */
        @Bind(R.id.bt_select)
        Button mBtSelect;

        /**
         * Fed the same getPositiveAndNegativeData result as mChartPosAndNegEvaluate, but drawn as
         * lines by LineChartReport.
         */
        @Bind(R.id.chart_negative_trend)
        LineChartView mChartNegativeTrend;
        /**
         * Pie built only when the negative data array is non-empty.
         */
        @Bind(R.id.chart_negative_per)
        PieChartView mChartNegativePer;

        /**
         * Assigned on a worker thread by GetReportThread and read on the UI thread by initReport.
         * initReport is only posted after the assignment, so it reads the report of the query that
         * posted it.
         */
        private StatisticsMultiReport multiReport = null;
        @Bind(R.id.tv_multi_report_avg_foodtime)
        TextView mTvAvgFoodtime;

        /**
         * Pie built only when the food timeout table array is non-empty.
         */
        @Bind(R.id.chart_food_timeout_per)
        PieChartView mChartFoodTimeoutPer;

        @Bind(R.id.tv_multi_report_avg_foodtime_of_item)
        TextView mTvAvgFoodtimeOfItem;
        @Bind(R.id.tv_multi_report_region_avg_foodtime_of_item)
        TextView mTvRegionAvgFoodtimeOfItem;

        @Bind(R.id.tv_multi_report_avg_foodtime_of_table)
        TextView mTvAvgFoodtimeOfTable;

        @Bind(R.id.tv_multi_report_avg_foodtime_not_timeout)
        TextView mTvAvgFoodtimeNotTimeout;

        @Bind(R.id.tv_multi_report_avg_foodtime_info)
        TextView mTvAvgFoodtimeInfo;
        @Bind(R.id.tv_multi_report_avg_foodtime_of_item_info)
        TextView mTvAvgFoodtimeOfItemInfo;
        @Bind(R.id.tv_multi_report_avg_foodtime_of_table_info)
        TextView mTvAvgFoodtimeOfTableInfo;

        @Bind(R.id.tv_multi_report_avg_foodtime_not_timeout_info)
        TextView mTvAvgFoodtimeNotTimeoutInfo;

        @Bind(R.id.tv_multi_report_food_timeout_info)
        TextView mTvFoodTimeoutInfo;


        /**
         * Built with the urged dishes list and the series label 催菜次数 instead of a mode constant.
         */
        @Bind(R.id.chart_urged_dishes)
        ColumnChartView mChartUrgedDishes;
        /**
         * Built with the out of stock list and the series label 沽清次数.
         */
        @Bind(R.id.chart_out_of_stock)
        ColumnChartView mChartOutOfStock;
        /**
         * Built from the full dishes optimize list plus the two tag lists whose sizes are shown in
         * the level labels.
         */
        @Bind(R.id.chart_dishes_optimize)
        ColumnChartView mChartDishesOptimize;
        /**
         * Shows the size of getDishesOptimizeDataList, a list separate from the one passed to the
         * chart.
         */
        @Bind(R.id.tv_dishes_optimize_total)
        TextView mTvDishesOptimizeTotal;
        @Bind(R.id.tv_dishes_optimize_level1)
        TextView mTvDishesOptimizeLevel1;
        @Bind(R.id.tv_dishes_optimize_level2)
        TextView mTvDishesOptimizeLevel2;

        @Bind(R.id.tv_timeout_detail) // 无人服务点击查看明细
        TextView mTvTimeoutDetail;
        /**
         * Its text switches between the accurate and plain bad-distribution strings according to
         * the evaluateEnable setting.
         */
        @Bind(R.id.tv_negative_detail) // 点击查看明细
        TextView mTvNegativeDetail;
        @Bind(R.id.tv_food_timeout_detail) // 点击查看明细
        TextView mTvFoodTimeoutDetail;

        /**
         * Gets the same string resource as mTvAssessReport in both evaluateEnable branches.
         */
        @Bind(R.id.tv_negative_report) // 差评报告标题
        TextView mTvNegativeReport;
        @Bind(R.id.tv_assess_report) // 评价报告标题
        TextView mTvAssessReport;

        /**
         * Hidden for DEVICE_TYPE_H3_PRO and DEVICE_TYPE_H3_PLUS devices and shown for any other
         * type; no report switch touches it.
         */
        @Bind(R.id.layout_assess_report) // 评价报告
        LinearLayout mLayoutAssessReport;
        /**
         * Title changes with foodRegionEnable: a common-items title when regions are on, a plain
         * item title when off.
         */
        @Bind(R.id.tv_common_food_speed_title) // 上菜速度标题
        TextView mTvCommonFoodSpeedTitle;
        /**
         * Visibility is set twice per settings load, first by foodSpeed2Enable in initReportShow
         * and then by foodRegionEnable, so the region flag decides its final state.
         */
        @Bind(R.id.layout_food_speed2) // 上菜速度（区域2）
        LinearLayout mLayoutFoodSpeed2;
        @Bind(R.id.tv_region_food_speed_title) // 上菜速度标题（区域2）
        TextView mTvRegionFoodSpeedTitle;
        /**
         * Controlled by the dishesOptimizeEnable switch.
         */
        @Bind(R.id.layout_dishes_optimize) // 菜品优化报告
        LinearLayout mLayoutDishesOptimize;

        // ---  各个部分展示情况 ---

        @Bind(R.id.layout_service_data) // 服务统计
        LinearLayout mLayoutServiceData;

        /**
         * Controlled by the serviceTimeoutDistributionEnable switch.
         */
        @Bind(R.id.layout_service_timeout_data) // 无人服务超时分布图
        LinearLayout mLayoutServiceTimeoutData;

        @Bind(R.id.layout_avg_service_time_by_date) // 平均服务时长（按日期）
        LinearLayout mLayoutAvgServiceTimeByDate;

        @Bind(R.id.layout_avg_service_time_by_device) // 平均服务时长（按桌台）
        LinearLayout mLayoutAvgServiceTimeByDevice;

        @Bind(R.id.layout_comment_level)
        LinearLayout mLayoutCommentLevel;


        @Bind(R.id.layout_comment_data)
        LinearLayout mLayoutCommentData;

        @Bind(R.id.layout_negative_distribution) // 差评分布报告
        LinearLayout mLayoutNegativeDistribution;

        @Bind(R.id.layout_food_data) // 计时统计
        LinearLayout mLayoutFoodData;

        @Bind(R.id.layout_food_timeout_data) // 计时超时分布报告
        LinearLayout mLayoutFoodTimeoutData;

        @Bind(R.id.layout_avg_food_time_by_date) // 计时时长报告（按日期）
        LinearLayout mLayoutAvgFoodTimeByDate;

        @Bind(R.id.layout_avg_food_time_by_device) // 计时时长统计（按桌台）
        LinearLayout mLayoutAvgFoodTimeByDevice;

        /**
         * Not driven by any report switch; only foodEnable equal to 1 shows it.
         */
        @Bind(R.id.layout_food_report) // 上菜报告
        LinearLayout mLayoutFoodReport;

        /**
         * Controlled by the foodSpeed1Enable switch.
         */
        @Bind(R.id.layout_food_speed1) // 上菜速度（区域1）
        LinearLayout mLayoutFoodSpeed1;


        @Bind(R.id.layout_urge_dishes_data) // 催菜分布统计
        LinearLayout mLayoutUrgeDishesData;

        @Bind(R.id.layout_out_of_stock) // 沽清分布统计
        LinearLayout mLayoutOutOfStock;



        /**
         * Range as yyyy-MM-dd strings, copied from the date labels only when bt_select is pressed.
         * The worker threads and the detail intents read these fields, and both are null until the
         * first press.
         */
        private String startTime, endTime;

        private String storeName;

        /**
         * Store whose settings, sync and report are queried. It is 0 when the STORE_ID extra is
         * missing.
         */
        private int storeId;

        // 服务超时时间
        private int serviceTimeoutTime = 420;
        // 出菜超时时间
        private int foodTimeoutTime = 900;
        // 区域超时出菜时间
        private int regionFoodTimeoutTime = 900;
        // 微信点菜无人服务超时时间
        private int wxServiceTimeoutTime = 180;
        
        /**
         * Handle the Intent that started this Activity.
         *
         * @param intent
         */
        @Override
        protected void handleIntent(Intent intent) {
                // Missing int extras fall back to 0 and a missing name to null; nothing here
                // checks them before storeId is used by the settings and report queries.
                multiReportType = intent.getIntExtra("REPORT_TYPE", 0);
                // 门店名称
                 storeName = intent.getStringExtra("STORE_NAME");

                // 门店ID
                storeId = intent.getIntExtra("STORE_ID", 0);
        }

        /**
         * Create presenter
         *
         * @return presenter
         */
        @Override
        protected ReportCustomPresenter createPresenter() {
                // The presenter is given this activity as its ReportCustomView.
                return new ReportCustomPresenter(this);

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                // The layout must be set before ButterKnife.bind, which looks up each @Bind id in
                // the inflated views; onClick bindings are attached in the same call.
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_find_customreport);
                ButterKnife.bind(this);
                mContext = this;

                // Hidden so nothing shows, and sharing reports that there is no content, until
                // initReport runs for a chosen range.
                mLayoutReportContent.setVisibility(View.GONE);
        }

        /**
         * Progress dialog shown when a query starts and dismissed by onError or after initReport;
         * the same object is also stored in tipDialog.
         */
        private QMUITipDialog loadingDialog;

        /**
         * 根据统计结果展示报告
         */
        protected void initReport() {
                // Revealed before any getter runs, so the container is visible even if a getter
                // below throws and the remaining texts are skipped.
                mLayoutReportContent.setVisibility(View.VISIBLE);


                // One catch covers all texts and most charts: any exception stops the steps after
                // it but keeps what was already set. The rank and pie charts have their own inner
                // try blocks so their failures stop nothing else.
                try {

                        // Count of timings that did not exceed the limit, e.g. 50 timings with 8
                        // timeouts give 50 - 8 = 42, shown as the table count in the not-timeout
                        // average label.
                        int foodTimeoutRight = multiReport.getFoodCountTotal() - multiReport.getFoodTimeoutCountTotal();

                        mTvServiceTimes.setText("请求服务总数: " + multiReport.getManualCallTotal());
                        mTvServiceTimeoutTimes.setText("无人服务总数: " + multiReport.getTimeoutTotal());

                        // Percentages come already computed from the report; this code only
                        // appends a % sign.
                        mTvServiceTimeoutProportion.setText("无人服务比例: " + multiReport.getTimeoutPer() + "%");

                        mTvPraiseTimes.setText("好评次数: " + multiReport.getPositiveTotal());

                        mTvBadTimes.setText("差评次数: " + multiReport.getNegativeTotal());

                        mTvBadportion.setText("差评率: " + multiReport.getNegativePer() + "%");
                        // Counts are shown as plain integers from the report, with no formatting.
                        mTvFoodTimes.setText("计时次数: " + multiReport.getFoodCountTotal());
                        mTvFoodTimeout.setText("超时次数: " + multiReport.getFoodTimeoutCountTotal());
                        mTvFoodTimeoutPer.setText("计时超时比例: " + multiReport.getFoodTimeoutPer() + "%");

                        // The average is shown exactly as the report returns it; no unit is added
                        // here.
                        mTvAvgServiceTime.setText("平均服务时长: " + multiReport.getAverageServiceTimeTotal());
                        // mTvAvgFoodtime and mTvAvgFoodtimeOfTable get identical text: total food
                        // count and overall average including timeouts.
                        mTvAvgFoodtime.setText(multiReport.getFoodCountTotal() + "桌平均时长(含超时): " + multiReport.getAverageFoodTimeTotal());
                        mTvAvgFoodtimeOfTable.setText(multiReport.getFoodCountTotal() + "桌平均时长(含超时): " + multiReport.getAverageFoodTimeTotal());
                        // Common and region items use their own counts and averages, so the two
                        // speed sections can show different table counts.
                        mTvAvgFoodtimeOfItem.setText(multiReport.getCommonFoodCount() + "桌平均时长(含超时): " + multiReport.getAverageCommonFoodTimeTotal());

                        // Uses the region count and the region average, matching the second food
                        // speed section.
                        mTvRegionAvgFoodtimeOfItem.setText(multiReport.getRegionFoodCount() + "桌平均时长(含超时): " + multiReport.getAverageRegionFoodTimeTotal());


                        // 平均计时（不含超时）
                        mTvAvgFoodtimeNotTimeout.setText(foodTimeoutRight + "桌平均时长(不含超时): " + multiReport.getAverageFoodTimeTotalOfNotTimeout());


                        // The rating count shown here is also the divisor of the average star text
                        // on the next line.
                        mTvEvaluateTotal.setText("评星次数: " + multiReport.getEvaluateLevelTotal());
                        // Star sum and rating count are passed to MathKit in that order to produce
                        // the average star text.
                        mTvAvgEvaluate.setText("顾客综合评价: " + MathKit.divisionAndFormat1(multiReport.getEvaluateLevelStartTotal(), multiReport.getEvaluateLevelTotal()) + "星");


                        // 菜品优化报告
                        mTvDishesOptimizeTotal.setText("剩菜总数: " + multiReport.getDishesOptimizeDataList().size());
                        // The same two tag lists feed the dishes optimize chart below, so the
                        // label sizes and the chart levels come from one source.
                        mTvDishesOptimizeLevel1.setText("剩菜较多: " + multiReport.getListDishesOptimizeTag1().size());
                        mTvDishesOptimizeLevel2.setText("剩菜很多: " + multiReport.getListDishesOptimizeTag2().size());

                        // ---- 展示图形报告 ----

                        // bar chart: 无人服务超时占比情况
                        new ColumnChartReport(this, mChartServiceTimeoutProportion, ColumnChartReport.SERVICE_TIME_AND_TIMEOUT_DATA, multiReport.getCallAndTimeoutData());

                        // bar chart: 好差评次数
                        new ColumnChartReport(this, mChartPosAndNegEvaluate, ColumnChartReport.POS_AND_NEG_DATA, multiReport.getPositiveAndNegativeData());

                        // bar chart: 计时、超时次数
                        new ColumnChartReport(this, mChartFoodTimesAndTimeout, ColumnChartReport.STACKED_FOOD_TIMEAND_TIMEOUT_DATA, multiReport.getFoodTimesAndFoodTimeoutData());

                        // bar chart: 平均服务时长（按日期）
                        new ColumnChartReport(this, mChartServiceTime, ColumnChartReport.AVG_SERVICE_TIME_DATA, multiReport.getAverageServiceTimeData());

                        // bar chart: 平均服务时长（按桌台）
                        new ColumnChartReport(this, mChartResponsetimeOfTable, ColumnChartReport.STACKED_SERVICE_TIME_OF_TABLE_DATA, multiReport.getAverageServiceTimeTableData());

                        // bar chart: 菜品平均时长按日期
                        new ColumnChartReport(this, mChartAvgFoodtime,ColumnChartReport.AVG_FOOD_TIME_DATA,multiReport.getAverageFoodTimeDateData());

                        // bar chart: 菜品平均时长按桌台
                        new ColumnChartReport(this, mChartAvgFoodtimeOfTable,ColumnChartReport.STACKED_FOOD_TIME_OF_TABLE_DATA,multiReport.getAverageFoodTimeTableData());

                        // bar char: 并列柱状图，评星分布
                        new ColumnChartReport(this, mChartEvaluateLevel,ColumnChartReport.STACKED_EVALUATE_LEVEL_DATA,multiReport.getEvaluateLevelMap());

                        //催菜分布，沽清分布
                        new ColumnChartReport(this,mChartUrgedDishes,multiReport.getListUrgedDishes(),"催菜次数");
                        // This constructor form takes a list and a series label instead of a mode
                        // constant and a data getter.
                        new ColumnChartReport(this,mChartOutOfStock,multiReport.getListOutOfStock(),"沽清次数");
                        // 菜品优化内容
                        new ColumnChartReport(this,mChartDishesOptimize,multiReport.getListDishesOptimize(),
                                multiReport.getListDishesOptimizeTag1(),multiReport.getListDishesOptimizeTag2());

                        // line chart: 按日差评趋势
                        new LineChartReport(this, mChartNegativeTrend, multiReport.getPositiveAndNegativeData());

                        // bar chart: 平均计时时长（按品项）
                        try {

                                // rankList returns a string that the
                                // STACKED_FOOD_TIME_OF_ITEM_DATA1 mode consumes; a throw is caught
                                // locally so the region chart and pies still run.
                                String rankList = multiReport.rankList();
                                // Uses mContext rather than this; both refer to this activity.
                                new ColumnChartReport(mContext, mChartAvgFoodtimeOfItem, ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA1, rankList);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }

                        // 区域计时时长
                        try {
                                // Region ranking string for the STACKED_FOOD_TIME_OF_ITEM_DATA2
                                // mode, kept in its own try block like the common ranking.
                                String rankList = multiReport.rankRegionList();
                                new ColumnChartReport(mContext, mChartRegionAvgFoodtimeOfItem, ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA2, rankList);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }

                        // pie chart
                        try {
                                // 无人服务超时比例
                                org.json.JSONArray array = new JSONArray(multiReport.getTimeoutTableData());
                                // A pie is built only for a non-empty array; when empty, no
                                // PieChartReport is created and the view is left as it was. The
                                // array is serialized again with toString before being handed
                                // over.
                                if (array.length() > 0) {
                                        new PieChartReport(this, mChartTimeoutPer, array.toString(), PieChartReport.CALL_TIMEOUT_DATA);
                                }

                                // 差评分布
                                org.json.JSONArray array2 = new JSONArray(multiReport.getNegativeData());
                                // Same empty check for the negative distribution; a parse failure
                                // here also skips the food timeout pie after it, since all three
                                // share one try.
                                if (array2.length() > 0) {
                                        new PieChartReport(this, mChartNegativePer, array2.toString(), PieChartReport.NEGATIVE_DATA);
                                }
                                // 计时超时比例
                                org.json.JSONArray array3 = new JSONArray(multiReport.getFoodTimeoutTableData());
                                // Food timeout distribution pie, built only when its array has at
                                // least one entry.
                                if (array3.length() > 0) {
                                        new PieChartReport(this, mChartFoodTimeoutPer, array3.toString(), PieChartReport.FOOD_TIMEOUT_DATA);
                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                        }

                } catch (Exception e) {
                        // Failures are only printed; the user sees whatever was set before the
                        // throw.
                        e.printStackTrace();
                }

        }


        /**
         * Every listed id is routed through the switch below; an id that is not in this list never
         * reaches onViewClicked, whatever case exists for it.
         */
        @OnClick({R.id.imv_top_back, R.id.tv_top_back, R.id.imv_share, R.id.tv_start_time, R.id.tv_end_time, R.id.bt_select,
                R.id.tv_multi_report_noserviceproportion_info, R.id.tv_multi_report_badproportion_info,
                R.id.tv_multi_report_food_timeout_info, R.id.tv_multi_report_avg_foodtime_not_timeout_info,
                R.id.tv_multi_report_avg_foodtime_info, R.id.tv_multi_report_avg_foodtime_of_table_info,
                R.id.tv_multi_report_avg_foodtime_of_item_info, R.id.tv_multi_report_region_avg_foodtime_of_item_info,
                R.id.tv_multi_report_urge_info, R.id.tv_multi_report_out_of_stock_info, R.id.tv_multi_report_dishes_info,
                R.id.tv_multi_report_user_info,
                R.id.imv_help_service_data, R.id.imv_help_service_timeout_data, R.id.imv_help_service_avg_time_by_date,
                R.id.imv_help_service_avg_time_by_table, R.id.imv_help_evaluate_level, R.id.imv_help_evaluate_data,
                R.id.imv_help_negative_distribution, R.id.imv_help_food_data, R.id.imv_help_food_timeout_data,
                R.id.imv_help_food_avg_time_by_date, R.id.imv_help_food_avg_time_by_table, R.id.imv_help_food_speed_1,
                R.id.imv_help_food_speed_2, R.id.imv_help_urge_dishes, R.id.imv_help_out_of_stock, R.id.imv_help_dishes_optimize})
        public void onViewClicked(View view) {
                switch (view.getId()) {
                        case R.id.imv_top_back:
                        case R.id.tv_top_back:
                                finish();
                                break;
                        case R.id.tv_start_time:
                                datePickerDialog("开始时间", mTvStartTime);
                                break;
                        case R.id.tv_end_time:
                                datePickerDialog("结束时间", mTvEndTime);
                                break;
                        case R.id.bt_select:
                                // Both fields are overwritten before any check, so even a rejected
                                // range becomes the one forwarded by the detail links that pass
                                // START_TIME and END_TIME.
                                startTime = mTvStartTime.getText().toString();
                                endTime = mTvEndTime.getText().toString();

                                // 开始时间和结束时间都不能为空
                                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                                        ToastUtil.show(mContext,"请输入起始时间");
                                        return;
                                }

                                // compareTime shows its own toast when the order is wrong, so a
                                // false result needs no message here. Only a valid range starts
                                // the settings fetch and with it the whole report chain.
                                if (compareTime(startTime, endTime)) {
                                        getSystemSettings();
                                }
                                break;
                        case R.id.tv_multi_report_out_of_stock_info:
                                // Out-of-stock details get the type plus the current startTime and
                                // endTime fields.
                                intent = new Intent(mContext, DetailDishesDataActivity.class);
                                intent.putExtra("TYPE", DetailDishesDataActivity.TYPE_OUT_OF_STOCK);
                                intent.putExtra("START_TIME", startTime);
                                intent.putExtra("END_TIME", endTime);
                                startActivity(intent);
                                break;
                        case R.id.tv_multi_report_urge_info:
                                // Urged dishes details use the same screen and range extras,
                                // differing only in the TYPE value.
                                intent = new Intent(mContext, DetailDishesDataActivity.class);
                                intent.putExtra("TYPE", DetailDishesDataActivity.TYPE_URGED);
                                intent.putExtra("START_TIME", startTime);
                                intent.putExtra("END_TIME", endTime);
                                startActivity(intent);
                                break;
                        case R.id.tv_multi_report_avg_foodtime_info:
                                // Food time detail screens receive only a TYPE and no date range
                                // extras.
                                intent = new Intent(mContext, DetailTimeActivity.class);
                                intent.putExtra("TYPE", DetailTimeActivity.TYPE_TIME);
                                startActivity(intent);
                                break;
                        case R.id.tv_multi_report_avg_foodtime_of_item_info:
                                intent = new Intent(mContext, DetailTimeActivity.class);
                                intent.putExtra("TYPE", DetailTimeActivity.TYPE_COMMON_TIME_OF_ITEM);
                                startActivity(intent);
                                break;
                        case R.id.tv_multi_report_avg_foodtime_of_table_info:
                                intent = new Intent(mContext, DetailTimeActivity.class);
                                intent.putExtra("TYPE", DetailTimeActivity.TYPE_TIME_OF_TABLE);
                                startActivity(intent);
                                break;

                        case R.id.tv_multi_report_avg_foodtime_not_timeout_info:
                                intent = new Intent(mContext, DetailTimeActivity.class);
                                intent.putExtra("TYPE", DetailTimeActivity.TYPE_TIME_NOT_TIMEOUT);
                                startActivity(intent);
                                break;
                        case R.id.tv_multi_report_badproportion_info:
                                // Negative rate details use DetailDataActivity with only a TYPE
                                // extra.
                                intent = new Intent(mContext, DetailDataActivity.class);
                                intent.putExtra("TYPE", DetailDataActivity.TYPE_MULTI_NEGATIVE);
                                startActivity(intent);
                                break;
                        case R.id.tv_multi_report_dishes_info:
                                // Dishes optimize details get only the range extras and no TYPE.
                                intent = new Intent(mContext, DetailDishesOptimizeDataActivity.class);
                                intent.putExtra("START_TIME", startTime);
                                intent.putExtra("END_TIME", endTime);
                                startActivity(intent);
                                break;
                        case R.id.tv_multi_report_food_timeout_info:
                                intent = new Intent(mContext, DetailDataActivity.class);
                                intent.putExtra("TYPE", DetailDataActivity.TYPE_MULTI_FOODTIMEOUT);
                                startActivity(intent);
                                break;
                        case R.id.tv_multi_report_noserviceproportion_info:
                                intent = new Intent(mContext, DetailDataActivity.class);
                                intent.putExtra("TYPE", DetailDataActivity.TYPE_MULTI_TIMEOUT);
                                startActivity(intent);
                                break;
                        case R.id.tv_multi_report_wx_timeout_info:
                                intent = new Intent(mContext, DetailDataActivity.class);
                                intent.putExtra("TYPE", DetailDataActivity.TYPE_MULTI_WX_TIMEOUT);
                                startActivity(intent);
                                break;
                        case R.id.tv_multi_report_user_info:
                                // User details for dishes optimization also get only the range
                                // extras.
                                intent = new Intent(mContext, DetailDishesOptimizeUserDataActivity.class);
                                intent.putExtra("START_TIME", startTime);
                                intent.putExtra("END_TIME", endTime);
                                startActivity(intent);
                                break;
                        case R.id.tv_multi_report_region_avg_foodtime_of_item_info:
                                intent = new Intent(mContext, DetailTimeActivity.class);
                                intent.putExtra("TYPE", DetailTimeActivity.TYPE_REGION_TIME_OF_ITEM);
                                startActivity(intent);
                                break;

                        // Every help icon delegates to help with its own id, which selects the
                        // page; these separate cases all do the same call.
                        case R.id.imv_help_service_data: // 帮助信息 服务统计
                                help(view.getId());
                                break;
                        case R.id.imv_help_service_timeout_data: // 帮助信息 无人服务超时分布
                                help(view.getId());
                                break;
                        case R.id.imv_help_evaluate_data: // 帮助信息 评价统计
                                help(view.getId());
                                break;
                        case R.id.imv_help_evaluate_level: // 评星分布
                                help(view.getId());
                                break;
                        case R.id.imv_help_negative_distribution: // 差评分布
                                help(view.getId());
                                break;
                        case R.id.imv_help_food_data: // 计时超时统计
                                help(view.getId());
                                break;
                        case R.id.imv_help_food_timeout_data: // 计时超时分布
                                help(view.getId());
                                break;
                        case R.id.imv_help_food_avg_time_by_date: // 计时时长统计(按日期)
                                help(view.getId());
                                break;
                        case R.id.imv_help_food_avg_time_by_table: // 计时时长统计（按桌位）
                                help(view.getId());
                                break;
                        case R.id.imv_help_urge_dishes: // 催菜分布统计
                                help(view.getId());
                                break;
                        case R.id.imv_help_out_of_stock: // 沽清分布统计
                                help(view.getId());
                                break;
                        case R.id.imv_help_service_avg_time_by_date: // 平均服务时长(按日期)
                                help(view.getId());
                                break;
                        case R.id.imv_help_service_avg_time_by_table: // 平均服务时长(按桌位)
                                help(view.getId());
                                break;
                        case R.id.imv_help_food_speed_1:
                                help(view.getId());
                                break;
                        case R.id.imv_help_food_speed_2:
                                help(view.getId());
                                break;
                        case R.id.imv_help_dishes_optimize: // 菜品优化报告
                                help(view.getId());
                                break;
                        case R.id.imv_share:
                                try {
                                        // Sharing works only once the report container is visible.
                                        // InterceptImage turns the scroll view into an image path,
                                        // which ShareUtil shares as one image; any exception is
                                        // printed and nothing is shared.
                                        if (mLayoutReportContent.getVisibility() == View.VISIBLE) {
                                                String imgMultiPath = InterceptImage.getInstance().getImagePath(mScrollviewMultireport);
                                                ShareUtil.shareSingleImage(mContext, imgMultiPath);
                                        } else {
                                                ToastUtil.show(mContext,"无可分享的报告！");
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                                break;
                }
        }

        /**
         * Shared by every detail link and startExplainIntent; each use assigns a new Intent just
         * before startActivity.
         */
        private Intent intent;

        /**
         * 帮助页面带链接的页面
         * @param viewId
         */
        private void help(int viewId) {

                // Maps each help icon id to a fixed help page address whose part after the #
                // carries the page title; an id with no case opens nothing.
                switch (viewId) {
                        case R.id.imv_help_service_data: // 帮助信息 服务统计
                                startExplainIntent("https://help.example/report/service-data?# 《服务次数报告》");
                                break;
                        case R.id.imv_help_service_timeout_data: // 帮助信息 无人服务超时分布
                                startExplainIntent("https://help.example/report/service-timeout?# 《无人服务分布报告》");
                                break;
                        case R.id.imv_help_evaluate_data: // 帮助信息 评价统计
                                startExplainIntent("https://help.example/report/evaluate?# 《顾客评价报告》");
                                break;
                        case R.id.imv_help_evaluate_level: // 评星分布
                                startExplainIntent("https://help.example/report/evaluate-level?# 《顾客评星报告》");
                                break;
                        case R.id.imv_help_negative_distribution: // 差评分布
                                startExplainIntent("https://help.example/report/negative?# 《差评分布报告》");
                                break;
                        case R.id.imv_help_food_data: // 计时超时统计
                                startExplainIntent("https://help.example/report/food-data?# 《上菜计时次数报告》");
                                break;
                        case R.id.imv_help_food_timeout_data: // 计时超时分布
                                startExplainIntent("https://help.example/report/food-timeout?# 《上菜计时超时分布报告》");
                                break;
                        case R.id.imv_help_food_avg_time_by_date: // 计时时长统计(按日期)
                                startExplainIntent("https://help.example/report/food-time-by-date?# 《上菜时长统计报告(按日期)》");
                                break;
                        case R.id.imv_help_food_avg_time_by_table: // 计时时长统计（按桌位）
                                startExplainIntent("https://help.example/report/food-time-by-table?# 《上菜时长统计报告(按桌位)》");
                                break;
                        case R.id.imv_help_urge_dishes: // 催菜分布统计
                                startExplainIntent("https://help.example/report/urge-dishes?# 《催菜分布报告》");
                                break;
                        case R.id.imv_help_out_of_stock: // 沽清分布统计
                                startExplainIntent("https://help.example/report/out-of-stock?# 《沽清分布报告》");
                                break;
                        case R.id.imv_help_service_avg_time_by_date: // 平均服务时长(按日期)
                                startExplainIntent("https://help.example/report/service-time-by-date?# 《服务响应时间报告(按日期)》");
                                break;
                        case R.id.imv_help_service_avg_time_by_table: // 平均服务时长(按桌位)
                                startExplainIntent("https://help.example/report/service-time-by-table?# 《服务响应时间报告(按桌位)》");
                                break;
                        case R.id.imv_help_food_speed_1: // 上菜速度(区域1)
                                startExplainIntent("https://help.example/report/food-speed-1?# 《上菜速度分布报告(区域1)》");
                                break;
                        case R.id.imv_help_food_speed_2: // 上菜速度(区域2)
                                startExplainIntent("https://help.example/report/food-speed-2?# 《上菜速度分布报告(区域2)》");
                                break;
                        case R.id.imv_help_dishes_optimize: // 菜品优化报告
                                startExplainIntent("https://help.example/report/dishes-optimize?# 《菜品优化报告》");
                                break;
                }
        }

        /**
         * Opens the given address in CommonWebviewActivity with the fixed title 帮助, passing both
         * through the TITLE and DATA extras.
         */
        private void startExplainIntent(String address) {
                intent = new Intent(mContext, CommonWebviewActivity.class);
                intent.putExtra("TITLE", "帮助");
                intent.putExtra("DATA", address);
                startActivity(intent);
        }

        /**
         * 获取餐位服务超时时长，计时超时时长
         */
        private void getSystemSettings() {
                // The dialog is dismissed from GetReportThread's UI callback, or from onError. It is
                // also kept as tipDialog, so it closes with the screen if a query is still running.
                loadingDialog = tipDialog = LoadingDialog.showProgressDialog(mContext);
                // A throw while issuing the request is only printed; neither callback below runs
                // from this catch.
                try {
                        // The query continues only from onSuccess. onError dismisses the dialog and
                        // shows a message.
                        AppController.getStoreSettingProvider().getStationSettingById(storeId, new SettingCallback() {
                                // Runs the settings-to-report chain: thresholds first, then
                                // visibility and titles, then the sync. Worked service timeout
                                // with nobody time 120, 3 reminders and interval 60: 120 + 3 * 60
                                // = 300, replacing the 420 default.
                                @Override
                                public void onSuccess(StoreSystemSettingBean storeSystemSettingBean) {
                                        // 服务超时时长 = 无人服务时长 + 提醒次数 * 提醒间隔
                                        serviceTimeoutTime = storeSystemSettingBean.getServiceNobodyTime()
                                                + storeSystemSettingBean.getServiceRemindCount() * storeSystemSettingBean.getServiceRemindTime();
                                        // Food and region food thresholds are copied straight from
                                        // the settings with no extra terms.
                                        foodTimeoutTime = storeSystemSettingBean.getFoodTimeoutTime();

                                        regionFoodTimeoutTime = storeSystemSettingBean.getRegionFoodTimeoutTime();

                                        wxServiceTimeoutTime = storeSystemSettingBean.getExpressTimeoutTime();

                                        // Switches are applied before the foodEnable,
                                        // evaluateEnable, foodRegionEnable and device checks, so
                                        // those later checks win wherever they touch the same
                                        // views, as with mLayoutFoodSpeed2.
                                        initReportShow(storeSystemSettingBean.getReportSwitches());

                                        // Flags are compared to 1; any other value, including 0,
                                        // hides the food report.
                                        if (storeSystemSettingBean.getFoodEnable() == 1) {
                                                mLayoutFoodReport.setVisibility(View.VISIBLE);
                                        } else {
                                                mLayoutFoodReport.setVisibility(View.GONE);
                                        }

                                        // Both report titles get the same resource in each branch;
                                        // only the negative detail label uses a separate string.
                                        if (storeSystemSettingBean.getEvaluateEnable() == 1) {
                                                mTvAssessReport.setText(R.string.report_evaluate_accurate);
                                                mTvNegativeReport.setText(R.string.report_evaluate_accurate);
                                                mTvNegativeDetail.setText(R.string.report_bad_distribution_accurate);
                                        } else {
                                                mTvAssessReport.setText(R.string.report_evaluate);
                                                mTvNegativeReport.setText(R.string.report_evaluate);
                                                mTvNegativeDetail.setText(R.string.report_bad_distribution);
                                        }

                                        // With the region flag off, mTvRegionFoodSpeedTitle keeps
                                        // its previous text and only the second speed section is
                                        // hidden.
                                        if (storeSystemSettingBean.getFoodRegionEnable() == 1) {
                                                mTvCommonFoodSpeedTitle.setText(R.string.report_common_open_time_item);
                                                mTvRegionFoodSpeedTitle.setText(R.string.report_region_open_time_item);
                                                mLayoutFoodSpeed2.setVisibility(View.VISIBLE);
                                        } else {
                                                mTvCommonFoodSpeedTitle.setText(R.string.report_open_time_item);
                                                mLayoutFoodSpeed2.setVisibility(View.GONE);
                                        }
                                        // Only the two listed device types hide the assess report;
                                        // every other type shows it.
                                        if (storeSystemSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO || storeSystemSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS) {
                                                mLayoutAssessReport.setVisibility(View.GONE);
                                        } else {
                                                mLayoutAssessReport.setVisibility(View.VISIBLE);
                                        }

                                        // Called last, so the report query sees the thresholds set
                                        // above and the range saved by bt_select.
                                        checkSyncStatus();
                                }

                                @Override
                                public void onError(String errorMessage) {
                                        try {
                                                // isShowing keeps dismiss from running on a dialog
                                                // that is no longer shown, and the catch covers a
                                                // failing dismiss.
                                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                                        loadingDialog.dismiss();
                                                }
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                        }
                                        ToastUtil.show(mContext, "获取门店设置失败");
                                }
                        });
                } catch (Exception e) {
                        e.printStackTrace();
                }

        }

        /**
         * 根据后台设置 对报告的实例进行隐藏
         *
         * @param reportSwitches
         */
        private void initReportShow(String reportSwitches) {

                // A null or malformed switches string throws here; the outer catch then leaves
                // every section and the share icon as they were.
                try {
                        JSONObject report = new JSONObject(reportSwitches);

                        // Each key is applied only when present: a missing key leaves its section
                        // unchanged, 1 shows it and any other int hides it. A value getInt cannot
                        // read as an int throws and skips all remaining keys.
                        if (report.has("serviceDataEnable")) {
                                mLayoutServiceData.setVisibility(report.getInt("serviceDataEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("serviceTimeoutDistributionEnable")) {
                                mLayoutServiceTimeoutData.setVisibility(report.getInt("serviceTimeoutDistributionEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("avgServiceTimeByDateEnable")) {
                                mLayoutAvgServiceTimeByDate.setVisibility(report.getInt("avgServiceTimeByDateEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("avgServiceTimeByDeviceEnable")) {
                                mLayoutAvgServiceTimeByDevice.setVisibility(report.getInt("avgServiceTimeByDeviceEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("commentLevelDataEnable")) {
                                mLayoutCommentLevel.setVisibility(report.getInt("commentLevelDataEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("commentDataEnable")) {
                                mLayoutCommentData.setVisibility(report.getInt("commentDataEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("negativeDistributionEnable")) {
                                mLayoutNegativeDistribution.setVisibility(report.getInt("negativeDistributionEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("foodDataEnable")) {
                                mLayoutFoodData.setVisibility(report.getInt("foodDataEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("foodTimeoutDistributionEnable")) {
                                mLayoutFoodTimeoutData.setVisibility(report.getInt("foodTimeoutDistributionEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("avgFoodTimeByDateEnable")) {
                                mLayoutAvgFoodTimeByDate.setVisibility(report.getInt("avgFoodTimeByDateEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("avgFoodTimeByDeviceEnable")) {
                                mLayoutAvgFoodTimeByDevice.setVisibility(report.getInt("avgFoodTimeByDeviceEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("foodSpeed1Enable")) {
                                mLayoutFoodSpeed1.setVisibility(report.getInt("foodSpeed1Enable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("foodSpeed2Enable")) {
                                mLayoutFoodSpeed2.setVisibility(report.getInt("foodSpeed2Enable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("urgeDishesDistributionEnable")) {
                                mLayoutUrgeDishesData.setVisibility(report.getInt("urgeDishesDistributionEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("outOfStockDistributionEnable")) {
                                mLayoutOutOfStock.setVisibility(report.getInt("outOfStockDistributionEnable") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (report.has("dishesOptimizeEnable")) {
                                mLayoutDishesOptimize.setVisibility(report.getInt("dishesOptimizeEnable") == 1 ? View.VISIBLE : View.GONE);
                        }

                        // 验证是否可以分享：没有任何一项报告开启时隐藏分享按钮
                        try {
                                // Walks every key in the object, not only the sixteen handled
                                // above, so any key set to 1 keeps sharing visible.
                                Iterator<?> ite = report.keys();

                                // Starts true, so an empty object hides the share icon.
                                boolean isNobodyVisible = true;

                                while (ite.hasNext()) {
                                        Object key = ite.next();

                                        // A value that is not an int throws here and skips the
                                        // visibility update below, leaving the icon in its
                                        // previous state.
                                        int v = report.getInt(key.toString());

                                        // The first 1 found is enough: with keys a=0 and b=1, the
                                        // loop stops at b and the icon is shown.
                                        if (v == 1) {
                                                isNobodyVisible = false;
                                                break;
                                        }
                                }

                                if (isNobodyVisible) {
                                        // INVISIBLE keeps the icon's space in its layout, unlike
                                        // GONE.
                                        mImvShare.setVisibility(View.INVISIBLE);
                                } else {
                                        mImvShare.setVisibility(View.VISIBLE);
                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                        }

                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Opens a picker set to the current date and writes the picked day into the given label,
         * whose text is what bt_select reads later.
         */
        private void datePickerDialog(String title, TextView textView) {
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // month is zero-based, so month 2 and day 5 become -03-05; the
                                // two-digit padding yields the yyyy-MM-dd form that compareTime
                                // and getDays parse.
                                textView.setText(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth));
                        }
                };
                // The initial date is the current moment from a default Calendar; Locale.CHINA
                // only affects week rules, not the year, month and day read here.
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                Date date = new Date();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, onDateSetListener, year, month, day);
                datePickerDialog.setTitle(title);
                datePickerDialog.show();
        }

        /**
         * Returns true when the start day comes before the end of the end day. Padding to 00:00:00
         * and 23:59:59 makes a single day valid, since 00:00:00 is before 23:59:59. Only a start
         * day later than the end day fails with a toast; an unparsable string returns false with
         * no toast.
         */
        private boolean compareTime(String start, String end) {
                try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String startTime = start + " 00:00:00";
                        String endTime = end + " 23:59:59";
                        Date startDate = format.parse(startTime);
                        Date endDate = format.parse(endTime);

                        if (startDate.getTime() < endDate.getTime()) {
                                return true;
                        } else {
                                ToastUtil.show(mContext,"开始时间大于结束时间");
                                return false;
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return false;
        }

        /**
         * Inclusive day count: the same day gives 0 ms / 86400000 + 1 = 1, and a start six days
         * before the end gives 6 + 1 = 7. Integer division drops a partial day, and a parse
         * failure returns 0.
         */
        private long getDays(String start, String end) {
                try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date startDate = format.parse(start);
                        Date endDate = format.parse(end);
                        // 相差天数，包含首尾两天
                        return ((endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24)) + 1;
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return 0;
        }


        // 先同步数据，再生成报告
        private void checkSyncStatus() {
                // A new runnable goes to the shared pool on each call; the settings onSuccess is
                // the only caller.
                CheckSyncThread syncThread = new CheckSyncThread();
                ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(syncThread);
        }

        /**
         * Runs the two sync steps and only then hands off to GetReportThread, so the report is
         * built after the sync calls have returned.
         */
        private class CheckSyncThread implements Runnable {


                @Override
                public synchronized void run() {
                        // The custom sync starts at midnight of the start day, in the same
                        // yyyy-MM-dd HH:mm:ss form that compareTime parses.
                        String date = startTime + " 00:00:00";
                        // Multi data is synced first, then custom data from the start date, both
                        // on this worker thread and in this order.
                        SyncDataToDB.getInstance().syncMultiData(storeId);
                        SyncDataToDB.getInstance().syncCustomData(storeId, date);

                        // The next stage is posted to the UI thread only to submit it to the pool
                        // again, so the report itself is still built off the UI thread.
                        runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new GetReportThread());
                                }
                        });

                }


        }

        /**
         * Builds the report on a pool thread and then draws it and closes the dialog on the UI
         * thread.
         */
        private class GetReportThread implements Runnable {

                /**
                 * getDays gives the inclusive count, e.g. 7 for a week; a parse failure gives 0,
                 * which is passed on unchanged.
                 */
                @Override
                public void run() {

                        // 时间跨度
                        long dateSize = getDays(startTime, endTime);

                        // The query reads startTime and the three timeout fields. These were set in
                        // getSystemSettings' onSuccess before checkSyncStatus was called, so the
                        // thresholds match the store settings. The inclusive day count is cut to
                        // int here. The same report is then published through CurrentReport, where
                        // other screens can pick it up.
                        multiReport = new StatisticsMultiReport(mContext, storeId, startTime, new Long(dateSize).intValue(), serviceTimeoutTime, foodTimeoutTime, regionFoodTimeoutTime);

                        // 设置一个全局变量
                        CurrentReport.getInstance().setMultiReport(multiReport);
                        // initReport and the dialog touch views, so they must run on the UI
                        // thread. The dialog is dismissed only after the report has been drawn,
                        // and this is the only place it is dismissed after a successful query.
                        runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        // initReport runs before the dismissal, so the dialog
                                        // stays up while the views are filled.
                                        initReport();
                                        try {
                                                // Same guard as in onError: dismiss only a dialog
                                                // that is still showing, and print any failure.
                                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                                        loadingDialog.dismiss();
                                                }
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                        }
                                }
                        });
                }
        }
}
