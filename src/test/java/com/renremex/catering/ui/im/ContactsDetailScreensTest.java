/*
 * Exercises the contact and team detail screens, the organisation's store list, the customer
 * service chat and the work team's picture and report viewers under Robolectric. NimServer serves
 * as the in-memory IM server and BackendStandIn as the HTTP backend. start resets both, logs in
 * the IM account and the backend session for PHONE, registers two more accounts and waits until
 * the store provider has loaded the single seeded store; stop undoes the logins and stops the
 * backend. Tests open screens with the extras their callers put, act through ScreenKit taps and
 * dialog taps, then check both the screen and the server state, with sent filtering the messages
 * the logged-in account sent out.
 */
package com.renremex.catering.ui.im;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.find;
import static com.renremex.catering.ScreenKit.findText;
import static com.renremex.catering.ScreenKit.idle;
import static com.renremex.catering.ScreenKit.login;
import static com.renremex.catering.ScreenKit.open;
import static com.renremex.catering.ScreenKit.tap;
import static com.renremex.catering.ScreenKit.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.history.CustomerServiceHistoryMessage;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.im.activity.ContactsInfoActivity;
import com.renremex.catering.ui.im.activity.OrganizationalActivity;
import com.renremex.catering.ui.im.activity.OrganizationalListActivity;
import com.renremex.catering.ui.im.activity.ShowQrActivity;
import com.renremex.catering.ui.im.activity.TeamAddMemberActivity;
import com.renremex.catering.ui.im.activity.TeamInfoActivity;
import com.renremex.catering.ui.im.activity.TeamMemberInfoActivity;
import com.renremex.catering.ui.im.activity.TeamMemberListActivity;
import com.renremex.catering.ui.work.activity.CustomerServiceActivity;
import com.renremex.catering.ui.work.activity.ReportPicturePreviewActivity;
import com.renremex.catering.ui.work.activity.WatchPictureActivity;
import com.renremex.catering.ui.work.activity.WatchReportActivity;
import com.renremex.catering.common.widget.input.InputLayout;
import com.renremex.catering.utils.kit.SDCardKit;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * A contact's and a team's details, the store list of the organisation, the customer service chat
 * and the work team's picture / report viewers, opened with the extras their callers put.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsDetailScreensTest {

    /**
     * Phone number used for both the backend login and the IM login in start.
     */
    private static final String PHONE = "13800000001";
    /**
     * The IM account ids here are the prefix from AppOptions followed by the phone number, the
     * form NimServer stores accounts and friends under.
     */
    private static final String ME = AppOptions.getNimPhonePrefix() + PHONE;
    private static final String COLLEAGUE = AppOptions.getNimPhonePrefix() + "13800000002";
    private static final String COOK = AppOptions.getNimPhonePrefix() + "13800000004";

    @Before
    public void start() throws Exception {
        // ButterKnife's debouncer is static: a click left pending by an earlier test swallows the next
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is opened by reflection and set with a null
        // receiver.
        enabled.setAccessible(true);
        // Setting it to true lets the first click of this test through even if an earlier test
        // left the shared listener disabled.
        enabled.setBoolean(null, true);
        // Reset before BackendStandIn starts and the accounts are added, so friends, teams and
        // messages from an earlier test are gone.
        NimServer.get().reset();
        BackendStandIn.start();
        NimAccount.getInstance().imLogin(App.getAppContext(), PHONE);
        NimServer.get().addAccount(COLLEAGUE, "t", "李服务员");
        NimServer.get().addAccount(COOK, "t", "赵服务员");
        // the backend session the HTTP calls carry, and the stores it loads
        login(PHONE);
        // Screens that list stores read them from the store provider, so the tests begin only once
        // the login has filled it with the one store.
        await(() -> AppController.getStoreProvider().getAllStores().size() == 1);
    }

    @After
    public void stop() {
        // Clears the controller's state and logs the IM account out before the backend stops, so
        // the next test's start begins with no logged-in account.
        NimController.clear();
        NimAccount.getInstance().imExit();
        BackendStandIn.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that a dialog exists and returns its decor view, the root under which the find and
     * findText helpers search.
     */
    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(App.getAppContext(), screen);
    }

    /** What the logged-in account sent into this session, of this type. */
    private static List<IMMessage> sent(String session, MsgTypeEnum type) {
        // Keeps only messages that ME sent out (direction Out) in the given session with the given
        // type; incoming answers in the same session are excluded.
        return NimServer.get().messagesOf(ME).stream().filter(m -> session.equals(m.getSessionId())
                && m.getMsgType() == type && m.getDirect() == MsgDirectionEnum.Out).collect(Collectors.toList());
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Takes the next intent the activity started, which also removes it, so a second call
        // looks at the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void contactInfoSavesARemarkAndDeletesTheFriend() throws Exception {
        // The friendship is added on the server before the screen opens, since the screen reads
        // the friend's data at start.
        NimServer.get().addFriends(ME, COLLEAGUE);
        ContactsInfoActivity screen = open(intent(ContactsInfoActivity.class).putExtra("CONTACTS_ID", COLLEAGUE));
        assertEquals("李服务员", text(screen, R.id.contacts_info_contactsname));
        assertEquals("13800000002", text(screen, R.id.contacts_info_contactsid));
        // With no alias set, the remark field shows its prompt text.
        assertEquals("添加备注", text(screen, R.id.contacts_info_remarks));

        tap(screen.findViewById(R.id.relativelayout_contacts_info_remarks));
        EditText remark = find(dialogView(), v -> v instanceof EditText);
        // Confirming with the field still empty shows a toast and saves nothing.
        tapDialog(App.getAppContext().getString(R.string.common_confirm));
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        remark.setText("小李");
        tapDialog(App.getAppContext().getString(R.string.common_confirm));
        await(() -> "小李".equals(text(screen, R.id.contacts_info_remarks)));
        // The alias is written to the server's friend entry, not only shown on screen.
        assertEquals("小李", NimServer.get().friendsOf(ME).get(COLLEAGUE).getAlias());

        tap(screen.findViewById(R.id.button_contacts_info_deletecontacts));
        tapDialog(App.getAppContext().getString(R.string.common_delete));
        // Confirming the delete finishes the screen once the server has removed the friend.
        await(screen::isFinishing);
        assertTrue(!NimServer.get().friendsOf(ME).containsKey(COLLEAGUE));
        assertEquals("删除好友成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactWithoutAProfileCanStillBeDeleted() throws Exception {
        // This account was never added with addAccount, so it has no profile and the screen shows
        // a placeholder name.
        String stranger = AppOptions.getNimPhonePrefix() + "13800000009";
        NimServer.get().addFriends(ME, stranger);
        ContactsInfoActivity screen = open(intent(ContactsInfoActivity.class).putExtra("CONTACTS_ID", stranger));
        assertEquals("未命名", text(screen, R.id.contacts_info_contactsname));
        tap(screen.findViewById(R.id.button_contacts_info_deletecontacts));
        tapDialog(App.getAppContext().getString(R.string.common_delete));
        await(screen::isFinishing);
        assertTrue(!NimServer.get().friendsOf(ME).containsKey(stranger));
    }

    @Test
    public void ownerRenamesTheTeamShowsItsQrAndMembersThenDismissesIt() throws Exception {
        // Created with ME as owner and two members, so the team counts 3 people; idle delivers the
        // creation before the screen opens.
        Team team = NimServer.get().createTeam(ME, "后厨组", "", Arrays.asList(COLLEAGUE, COOK));
        idle();
        TeamInfoActivity screen = open(intent(TeamInfoActivity.class).putExtra("TEAM", team));
        await(() -> "3人".equals(text(screen, R.id.tv_member_count)));
        // The owner's exit button offers dismissing the team rather than leaving it.
        assertEquals("解散该群", text(screen, R.id.bt_exit));

        tap(screen.findViewById(R.id.rl_team_name_card));
        EditText name = find(dialogView(), v -> v instanceof EditText);
        // Clearing the field first makes the first confirm hit the empty-name check.
        name.setText("");
        tapDialog("确定");
        assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());
        name.setText("后厨一组");
        tapDialog("确定");
        await(() -> "后厨一组".equals(text(screen, R.id.tv_team_name)));
        // The new name is stored on the server's team, not only in the label.
        assertEquals("后厨一组", NimServer.get().teams.get(team.getId()).getName());

        // the QR code holds the team as the scanner of another member reads it
        tap(screen.findViewById(R.id.rl_team_qr));
        ShowQrActivity qr = open(next(screen, ShowQrActivity.class));
        await(() -> "3人".equals(text(qr, R.id.count)));
        // The shown QR image is decoded here with ZXing: its pixels go through a luminance source
        // and a hybrid binarizer, and the decoded text is parsed as JSON.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        JSONObject content = new JSONObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
        assertEquals("后厨一组", content.getString("qr_name"));
        assertEquals(team.getId(), content.getString("qr_id"));
        // The QR payload carries the renamed team's name and id, and a qr_type of 1.
        assertEquals(1, content.getInt("qr_type"));

        // the member list opens a member's details
        tap(screen.findViewById(R.id.rl_member_count));
        TeamMemberListActivity list = open(next(screen, TeamMemberListActivity.class));
        GridView grid = list.findViewById(R.id.gv_member);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Grid position 2 is the third member; the intent's MEMBER_ID must equal the server's
        // member at index 2, so the grid follows the server's member order.
        grid.performItemClick(null, 2, 0);
        Intent member = next(list, TeamMemberInfoActivity.class);
        assertEquals(NimServer.get().teamMembers(team.getId()).get(2).getAccount(), member.getStringExtra("MEMBER_ID"));

        tap(screen.findViewById(R.id.bt_exit));
        tapDialog("解散");
        await(screen::isFinishing);
        // After dismissal the screen finishes with result code 13 for its caller.
        assertEquals(13, shadowOf(screen).getResultCode());
        // Either outcome counts: the team entry removed, or its member list emptied.
        assertTrue(!NimServer.get().teams.containsKey(team.getId()) || NimServer.get().teamMembers(team.getId()).isEmpty());
    }

    @Test
    public void addMemberOffersFriendsAndRegisteredStaffAndAddsByPhone() throws Exception {
        // COOK is a friend who is not in the team, so the friends group offers exactly that one
        // person.
        NimServer.get().addFriends(ME, COOK);
        Team team = NimServer.get().createTeam(ME, "前厅组", "", Collections.singletonList(COLLEAGUE));
        idle();
        TeamAddMemberActivity screen = open(intent(TeamAddMemberActivity.class).putExtra("TEAM", team));
        ExpandableListAdapter groups = ((ExpandableListView) screen.findViewById(R.id.elv_data)).getExpandableListAdapter();
        await(() -> groups.getGroupCount() == 2);
        assertEquals(1, groups.getChildrenCount(0));   // the friend who is no member yet
        assertEquals(3, groups.getChildrenCount(1));   // registered staff but the two members

        EditText phone = screen.findViewById(R.id.et_phone);
        // A phone that belongs to a current member gives an alert dialog instead of an add
        // request.
        phone.setText("13800000002");
        tap(screen.findViewById(R.id.bt_add));
        assertNotNull(findText(dialogView(), "此用户已是群成员"));
        phone.setText("13800000005");
        tap(screen.findViewById(R.id.bt_add));
        // The number typed is turned into an account id with the same prefix before the server
        // adds it.
        String added = AppOptions.getNimPhonePrefix() + "13800000005";
        await(() -> NimServer.get().members.get(team.getId()).containsKey(added));
        await(() -> findText(dialogView(), "添加成员成功") != null);
    }

    @Test
    public void addMemberByPhoneWithoutTheMemberListAsksToRetry() throws Exception {
        Team team = NimServer.get().createTeam(ME, "前厅组", "", Collections.singletonList(COLLEAGUE));
        idle();
        // Removing the team's member entry makes the screen's member query fail at open.
        NimServer.get().members.remove(team.getId());   // the member query fails
        TeamAddMemberActivity screen = open(intent(TeamAddMemberActivity.class).putExtra("TEAM", team));
        idle();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000005");
        tap(screen.findViewById(R.id.bt_add));
        assertEquals("群成员信息未获取，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addMemberTakesTheFriendWhoseBoxIsTouched() throws Exception {
        NimServer.get().addFriends(ME, COOK);
        Team team = NimServer.get().createTeam(ME, "前厅组", "", Collections.singletonList(COLLEAGUE));
        idle();
        TeamAddMemberActivity screen = open(intent(TeamAddMemberActivity.class).putExtra("TEAM", team));
        ExpandableListView list = screen.findViewById(R.id.elv_data);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // Expanding the friends group lays out its child row, so the box has a size and a window
        // position.
        list.expandGroup(0);
        idle();
        // a finger on the friend's box, as a user ticks it
        int[] at = new int[2];
        CheckBox box = find(list, CheckBox.class);
        // Window coordinates of the box; a down and an up at its centre, dispatched to the decor
        // view, go through the same hit testing a finger would.
        box.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + box.getWidth() / 2f, at[1] + box.getHeight() / 2f, 0);
            screen.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Gives the click and any delayed work one second of looper time before the box is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(box.isChecked());
        // The top finish button adds the ticked friends; the server member list then holds COOK.
        tap(screen.findViewById(R.id.bt_common_top_finish));
        await(() -> NimServer.get().members.get(team.getId()).containsKey(COOK));
    }

    @Test
    public void organisationListOpensTheStore() throws Exception {
        OrganizationalListActivity screen = open(intent(OrganizationalListActivity.class));
        ListView stores = screen.findViewById(R.id.lv_store);
        // No await is needed: the store provider was filled in start, so the adapter already holds
        // the one store.
        assertEquals(1, stores.getAdapter().getCount());
        stores.performItemClick(null, 0, 0);
        Intent opened = next(screen, OrganizationalActivity.class);
        assertEquals(1001, opened.getIntExtra("STORE_ID", 0));
        assertEquals("示范餐厅", opened.getStringExtra("STORE_NAME"));
    }

    @Test
    public void customerServiceChatSendsToTheStoreServiceAndShowsItsPicture() throws Exception {
        // The store's service account is built from the inner-account prefix; the chat screen
        // selects it as its current account once the screen is open.
        String service = AppOptions.getNimInnerAccountPrefix() + "4008001002";
        NimServer.get().addAccount(service, "t", "示范餐厅专属客服");
        CustomerServiceActivity screen = open(intent(CustomerServiceActivity.class));
        await(() -> service.equals(CustomerServiceHistoryMessage.getInstance().getCurrentAccount()));

        InputLayout input = screen.findViewById(R.id.ek_bar);
        input.getEtChat().setText("餐厅的呼叫器没电了");
        tap(input.getBtnSend());
        await(() -> sent(service, MsgTypeEnum.text).size() == 1);
        IMMessage text = sent(service, MsgTypeEnum.text).get(0);
        // Text messages to the service carry a JSON body whose message field holds what was typed.
        assertEquals("餐厅的呼叫器没电了", new JSONObject(text.getContent()).getString("message"));
        // The remote extension names the sender's store, taken from the loaded store.
        assertEquals("示范餐厅", text.getRemoteExtension().get("from_team_nick"));

        // the service answers with a picture; the viewer opened from it saves it to the album
        File picture = picture("answer.jpg");
        IMMessage answer = MessageBuilder.createImageMessage(service, SessionTypeEnum.P2P, picture, "answer");
        answer.setFromAccount(service);
        // Delivered as an incoming P2P message from the service, which the history object then
        // holds among its image messages.
        NimServer.get().receiveMessage(answer);
        await(() -> CustomerServiceHistoryMessage.getInstance().getCurrentWorkTeamImageMessage().size() == 1);
        // The viewer is opened with the incoming message in the NIM_MESSAGE extra.
        WatchPictureActivity viewer = open(new Intent(screen, WatchPictureActivity.class).putExtra("NIM_MESSAGE", answer));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getAdapter().getCount());
        tap(viewer.findViewById(R.id.imv_download));
        // the copy lands in the album folder and the gallery is told of it
        assertEquals(picture.length(), new File(SDCardKit.getSystemImagePath() + "answer.jpg").length());
        assertTrue(new File(SDCardKit.getSystemImagePath() + "answer.jpg").isFile());
        assertEquals("图片保存至" + SDCardKit.getSystemImagePath() + "answer.jpg", ShadowToast.getTextOfLatestToast());
        // The media scanner is given the copied path, so the gallery can list the saved picture.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(SDCardKit.getSystemImagePath() + "answer.jpg"));
    }

    @Test
    public void customerServicePhotoTakenWhileTheScreenWasRecreatedIsSent() throws Exception {
        String service = AppOptions.getNimInnerAccountPrefix() + "4008001002";
        NimServer.get().addAccount(service, "t", "示范餐厅专属客服");
        ActivityController<CustomerServiceActivity> controller = Robolectric.buildActivity(CustomerServiceActivity.class, intent(CustomerServiceActivity.class)).setup();
        await(() -> service.equals(CustomerServiceHistoryMessage.getInstance().getCurrentAccount()));
        // The apps grid of the input panel is found under the decor view by its id.
        GridView menu = find(controller.get().getWindow().getDecorView(), v -> v.getId() == R.id.gv_apps);
        menu.performItemClick(null, 1, 1);   // 拍摄
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The camera intent's EXTRA_OUTPUT names where the photo should be written; the file is
        // written there before the screen is recreated.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(SDCardKit.getSystemImagePath(), photo.getLastPathSegment()).toPath(), "photo".getBytes());

        // the system recreates the screen while the camera is in front
        controller.recreate();
        await(() -> service.equals(CustomerServiceHistoryMessage.getInstance().getCurrentAccount()));
        // The result reaches the recreated activity, which must still know the photo's file to
        // send it.
        shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
        await(() -> sent(service, MsgTypeEnum.image).size() == 1);
        // The sent image's attachment path names the same file the camera was told to write.
        assertEquals(photo.getLastPathSegment(), new File(((ImageAttachment) sent(service, MsgTypeEnum.image).get(0).getAttachment()).getPath()).getName());
    }

    @Test
    public void pictureViewerShowsEachPictureOnItsOwnPage() throws Exception {
        String service = AppOptions.getNimInnerAccountPrefix() + "4008001002";
        NimServer.get().addAccount(service, "t", "示范餐厅专属客服");
        open(intent(CustomerServiceActivity.class));
        await(() -> service.equals(CustomerServiceHistoryMessage.getInstance().getCurrentAccount()));
        // two pictures whose originals the chat could not fetch yet (their files are not there)
        List<IMMessage> answers = new ArrayList<>();
        for (String name : new String[] {"first.jpg", "second.jpg"}) {
            File remote = new File(App.getAppContext().getCacheDir(), name);
            IMMessage answer = MessageBuilder.createImageMessage(service, SessionTypeEnum.P2P, remote, name);
            answer.setFromAccount(service);
            ((ImageAttachment) answer.getAttachment()).setPath(null);
            ((ImageAttachment) answer.getAttachment()).setUrl(remote.toURI().toString());
            NimServer.get().receiveMessage(answer);
            answers.add(answer);
        }
        await(() -> CustomerServiceHistoryMessage.getInstance().getCurrentWorkTeamImageMessage().size() == 2);
        // The files are written only after both messages have arrived, so the viewer finds their
        // content only when it loads them itself.
        picture("first.jpg");
        picture("second.jpg");

        // opened on the second picture, the pager also builds the first one's page beside it
        WatchPictureActivity viewer = open(new Intent(App.getAppContext(), WatchPictureActivity.class).putExtra("NIM_MESSAGE", answers.get(1)));
        idle();
        // Pager pages are tagged with their position as a string, so tag "0" is the first
        // picture's page.
        View page = ((ViewPager) viewer.findViewById(R.id.view_pager)).findViewWithTag("0");
        // The image view keeps the Uri it shows in a private field, read here by reflection.
        Field shown = SubsamplingScaleImageView.class.getDeclaredField("uri");
        shown.setAccessible(true);
        Uri uri = (Uri) shown.get(page.findViewById(R.id.imv_picture));
        assertNotNull("the first picture's page shows nothing", uri);
        // The page's Uri leads to the first file, whose content picture wrote as "picture
        // first.jpg".
        assertEquals("picture first.jpg", new String(Files.readAllBytes(new File(uri.getPath()).toPath())));
    }

    private static File picture(String name) throws Exception {
        File file = new File(App.getAppContext().getCacheDir(), name);
        // The content names the file, which lets a test tell which picture a viewer loaded.
        Files.write(file.toPath(), ("picture " + name).getBytes());
        return file;
    }

    @Test
    public void reportPreviewSendsOnlyTheTickedPictureToTheWorkTeam() throws Exception {
        // The work team is owned by COLLEAGUE, has ME as its member and carries a team_type of 2
        // in its extension JSON.
        Team work = NimServer.get().createTeam(COLLEAGUE, "工作群", "{\"team_type\":2}", Collections.singletonList(ME));
        idle();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(picture("day1.jpg").getPath(), picture("day2.jpg").getPath()));
        ReportPicturePreviewActivity screen = open(intent(ReportPicturePreviewActivity.class)
                        .putExtra("TYPE", 201).putExtra("TEAM_ID", work.getId()).putStringArrayListExtra("DATA", paths));
        assertEquals("1/2", text(screen, R.id.tv_page_number));
        // With nothing ticked the send button does nothing: no message is sent and the screen
        // stays open.
        tap(screen.findViewById(R.id.bt_common_top_finish));   // nothing ticked: nothing is sent
        assertTrue(!screen.isFinishing());

        ViewPager pager = screen.findViewById(R.id.view_pager);
        await(() -> pager.findViewWithTag("0") != null);
        tap(pager.findViewWithTag("0").findViewById(R.id.checkbox));
        // The send button's label counts the ticked pictures, 1 here.
        assertEquals("发送(1)", text(screen, R.id.bt_common_top_finish));
        tap(screen.findViewById(R.id.bt_common_top_finish));
        // Two seconds of looper time let the image send and the finish that follows it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(screen::isFinishing);
        assertEquals(1, sent(work.getId(), MsgTypeEnum.image).size());
        // Only the ticked picture is sent to the work team, and its remote extension carries the
        // type that was passed in.
        assertEquals(201, sent(work.getId(), MsgTypeEnum.image).get(0).getRemoteExtension().get("type"));
    }

    @Test
    public void reportViewerFetchesTheReportOnceAndShowsIt() throws Exception {
        // A custom team message whose JSON content holds the report's type, time range and
        // reportUuid, the fields the viewer fetches the report by.
        IMMessage message = new IMMessage("team-working-1001", SessionTypeEnum.Team, MsgTypeEnum.custom);
        message.setContent("{\"type\":1,\"reportStartTime\":\"2024-03-01\",\"reportEndTime\":\"2024-03-01\","
                + "\"reportUuid\":\"report-1001-20240301\"}");
        Intent intent = intent(WatchReportActivity.class).putExtra("NIM_MESSAGE", message);
        WatchReportActivity screen = open(intent);
        LinearLayout content = screen.findViewById(R.id.content_layout);
        // The content layout gets a single child once the fetched report is rendered.
        await(() -> content.getChildCount() == 1);
        assertNotNull(findText(content, "请求服务总数:42次"));

        // kept on the device: the second viewing needs the backend no more
        BackendStandIn.model().remove("reports");
        // The same intent again; no await is used, so the report must be shown from the device
        // copy as soon as the screen opens.
        WatchReportActivity again = open(intent);
        assertNotNull(findText(again.findViewById(R.id.content_layout), "顾客好评:18次"));
    }
}
