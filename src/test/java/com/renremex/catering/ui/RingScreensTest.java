/*
 * Drives the screens reached after login end to end under Robolectric, against BackendStandIn's
 * JSON model and NimServer's IM accounts, teams and messages. setUp resets both, clears
 * SharedPref, grants permissions and logs in through LoginActivity, then builds MainActivity from
 * the intent the login started; tearDown destroys it and stops the backend. Tests open each
 * following screen by building it from nextScreen's intent, wait on asynchronous results with
 * await, and check effects both on screen and in the backend model or the IM records. Tests that
 * use teamId must call workTeam first, as it sets that shared field.
 */
package com.renremex.catering.ui;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.find;
import static com.renremex.catering.ScreenKit.nextScreen;
import static com.renremex.catering.ScreenKit.tapDialog;
import static com.renremex.catering.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.input.InputLayout;
import com.renremex.catering.common.widget.input.emoji.SimpleWorkMenuGridView;
import com.renremex.catering.ui.find.activity.announcement.AnnouncementActivity;
import com.renremex.catering.ui.find.activity.announcement.AnnouncementReaderActivity;
import com.renremex.catering.ui.im.activity.TeamMemberInfoActivity;
import com.renremex.catering.ui.setting.activity.store.StoreDetailActivity;
import com.renremex.catering.ui.setting.activity.store.StoreListActivity;
import com.renremex.catering.ui.setting.activity.store.TransferStoreActivity;
import com.renremex.catering.ui.user.activity.LoginActivity;
import com.renremex.catering.ui.work.activity.WorkChatActivity;
import com.renremex.catering.ui.work.activity.WorkTeamInfoActivity;
import com.renremex.catering.ui.work.helper.WorkNotificationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

/**
 * The start's ring after login: the store list to a store's details and a rename, an announcement
 * published and read, a work team message received with the main screen's badge and answered in
 * the work chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RingScreensTest {

    /**
     * The seeded account used to log in; backend users are matched by this bare phone, while IM
     * accounts carry the prefix from AppOptions.
     */
    private static final String PHONE = "13800000001";
    /**
     * IM account ids are the phone with the IM prefix: ME is the logged-in user's id, COLLEAGUE a
     * second account's.
     */
    private static final String ME = AppOptions.getNimPhonePrefix() + PHONE;
    private static final String COLLEAGUE = AppOptions.getNimPhonePrefix() + "13800000002";

    /**
     * Kept so tearDown can take the main screen through pause, stop and destroy, and so tests can
     * read its badges.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        // Reset and cleared before each login, so every test starts from the same IM and
        // preference state.
        NimServer.get().reset();
        SharedPref.getInstance(App.getAppContext()).clear();
        // Granted on the application, so no screen built here meets a denied permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.CALL_PHONE");
        // the login screen logs in to the backend and the IM and opens the main screen
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edittext_username)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText("123456");
        login.findViewById(R.id.login_button_login).performClick();
        // The intent of the activity the login started; main is built from it so it gets the same
        // extras.
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @After
    public void tearDown() {
        // Null if setUp failed before main was built; the check keeps tearDown from hiding that
        // failure behind a NullPointerException.
        if (main != null) {
            main.pause().stop().destroy();
        }
        BackendStandIn.stop();
    }

    @Test
    public void storeListOpensDetailsAndRenamesTheStore() throws Exception {
        StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        ListView stores = list.findViewById(R.id.lv_store);
        // Stores load asynchronously; the list must show exactly one, the seeded store of this
        // account.
        await(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 1);

        // Clicks position 0 with no view; the detail intent must carry store 1001's id.
        stores.performItemClick(null, 0, 0);
        Intent detailIntent = nextScreen();
        assertEquals(1001, detailIntent.getIntExtra("STORE_ID", 0));
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, detailIntent).setup().get();
        TextView devices = detail.findViewById(R.id.tv_device_count);
        // Waits until the device count text is filled (it then starts with 共) before reading the
        // other fields.
        await(() -> devices.getText().toString().startsWith("共"));
        // Expected counts come from the backend model, e.g. three callerDevices with bizId 1001
        // give 共3桌.
        assertEquals(String.format("共%d桌", count("callerDevices")), devices.getText().toString());
        assertEquals(String.format("共%d位员工", count("employees")),
                ((TextView) detail.findViewById(R.id.tv_employee_count)).getText().toString());
        // the seeded base and smile services are open until a later date, the diner survey is not opened
        assertTrue(((TextView) detail.findViewById(R.id.tv_service_smile)).getText().toString().contains("有效期至"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_store_service)).getText().toString().startsWith("基础服务    有效期至"));
        assertEquals("食客心声    未开通", ((TextView) detail.findViewById(R.id.tv_service_diner_sound)).getText().toString());

        // the row's button renames it; the unchanged name is a duplicate
        View row = stores.getAdapter().getView(0, null, stores);
        row.findViewById(R.id.managementstore_listview_button_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting the unchanged name leaves a different latest dialog instead of renaming; the
        // edit dialog is then closed by hand before the retry.
        tapDialog("修改");
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
        dialog.dismiss();
        row.findViewById(R.id.managementstore_listview_button_item).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // find locates an EditText in the dialog's decor view, where the new name is typed.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("示范餐厅(总店)");
        tapDialog("修改");
        // The rename must reach the backend model first, then the list must be refreshed to show
        // it.
        await(() -> "示范餐厅(总店)".equals(BackendStandIn.model().getAsJsonArray("bizs").get(0)
                .getAsJsonObject().get("bizName").getAsString()));
        await(() -> "示范餐厅(总店)".equals(((TextView) stores.getAdapter().getView(0, null, stores)
                .findViewById(R.id.managementstore_listview_textview_item)).getText().toString()));
    }

    @Test
    public void storeDetailsMenuTransfersTheStoreToAContact() throws Exception {
        // The colleague must be both an account and a friend, so the transfer screen lists exactly
        // this one contact.
        NimServer.get().addAccount(COLLEAGUE, "t", "李服务员");
        NimServer.get().addFriends(ME, COLLEAGUE);
        Intent detailIntent = new Intent(App.getAppContext(), StoreDetailActivity.class).putExtra("STORE_ID", 1001);
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, detailIntent).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.tv_device_count)).getText().toString().startsWith("共"));
        // The info icon opens a menu dialog; tapDialog picks its item by text.
        detail.findViewById(R.id.imv_info).performClick();
        tapDialog("转让店铺");
        Intent transferIntent = nextScreen();
        assertEquals(TransferStoreActivity.class.getName(), transferIntent.getComponent().getClassName());
        assertEquals(1001, transferIntent.getIntExtra("STORE_ID", 0));

        TransferStoreActivity transfer = Robolectric.buildActivity(TransferStoreActivity.class, transferIntent).setup().get();
        ListView contacts = transfer.findViewById(R.id.lv_transfer_store);
        assertEquals(1, contacts.getAdapter().getCount());
        assertEquals("李服务员", ((ContactModel) contacts.getAdapter().getItem(0)).getContact_name());
        contacts.performItemClick(null, 0, 0);
        tapDialog("确定");
        // the store leaves this account for the colleague's, who is told of it; both screens close
        await(transfer::isFinishing);
        assertTrue(detail.isFinishing());
        // Checked in the backend model by bare phone: store 1001 leaves this user's bizIds and
        // joins the colleague's.
        assertTrue(!bizIds(PHONE).contains(1001));
        assertTrue(bizIds("13800000002").contains(1001));
        assertEquals(1, NimServer.get().sentNotifications.size());
        assertEquals(COLLEAGUE, NimServer.get().sentNotifications.get(0).getSessionId());
        // The notification content is JSON text; only its type field is checked.
        assertTrue(NimServer.get().sentNotifications.get(0).getContent().contains("\"type\":10"));
    }

    /**
     * Collects the store ids of every user whose phone matches; an unknown phone gives an empty
     * list.
     */
    private static java.util.List<Integer> bizIds(String phone) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (JsonElement user : BackendStandIn.model().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                user.getAsJsonObject().getAsJsonArray("bizIds").forEach(id -> ids.add(id.getAsInt()));
            }
        }
        return ids;
    }

    @Test
    public void announcementIsPublishedToTheStoreAndAReceivedOneIsRead() throws Exception {
        // Sets teamId for the pushed notification below and makes store 1001's work team known to
        // the app.
        workTeam();
        Intent intent = new Intent(App.getAppContext(), AnnouncementActivity.class).putExtra("STORE_ID", 1001);
        AnnouncementActivity screen = Robolectric.buildActivity(AnnouncementActivity.class, intent).setup().get();
        // The seeded store has two announcements; the published one must bring the list to three
        // and come first.
        await(() -> screen.getAnnouncementList().size() == 2);

        screen.findViewById(R.id.iv_common_top_add).performClick();
        // Lets the add step's views settle before the title is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_announcement_title)).setText("明早九点盘点库存");
        screen.findViewById(R.id.bt_common_top_finish).performClick();
        await(() -> screen.getAnnouncementList().size() == 3);
        assertEquals("明早九点盘点库存", screen.getAnnouncementList().get(0).getAnnouncementTitle());
        assertEquals(PHONE, screen.getAnnouncementList().get(0).getAnnouncementPromulgator());

        // the cloud pushes a colleague's announcement to the work team: its dialog shows it
        JsonObject seeded = BackendStandIn.model().getAsJsonArray("announcements").get(1).getAsJsonObject();
        JsonObject content = new JsonObject();
        content.addProperty("type", 1012);
        content.add("data", seeded);
        // Sent from the colleague into the team workTeam set up; idling runs the app's handling,
        // which opens the notice dialog.
        NimServer.get().receiveCustomNotification(COLLEAGUE, SessionTypeEnum.Team, teamId, content.toString());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        // The title counts one unread, and WorkNotificationHelper's unread count agrees.
        assertEquals("通知公告(1条未读)", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(seeded.get("announcementTitle").getAsString(),
                ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(1, WorkNotificationHelper.getInstance().getCustomNotificationUnReadCount());

        // Confirming marks it read on the backend. readers re-reads the same model object on each
        // check, so the wait sees the readers grow to two including this phone, and the find tab's
        // badge then clears.
        notice.findViewById(R.id.tv_confirm).performClick();
        await(() -> readers(seeded).size() == 2 && readers(seeded).contains(PHONE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.get().getBadgeCount(MainActivity.TAB_FIND));

        // its readers list names those who read it
        Intent readersIntent = new Intent(App.getAppContext(), AnnouncementReaderActivity.class)
                .putExtra("uuid", seeded.get("uuid").getAsString());
        // The reader screen is keyed by the announcement's uuid; position 1 shows the other
        // reader, 王店长.
        Activity readersScreen = Robolectric.buildActivity(AnnouncementReaderActivity.class, readersIntent).setup().get();
        ListView readerList = readersScreen.findViewById(R.id.lv_data);
        await(() -> readerList.getAdapter() != null && readerList.getAdapter().getCount() == 2);
        assertEquals("王店长", ((TextView) readerList.getAdapter().getView(1, null, readerList)
                .findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void workTeamMessageRaisesTheBadgeAndTheChatSendsAReply() throws Exception {
        workTeam();
        // The setting tab's badge starts at zero, so the one message below accounts for the whole
        // count.
        assertEquals(0, main.get().getBadgeCount(MainActivity.TAB_SETTING));
        // Team text is sent as JSON with type 101 and the message; the reply checked below goes
        // out in the same form.
        NimServer.get().receiveTextMessage(COLLEAGUE, SessionTypeEnum.Team, teamId,
                "{\"type\":101,\"message\":\"三号桌要加一副碗筷\"}");
        await(() -> main.get().getBadgeCount(MainActivity.TAB_SETTING) == 1);

        // the store's work team menu opens the chat, which shows the history
        Intent detailIntent = new Intent(App.getAppContext(), StoreDetailActivity.class).putExtra("STORE_ID", 1001);
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, detailIntent).setup().get();
        // The work team menu opens the chat; once it shows the message, the work unread count is
        // zero.
        detail.findViewById(R.id.menu_work_team).performClick();
        Intent chatIntent = nextScreen();
        assertEquals(WorkChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        WorkChatActivity chat = Robolectric.buildActivity(WorkChatActivity.class, chatIntent).setup().get();
        ListView messages = chat.findViewById(R.id.lv_chat);
        await(() -> messages.getAdapter().getCount() == 1);
        assertEquals(0, NimController.getRecentContactProvider().getWorkRecentContactUnreadCount());

        // a reply goes to the team: the colleague receives it and the chat shows both
        InputLayout input = chat.findViewById(R.id.ek_bar);
        input.getEtChat().setText("好的，马上送到");
        input.getBtnSend().performClick();
        await(() -> messages.getAdapter().getCount() == 2);
        // Sending clears the input; the colleague then holds exactly the reply, from ME, in the
        // same JSON form.
        assertEquals("", input.getEtChat().getText().toString());
        // This list is checked again after the picture is sent without being fetched anew, so it
        // must reflect later messages.
        java.util.List<IMMessage> received = NimServer.get().messagesOf(COLLEAGUE);
        assertEquals(1, received.size());
        assertEquals(ME, received.get(0).getFromAccount());
        assertEquals("{\"type\":101,\"message\":\"好的，马上送到\"}", received.get(0).getContent());

        // the plus menu's picture item picks from the album; the picked picture goes to the team
        GridView menu = find(find(chat.getWindow().getDecorView(), SimpleWorkMenuGridView.class), GridView.class);
        menu.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(105, pick.requestCode);
        // An 8x8 PNG written to the app's files folder is returned as the album's selection.
        File picture = new File(chat.getFilesDir(), "dish.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries the path under select_result; the chat then sends an image whose
        // remote extension type is 200.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "select_result", new java.util.ArrayList<>(Collections.singletonList(picture.getPath()))));
        await(() -> messages.getAdapter().getCount() == 3);
        assertEquals(2, received.size());
        assertEquals(MsgTypeEnum.image, received.get(1).getMsgType());
        assertEquals(200, received.get(1).getRemoteExtension().get("type"));

        // its details list the members and let a member who did not create it leave
        chat.findViewById(R.id.iv_common_top_more).performClick();
        ShadowActivity.IntentForResult more = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(12, more.requestCode);
        Activity info = Robolectric.buildActivity(WorkTeamInfoActivity.class, more.intent).setup().get();
        GridView members = info.findViewById(R.id.gv_member);
        // Three cells for two members; the exit text shows this account, which did not create the
        // team, may leave it.
        await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 3);
        assertEquals("退出工作组", ((TextView) info.findViewById(R.id.bt_exit)).getText().toString());
    }

    @Test
    public void workTeamInfoShowsAMemberWhoseInfoIsNotCachedByAccount() throws Exception {
        // Not added with addAccount, so no name is known for it; the grid and the details show its
        // bare account id.
        String newcomer = AppOptions.getNimPhonePrefix() + "13800000003";
        Team team = NimServer.get().createTeam(COLLEAGUE, "示范餐厅工作群",
                "{\"team_type\":2,\"store_id\":1001,\"is_main\":true}", Arrays.asList(ME, newcomer));
        Activity info = Robolectric.buildActivity(WorkTeamInfoActivity.class,
                new Intent(App.getAppContext(), WorkTeamInfoActivity.class).putExtra("TEAM", team)).setup().get();
        GridView members = info.findViewById(R.id.gv_member);
        // Four cells for three members, so one cell is not a member; the loop below skips null
        // items.
        await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 4);
        await(() -> texts(members).contains(newcomer));
        // tapping that member opens the member's details, named the same way
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            TeamMember member = (TeamMember) members.getAdapter().getItem(i);
            // Clicks the newcomer's cell by position; the details screen is built from the intent
            // it starts.
            if (member != null && newcomer.equals(member.getAccount())) {
                members.performItemClick(null, i, 0);
            }
        }
        Activity details = Robolectric.buildActivity(TeamMemberInfoActivity.class, nextScreen()).setup().get();
        assertTrue(texts(details).contains(newcomer));
    }

    /**
     * Set by workTeam; read only by tests that call it first.
     */
    private String teamId;

    /** Store 1001's main work team on the IM, with the colleague and the logged-in account. */
    private Team workTeam() {
        // Created by the colleague with the extension that marks it store 1001's main team; ME
        // joins as member.
        Team team = NimServer.get().createTeam(COLLEAGUE, "示范餐厅工作群",
                "{\"team_type\":2,\"store_id\":1001,\"is_main\":true}", Collections.singletonList(ME));
        // Idles so the app handles the new team before the provider is asked.
        shadowOf(Looper.getMainLooper()).idle();
        teamId = team.getId();
        // Proves the app now maps store 1001 to this team.
        assertEquals(team, NimController.getTeamProvider().getTeamByStoreId(1001));
        return team;
    }

    /**
     * Reads the readers array of the given announcement object as phone strings, in stored order.
     */
    private static java.util.List<String> readers(JsonObject announcement) {
        java.util.List<String> phones = new java.util.ArrayList<>();
        for (JsonElement phone : announcement.getAsJsonArray("readers")) {
            phones.add(phone.getAsString());
        }
        return phones;
    }

    /**
     * Counts entries under key whose bizId is 1001; e.g. employees with bizIds 1001, 1002, 1001
     * give 2.
     */
    private static int count(String key) {
        int n = 0;
        for (JsonElement element : BackendStandIn.model().getAsJsonArray(key)) {
            if (element.getAsJsonObject().get("bizId").getAsInt() == 1001) {
                n++;
            }
        }
        return n;
    }
}
