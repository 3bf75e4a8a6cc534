package com.renremex.catering.ui.find;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.dialogText;
import static com.renremex.catering.ScreenKit.open;
import static com.renremex.catering.ScreenKit.tap;
import static com.renremex.catering.ScreenKit.tapDialog;
import static com.renremex.catering.ScreenKit.texts;
import static com.renremex.catering.ui.find.DinerSoundScreensTest.item;
import static com.renremex.catering.ui.find.DinerSoundScreensTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renremex.catering.app.itk.StoreSettingDataCache;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.find.activity.WxServiceActivity;
import com.renremex.catering.ui.find.activity.WxServiceReportActivity;
import com.renremex.catering.ui.find.activity.advertisement.AdvertisementActivity;
import com.renremex.catering.ui.find.activity.advertisement.AdvertisementSelectBgActivity;
import com.renremex.catering.ui.find.fragment.AdvertisementInfoFragment;
import com.renremex.catering.utils.kit.DateKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store's advertisements and its WeChat direct-dial service, opened as the store list opens
 * them (STORE_ID, STORE_NAME), against the backend stand-in's store 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementScreensTest {

    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void advertisementsListedAndTheCheckedOnesShown() throws Exception {
        AdvertisementActivity screen = Robolectric.buildActivity(AdvertisementActivity.class, intent(AdvertisementActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.lv_advertisement);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // checking the second one (the first is checked) sends both ids
        View row = list.getAdapter().getView(1, null, list);
        tap(row.findViewById(R.id.layout_select));
        await(() -> status(1) == 1 && status(2) == 1);
    }

    @Test
    public void wxServiceShowsTheStoresSwitch() throws Exception {
        ((JsonObject) BackendStandIn.model().getAsJsonArray("bizs").get(0)).getAsJsonObject("bizSettings").addProperty("expressEnable", 1);
        WxServiceActivity screen = Robolectric.buildActivity(WxServiceActivity.class, intent(WxServiceActivity.class)).setup().get();
        await(() -> item(root(screen), "直拨服务开关").getSwitch().isChecked());
    }

    @Test
    public void addingAnAdvertisementNeedsABackgroundThenUploadsItsPicture() throws Exception {
        AdvertisementActivity screen = Robolectric.buildActivity(AdvertisementActivity.class, intent(AdvertisementActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.lv_advertisement);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        tap(screen.findViewById(R.id.iv_common_top_add));
        View info = screen.getSupportFragmentManager().findFragmentByTag(AdvertisementInfoFragment.class.getName()).getView();

        tap(info.findViewById(R.id.bt_finish));
        assertTrue(dialogText().contains("请先添加背景"));

        tap(info.findViewById(R.id.layout_show));
        tapDialog("选择推荐背景");
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        AdvertisementSelectBgActivity backgrounds = Robolectric.buildActivity(AdvertisementSelectBgActivity.class, pick).setup().get();
        ((ListView) backgrounds.findViewById(R.id.lv_bg)).performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(pick, shadowOf(backgrounds).getResultCode(), shadowOf(backgrounds).getResultIntent());

        tap(info.findViewById(R.id.bt_finish));
        tapDialog(screen.getString(R.string.common_confirm));
        await(() -> BackendStandIn.model().getAsJsonArray("advertisements").size() == 3);
        JsonObject added = BackendStandIn.model().getAsJsonArray("advertisements").get(2).getAsJsonObject();
        assertTrue(added.get("advBackgroundPath").getAsString().endsWith(".png"));
    }

    @Test
    public void theTypedTextIsDrawnInsideTheBoxThatBecomesThePicture() {
        AdvertisementActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class).putExtra("STORE_ID", 1001));
        tap(screen.findViewById(R.id.iv_common_top_add));
        View info = screen.getSupportFragmentManager().findFragmentByTag(AdvertisementInfoFragment.class.getName()).getView();
        ((EditText) info.findViewById(R.id.et_advertisement_content)).setText("本店新品八折");
        // the upload captures layout_show into the advertisement's picture
        assertTrue(texts(info.findViewById(R.id.layout_show)).contains("本店新品八折"));
    }

    @Test
    public void wxServiceReportCountsLastWeeksCallsThenLastMonths() throws Exception {
        StoreSettingDataCache.getInstance().setStoreSetting(1001, "{\"bizId\":\"1001\",\"expressTimeoutTime\":180}");
        String monday = DateKit.getLastMondayTime();
        String firstOfLastMonth = DateKit.getFirstOfLastMonth();
        // last week a call timed out and one was answered; on the first of last month one timed out
        JsonArray raw = BackendStandIn.model().getAsJsonObject("syncRecords").getAsJsonArray("rawData");
        raw.add(wxCall(990001, "60001", 106, monday + " 12:00:00"));
        raw.add(wxCall(990002, "60001", 107, monday + " 12:03:00"));
        raw.add(wxCall(990003, "60002", 106, monday + " 13:00:00"));
        raw.add(wxCall(990004, "60002", 108, monday + " 13:01:00"));
        raw.add(wxCall(990005, "60003", 106, firstOfLastMonth + " 12:00:00"));
        raw.add(wxCall(990006, "60003", 107, firstOfLastMonth + " 12:03:00"));

        WxServiceActivity service = Robolectric.buildActivity(WxServiceActivity.class, intent(WxServiceActivity.class)).setup().get();
        tap(item(root(service), "直拨服务报告"));
        Intent opened = shadowOf(service).getNextStartedActivity();
        WxServiceReportActivity report = Robolectric.buildActivity(WxServiceReportActivity.class, opened).setup().get();
        TextView total = report.findViewById(R.id.tv_multi_report_wx_service_count);
        TextView timeouts = report.findViewById(R.id.tv_multi_report_wx_timeout_count);
        await(() -> "请求服务总数: 2".contentEquals(total.getText()));
        assertEquals("无人服务总数: 1", timeouts.getText().toString());

        ((TabLayout) report.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // last week's Monday may itself fall in last month
        boolean mondayInLastMonth = monday.startsWith(firstOfLastMonth.substring(0, 7));
        await(() -> ("请求服务总数: " + (mondayInLastMonth ? 3 : 1)).contentEquals(total.getText()));
        assertEquals("无人服务总数: " + (mondayInLastMonth ? 2 : 1), timeouts.getText().toString());
    }

    private static JsonObject wxCall(int id, String serviceId, int cmd, String localTime) {
        JsonObject call = new JsonObject();
        call.addProperty("id", id);
        call.addProperty("bizId", 1001);
        call.addProperty("deviceName", "01");
        call.addProperty("deviceTypeId", 1);
        call.addProperty("serviceId", serviceId);
        call.addProperty("deviceRegion", 1);
        call.addProperty("cmd", cmd);
        call.addProperty("localTime", localTime);
        return call;
    }

    private static int status(int id) {
        for (com.google.gson.JsonElement element : BackendStandIn.model().getAsJsonArray("advertisements")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject().get("advSelectedStatus").getAsInt();
            }
        }
        return -1;
    }

    private static Intent intent(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("STORE_ID", 1001);
        intent.putExtra("STORE_NAME", "示范餐厅");
        return intent;
    }
}
