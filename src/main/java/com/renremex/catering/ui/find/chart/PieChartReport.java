/*
 * Builds a pie chart with one slice per table from a JSON array and puts it on the given
 * PieChartView during construction. The constructor's type code is only used by getCenterText to
 * pick the caption in the centre circle. The slices are parsed the same way for every type. Parse
 * failures are caught and printed, and the view keeps whatever data it had.
 */
package com.renremex.catering.ui.find.chart;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按桌台分布的饼状图
 */
public class PieChartReport {

    /**
     * Values for the constructor's type argument; they change only the centre text.
     */
    public static final int CALL_TIMEOUT_DATA = 1;   //无人服务超时比例
    public static final int NEGATIVE_DATA = 2;       //差评分布
    public static final int FOOD_TIMEOUT_DATA = 3;   //计时超时比例

    private Context mContext;
    private PieChartView mPieChartView;
    private int mType;

    /**
     * data_json is an array of {"device_nick_no": table name, "times": count}; each table is one
     * slice labelled with its name and count. Data that does not parse leaves the view as it was.
     */
    public PieChartReport(Context context, PieChartView view, String data_json, int type) {
        mContext = context;
        mPieChartView = view;
        mType = type;
        generateData(data_json);
    }

    private void generateData(String data_json) {
        try {
            JSONArray array = new JSONArray(data_json);
            List<SliceValue> values = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                int times = item.getInt("times");
                // The slice value is the raw count, and each slice takes the library's next
                // colour.
                SliceValue sliceValue = new SliceValue(times, ChartUtils.nextColor());
                // Example: {"device_nick_no":"A3","times":4} gives the label "A3:4次".
                sliceValue.setLabel(item.getString("device_nick_no") + ":" + times + "次");
                values.add(sliceValue);
            }
            PieChartData data = new PieChartData(values);
            data.setHasLabels(true);
            data.setHasCenterCircle(true);
            data.setCenterText1(getCenterText());
            mPieChartView.setPieChartData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getCenterText() {
        switch (mType) {
            case CALL_TIMEOUT_DATA:
                return "服务超时";
            case NEGATIVE_DATA:
                return "差评";
            case FOOD_TIMEOUT_DATA:
                return "计时超时";
            // A type other than the three constants leaves the centre text empty.
            default:
                return "";
        }
    }
}
