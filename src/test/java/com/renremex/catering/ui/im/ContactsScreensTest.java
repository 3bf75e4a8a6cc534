/*
 * Drives the contacts tab, the team member screen, the organisation and employee transfer screens,
 * the QR scanner and the video viewer under Robolectric, then checks what they did against
 * NimServer and BackendStandIn. Each test starts from a reset IM server, a started backend, an IM
 * login as PHONE and two more registered accounts. The teardown clears the controller, exits IM
 * and stops the backend. Screens are built with Robolectric.buildActivity or inside a bare host
 * activity and driven through ScreenKit's tap, tapDialog and await helpers. Results are read from
 * toasts, dialogs, list adapters and the two servers' records.
 */
package com.renremex.catering.ui.im;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.awaitAnswers;
import static com.renremex.catering.ScreenKit.click;
import static com.renremex.catering.ScreenKit.dialogText;
import static com.renremex.catering.ScreenKit.find;
import static com.renremex.catering.ScreenKit.login;
import static com.renremex.catering.ScreenKit.tap;
import static com.renremex.catering.ScreenKit.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.renremex.catering.ScreenKit;
import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.im.activity.NimCaptureActivity;
import com.renremex.catering.ui.im.activity.OrganizationalActivity;
import com.renremex.catering.ui.im.activity.TeamInfoActivity;
import com.renremex.catering.ui.im.activity.TeamMemberInfoActivity;
import com.renremex.catering.ui.im.activity.TransferEmployeeActivity;
import com.renremex.catering.ui.work.activity.WatchVideoActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The contacts tab, the team screens, the organisation and the scanner / video viewer, opened as the
 * app opens them, against the IM and backend stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest {

    /**
     * The phone number the IM login uses; IM account ids are the NIM phone prefix plus the number,
     * so the tests take ME as that login's account.
     */
    private static final String PHONE = "13800000001";
    private static final String ME = AppOptions.getNimPhonePrefix() + PHONE;
    /**
     * Registered in start with display names; COOK's bare number 13800000004 is also the employee
     * the organisation and transfer tests look up by contactWay.
     */
    private static final String COLLEAGUE = AppOptions.getNimPhonePrefix() + "13800000002";
    private static final String COOK = AppOptions.getNimPhonePrefix() + "13800000004";

    /**
     * Order matters: the debouncer is re-enabled first, the IM server is reset before the login,
     * and the other accounts are added after it, so each test begins from the same setup.
     */
    @Before
    public void start() throws Exception {
        // ButterKnife's click debouncer is static: a click left pending by an earlier test would
        // swallow this test's first click
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is opened by reflection and set with a null
        // target.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        NimServer.get().reset();
        BackendStandIn.start();
        NimAccount.getInstance().imLogin(App.getAppContext(), PHONE);
        NimServer.get().addAccount(COLLEAGUE, "t", "李服务员");
        NimServer.get().addAccount(COOK, "t", "赵服务员");
    }

    @After
    public void stop() {
        // Tears down in the reverse order of start: controller state, then the IM session, then
        // the backend.
        NimController.clear();
        NimAccount.getInstance().imExit();
        BackendStandIn.stop();
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Scans the backend model's employees array for a matching contactWay and returns the first
     * match. A null result is how tests confirm that a record was deleted or moved away.
     */
    private static JsonObject employee(String phone) {
        for (JsonElement e : BackendStandIn.model().getAsJsonArray("employees")) {
            if (e.getAsJsonObject().get("contactWay").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Hosts the fragment in a plain activity rather than MainActivity. commitNow attaches it at
     * once, and idling the main looper runs its posted work so the lists are filled before the
     * caller asserts.
     */
    private TabNimFragment openTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        TabNimFragment tab = new TabNimFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    @Test
    public void contactsTabListsTeamsAndFriendsAndAddsAScannedFriend() throws Exception {
        // Two teams with ME as a member: one with empty extension data and one whose extension
        // marks team_type 2; only the first is expected in the team list.
        Team team = NimServer.get().createTeam(COLLEAGUE, "前厅组", "", Collections.singletonList(ME));
        NimServer.get().createTeam(COLLEAGUE, "工作群", "{\"team_type\":2}", Collections.singletonList(ME));
        NimServer.get().addFriends(ME, COLLEAGUE);
        TabNimFragment tab = openTab();
        View view = tab.getView();

        ListView teams = view.findViewById(R.id.lv_team);
        assertEquals(1, teams.getAdapter().getCount());   // the work team is not listed here
        ListView contacts = view.findViewById(R.id.lv_contacts);
        // The one friend, COLLEAGUE.
        assertEquals(1, contacts.getAdapter().getCount());

        // a scanned friend QR code offers to add the friend; adding goes through the backend
        Intent scanned = new Intent().putExtra("QR_CONTENT",
                "{\"qr_name\":\"赵服务员\",\"qr_id\":\"" + COOK + "\",\"qr_type\":2}");
        // Feeds the tab a result as the scanner returns it: result code 14 with the text under
        // QR_CONTENT, as the scanner test below checks, sent here with request code 101.
        tab.onActivityResult(101, 14, scanned);
        tapDialog("添加");
        // Adding goes through the backend asynchronously, so the test polls until COOK is a friend
        // of ME and the contacts list has grown from 1 to 2.
        await(() -> NimServer.get().friendsOf(ME).containsKey(COOK));
        await(() -> contacts.getAdapter().getCount() == 2);
        assertEquals(App.getAppContext().getString(R.string.nim_add_contact_success), latestToast());

        // a tap on the team opens its details with the team
        teams.performItemClick(teams.getChildAt(0), 0, 0);
        Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), opened.getComponent().getClassName());
        // Compared by team id, which is what the opened screen must show.
        assertEquals(team.getId(), ((Team) opened.getSerializableExtra("TEAM")).getId());
    }

    @Test
    public void allReadClearsTheContactsBadgeAndTheIconBadge() throws Exception {
        NimServer.get().addFriends(ME, COLLEAGUE);
        // a launcher that takes badge counts, so that the app icon's badge can be read
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "launcher";
        shadowOf(App.getAppContext().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        // The badge-update action resolves to the same package; the last broadcast sent is read at
        // the end.
        shadowOf(App.getAppContext().getPackageManager()).addResolveInfoForIntent(
                new Intent("android.intent.action.BADGE_COUNT_UPDATE"), home);
        login(PHONE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(App.getAppContext(), MainActivity.class)).setup();
        // An incoming P2P text from COLLEAGUE raises the IM tab's unread count to 1, which is
        // awaited because delivery is asynchronous.
        NimServer.get().receiveTextMessage(COLLEAGUE, SessionTypeEnum.P2P, ME, "三号桌要加一副碗筷");
        ScreenKit.await(() -> main.get().getBadgeCount(MainActivity.TAB_NIM) == 1);

        // Opens the all-read confirmation dialog.
        tap(main.get().findViewById(R.id.tv_work_all_read));
        // the action, not the dialog's title of the same words
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v.hasOnClickListeners()
                && v instanceof TextView && "全部已读".contentEquals(((TextView) v).getText())));
        // The tab's count is back to 0 at once after the tap, with no await.
        assertEquals(0, main.get().getBadgeCount(MainActivity.TAB_NIM));
        List<Intent> badges = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must carry badge_count 0; the default of -1 makes a missing extra
        // fail the check.
        assertEquals(0, badges.get(badges.size() - 1).getIntExtra("badge_count", -1));
        // Runs the main activity through the rest of its lifecycle before the test ends.
        main.pause().stop().destroy();
    }

    @Test
    public void addContactByPhoneChecksTheNumber() throws Exception {
        // With COLLEAGUE already a friend, entering 13800000002 below hits the already-friend
        // branch.
        NimServer.get().addFriends(ME, COLLEAGUE);
        TabNimFragment tab = openTab();
        tap(tab.getView().findViewById(R.id.iv_common_top_add));
        // Idles so that the add menu is showing before its entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tapDialog(App.getAppContext().getString(R.string.nim_menu_add_contact));
        Dialog input = ShadowDialog.getLatestDialog();
        // The first EditText in the input dialog holds the number.
        EditText phone = find(input.getWindow().getDecorView(), EditText.class);

        // Each branch is checked by its toast in turn: empty input, a 5-digit number, an existing
        // friend's number, and finally COOK's number, which is added.
        tapDialog("添加");
        assertEquals("请输入手机号码", latestToast());
        phone.setText("12345");
        tapDialog("添加");
        assertEquals("手机号码不合法", latestToast());
        phone.setText("13800000002");
        tapDialog("添加");
        assertEquals("此用户已经是你的好友了!", latestToast());
        phone.setText("13800000004");
        tapDialog("添加");
        await(() -> NimServer.get().friendsOf(ME).containsKey(COOK));
    }

    @Test
    public void ownerKicksAMemberOutOfTheTeam() throws Exception {
        // ME owns the team and COLLEAGUE and COOK are members, so it starts with 3 members and
        // should have 2 once COOK is kicked.
        Team team = NimServer.get().createTeam(ME, "后厨组", "", java.util.Arrays.asList(COLLEAGUE, COOK));
        Intent intent = new Intent(App.getAppContext(), TeamMemberInfoActivity.class)
                .putExtra("MEMBER_ID", COOK).putExtra("TEAM", team);
        Activity screen = Robolectric.buildActivity(TeamMemberInfoActivity.class, intent).setup().get();
        // Lets the member screen load COOK's details before his display name is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("赵服务员", ((TextView) screen.findViewById(R.id.tv_member_name)).getText().toString());

        tap(screen.findViewById(R.id.bt_kick_out));
        tapDialog(App.getAppContext().getString(R.string.common_confirm));
        // Polls the server's raw member map, since the kick completes asynchronously; the count
        // then drops from 3 to 2, leaving ME and COLLEAGUE.
        await(() -> !NimServer.get().members.get(team.getId()).containsKey(COOK));
        assertEquals(2, NimServer.get().teamMembers(team.getId()).size());
    }

    /**
     * Opens the organisation for store 1001. The employee list loads asynchronously, so the helper
     * returns only once the list has an adapter.
     */
    private OrganizationalActivity openOrganisation() throws InterruptedException {
        Intent intent = new Intent(App.getAppContext(), OrganizationalActivity.class)
                .putExtra("STORE_ID", 1001).putExtra("STORE_NAME", "示范餐厅");
        OrganizationalActivity screen = Robolectric.buildActivity(OrganizationalActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_employee);
        await(() -> list.getAdapter() != null);
        return screen;
    }

    @Test
    public void organisationListsEmployeesAndDeletesOne() throws Exception {
        OrganizationalActivity screen = openOrganisation();
        ListView list = screen.findViewById(R.id.lv_employee);
        int count = list.getAdapter().getCount();
        // Store 1001 lists every employee in the backend model.
        assertEquals(BackendStandIn.model().getAsJsonArray("employees").size(), count);

        int position = -1;
        // Finds the row whose contactWay is 13800000004; if none matches, position stays -1, and
        // if several match, the last one wins.
        for (int i = 0; i < count; i++) {
            if ("13800000004".equals(((com.renremex.catering.bean.EmployeeBean) list.getAdapter().getItem(i)).getContactWay())) {
                position = i;
            }
        }
        // A null view is enough for the item click, which selects that row's employee for the
        // delete button.
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.findViewById(R.id.bt_delete));
        tapDialog("删除");
        // The delete completes asynchronously: the list shrinks by one, the record leaves the
        // model and the success toast shows.
        await(() -> list.getAdapter().getCount() == count - 1);
        assertNull(employee("13800000004"));
        assertEquals("删除员工信息成功!", latestToast());
    }

    @Test
    public void addingAnEmployeeChecksTheFieldsAndRefusesATwin() throws Exception {
        OrganizationalActivity screen = openOrganisation();
        ListView list = screen.findViewById(R.id.lv_employee);
        int count = list.getAdapter().getCount();
        // Opens the add form directly, with no employee to edit.
        screen.enterOrganizationalEmployeeInfoFragment(OrganizationalActivity.TYPE_ADD, null);
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = screen.findViewById(R.id.et_employee_name);
        EditText phone = screen.findViewById(R.id.et_employee_phone);
        View add = screen.findViewById(R.id.bt_add);

        // The form is checked step by step: an empty name shows one error dialog, a 7-digit phone
        // shows another, and an 11-digit phone is accepted.
        tap(add);
        assertTrue(dialogText().contains("请输入昵称"));
        name.setText("钱传菜员");
        phone.setText("1390000");
        tap(add);
        assertTrue(dialogText().contains("无效的手机号码"));

        phone.setText("13900000009");
        tap(add);
        // The add completes asynchronously, so the test waits for the list to grow by one before
        // reading the new record from the model.
        await(() -> list.getAdapter().getCount() == count + 1);
        assertEquals("钱传菜员", employee("13900000009").get("userName").getAsString());
        assertEquals(0, employee("13900000009").get("regType").getAsInt());   // not a registered user

        // the same phone again: the stand-in refuses it and its message is shown
        screen.addEmployee("钱传菜员", "13900000009", 3, "", false);
        await(() -> "此号码已经存在员工列表中".equals(latestToast()) || dialogText().contains("此号码已经存在员工列表中"));
    }

    @Test
    public void plainAddFormHasRoomForThePhoneAndOffersNoDelete() throws Exception {
        OrganizationalActivity screen = openOrganisation();
        tap(screen.findViewById(R.id.iv_common_top_add));
        // Reaches the plain add form through the top menu's common-add entry, as a user would.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.employee_menu_common_add));
        EditText phone = screen.findViewById(R.id.et_employee_phone);
        // The phone field must be laid out with a non-zero width, not just present.
        assertTrue(phone.isShown() && phone.getWidth() > 0);
        // there is no employee to delete or transfer yet (删除 would dereference none)
        assertFalse(screen.findViewById(R.id.bt_delete).isShown());
        assertFalse(screen.findViewById(R.id.bt_transfer).isShown());
    }

    @Test
    public void transferEmployeeChecksThePhoneAndMovesTheRecord() throws Exception {
        Intent intent = new Intent(App.getAppContext(), TransferEmployeeActivity.class)
                .putExtra("employee_user_id", 10004).putExtra("store_id", 1001);
        TransferEmployeeActivity screen = Robolectric.buildActivity(TransferEmployeeActivity.class, intent).setup().get();
        // Lets the screen's startup requests complete before typing.
        awaitAnswers();
        EditText phone = screen.findViewById(R.id.et_phone);
        View confirm = screen.findViewById(R.id.bt_confirm);

        // An empty phone is refused with a toast before anything is checked against the employees.
        tap(confirm);
        assertEquals("手机号码不能为空", latestToast());
        phone.setText("13800000002");
        // The tap is repeated inside the await until the screen reports 13800000002 as already
        // among the employees.
        await(() -> {
            tap(confirm);
            return "此号码已经存在员工列表中".equals(latestToast());
        });
        // A number not yet among the employees asks for confirmation. Once confirmed, the screen
        // finishes with result code 16, and the record now carries the new number in place of
        // 13800000004.
        phone.setText("13900000008");
        tap(confirm);
        tapDialog("确定");
        await(screen::isFinishing);
        assertEquals(16, shadowOf(screen).getResultCode());
        assertEquals("13900000008", employee("13900000008").get("contactWay").getAsString());
        assertNull(employee("13800000004"));
    }

    @Test
    public void transferEmployeeOffersTheNumberWhenTheEmployeesDidNotLoad() throws Exception {
        Intent intent = new Intent(App.getAppContext(), TransferEmployeeActivity.class)
                .putExtra("employee_user_id", 10004).putExtra("store_id", 9999);   // no such store
        TransferEmployeeActivity screen = Robolectric.buildActivity(TransferEmployeeActivity.class, intent).setup().get();
        awaitAnswers();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000008");
        tap(screen.findViewById(R.id.bt_confirm));
        // Without the list, confirming a new number goes straight to the import question.
        assertTrue(dialogText().contains("是否将此员工的信息全部导入至此号码?"));
    }

    @Test
    public void scannerHandsBackTheQrText() throws Exception {
        NimCaptureActivity scanner = Robolectric.buildActivity(NimCaptureActivity.class).setup().get();
        String content = "{\"qr_name\":\"前厅组\",\"qr_id\":\"10001\",\"qr_type\":1}";
        // The UTF-8 hint is needed because the encoded text holds Chinese characters. The matrix
        // is 300 by 300 to match the frame.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap frame = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Paints each dark module black and the rest white, giving a frame the decoder can read.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The capture activity keeps its CameraManager in a private field of the library class, so
        // reflection reaches it and hands it the frame as if it came from the camera.
        Field field = BaseCaptureActivity.class.getDeclaredField("cameraManager");
        field.setAccessible(true);
        ((CameraManager) field.get(scanner)).onPreviewFrame(frame);
        // Decoding completes asynchronously; the scanner then finishes with result code 14 and
        // returns the exact encoded text under QR_CONTENT.
        await(scanner::isFinishing);
        assertEquals(14, shadowOf(scanner).getResultCode());
        assertEquals(content, shadowOf(scanner).getResultIntent().getStringExtra("QR_CONTENT"));
    }

    @Test
    public void videoViewerPlaysTheMessageVideo() {
        // A P2P video message from COLLEAGUE whose attachment holds only a URL, passed to the
        // viewer the way the chat opens it.
        IMMessage message = new IMMessage(COLLEAGUE, SessionTypeEnum.P2P, MsgTypeEnum.video);
        VideoAttachment attachment = new VideoAttachment();
        attachment.setUrl("http://nos.catering.example/video/1.mp4");
        message.setAttachment(attachment);
        Intent intent = new Intent(App.getAppContext(), WatchVideoActivity.class).putExtra("NIM_MESSAGE", message);
        Activity screen = Robolectric.buildActivity(WatchVideoActivity.class, intent).setup().get();
        VideoView video = find(screen.getWindow().getDecorView(), VideoView.class);
        // With no local file set, the viewer plays from the attachment's URL.
        assertEquals("http://nos.catering.example/video/1.mp4", shadowOf(video).getVideoURIString());

        // a message with neither file nor address closes the viewer with a tip
        message.setAttachment(new VideoAttachment());
        intent.putExtra("NIM_MESSAGE", message);
        Activity empty = Robolectric.buildActivity(WatchVideoActivity.class, intent).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("视频不存在", latestToast());
    }
}
