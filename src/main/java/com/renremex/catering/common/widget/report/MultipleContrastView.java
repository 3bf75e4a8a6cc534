/*
 * Builds a comparison report that turns a map of named StatisticsMultiReport entries into two
 * tables and six single-colour column charts, and can save the scrollable report as a PNG. The
 * view must be created with the one-argument constructor, which inflates the layout and looks up
 * the child views. setData then stores the map, shows the date range and calls initData. initData
 * walks the map once to fill one list per chart plus the table rows, then hands each list to
 * setChartData. getScreenshotImage draws the scroll view into a bitmap, writes it to a timestamped
 * file and returns that path.
 */
package com.renremex.catering.common.widget.report;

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

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.widget.AllOpenListView;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.kit.SDCardKit;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

public class MultipleContrastView extends LinearLayout {

    /**
     * Assigned only by the one-argument constructor; used for inflating the layout and building
     * the table adapters.
     */
    private Context mContext;
    private ColumnChartView mChartServiceTotal;
    private ScrollView mScrollView;
    private ColumnChartView mChartServiceAvgTime;
    private ColumnChartView mChartServiceTimeoutProportion;
    private ColumnChartView mChartFoodTotal;
    private ColumnChartView mChartFoodAvgTime;
    private ColumnChartView mChartFoodTimeoutProportion;
    private AllOpenListView mLvServiceData;
    private AllOpenListView mLvFoodData;
    private TextView mTvTime;

    /**
     * Each key is used both as the table row name and as the x-axis label of that entry's column
     * in every chart.
     */
    private Map<String, StatisticsMultiReport> dataMap;

    /**
     * These four flags are never reassigned in this class, so every chart gets both axes, a y-axis
     * name and value labels on all columns.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = true;
    private boolean hasLabelForSelected = false;

    /**
     * Only this constructor sets mContext and inflates the layout; setData and getScreenshotImage
     * rely on the view having been built through it. The delegated constructors run first, so
     * mContext is still null during super(...).
     */
    public MultipleContrastView(Context context) {
        this(context, null);
        mContext = context;
        initView();
    }

    public MultipleContrastView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleContrastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_work_multiple_contrast_view, this, true);

        mScrollView = findViewById(R.id.scrollview);
        mTvTime = findViewById(R.id.tv_time);
        mChartServiceTotal = findViewById(R.id.chart_service_total);
        mChartServiceAvgTime = findViewById(R.id.chart_service_avg_time);
        mChartServiceTimeoutProportion = findViewById(R.id.chart_service_timeout_proportion);
        mChartFoodTotal = findViewById(R.id.chart_food_total);
        mChartFoodAvgTime = findViewById(R.id.chart_food_avg_time);
        mChartFoodTimeoutProportion = findViewById(R.id.chart_food_timeout_proportion);
        mLvServiceData = findViewById(R.id.lv_service_data);
        mLvFoodData = findViewById(R.id.lv_food_data);

    }

    /**
     * The map must be non-null, and none of its values may be null. Rows and columns follow the
     * map's keySet iteration order, so a LinkedHashMap keeps the caller's order while a HashMap
     * gives no fixed order.
     */
    public void setData(Map<String, StatisticsMultiReport> map, String startTime, String endTime) {
        dataMap = map;
        mTvTime.setText(String.format("%s 至 %s", startTime, endTime));
        initData();
    }

    /**
     * 初始化表格
     * @param data
     */
    private void initTableData(List<ReportDataBean> data) {
        // Both tables share the same row list; they differ only in row layout and in which service
        // or food totals each row shows.
        mLvServiceData.setAdapter(new CommonAdapter<ReportDataBean>(mContext, R.layout.item_contrast_service_table_row, data) {
            @Override
            protected void convert(ViewHolder holder, ReportDataBean reportDataBean, int position) {
                holder.setText(R.id.tv_row_1, reportDataBean.getName());
                holder.setText(R.id.tv_row_2, String.valueOf(reportDataBean.getStatisticsMultiReport().getManualCallTotal()));
                holder.setText(R.id.tv_row_3, String.valueOf(reportDataBean.getStatisticsMultiReport().getTimeoutTotal()));
                // The percentage is printed as String.valueOf gives it, with no rounding, and a
                // "%" is appended as text.
                holder.setText(R.id.tv_row_4, String.valueOf(reportDataBean.getStatisticsMultiReport().getTimeoutPer()) + "%");
                holder.setText(R.id.tv_row_5, String.valueOf(reportDataBean.getStatisticsMultiReport().getAverageServiceTimeTotal()));
            }
        });
        mLvFoodData.setAdapter(new CommonAdapter<ReportDataBean>(mContext, R.layout.item_contrast_food_table_row, data) {
            @Override
            protected void convert(ViewHolder holder, ReportDataBean reportDataBean, int position) {
                holder.setText(R.id.tv_row_1, reportDataBean.getName());
                holder.setText(R.id.tv_row_2, String.valueOf(reportDataBean.getStatisticsMultiReport().getFoodCountTotal()));
                holder.setText(R.id.tv_row_3, String.valueOf(reportDataBean.getStatisticsMultiReport().getFoodTimeoutCountTotal()));
                holder.setText(R.id.tv_row_4, String.valueOf(reportDataBean.getStatisticsMultiReport().getFoodTimeoutPer()) + "%");
                holder.setText(R.id.tv_row_5, String.valueOf(reportDataBean.getStatisticsMultiReport().getAverageFoodTimeTotal()));
            }
        });
    }

    private void initData() {
        List<DataBean> serviceAvgTimeDataBeans = new ArrayList<>();
        List<DataBean> serviceTimeoutProportionDataBeans = new ArrayList<>();
        List<DataBean> foodAvgTimeDataBeans = new ArrayList<>();
        List<DataBean> foodTimeoutProportionDataBeans = new ArrayList<>();
        List<DataBean> negativeTotalDataBeans = new ArrayList<>();
        List<DataBean> serviceTotalDataBeans = new ArrayList<>();
        List<DataBean> foodTotalDataBeans = new ArrayList<>();

        List<ReportDataBean> reportDataBeanList = new ArrayList<>();

        for (String key : dataMap.keySet()) {
            // A null value here makes the getter calls below throw a NullPointerException, so
            // setData fails partway.
            StatisticsMultiReport value = dataMap.get(key);

            ReportDataBean reportDataBean = new ReportDataBean();
            reportDataBean.setName(key);
            reportDataBean.setStatisticsMultiReport(value);
            reportDataBeanList.add(reportDataBean);

            // 平均服务时间
            DataBean serviceAvgTimeDataBean = new DataBean();
            serviceAvgTimeDataBean.setLabel(key);
            // Average times go through divisionAndFormat, which divides by 60 to match the minutes
            // named on the y-axis; for example, 150 becomes 2.50.
            serviceAvgTimeDataBean.setData(divisionAndFormat(value.getAverageServiceTime()));
            serviceAvgTimeDataBeans.add(serviceAvgTimeDataBean);
            // 超时率
            DataBean timeoutProportionDataBean = new DataBean();
            timeoutProportionDataBean.setLabel(key);
            // Timeout percentages are charted as-is, only widened to float, with no unit
            // conversion.
            timeoutProportionDataBean.setData((float) value.getTimeoutPer());
            serviceTimeoutProportionDataBeans.add(timeoutProportionDataBean);
            // 平均等餐时间
            DataBean foodAvgTimeDataBean = new DataBean();
            foodAvgTimeDataBean.setLabel(key);
            foodAvgTimeDataBean.setData(divisionAndFormat(value.getAverageFoodTime()));
            foodAvgTimeDataBeans.add(foodAvgTimeDataBean);
            // 超时率
            DataBean foodTimeoutProportionDataBean = new DataBean();
            foodTimeoutProportionDataBean.setLabel(key);
            foodTimeoutProportionDataBean.setData((float) value.getFoodTimeoutPer());
            foodTimeoutProportionDataBeans.add(foodTimeoutProportionDataBean);
            // 否定单据总量
            DataBean negativeTotalDataBean = new DataBean();
            negativeTotalDataBean.setLabel(key);
            negativeTotalDataBean.setData(value.getNegativeTotal());
            negativeTotalDataBeans.add(negativeTotalDataBean);
            // 服务总量
            DataBean serviceTotalDataBean = new DataBean();
            serviceTotalDataBean.setLabel(key);
            serviceTotalDataBean.setData(value.getManualCallTotal());
            serviceTotalDataBeans.add(serviceTotalDataBean);
            // 上餐数量
            DataBean foodTotalDataBean = new DataBean();
            foodTotalDataBean.setLabel(key);
            foodTotalDataBean.setData(value.getFoodCountTotal());
            foodTotalDataBeans.add(foodTotalDataBean);
        }

        // 初始化表格
        initTableData(reportDataBeanList);
        // 服务-平均服务时间
        setChartData(serviceAvgTimeDataBeans, mChartServiceAvgTime, "(单位: 分钟)", ChartUtils.COLOR_GREEN);
        // 服务-超时率
        setChartData(serviceTimeoutProportionDataBeans, mChartServiceTimeoutProportion, "(单位: %)", ChartUtils.COLOR_RED);
        // 餐品-平均等餐时间
        setChartData(foodAvgTimeDataBeans, mChartFoodAvgTime, "(单位: 分钟)", ChartUtils.COLOR_GREEN);
        // 餐品-超时率
        setChartData(foodTimeoutProportionDataBeans, mChartFoodTimeoutProportion, "(单位: %)", ChartUtils.COLOR_RED);
        // 服务-服务总量
        setChartData(serviceTotalDataBeans, mChartServiceTotal, "(单位: 次)", ChartUtils.COLOR_ORANGE);
        // 餐品-上餐量
        setChartData(foodTotalDataBeans, mChartFoodTotal, "(单位: 次)", ChartUtils.COLOR_ORANGE);
    }

    /**
     * Builds one column per entry, in list order, with a single subcolumn coloured `color`. X-axis
     * value i is created for column i, so each label lines up under its column. An empty list
     * yields a chart with no columns but still sets both axes. The y-axis range is left for the
     * chart to derive from the column heights.
     */
    private void setChartData(List<DataBean> data, ColumnChartView chartView, String axisYName, int color) {

        List<Column> columnValues = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();

        int valueCount = 0;// 统计Y值个数

        for (int i = 0; i < data.size(); ++i) {

            List<SubcolumnValue> subcolumnValues = new ArrayList<>();
            subcolumnValues.add(new SubcolumnValue(data.get(i).getData(), color));

            // valueCount always equals i here, so the axis position is the column index.
            axisValues.add(new AxisValue(valueCount).setLabel(data.get(i).getLabel()));

            Column column = new Column(subcolumnValues);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            // 设置Y值保留1位小数
            column.setFormatter(new SimpleColumnChartValueFormatter(1));

            columnValues.add(column);
            valueCount++;
        }

        ColumnChartData columnChartData = new ColumnChartData(columnValues);

        // The else branch removes both axes when hasAxes is false; with the current flag values it
        // is not taken.
        if (hasAxes) {
            Axis axisX = new Axis(axisValues).setHasLines(true);
            Axis axisY = new Axis().setHasLines(true);

            if (hasAxesNames) {
                // 名字
                axisY.setName(axisYName);
            }

            columnChartData.setAxisXBottom(axisX);
            columnChartData.setAxisYLeft(axisY);
        } else {
            columnChartData.setAxisXBottom(null);
            columnChartData.setAxisYLeft(null);
        }

        chartView.setColumnChartData(columnChartData);
    }

    /**
     * The returned path is built before writing and is returned even if the file could not be
     * written.
     */
    public String getScreenshotImage() {
        Bitmap bitmap = createViewBitmap(mScrollView);
        return savePic(bitmap);
    }

    // 生成bitmap
    private Bitmap createViewBitmap(ScrollView view) {

        // 截取整个滚动区域的图片
        int h = 0;
        // Sums the heights of the scroll view's children to capture the whole scrolled content
        // rather than only the visible part. Each child's background is set to white first so
        // transparent areas come out white in the PNG; that background change also stays on
        // screen.
        for (int i = 0; i < view.getChildCount(); i++) {
            h += view.getChildAt(i).getHeight();
            view.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Bitmap bitmap;
        // createBitmap rejects a zero width or height, so calling this before layout, when sizes
        // are still 0, throws.
        bitmap = Bitmap.createBitmap(view.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        view.draw(canvas);
        return bitmap;
    }

    private String savePic(Bitmap bitmap) {

        // mkdir creates only the last directory level; if a parent is missing, it returns false
        // without an exception and the later open fails.
        File file = new File(SDCardKit.getSystemFilePath());
        if (!file.isDirectory()) {// 检查此路径名的文件是否是一个目录(文件夹)
            try {
                file.mkdir();// 创建文件夹
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The name comes from the current time through DateKit; a second call that formats to the
        // same stamp overwrites the earlier file.
        String filePath = file + "/" + DateKit.getYmdhmsS(System.currentTimeMillis()) + ".png";
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(filePath);
            if (null != fos) {
                // PNG is lossless, so Android ignores the quality argument of 100 for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The bitmap is recycled after saving, so the caller only gets the path and the pixels
        // cannot be reused.
        bitmap.recycle();
        return filePath;
    }

    /**
     * Converts a count to a 2-decimal value by dividing by 60. For example, 125 / 60 = 2.0833…
     * formats as "2.08" and parses back to 2.08f. Locale.US forces '.' as the decimal separator,
     * so Float.parseFloat can read the formatted text under any device locale.
     */
    private float divisionAndFormat(long data) {
        // 保留2位小数
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        return Float.parseFloat(df.format(data / 60.0f));
    }

    /**
     * One chart column: its x-axis label and its bar height.
     */
    private class DataBean {

        String label;
        float data;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public float getData() {
            return data;
        }

        public void setData(float data) {
            this.data = data;
        }
    }

    /**
     * Pairs a map key with its full report for one row in each table.
     */
    private class ReportDataBean {

        String name;
        StatisticsMultiReport statisticsMultiReport;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public StatisticsMultiReport getStatisticsMultiReport() {
            return statisticsMultiReport;
        }

        public void setStatisticsMultiReport(StatisticsMultiReport statisticsMultiReport) {
            this.statisticsMultiReport = statisticsMultiReport;
        }
    }
}
