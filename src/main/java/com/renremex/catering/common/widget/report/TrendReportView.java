/*
 * Fills a report layout from a StatisticsMultiReport and saves the report's scrollable content as
 * a PNG file. The one-argument constructor inflates the layout and binds every view field. After
 * that, setData writes the totals and hands each chart view to a ColumnChartReport, while
 * setRegionEnable and setDeviceType show or hide the region-timing and assessment sections.
 * getScreenshotImage draws the whole scroll content into a bitmap, writes it under the SD card
 * path and returns the file path, so it should run only after the view has been laid out.
 */
package com.renremex.catering.common.widget.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.ui.find.chart.ColumnChartReport;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.kit.SDCardKit;

import java.io.File;
import java.io.FileOutputStream;

import lecho.lib.hellocharts.view.ColumnChartView;

public class TrendReportView extends LinearLayout {

    private ScrollView mScrollView;
    private TextView mTvStationName;//工作站名称
    private TextView mTvTime;//工作报表时间
    private TextView mTvServiceTotal;//请求服务总数
    private TextView mTvNotServiceTotal;//无人服务总数
    private TextView mTvNotServicePer;//无人服务比例
    private TextView mTvAvgServiceTimeOfTime;//平均服务时长
    private TextView mTvPositiveTotal;//好评次数
    private TextView mTvNegativeTotal;//差评次数
    private TextView mTvNegativePer;//差评率
    private TextView mTvFoodTotal;//计时总数
    private TextView mTvFoodTimeoutTotal;//超时总数
    private TextView mTvFoodTimeoutPer;//超时率
    private TextView mTvAvgFoodTimeNotTimeout;//平均时长（不含超时）
    private TextView mTvAvgFoodTime;//平均时长（含超时）
    private TextView mTvCommonFoodSpeedTitle;//常规时间段计时
    private TextView mTvRegionFoodSpeedTitle;//指定时间段计时
    private TextView mTvAvgFoodTimeOfInterval;//平均时长（含超时）- 常规时间段
    private TextView mTvRegionAvgFoodTimeOfInterval;//平均时长（含超时）- 指定区域
    private ColumnChartView mChartService;//服务态势
    private ColumnChartView mChartServiceOfTime;//服务时长
    private ColumnChartView mChartEvaluate;//顾客评价
    private ColumnChartView mChartFoodFinishAndTimeout;//计时趋势
    private ColumnChartView mChartAvgFoodTime;//餐台平均时长
    private ColumnChartView mChartAvgFoodTimeOfInterval;//餐台平均时长-常规时间段
    private ColumnChartView mChartRegionAvgFoodTimeOfInterval;//餐台平均时长-指定时间段
    private LinearLayout mLayoutRegionFoodSpeedReport;//指定区域
    private LinearLayout mLayoutAssess;//评估
    /**
     * Passed to every ColumnChartReport; it is set only on the one-argument constructor path.
     */
    private Context mContext;

    /**
     * Only this constructor inflates and binds. It chains through the three-argument constructor
     * for the super call, then sets the context and inflates. The two- and three-argument
     * constructors stop after super and leave every view field null.
     */
    public TrendReportView(Context context) {
        this(context, null);
        mContext = context;
        initView(context);
    }

    public TrendReportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        // Passing this view as parent with attachToRoot true makes the inflated tree a child, so
        // the findViewById calls in initView() can find its ids.
        LayoutInflater.from(context).inflate(R.layout.layout_work_report_screenshot, this, true);
        mContext = context;
        initView();
    }

    private void initView() {
        mScrollView = findViewById(R.id.scrollview_report);
        mTvStationName = findViewById(R.id.tv_station_name);
        mTvTime = findViewById(R.id.tv_time);
        mTvServiceTotal = findViewById(R.id.tv_service_total);
        mTvNotServiceTotal = findViewById(R.id.tv_not_service_total);
        mTvNotServicePer = findViewById(R.id.tv_not_service_proportion);
        mTvAvgServiceTimeOfTime = findViewById(R.id.tv_avg_service_time_of_time);
        mTvPositiveTotal = findViewById(R.id.tv_positive_total);
        mTvNegativeTotal = findViewById(R.id.tv_negative_total);
        mTvNegativePer = findViewById(R.id.tv_negative_per);
        mTvFoodTotal = findViewById(R.id.tv_food_total);
        mTvFoodTimeoutTotal = findViewById(R.id.tv_food_timeout_total);
        mTvFoodTimeoutPer = findViewById(R.id.tv_food_timeout_per);
        mTvAvgFoodTimeNotTimeout = findViewById(R.id.tv_avg_food_time_not_timeout);
        mTvAvgFoodTime = findViewById(R.id.tv_avg_food_time);
        mTvAvgFoodTimeOfInterval = findViewById(R.id.tv_avg_food_time_of_interval);
        mTvRegionAvgFoodTimeOfInterval = findViewById(R.id.tv_region_avg_food_time_of_interval);
        mTvCommonFoodSpeedTitle = findViewById(R.id.tv_common_food_speed_title);
        mTvRegionFoodSpeedTitle = findViewById(R.id.tv_region_food_speed_title);
        mLayoutRegionFoodSpeedReport = findViewById(R.id.layout_region_food_speed_report);
        mLayoutAssess = findViewById(R.id.layout_assess);
        mChartService = findViewById(R.id.chart_service);
        mChartServiceOfTime = findViewById(R.id.chart_service_of_time);
        mChartEvaluate = findViewById(R.id.chart_evaluate);
        mChartFoodFinishAndTimeout = findViewById(R.id.chart_food_finish_and_timeout);
        mChartAvgFoodTime = findViewById(R.id.chart_avg_food_time);
        mChartAvgFoodTimeOfInterval = findViewById(R.id.chart_avg_food_time_of_interval);
        mChartRegionAvgFoodTimeOfInterval = findViewById(R.id.chart_region_avg_food_time_of_interval);
    }

    /**
     * 设置报表数据
     *
     * @param report
     */
    public void setData(StatisticsMultiReport report) {
        // Counts the tables finished within the limit: 120 timed with 15 timed out gives 105,
        // which is the count shown beside the average that excludes timeouts.
        int notTimeoutCount = report.getFoodCountTotal() - report.getFoodTimeoutCountTotal();
        Store storeInfo = AppController.getStoreProvider().getStoreById(report.getStoreId());
        // If the provider does not find the store id, 未知 is shown instead of a store name.
        if (storeInfo == null) {
            mTvStationName.setText("未知");
        } else {
            mTvStationName.setText(storeInfo.getStoreName());
        }
        // The report's end date is the day after its last day.
        mTvTime.setText(String.format("%s 至 %s", report.getStartTime(), DateKit.reduceDay(report.getEndTime(), -1)));
        mTvServiceTotal.setText(String.format("请求服务总数: %d", report.getManualCallTotal()));
        mTvNotServiceTotal.setText(String.format("无人服务总数: %d", report.getTimeoutTotal()));
        // The %s%% pattern appends a literal percent sign to the ratio string, so a ratio of 12.5
        // becomes 无人服务比例: 12.5%.
        mTvNotServicePer.setText(String.format("无人服务比例: %s%%", report.getTimeoutPer()));
        mTvPositiveTotal.setText(String.format("好评次数: %d", report.getPositiveTotal()));
        mTvNegativeTotal.setText(String.format("差评次数: %d", report.getNegativeTotal()));
        mTvNegativePer.setText(String.format("差评率: %s%%", report.getNegativePer()));
        mTvFoodTotal.setText(String.format("计时次数: %d", report.getFoodCountTotal()));
        mTvFoodTimeoutTotal.setText(String.format("超时次数: %d", report.getFoodTimeoutCountTotal()));
        mTvFoodTimeoutPer.setText(String.format("计时超时比例: %s%%", report.getFoodTimeoutPer()));
        mTvAvgServiceTimeOfTime.setText(String.format("平均服务时长: %s", report.getAverageServiceTimeTotal()));
        mTvAvgFoodTime.setText(String.format("%d桌平均时长(含超时): %s", report.getFoodCountTotal(), report.getAverageFoodTimeTotal()));
        mTvAvgFoodTimeNotTimeout.setText(String.format("%d桌平均时长(不含超时): %s", notTimeoutCount, report.getAverageFoodTimeTotalOfNotTimeout()));
        // The common and region rows each pair their own table count with their own average, and
        // both are filled even when setRegionEnable hides the region section.
        mTvAvgFoodTimeOfInterval.setText(String.format("%d桌平均时长(含超时): %s", report.getCommonFoodCount(), report.getAverageCommonFoodTimeTotal()));
        mTvRegionAvgFoodTimeOfInterval.setText(String.format("%d桌平均时长(含超时): %s", report.getRegionFoodCount(), report.getAverageRegionFoodTimeTotal()));
        // Each ColumnChartReport gets the context, one chart view, a type constant and the series
        // that matches it; the created objects are not kept.
        new ColumnChartReport(mContext, mChartService, ColumnChartReport.SERVICE_TIME_AND_TIMEOUT_DATA, report.getCallAndTimeoutData());
        new ColumnChartReport(mContext, mChartServiceOfTime, ColumnChartReport.AVG_SERVICE_TIME_DATA, report.getAverageServiceTimeData());
        new ColumnChartReport(mContext, mChartEvaluate, ColumnChartReport.POS_AND_NEG_DATA, report.getPositiveAndNegativeData());
        new ColumnChartReport(mContext, mChartFoodFinishAndTimeout, ColumnChartReport.STACKED_FOOD_TIMEAND_TIMEOUT_DATA, report.getFoodTimesAndFoodTimeoutData());
        new ColumnChartReport(mContext, mChartAvgFoodTime, ColumnChartReport.AVG_FOOD_TIME_DATA, report.getAverageFoodTimeDateData());
        new ColumnChartReport(mContext, mChartAvgFoodTimeOfInterval, ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA1, report.rankList());
        new ColumnChartReport(mContext, mChartRegionAvgFoodTimeOfInterval, ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA2, report.rankRegionList());
    }

    /**
     * 设置计时区域显示 1:display 0:gone
     *
     * @param enable
     */
    public void setRegionEnable(int enable) {
        // Only the value 1 shows the region section and gives both titles their region-specific
        // text. Any other value hides the section and switches the common title to the plain
        // timing label, leaving the region title as it was.
        if (enable == 1) {
            mTvCommonFoodSpeedTitle.setText(R.string.report_common_open_time_item);
            mTvRegionFoodSpeedTitle.setText(R.string.report_region_open_time_item);
            mLayoutRegionFoodSpeedReport.setVisibility(VISIBLE);
        } else {
            mTvCommonFoodSpeedTitle.setText(R.string.report_open_time_item);
            mLayoutRegionFoodSpeedReport.setVisibility(GONE);
        }
    }

    /**
     * 设置不同设备，类型6、7不显示评估
     *
     * @param deviceType
     */
    public void setDeviceType(int deviceType) {
        // Both H3 device types hide the assessment block; any other type, unknown values included,
        // shows it.
        if (deviceType == CallerType.DEVICE_TYPE_H3_PRO || deviceType == CallerType.DEVICE_TYPE_H3_PLUS) {
            mLayoutAssess.setVisibility(GONE);
        } else {
            mLayoutAssess.setVisibility(VISIBLE);
        }
    }

    public String getScreenshotImage() {
        // Draws all of the scroll content, not just the visible part, then writes it to a PNG and
        // returns the file path.
        Bitmap viewBitmap = createViewBitmap(mScrollView);
        return savePic(viewBitmap);
    }

    /**
     * 创建ScrollView截屏图片
     */
    private Bitmap createViewBitmap(ScrollView v) {
        int h = 0;
        // Summing the children's heights gives the full content height, which can exceed the
        // ScrollView's own height: a 3000-pixel child in a 1200-pixel viewport yields a 3000-pixel
        // bitmap.
        for (int i = 0; i < v.getChildCount(); i++) {
            h += v.getChildAt(i).getHeight();
            // A new ARGB_8888 bitmap starts transparent, so each child gets a white background to
            // keep transparent areas out of the PNG; the change stays on the live views.
            v.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Bitmap.createBitmap throws IllegalArgumentException when the width or the summed height
        // is 0, as it is before layout.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片到sd
     */
    @SuppressLint("WrongThread")
    private String savePic(Bitmap mBitmap) {
        String path = null;
        File dir = new File(SDCardKit.getSystemFilePath());
        // mkdir creates only the last directory level; if it fails, opening the stream below
        // throws and the exception is caught there.
        if (!dir.isDirectory()) {
            try {
                dir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The file name is the current time formatted by DateKit.getYmdhmsS, followed by .png.
        path = dir + "/" + DateKit.getYmdhmsS(System.currentTimeMillis()) + ".png";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            if (fos != null) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            // Write errors are only printed; the path built above is still returned.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle even when compress or flush throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Recycling frees the pixel memory at once; the bitmap is unusable afterwards, and only
        // this call chain holds it.
        mBitmap.recycle();
        return path;
    }
}
