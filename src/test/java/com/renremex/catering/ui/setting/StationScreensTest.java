/*
 * Robolectric tests for a store's station screens: station details, the child station, the setting
 * rows and their editors, the device menu after recreation, and the search for a station on the
 * network. As in the device tests, setup starts BackendStandIn, resets NimServer, logs in and
 * writes store 1001 to Realm, here together with a work team id that teamText filters on. The test
 * plays each station by injecting custom notifications through station(account, content), and
 * reads what the app asked through lastTo, which also checks the outgoing type. Results are
 * checked in three places: the model's bizs, bizSettings, subAnchors and callerDevices; the Realm
 * row; and the texts on screen, gathered by texts().
 */
package com.renremex.catering.ui.setting;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.click;
import static com.renremex.catering.ScreenKit.dialogText;
import static com.renremex.catering.ScreenKit.find;
import static com.renremex.catering.ScreenKit.open;
import static com.renremex.catering.ScreenKit.tap;
import static com.renremex.catering.ScreenKit.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renremex.catering.ScreenKit;
import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.common.constant.StoreType;
import com.renremex.catering.ui.setting.activity.setting.ModifySettingActivity;
import com.renremex.catering.ui.setting.activity.setting.SettingFoodProcessActivity;
import com.renremex.catering.ui.setting.activity.setting.SettingReportShowSettingActivity;
import com.renremex.catering.ui.setting.activity.setting.SettingSpeakEnableInfoActivity;
import com.renremex.catering.ui.setting.activity.setting.StationSettingActivity;
import com.renremex.catering.ui.setting.activity.store.ChildStationDetailActivity;
import com.renremex.catering.ui.setting.activity.store.DeviceManageMenuActivity;
import com.renremex.catering.ui.setting.activity.store.StationDetailActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.setting.fragment.MenuAmplifierDeviceFragment;
import com.renremex.catering.ui.setting.fragment.MenuMainFragment;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A store's stations as the app opens them, against the backend stand-in (store 1001, linked to the
 * seeded station whose IM account is biz1001) and the in-process IM, where the test plays the station.
 */
@RunWith(RobolectricTestRunner.class)
public class StationScreensTest {

    /**
     * Used as bizId when looking up the store in the model's bizs and as the store id in every
     * intent.
     */
    private static final int STORE = 1001;
    /**
     * Station IM account of the seeded store; a change of station in the test replaces it in both
     * the model and Realm.
     */
    private static final String STATION = "biz1001";

    @Before
    public void start() throws Exception {
        BackendStandIn.start();
        NimServer.get().reset();
        NimAccount.getInstance().imLogin(App.getAppContext(), "13800000001");
        Store store = new Store();
        store.setStoreId(STORE);
        store.setStoreName("示范餐厅");
        store.setStoreType(StoreType.TYPE_STORE_OWNER);
        store.setStationStatus(1);
        store.setNimAccount(STATION);
        // teamText collects only messages sent to this session id, so it must match the work team
        // id stored here.
        store.setWorkingTeamId("team-working-1001");
        new RealmHelper().addStore(store);
    }

    @After
    public void stop() {
        NimController.clear();
        NimAccount.getInstance().imExit();
        BackendStandIn.stop();
    }

    @Test
    public void stationMenuOpensTheStationWhichAnswersSyncsAndIsChangedAndUnlinked() throws Exception {
        Intent menuIntent = new Intent(App.getAppContext(), DeviceManageMenuActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE).putExtra("STATION_STATUS", 1)
                .putExtra("STATION_TYPE", StoreType.TYPE_STORE_OWNER).putExtra("NIM_ACCOUNT", STATION);
        DeviceManageMenuActivity menu = Robolectric.buildActivity(DeviceManageMenuActivity.class, menuIntent).setup().get();
        click(menu.getWindow().getDecorView(), "基站");
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // Clicking the station row starts the station detail screen; the class name of the started
        // intent proves it.
        assertEquals(StationDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so that the screen can be paused, stopped and destroyed at the
        // end.
        ActivityController<StationDetailActivity> controller = Robolectric.buildActivity(StationDetailActivity.class, intent).setup();
        StationDetailActivity screen = controller.get();

        // the stand-in's station versions show, and the station is asked for its network
        TextView ccid = screen.findViewById(R.id.tv_ccid);
        // The CCID label ends with the model's station CCID once its versions have loaded.
        await(() -> ccid.getText().toString().endsWith("898600A1B2C3D4E5F6071829"));
        // On opening, the screen asks the station with setting_type 42; lastTo also fails the test
        // unless the content's type is 7.
        assertEquals(42, lastTo(STATION).getInt("setting_type"));
        // The reply carries the same setting_type with message 2 and an IP; the screen shows the
        // IP and the wireless status for message 2.
        station(STATION, "{\"type\":7,\"setting_type\":42,\"message\":2,\"ip\":\"192.168.1.20\"}");
        assertEquals("IP地址:192.168.1.20", text(screen, R.id.tv_ip));
        assertEquals("网络状态:无线网络已连接", text(screen, R.id.tv_network));

        // syncing the tables goes to the station, whose reply ends the wait
        tap(screen.findViewById(R.id.bt_sync_table));
        JSONObject sync = lastTo(STATION);
        // The sync request is setting_type 203 with the store id as message; the wait ends on a
        // reply with the same setting_type.
        assertEquals(203, sync.getInt("setting_type"));
        assertEquals(STORE, sync.getInt("message"));
        station(STATION, "{\"type\":7,\"setting_type\":203}");
        assertEquals("同步桌位完成", ShadowToast.getTextOfLatestToast());

        // changing to a station that is already linked is refused, to a free one is done
        changeTo(screen, "898600A1B2C3D4E5F6071829");
        await(() -> "此基站已被绑定!".equals(ShadowToast.getTextOfLatestToast()));
        // A CCID not linked to any store succeeds: the label, the model's nimAccount and the Realm
        // row all take the new station's account.
        changeTo(screen, "898600B2C3D4E5F607182930");
        await(() -> screen.getString(R.string.stationinfo_change_success).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> ccid.getText().toString().endsWith("898600B2C3D4E5F607182930"));
        assertEquals("intertalkcc20002", biz().get("nimAccount").getAsString());
        assertEquals("intertalkcc20002", new RealmHelper().getStoreNimStatus(STORE));

        // unlinking after confirming
        tap(screen.findViewById(R.id.bt_link));
        // Unlinking goes through a confirm dialog; the model's anchorStatus and the Realm link
        // status both become 0.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.common_unlink));
        await(() -> biz().get("anchorStatus").getAsInt() == 0);
        await(() -> screen.getString(R.string.stationinfo_linkstatus_unlink).equals(text(screen, R.id.tv_station_status)));
        assertEquals(0, new RealmHelper().getStoreLinkStatus(STORE));
        // Taking the screen through its remaining lifecycle runs its teardown code in the same
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void childStationIsLinkedAnswersAndTakesItsSettings() throws Exception {
        Intent intent = new Intent(App.getAppContext(), ChildStationDetailActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅");
        ChildStationDetailActivity screen = Robolectric.buildActivity(ChildStationDetailActivity.class, intent).setup().get();
        // The top button's text tells the link state: the bind label before linking, the unbind
        // label after.
        Button link = screen.findViewById(R.id.bt_common_top_finish);
        await(() -> "绑定子基站".equals(link.getText().toString()));

        // a ccid typed in is checked, linked, and the child station is asked for its network
        tap(link);
        // Manual input opens a second dialog whose only EditText takes the CCID.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.station_info_manual_input));
        Dialog input = ShadowDialog.getLatestDialog();
        find(input.getWindow().getDecorView(), EditText.class).setText("898601D4E5F6071829304152");
        click(input.getWindow().getDecorView(), screen.getString(R.string.common_confirm));
        await(() -> "解绑子基站".equals(link.getText().toString()));
        // After linking, the model's first sub-anchor is tied to store 1001, and its IM account is
        // asked for its network with setting_type 42.
        assertEquals(STORE, station("subAnchors", 0).get("bizId").getAsInt());
        assertEquals(42, lastTo("intertalksc30001").getInt("setting_type"));
        // Here message 1 is shown as the wired status, where message 2 showed the wireless one in
        // the station test.
        station("intertalksc30001", "{\"type\":7,\"setting_type\":42,\"message\":1,\"ip\":\"192.168.1.30\"}");
        // The test reads the screen's menu fragment field directly to gather its texts.
        View menu = screen.mChildStationMainMenuFragment.getView();
        // Every text in texts() ends with a newline, so adding one to the needle matches a whole
        // text, not a prefix of a longer one.
        assertTrue(texts(menu).contains("有线网络已连接\n"));
        assertTrue(texts(menu).contains("192.168.1.30\n"));

        // an interference code picked in the sheet reaches the stand-in and shows
        click(menu, "子基站抗干扰码");
        // The code is picked by clicking the sheet's entry labelled 7; it is saved in the
        // sub-anchor's setting and shown under the row title.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "7");
        await(() -> station("subAnchors", 0).getAsJsonObject("setting").get("interfereCode").getAsInt() == 7);
        await(() -> texts(screen.mChildStationMainMenuFragment.getView()).contains("子基站抗干扰码\n7\n"));

        // its details page shows the stand-in's versions
        click(screen.mChildStationMainMenuFragment.getView(), "子基站详细信息");
        // Advances the main looper clock 150 ms, so tasks posted with delays up to that run and
        // the details fragment has its texts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        String details = texts(screen.mChildStationVersionDetailFragment.getView());
        assertTrue(details.contains("CCID\n898601D4E5F6071829304152"));
        assertTrue(details.contains("软件版本号\nV2.0.3"));
    }

    @Test
    public void stationSettingIsModifiedAnnouncedAndRestored() throws Exception {
        Intent intent = new Intent(App.getAppContext(), StationSettingActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅").putExtra("NIM_ACCOUNT", STATION);
        StationSettingActivity screen = Robolectric.buildActivity(StationSettingActivity.class, intent).setup().get();
        View list = screen.getWindow().getDecorView();
        // Rows come out as title, value and summary lines in order, so this matches the service
        // key row with its loaded value.
        await(() -> texts(list).contains("自定义服务键\n?\n请求服务\n"));

        // a row opens its own editor, whose value goes to the stand-in and is told to the work team
        click(list, "自定义服务键");
        Intent modifyIntent = shadowOf(screen).getNextStartedActivity();
        // The editor is told which setting it edits through the SETTING_TYPE extra and starts with
        // the current value.
        assertEquals(SettingType.SETTING_TYPE_REQUEST_KEY, modifyIntent.getIntExtra("SETTING_TYPE", 0));
        ModifySettingActivity modify = Robolectric.buildActivity(ModifySettingActivity.class, modifyIntent).setup().get();
        EditText value = modify.findViewById(R.id.et_setting_message);
        assertEquals("请求服务", value.getText().toString());
        value.setText("请服务员过来");
        tap(modify.findViewById(R.id.bt_confirm));
        await(() -> settings().has("customRequestMessage")
                && "请服务员过来".equals(settings().get("customRequestMessage").getAsString()));
        // Besides the model change, a text naming the old and new values goes to the work team.
        await(() -> teamText().contains("将<自定义服务键>由 请求服务 修改为 请服务员过来"));

        // the factory reset, with the tables, after two confirmations
        int tables = BackendStandIn.model().getAsJsonArray("callerDevices").size();
        assertTrue(tables > 0);
        click(list, "恢复出厂设置");
        Dialog first = ShadowDialog.getLatestDialog();
        // The checkbox in the first dialog includes the tables in the reset; the second dialog
        // then warns that all tables will go.
        find(first.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        click(first.getWindow().getDecorView(), screen.getString(R.string.common_default));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("所有注册桌位将会消失"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.common_default));
        // The reset removes the custom key from bizSettings rather than writing a default value.
        await(() -> !settings().has("customRequestMessage"));
        assertEquals(0, BackendStandIn.model().getAsJsonArray("callerDevices").size());
    }

    @Test
    public void recreatedDeviceMenuShowsOnlyItsKeypadAndGoesBackToTheMenu() throws Exception {
        Intent menuIntent = new Intent(App.getAppContext(), DeviceManageMenuActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE).putExtra("STATION_STATUS", 1)
                .putExtra("STATION_TYPE", StoreType.TYPE_STORE_OWNER).putExtra("NIM_ACCOUNT", STATION);
        ActivityController<DeviceManageMenuActivity> controller = Robolectric.buildActivity(DeviceManageMenuActivity.class, menuIntent).setup();
        click(controller.get().getWindow().getDecorView(), "放大器");
        // recreate() destroys the activity and builds a new one from its saved state, so get()
        // below returns the new instance.
        controller.recreate();
        DeviceManageMenuActivity menu = controller.get();
        ScreenKit.idle();
        // After recreation only the amplifier fragment is added and visible; back then leaves only
        // the main menu fragment.
        assertEquals(Collections.singletonList(MenuAmplifierDeviceFragment.class), shownFragments(menu));
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ScreenKit.idle();
        assertEquals(Collections.singletonList(MenuMainFragment.class), shownFragments(menu));
    }

    /**
     * Lists the classes of fragments that are added and not hidden, in the fragment manager's
     * order.
     */
    private static List<Class<?>> shownFragments(DeviceManageMenuActivity menu) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : menu.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                shown.add(fragment.getClass());
            }
        }
        return shown;
    }

    @Test
    public void cancellingTheFoodTimerOffLeavesItOnAndTellsTheTeamNothing() throws Exception {
        StationSettingActivity screen = openSettings();
        QMUICommonListItemView timer = row(screen.getWindow().getDecorView(), screen.getString(R.string.configuration_food_enable));
        // The food timer switch starts on; turning it off asks for confirmation, and cancelling
        // must put it back on and send no team message.
        assertTrue(timer.getSwitch().isChecked());
        tap(timer.getSwitch());
        tapDialog(screen.getString(R.string.common_cancel));
        ScreenKit.awaitAnswers();
        assertTrue(timer.getSwitch().isChecked());
        assertEquals("", teamText());
    }

    @Test
    public void foodProcessSwitchWhoseUploadFailsIsTurnedBack() throws Exception {
        // A fresh bean is put in the shared cache, whose process field starts at 0.
        StationDataCache.getInstance().setSystemSettingBean(new StoreSystemSettingBean());
        SettingFoodProcessActivity screen = open(new Intent(App.getAppContext(), SettingFoodProcessActivity.class)
                .putExtra("STORE_ID", STORE));
        String title = screen.getString(R.string.configuration_food_open_process1_enable);
        // The backend is stopped after the screen has opened, so only the switch's upload fails.
        BackendStandIn.stop();
        try {
            tap(row(screen.getWindow().getDecorView(), title).getSwitch());
            await(() -> dialogText().contains("设置失败"));
            // After the failure dialog the cached value stays 0 and the switch is off again.
            assertEquals(0, StationDataCache.getInstance().getSystemSettingBean().getFoodOpenProcess2Enable());
            assertFalse(row(screen.getWindow().getDecorView(), title).getSwitch().isChecked());
        } finally {
            // the settings screens of the other cases load the store's own bean
            StationDataCache.getInstance().cleanCache();
        }
    }

    @Test
    public void reportTimeIsPickedOnTheClockAndConfirmed() throws Exception {
        StationSettingActivity screen = openSettings();
        View list = screen.getWindow().getDecorView();
        // Turning automatic reports on shows the report time rows, which are waited for before one
        // is clicked.
        tap(row(list, "自动报告开关").getSwitch());
        await(() -> texts(list).contains("午市报告时间"));
        click(list, "午市报告时间");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TimePicker clock = find(dialog, TimePicker.class);
        // 9 and 5 on the clock are saved zero-padded as 09:05.
        clock.setHour(9);
        clock.setMinute(5);
        View confirm = ScreenKit.findText(dialog, screen.getString(R.string.common_confirm));
        // the confirm button has room under the clock
        assertTrue(confirm.getWidth() > 0);
        tap(confirm);
        await(() -> settings().has("reportMorningTime") && "09:05".equals(settings().get("reportMorningTime").getAsString()));
    }

    @Test
    public void lastReportSwitchIsReachedAndSaved() throws Exception {
        StationSettingActivity screen = openSettings();
        click(screen.getWindow().getDecorView(), "报告显示设置");
        SettingReportShowSettingActivity reports = open(shadowOf(screen).getNextStartedActivity());
        QMUICommonListItemView last = row(reports.getWindow().getDecorView(), "菜品优化");
        // A non-zero height shows the last row of the list was laid out and can be tapped.
        assertTrue(last.getHeight() > 0);
        tap(last.getSwitch());
        // Report switches are saved as one JSON string; this row's key must read 0 after the tap.
        await(() -> settings().has("reportSwitches")
                && settings().get("reportSwitches").getAsString().contains("\"dishesOptimizeEnable\":0"));
    }

    @Test
    public void lastSpeechSwitchIsReachedAndSaved() throws Exception {
        StationSettingActivity screen = openSettings();
        click(screen.getWindow().getDecorView(), screen.getString(R.string.configuration_speak_enable_info));
        SettingSpeakEnableInfoActivity speech = open(shadowOf(screen).getNextStartedActivity());
        QMUICommonListItemView last = row(speech.getWindow().getDecorView(), speech.getString(R.string.setting_speak_enable_other_long_negative));
        assertTrue(last.getHeight() > 0);
        tap(last.getSwitch());
        // Intercom switches are saved as a JSON string of entries with cmd and enable; the tapped
        // row's entry must read enable 0.
        await(() -> settings().has("intercomSwitches")
                && settings().get("intercomSwitches").getAsString().contains("{\"cmd\":19,\"enable\":0}"));
    }

    @Test
    public void customChannelWithALetterTypedIsRefusedWithATip() throws Exception {
        StationSettingActivity screen = openSettings();
        click(screen.getWindow().getDecorView(), screen.getString(R.string.configuration_set_station_channel));
        tapDialog("自定义信道");
        ModifySettingActivity modify = open(shadowOf(screen).getNextStartedActivity());
        ((EditText) modify.findViewById(R.id.et_send_left)).setText("4O9");
        ((EditText) modify.findViewById(R.id.et_send_right)).setText("7500");
        ((EditText) modify.findViewById(R.id.et_receive_left)).setText("409");
        ((EditText) modify.findViewById(R.id.et_receive_right)).setText("7500");
        tap(modify.findViewById(R.id.bt_confirm));
        assertTrue(dialogText().contains("发射频率不合法"));
    }

    @Test
    public void autoSearchListsTheStationFoundOnTheNetworkToChangeTo() throws Exception {
        // a station on the restaurant's network answers the app's walk with its ccid
        try (ServerSocket lan = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // The app looks for stations on the port named by station.searchPort, so the search
            // reaches this loopback socket.
            System.setProperty("station.searchPort", String.valueOf(lan.getLocalPort()));
            AtomicBoolean answered = new AtomicBoolean();
            // Plays a station on the network: reads one request line, answers one JSON line with
            // its CCID, then drains the input until the app closes.
            Thread station = new Thread(() -> {
                try (Socket asked = lan.accept()) {
                    new BufferedReader(new InputStreamReader(asked.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    asked.getOutputStream().write("{\"ccid\":\"898600B2C3D4E5F607182930\"}\n".getBytes(StandardCharsets.UTF_8));
                    while (asked.getInputStream().read() != -1) {
                        // until the app has read the answer and hung up
                    }
                    // Set only after the app has hung up, so the await below waits for one
                    // finished exchange, which opening the detail screen starts.
                    answered.set(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            station.start();
            DeviceManageMenuActivity menu = open(new Intent(App.getAppContext(), DeviceManageMenuActivity.class)
                    .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE).putExtra("STATION_STATUS", 1)
                    .putExtra("STATION_TYPE", StoreType.TYPE_STORE_OWNER).putExtra("NIM_ACCOUNT", STATION));
            ScreenKit.click(menu.getWindow().getDecorView(), "基站");
            StationDetailActivity screen = open(shadowOf(menu).getNextStartedActivity());
            ScreenKit.await(answered::get);

            ScreenKit.tap(screen.findViewById(R.id.bt_change));
            // Auto search lists the stations found; the single answer is shown with its CCID and
            // as free to link.
            tapDialog(screen.getString(R.string.station_info_auto_search));
            ScreenKit.await(() -> dialogText().contains(screen.getString(R.string.station_info_link_station)));
            ListView found = ScreenKit.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            assertEquals(1, found.getAdapter().getCount());
            View row = found.getAdapter().getView(0, null, found);
            assertTrue(ScreenKit.texts(row).contains("898600B2C3D4E5F607182930\n可以绑定"));
            // Picking the row links that station, and the model's nimAccount changes as in the
            // manual change.
            found.performItemClick(row, 0, 0);
            ScreenKit.await(() -> screen.getString(R.string.stationinfo_change_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("intertalkcc20002", biz().get("nimAccount").getAsString());
        }
    }

    @Test
    public void tableSyncStartedAfterAFruitlessSearchWaitsForItsOwnTimeout() throws Exception {
        // no station answers the walk
        try (ServerSocket none = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket is bound to find a free port and closed at once, so a connect to that
            // port is refused and the search finds nothing.
            System.setProperty("station.searchPort", String.valueOf(none.getLocalPort()));
        }
        DeviceManageMenuActivity menu = open(new Intent(App.getAppContext(), DeviceManageMenuActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE).putExtra("STATION_STATUS", 1)
                .putExtra("STATION_TYPE", StoreType.TYPE_STORE_OWNER).putExtra("NIM_ACCOUNT", STATION));
        click(menu.getWindow().getDecorView(), "基站");
        StationDetailActivity screen = open(shadowOf(menu).getNextStartedActivity());
        tap(screen.findViewById(R.id.bt_change));
        tapDialog(screen.getString(R.string.station_info_auto_search));
        // The not-found dialog shows at once, without waiting for any clock.
        assertTrue(dialogText().contains(screen.getString(R.string.station_info_not_station)));
        tapDialog(screen.getString(R.string.common_confirm));

        // the sync starts 10 s after the search; 6 s later it still waits for the station
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        tap(screen.findViewById(R.id.bt_sync_table));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        // The sync dialog is still up: the search's end did not close it, and its own timeout has
        // not passed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialogText().contains(screen.getString(R.string.station_info_sync_wait)));
    }

    /**
     * The store's bizSettings in the model; throws if store 1001 is missing from bizs.
     */
    private static JsonObject settings() {
        return biz().getAsJsonObject("bizSettings");
    }

    /** What the logged-in account sent to the store's work team. */
    private static String teamText() {
        StringBuilder sb = new StringBuilder();
        // getAccount() is the account that logged in during setup; its messages are kept in send
        // order, each followed by a newline.
        for (IMMessage message : NimServer.get().messagesOf(NimServer.get().getAccount())) {
            if ("team-working-1001".equals(message.getSessionId())) {
                sb.append(message.getContent()).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Opens the settings screen and waits for the auto report row, the sign that the settings have
     * loaded.
     */
    private static StationSettingActivity openSettings() throws Exception {
        StationSettingActivity screen = open(new Intent(App.getAppContext(), StationSettingActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅").putExtra("NIM_ACCOUNT", STATION));
        await(() -> texts(screen.getWindow().getDecorView()).contains("自动报告开关"));
        return screen;
    }

    /** The settings row that shows the title. */
    private static QMUICommonListItemView row(View list, String title) {
        // Idles first so pending posts and layout are done; a row matches only when the title is
        // its first text.
        ScreenKit.idle();
        return find(list, v -> v instanceof QMUICommonListItemView && texts(v).startsWith(title + "\n"));
    }

    /** The change button, the manual way, and a ccid typed in. */
    private static void changeTo(StationDetailActivity screen, String ccid) {
        tap(screen.findViewById(R.id.bt_change));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.station_info_manual_input));
        Dialog input = ShadowDialog.getLatestDialog();
        find(input.getWindow().getDecorView(), EditText.class).setText(ccid);
        click(input.getWindow().getDecorView(), screen.getString(R.string.common_confirm));
    }

    /** The station sends the app a P2P custom notification. */
    private static void station(String account, String content) {
        NimServer.get().receiveCustomNotification(account, SessionTypeEnum.P2P, null, content);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws when nothing was sent to the account; fails the test when the latest notification's
     * type is not 7.
     */
    private static JSONObject lastTo(String account) throws Exception {
        CustomNotification last = null;
        for (CustomNotification sent : NimServer.get().sentNotifications) {
            if (account.equals(sent.getSessionId())) {
                last = sent;
            }
        }
        JSONObject content = new JSONObject(last.getContent());
        assertEquals(7, content.getInt("type"));
        return content;
    }

    /**
     * Entry at the index of a model array; throws when the key or index is missing.
     */
    private static JsonObject station(String key, int index) {
        return BackendStandIn.model().getAsJsonArray(key).get(index).getAsJsonObject();
    }

    /** The texts under the view that are not hidden themselves, a line each. */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Linear search of the model's bizs; null when the store is missing, and settings() then
     * throws.
     */
    private static JsonObject biz() {
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("bizs")) {
            if (element.getAsJsonObject().get("bizId").getAsInt() == STORE) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
