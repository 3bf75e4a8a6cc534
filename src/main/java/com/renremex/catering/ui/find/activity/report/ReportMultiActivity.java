/*
 * Builds and shows a multi-day store report, for a week or a month, as a scrolling page of counts
 * and hellocharts charts, with detail, help and share actions. The flow runs from onCreate to
 * initData, which fixes the date range, and then to getSystemSettings. Its success callback sets
 * the timeout thresholds and which sections are visible, then queues CheckSyncThread on the shared
 * thread pool. CheckSyncThread syncs the store's data and then queues GetReportThread, which
 * builds a StatisticsMultiReport for the range, publishes it through CurrentReport and returns to
 * the UI thread to draw it in initReport. The report page stays hidden until initReport runs, and
 * the share action checks that visibility before capturing the page.
 */
package com.renremex.catering.ui.find.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.callback.SettingCallback;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.common.constant.ReportType;
import com.renremex.catering.common.share.ShareUtil;
import com.renremex.catering.common.widget.scrollview.ObservableScrollView;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.ui.common.CommonWebviewActivity;
import com.renremex.catering.ui.find.chart.ColumnChartReport;
import com.renremex.catering.ui.find.chart.LineChartReport;
import com.renremex.catering.ui.find.chart.PieChartReport;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.kit.MathKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.catering.wxapi.InterceptImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import lecho.lib.hellocharts.view.BubbleChartView;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields set from the intent and from the settings callback are read later on pool threads by
 * the two Runnables below, so they have to be in place before those tasks are queued.
 */
public class ReportMultiActivity extends CommonActivity {

    @Bind(R.id.tv_top_back)
    TextView mTvTopBack;
    @Bind(R.id.imv_top_back)
    ImageView mImvTopBack;
    @Bind(R.id.imv_share)
    ImageView mImvShare;
    @Bind(R.id.multireport_main)
    LinearLayout mMultireportMain;
    @Bind(R.id.tv_report_time)
    TextView mTvReportTime;
    @Bind(R.id.tv_multireport_responsetime)
    TextView mTvAvgServiceTime;
    @Bind(R.id.chart_responsetime)
    ColumnChartView mChartServiceTime;
    @Bind(R.id.chart_responsetime_of_table)
    ColumnChartView mChartResponsetimeOfTable;
    @Bind(R.id.chart_timeout_per)
    PieChartView mChartTimeoutPer;
    @Bind(R.id.tv_assess_report)
    TextView mTvAssessReport;
    @Bind(R.id.chart_pos_and_neg_evaluate)
    ColumnChartView mChartPosAndNegEvaluate;
    @Bind(R.id.tv_multi_avg_evaluate_level)
    TextView mTvAvgEvaluate;
    @Bind(R.id.chart_dishes_optimize)
    ColumnChartView mChartDishesOptimize;
    @Bind(R.id.chart_avg_foodtime)
    ColumnChartView mChartAvgFoodtime;
    @Bind(R.id.chart_avg_foodtime_of_table)
    ColumnChartView mChartAvgFoodtimeOfTable;
    @Bind(R.id.chart_avg_foodtime_of_item)
    ColumnChartView mChartAvgFoodtimeOfItem;
    @Bind(R.id.chart_bubblechart)
    BubbleChartView mChartBubblechart;
    @Bind(R.id.chart_negative_per)
    PieChartView mChartNegativePer;
    @Bind(R.id.tv_negative_report)
    TextView mTvNegativeReport;
    @Bind(R.id.tv_negative_detail)
    TextView mTvNegativeDetail;
    @Bind(R.id.chart_negative_trend)
    LineChartView mChartNegativeTrend;
    @Bind(R.id.tv_multi_report_noservicetimes)
    TextView mTvServiceTimeoutTimes;
    @Bind(R.id.tv_multi_report_noserviceproportion)
    TextView mTvServiceTimeoutProportion;
    @Bind(R.id.tv_multi_report_noserviceproportion_info)
    TextView mTvServiceTimeoutProportionInfo;
    @Bind(R.id.chart_food_timeout_per)
    PieChartView mChartFoodTimeoutPer;
    @Bind(R.id.tv_multi_report_food_timeout)
    TextView mTvFoodTimeout;
    @Bind(R.id.tv_multi_report_food_timeout_per)
    TextView mTvFoodTimeoutPer;
    @Bind(R.id.tv_multi_report_badtimes)
    TextView mTvBadTimes;
    @Bind(R.id.tv_multi_report_badportion)
    TextView mTvBadportion;
    @Bind(R.id.tv_multi_report_badproportion_info)
    TextView mTvBadproportionInfo;
    @Bind(R.id.tv_multi_evaluate_level_total)
    TextView mTvEvaluateTotal;
    @Bind(R.id.tv_multi_report_servicetimes)
    TextView mTvServiceTimes;
    @Bind(R.id.tv_multi_report_praisetimes)
    TextView mTvPraiseTimes;
    @Bind(R.id.tv_multi_report_avg_foodtime)
    TextView mTvAvgFoodtime;
    @Bind(R.id.tv_multi_report_avg_foodtime_info)
    TextView mTvAvgFoodtimeInfo;
    @Bind(R.id.tv_multi_report_avg_foodtime_of_table)
    TextView mTvAvgFoodtimeOfTable;
    @Bind(R.id.tv_multi_report_avg_foodtime_of_table_info)
    TextView mTvAvgFoodtimeOfTableInfo;
    @Bind(R.id.tv_multi_report_avg_foodtime_of_item)
    TextView mTvAvgFoodtimeOfItem;
    @Bind(R.id.tv_multi_report_avg_foodtime_of_item_info)
    TextView mTvAvgFoodtimeOfItemInfo;
    @Bind(R.id.tv_multi_report_region_avg_foodtime_of_item)
    TextView mTvRegionAvgFoodtimeOfItem;
    @Bind(R.id.tv_multi_report_region_avg_foodtime_of_item_info)
    TextView mTvRegionAvgFoodtimeOfItemInfo;
    @Bind(R.id.tv_multi_report_food_timeout_info)
    TextView mTvFoodTimeoutInfo;
    @Bind(R.id.chart_region_avg_foodtime_of_item)
    ColumnChartView mChartRegionAvgFoodtimeOfItem;
    @Bind(R.id.tv_multi_report_food_times)
    TextView mTvFoodTimes;
    @Bind(R.id.chart_food_times_and_timeout)
    ColumnChartView mChartFoodTimesAndTimeout;
    @Bind(R.id.chart_noservice_proportion)
    ColumnChartView mChartServiceTimeoutProportion;
    @Bind(R.id.chart_evaluate_level)
    ColumnChartView mChartEvaluateLevel;
    @Bind(R.id.chart_urged_dishes)
    ColumnChartView mChartUrgedDishes;
    @Bind(R.id.chart_out_of_stock)
    ColumnChartView mChartOutOfStock;
    /**
     * Holds the whole report. It is hidden in onCreate, made visible only in initReport, and it is
     * also the view captured as an image when sharing.
     */
    @Bind(R.id.scrollview_multireport)
    ObservableScrollView mScrollviewMultireport;
    @Bind(R.id.tv_multi_report_avg_foodtime_not_timeout)
    TextView mTvAvgFoodtimeNotTimeout;
    @Bind(R.id.tv_multi_report_avg_foodtime_not_timeout_info)
    TextView mTvAvgFoodtimeNotTimeoutInfo;
    @Bind(R.id.tv_food_timeout_detail)
    TextView mTvFoodTimeoutDetail;
    @Bind(R.id.tv_timeout_detail)
    TextView mTvTimeoutDetail;
    @Bind(R.id.layout_service_timeout_data)
    LinearLayout mLayoutServiceTimeoutData;
    @Bind(R.id.layout_evaluate_level_report)
    LinearLayout mLayoutEvaluateLevelReport;
    @Bind(R.id.layout_comment_data)
    LinearLayout mLayoutCommentData;
    @Bind(R.id.layout_negative_distribution)
    LinearLayout mLayoutNegativeDistribution;
    @Bind(R.id.layout_food_timeout_data)
    LinearLayout mLayoutFoodTimeoutData;
    @Bind(R.id.layout_dishes_optimize)
    LinearLayout mLayoutDishesOptimize;
    @Bind(R.id.tv_dishes_optimize_total)
    TextView mTvDishesOptimizeTotal;
    @Bind(R.id.layout_food_data)
    LinearLayout mLayoutFoodData;
    @Bind(R.id.layout_urge_dishes_data)
    LinearLayout mLayoutUrgeDishesData;
    @Bind(R.id.layout_out_of_stock)
    LinearLayout mLayoutOutOfStock;
    @Bind(R.id.tv_dishes_optimize_level1)
    TextView mTvDishesOptimizeLevel1;
    @Bind(R.id.tv_dishes_optimize_level2)
    TextView mTvDishesOptimizeLevel2;
    @Bind(R.id.layout_avg_service_time_by_date)
    LinearLayout mLayoutAvgServiceTimeByDate;
    @Bind(R.id.layout_avg_service_time_by_device)
    LinearLayout mLayoutAvgServiceTimeByDevice;
    @Bind(R.id.layout_food_report)
    LinearLayout mLayoutFoodReport;
    @Bind(R.id.layout_avg_food_time_by_date)
    LinearLayout mLayoutAvgFoodTimeByDate;
    @Bind(R.id.layout_avg_food_time_by_device)
    LinearLayout mLayoutAvgFoodTimeByDevice;
    @Bind(R.id.layout_food_speed1)
    LinearLayout mLayoutFoodSpeed1;
    /**
     * Set twice in the settings callback: first by the foodSpeed2Enable switch in initReportShow,
     * then by the region flag, so the region flag decides its final visibility.
     */
    @Bind(R.id.layout_food_speed2)
    LinearLayout mLayoutFoodSpeed2;
    @Bind(R.id.layout_assess_report)
    LinearLayout mLayoutAssessReport;
    @Bind(R.id.layout_service_data)
    LinearLayout mLayoutServiceData;
    @Bind(R.id.layout_comment_level)
    LinearLayout mLayoutCommentLevel;
    @Bind(R.id.imv_help_service_data)
    ImageView mIvHelp;
    @Bind(R.id.tv_common_food_speed_title)
    TextView mTvCommonFoodSpeedTitle;
    @Bind(R.id.tv_region_food_speed_title)
    TextView mTvRegionFoodSpeedTitle;

    private Context mContext;
    /**
     * Start and end of the report range as yyyy-MM-dd strings. The two BY_TIME types use them as
     * they come from the intent; for the other types initData overwrites them from the current
     * date.
     */
    private String reportStartTime;
    private String reportEndTime;
    /**
     * One of the ReportType constants. It picks both the range computed in initData and the day
     * count passed to StatisticsMultiReport; a value matching none of them leaves multiReport
     * unset.
     */
    private int multiReportType;
    /**
     * Written on a pool thread by GetReportThread and read on the UI thread by initReport, which
     * is posted only after the write.
     */
    private StatisticsMultiReport multiReport = null;
    private int storeId;
    /**
     * Default thresholds. 240 + 60 * 3 = 420 has the same shape as the onSuccess formula: nobody
     * time plus remind count times remind time. All three are overwritten in onSuccess before
     * CheckSyncThread is queued, so the report is always built with the store's values.
     */
    private int serviceTimeoutTime = 240 + 60 * 3;
    private int foodTimeoutTime = 900;
    private int regionFoodTimeoutTime = 900;
    private String storeName;

    @Override
    protected void handleIntent(Intent intent) {
        // Missing extras give 0 for the ints and null for the strings; a type of 0 only acts as a
        // report type if it equals one of the ReportType constants.
        multiReportType = intent.getIntExtra("REPORT_TYPE", 0);
        reportStartTime = intent.getStringExtra("START_TIME");
        // For TYPE_REPORT_WEEK and TYPE_REPORT_MONTH, initData replaces these two values; only the
        // BY_TIME types use them directly.
        reportEndTime = intent.getStringExtra("END_TIME");
        storeName = intent.getStringExtra("STORE_NAME");
        storeId = intent.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before ButterKnife.bind, because binding looks up the views
        // in the inflated layout.
        setContentView(R.layout.activity_find_multireport);
        ButterKnife.bind(this);
        mContext = this;
        // Hidden until the report is drawn, so a share tap before then shows a toast instead of
        // capturing an empty page.
        mScrollviewMultireport.setVisibility(View.GONE);
        // initData reads multiReportType and, for the BY_TIME types, the range that came from the
        // intent, so those fields must already be set here.
        initData();
    }

    private void initData() {
        mContext = this;
        // Week example: on a Wednesday, getMondayTime goes back to last week's Wednesday and moves
        // to that week's Monday. The end is that Monday plus 6, the Sunday, giving a full
        // Monday-to-Sunday week.
        if (multiReportType == ReportType.TYPE_REPORT_WEEK) {
            reportStartTime = getMondayTime();
            reportEndTime = getPlusTime(getMondayTime(), 6);
            mTvTopBack.setText(R.string.week_report);
        } else if (multiReportType == ReportType.TYPE_REPORT_MONTH) {
            reportStartTime = getFirstDayOfMonth();
            // Month example: getFirstDayOfMonth gives the 1st of last month. For a 30-day month,
            // getDaysOfMonth returns 30, so the end is the 1st plus 29, which is the 30th.
            reportEndTime = getPlusTime(getFirstDayOfMonth(), getDaysOfMonth(getFirstDayOfMonth()) - 1);
            mTvTopBack.setText(R.string.month_report);
        } else if (multiReportType == ReportType.TYPE_REPORT_WEEK_BY_TIME) {
            mTvTopBack.setText(R.string.week_report);
        } else if (multiReportType == ReportType.TYPE_REPORT_MONTH_BY_TIME) {
            mTvTopBack.setText(R.string.month_report);
        }
        // Shown before any data loads, so the header shows the range even if the settings request
        // fails.
        mTvReportTime.setText(String.format("%s — %s", reportStartTime, reportEndTime));
        // Everything after this is asynchronous, and the report is drawn only if the settings
        // request succeeds.
        getSystemSettings();
    }

    /**
     * Runs on the UI thread once GetReportThread has set multiReport. Any exception inside the
     * outer try stops the remaining steps, including one from a null multiReport when no report
     * type matched, and the page stays visible with whatever was drawn so far.
     */
    protected void initReport() {
        // Set before the try, so the share check in onViewClicked passes even if a later step
        // throws.
        mScrollviewMultireport.setVisibility(View.VISIBLE);
        try {
            // Tables served within the timeout: 50 timed tables with 8 timeouts gives 42. That
            // count leads the not-timeout average line.
            int foodNotTimeoutCount = multiReport.getFoodCountTotal() - multiReport.getFoodTimeoutCountTotal();
            mTvServiceTimes.setText("请求服务总数: " + multiReport.getManualCallTotal());
            mTvServiceTimeoutTimes.setText("无人服务总数: " + multiReport.getTimeoutTotal());
            mTvServiceTimeoutProportion.setText("无人服务比例: " + multiReport.getTimeoutPer() + "%");
            mTvPraiseTimes.setText("好评次数: " + multiReport.getPositiveTotal());
            mTvBadTimes.setText("差评次数: " + multiReport.getNegativeTotal());
            mTvBadportion.setText("差评率: " + multiReport.getNegativePer() + "%");
            mTvFoodTimes.setText("计时次数: " + multiReport.getFoodCountTotal());
            mTvFoodTimeout.setText("超时次数: " + multiReport.getFoodTimeoutCountTotal());
            mTvFoodTimeoutPer.setText("计时超时比例: " + multiReport.getFoodTimeoutPer() + "%");
            mTvAvgServiceTime.setText("平均服务时长: " + multiReport.getAverageServiceTimeTotal());
            mTvAvgFoodtime.setText(multiReport.getFoodCountTotal() + "桌平均时长(含超时): " + multiReport.getAverageFoodTimeTotal());
            mTvAvgFoodtimeOfTable.setText(multiReport.getFoodCountTotal() + "桌平均时长(含超时): " + multiReport.getAverageFoodTimeTotal());
            mTvAvgFoodtimeOfItem.setText(multiReport.getCommonFoodCount() + "桌平均时长(含超时): " + multiReport.getAverageCommonFoodTimeTotal());
            mTvRegionAvgFoodtimeOfItem.setText(multiReport.getRegionFoodCount() + "桌平均时长(含超时): " + multiReport.getAverageRegionFoodTimeTotal());
            mTvAvgFoodtimeNotTimeout.setText(foodNotTimeoutCount + "桌平均时长(不含超时): " + multiReport.getAverageFoodTimeTotalOfNotTimeout());
            mTvEvaluateTotal.setText("评星次数: " + multiReport.getEvaluateLevelTotal());
            // The average rating is the total of stars divided by the number of ratings. For
            // example, 45 stars over 10 ratings is a quotient of 4.5 before MathKit formats it.
            mTvAvgEvaluate.setText("顾客综合评价: " + MathKit.divisionAndFormat1(multiReport.getEvaluateLevelStartTotal(),
                    multiReport.getEvaluateLevelTotal()) + "星");
            mTvDishesOptimizeTotal.setText("剩菜总数: " + multiReport.getDishesOptimizeDataList().size());
            mTvDishesOptimizeLevel1.setText("剩菜较多: " + multiReport.getListDishesOptimizeTag1().size());
            mTvDishesOptimizeLevel2.setText("剩菜很多: " + multiReport.getListDishesOptimizeTag2().size());
            // The chart objects are not kept; only their construction is used. The constant
            // selects how ColumnChartReport treats the data passed with it.
            new ColumnChartReport(this, mChartServiceTimeoutProportion, ColumnChartReport.SERVICE_TIME_AND_TIMEOUT_DATA,
                    multiReport.getCallAndTimeoutData());
            new ColumnChartReport(this, mChartPosAndNegEvaluate, ColumnChartReport.POS_AND_NEG_DATA, multiReport.getPositiveAndNegativeData());
            new ColumnChartReport(this, mChartFoodTimesAndTimeout, ColumnChartReport.STACKED_FOOD_TIMEAND_TIMEOUT_DATA,
                    multiReport.getFoodTimesAndFoodTimeoutData());
            new ColumnChartReport(this, mChartServiceTime, ColumnChartReport.AVG_SERVICE_TIME_DATA,
                    multiReport.getAverageServiceTimeData());
            new ColumnChartReport(this, mChartResponsetimeOfTable, ColumnChartReport.STACKED_SERVICE_TIME_OF_TABLE_DATA,
                    multiReport.getAverageServiceTimeTableData());
            new ColumnChartReport(this, mChartAvgFoodtime, ColumnChartReport.AVG_FOOD_TIME_DATA,
                    multiReport.getAverageFoodTimeDateData());
            new ColumnChartReport(this, mChartAvgFoodtimeOfTable, ColumnChartReport.STACKED_FOOD_TIME_OF_TABLE_DATA,
                    multiReport.getAverageFoodTimeTableData());
            new ColumnChartReport(this, mChartEvaluateLevel, ColumnChartReport.STACKED_EVALUATE_LEVEL_DATA, multiReport.getEvaluateLevelMap());
            // These overloads take a list and a series label instead of a type constant.
            new ColumnChartReport(this, mChartUrgedDishes, multiReport.getListUrgedDishes(), "催菜次数");
            new ColumnChartReport(this, mChartOutOfStock, multiReport.getListOutOfStock(), "沽清次数");
            // Gets the full dishes list plus the two tagged sublists whose sizes fill the two
            // level counters above.
            new ColumnChartReport(this, mChartDishesOptimize, multiReport.getListDishesOptimize(), multiReport.getListDishesOptimizeTag1(), multiReport.getListDishesOptimizeTag2());
            // The negative trend line uses the same positive/negative data as the evaluation
            // column chart.
            new LineChartReport(this, mChartNegativeTrend, multiReport.getPositiveAndNegativeData());
            // Each rank chart has its own try, so a failure building either ranking skips only
            // that chart, and the pie charts below still draw.
            try {
                String rankList = multiReport.rankList();
                new ColumnChartReport(mContext, mChartAvgFoodtimeOfItem, ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA1,
                        rankList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String rankRegionList = multiReport.rankRegionList();
                new ColumnChartReport(mContext, mChartRegionAvgFoodtimeOfItem, ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA2,
                        rankRegionList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each pie chart is drawn only when its JSON array has entries, so an empty period
            // leaves that pie view blank. A string that is not a JSON array throws into the outer
            // catch and skips the remaining pies.
            JSONArray jsonArray = new JSONArray(multiReport.getTimeoutTableData());
            if (jsonArray.length() > 0) {
                new PieChartReport(this, mChartTimeoutPer, jsonArray.toString(), PieChartReport.CALL_TIMEOUT_DATA);
            }
            JSONArray jsonArray1 = new JSONArray(multiReport.getNegativeData());
            if (jsonArray1.length() > 0) {
                new PieChartReport(this, mChartNegativePer, jsonArray1.toString(), PieChartReport.NEGATIVE_DATA);
            }
            JSONArray jsonArray2 = new JSONArray(multiReport.getFoodTimeoutTableData());
            if (jsonArray2.length() > 0) {
                new PieChartReport(this, mChartFoodTimeoutPer, jsonArray2.toString(), PieChartReport.FOOD_TIMEOUT_DATA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single handler for every listed id; a click does something only when its id is both in
     * this list and in the switch below.
     */
    @OnClick({R.id.imv_top_back, R.id.tv_top_back, R.id.tv_multi_report_noserviceproportion_info,
            R.id.tv_multi_report_avg_foodtime_info, R.id.tv_multi_report_avg_foodtime_of_table_info,
            R.id.tv_multi_report_avg_foodtime_of_item_info,
            R.id.tv_multi_report_badproportion_info, R.id.tv_multi_report_food_timeout_info,
            R.id.tv_multi_report_region_avg_foodtime_of_item_info, R.id.tv_multi_report_avg_foodtime_not_timeout_info,
            R.id.tv_multi_report_dishes_info, R.id.imv_help_service_timeout_data,
            R.id.imv_help_evaluate_data, R.id.tv_multi_report_urge_info,
            R.id.imv_help_urge_dishes, R.id.imv_help_out_of_stock,
            R.id.imv_help_negative_distribution, R.id.imv_help_food_data,
            R.id.imv_help_food_timeout_data, R.id.imv_help_service_data,
            R.id.imv_help_evaluate_level, R.id.tv_multi_report_user_info,
            R.id.tv_multi_report_out_of_stock_info, R.id.imv_help_dishes_optimize,
            R.id.imv_help_service_avg_time_by_date, R.id.imv_help_service_avg_time_by_table,
            R.id.imv_help_food_avg_time_by_date, R.id.imv_help_food_avg_time_by_table,
            R.id.imv_help_food_speed_1, R.id.imv_help_food_speed_2,
            R.id.imv_share})
    public void onViewClicked(View view) {
        Intent intent;
        // Back ids close the page, info ids open detail pages, help ids go to help(), and the
        // share id captures the report.
        switch (view.getId()) {
            case R.id.imv_top_back:
            case R.id.tv_top_back:
                finish();
                break;
            // The DetailTimeActivity and DetailDataActivity cases pass only a TYPE extra and no
            // date range.
            case R.id.tv_multi_report_avg_foodtime_info:
                intent = new Intent(mContext, DetailTimeActivity.class);
                intent.putExtra("TYPE", DetailTimeActivity.TYPE_TIME);
                startActivity(intent);
                break;
            case R.id.tv_multi_report_wx_timeout_info:
                intent = new Intent(mContext, DetailDataActivity.class);
                intent.putExtra("TYPE", DetailDataActivity.TYPE_MULTI_WX_TIMEOUT);
                startActivity(intent);
                break;
            case R.id.tv_multi_report_avg_foodtime_not_timeout_info:
                intent = new Intent(mContext, DetailTimeActivity.class);
                intent.putExtra("TYPE", DetailTimeActivity.TYPE_TIME_NOT_TIMEOUT);
                startActivity(intent);
                break;
            case R.id.tv_multi_report_avg_foodtime_of_table_info:
                intent = new Intent(mContext, DetailTimeActivity.class);
                intent.putExtra("TYPE", DetailTimeActivity.TYPE_TIME_OF_TABLE);
                startActivity(intent);
                break;
            case R.id.tv_multi_report_avg_foodtime_of_item_info:
                intent = new Intent(mContext, DetailTimeActivity.class);
                intent.putExtra("TYPE", DetailTimeActivity.TYPE_COMMON_TIME_OF_ITEM);
                startActivity(intent);
                break;
            case R.id.tv_multi_report_region_avg_foodtime_of_item_info:
                intent = new Intent(mContext, DetailTimeActivity.class);
                intent.putExtra("TYPE", DetailTimeActivity.TYPE_REGION_TIME_OF_ITEM);
                startActivity(intent);
                break;
            case R.id.tv_multi_report_noserviceproportion_info:
                intent = new Intent(mContext, DetailDataActivity.class);
                intent.putExtra("TYPE", DetailDataActivity.TYPE_MULTI_TIMEOUT);
                startActivity(intent);
                break;
            case R.id.tv_multi_report_badproportion_info:
                intent = new Intent(mContext, DetailDataActivity.class);
                intent.putExtra("TYPE", DetailDataActivity.TYPE_MULTI_NEGATIVE);
                startActivity(intent);
                break;
            case R.id.tv_multi_report_food_timeout_info:
                intent = new Intent(mContext, DetailDataActivity.class);
                intent.putExtra("TYPE", DetailDataActivity.TYPE_MULTI_FOODTIMEOUT);
                startActivity(intent);
                break;
            // The dish-related detail pages receive the current range, so they cover the same
            // period as this report.
            case R.id.tv_multi_report_dishes_info:
                intent = new Intent(mContext, DetailDishesOptimizeDataActivity.class);
                intent.putExtra("START_TIME", reportStartTime);
                intent.putExtra("END_TIME", reportEndTime);
                startActivity(intent);
                break;
            case R.id.tv_multi_report_urge_info:
                intent = new Intent(mContext, DetailDishesDataActivity.class);
                intent.putExtra("TYPE", DetailDishesDataActivity.TYPE_URGED);
                intent.putExtra("START_TIME", reportStartTime);
                intent.putExtra("END_TIME", reportEndTime);
                startActivity(intent);
                break;
            case R.id.tv_multi_report_out_of_stock_info:
                intent = new Intent(mContext, DetailDishesDataActivity.class);
                intent.putExtra("TYPE", DetailDishesDataActivity.TYPE_OUT_OF_STOCK);
                intent.putExtra("START_TIME", reportStartTime);
                intent.putExtra("END_TIME", reportEndTime);
                startActivity(intent);
                break;
            case R.id.tv_multi_report_user_info:
                intent = new Intent(mContext, DetailDishesOptimizeUserDataActivity.class);
                intent.putExtra("START_TIME", reportStartTime);
                intent.putExtra("END_TIME", reportEndTime);
                startActivity(intent);
                break;
            // All help icons take one path; help() maps each id to its own document.
            case R.id.imv_help_out_of_stock:
            case R.id.imv_help_negative_distribution:
            case R.id.imv_help_service_timeout_data:
            case R.id.imv_help_evaluate_data:
            case R.id.imv_help_urge_dishes:
            case R.id.imv_help_food_data:
            case R.id.imv_help_food_timeout_data:
            case R.id.imv_help_service_data:
            case R.id.imv_help_evaluate_level:
            case R.id.imv_help_dishes_optimize:
            case R.id.imv_help_service_avg_time_by_date:
            case R.id.imv_help_service_avg_time_by_table:
            case R.id.imv_help_food_avg_time_by_date:
            case R.id.imv_help_food_avg_time_by_table:
            case R.id.imv_help_food_speed_1:
            case R.id.imv_help_food_speed_2:
                help(view.getId());
                break;
            // Captures the full report scroll view as an image through InterceptImage and hands
            // the image path to ShareUtil; any exception is only printed.
            case R.id.imv_share:
                try {
                    // Visibility shows whether initReport has run; before that there is no report
                    // to capture.
                    if (mScrollviewMultireport.getVisibility() == View.VISIBLE) {
                        String imagePath = InterceptImage.getInstance().getImagePath(mScrollviewMultireport);
                        ShareUtil.shareSingleImage(mContext, imagePath);
                    } else {
                        ToastUtil.show(mContext, "无可分享的报告！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Maps each help icon id to a fixed help-document address and opens it; an id with no case
     * does nothing.
     */
    private void help(int viewId) {
        switch (viewId) {
            case R.id.imv_help_service_data:
                startExplainIntent("https://www.yuque.com/docs/share/3972726f-4b0a-4f97-a76b-af5bc4cbaba1?# 《服务次数报告》");
                break;
            case R.id.imv_help_service_timeout_data:
                startExplainIntent("https://www.yuque.com/docs/share/a7d45721-7ef7-475f-89fc-2ffb20e1c11c?# 《无人服务分布报告》");
                break;
            case R.id.imv_help_service_avg_time_by_date:
                startExplainIntent("https://www.yuque.com/docs/share/6f76625e-0750-47c9-83e5-0c0caa61c493?# 《服务响应时间报告(按日期)》");
                break;
            case R.id.imv_help_service_avg_time_by_table:
                startExplainIntent("https://www.yuque.com/docs/share/2e56d1e7-edce-4f74-ba6e-7793eba9e757?# 《服务响应时间报告(按桌位)》");
                break;
            case R.id.imv_help_evaluate_data:
                startExplainIntent("https://www.yuque.com/docs/share/c92e27cb-e2a8-4e2f-85eb-ceaffb105e98?# 《顾客评价报告》");
                break;
            case R.id.imv_help_evaluate_level:
                startExplainIntent("https://www.yuque.com/docs/share/ffc241a7-0cae-422d-ba9c-79033ab2eaa4?# 《顾客评星报告》");
                break;
            case R.id.imv_help_urge_dishes:
                startExplainIntent("https://www.yuque.com/docs/share/93cc8692-0afd-43c5-829e-75976435b84c?# 《催菜分布报告》");
                break;
            case R.id.imv_help_out_of_stock:
                startExplainIntent("https://www.yuque.com/docs/share/59aa4cf8-c989-4c89-bbd4-263d1505e62c?# 《沽清分布报告》");
                break;
            case R.id.imv_help_negative_distribution:
                startExplainIntent("https://www.yuque.com/docs/share/516410f7-7367-43e0-a51f-2d537a35f83a?# 《差评分布报告》");
                break;
            case R.id.imv_help_food_data:
                startExplainIntent("https://www.yuque.com/docs/share/b52ffcd6-0a35-499f-bdfc-c2f880f22db9?# 《上菜计时次数报告》");
                break;
            case R.id.imv_help_food_timeout_data:
                startExplainIntent("https://www.yuque.com/docs/share/d03891b2-7917-425a-a52f-7c0be077136a?# 《上菜计时超时分布报告》");
                break;
            case R.id.imv_help_food_avg_time_by_date:
                startExplainIntent("https://www.yuque.com/docs/share/6489d48b-13bc-4fa3-a8a1-760b6efc7dee?# 《上菜时长统计报告(按日期)》");
                break;
            case R.id.imv_help_food_avg_time_by_table:
                startExplainIntent("https://www.yuque.com/docs/share/abc3e5d5-f18b-4a8c-9775-f2c0ac803b67?# 《上菜时长统计报告(按桌位)》");
                break;
            case R.id.imv_help_food_speed_1:
                startExplainIntent("https://www.yuque.com/docs/share/d140ef62-b8ec-4168-a4b6-cf5ca3dbd1f2?# 《上菜速度分布报告(区域1)》");
                break;
            case R.id.imv_help_food_speed_2:
                startExplainIntent("https://www.yuque.com/docs/share/70d22608-a071-4427-8594-c58d2b7abdca?# 《上菜速度分布报告(区域2)》");
                break;
            case R.id.imv_help_dishes_optimize:
                startExplainIntent("https://www.yuque.com/docs/share/e26e3ee9-a7e0-4ad8-a955-b4f53d9029d5?# 《菜品优化报告》");
                break;
        }
    }

    /**
     * 开始帮助界面Action
     */
    private void startExplainIntent(String url) {
        // Opens the common web view page with a fixed title and the given address as its DATA
        // extra.
        Intent intent = new Intent(mContext, CommonWebviewActivity.class);
        intent.putExtra("TITLE", "帮助");
        intent.putExtra("DATA", url);
        startActivity(intent);
    }

    /**
     * 获取系统配置
     */
    private void getSystemSettings() {
        // The loading indicator is hidden in GetReportThread's UI callback once the report has
        // been drawn, or in onError when the settings request fails.
        showLoading();
        try {
            // The settings result drives the rest of the flow: success continues to the data sync,
            // and an error ends it with a toast.
            AppController.getStoreSettingProvider().getStationSettingById(storeId, new SettingCallback() {
                @Override
                public void onSuccess(StoreSystemSettingBean storeSetting) {
                    // Service timeout is nobody time plus remind count times remind time; for
                    // example, 240 + 3 × 60 = 420.
                    serviceTimeoutTime = storeSetting.getServiceNobodyTime() + storeSetting.getServiceRemindCount() * storeSetting.getServiceRemindTime();
                    foodTimeoutTime = storeSetting.getFoodTimeoutTime();
                    regionFoodTimeoutTime = storeSetting.getRegionFoodTimeoutTime();
                    // Applies the per-section switches first, so the flags below can override any
                    // section they also touch, such as the second food-speed section.
                    initReportShow(storeSetting.getReportSwitches());
                    // Only a flag of exactly 1 shows the food report; any other value hides it.
                    if (storeSetting.getFoodEnable() == 1) {
                        mLayoutFoodReport.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutFoodReport.setVisibility(View.GONE);
                    }
                    // The evaluate flag changes only the section titles; the data shown stays the
                    // same.
                    if (storeSetting.getEvaluateEnable() == 1) {
                        mTvAssessReport.setText(R.string.report_evaluate_accurate);
                        mTvNegativeReport.setText(R.string.report_evaluate_accurate);
                        mTvNegativeDetail.setText(R.string.report_bad_distribution_accurate);
                    } else {
                        mTvAssessReport.setText(R.string.report_evaluate);
                        mTvNegativeReport.setText(R.string.report_evaluate);
                        mTvNegativeDetail.setText(R.string.report_bad_distribution);
                    }
                    // With regions enabled, the first food-speed title becomes the common one and
                    // the second section is shown. Otherwise the first section uses the plain
                    // title and the second is hidden, overriding foodSpeed2Enable.
                    if (storeSetting.getFoodRegionEnable() == 1) {
                        mTvCommonFoodSpeedTitle.setText(R.string.report_common_open_time_item);
                        mTvRegionFoodSpeedTitle.setText(R.string.report_region_open_time_item);
                        mLayoutFoodSpeed2.setVisibility(View.VISIBLE);
                    } else {
                        mTvCommonFoodSpeedTitle.setText(R.string.report_open_time_item);
                        mLayoutFoodSpeed2.setVisibility(View.GONE);
                    }
                    // For the two listed device types the assessment section is hidden; for every
                    // other type it is shown.
                    if (storeSetting.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO || storeSetting.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS) {
                        mLayoutAssessReport.setVisibility(View.GONE);
                    } else {
                        mLayoutAssessReport.setVisibility(View.VISIBLE);
                    }
                    // The data sync and the report build run off the UI thread and are queued only
                    // here, so a failed settings request never builds a report.
                    ThreadPoolFactory.getInstance().getThreadPoolExecutor().
                            execute(new CheckSyncThread());
                }

                @Override
                public void onError(String error) {
                    // Hides the loading indicator and shows the given message, or a fallback text
                    // when the message is empty or null.
                    hideLoading();
                    ToastUtil.show(mContext, TextUtils.isEmpty(error) ? "获取门店设置失败" : error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the report-switch JSON from the store settings. Each handled key that is present sets
     * its section to VISIBLE for 1 and GONE for any other value; a missing key leaves that section
     * as the layout had it.
     */
    private void initReportShow(String s) {
        try {
            // An unparsable string throws into the outer catch, so no section changes and the
            // share button keeps its current state.
            JSONObject jsonObject = new JSONObject(s);
            // getInt throws if a present key cannot be read as an int, which also lands in the
            // outer catch and skips every later key.
            if (jsonObject.has("serviceDataEnable")) {
                mLayoutServiceData.setVisibility(jsonObject.getInt("serviceDataEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("serviceTimeoutDistributionEnable")) {
                mLayoutServiceTimeoutData.setVisibility(jsonObject.getInt("serviceTimeoutDistributionEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("avgServiceTimeByDateEnable")) {
                mLayoutAvgServiceTimeByDate.setVisibility(jsonObject.getInt("avgServiceTimeByDateEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("avgServiceTimeByDeviceEnable")) {
                mLayoutAvgServiceTimeByDevice.setVisibility(jsonObject.getInt("avgServiceTimeByDeviceEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("commentLevelDataEnable")) {
                mLayoutCommentLevel.setVisibility(jsonObject.getInt("commentLevelDataEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("commentDataEnable")) {
                mLayoutCommentData.setVisibility(jsonObject.getInt("commentDataEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("negativeDistributionEnable")) {
                mLayoutNegativeDistribution.setVisibility(jsonObject.getInt("negativeDistributionEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("foodDataEnable")) {
                mLayoutFoodData.setVisibility(jsonObject.getInt("foodDataEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("foodTimeoutDistributionEnable")) {
                mLayoutFoodTimeoutData.setVisibility(jsonObject.getInt("foodTimeoutDistributionEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("avgFoodTimeByDateEnable")) {
                mLayoutAvgFoodTimeByDate.setVisibility(jsonObject.getInt("avgFoodTimeByDateEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("avgFoodTimeByDeviceEnable")) {
                mLayoutAvgFoodTimeByDevice.setVisibility(jsonObject.getInt("avgFoodTimeByDeviceEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("foodSpeed1Enable")) {
                mLayoutFoodSpeed1.setVisibility(jsonObject.getInt("foodSpeed1Enable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("foodSpeed2Enable")) {
                mLayoutFoodSpeed2.setVisibility(jsonObject.getInt("foodSpeed2Enable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("urgeDishesDistributionEnable")) {
                mLayoutUrgeDishesData.setVisibility(jsonObject.getInt("urgeDishesDistributionEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("outOfStockDistributionEnable")) {
                mLayoutOutOfStock.setVisibility(jsonObject.getInt("outOfStockDistributionEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            if (jsonObject.has("dishesOptimizeEnable")) {
                mLayoutDishesOptimize.setVisibility(jsonObject.getInt("dishesOptimizeEnable") == 1 ? View.VISIBLE : View.GONE);
            }
            try {
                // Hide the share button when no report section is enabled
                boolean needHide = true;
                // Any key with value 1 counts, not only the ones handled above. An empty object
                // leaves needHide true and hides the button; a value that cannot be read as an int
                // throws into the inner catch and leaves the button unchanged.
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    if (jsonObject.getInt(it.next().toString()) == 1) {
                        needHide = false;
                        break;
                    }
                }
                if (needHide) {
                    // INVISIBLE, unlike GONE, keeps the button's space in the layout.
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
     * 返回上周周一时间
     */
    private String getMondayTime() {
        // The method steps back 7 days and then moves to Monday inside that week. The week always
        // starts on Monday, whatever the locale's first day of the week.
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.add(Calendar.DATE, -7);
        // Setting DAY_OF_WEEK after the add moves within the week that holds the shifted date. For
        // example, on a Sunday, 7 days back is the previous Sunday; with Monday as the first day,
        // that Sunday ends the week starting 13 days before today.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // The date is formatted without a time part, matching the yyyy-MM-dd pattern that
        // getPlusTime and getDaysOfMonth parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(cal.getTime());
    }

    /**
     * 获取指定日期所在月的天数
     */
    private int getDaysOfMonth(String currentTime) {
        // Returns how many days the month of the given date has, for example 29 for a February in
        // a leap year; a parse failure returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives the real length of that month, not the general maximum of 31 for
        // the field.
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * 获取上月第一天时间
     */
    private String getFirstDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        // Going back one month and then setting day 1 gives the first of last month; the add
        // handles the year change, so from January it lands in December of the year before.
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DATE, 1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(cal.getTime());
    }

    /**
     * 获取 newDay 天后的具体时间
     */
    private String getPlusTime(String currentTime, int newDay) {
        // Parses the date, adds newDay days and formats it again. For example, a Monday plus 6
        // gives the Sunday of that week; adding to DAY_OF_YEAR rolls over month and year ends.
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date now = timeFormat.parse(currentTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            calendar.add(Calendar.DAY_OF_YEAR, newDay);
            return timeFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails; the empty string then appears in the range header.
        return "";
    }

    /**
     * Runs SyncDataToDB's syncMultiData for the store, then queues GetReportThread, so the report
     * is built only after the sync call has returned.
     */
    private class CheckSyncThread implements Runnable {

        @Override
        public synchronized void run() {
            SyncDataToDB.getInstance().syncMultiData(storeId);
            // GetReportThread is queued from the UI thread after syncMultiData returns, so it
            // never starts before the sync finishes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThreadPoolFactory.getInstance().getThreadPoolExecutor().
                            execute(new GetReportThread());
                }
            });
        }
    }

    /**
     * 获取报表
     */
    private class GetReportThread implements Runnable {

        @Override
        public void run() {
            // Builds the report from the start date and a day count: 7 for a fixed week, the
            // length of last month for a fixed month, and the DateKit.getDays result for the
            // BY_TIME ranges. The three timeout values come from the settings callback.
            if (multiReportType == ReportType.TYPE_REPORT_WEEK) {
                multiReport = new StatisticsMultiReport(mContext, storeId, reportStartTime, 7, serviceTimeoutTime, foodTimeoutTime, regionFoodTimeoutTime);
            } else if (multiReportType == ReportType.TYPE_REPORT_MONTH) {
                // The day count is recomputed for last month at this moment rather than read from
                // reportEndTime.
                multiReport = new StatisticsMultiReport(mContext, storeId, reportStartTime, getDaysOfMonth(getFirstDayOfMonth()), serviceTimeoutTime, foodTimeoutTime, regionFoodTimeoutTime);
            } else if (multiReportType == ReportType.TYPE_REPORT_WEEK_BY_TIME) {
                multiReport = new StatisticsMultiReport(mContext, storeId, reportStartTime,
                        DateKit.getDays(reportStartTime, reportEndTime), serviceTimeoutTime, foodTimeoutTime, regionFoodTimeoutTime);
            } else if (multiReportType == ReportType.TYPE_REPORT_MONTH_BY_TIME) {
                multiReport = new StatisticsMultiReport(mContext, storeId, reportStartTime,
                        DateKit.getDays(reportStartTime, reportEndTime), serviceTimeoutTime, foodTimeoutTime, regionFoodTimeoutTime);
            }
            // Published to the CurrentReport singleton, so code outside this activity can read the
            // same report object.
            CurrentReport.getInstance().setMultiReport(multiReport);
            // hideLoading runs after initReport, so the loading indicator stays up while the
            // charts are built; its exceptions are only printed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initReport();
                    try {
                        hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
