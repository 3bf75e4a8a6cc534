/*
 * Exercises the Find tab's store tools under Robolectric against BackendStandIn. The backend is
 * started before each test and, once the main looper has been idled, stopped after it. Each screen
 * is built either from the intent the app would send or from the intent the previous screen
 * started. Checks look at views, at the latest dialog and toast through ShadowDialog and
 * ShadowToast, and at the JSON arrays of BackendStandIn.model(). The helpers account() and
 * linkedTables() find model entries by nickname or user name and throw AssertionError when none
 * match, so a missing account fails the test with its name.
 */
package com.renremex.catering.ui.find;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.click;
import static com.renremex.catering.ScreenKit.find;
import static com.renremex.catering.ScreenKit.findText;
import static com.renremex.catering.ScreenKit.login;
import static com.renremex.catering.ScreenKit.open;
import static com.renremex.catering.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renremex.catering.ScreenKit;
import com.renremex.catering.app.App;
import com.renremex.catering.app.itk.StoreDataCache;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.find.activity.DeviceElectricActivity;
import com.renremex.catering.ui.find.activity.DeviceSignalInfoActivity;
import com.renremex.catering.ui.find.activity.KitchenActivity;
import com.renremex.catering.ui.find.activity.KitchenInfoActivity;
import com.renremex.catering.ui.find.activity.KitchenLinkTableActivity;
import com.renremex.catering.ui.find.activity.OnlineOperationFoodActivity;
import com.renremex.catering.ui.find.activity.OrderActivity;
import com.renremex.catering.ui.find.activity.OrderInfoActivity;
import com.renremex.catering.ui.find.activity.SelectStoreActivity;
import com.renremex.catering.ui.find.activity.WxServiceActivity;
import com.renremex.catering.ui.find.activity.dinerSound.DinerSoundActivity;
import com.netease.nimlib.sdk.NimServer;
import com.renremex.catering.app.nim.NimAccount;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Find tab's store tools as the app opens them: store choice, kitchen and order accounts,
 * the kitchen's split-screen tables, and the callers' battery and signal, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FindToolsTest {

    /**
     * The seeded store's id; started intents are expected to carry it as "STORE_ID".
     */
    private static final int STORE = 1001;

    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        // ButterKnife takes the next click once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        BackendStandIn.stop();
    }

    @Test
    public void kitchenChosenByStoreIsListedAddedAndRenamed() throws Exception {
        // the store list comes from the local table the login fills
        login("13800000001");
        // The picker reads stores from the local cache, so it is built only after exactly one
        // store has arrived there.
        await(() -> StoreDataCache.getInstance().getAllStores(true).size() == 1);
        // TYPE 7 makes the store picker lead to KitchenActivity, as the next assertions show.
        Activity select = Robolectric.buildActivity(SelectStoreActivity.class,
                new Intent(App.getAppContext(), SelectStoreActivity.class).putExtra("TYPE", 7)).setup().get();
        click(select.getWindow().getDecorView(), "示范餐厅");
        Intent open = shadowOf(select).getNextStartedActivity();
        assertEquals(KitchenActivity.class.getName(), open.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(STORE, open.getIntExtra("STORE_ID", 0));

        KitchenActivity kitchens = Robolectric.buildActivity(KitchenActivity.class, open).setup().get();
        AbsListView list = kitchens.findViewById(R.id.lv_kitchen);
        // The backend seeds two kitchen accounts for this store.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("热菜厨房", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_left_text)).getText().toString());

        // an empty nickname is refused in the dialog; a filled one makes the account
        kitchens.findViewById(R.id.iv_common_top_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        click(add.getWindow().getDecorView(), "添加");
        // With the nickname left empty, the dialog shows the common_null toast and no request is
        // made.
        assertEquals(kitchens.getString(R.string.common_null), ShadowToast.getTextOfLatestToast());
        find(add.getWindow().getDecorView(), EditText.class).setText("面点间");
        click(add.getWindow().getDecorView(), "添加");
        await(() -> list.getAdapter().getCount() == 3);
        JsonObject created = account("kitchenUsers", "面点间");
        // The backend creates the account with a generated six-character password.
        assertEquals(6, created.get("password").getAsString().length());

        // Walks the rows until the new kitchen's label is found, because the position of the added
        // row is not fixed.
        int position = 0;
        while (!"面点间".equals(((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.tv_left_text)).getText().toString())) {
            position++;
        }
        // A null view is enough here; the list's item-click listener uses the position.
        list.performItemClick(null, position, 0);
        Intent info = shadowOf(kitchens).getNextStartedActivity();
        assertEquals(KitchenInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen is keyed by the account's userName, not by its nickname.
        assertEquals(created.get("userName").getAsString(), info.getStringExtra("USER_NAME"));

        KitchenInfoActivity infoScreen = Robolectric.buildActivity(KitchenInfoActivity.class, info).setup().get();
        click(infoScreen.getWindow().getDecorView(), "昵称");
        Dialog rename = ShadowDialog.getLatestDialog();
        find(rename.getWindow().getDecorView(), EditText.class).setText("面点房");
        click(rename.getWindow().getDecorView(), "确定");
        TextView title = infoScreen.findViewById(R.id.tv_common_top_title);
        // The title changes only after the rename has been answered, so the test waits for it.
        await(() -> "面点房".equals(title.getText().toString()));
        // account() now finds the entry under its new nickname, which proves the backend stored
        // the rename.
        assertEquals("面点房", account("kitchenUsers", "面点房").get("nickName").getAsString());
    }

    @Test
    public void kitchenSplitScreenTablesAreMovedAndSaved() throws Exception {
        // Needs no login: the kitchen account and store are passed straight in as extras.
        Intent intent = new Intent(App.getAppContext(), KitchenLinkTableActivity.class)
                .putExtra("USER_NAME", "k100101").putExtra("STORE_ID", STORE);
        Activity screen = Robolectric.buildActivity(KitchenLinkTableActivity.class, intent).setup().get();
        TextView shown = screen.findViewById(R.id.tv_select_count);
        TextView hidden = screen.findViewById(R.id.tv_not_select_count);
        // Seeded split: 4 tables on this screen and 8 off it.
        await(() -> "本屏显示桌位(4)".equals(shown.getText().toString()));
        assertEquals("本屏不显示桌位(8)", hidden.getText().toString());

        AbsListView notShown = screen.findViewById(R.id.gv_not_select_table);
        notShown.performItemClick(null, 0, 0);
        // Moving a table changes the count at once, before anything is saved.
        assertEquals("本屏显示桌位(5)", shown.getText().toString());
        screen.findViewById(R.id.bt_common_top_finish).performClick();
        // Only the finish button saves; the backend's linkTables for the account then holds 5
        // tables.
        await(() -> linkedTables("k100101").size() == 5);
    }

    @Test
    public void accountOverTheStoreLimitShowsTheServerMessage() throws Exception {
        // Adds three copies of an existing account, named s100103 to s100105. deepCopy keeps each
        // added object separate from the original. The store then has 5 service accounts, which is
        // enough for the next add to be refused.
        for (int i = 3; i <= 5; i++) {
            JsonObject extra = account("serviceCenterUsers", "前台收银").deepCopy();
            extra.addProperty("userName", "s10010" + i);
            BackendStandIn.model().getAsJsonArray("serviceCenterUsers").add(extra);
        }
        Intent intent = new Intent(App.getAppContext(), OrderActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅");
        Activity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        orders.findViewById(R.id.iv_common_top_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        find(add.getWindow().getDecorView(), EditText.class).setText("宴会厅");
        click(add.getWindow().getDecorView(), "添加");
        // Waits for a dialog other than the add dialog, one that shows the server's limit message.
        await(() -> ShadowDialog.getLatestDialog() != add
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账号数量超出限制"));
        // Still 5 accounts: the refused add created nothing.
        assertEquals(5, BackendStandIn.model().getAsJsonArray("serviceCenterUsers").size());
    }

    @Test
    public void orderAccountFromTheListGetsANewPasswordAndTheListReloads() throws Exception {
        Intent intent = new Intent(App.getAppContext(), OrderActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅");
        Activity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        AbsListView list = orders.findViewById(R.id.lv_order);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Picks whichever of the two rows carries the nickname, since the row order is not fixed.
        int position = "前台收银".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_left_text)).getText().toString()) ? 0 : 1;
        list.performItemClick(null, position, 0);
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals("s100101", open.getStringExtra("USER_NAME"));

        Activity info = Robolectric.buildActivity(OrderInfoActivity.class, open).setup().get();
        // The info screen shows the account's current password.
        assertTrue(texts(info.getWindow().getDecorView()).contains("731568"));
        // an empty password is refused; a new one reaches the server and shows
        click(info.getWindow().getDecorView(), "密码");
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("");
        click(dialog.getWindow().getDecorView(), "确定");
        assertEquals(info.getString(R.string.common_null), ShadowToast.getTextOfLatestToast());
        find(dialog.getWindow().getDecorView(), EditText.class).setText("246810");
        click(dialog.getWindow().getDecorView(), "确定");
        // The new password must be stored in the backend and also shown on screen.
        await(() -> "246810".equals(account("serviceCenterUsers", "前台收银").get("password").getAsString()));
        await(() -> texts(info.getWindow().getDecorView()).contains("246810"));

        // leaving with a change tells the list to reload
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.tv_common_top_title).performClick();
        // Leaving after a change sets result code 102.
        assertEquals(102, shadowOf(info).getResultCode());
    }

    @Test
    public void paidServicePickerListsOnlyTheStoresWithTheServiceOpen() throws Exception {
        login("13800000001");
        // TYPE 9 makes the picker lead to WxServiceActivity.
        Intent wx = new Intent(App.getAppContext(), SelectStoreActivity.class).putExtra("TYPE", 9);
        Robolectric.buildActivity(SelectStoreActivity.class, wx).setup();
        String notOpen = App.getAppContext().getString(R.string.error_service_not_open);
        // With the paid services off for the store, the picker shows the service-not-open error
        // dialog instead of a list.
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(notOpen));

        // Turns both settings on in the first store's bizSettings, then builds a new picker so it
        // loads the changed settings.
        JsonObject settings = BackendStandIn.model().getAsJsonArray("bizs").get(0).getAsJsonObject().getAsJsonObject("bizSettings");
        settings.addProperty("expressEnable", 1);
        settings.addProperty("surveyEnable", 1);
        Activity select = Robolectric.buildActivity(SelectStoreActivity.class, wx).setup().get();
        await(() -> findText(select.getWindow().getDecorView(), "示范餐厅") != null);
        click(select.getWindow().getDecorView(), "示范餐厅");
        Intent open = shadowOf(select).getNextStartedActivity();
        assertEquals(WxServiceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(STORE, open.getIntExtra("STORE_ID", 0));

        // Same intent with TYPE 10, which leads to DinerSoundActivity instead.
        Activity survey = Robolectric.buildActivity(SelectStoreActivity.class, new Intent(wx).putExtra("TYPE", 10)).setup().get();
        await(() -> findText(survey.getWindow().getDecorView(), "示范餐厅") != null);
        click(survey.getWindow().getDecorView(), "示范餐厅");
        assertEquals(DinerSoundActivity.class.getName(), shadowOf(survey).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineFoodOperationStartsTheFoodOfTheTypedTable() throws Exception {
        // Clears what NimServer recorded, so the first sent notification belongs to this test.
        NimServer.get().reset();
        login("13800000001");
        NimAccount.getInstance().imLogin(App.getAppContext(), "13800000001");
        Activity screen = Robolectric.buildActivity(OnlineOperationFoodActivity.class,
                new Intent(App.getAppContext(), OnlineOperationFoodActivity.class)).setup().get();
        TextView store = screen.findViewById(R.id.tv_store_name);
        await(() -> "示范餐厅".equals(store.getText().toString()));

        // the typed text finds the store's tables once they have arrived
        EditText input = screen.findViewById(R.id.et_input);
        AbsListView found = screen.findViewById(R.id.lv_search_result);
        // The text is set again on every poll because the search runs when the text changes, and
        // the tables may arrive after the first attempt.
        await(() -> {
            input.setText("A");
            return found.getAdapter() != null && found.getAdapter().getCount() == 2;
        });
        input.setText("10");
        // Typing "10" narrows the two matches for "A" down to one.
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("10", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.tv_content)).getText().toString());
        found.performItemClick(null, 0, 0);
        // Picking the result shows the table's name with its suffix.
        assertEquals("10号", ((TextView) screen.findViewById(R.id.tv_table_name)).getText().toString());

        // starting the food goes to the store's station as a notification
        screen.findViewById(R.id.layout_operation_food).performClick();
        await(() -> !NimServer.get().sentNotifications.isEmpty());
        CustomNotification sent = NimServer.get().sentNotifications.get(0);
        // The notification's session id is "biz" followed by the store id.
        assertEquals("biz1001", sent.getSessionId());
        // The JSON content must carry the device_id and cmd values shown; the content is printed
        // if the check fails.
        assertTrue(sent.getContent(), sent.getContent().contains("\"device_id\":2007") && sent.getContent().contains("\"cmd\":10"));
    }

    @Test
    public void onlineFoodStoreNameTappedWhileNoStoresAreLoadedIsIgnored() throws Exception {
        login("13800000001");
        // the store list does not load: the server fails on it
        BackendStandIn.model().remove("users");
        Activity screen = Robolectric.buildActivity(OnlineOperationFoodActivity.class,
                new Intent(App.getAppContext(), OnlineOperationFoodActivity.class)).setup().get();
        // Waits until the failed request has been answered, so the click below happens with no
        // stores loaded.
        ScreenKit.awaitAnswers();
        screen.findViewById(R.id.tv_store_name).performClick();
        // With no stores loaded, the click leaves the store name empty instead of opening a
        // choice.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_store_name)).getText().toString());
    }

    @Test
    public void callersBatteryAndSignalAreShownPerTable() throws Exception {
        Intent intent = new Intent(App.getAppContext(), DeviceElectricActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅");
        Activity battery = Robolectric.buildActivity(DeviceElectricActivity.class, intent).setup().get();
        AbsListView grid = battery.findViewById(R.id.gv_electricity);
        await(() -> grid.getAdapter() != null);
        // One grid cell per caller: 12 for the seeded store.
        assertEquals(12, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("100%", ((TextView) first.findViewById(R.id.tv_device_electricity)).getText().toString());
        View cloud = grid.getAdapter().getView(10, null, grid);
        // Cell index 10 shows this label in place of a battery percentage.
        assertEquals("云桌位", ((TextView) cloud.findViewById(R.id.tv_device_electricity)).getText().toString());

        // a store whose callers can't report their battery gets the message instead
        BackendStandIn.model().getAsJsonArray("bizs").get(0).getAsJsonObject()
                .getAsJsonObject("bizSettings").addProperty("entityDeviceType", 5);
        // Built again with the same intent, so the screen reloads the changed store settings.
        Robolectric.buildActivity(DeviceElectricActivity.class, intent).setup();
        await(() -> "当前使用的呼叫器不支持显示电量".equals(ShadowToast.getTextOfLatestToast()));

        // 发现's item opens the store choice, whose store opens the callers' signal
        login("13800000001");
        await(() -> StoreDataCache.getInstance().getAllStores(true).size() == 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView menu = main.findViewById(R.id.gv_menu);
        View item = findText(menu, "设备信号");
        // The menu's item-click listener gets the item's view together with its position from
        // getPositionForView.
        menu.performItemClick(item, menu.getPositionForView(item), 0);
        Activity select = open(shadowOf(main).getNextStartedActivity());
        click(select.getWindow().getDecorView(), "示范餐厅");
        Activity signal = open(shadowOf(select).getNextStartedActivity());
        assertEquals(DeviceSignalInfoActivity.class, signal.getClass());
        AbsListView signals = find(signal.getWindow().getDecorView(), AbsListView.class);
        // The signal list also has one entry per caller, 12 here.
        await(() -> signals.getAdapter() != null && signals.getAdapter().getCount() == 12);
    }

    /**
     * Returns the live model object of the first account in the array under key whose nickname
     * matches. Tests read the backend's latest values through it.
     */
    private static JsonObject account(String key, String nickName) {
        for (JsonElement element : BackendStandIn.model().getAsJsonArray(key)) {
            if (element.getAsJsonObject().get("nickName").getAsString().equals(nickName)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no account " + nickName);
    }

    /**
     * Returns the live linkTables array of the kitchen account, so its size reflects whatever the
     * backend saved most recently.
     */
    private static JsonArray linkedTables(String userName) {
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("kitchenUsers")) {
            if (element.getAsJsonObject().get("userName").getAsString().equals(userName)) {
                return element.getAsJsonObject().getAsJsonArray("linkTables");
            }
        }
        throw new AssertionError("no account " + userName);
    }
}
