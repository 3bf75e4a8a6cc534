/*
 * Drives the report screens under Robolectric against BackendStandIn and checks what they show
 * against the records in BackendStandIn.model(). Each test builds a report activity from an Intent
 * carrying REPORT_TYPE, STORE_ID and the days. It waits until a total text is filled in. It then
 * compares totals, chart values and list sizes with counts taken directly from syncRecords.rawData
 * through count(). Some tests append records to rawData before opening a screen, so the screen
 * syncs them too. The backend is started and store 1001's settings are cached before each test;
 * after each test the main looper is idled and the backend stopped.
 */
package com.renremex.catering.ui.find;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.awaitAnswers;
import static com.renremex.catering.ScreenKit.click;
import static com.renremex.catering.ScreenKit.find;
import static com.renremex.catering.ScreenKit.open;
import static com.renremex.catering.ScreenKit.tap;
import static com.renremex.catering.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renremex.catering.app.App;
import com.renremex.catering.app.itk.StoreSettingDataCache;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.bean.ReportDetailBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.ReportType;
import com.renremex.catering.common.widget.report.TrendReportView;
import com.renremex.catering.ui.find.activity.report.DetailDataActivity;
import com.renremex.catering.ui.find.activity.report.DetailDishesOptimizeDataActivity;
import com.renremex.catering.ui.find.activity.report.DetailTimeActivity;
import com.renremex.catering.ui.find.activity.report.ReportCustomActivity;
import com.renremex.catering.ui.find.activity.report.ReportDayActivity;
import com.renremex.catering.ui.find.activity.report.ReportMultiActivity;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.utils.kit.SDCardKit;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The day report as a report message opens it: the store's call records are synced into the
 * local store and counted; its timed-out services are listed, noted and exported to Excel.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

    /**
     * The report day. count(int) measures from 04:00 of this day to 04:00 of the next, so a record
     * in the small hours belongs to the day before.
     */
    private static final String DAY = "2024-05-21";

    @Before
    public void startBackend() throws Exception {
        // Started before any screen opens so that the screens' requests are answered; every test
        // reads from BackendStandIn.model() and some add to it.
        BackendStandIn.start();
        // the store's settings as the login keeps them: a call is late after 60 + 2 * 30 s
        StoreSettingDataCache.getInstance().setStoreSetting(1001, "{\"bizId\":\"1001\",\"foodEnable\":1,"
                + "\"serviceNobodyTime\":60,\"serviceRemindCount\":2,\"serviceRemindTime\":30,\"foodTimeoutTime\":1800}");
    }

    @After
    public void stopBackend() {
        // ButterKnife takes the next click once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        BackendStandIn.stop();
    }

    @Test
    public void dayReportCountsTheSyncedCallsAndExportsItsTimeouts() throws Exception {
        // A day report by time for store 1001 on DAY; the other tests pass the same extras to
        // choose report type, store and days.
        Intent intent = new Intent(App.getAppContext(), ReportDayActivity.class)
                .putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_DAY_BY_TIME).putExtra("STORE_ID", 1001).putExtra("START_TIME", DAY);
        Activity report = Robolectric.buildActivity(ReportDayActivity.class, intent).setup().get();
        TextView calls = report.findViewById(R.id.tv_service_total_n);
        // The screen fills its totals only after its requests are answered, so the test polls
        // until the text is non-empty.
        await(() -> calls.getText().length() > 0);

        // Each shown total must equal the count of one cmd over the day's records; the timing
        // total adds the 0x0b and 0x0c counts.
        assertEquals("请求服务总数:" + count(0x01) + "次", calls.getText().toString());
        assertEquals("顾客好评:" + count(0x04) + "次", ((TextView) report.findViewById(R.id.tv_positive_total_n)).getText().toString());
        assertEquals("计时次数:" + (count(0x0b) + count(0x0c)) + "次", ((TextView) report.findViewById(R.id.tv_food_total_n)).getText().toString());
        // This line carries more text after the count, so only its start is compared.
        assertTrue(((TextView) report.findViewById(R.id.tv_service_timeout_total_n)).getText().toString()
                .startsWith("无人服务总数:" + count(0x08) + "次"));

        report.findViewById(R.id.tv_service_timeout_info_n).performClick();
        // The click only records the intent; the detail screen is built from it by hand, and its
        // TYPE extra must be the per-day service-time type.
        Intent detail = shadowOf(report).getNextStartedActivity();
        assertEquals(DetailTimeActivity.TYPE_SERVICE_TIME_OF_DAY_N, detail.getIntExtra("TYPE", 0));
        Activity timeouts = Robolectric.buildActivity(DetailTimeActivity.class, detail).setup().get();
        AbsListView list = timeouts.findViewById(R.id.lv_detail_time);
        await(() -> list.getAdapter() != null);
        // every service of the day, the longest (timed out, capped at 120 s) first
        assertEquals(count(0x01), list.getAdapter().getCount());

        // a note on a timed-out service reaches the server
        list.performItemClick(null, 0, 0);
        // Tapping row 0 opens a dialog; the note is typed into its edit field and sent with the
        // button labelled by common_confirm.
        Dialog note = ShadowDialog.getLatestDialog();
        find(note.getWindow().getDecorView(), EditText.class).setText("后厨忙，服务员在传菜");
        click(note.getWindow().getDecorView(), timeouts.getString(R.string.common_confirm));
        // The note reaches the model's evaluations array through a request, so the test polls
        // until exactly one entry exists.
        await(() -> BackendStandIn.model().getAsJsonArray("evaluations").size() == 1);
        assertTrue(BackendStandIn.model().getAsJsonArray("evaluations").get(0).getAsJsonObject()
                .get("describe").getAsString().contains("后厨忙"));

        // the list goes out as an Excel sheet through the share sheet
        timeouts.findViewById(R.id.imv_share).performClick();
        // The export is not sent directly but handed to a chooser that wraps a send intent of the
        // Excel type.
        Intent chooser = shadowOf(timeouts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", send.getType());
        // The sheet is written into SDCardKit's share folder, and exactly one .xls file must be
        // found there.
        File[] sheets = new File(SDCardKit.getShareFilePath()).listFiles((dir, name) -> name.endsWith(".xls"));
        assertEquals(1, sheets.length);
        Workbook book = Workbook.getWorkbook(sheets[0]);
        // The first sheet must hold more rows than there are 0x08 records of the day.
        assertTrue(book.getSheet(0).getRows() > count(0x08));
        book.close();
    }

    @Test
    public void weekReportOfAMessageCountsTheWeekAndDrawsItsCharts() throws Exception {
        // A week report for 2024-05-20 to 2024-05-26; the counts below end at 2024-05-27 so the
        // last day runs on to its 04:00 cut-off.
        Intent intent = new Intent(App.getAppContext(), ReportMultiActivity.class).putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_WEEK_BY_TIME)
                .putExtra("STORE_ID", 1001).putExtra("START_TIME", "2024-05-20").putExtra("END_TIME", "2024-05-26");
        Activity report = Robolectric.buildActivity(ReportMultiActivity.class, intent).setup().get();
        TextView calls = report.findViewById(R.id.tv_multi_report_servicetimes);
        await(() -> calls.getText().length() > 0);
        int negatives = count(0x05, "2024-05-20", "2024-05-27");
        assertEquals("请求服务总数: " + count(0x01, "2024-05-20", "2024-05-27"), calls.getText().toString());
        assertEquals("差评次数: " + negatives, ((TextView) report.findViewById(R.id.tv_multi_report_badtimes)).getText().toString());

        // the trend line has a point a day with that day's negatives; the pie splits them by table
        List<PointValue> trend = ((LineChartView) report.findViewById(R.id.chart_negative_trend))
                .getLineChartData().getLines().get(0).getValues();
        // One point per day of the seven: point 0 covers 05-20 04:00 to 05-21 04:00, and point 1
        // covers the next day.
        assertEquals(7, trend.size());
        assertEquals(count(0x05, "2024-05-20", "2024-05-21"), (int) trend.get(0).getY());
        assertEquals(count(0x05, "2024-05-21", "2024-05-22"), (int) trend.get(1).getY());
        // The slices of the negatives pie, summed, must give back the week's 0x05 count.
        assertEquals(negatives, sliceTotal(report.findViewById(R.id.chart_negative_per)));

        // the evaluation details list the week's good and bad ones
        report.findViewById(R.id.tv_multi_report_badproportion_info).performClick();
        Intent detail = shadowOf(report).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(DetailDataActivity.class, detail).setup().get();
        AbsListView list = details.findViewById(R.id.badreport_info_listview);
        await(() -> list.getAdapter() != null);
        // The details list holds the week's 0x05 and 0x04 records together, so its size is their
        // sum.
        assertEquals(negatives + count(0x04, "2024-05-20", "2024-05-27"), list.getAdapter().getCount());
        // the first tap on 按桌位排序 puts the last table first
        click(details.getWindow().getDecorView(), "按桌位排序");
        String first = ((ReportDetailBean) list.getAdapter().getItem(0)).getTable_name();
        String last = ((ReportDetailBean) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getTable_name();
        // Table names are compared as strings, so descending order puts the greater name first;
        // the first and last names are printed if the check fails.
        assertTrue(first + " before " + last, first.compareTo(last) > 0);
    }

    @Test
    public void aTrendReportIsHeadedWithItsFirstAndLastDay() {
        // A bare activity is given the app theme so the report view can be inflated with the app's
        // styles.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        TrendReportView view = new TrendReportView(activity);
        view.setData(new StatisticsMultiReport(activity, 1001, "2024-05-20", 7, 120, 600, 600));
        // Seven days from 2024-05-20 end on 2024-05-26: the first day plus six.
        assertEquals("2024-05-20 至 2024-05-26", ((TextView) view.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void dishDetailsTabsListTheirOwnTag() throws Exception {
        ReportMultiActivity report = open(new Intent(App.getAppContext(), ReportMultiActivity.class).putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_WEEK_BY_TIME)
                .putExtra("STORE_ID", 1001).putExtra("START_TIME", "2024-05-20").putExtra("END_TIME", "2024-05-26"));
        TextView level2 = report.findViewById(R.id.tv_dishes_optimize_level2);
        // Waiting for this label shows the week's data has loaded before the details link is used.
        await(() -> "剩菜很多: 2".contentEquals(level2.getText()));
        tap(report.findViewById(R.id.tv_multi_report_dishes_info));
        // The details screen is built from the intent that tapping the dishes link recorded.
        DetailDishesOptimizeDataActivity details = open(shadowOf(report).getNextStartedActivity());
        // the first tab, 剩余很多, lists the tag-2 dishes (很多), not the 较多 ones
        String shown = texts(details.findViewById(R.id.lv_distribution));
        // texts gathers the visible text of the list, and the failure message prints all of it.
        assertTrue(shown, shown.contains("红烧肉") && shown.contains("水煮牛肉") && !shown.contains("酸菜鱼"));
    }

    @Test
    public void customReportChecksItsDaysThenCountsThem() throws Exception {
        Intent intent = new Intent(App.getAppContext(), ReportCustomActivity.class).putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_CUSTOM)
                .putExtra("STORE_ID", 1001).putExtra("STORE_NAME", "示范餐厅");
        Activity report = Robolectric.buildActivity(ReportCustomActivity.class, intent).setup().get();
        // Tapping the query button before any start day is picked only gives the prompt toast.
        tap(report.findViewById(R.id.bt_select));
        assertEquals("请输入起始时间", ShadowToast.getTextOfLatestToast());
        // Month 4 is May, so the start is 2024-05-21 and the end 2024-05-20; an end before the
        // start is refused with a toast.
        pick(report.findViewById(R.id.tv_start_time), 2024, 4, 21);
        pick(report.findViewById(R.id.tv_end_time), 2024, 4, 20);
        tap(report.findViewById(R.id.bt_select));
        assertEquals("开始时间大于结束时间", ShadowToast.getTextOfLatestToast());

        // With the end moved to the start day the range is just 2024-05-21, so every total equals
        // the DAY counts.
        pick(report.findViewById(R.id.tv_end_time), 2024, 4, 21);
        tap(report.findViewById(R.id.bt_select));
        TextView calls = report.findViewById(R.id.tv_multi_report_servicetimes);
        await(() -> calls.getText().length() > 0);
        assertEquals("请求服务总数: " + count(0x01), calls.getText().toString());
        assertEquals("无人服务总数: " + count(0x08),
                ((TextView) report.findViewById(R.id.tv_multi_report_noservicetimes)).getText().toString());
        // The timed-out services pie must sum back to the day's 0x08 count.
        assertEquals(count(0x08), sliceTotal(report.findViewById(R.id.chart_timeout_per)));
    }

    @Test
    public void aFailedSettingsRequestEndsTheLoadingWithAMessage() throws Exception {
        // the stand-in knows no store 4242, so its settings request fails
        open(new Intent(App.getAppContext(), ReportMultiActivity.class).putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_WEEK_BY_TIME)
                .putExtra("STORE_ID", 4242).putExtra("START_TIME", "2024-05-20").putExtra("END_TIME", "2024-05-26"));
        // awaitAnswers runs before the checks so the failure has been handled; the loading dialog
        // must then be closed and the toast must carry the failure text.
        awaitAnswers();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("门店不存在", ShadowToast.getTextOfLatestToast());

        // The custom screen with the same unknown store only requests settings after a valid range
        // is queried, and it shows a failure text of its own.
        Activity custom = open(new Intent(App.getAppContext(), ReportCustomActivity.class).putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_CUSTOM)
                .putExtra("STORE_ID", 4242).putExtra("STORE_NAME", "无名店"));
        pick(custom.findViewById(R.id.tv_start_time), 2024, 4, 21);
        pick(custom.findViewById(R.id.tv_end_time), 2024, 4, 21);
        tap(custom.findViewById(R.id.bt_select));
        awaitAnswers();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("获取门店设置失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weekReportAveragesEachTablesServiceTimes() throws Exception {
        ReportMultiActivity report = open(new Intent(App.getAppContext(), ReportMultiActivity.class).putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_WEEK_BY_TIME)
                .putExtra("STORE_ID", 1001).putExtra("START_TIME", "2024-05-20").putExtra("END_TIME", "2024-05-26"));
        TextView calls = report.findViewById(R.id.tv_multi_report_servicetimes);
        await(() -> calls.getText().length() > 0);
        ColumnChartView chart = report.findViewById(R.id.chart_responsetime_of_table);
        // tables 01 to 16 in order, each the mean of its calls' seconds (capped at 120)
        int[] means = {61, 70, 58, 68, 75, 45, 64, 68, 64, 84};
        List<Column> columns = chart.getColumnChartData().getColumns();
        // One column per table with calls that week; the loop compares each column's first value,
        // cut to an int, with the expected mean.
        assertEquals(means.length, columns.size());
        for (int i = 0; i < means.length; i++) {
            assertEquals(means[i], (int) columns.get(i).getValues().get(0).getValue());
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void weekReportIsBuiltWhereTheDecimalSeparatorIsAComma() throws Exception {
        // The German qualifiers make formatted decimals use a comma; the week must still yield the
        // same negatives total and chart sizes.
        ReportMultiActivity report = open(new Intent(App.getAppContext(), ReportMultiActivity.class).putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_WEEK_BY_TIME)
                .putExtra("STORE_ID", 1001).putExtra("START_TIME", "2024-05-20").putExtra("END_TIME", "2024-05-26"));
        TextView calls = report.findViewById(R.id.tv_multi_report_servicetimes);
        await(() -> calls.getText().length() > 0);
        assertEquals(count(0x05, "2024-05-20", "2024-05-27"), sliceTotal(report.findViewById(R.id.chart_negative_per)));
        // the food time charts, in minutes, have a column a day and a column a table
        assertEquals(7, ((ColumnChartView) report.findViewById(R.id.chart_avg_foodtime)).getColumnChartData().getColumns().size());
        // Ten columns, one per table, as in the response-time chart of
        // weekReportAveragesEachTablesServiceTimes.
        assertEquals(10, ((ColumnChartView) report.findViewById(R.id.chart_avg_foodtime_of_table)).getColumnChartData().getColumns().size());
    }

    @Test
    public void aPauseInOneDishIsNotTakenFromTheNextDishOfTheService() throws Exception {
        // a week without other records; table 99: the first dish takes 20 minutes with 5 paused,
        // the second 10 minutes
        JsonArray raw = BackendStandIn.model().getAsJsonObject("syncRecords").getAsJsonArray("rawData");
        String[][] service = {{"10", "12:00:00"}, {"23", "12:05:00"}, {"24", "12:10:00"}, {"11", "12:20:00"},
                {"10", "12:30:00"}, {"11", "12:40:00"}};
        for (int i = 0; i < service.length; i++) {
            // Ids 990100 to 990105 and the one serviceId "59999" make the six records a single
            // service of table 99 on 2024-06-05.
            raw.add(tableRecord(990100 + i, "59999", Integer.parseInt(service[i][0]), "2024-06-05 " + service[i][1]));
        }
        ReportMultiActivity report = open(new Intent(App.getAppContext(), ReportMultiActivity.class).putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_WEEK_BY_TIME)
                .putExtra("STORE_ID", 1001).putExtra("START_TIME", "2024-06-03").putExtra("END_TIME", "2024-06-09"));
        TextView calls = report.findViewById(R.id.tv_multi_report_servicetimes);
        await(() -> calls.getText().length() > 0);
        // the table's average food time, in minutes, is (15 + 10) / 2
        List<Column> tables = ((ColumnChartView) report.findViewById(R.id.chart_avg_foodtime_of_table)).getColumnChartData().getColumns();
        // Only table 99 has food times that week, so the per-table chart has a single column.
        assertEquals(1, tables.size());
        // A float value, so it is compared with a tolerance.
        assertEquals(12.5f, tables.get(0).getValues().get(0).getValue(), 0.001f);
    }

    @Test
    public void weekReportRoundsAHalfwayMeanRatingUp() throws Exception {
        // a week without other records: 13 ratings of 4 stars and 7 of 5, 87 stars over 20
        JsonArray raw = BackendStandIn.model().getAsJsonObject("syncRecords").getAsJsonArray("rawData");
        // Each record gets its own id and its own serviceId (59900 to 59919); i < 13 gives 13
        // records of cmd 204, and the other 7 get cmd 205.
        for (int i = 0; i < 20; i++) {
            raw.add(tableRecord(990200 + i, String.valueOf(59900 + i), i < 13 ? 204 : 205, "2024-06-05 12:00:00"));
        }
        ReportMultiActivity report = open(new Intent(App.getAppContext(), ReportMultiActivity.class).putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_WEEK_BY_TIME)
                .putExtra("STORE_ID", 1001).putExtra("START_TIME", "2024-06-03").putExtra("END_TIME", "2024-06-09"));
        TextView rating = report.findViewById(R.id.tv_multi_avg_evaluate_level);
        await(() -> rating.getText().length() > 0);
        // 87 / 20 = 4.35, which the screen must show with one decimal as 4.4.
        assertEquals("顾客综合评价: 4.4星", rating.getText().toString());
    }

    /** A call record of store 1001's table 99. */
    private static JsonObject tableRecord(int id, String serviceId, int cmd, String localTime) {
        // Store, device name "99", device type and region are fixed; only id, serviceId, cmd and
        // localTime vary, with localTime in the "yyyy-MM-dd HH:mm:ss" form that count() compares.
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("bizId", 1001);
        record.addProperty("deviceName", "99");
        record.addProperty("deviceTypeId", 1);
        record.addProperty("serviceId", serviceId);
        record.addProperty("deviceRegion", 1);
        record.addProperty("cmd", cmd);
        record.addProperty("localTime", localTime);
        return record;
    }

    /** Picks a day in the date dialog the field opens (month from 0). */
    private static void pick(View field, int year, int month, int day) {
        tap(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted, so the field holds the new day before the
        // next tap reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int sliceTotal(PieChartView pie) {
        // The float values are summed and then rounded, so a total such as 6.9999 still matches a
        // count of 7; an empty pie gives 0.
        float total = 0;
        for (SliceValue slice : pie.getPieChartData().getValues()) {
            total += slice.getValue();
        }
        return Math.round(total);
    }

    /** Records of the report day (04:00 to 04:00) with this command. */
    private static int count(int cmd) {
        return count(cmd, DAY, "2024-05-22");
    }

    /** Records from 04:00 of the first day to 04:00 of the last with this command. */
    private static int count(int cmd, String from, String to) {
        int n = 0;
        for (JsonElement element : BackendStandIn.model().getAsJsonObject("syncRecords").getAsJsonArray("rawData")) {
            JsonObject record = element.getAsJsonObject();
            // Times are fixed-width "yyyy-MM-dd HH:mm:ss", so string order is time order.
            String time = record.get("localTime").getAsString();
            // The lower bound is inclusive and the upper exclusive: 2024-05-22 03:59:59 counts for
            // 05-21, and 04:00:00 counts for 05-22.
            if (record.get("cmd").getAsInt() == cmd && time.compareTo(from + " 04:00:00") >= 0
                    && time.compareTo(to + " 04:00:00") < 0) {
                n++;
            }
        }
        return n;
    }
}
