/*
 * Drives the store setting screens through Robolectric: dish management and the table register
 * with its scanner. Each test builds the activity with the intent the app uses and checks both the
 * UI and BackendStandIn's model. Dish tests reach the form fragment through openForm, which
 * advances the main looper before looking up DishInfoFragment. Table tests seed StationDataCache
 * and feed caller presses to the static tableRegisterHandler through press.
 */
package com.renremex.catering.ui.setting;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.tapDialog;
import static com.renremex.catering.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.renremex.catering.app.App;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.setting.activity.ScanActivity;
import com.renremex.catering.ui.setting.activity.setting.TableInfoActivity;
import com.renremex.catering.ui.setting.activity.setting.TableRegisterActivity;
import com.renremex.catering.ui.setting.activity.store.StoreDishManagementActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.setting.fragment.DishInfoFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The setting tab's store screens as the app opens them, against the backend stand-in (store 1001).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private static final int STORE = 1001;

    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void dishManagementListsAddsModifiesAndDeletes() throws Exception {
        Intent intent = new Intent(App.getAppContext(), StoreDishManagementActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE);
        // setup() runs the full lifecycle, so the screen's load request starts here.
        StoreDishManagementActivity screen = Robolectric.buildActivity(StoreDishManagementActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_data);
        // The expected count is taken from the model's dishes of this store, so the check does not
        // depend on how many were seeded.
        int seeded = dishesOf(STORE);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == seeded);

        // the add form: a name is required
        screen.findViewById(R.id.iv_common_top_add).performClick();
        View form = openForm(screen);
        // An empty form is refused by toast before any request.
        form.findViewById(R.id.bt_commit).performClick();
        assertEquals("请输入菜品名称", ShadowToast.getTextOfLatestToast());
        // ButterKnife takes the next click once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_dish_code)).setText("SZY");
        ((EditText) form.findViewById(R.id.et_dish_name)).setText("酸菜鱼");
        form.findViewById(R.id.bt_commit).performClick();
        // After the commit the list grows by one, and the model holds the dish with the entered
        // code.
        await(() -> list.getAdapter().getCount() == seeded + 1);
        JsonObject added = dish("酸菜鱼");
        assertEquals("SZY", added.get("dishCode").getAsString());

        // a dish from the list is renamed after confirming
        int position = screen.getDishesList().size() - 1;
        // Reopening the last row fills the form with that dish's name.
        list.performItemClick(null, position, 0);
        form = openForm(screen);
        assertEquals("酸菜鱼", ((EditText) form.findViewById(R.id.et_dish_name)).getText().toString());
        ((EditText) form.findViewById(R.id.et_dish_name)).setText("老坛酸菜鱼");
        // Modify asks for confirmation, which tapDialog gives.
        form.findViewById(R.id.bt_modify).performClick();
        tapDialog(screen.getString(R.string.common_confirm));
        await(() -> dish("老坛酸菜鱼") != null);
        // Both the model and the screen's own list must show the new name.
        await(() -> "老坛酸菜鱼".equals(screen.getDishesList().get(position).getDishName()));

        // and deleted
        list.performItemClick(null, position, 0);
        // Delete also asks for confirmation; afterwards both the list and the model are back to
        // the seeded count.
        openForm(screen).findViewById(R.id.bt_delete).performClick();
        tapDialog(screen.getString(R.string.common_delete));
        await(() -> list.getAdapter().getCount() == seeded);
        assertEquals(seeded, dishesOf(STORE));
    }

    @Test
    public void scannedCodeReachesTableRegisterWhichChecksIt() {
        // A default settings bean in the cache lets the register screen start.
        StationDataCache.getInstance().setSystemSettingBean(new StoreSystemSettingBean());
        Intent intent = new Intent(App.getAppContext(), TableRegisterActivity.class)
                .putExtra("TYPE", TableInfoActivity.REGISTER_TYPE_SCAN).putExtra("CALLER_NAME", "08").putExtra("NIM_ACCOUNT", "biz1001");
        TableRegisterActivity register = Robolectric.buildActivity(TableRegisterActivity.class, intent).setup().get();
        // type 2 opens the scanner at once
        Intent scanIntent = shadowOf(register).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        // A result is fed to dealDecode directly, without a camera. The scanner finishes with
        // result code 14, which receiveResult hands back to the register screen.
        scan.dealDecode(new Result("https://qrc.other.example/applet/code=AB12CD", null, null, null), null, 1f);
        assertTrue(scan.isFinishing());
        assertEquals(14, shadowOf(scan).getResultCode());
        shadowOf(register).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // a link of the right length with another prefix is refused
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("无效的二维码"));

        // leaving the scanner without a code closes the register screen too
        ScanActivity again = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        // Back without a code; when that result is passed back, the register screen finishes too.
        again.onBackPressed();
        shadowOf(register).receiveResult(scanIntent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertTrue(register.isFinishing());
    }

    @Test
    public void aRegisteredCallerPressedAfterANewOneIsNotRegisteredAgain() {
        StationDataCache.getInstance().setSystemSettingBean(new StoreSystemSettingBean());
        // One table, 2001, is cached as registered, so its press is known to the screen.
        StationDataCache.getInstance().setTableModelList(STORE, new ArrayList<>(Arrays.asList(new TableModel(2001, "01"))));
        Intent intent = new Intent(App.getAppContext(), TableRegisterActivity.class)
                .putExtra("CALLER_NAME", "08").putExtra("NIM_ACCOUNT", "biz1001");
        TableRegisterActivity register = Robolectric.buildActivity(TableRegisterActivity.class, intent).setup().get();
        // the station passes on a new caller's press, then the registered one's
        press(2002);
        press(2001);
        // Register finds no caller to take and asks for a press.
        register.findViewById(R.id.bt_register).performClick();
        assertEquals("请按呼叫键", ShadowToast.getTextOfLatestToast());
    }

    private static void press(long tableId) {
        // Posts message type 9 with a table_id JSON payload to the screen's static handler, then
        // idles the looper so it is handled before press returns.
        Message msg = new Message();
        msg.what = 9;
        msg.obj = "{\"table_id\":" + tableId + "}";
        TableRegisterActivity.tableRegisterHandler.sendMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dish form, once the screen has switched to it and filled it. */
    private static View openForm(StoreDishManagementActivity screen) throws Exception {
        // Advance the main looper by 150 ms so the work that switches to and fills the form has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        DishInfoFragment form = (DishInfoFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(DishInfoFragment.class.getName());
        return form.getView();
    }

    private static int dishesOf(int bizId) {
        int count = 0;
        // Counts the model's dishes whose bizId matches.
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("dishes")) {
            if (element.getAsJsonObject().get("bizId").getAsInt() == bizId) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject dish(String name) {
        // Returns the first model dish with exactly this name, or null, so await can poll until it
        // appears.
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("dishes")) {
            if (element.getAsJsonObject().get("dishName").getAsString().equals(name)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
