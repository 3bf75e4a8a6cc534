/*
 * Builds column charts for catering statistics and loads them into a ColumnChartView passed in by
 * the caller. The JSON constructor stores a type code and a JSON string, and generateData picks a
 * generator for that code. Each JSON generator sorts the object's keys into x-axis labels, parses
 * the values into subcolumn heights and records the keys in list_x. The other constructors build
 * charts directly, either from a map of star levels to command lists or from dish-count lists.
 * Every generator wraps its columns in ColumnChartData, attaches axes and calls
 * setColumnChartData. On a tap, ValueTouchListener reads mType and list_x to open a detail screen
 * for the tapped column.
 */
package com.renremex.catering.ui.find.chart;

import android.content.Context;
import android.content.Intent;

import com.renremex.catering.bean.CommandModel;
import com.renremex.catering.common.constant.DishesOptimizeTagEnum;
import com.renremex.catering.ui.find.activity.dishesOptimize.DishesOptimizeListActivity;
import com.renremex.catering.ui.find.activity.report.ChartDetailDataActivity;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;

import java.text.Collator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.json.JSONObject;

/**
 * 统计柱状图报表
 */
public class ColumnChartReport {

    /**
     * Context used to start detail activities when a column is tapped.
     */
    private Context mContext;
    /**
     * Target view; each generator replaces its contents through setColumnChartData.
     */
    private ColumnChartView mColumnChartView;
    /**
     * Model built by the most recent generator; overwritten on every build.
     */
    private ColumnChartData data;   //数据集合

    /**
     * Type codes arrive as the constructor's type argument and are stored in mType. generateData
     * maps each code to a generator, and a code with no case falls back to generateDefaultData.
     */
    public static final int DEFAULT_DATA = 0;                     //默认数据

    /**
     * SUBCOLUMNS_DATA and SERVICE_TIME_AND_TIMEOUT_DATA both go to generateSubcolumnsData, which
     * reads manual_call and timeout per key.
     */
    public static final int SUBCOLUMNS_DATA = 1;                  //带子柱的柱状图
    public static final int SERVICE_TIME_AND_TIMEOUT_DATA = 2;    //服务时间 和 超时单品
    public static final int WX_SERVICE_DATA = 11;                 //微信点餐
    public static final int POS_AND_NEG_DATA = 3;                  //好评&差评

    public static final int NEGATIVE_STACKED_DATA = 4;             //差评体现在堆叠上的柱状图

    public static final int STACKED_FOOD_TIMEAND_TIMEOUT_DATA = 5; //上菜时间 和 上菜超时单品
    public static final int STACKED_FOOD_TIME_OF_TABLE_DATA = 6;   //上菜时间 按桌查询
    public static final int STACKED_SERVICE_TIME_OF_TABLE_DATA = 7;   //服务时间 按桌查询
    /**
     * Both item codes build the same bucketed chart. The tap listener treats them alike and
     * forwards the code itself as TYPE.
     */
    public static final int STACKED_FOOD_TIME_OF_ITEM_DATA1 = 8;      //上菜时间  按单品查询
    public static final int STACKED_FOOD_TIME_OF_ITEM_DATA2 = 15;      //上菜时间  按单品查询
    public static final int STACKED_WX_SERVICE_TIME_OF_TABLE_DATA = 12;  //微信点餐 服务时间 按桌查询
    public static final int STACKED_WX_SERVICE_TIME_OF_DATE_DATA = 13;  //微信点餐 耗时统计 按日分组

    public static final int AVG_SERVICE_TIME_DATA = 9;                 //平均 服务时间(柱状图)
    public static final int AVG_FOOD_TIME_DATA = 10;                  //平均 上菜时间(柱状图)
    /**
     * Set through the star-rating constructor, which builds its chart without going through
     * generateData.
     */
    public static final int STACKED_EVALUATE_LEVEL_DATA = 14;  //好评差评等级


    /**
     * Assigned inside generateDishesOptimizeData, which installs its own tap listener.
     */
    public static final int STACKED_DISHES_OPTIMIZE_DATA = 16;  //菜品报表数据

    /**
     * Sorted keys in column order. ValueTouchListener maps a tapped column index back to its key
     * through this list. It is assigned by the JSON generators except generateSubcolumnsData and
     * generateWxServiceColumnsData, which keep their keys in a local list.
     */
    private List<String> list_x;           //X轴标签集合
    /**
     * Chooses the generator in the JSON constructor and the action in ValueTouchListener.
     */
    private int mType;                     //当前查询类型

    /**
     * Bucket key that generateFoodTimeOfItemData labels as the timeout column instead of as a
     * minute count.
     */
    public static final int MAX_TIMEOUT_ITEM = 1000000;              //最大超时单品

    /**
     * JSON object text. Its keys become x labels and its values become the column data.
     */
    private String chart_data;             //图表数据

    /**
     * Display switches read by every generator. Nothing in this class changes them, so the branch
     * with axes, axis names and labels is the one that runs.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = true;
    private boolean hasLabelForSelected = true;

    /**
     * Y-axis threshold. When no value exceeds 7, the axis is generated with fixed ticks 0 to 7 in
     * steps of 1; larger data gets an auto-scaled axis with grid lines.
     */
    private static final int MIN_AXIS_FROM_RANGE = 7;  //y轴最小取值


    /**
     * chart_data and mType must be assigned before generateData runs, because the generators read
     * both. The tap listener is attached first, so it is in place as soon as data appears.
     */
    public ColumnChartReport(Context context, ColumnChartView view, int type, String data_json) {
        mContext = context;
        mColumnChartView = view;
        chart_data = data_json;
        mType = type;
        view.setOnValueTouchListener(new ValueTouchListener());
        generateData(type);
    }


    /**
     * 生成评级柱状图
     */
    public ColumnChartReport(Context context, ColumnChartView view, int type, Map<Integer, List<CommandModel>> map) {
        mContext = context;
        mColumnChartView = view;
        mType = type;
        // This path leaves chart_data and list_x unset and attaches no tap listener; mType only
        // records the code.
        generateEvaluateLevelData(map); //好评差评评级图
    }

    /**
     * Simple dish ranking. No tap listener is attached, and mType keeps its default value of 0.
     */
    public ColumnChartReport(Context mContext, ColumnChartView mColumnChartView, List<StatisticsMultiReport.DishesCountModel> data, String labelName) {
        this.mContext = mContext;
        this.mColumnChartView = mColumnChartView;
        generateDishesData(data,labelName);
    }

    /**
     * Two-level stacked dish chart. totalData decides the column order and labels, while data1 and
     * data2 supply the two stacked segments.
     */
    public ColumnChartReport(Context mContext, ColumnChartView mColumnChartView, List<StatisticsMultiReport.DishesCountModel> totalData, List<StatisticsMultiReport.DishesCountModel> data1, List<StatisticsMultiReport.DishesCountModel> data2) {
        this.mContext = mContext;
        this.mColumnChartView = mColumnChartView;
        // generateDishesOptimizeData later calls setOnValueTouchListener again with its own
        // listener, and that listener is the one that handles taps on this chart.
        mColumnChartView.setOnValueTouchListener(new ValueTouchListener());   //跳转详情
        generateDishesOptimizeData(totalData,data1,data2);
    }

    /**
     * Sorts totalData by count, keeps at most the top 15 dishes as columns, and builds each column
     * from the level-1 and level-2 counts found by dish name.
     */
    private void generateDishesOptimizeData(final List<StatisticsMultiReport.DishesCountModel> totalData, final List<StatisticsMultiReport.DishesCountModel> data1, final List<StatisticsMultiReport.DishesCountModel> data2) {
        mType = STACKED_DISHES_OPTIMIZE_DATA;
        try {
            // Sorts the caller's list in place. The comparator negates the count difference,
            // giving descending order. If sorting throws, the error is printed and the list is
            // used in its current order.
            Collections.sort(totalData, new Comparator<StatisticsMultiReport.DishesCountModel>() { //点菜数 降序
                @Override
                public int compare(StatisticsMultiReport.DishesCountModel o1, StatisticsMultiReport.DishesCountModel o2) {
                    return -(o1.getCount() - o2.getCount());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Caps the column count at 15: 20 dishes give 15 columns, 4 dishes give 4.
        int legend_limit = 15;   //最多取N个图例

        try {
            legend_limit = totalData.size() < 15 ? totalData.size() : 15;
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValuesX = new ArrayList<>();

            // Each column ends up with exactly two subcolumns, index 0 for level 1 and index 1 for
            // level 2, because every pass of j adds either the matched count or a zero.
            for (int i = 0; i < legend_limit; ++i) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (int j = 0; j < 2; ++j) {
                    if (j == 0) {
                        //显示等级1
                        for (StatisticsMultiReport.DishesCountModel item : data1) {
                            if (totalData.get(i).getDishName().equals(item.getDishName())) {
                                subcolumnValues.add(new SubcolumnValue(item.getCount(), ChartUtils.COLOR_ORANGE));
                                break;
                            }
                        }
                        // A size still equal to j means no match was added for this level, so a
                        // zero keeps the slot filled. For example, a dish found only in data2 gets
                        // [0, its data2 count].
                        if (subcolumnValues.size() == j) {
                            subcolumnValues.add(new SubcolumnValue(0, ChartUtils.COLOR_ORANGE));
                        }

                    } else if (j == 1) {
                        //显示等级2
                        for (StatisticsMultiReport.DishesCountModel item : data2) {
                            if (totalData.get(i).getDishName().equals(item.getDishName())) {
                                subcolumnValues.add(new SubcolumnValue(item.getCount(), ChartUtils.COLOR_RED));
                                break;
                            }
                        }
                        if (subcolumnValues.size() == j) {
                            // Zero placeholder for level 2, keeping the list length at two.
                            subcolumnValues.add(new SubcolumnValue(0, ChartUtils.COLOR_ORANGE));
                        }

                    }
                }
                //x轴
                if (totalData.get(i).getDishName().isEmpty()){
                    // An empty dish name gets a fixed placeholder label instead of a blank tick.
                    axisValuesX.add(new AxisValue(i).setLabel("待标记"));
                }else{
                    axisValuesX.add(new AxisValue(i).setLabel(totalData.get(i).getDishName()));
                }

                // Labels stay visible on every column rather than only on the selected one.
                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }

            //点击事件
            mColumnChartView.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int subColumnIndex, int columnIndex, SubcolumnValue value) {
                    // The first callback argument indexes totalData, and the second picks the tag:
                    // 0 gives LEVEL_1, any other value gives LEVEL_2. totalData was sorted above,
                    // so the index follows the drawn column order.
                    Intent intent = new Intent(mContext, DishesOptimizeListActivity.class);
                    intent.putExtra("TYPE", DishesOptimizeListActivity.TYPE_SPECIFIC_DISHES);
                    intent.putExtra("DATA", totalData.get(subColumnIndex).getDishName());
                    if (columnIndex == 0) {
                        intent.putExtra("TAG", DishesOptimizeTagEnum.LEVEL_1.getKey()); //等级1
                    } else {
                        intent.putExtra("TAG", DishesOptimizeTagEnum.LEVEL_2.getKey()); //等级2
                    }
                    mContext.startActivity(intent);
                }

                @Override
                public void onValueDeselected() {

                }
            });


            data = new ColumnChartData(columns);
            // Stacking draws level 2 on top of level 1, so a column's height is the sum of the
            // two.
            data.setStacked(true);  //堆叠显示

            if (hasAxes) {
                // Scans every entry of totalData, including any beyond the 15 drawn, starting from
                // the threshold of 7. Counts 3, 5 and 2 keep the maximum at 7 and give a 0–7 tick
                // axis, while any count of 12 switches to an auto axis.
                float max_of_data = MIN_AXIS_FROM_RANGE;
                for (int i = 0; i < totalData.size(); ++i) {
                    if (totalData.get(i).getCount() > max_of_data) {
                        max_of_data = totalData.get(i).getCount();
                    }
                }

                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                Axis axisY;
                if (max_of_data <= MIN_AXIS_FROM_RANGE) {
                    axisY = Axis.generateAxisFromRange(0, max_of_data, 1);
                } else {
                    axisY = new Axis().setHasLines(true);
                }
                if (hasAxesNames) {
                    axisY.setName("(单位:次)");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Draws one column per star level from 5 down to 1. Each column's height is the size of that
     * level's command list.
     */
    private void generateEvaluateLevelData(Map<Integer, List<CommandModel>> commands_of_level_list) {

        try {

            List<Column> columns = new ArrayList<>();

            List<AxisValue> axisValuesX = new ArrayList<>();


            int i = 0;
            // Keys are looked up as Integers 5 down to 1, while the x index i runs 0 to 4, so 5
            // stars is leftmost. For example, {5: two items, 3: one item} gives heights 2, 0, 1,
            // 0, 0.
            for (int start = 5; start > 0; --start) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (int j = 0; j < 1; ++j) {
                    // A missing key counts as zero instead of failing.
                    subcolumnValues.add(new SubcolumnValue(commands_of_level_list.get(start) != null ? commands_of_level_list.get(start).size() : 0, ChartUtils.COLOR_ORANGE));
                }
                axisValuesX.add(new AxisValue(i++).setLabel(start + "星"));
                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }

            data = new ColumnChartData(columns);
            if (hasAxes) {

                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                // No maximum is computed here, so this y-axis always auto-scales.
                Axis axisY = new Axis().setHasLines(true);
                if (hasAxesNames) {
                    axisY.setName("(单位:次)");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Ranks dishes by count and draws one orange column per dish, with label_name as the y-axis
     * title. Every dish gets a column; there is no 15-column cap here.
     */
    private void generateDishesData(List<StatisticsMultiReport.DishesCountModel> dishesList, String label_name) {
        try {
            // Sorts in place, so the caller sees its list reordered.
            Collections.sort(dishesList, new Comparator<StatisticsMultiReport.DishesCountModel>() { //点菜数 降序
                @Override
                public int compare(StatisticsMultiReport.DishesCountModel o1, StatisticsMultiReport.DishesCountModel o2) {
                    return -(o1.getCount() - o2.getCount());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        int subcolumns_num = 1;
        // An empty list yields a chart with no columns and the 0–7 tick axis, since the maximum
        // stays at 7.
        int columns_num = dishesList.size();

        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValuesX = new ArrayList<>();
        //填充圆柱数组
        try {
            int i, j;
            for (i = 0; i < columns_num; ++i) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (j = 0; j < subcolumns_num; ++j) {
                    subcolumnValues.add(new SubcolumnValue(dishesList.get(i).getCount(), ChartUtils.COLOR_ORANGE));
                }
                axisValuesX.add(new AxisValue(i).setLabel(dishesList.get(i).getDishName()));
                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }

            data = new ColumnChartData(columns);
            if (hasAxes) {

                // Applies the same threshold rule as getAxisY, computed inline from the integer
                // counts.
                float max_of_data = MIN_AXIS_FROM_RANGE;
                for (i = 0; i < dishesList.size(); ++i) {
                    if (dishesList.get(i).getCount() > max_of_data) {
                        max_of_data = dishesList.get(i).getCount();
                    }
                }

                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                Axis axisY;
                if (max_of_data <= MIN_AXIS_FROM_RANGE) {
                    axisY = Axis.generateAxisFromRange(0, max_of_data, 1);
                } else {
                    axisY = new Axis().setHasLines(true);
                }

                // Turns on grid lines for the range-generated axis too; the auto axis already had
                // them.
                axisY.setHasLines(true);
                if (hasAxesNames) {
                    axisY.setName(label_name);
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //默认带标签的柱状图
    private void generateDefaultData() {

        // Reads chart_data as a flat object of key to integer string, sorts the keys with a
        // Chinese collator, and draws one green column per key. Reached by the default code,
        // AVG_SERVICE_TIME_DATA, STACKED_WX_SERVICE_TIME_OF_TABLE_DATA and any unmatched code.
        try {
            List<String> keys_list = new ArrayList<>();

            List<String> y_list = new ArrayList<>();
            list_x = new ArrayList<>();
            // Malformed JSON throws JSONException; the catch at the bottom prints it, and no new
            // chart is set.
            JSONObject jsonObject = new JSONObject(chart_data);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                // Keys are collected first so they can be sorted before any value is read.
                keys_list.add(keys.next().toString());
            }
            Collections.sort(keys_list, Collator.getInstance(Locale.CHINA));    //x轴排序
            //遍历json
            for (int j = 0; j < keys_list.size(); ++j) {
                String s = keys_list.get(j);
                // Values are read as text and parsed later. A non-integer value throws
                // NumberFormatException at parse time and aborts the whole chart.
                y_list.add(jsonObject.getString(s)); //y轴
                list_x.add(s);
            }

            int columns_num = keys_list.size(); //X轴列数
            int subcolumns_num = 1;   //每列的子柱数
            int i = 0;
            int j = 0;

            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValuesX = new ArrayList<>();
            //填充圆柱数组
            for (i = 0; i < columns_num; ++i) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (j = 0; j < subcolumns_num; ++j) {
                    subcolumnValues.add(new SubcolumnValue(Integer.parseInt(y_list.get(i)), ChartUtils.COLOR_GREEN));
                }
                //x轴
                try {
                    // substring(5) drops the first five characters, so a key shaped yyyy-MM-dd
                    // shows as MM-dd. A key shorter than five characters throws here and falls
                    // back to the full key below.
                    axisValuesX.add(new AxisValue(i).setLabel(list_x.get(i).substring(5, list_x.get(i).length())));  //截取 月-日
                } catch (Exception e) {
                    e.printStackTrace();
                    axisValuesX.add(new AxisValue(i).setLabel(list_x.get(i)));  //截取失败时显示完整标签
                }
                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);
                // With hasLabelForSelected true, a value label appears only for the selected
                // column.
                column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                columns.add(column);
            }

            data = new ColumnChartData(columns);
            if (hasAxes) {
                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                // The axis is sized from the same value strings, parsed as floats.
                Axis axisY = getAxisY(y_list);
                if (hasAxesNames) {
                    axisY.setName("(单位:秒)");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //平均上菜时间
    private void generateFoodTimeData() {
        // Takes the same JSON shape as generateDefaultData, but converts each count of seconds to
        // minutes with one decimal before plotting. This is the AVG_FOOD_TIME_DATA chart, whose
        // taps open details for the tapped key.
        try {
            List<String> keys_list = new ArrayList<>();
            List<Float> y_list = new ArrayList<>();
            list_x = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(chart_data);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                keys_list.add(keys.next().toString());
            }
            Collections.sort(keys_list, Collator.getInstance(Locale.CHINA));   //x轴排序

            for (int j = 0; j < keys_list.size(); ++j) {
                String s = keys_list.get(j);
                // Converts seconds to minutes: 150 gives 2.5, and 100 gives 1.7 after rounding.
                y_list.add(divisionAndFormat(Integer.parseInt(jsonObject.getString(s)), 60)); //y轴秒转换为分
                list_x.add(s); //x轴
            }

            int columns_num = keys_list.size(); //X轴列数
            int subcolumns_num = 1;   //每列个数
            int i = 0;
            int j = 0;
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValuesX = new ArrayList<>();
            //填充圆柱数组
            for (i = 0; i < columns_num; ++i) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (j = 0; j < subcolumns_num; ++j) {
                    subcolumnValues.add(new SubcolumnValue(y_list.get(i), ChartUtils.COLOR_GREEN));
                }

                // One decimal digit on value labels, so 2.5 minutes is not shown as a whole
                // number.
                SimpleColumnChartValueFormatter valueFormatter = new SimpleColumnChartValueFormatter(1);

                //x轴
                axisValuesX.add(new AxisValue(i).setLabel(list_x.get(i).substring(5, list_x.get(i).length())));  //截取 月-日

                // The substring just above has no local catch. A key under five characters throws,
                // and the outer catch drops the whole chart.
                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                column.setFormatter(valueFormatter);
                columns.add(column);

            }

            data = new ColumnChartData(columns);
            if (hasAxes) {
                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                // Float form of the axis rule. A value such as 7.5 exceeds the threshold and gets
                // an auto axis.
                Axis axisY = getAxisY2(y_list);
                if (hasAxesNames) {
                    axisY.setName("(单位:分钟)");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上菜时间(按桌)
    private void generateFoodTimeOfTableData() {
        // Food time per table. Keys are table labels shown in full, and values are seconds
        // converted to minutes.
        try {
            List<String> keys_list = new ArrayList<>();
            List<Float> y_list = new ArrayList<>();
            list_x = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(chart_data);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                keys_list.add(keys.next().toString());
            }
            Collections.sort(keys_list, Collator.getInstance(Locale.CHINA));

            for (int j = 0; j < keys_list.size(); ++j) {
                String s = keys_list.get(j);
                y_list.add(divisionAndFormat(Integer.parseInt(jsonObject.getString(s)), 60)); //y轴秒转换为分
                list_x.add(s);
            }

            int columns_num = keys_list.size(); //X轴列数
            int subcolumns_num = 1;   //每列个数
            int i = 0;
            int j = 0;
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValuesX = new ArrayList<>();
            //填充圆柱数组
            for (i = 0; i < columns_num; ++i) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (j = 0; j < subcolumns_num; ++j) {
                    // Blue distinguishes per-table columns from the green per-date ones.
                    subcolumnValues.add(new SubcolumnValue(y_list.get(i), ChartUtils.COLOR_BLUE));
                }
                //x轴
                axisValuesX.add(new AxisValue(i).setLabel(list_x.get(i)));

                SimpleColumnChartValueFormatter valueFormatter = new SimpleColumnChartValueFormatter(1);

                Column column = new Column(subcolumnValues);
                column.setFormatter(valueFormatter);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                columns.add(column);

            }

            data = new ColumnChartData(columns);
            if (hasAxes) {
                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                Axis axisY = getAxisY2(y_list);
                if (hasAxesNames) {
                    axisY.setName("(单位:分钟)");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //服务时间(按桌)
    private void generateServiceTimeOfTableData() {
        // Service time per table in whole seconds, drawn without unit conversion. Also reached by
        // the STACKED_WX_SERVICE_TIME_OF_DATE_DATA code.
        try {
            List<String> keys_list = new ArrayList<>();
            List<String> y_list = new ArrayList<>();
            list_x = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(chart_data);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                keys_list.add(keys.next().toString());
            }
            Collections.sort(keys_list, Collator.getInstance(Locale.CHINA));

            for (int j = 0; j < keys_list.size(); ++j) {
                String s = keys_list.get(j);
                y_list.add(jsonObject.getString(s)); //y轴
                list_x.add(s);
            }

            int columns_num = keys_list.size(); //X轴列数
            int subcolumns_num = 1;   //每列个数
            int i = 0;
            int j = 0;
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValuesX = new ArrayList<>();
            //填充圆柱数组
            for (i = 0; i < columns_num; ++i) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (j = 0; j < subcolumns_num; ++j) {
                    // Values must be integer strings; a decimal value throws and aborts the chart.
                    subcolumnValues.add(new SubcolumnValue(Integer.parseInt(y_list.get(i)), ChartUtils.COLOR_BLUE));
                }
                //x轴
                axisValuesX.add(new AxisValue(i).setLabel(list_x.get(i)));

                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                columns.add(column);

            }

            data = new ColumnChartData(columns);
            if (hasAxes) {
                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                Axis axisY = getAxisY(y_list);
                if (hasAxesNames) {
                    axisY.setName("(单位:秒)");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上菜时间和上菜超时单品
    private void generateFoodTimeOfItemData() {
        // Bucket chart. Keys are integer minute thresholds and values are counts. Keys are sorted
        // numerically, so 10 follows 5 instead of coming before it as text would.
        try {
            List<Integer> keys_list = new ArrayList<>();
            List<String> y_list = new ArrayList<>();
            list_x = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(chart_data);
            Iterator<String> keys = jsonObject.keys();


            while (keys.hasNext()) {
                // Every key must parse as an int; one non-numeric key aborts the chart.
                keys_list.add(Integer.parseInt(keys.next().toString()));
            }


            Collections.sort(keys_list);    //x轴排序

            for (int j = 0; j < keys_list.size(); ++j) {
                // The key text is rebuilt from the parsed int, so getString finds it only if the
                // JSON key was written without leading zeros or a plus sign.
                String s = String.valueOf(keys_list.get(j));
                y_list.add(jsonObject.getString(s)); //y轴
                list_x.add(s); //x轴
            }

            int columns_num = keys_list.size(); //X轴列数
            int subcolumns_num = 1;   //每列个数
            int i = 0;
            int j = 0;

            List<Column> columns = new ArrayList<>();
            List axisValuesX = new ArrayList();
            //填充圆柱数组
            for (i = 0; i < columns_num; ++i) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (j = 0; j < subcolumns_num; ++j) {
                    // The last column after sorting is drawn red. A 1000000 timeout bucket sorts
                    // after every smaller key, so it lands in that position.
                    if (i == columns_num - 1) {  //最后一个红色显示
                        subcolumnValues.add(new SubcolumnValue(Integer.parseInt(y_list.get(i)), ChartUtils.COLOR_RED));
                    } else {
                        subcolumnValues.add(new SubcolumnValue(Integer.parseInt(y_list.get(i)), ChartUtils.COLOR_ORANGE));
                    }
                }
                //x轴
                if (Integer.parseInt(list_x.get(i)) == MAX_TIMEOUT_ITEM) {  //超时
                    // The timeout bucket gets a word label; other buckets show their minute value
                    // with a unit.
                    axisValuesX.add(new AxisValue(i).setLabel("超时"));
                } else {
                    axisValuesX.add(new AxisValue(i).setLabel(list_x.get(i) + "分钟"));
                }

                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);

                // Labels are always shown on this chart, regardless of hasLabelForSelected.
                column.setHasLabelsOnlyForSelected(false);

                columns.add(column);

            }

            data = new ColumnChartData(columns);
            if (hasAxes) {
                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                Axis axisY = getAxisY(y_list);
                if (hasAxesNames) {
                    axisY.setName("(单位:次)");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //双柱图生成
    private void generateSubcolumnsData() {
        // Each key maps to an object holding manual_call and timeout integers, drawn as blue and
        // red subcolumns side by side in one column.
        List<String> keys_list = new ArrayList<>();                     //x轴标签list
        List<String> x_list = new ArrayList<>();                        //x轴滚动list
        List<String> manual_call_list = new ArrayList<>();       //人工数量
        List<String> timeout_list = new ArrayList<>();                  //超时数量
        try {
            JSONObject jsonObject = new JSONObject(chart_data);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                keys_list.add(keys.next().toString());          //所有标签集合
            }
            Collections.sort(keys_list, Collator.getInstance(Locale.CHINA));  //根据汉语拼音排序
            //遍历json
            for (int j = 0; j < keys_list.size(); ++j) {
                String s = keys_list.get(j);
                // getJSONObject throws if a value is not an object, and getString throws if a
                // field is missing; either one aborts the chart.
                JSONObject jsonChild = jsonObject.getJSONObject(s);
                manual_call_list.add(jsonChild.getString("manual_call"));  //人工次数
                timeout_list.add(jsonChild.getString("timeout")); //超时次数
                x_list.add(s);
            }

            int columns_num = keys_list.size(); //X轴列数
            int subcolumns_num = 2;   //每列个数
            int i = 0;
            int j = 0;

            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValuesX = new ArrayList<>();
            //填充圆柱数组

            for (i = 0; i < columns_num; ++i) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (j = 0; j < subcolumns_num; ++j) {
                    if (j == 0) {
                        //显示人工数量
                        subcolumnValues.add(new SubcolumnValue(Integer.parseInt(manual_call_list.get(i)), ChartUtils.COLOR_BLUE));
                    } else if (j == 1) {
                        //显示超时数量
                        subcolumnValues.add(new SubcolumnValue(Integer.parseInt(timeout_list.get(i)), ChartUtils.COLOR_RED));
                    }
                }
                //x轴
                axisValuesX.add(new AxisValue(i).setLabel(x_list.get(i).substring(5, x_list.get(i).length())));  //截取 月-日
                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                columns.add(column);
            }

            data = new ColumnChartData(columns);
            if (hasAxes) {
                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                // The y-axis range is derived from the manual_call values.
                Axis axisY = getAxisY(manual_call_list);
                if (hasAxesNames) {
                    axisY.setName("(单位:次)");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //微信点餐双柱图生成
    private void generateWxServiceColumnsData() {
        // Same parsing and layout as generateSubcolumnsData, reached through WX_SERVICE_DATA.
        List<String> keys_list = new ArrayList<>();                     //x轴标签list
        List<String> x_list = new ArrayList<>();                        //x轴滚动list
        List<String> manual_call_list = new ArrayList<>();       //人工数量
        List<String> timeout_list = new ArrayList<>();                  //超时数量
        try {
            JSONObject jsonObject = new JSONObject(chart_data);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                keys_list.add(keys.next().toString());          //所有标签集合
            }
            Collections.sort(keys_list, Collator.getInstance(Locale.CHINA));  //根据汉语拼音排序
            //遍历json
            for (int j = 0; j < keys_list.size(); ++j) {
                String s = keys_list.get(j);
                JSONObject jsonChild = jsonObject.getJSONObject(s);
                manual_call_list.add(jsonChild.getString("manual_call"));  //人工次数
                timeout_list.add(jsonChild.getString("timeout")); //超时次数
                x_list.add(s);  //x轴
            }

            int columns_num = keys_list.size(); //X轴列数
            int subcolumns_num = 2;   //每列个数
            int i = 0;
            int j = 0;
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValuesX = new ArrayList<>();
            //填充圆柱数组
            for (i = 0; i < columns_num; ++i) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (j = 0; j < subcolumns_num; ++j) {
                    if (j == 0) {
                        //显示人工数量
                        subcolumnValues.add(new SubcolumnValue(Integer.parseInt(manual_call_list.get(i)), ChartUtils.COLOR_BLUE));
                    } else if (j == 1) {
                        //显示超时数量
                        subcolumnValues.add(new SubcolumnValue(Integer.parseInt(timeout_list.get(i)), ChartUtils.COLOR_RED));
                    }
                }
                //x轴
                axisValuesX.add(new AxisValue(i).setLabel(x_list.get(i).substring(5, x_list.get(i).length())));  //截取 月-日
                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                columns.add(column);
            }

            data = new ColumnChartData(columns);
            if (hasAxes) {
                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                Axis axisY = getAxisY(manual_call_list);
                if (hasAxesNames) {
                    axisY.setName("(单位:次)");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //好评&差评体现在堆叠上的柱状图
    private void generateStackedEvaluateData() {
        // Reads positive and negative counts per key and stacks them, so each column's height is
        // their sum.
        List<String> keys_list = new ArrayList<>();                     //x轴标签list
        list_x = new ArrayList<>();                        //x轴滚动list
        List<String> positive_list = new ArrayList<>();       //好评数量
        List<String> negative_list = new ArrayList<>();                  //差评数量
        try {
            JSONObject jsonObject = new JSONObject(chart_data);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                keys_list.add(keys.next().toString());          //所有标签集合
            }
            Collections.sort(keys_list, Collator.getInstance(Locale.CHINA));  //根据汉语拼音排序
            //遍历json
            for (int j = 0; j < keys_list.size(); ++j) {
                String s = keys_list.get(j);
                JSONObject jsonChild = jsonObject.getJSONObject(s);
                positive_list.add(jsonChild.getString("positive"));  //好评次数
                negative_list.add(jsonChild.getString("negative")); //差评次数
                list_x.add(s);  //x轴
            }

            int columns_num = keys_list.size(); //X轴列数
            int subcolumns_num = 2;   //每列个数
            int i = 0;
            int j = 0;
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValuesX = new ArrayList<>();
            //填充圆柱数组
            for (i = 0; i < columns_num; ++i) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (j = 0; j < subcolumns_num; ++j) {
                    if (j == 0) {
                        //显示好评数量
                        subcolumnValues.add(new SubcolumnValue(Integer.parseInt(positive_list.get(i)), ChartUtils.COLOR_BLUE));
                    } else if (j == 1) {
                        //显示差评数量
                        subcolumnValues.add(new SubcolumnValue(Integer.parseInt(negative_list.get(i)), ChartUtils.COLOR_RED));
                    }
                }
                //x轴
                axisValuesX.add(new AxisValue(i).setLabel(list_x.get(i).substring(5, list_x.get(i).length())));  //截取 月-日

                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);

                column.setHasLabelsOnlyForSelected(hasLabelForSelected);

                columns.add(column);

            }

            data = new ColumnChartData(columns);

            data.setStacked(true); //堆叠显示
            if (hasAxes) {

                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                // Because the bars are stacked, the axis is sized from per-key totals. 4 positive
                // plus 2 negative gives 6, under 7, so a 0–7 tick axis; 5 plus 4 gives 9 and an
                // auto axis.
                List<String> total_list = new ArrayList<>();
                for (i = 0; i < columns_num; ++i) {
                    total_list.add(String.valueOf(Integer.parseInt(positive_list.get(i)) + Integer.parseInt(negative_list.get(i))));
                }
                Axis axisY = getAxisY(total_list);
                if (hasAxesNames) {
                    axisY.setName("(单位:次)");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //上菜时间&超时的柱状图
    private void generateStackedFoodDataData() {
        // Reads food and timeout counts per key into blue and red subcolumns within each column.
        List<String> keys_list = new ArrayList<>();                     //x轴标签list
        list_x = new ArrayList<>();                        //x轴滚动list
        List<String> food_list = new ArrayList<>();       //上菜时间队列
        List<String> timeout_list = new ArrayList<>();                  //超时数量队列
        try {
            JSONObject jsonObject = new JSONObject(chart_data);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                keys_list.add(keys.next().toString());          //所有标签集合
            }
            Collections.sort(keys_list, Collator.getInstance(Locale.CHINA));  //根据汉语拼音排序
            //遍历json
            for (int j = 0; j < keys_list.size(); ++j) {
                String s = keys_list.get(j);
                JSONObject jsonChild = jsonObject.getJSONObject(s);
                food_list.add(jsonChild.getString("food"));  //上菜时间
                timeout_list.add(jsonChild.getString("timeout")); //超时单品
                list_x.add(s);  //x轴
            }

            int columns_num = keys_list.size(); //X轴列数
            int subcolumns_num = 2;   //每列个数
            int i = 0;
            int j = 0;
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValuesX = new ArrayList<>();
            //填充圆柱数组
            for (i = 0; i < columns_num; ++i) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                for (j = 0; j < subcolumns_num; ++j) {
                    if (j == 0) {
                        //显示上菜时间
                        subcolumnValues.add(new SubcolumnValue(Integer.parseInt(food_list.get(i)), ChartUtils.COLOR_BLUE));
                    } else if (j == 1) {
                        //显示超时单品
                        subcolumnValues.add(new SubcolumnValue(Integer.parseInt(timeout_list.get(i)), ChartUtils.COLOR_RED));
                    }
                }
                //x轴
                axisValuesX.add(new AxisValue(i).setLabel(list_x.get(i).substring(5, list_x.get(i).length())));  //截取 月-日

                Column column = new Column(subcolumnValues);
                column.setHasLabels(hasLabels);

                column.setHasLabelsOnlyForSelected(hasLabelForSelected);

                columns.add(column);

            }

            data = new ColumnChartData(columns);
            if (hasAxes) {

                Axis axisX = new Axis(axisValuesX).setHasLines(true);
                // The axis range comes from the food values.
                Axis axisY = getAxisY(food_list);
                if (hasAxesNames) {
                    axisY.setName("(单位:次)");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            mColumnChartView.setColumnChartData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void generateData(int type) {
        // Codes without a case, such as STACKED_EVALUATE_LEVEL_DATA or
        // STACKED_DISHES_OPTIMIZE_DATA, fall through to generateDefaultData.
        switch (type) {
            case DEFAULT_DATA:
                generateDefaultData();
                break;
            case SUBCOLUMNS_DATA:
                generateSubcolumnsData();
                break;
            // Shares the two-subcolumn generator with SUBCOLUMNS_DATA.
            case SERVICE_TIME_AND_TIMEOUT_DATA:
                generateSubcolumnsData();
                break;
            case POS_AND_NEG_DATA:
                generateStackedEvaluateData();
                break;
            case STACKED_FOOD_TIMEAND_TIMEOUT_DATA:
                generateStackedFoodDataData();
                break;
            case STACKED_FOOD_TIME_OF_TABLE_DATA:
                generateFoodTimeOfTableData();
                break;
            case STACKED_SERVICE_TIME_OF_TABLE_DATA:
                generateServiceTimeOfTableData();
                break;
            case STACKED_FOOD_TIME_OF_ITEM_DATA1:
                generateFoodTimeOfItemData();
                break;
            case STACKED_FOOD_TIME_OF_ITEM_DATA2:
                generateFoodTimeOfItemData();
                break;
            case STACKED_WX_SERVICE_TIME_OF_TABLE_DATA:
                generateDefaultData();               //微信点餐 服务时间(按桌)
                break;
            case AVG_SERVICE_TIME_DATA:
                generateDefaultData();              //平均 服务时间
                break;
            case WX_SERVICE_DATA:
                generateWxServiceColumnsData();      //微信点餐调取次数统计
                break;
            case STACKED_WX_SERVICE_TIME_OF_DATE_DATA:
                // Per-table service generator reused for the date-grouped code; taps on it are
                // ignored in ValueTouchListener.
                generateServiceTimeOfTableData();       //微信点餐 耗时统计(按日期分组)
                break;
            case AVG_FOOD_TIME_DATA:
                generateFoodTimeData();                 //平均 上菜时间
                break;
            default:
                generateDefaultData();
                break;
        }
    }

    //根据最大值生成y轴
    private Axis getAxisY(List<String> y_list) {
        float max = 1;
        // findMax never returns less than 7. Ticks 0 to 7 are used when every value is at most 7;
        // otherwise the axis auto-scales.
        max = findMax(y_list);
        if (max <= MIN_AXIS_FROM_RANGE) {
            return Axis.generateAxisFromRange(0, max, 1);
        }
        return new Axis().setHasLines(true);
    }

    //处理YAxis
    private Axis getAxisY2(List<Float> y_list) {
        float max = 1;
        // Same rule as getAxisY for lists that already hold floats.
        max = findMax2(y_list);
        if (max <= MIN_AXIS_FROM_RANGE) {
            return Axis.generateAxisFromRange(0, max, 1);
        }
        return new Axis().setHasLines(true);
    }

    //寻找最大值
    private float findMax(List<String> list) {
        int i = 0;
        // Starts at the threshold, so an empty list returns 7. Values are parsed as floats, so
        // integer and decimal strings both work. Non-numeric text throws to the caller's catch.
        float max = MIN_AXIS_FROM_RANGE;
        for (i = 0; i < list.size(); ++i) {
            if (Float.parseFloat(list.get(i)) > max) {
                max = Float.parseFloat(list.get(i));
            }
        }
        if (max < MIN_AXIS_FROM_RANGE) {
            max = MIN_AXIS_FROM_RANGE;
        }
        return max;
    }

    //寻找最大值
    private float findMax2(List<Float> list) {
        int i = 0;
        // Float counterpart of findMax; a null element would throw when unboxed.
        float max = MIN_AXIS_FROM_RANGE;
        for (i = 0; i < list.size(); ++i) {
            if (list.get(i) > max) {
                max = list.get(i);
            }
        }
        if (max < MIN_AXIS_FROM_RANGE) {
            max = MIN_AXIS_FROM_RANGE;
        }
        return max;
    }

    /**
     * Routes taps by mType and uses list_x to recover the tapped key. Types without a case below
     * ignore taps.
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {
        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {


            switch (mType) {
                case ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA1:
                case ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA2:
                    Intent intent = new Intent(mContext, ChartDetailDataActivity.class);
                    intent.putExtra("TYPE", mType);
                    // DATA is the tapped bucket's key, and DATA_SPARE is the previous bucket's key
                    // (0 for the first), together giving the bucket's minute range. With keys 5,
                    // 10 and 15, a tap on column 1 sends DATA 10 and DATA_SPARE 5.
                    intent.putExtra("DATA", list_x.get(columnIndex)); //query_date
                    if (columnIndex == 0) {
                        intent.putExtra("DATA_SPARE", 0);
                    } else {
                        intent.putExtra("DATA_SPARE", list_x.get(columnIndex - 1));  //初始化最小分钟数
                    }
                    // The last bucket is flagged as the timeout bucket.
                    if (columnIndex == (list_x.size() - 1)) {
                        intent.putExtra("TIMEOUT", true);  //超时单品
                    } else {
                        intent.putExtra("TIMEOUT", false);  //非超时单品
                    }
                    mContext.startActivity(intent);
                    break;
                case ColumnChartReport.STACKED_FOOD_TIME_OF_TABLE_DATA:
                    Intent intent2 = new Intent(mContext, ChartDetailDataActivity.class);
                    intent2.putExtra("TYPE", ColumnChartReport.STACKED_FOOD_TIME_OF_TABLE_DATA);
                    // Passes the table key shown on the tapped column.
                    intent2.putExtra("DATA", list_x.get(columnIndex)); //food_time_by_table  按桌查询平均耗时
                    mContext.startActivity(intent2);
                    break;
                case ColumnChartReport.AVG_FOOD_TIME_DATA:
                    Intent intent3 = new Intent(mContext, ChartDetailDataActivity.class);
                    intent3.putExtra("TYPE", ColumnChartReport.AVG_FOOD_TIME_DATA);
                    intent3.putExtra("DATA", list_x.get(columnIndex)); //avg_food_time  上菜平均耗时 按日展示
                    // The last column is flagged TIMEOUT, decided by position alone.
                    if (columnIndex == (list_x.size() - 1)) {
                        intent3.putExtra("TIMEOUT", true);  //超时单品
                    } else {
                        intent3.putExtra("TIMEOUT", false);  //非超时单品
                    }
                    mContext.startActivity(intent3);
                    break;
                // Taps on this chart do nothing.
                case ColumnChartReport.STACKED_WX_SERVICE_TIME_OF_DATE_DATA: //微信点餐按日统计
                    break;
                default:
                    break;
            }


        }

        @Override
        public void onValueDeselected() {

        }
    }

    //相除并保留1位小数
    private float divisionAndFormat(int x, int y) {
        //设置保留1位
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ROOT));
        // Formats the quotient with one decimal using ROOT symbols, so the separator is '.', which
        // Float.parseFloat needs on any device locale. The default half-even rounding turns
        // 100/60, about 1.667, into 1.7.
        return Float.parseFloat(df.format((float) x / y));
    }


}
