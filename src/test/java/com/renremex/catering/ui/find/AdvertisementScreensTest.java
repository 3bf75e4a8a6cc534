package com.renremex.catering.ui.find;

import static com.renremex.catering.ui.find.DinerSoundScreensTest.await;
import static com.renremex.catering.ui.find.DinerSoundScreensTest.click;
import static com.renremex.catering.ui.find.DinerSoundScreensTest.item;
import static com.renremex.catering.ui.find.DinerSoundScreensTest.root;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.find.activity.WxServiceActivity;
import com.renremex.catering.ui.find.activity.advertisement.AdvertisementActivity;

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
        click(row.findViewById(R.id.layout_select));
        await(() -> status(1) == 1 && status(2) == 1);
    }

    @Test
    public void wxServiceShowsTheStoresSwitch() throws Exception {
        ((JsonObject) BackendStandIn.model().getAsJsonArray("bizs").get(0)).getAsJsonObject("bizSettings").addProperty("expressEnable", 1);
        WxServiceActivity screen = Robolectric.buildActivity(WxServiceActivity.class, intent(WxServiceActivity.class)).setup().get();
        await(() -> item(root(screen), "直拨服务开关").getSwitch().isChecked());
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
