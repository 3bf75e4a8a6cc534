/*
 * Drives the setting tab's other screens through Robolectric. Each test opens an activity with the
 * intent the app would build, acts on its views, and waits with ScreenKit.await for the
 * asynchronous replies. It then checks both the rendered text and the JSON model held by
 * BackendStandIn. Where screens chain, the next intent is taken from
 * shadowOf(activity).getNextStartedActivity() and opened, so the extras passed between screens are
 * checked as well. Each test starts from a reset NimServer and a fresh backend. Teardown exits IM
 * before the backend stops.
 */
package com.renremex.catering.ui.setting;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.click;
import static com.renremex.catering.ScreenKit.dialogText;
import static com.renremex.catering.ScreenKit.find;
import static com.renremex.catering.ScreenKit.idle;
import static com.renremex.catering.ScreenKit.login;
import static com.renremex.catering.ScreenKit.open;
import static com.renremex.catering.ScreenKit.tap;
import static com.renremex.catering.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.renremex.catering.ScreenKit;
import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.itk.StoreDataCache;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.cache.SystemMessageCache;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.OrderSystemType;
import com.renremex.catering.common.constant.QrType;
import com.renremex.catering.ui.setting.activity.AboutActivity;
import com.renremex.catering.ui.setting.activity.CaptureActivity;
import com.renremex.catering.ui.setting.activity.GlobalRankActivity;
import com.renremex.catering.ui.setting.activity.MyGiftActivity;
import com.renremex.catering.ui.setting.activity.OrganizationalRelationshipActivity;
import com.renremex.catering.ui.setting.activity.PayServiceCentreActivity;
import com.renremex.catering.ui.setting.activity.ShareQrActivity;
import com.renremex.catering.ui.setting.activity.SystemMessageActivity;
import com.renremex.catering.ui.setting.activity.thirdPartySystem.MealOrderActivity;
import com.renremex.catering.ui.setting.activity.thirdPartySystem.OrderSystemActivity;
import com.renremex.catering.ui.setting.activity.thirdPartySystem.OtherSystemActivity;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.utils.kit.SDCardKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * The setting tab's order systems, ranks and gifts, paid services, organisation, messages and QR
 * screens, opened as the app opens them, against the backend and IM stand-ins (store 1001).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingMiscScreensTest {

    /**
     * Store id sent as the STORE_ID extra and looked up in Realm; the backend rows read below
     * belong to it.
     */
    private static final int STORE = 1001;
    /**
     * Phone of the owner account used by login() and, through im(), as the IM account that
     * receives the join request.
     */
    private static final String OWNER = "13800000001";
    /**
     * Phone of the cook, whom the join test adds to the backend users itself, with no bizIds.
     */
    private static final String COOK = "13800000009";

    @Before
    public void start() throws Exception {
        // Reset the IM side first, so the join test's scan of sentNotifications and the
        // current-account checks see only this test's activity.
        NimServer.get().reset();
        BackendStandIn.start();
    }

    @After
    public void stop() {
        // Drain pending main-looper work first, so queued callbacks still run while the IM session
        // and backend are up.
        idle();
        // Unregister the message observers and exit IM before stopping the backend, so no IM
        // session carries over into the next test's reset.
        NimMessageProvider.getInstance().registerObservers(false);
        NimAccount.getInstance().imExit();
        BackendStandIn.stop();
    }

    // ---- third-party order systems

    @Test
    public void orderSystemLinksItsDeviceAndMatchesATable() throws Exception {
        // Open the other-systems list with the same extras the setting tab passes; the clicked row
        // must forward STORE_ID and add TYPE.
        Activity others = open(new Intent(App.getAppContext(), OtherSystemActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE));
        others.findViewById(R.id.layout_yiding).performClick();
        // The row click starts the next activity through the looper; idle lets that start be
        // recorded before it is read.
        idle();
        Intent next = shadowOf(others).getNextStartedActivity();
        assertEquals(OrderSystemType.TYPE_YI_DING, next.getIntExtra("TYPE", 0));
        assertEquals(STORE, next.getIntExtra("STORE_ID", 0));

        Activity system = open(next);
        assertEquals("易订系统", title(system));
        // Wait for the unbound state to load before clicking the serial row, which opens the link
        // form.
        await(() -> texts(system).contains("未绑定"));
        click(system.getWindow().getDecorView(), "点菜设备序列号");
        ((EditText) system.findViewById(R.id.et_appid)).setText("YD20240521");
        ((EditText) system.findViewById(R.id.et_secret)).setText("wrong");
        // A wrong secret reaches the backend and comes back as an error dialog. The fields stay
        // filled, so only the secret is changed before the retry.
        system.findViewById(R.id.bt_link).performClick();
        idle();
        await(() -> dialogText().contains("secret错误"));
        ((EditText) system.findViewById(R.id.et_secret)).setText("yd8f3a21");
        system.findViewById(R.id.bt_link).performClick();
        idle();
        // After a successful link the screen reloads and shows the linked device's name, a success
        // toast and the serial.
        await(() -> texts(system).contains("易订 示范餐厅预订台"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(system).contains("YD20240521"));

        click(system.getWindow().getDecorView(), "互说宝桌位匹配");
        Intent matchIntent = shadowOf(system).getNextStartedActivity();
        // The matching screen gets the order-system type under BIZ_TOKEN_ID, not TYPE.
        assertEquals(OrderSystemType.TYPE_YI_DING, matchIntent.getIntExtra("BIZ_TOKEN_ID", 0));
        Activity match = open(matchIntent);
        ListView tables = match.findViewById(R.id.lv_table);
        // All three third-party rows must be loaded before any row view is built.
        await(() -> tables.getAdapter() != null && tables.getAdapter().getCount() == 3);
        // A01 is unmatched: the picker offers the own tables no row holds yet (A02 holds A1)
        await(() -> texts(row(tables, 1)).contains("A1"));
        // Clicking row 0 (A01) opens the picker dialog; picking own table 03 is stored on the
        // backend row.
        tables.performItemClick(null, 0, 0);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertFalse(texts(sheet).contains("A1"));
        click(sheet, "03");
        // The match is written to the model row YD-A01, so the test polls the model rather than
        // the list.
        await(() -> "2003".equals(tpiTable("YD-A01").get("deviceId").getAsString()));
    }

    @Test
    public void jinkangDeviceIsLinkedInTheFormThatItsSerialRowOpens() throws Exception {
        // The jinkang row links by serial alone. Its form stays hidden until the serial row is
        // clicked, has no secret field, and hides again after a successful link.
        Activity others = open(new Intent(App.getAppContext(), OtherSystemActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE));
        tap(others.findViewById(R.id.layout_jinkang));
        Activity system = open(shadowOf(others).getNextStartedActivity());
        ScreenKit.await(() -> texts(system).contains("JK10010001"));
        View form = system.findViewById(R.id.layout_link);
        assertFalse(form.isShown());
        ScreenKit.click(system.getWindow().getDecorView(), "点菜设备序列号");
        assertTrue(form.isShown());
        assertFalse(system.findViewById(R.id.et_secret).isShown());
        find(form, EditText.class).setText("JK10010002");
        ScreenKit.click(form, "关联");
        ScreenKit.await(() -> texts(system).contains("金康收银 吧台二号机"));
        assertFalse(form.isShown());
    }

    @Test
    public void orderSystemRefusesALinkWithoutSerialOrSecret() {
        // Opened directly with TYPE, bypassing the list. Validation runs before any request: an
        // empty serial is refused first, then an empty secret, each through a dialog.
        Activity system = open(new Intent(App.getAppContext(), OrderSystemActivity.class)
                .putExtra("STORE_NAME", "示范餐厅").putExtra("STORE_ID", STORE).putExtra("TYPE", OrderSystemType.TYPE_YI_DING));
        system.findViewById(R.id.bt_link).performClick();
        idle();
        assertTrue(dialogText().contains("请输入序列号"));
        ((EditText) system.findViewById(R.id.et_appid)).setText("YD20240521");
        system.findViewById(R.id.bt_link).performClick();
        idle();
        assertTrue(dialogText().contains("请输入secret"));
    }

    @Test
    public void mealOrderAccountIsRenamedAndSwitchedOff() throws Exception {
        Activity meal = open(new Intent(App.getAppContext(), MealOrderActivity.class)
                .putExtra("STORE_ID", STORE).putExtra("STORE_NAME", "示范餐厅").putExtra("TYPE", OrderSystemType.TYPE_MEAL_ORDER));
        // Wait for the account's nickname and login to load before editing.
        await(() -> texts(meal).contains("前台点菜"));
        assertTrue(texts(meal).contains("dc1001"));

        click(meal.getWindow().getDecorView(), "昵称");
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText input = find(edit.getWindow().getDecorView(), EditText.class);
        // An empty nickname is refused with the common_null toast and the dialog stays open, so
        // the same input is reused for the valid name.
        input.setText("");
        click(edit.getWindow().getDecorView(), "确定");
        assertEquals(meal.getString(R.string.common_null), ShadowToast.getTextOfLatestToast());
        input.setText("吧台点菜");
        click(edit.getWindow().getDecorView(), "确定");
        await(() -> texts(meal).contains("吧台点菜"));
        // The rename is checked on the backend account itself; the password must be unchanged by
        // it.
        JsonObject account = BackendStandIn.model().getAsJsonArray("mealOrderUsers").get(0).getAsJsonObject();
        assertEquals("吧台点菜", account.get("nickName").getAsString());
        assertEquals("886688", account.get("password").getAsString());

        // The test keeps the same JsonObject reference from the model, so it polls isEnable on it
        // until the toggle's update lands.
        click(meal.getWindow().getDecorView(), "启用");
        await(() -> account.get("isEnable").getAsInt() == 0);
    }

    // ---- ranking, rewards and gifts

    @Test
    public void rankingPutsTheOwnStoreFirstAndRewardsGroupByOrder() throws Exception {
        login(OWNER);
        // Login fills StoreDataCache asynchronously; one cached store must be present before the
        // rank screen opens.
        await(() -> StoreDataCache.getInstance().getAllStores(true).size() == 1);
        Activity rank = open(new Intent(App.getAppContext(), GlobalRankActivity.class));
        ListView rows = rank.findViewById(R.id.lv_data);
        await(() -> rows.getAdapter() != null);
        // Seven ranked rows are expected, with the own store at index 0 ahead of the next store.
        assertEquals(7, rows.getAdapter().getCount());
        assertTrue(texts(row(rows, 0)).contains("示范餐厅"));
        assertTrue(texts(row(rows, 1)).contains("川味小馆"));

        // The gift icon opens the rewards screen, which holds two lists: the own prizes and the
        // month's prizes.
        rank.findViewById(R.id.iv_gift).performClick();
        idle();
        Activity reward = open(shadowOf(rank).getNextStartedActivity());
        ListView mine = reward.findViewById(R.id.lv_my_gift);
        ListView month = reward.findViewById(R.id.lv_gift);
        await(() -> mine.getAdapter() != null && month.getAdapter() != null);
        // two prizes share order RA202405001, which is not claimed yet
        assertEquals(2, mine.getAdapter().getCount());
        assertTrue(texts(row(mine, 0)).contains("已兑换"));
        assertTrue(texts(row(mine, 1)).contains("去商城"));
        assertEquals(2, month.getAdapter().getCount());

        // Clicking the second own prize passes its order number as DATA. The info screen then
        // lists both prizes of that order.
        mine.performItemClick(null, 1, 0);
        Intent infoIntent = shadowOf(reward).getNextStartedActivity();
        assertEquals("RA202405001", infoIntent.getStringExtra("DATA"));
        Activity info = open(infoIntent);
        assertTrue(texts(info).contains("电子价签"));
        assertTrue(texts(info).contains("呼叫器电池"));
    }

    @Test
    public void myGiftsListCouponsAndClaimedPrizes() throws Exception {
        login(OWNER);
        Activity gifts = open(new Intent(App.getAppContext(), MyGiftActivity.class));
        // Only coupons and claimed prizes are listed; the unclaimed prize of the reward order is
        // absent.
        await(() -> texts(gifts).contains("定制围裙"));
        assertTrue(texts(gifts).contains("YDQ88001"));
        assertFalse(texts(gifts).contains("电子价签"));
    }

    // ---- paid services

    @Test
    public void payServicesShowEachServiceTermOfTheStore() throws Exception {
        login(OWNER);
        Activity centre = open(new Intent(App.getAppContext(), PayServiceCentreActivity.class));
        ListView stores = centre.findViewById(R.id.lv_store);
        // One store row is expected before the service tabs are switched.
        await(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 1);
        assertTrue(texts(row(stores, 0)).contains("有效期至:2030-12-31"));
        ListView tabs = centre.findViewById(R.id.lv_service);
        // Clicking a service tab re-renders the same store row for that service: tab 7 has no
        // term, tab 3 shows its own end date.
        tabs.performItemClick(null, 7, 0);
        assertTrue(texts(row(stores, 0)).contains("未开通"));
        tabs.performItemClick(null, 3, 0);
        assertTrue(texts(row(stores, 0)).contains("有效期至:2024-03-31"));
    }

    // ---- organisation and system messages

    @Test
    public void joinRequestReachesTheLeaderWhoseConsentLetsTheCookLeaveAgain() throws Exception {
        // The cook is added with empty bizIds, so after login Realm holds no store for STORE.
        JsonObject cook = JsonParser.parseString("{\"userId\":\"10009\",\"phone\":\"" + COOK
                + "\",\"state\":\"123456\",\"userName\":\"张厨师\",\"bizIds\":[]}").getAsJsonObject();
        BackendStandIn.model().getAsJsonArray("users").add(cook);
        NimServer.get().user(im(OWNER)).setName("王店长");
        NimServer.get().user(im(COOK)).setName("张厨师");
        login(COOK);
        // Wait until login has left no cached store, then log IM in as the cook, so the request is
        // sent from the cook's account.
        await(() -> new RealmHelper().selectStoreById(STORE) == null);
        NimAccount.getInstance().imLogin(App.getAppContext(), COOK);
        await(() -> im(COOK).equals(NimServer.get().getAccount()));

        Activity relation = open(new Intent(App.getAppContext(), OrganizationalRelationshipActivity.class));
        await(() -> texts(relation).contains("已关联 0 家店铺"));
        relation.findViewById(R.id.iv_common_top_add).performClick();
        idle();
        Activity join = open(shadowOf(relation).getNextStartedActivity());
        ((EditText) join.findViewById(R.id.et_input)).setText("示范");
        join.findViewById(R.id.tv_search).performClick();
        idle();
        // The search needs at least three characters; two are refused by dialog before any
        // request.
        assertTrue(dialogText().contains("请输入最少三个字符"));
        ((EditText) join.findViewById(R.id.et_input)).setText("示范餐");
        join.findViewById(R.id.tv_search).performClick();
        idle();
        ListView found = join.findViewById(R.id.lv_store);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        row(found, 0).findViewById(R.id.tv_join).performClick();
        idle();
        assertTrue(dialogText().contains("请求已发送"));
        // Keep the last notification sent to the owner's IM account; its session id and content
        // are replayed to the owner below.
        CustomNotification request = null;
        for (CustomNotification sent : NimServer.get().sentNotifications) {
            if (sent.getSessionId().equals(im(OWNER))) {
                request = sent;
            }
        }
        assertNotNull(request);

        // the owner's phone receives it and agrees in the system messages
        NimAccount.getInstance().imExit();
        NimAccount.getInstance().imLogin(App.getAppContext(), OWNER);
        await(() -> im(OWNER).equals(NimServer.get().getAccount()));
        SharedPref.getInstance(App.getAppContext()).putString("KEY_USER_PHONE", OWNER);
        // Count before delivery, so the wait below checks that exactly one message was cached.
        int stored = SystemMessageCache.getInstance().getSystemMessageCount();
        // Rebuild the request as an incoming P2P notification from the cook, with the current
        // time, and deliver it through NimServer.
        CustomNotification arrived = new CustomNotification();
        arrived.setFromAccount(im(COOK));
        arrived.setSessionType(SessionTypeEnum.P2P);
        arrived.setSessionId(request.getSessionId());
        arrived.setContent(request.getContent());
        arrived.setTime(System.currentTimeMillis());
        NimServer.get().deliverNotification(arrived);
        await(() -> SystemMessageCache.getInstance().getSystemMessageCount() == stored + 1);
        Activity messages = open(new Intent(App.getAppContext(), SystemMessageActivity.class));
        ListView list = messages.findViewById(R.id.systemmessage_listview_message);
        // The delivered request is the list's last row.
        View item = row(list, list.getAdapter().getCount() - 1);
        assertTrue(texts(item).contains("张厨师 申请加入 示范餐厅"));
        item.findViewById(R.id.system_listview_textview_passApply_item).performClick();
        idle();
        // Accepting makes the backend add an employee record whose contactWay is the cook's phone.
        await(() -> employee(COOK) != null);
        assertEquals("张厨师", employee(COOK).get("userName").getAsString());

        // the cook now belongs to the store and leaves it
        SharedPref.getInstance(App.getAppContext()).putString("KEY_USER_PHONE", COOK);
        Activity again = open(new Intent(App.getAppContext(), OrganizationalRelationshipActivity.class));
        await(() -> texts(again).contains("已关联 1 家店铺"));
        ListView stores = again.findViewById(R.id.store_lv);
        row(stores, 0).findViewById(R.id.bt_relieve).performClick();
        idle();
        // Confirm in the dialog with the common_relieve label. The backend removes the employee,
        // and the screen count returns to 0.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), again.getString(R.string.common_relieve));
        await(() -> "解除关系成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(employee(COOK));
        assertTrue(texts(again).contains("已关联 0 家店铺"));
    }

    @Test
    public void systemMessagesLeaveOutOwnAndShowAFriendNoticeOnce() {
        // Messages are read as the owner, so the one from the owner's own IM account must be left
        // out.
        SharedPref.getInstance(App.getAppContext()).putString("KEY_USER_PHONE", OWNER);
        NimServer.get().addAccount(im("13800000002"), "t", "李服务员");
        SystemMessageCache.getInstance().addSystemMessage(im(OWNER), 1, "自己的消息", 9001L);
        SystemMessageCache.getInstance().addSystemMessage(im("13800000002"), 1, "李服务员添加你为好友", 9002L);

        // The first open lists only the friend notice.
        Activity first = open(new Intent(App.getAppContext(), SystemMessageActivity.class));
        ListView list = first.findViewById(R.id.systemmessage_listview_message);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).contains("李服务员添加你为好友"));

        ListView second = open(new Intent(App.getAppContext(), SystemMessageActivity.class))
                .findViewById(R.id.systemmessage_listview_message);
        // A second open lists nothing, so the notice is shown once.
        assertEquals(0, second.getAdapter().getCount());
    }

    // ---- about, QR sharing

    @Test
    public void aboutOpensTheAccountQrWithoutSaveOrShare() {
        Activity about = open(new Intent(App.getAppContext(), AboutActivity.class));
        // The about screen's weixin item opens the QR screen with QR_TYPE set to
        // SHARE_TYPE_WEIXIN.
        click(about.getWindow().getDecorView(), about.getString(R.string.about_item_weixin));
        Intent qrIntent = shadowOf(about).getNextStartedActivity();
        assertEquals(QrType.SHARE_TYPE_WEIXIN, qrIntent.getIntExtra("QR_TYPE", 0));
        Activity account = open(qrIntent);
        assertEquals("互说宝公众号", title(account));
        // For that type the save and share buttons are both gone.
        assertEquals(View.GONE, account.findViewById(R.id.bt_save).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.bt_share).getVisibility());
    }

    @Test
    public void shareQrSavesTheCodeToTheGalleryAndShares() {
        // The download type shows both buttons. Saving writes renremex_download.png under the
        // share path and passes it to the media scanner; sharing starts a chooser.
        ShareQrActivity qr = open(new Intent(App.getAppContext(), ShareQrActivity.class).putExtra("QR_TYPE", QrType.SHARE_TYPE_DOWNLOAD));
        tap(qr.findViewById(R.id.bt_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(SDCardKit.getShareFilePath() + "renremex_download.png"));
        tap(qr.findViewById(R.id.bt_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(qr).getNextStartedActivity().getAction());
    }

    @Test
    public void scannerShowsTheCodeItReadAndCloses() throws Exception {
        CaptureActivity capture = open(new Intent(App.getAppContext(), CaptureActivity.class));
        // The private cameraManager field of BaseCaptureActivity is read by reflection, so a frame
        // can be pushed without a camera.
        java.lang.reflect.Field camera = BaseCaptureActivity.class.getDeclaredField("cameraManager");
        camera.setAccessible(true);
        // The QR matrix is drawn into a 200x200 bitmap, black where a bit is set, so the decoder
        // reads back the same text.
        BitMatrix m = new QRCodeWriter().encode("CCID-1001-07", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ((CameraManager) camera.get(capture)).onPreviewFrame(frame);
        // A decode shows a success dialog carrying the text; cancelling it finishes the scanner.
        await(() -> dialogText().contains("CCID-1001-07"));
        assertTrue(dialogText().contains("扫描成功"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertTrue(capture.isFinishing());
    }

    // ---- helpers

    private static String im(String phone) {
        // IM account ids are the phone with the app's prefix, as used to match notification
        // sessions and the current account.
        return AppOptions.getNimPhonePrefix() + phone;
    }

    private static JsonObject tpiTable(String tblId) {
        // Linear search of the model's tpiTables by tblId; returns null when no row has that id.
        for (JsonElement e : BackendStandIn.model().getAsJsonArray("tpiTables")) {
            if (e.getAsJsonObject().get("tblId").getAsString().equals(tblId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject employee(String phone) {
        // Before any join the model may have no employees array, so null is returned instead of
        // reading a missing key.
        if (!BackendStandIn.model().has("employees")) {
            return null;
        }
        // Returns the first employee whose contactWay equals the phone, or null, which lets await
        // poll until it appears.
        for (JsonElement e : BackendStandIn.model().getAsJsonArray("employees")) {
            if (e.getAsJsonObject().get("contactWay").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String title(Activity activity) {
        // Reads the shared top-bar title view that these screens set.
        return ((TextView) activity.findViewById(R.id.tv_common_top_title)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading a child of the list, so any
        // position can be checked, whether laid out or not.
        return list.getAdapter().getView(position, null, list);
    }
}
