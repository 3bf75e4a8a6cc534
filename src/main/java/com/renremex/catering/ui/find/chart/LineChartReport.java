/*
 * Builds a single red line chart of negative counts per day from a JSON object and puts it on the
 * given LineChartView during construction. The constructor stores the context and view, then calls
 * generateNegativeTrendData. That method parses the JSON and sorts the day keys. It turns each day
 * into a point and an x-axis label at the same index, then sets the finished LineChartData on the
 * view. Any parse or lookup failure is caught and only printed.
 */
package com.renremex.catering.ui.find.chart;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONObject;

/**
 * 按日差评趋势折线图
 */
public class LineChartReport {

    private Context mContext;
    private LineChartView mLineChartView;

    /**
     * data_json is the day-keyed object of the evaluate column chart, each day holding "positive"
     * and "negative" counts as integer strings, e.g. {"2019-05-01":{"positive":"3","negative":"1"}}.
     * The line shows each day's negative count, days in key order, labelled month-day. Data that
     * does not parse leaves the view as it was.
     */
    public LineChartReport(Context context, LineChartView view, String data_json) {
        mContext = context;
        mLineChartView = view;
        generateNegativeTrendData(data_json);
    }

    private void generateNegativeTrendData(String data_json) {
        try {
            JSONObject jsonObject = new JSONObject(data_json);
            List<String> keys_list = new ArrayList<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                keys_list.add(keys.next());
            }
            // JSONObject.keys() has no defined order, so the keys are sorted with a Chinese-locale
            // collator and the x axis follows that collated order.
            Collections.sort(keys_list, Collator.getInstance(Locale.CHINA));

            List<PointValue> values = new ArrayList<>();
            List<AxisValue> axisValuesX = new ArrayList<>();
            for (int i = 0; i < keys_list.size(); ++i) {
                String day = keys_list.get(i);
                // Each day must be an object whose "negative" value reads as an integer string; a
                // missing object or key, or a non-numeric value, throws and abandons the whole
                // chart.
                int negative = Integer.parseInt(jsonObject.getJSONObject(day).getString("negative"));
                // The x value is the index i, the same as the AxisValue below, so each label sits
                // under its point.
                values.add(new PointValue(i, negative));
                // Example: "2019-05-01" has length 10, so substring(5) gives "05-01"; a key of
                // five characters or fewer is used whole.
                axisValuesX.add(new AxisValue(i).setLabel(day.length() > 5 ? day.substring(5) : day));  //截取 月-日
            }

            Line line = new Line(values).setColor(ChartUtils.COLOR_RED);
            line.setHasLabels(true);
            line.setHasPoints(true);
            List<Line> lines = new ArrayList<>();
            lines.add(line);

            LineChartData data = new LineChartData(lines);
            data.setAxisXBottom(new Axis(axisValuesX).setHasLines(true));
            data.setAxisYLeft(new Axis().setHasLines(true).setName("(单位:次)"));
            mLineChartView.setLineChartData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
