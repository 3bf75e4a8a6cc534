/*
 * Gives the code numbers for each column chart type, plus the view, data and display flags, for
 * charts drawn with the hellocharts library. The class shown holds state only and has no methods.
 * Several codes share a value, so a switch on the number cannot tell those charts apart.
 */
package com.renremex.catering.common.chart;

import android.content.Context;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 柱状图表格工具类
 */
public class ColumnChartHelper {
    public static final int DEFAULT = 0x00000000;

    public static final int SUBCOLUMNS_DATA = 0x00000001;

    public static final int STACKED_FOOD_TIME_OF_ITEM_DATA1 = 0x00000008;

    public static final int STACKED_FOOD_TIME_OF_TABLE_DATA = 0x00000006;

    public static final int STACKED_SERVICE_TIME_OF_TABLE_DATA = 0x00000007;

    public static final int STACKED_FOOD_TIMEAND_TIMEOUT_DATA = 0x00000005;

    public static final int SERVICE_TIME_DATA_BY_DATE = 0x00000002;

    public static final int SERVICE_TIME_DATA_BY_TABLE = 0x00000003;

    /**
     * This is a limit, not a chart type code, and is far outside the 0 to 0x0F range of the codes.
     */
    public static final int MAX_TIMEOUT_ITEM = 1000000;

    public static final int STACKED_WX_SERVICE_TIME_OF_TABLE_DATA = 0x0000000C;

    public static final int STACKED_WX_SERVICE_TIME_OF_DATE_DATA = 0x0000000D;

    /**
     * Same value as STACKED_WX_SERVICE_TIME_OF_DATE_DATA.
     */
    public static final int WX_SERVICE_TIME_DATA_BY_DATE = 0x0000000D;

    /**
     * Same value as STACKED_WX_SERVICE_TIME_OF_TABLE_DATA.
     */
    public static final int WX_SERVICE_TIME_DATA_BY_TABLE = 0x0000000C;

    /**
     * Same value as SERVICE_TIME_DATA_BY_TABLE.
     */
    public static final int POS_AND_NEG_DATA = 0x00000003;

    public static final int NEGATIVE_STACKED_DATA = 0x00000004;

    public static final int AVG_SERVICE_TIME_DATA = 0x00000009;

    public static final int AVG_FOOD_TIME_DATA = 0x0000000A;

    /**
     * Same value as NEGATIVE_STACKED_DATA.
     */
    public static final int EVALUATE_DATA = 0x00000004;

    public static final int DEFAULT_DATA = 0x00000000;

    public static final int SERVICE_DATA = 0x00000001;

    public static final int SERVICE_TIME_AND_TIMEOUT_DATA = 0x00000002;

    public static final int STACKED_EVALUATE_LEVEL_DATA = 0x0000000E;

    public static final int EVALUATE_LEVEL_DATA = 0x00000005;

    public static final int WX_SERVICE_DATA = 0x0000000B;

    public static final int STACKED_FOOD_TIME_OF_ITEM_DATA2 = 0x0000000F;

    private Context mContext;
    private ColumnChartView mColumnChartView;
    /**
     * Chart model that goes with mColumnChartView.
     */
    private ColumnChartData data;

    /**
     * All four display flags start true, so axes, axis names and labels are shown unless a flag is
     * cleared.
     */
    private boolean hasAxes = true;

    private boolean hasAxesNames = true;

    private boolean hasLabels = true;

    private boolean hasLabelForSelected = true;
}
