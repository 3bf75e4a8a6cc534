/*
 * Shows a titled column chart of questionnaire answers, one green column per AnswerBean whose
 * height is its count, and reports taps on a column to a caller. The view must be created with the
 * one-argument constructor, which inflates the layout. Callers then set the title and callback and
 * pass the answers to setChartData. The tap listener looks the tapped column up in the same list
 * that was charted, so that list must not change while it is shown. Any exception while building
 * the chart is printed and swallowed.
 */
package com.renremex.catering.common.widget.report;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.bean.AnswerBean;
import com.renremex.catering.cache.db.table.QuestionRawData;
import com.renremex.catering.callcenter3.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

public class QuestionnaireView extends LinearLayout {

    private TextView mTvTitle;
    private ColumnChartView mColumnChartView;
    private Context mContext;
    /**
     * When null, taps are ignored. Because the listener reads this field at tap time, it may be
     * set before or after setChartData.
     */
    private ColumnClickCallback mColumnClickCallback;

    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = true;
    private boolean hasLabelForSelected = false;

    /**
     * Receives the tapped column's answer text and that answer's raw data list.
     */
    public interface ColumnClickCallback {
        void callback(String answer, ArrayList<QuestionRawData> dataList);
    }

    /**
     * Only this constructor sets mContext and inflates the layout; the delegated constructors
     * leave mTvTitle and mColumnChartView null.
     */
    public QuestionnaireView(Context context) {
        this(context, null);
        mContext = context;
        initView(context);
    }

    public QuestionnaireView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionnaireView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_questionnaire, this, true);
        mTvTitle = findViewById(R.id.tv_title);
        mColumnChartView = findViewById(R.id.chart_data);
    }

    public void setQuestionnaireTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setColumnClickCallback(ColumnClickCallback callback) {
        mColumnClickCallback = callback;
    }

    /**
     * 设置图表数据
     */
    public void setChartData(List<AnswerBean> data) {

        // Each call replaces the chart data and the touch listener. A null list throws inside the
        // try and is only printed, leaving the previous chart in place.
        try {
            List<Column> columnValues = new ArrayList<>();// 柱值
            List<AxisValue> axisValues = new ArrayList<>();// x轴值

            int valueCount = 0;// 统计Y值个数
            int maxValue = 0;// y轴最大值

            for (int i = 0; i < data.size(); ++i) {

                AnswerBean item = data.get(i);
                // maxValue starts at 0 and only grows, so it ends as the largest count, or 0 if
                // every count is 0 or the list is empty.
                if (maxValue < item.getCount()) {
                    maxValue = item.getCount();
                }

                List<SubcolumnValue> subcolumnValues = new ArrayList<>();// 当前柱的y轴显示一个subcolumnValue
                // This loop runs once, giving each column exactly one subcolumn.
                for (int j = 0; j < 1; ++j) {
                    subcolumnValues.add(new SubcolumnValue(item.getCount(), ChartUtils.COLOR_GREEN));
                }

                // The axis value index matches the column index, so each answer label sits under
                // its own bar.
                axisValues.add(new AxisValue(valueCount).setLabel(item.getAnswer()));

                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(hasLabelForSelected);

                columnValues.add(column);
                valueCount++;
            }

            ColumnChartData columnChartData = new ColumnChartData(columnValues);

            if (hasAxes) {
                Axis axisX = new Axis(axisValues).setHasLines(true);
                // 这里设置Y轴刻度上限比y值最大值稍微大一些
                maxValue += 10;
                // 这里设置Y轴刻度0-maxValue，间隔为5，即Y轴将会显示(maxValue/5) +1个刻度。
                float step = 5;
                // For example, with a largest count of 23, maxValue becomes 33 and the ticks are
                // 0, 5, …, 30, which is 33/5 + 1 = 7 ticks; 33 itself gets no tick because it is
                // not a multiple of 5.
                Axis axisY = Axis.generateAxisFromRange(0, maxValue, step);
                axisY.setHasLines(true);
                if (hasAxesNames) {
                    // 名字
                    axisY.setName("(单位:次)");
                }
                columnChartData.setAxisXBottom(axisX);
                columnChartData.setAxisYLeft(axisY);
            } else {
                columnChartData.setAxisXBottom(null);
                columnChartData.setAxisYLeft(null);
            }

            mColumnChartView.setColumnChartData(columnChartData);

            // The listener captures `data`, so later taps read from the list passed to this call.
            mColumnChartView.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
                    if (mColumnClickCallback != null) {
                        // columnIndex maps straight to the list because columns were added in list
                        // order.
                        mColumnClickCallback.callback(data.get(columnIndex).getAnswer(), data.get(columnIndex).getDataList());
                    }
                }

                @Override
                public void onValueDeselected() {

                }
            });
        } catch (Exception e) {
            // Any exception from building the chart ends up here, so a partial failure leaves the
            // previous chart data in the view.
            e.printStackTrace();
        }
    }
}
