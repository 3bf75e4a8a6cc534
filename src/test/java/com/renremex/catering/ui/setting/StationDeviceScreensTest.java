/*
 * Each test first starts BackendStandIn, resets the in-process NimServer, logs the app into IM and
 * writes a Store row for store 1001 into Realm, and teardown undoes these in reverse order.
 * Screens are built with Robolectric from the intents the previous screen started, so a flow is
 * followed screen by screen. The test acts as the station in two ways: a loopback socket pair for
 * the Wi-Fi exchange, and custom notifications injected into NimServer for the upgrades.
 * Assertions read back what the app sent, through NimServer's sent notifications, and what it
 * changed, through the JSON model that BackendStandIn exposes.
 */
package com.renremex.catering.ui.setting;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.click;
import static com.renremex.catering.ScreenKit.dialogText;
import static com.renremex.catering.ScreenKit.find;
import static com.renremex.catering.ScreenKit.idle;
import static com.renremex.catering.ScreenKit.open;
import static com.renremex.catering.ScreenKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.renremex.catering.ScreenKit;
import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.StoreType;
import com.renremex.catering.common.socket.AndroidSocket;
import com.renremex.catering.ui.setting.activity.ConfigWifiActivity;
import com.renremex.catering.ui.setting.activity.setting.TableInfoActivity;
import com.renremex.catering.ui.setting.activity.store.AmplifierDeviceUpgradeActivity;
import com.renremex.catering.ui.setting.activity.store.CallerUpgradeActivity;
import com.renremex.catering.ui.setting.activity.store.DeviceManageMenuActivity;
import com.renremex.catering.ui.setting.activity.store.StationDeviceActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * A store's devices as the app opens them: the station's Wi-Fi set through a loopback station, the
 * caller and amplifier upgrades through the in-process IM (the test plays the station biz1001), and a table edited
 * from the station's table list against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StationDeviceScreensTest {

    /**
     * Must match the store id written in start() and passed in every intent; tablesOf filters the
     * model's devices by it.
     */
    private static final int STORE = 1001;
    /**
     * IM session id of the station: station() sends from it and lastTo picks notifications
     * addressed to it.
     */
    private static final String STATION = "biz1001";

    /**
     * The Realm row carries the same name, type, station status and IM account that the intents
     * pass as extras, so screens that read the store from the database agree with the extras.
     */
    @Before
    public void start() throws Exception {
        BackendStandIn.start();
        // Clears notifications from earlier tests, so lastTo only sees what this test's screens
        // sent.
        NimServer.get().reset();
        NimAccount.getInstance().imLogin(App.getAppContext(), "13800000001");
        Store store = new Store();
        store.setStoreId(STORE);
        store.setStoreName("示范餐厅");
        store.setStoreType(StoreType.TYPE_STORE_OWNER);
        store.setStationStatus(1);
        store.setNimAccount(STATION);
        new RealmHelper().addStore(store);
    }

    /**
     * Runs after each test, even a failed one, so the next test's login and backend start begin
     * from a stopped state.
     */
    @After
    public void stop() {
        NimController.clear();
        NimAccount.getInstance().imExit();
        BackendStandIn.stop();
    }

    @Test
    public void wifiNameAndPasswordReachTheStationWhoseReplyShowsSuccess() throws Exception {
        // Port 0 lets the OS pick a free port; bound to loopback, this socket plays the station
        // the app connects to through the station.port property.
        try (ServerSocket station = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // accept() gives up after 120 s with a SocketTimeoutException, so an app that never
            // connects fails the test instead of hanging it.
            station.setSoTimeout(120_000);
            int appPort;
            // A throwaway socket finds a free port and is closed at once, so that the app's own
            // server socket can bind that port through station.serverPort.
            try (ServerSocket free = new ServerSocket(0)) {
                appPort = free.getLocalPort();
            }
            System.setProperty("station.port", String.valueOf(station.getLocalPort()));
            System.setProperty("station.serverPort", String.valueOf(appPort));
            // Started only after both properties are set; the test's reply at the end connects to
            // appPort, so this listener must be up on that port.
            AndroidSocket.getInstance().serverSocket();
            try {
                // the phone is on the restaurant's Wi-Fi and sees the station's hotspot
                Context context = App.getAppContext();
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiConfiguration home = new WifiConfiguration();
                // Configured networks keep the SSID in quotes, while the connection info set next
                // uses the bare name that the screen shows.
                home.SSID = "\"餐厅WiFi\"";
                wifi.addNetwork(home);
                shadowOf(wifi).setConnectionInfo(wifiInfo("餐厅WiFi"));
                ScanResult hotspot = new ScanResult();
                // Scanning lists only this hotspot, which the screen is expected to join on its
                // way to the station.
                hotspot.SSID = "DIRECT-AW-CC3001";
                shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));

                ConfigWifiActivity screen = Robolectric.buildActivity(ConfigWifiActivity.class).setup().get();
                // The name field is filled from the current connection's SSID, not from the scan.
                assertEquals("餐厅WiFi", ((EditText) screen.findViewById(R.id.setwifi_edittext_wifiname)).getText().toString());
                ((EditText) screen.findViewById(R.id.setwifi_edittext_password)).setText("canting888");
                tap(screen.findViewById(R.id.setwifi_button_send));
                // dialogText() reads the latest dialog, here the first status, shown right after
                // the send tap.
                assertTrue(dialogText().contains("正在连接基站..."));

                // once joined to the hotspot, the Wi-Fi goes to the station
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Reports Wi-Fi as connected, so the app sees a usable network once it has moved
                // to the hotspot.
                shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
                // Changing the current SSID to the hotspot's is what moves the screen on to its
                // second status.
                shadowOf(wifi).setConnectionInfo(wifiInfo("DIRECT-AW-CC3001"));
                await(() -> dialogText().contains("正在连接WIFI..."));
                JSONObject sent;
                // Blocks until the app connects to the station port; only the first line is read,
                // so the app's message must be one newline-ended JSON line.
                try (Socket received = station.accept()) {
                    sent = new JSONObject(new BufferedReader(new InputStreamReader(
                            received.getInputStream(), StandardCharsets.UTF_8)).readLine());
                }
                // The four fields checked are the ones sent: the setting type, a flag, and the
                // name and password typed on the screen.
                assertEquals(16, sent.getInt("setting_type"));
                assertEquals("wifi", sent.getString("flag"));
                assertEquals("餐厅WiFi", sent.getString("wifi_name"));
                assertEquals("canting888", sent.getString("wifi_password"));

                // the station says it is on the Wi-Fi
                try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), appPort)) {
                    OutputStream out = socket.getOutputStream();
                    // One JSON line with setting_type 204 sent to the app's own port is the
                    // station's answer, and it turns the dialog to success.
                    out.write("{\"setting_type\":204}\n".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                await(() -> dialogText().contains("连接WIFI成功"));
            } finally {
                // Runs whether or not the asserts pass: the app's listener is closed and both
                // properties are cleared, so later tests don't pick up these ports.
                AndroidSocket.getInstance().closeServerSocket();
                System.clearProperty("station.port");
                System.clearProperty("station.serverPort");
            }
        }
    }

    @Test
    public void callerUpgradeIsSentToTheStationWhoseProgressShows() throws Exception {
        Intent menuIntent = new Intent(App.getAppContext(), DeviceManageMenuActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE).putExtra("STATION_STATUS", 1)
                .putExtra("STATION_TYPE", StoreType.TYPE_STORE_OWNER).putExtra("NIM_ACCOUNT", STATION);
        // The menu gets every extra the device menu reads, with the same station account as the
        // Realm row.
        DeviceManageMenuActivity menu = Robolectric.buildActivity(DeviceManageMenuActivity.class, menuIntent).setup().get();
        // the amplifier upgrade screen, visited before, leaves its handler behind
        View root = menu.getWindow().getDecorView();
        ScreenKit.click(root, "放大器");
        ScreenKit.click(root, "放大器升级");
        // The amplifier screen is built from the intent the menu started, set up and destroyed at
        // once, so the caller screen below runs after one has lived and died.
        Robolectric.buildActivity(AmplifierDeviceUpgradeActivity.class, shadowOf(menu).getNextStartedActivity()).setup().destroy();
        // Back returns the menu from the amplifier submenu to the main one, where the caller entry
        // can be clicked.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ScreenKit.click(root, "电子沙漏");
        ScreenKit.click(root, "电子沙漏升级");
        Intent intent = shadowOf(menu).getNextStartedActivity();
        CallerUpgradeActivity screen = Robolectric.buildActivity(CallerUpgradeActivity.class, intent).setup().get();
        TextView count = screen.findViewById(R.id.tv_upgrade_count);
        // The expected total is the number of model devices with bizId 1001, so the check follows
        // whatever the model is seeded with.
        int tables = tablesOf(STORE);
        // await polls until the label shows zero upgraded out of that total, that is, once the
        // device list has loaded.
        await(() -> count.getText().toString().equals("已升级：0个   共：" + tables + "个"));

        // confirmed, the upgrade command goes to the station
        tap(screen.findViewById(R.id.bt_upgrade));
        // The upgrade only goes out after the confirm dialog's start button is pressed.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开始升级");
        // The command to the station is a custom notification whose content is JSON with type 17
        // and operationCode 1 in its message.
        JSONObject sent = new JSONObject(lastTo(STATION).getContent());
        assertEquals(17, sent.getInt("type"));
        assertEquals(1, sent.getJSONObject("message").getInt("operationCode"));
        assertTrue(dialogText().contains("正在通知基站检测升级，请稍候"));

        // the station's replies: firmware checked, one caller upgraded
        station("{\"type\":17,\"message\":{\"operationCode\":3}}");
        assertTrue(dialogText().contains("请将电子沙漏拿到基站附近并同时四键长按"));
        // A reply with operationCode 5 names one upgraded device; the counter goes from 0 to 1 and
        // row 0 of the grid is marked as upgraded.
        station("{\"type\":17,\"message\":{\"operationCode\":5,\"deviceId\":2001}}");
        assertEquals("已升级：1个   共：" + tables + "个", count.getText().toString());
        GridView grid = screen.findViewById(R.id.gv_data);
        // The adapter builds row 0 directly, which does not depend on the grid having been laid
        // out.
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("已升级", ((TextView) row.findViewById(R.id.tv_upgrade)).getText().toString());
    }

    @Test
    public void amplifiersAreUpgradedOneAfterAnotherAsTheStationAnswers() throws Exception {
        Intent menuIntent = new Intent(App.getAppContext(), DeviceManageMenuActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE).putExtra("STATION_STATUS", 1)
                .putExtra("STATION_TYPE", StoreType.TYPE_STORE_OWNER).putExtra("NIM_ACCOUNT", STATION);
        DeviceManageMenuActivity menu = Robolectric.buildActivity(DeviceManageMenuActivity.class, menuIntent).setup().get();
        ScreenKit.click(menu.getWindow().getDecorView(), "放大器");
        click(menu.getWindow().getDecorView(), "放大器升级");
        Intent intent = shadowOf(menu).getNextStartedActivity();
        AmplifierDeviceUpgradeActivity screen = Robolectric.buildActivity(AmplifierDeviceUpgradeActivity.class, intent).setup().get();
        TextView count = screen.findViewById(R.id.tv_upgrade_count);
        // the stand-in's routes with an address from 1 to 29
        await(() -> count.getText().toString().equals("已升级：0个   共：3个"));

        tap(screen.findViewById(R.id.bt_upgrade));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开始升级");
        // Same start as the caller upgrade: type 17 with operationCode 1 to the station.
        JSONObject sent = new JSONObject(lastTo(STATION).getContent());
        assertEquals(17, sent.getInt("type"));
        assertEquals(1, sent.getJSONObject("message").getInt("operationCode"));

        // the first amplifier done, the next one is asked for
        station("{\"type\":17,\"message\":{\"operationCode\":7,\"routeIp\":1}}");
        assertEquals("已升级：1个   共：3个", count.getText().toString());
        JSONObject next = new JSONObject(lastTo(STATION).getContent()).getJSONObject("message");
        assertEquals(8, next.getInt("operationCode"));
        assertEquals(2, next.getInt("routeIp"));
    }

    @Test
    public void tableFromTheListIsRenamedAndItsNameChecked() throws Exception {
        // The list screen is opened with a fresh settings bean in the shared cache, not one left
        // by another test.
        StationDataCache.getInstance().setSystemSettingBean(new StoreSystemSettingBean());
        Intent listIntent = new Intent(App.getAppContext(), StationDeviceActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE)
                .putExtra("NIM_ACCOUNT", STATION).putExtra("STATION_STATUS", 1);
        StationDeviceActivity list = Robolectric.buildActivity(StationDeviceActivity.class, listIntent).setup().get();
        GridView grid = list.findViewById(R.id.gv_device);
        // Waits until the grid has one item per model device of store 1001, that is, once the
        // fetch has filled the adapter.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == tablesOf(STORE));
        // Clicking position 0 with a null view opens that table's info screen; the intent carries
        // its id as TABLE_ID, read with 0 as default.
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        long tableId = intent.getLongExtra("TABLE_ID", 0);
        TableInfoActivity screen = Robolectric.buildActivity(TableInfoActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.et_call_name);
        // The name field starts with the device's name as held in the model.
        assertEquals(device(tableId).get("deviceName").getAsString(), name.getText().toString());

        // A lone space is refused with the empty-name toast, so the screen checks a trimmed name.
        name.setText(" ");
        tap(screen.findViewById(R.id.bt_modify));
        assertEquals("桌位编号不能为空", ShadowToast.getTextOfLatestToast());
        // Device 2002's current name is refused as already taken, and nothing is sent.
        name.setText(device(2002).get("deviceName").getAsString());
        tap(screen.findViewById(R.id.bt_modify));
        assertEquals("桌位编号已存在", ShadowToast.getTextOfLatestToast());

        // A free name is saved in the model, and the screen finishes after the success toast.
        name.setText("66");
        tap(screen.findViewById(R.id.bt_modify));
        await(() -> "更新桌位信息成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("66", device(tableId).get("deviceName").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void focusingTheWifiNameListsTheScannedNetworksToPick() throws Exception {
        WifiManager wifi = (WifiManager) App.getAppContext().getSystemService(Context.WIFI_SERVICE);
        ScanResult home = new ScanResult();
        home.SSID = "餐厅WiFi";
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = "DIRECT-AW-CC3001";
        // Two scanned networks; the pick list should show both in this order.
        shadowOf(wifi).setScanResults(Arrays.asList(home, hotspot));
        ConfigWifiActivity screen = open(new Intent(App.getAppContext(), ConfigWifiActivity.class));
        EditText name = screen.findViewById(R.id.setwifi_edittext_wifiname);
        name.requestFocus();
        // Runs the main looper's pending tasks, so the dialog opened by the focus change is
        // showing.
        idle();
        assertTrue(dialogText().contains("选择WIFI"));
        ListView networks = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(2, networks.getAdapter().getCount());
        // Picking position 1 copies that network's SSID into the name field.
        networks.performItemClick(null, 1, 0);
        assertEquals("DIRECT-AW-CC3001", name.getText().toString());
    }

    @Test
    public void tableInfoOffersRegistrationForANewTableOnlyAndEditingForAnExistingOne() throws Exception {
        StationDataCache.getInstance().setSystemSettingBean(new StoreSystemSettingBean());
        StationDeviceActivity list = open(new Intent(App.getAppContext(), StationDeviceActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE)
                .putExtra("NIM_ACCOUNT", STATION).putExtra("STATION_STATUS", 1));
        GridView grid = list.findViewById(R.id.gv_device);
        ScreenKit.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == tablesOf(STORE));
        // The register button opens the table screen with no table, which shows only the buttons
        // used to add a device.
        ScreenKit.tap(list.findViewById(R.id.bt_register_device));
        TableInfoActivity add = open(shadowOf(list).getNextStartedActivity());
        assertTrue(add.findViewById(R.id.bt_press_key).isShown());
        assertTrue(add.findViewById(R.id.bt_scanning).isShown());
        assertFalse(add.findViewById(R.id.bt_modify).isShown());

        // A grid item opens the same screen for an existing table, where only the modify button is
        // shown.
        grid.performItemClick(null, 0, 0);
        TableInfoActivity edit = open(shadowOf(list).getNextStartedActivity());
        assertTrue(edit.findViewById(R.id.bt_modify).isShown());
        for (int id : new int[] {R.id.bt_press_key, R.id.bt_scanning, R.id.bt_virtual_scanning, R.id.bt_register_virtual}) {
            assertFalse(edit.findViewById(id).isShown());
        }
    }

    @Test
    public void tableListThatCannotBeFetchedDoesNotLeaveTheLoadingTipUp() throws Exception {
        // With the backend stopped before the list opens, its fetch fails, and the loading dialog
        // must be closed rather than left up.
        BackendStandIn.stop();
        open(new Intent(App.getAppContext(), StationDeviceActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE)
                .putExtra("NIM_ACCOUNT", STATION).putExtra("STATION_STATUS", 1));
        ScreenKit.awaitAnswers();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * WifiInfo can't be built by tests directly; ShadowWifiInfo makes one whose SSID can be set.
     */
    private static WifiInfo wifiInfo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        return info;
    }

    /**
     * Counts model devices whose bizId matches; 0 when the store has none.
     */
    private static int tablesOf(int bizId) {
        int count = 0;
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("callerDevices")) {
            if (element.getAsJsonObject().get("bizId").getAsInt() == bizId) {
                count++;
            }
        }
        return count;
    }

    /**
     * Linear search of the model's devices; returns null when the id isn't there, and the callers
     * then throw as they call get on it.
     */
    private static JsonObject device(long deviceId) {
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("callerDevices")) {
            if (element.getAsJsonObject().get("deviceId").getAsLong() == deviceId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The station sends the app a P2P custom notification. */
    private static void station(String content) {
        NimServer.get().receiveCustomNotification(STATION, SessionTypeEnum.P2P, null, content);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the last match, so this is the latest notification to the account in send order; null
     * when none was sent.
     */
    private static CustomNotification lastTo(String account) {
        CustomNotification last = null;
        for (CustomNotification sent : NimServer.get().sentNotifications) {
            if (account.equals(sent.getSessionId())) {
                last = sent;
            }
        }
        return last;
    }
}
