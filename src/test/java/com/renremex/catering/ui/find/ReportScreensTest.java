package com.renremex.catering.ui.find;

import static com.renremex.catering.ui.find.FindToolsTest.findText;
import static com.renremex.catering.ui.find.FindToolsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renremex.catering.app.App;
import com.renremex.catering.app.itk.StoreSettingDataCache;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.find.activity.report.DetailTimeActivity;
import com.renremex.catering.ui.find.activity.report.ReportDayActivity;
import com.renremex.catering.utils.kit.SDCardKit;

import java.io.File;

import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The day report as a report message opens it: the store's call records are synced into the
 * local store and counted; its timed-out services are listed, noted and exported to Excel.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

    private static final String DAY = "2024-05-21";

    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start();
        // the store's settings as the login keeps them: a call is late after 60 + 2 * 30 s
        StoreSettingDataCache.getInstance().setStoreSetting(1001, "{\"bizId\":\"1001\",\"foodEnable\":1,"
                + "\"serviceNobodyTime\":60,\"serviceRemindCount\":2,\"serviceRemindTime\":30,\"foodTimeoutTime\":1800}");
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void dayReportCountsTheSyncedCallsAndExportsItsTimeouts() throws Exception {
        Intent intent = new Intent(App.getAppContext(), ReportDayActivity.class)
                .putExtra("REPORT_TYPE", 10).putExtra("STORE_ID", 1001).putExtra("START_TIME", DAY);
        Activity report = Robolectric.buildActivity(ReportDayActivity.class, intent).setup().get();
        TextView calls = report.findViewById(R.id.tv_service_total_n);
        until(() -> calls.getText().length() > 0);

        assertEquals("请求服务总数:" + count(0x01) + "次", calls.getText().toString());
        assertEquals("顾客好评:" + count(0x04) + "次", ((TextView) report.findViewById(R.id.tv_positive_total_n)).getText().toString());
        assertEquals("计时次数:" + (count(0x0b) + count(0x0c)) + "次", ((TextView) report.findViewById(R.id.tv_food_total_n)).getText().toString());
        assertTrue(((TextView) report.findViewById(R.id.tv_service_timeout_total_n)).getText().toString()
                .startsWith("无人服务总数:" + count(0x08) + "次"));

        report.findViewById(R.id.tv_service_timeout_info_n).performClick();
        Intent detail = shadowOf(report).getNextStartedActivity();
        assertEquals(8, detail.getIntExtra("TYPE", 0));
        Activity timeouts = Robolectric.buildActivity(DetailTimeActivity.class, detail).setup().get();
        AbsListView list = timeouts.findViewById(R.id.lv_detail_time);
        until(() -> list.getAdapter() != null);
        // every service of the day, the longest (timed out, capped at 120 s) first
        assertEquals(count(0x01), list.getAdapter().getCount());

        // a note on a timed-out service reaches the server
        list.performItemClick(null, 0, 0);
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) find(note.getWindow().getDecorView(), EditText.class)).setText("后厨忙，服务员在传菜");
        findText(note.getWindow().getDecorView(), timeouts.getString(R.string.common_confirm)).performClick();
        until(() -> BackendStandIn.model().getAsJsonArray("evaluations").size() == 1);
        assertTrue(BackendStandIn.model().getAsJsonArray("evaluations").get(0).getAsJsonObject()
                .get("describe").getAsString().contains("后厨忙"));

        // the list goes out as an Excel sheet through the share sheet
        timeouts.findViewById(R.id.imv_share).performClick();
        Intent chooser = shadowOf(timeouts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", send.getType());
        File[] sheets = new File(SDCardKit.getShareFilePath()).listFiles((dir, name) -> name.endsWith(".xls"));
        assertEquals(1, sheets.length);
        Workbook book = Workbook.getWorkbook(sheets[0]);
        assertTrue(book.getSheet(0).getRows() > count(0x08));
        book.close();
    }

    /** Records of the report day (04:00 to 04:00) with this command. */
    private static int count(int cmd) {
        int n = 0;
        for (JsonElement element : BackendStandIn.model().getAsJsonObject("syncRecords").getAsJsonArray("rawData")) {
            JsonObject record = element.getAsJsonObject();
            String time = record.get("localTime").getAsString();
            if (record.get("cmd").getAsInt() == cmd && time.compareTo(DAY + " 04:00:00") >= 0
                    && time.compareTo("2024-05-22 04:00:00") < 0) {
                n++;
            }
        }
        return n;
    }

    private static android.view.View find(android.view.View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
