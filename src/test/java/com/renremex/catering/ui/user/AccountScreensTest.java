/*
 * Drives the account screens end to end under Robolectric. Each test builds a real activity or
 * presenter, types into its fields and taps its buttons, then checks toasts, dialogs, the user
 * records in BackendStandIn.model(), SharedPref keys and the account held by NimServer. NimServer
 * is reset and BackendStandIn started before every test, and the backend is stopped after it. The
 * tests rely on the user with PHONE and password 123456 being in the model. SMS codes are read
 * back with SMSSDK.lastCode, and await holds each test until an asynchronous result is visible,
 * such as a finishing activity or a closed loading dialog.
 */
package com.renremex.catering.ui.user;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.dialogText;
import static com.renremex.catering.ScreenKit.open;
import static com.renremex.catering.ScreenKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.netease.nimlib.sdk.NimServer;
import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.history.RobotHistoryMessage;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.bean.RobotMessageBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.callcenter3.helper.LogoutHelper;
import com.renremex.catering.common.widget.dialog.AchievementDialog;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.user.activity.AchievementActivity;
import com.renremex.catering.ui.user.activity.ModifyMessageActivity;
import com.renremex.catering.ui.user.activity.ModifyUserMessageActivity;
import com.renremex.catering.ui.user.activity.RegisterActivity;
import com.renremex.catering.ui.user.activity.ResetPasswordActivity;
import com.renremex.catering.ui.user.activity.RobotCustomerServiceActivity;
import com.renremex.catering.ui.user.presenter.ModifyMessagePresenter;
import com.renremex.catering.ui.user.presenter.RegisterPresenter;
import com.renremex.catering.ui.user.view.ModifyMessageView;
import com.renremex.catering.ui.user.view.RegisterView;

import cn.smssdk.SMSSDK;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens as the app opens them, against the backend, SMS and IM stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Number of the account already held in the backend model. Registration rejects it, and the
     * reset, modify and login tests use it with password 123456.
     */
    private static final String PHONE = "13800000001";

    /**
     * Application context, not tied to any activity a test builds. It is used to build intents,
     * run presenters and read SharedPref.
     */
    private final Context app = App.getAppContext();

    @Before
    public void startBackend() throws Exception {
        // Cleared before the backend starts, so an IM account left logged in by an earlier test
        // cannot satisfy the awaits on getAccount.
        NimServer.get().reset();
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        // Paired with start in startBackend, so each test runs against a started backend and
        // leaves none running.
        BackendStandIn.stop();
    }

    /** Taps a view; ButterKnife takes the next tap only after the main looper has run. */
    private static void click(android.app.Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Waits until the latest dialog (the loading tip of a request) has closed. */
    private static void awaitLoaded() throws InterruptedException {
        // Also passes when no dialog has been shown at all, so it returns at once if a request
        // never opened its loading tip.
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Scans the model's users array for an exact phone match. It returns the JsonObject held in
     * the model, so reads see what the screens changed. It returns null when no user has that
     * phone, which the register test uses to prove nothing was created.
     */
    private static JsonObject user(String phone) {
        for (JsonElement element : BackendStandIn.model().getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Logs in through the register screen's presenter, as the app does after registering. */
    private void login(String phone, String password) throws InterruptedException {
        // One-element array so the anonymous view's callback can set the flag that await watches.
        final boolean[] done = {false};
        new RegisterPresenter(registerView(done)).login(app, phone, password);
        await(() -> done[0]);
    }

    /**
     * RegisterView that only records completion; showLoading and hideLoading do nothing because no
     * screen is attached.
     */
    private static RegisterView registerView(final boolean[] done) {
        return new RegisterView() {
            @Override
            public void registerDone() {
                done[0] = true;
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        };
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Drains main-looper tasks queued during setup before the fields are used.
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = activity.findViewById(R.id.edittext_register_phonenumber);
        phone.setText(PHONE);
        // A number that is already registered raises its notice dialog as soon as it is typed.
        // Next then refuses with the matching toast even though every other field is still empty.
        await(() -> dialogText().contains("此号码已被注册"));
        click(activity, R.id.button_register_next);
        assertEquals("号码已被注册", ShadowToast.getTextOfLatestToast());

        // A fresh activity for an unused number, so the state of the first screen does not carry
        // over.
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edittext_register_phonenumber)).setText("13900000009");
        ((EditText) activity.findViewById(R.id.edittext_register_password)).setText("abc123");
        ((EditText) activity.findViewById(R.id.edittext_register_nickname)).setText("新店员");
        // The confirm field is still empty, so Next stops at the missing-field toast.
        click(activity, R.id.button_register_next);
        assertEquals("请补全所有信息！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edittext_registered_confirm)).setText("abc124");
        // Confirm differs from the password only in its last character, so the mismatch toast
        // comes next.
        click(activity, R.id.button_register_next);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edittext_registered_confirm)).setText("abc123");
        // Every field is now filled and matching, so Next moves on to the code page.
        click(activity, R.id.button_register_next);

        // the code page sends the SMS code at once
        assertEquals("验证码已经发送", ShadowToast.getTextOfLatestToast());
        // Reads back the code recorded for country code 86 and this number, so the test can type
        // it.
        String code = SMSSDK.lastCode("86", "13900000009");
        EditText codeField = activity.findViewById(R.id.edittext_registered_verification);
        // Picks a code sure to differ from the sent one: 1111 when the sent code is 0000,
        // otherwise 0000.
        codeField.setText("0000".equals(code) ? "1111" : "0000");
        click(activity, R.id.button_register_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code must not create the user in the backend model.
        assertEquals(null, user("13900000009"));

        codeField.setText(code);
        click(activity, R.id.button_register_register);
        // Registration finishes the activity only after the backend answers, so the checks below
        // wait for that first.
        await(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // On success the screen starts MainActivity and stores phone and password under
        // KEY_USER_PHONE and KEY_USER_PASSWORD.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("新店员", user("13900000009").get("userName").getAsString());
        assertEquals("abc123", SharedPref.getInstance(app).getString("KEY_USER_PASSWORD", ""));
        assertEquals("13900000009", SharedPref.getInstance(app).getString("KEY_USER_PHONE", ""));
    }

    @Test
    public void resetPasswordWithTheSmsCode() throws Exception {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
        // Typing a registered number starts a lookup with a loading dialog, so the code button is
        // tapped only after that dialog closes.
        awaitLoaded();
        click(activity, R.id.bt_get_code);
        // Runs queued main-looper work so the code-sent toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.forgotpassword_code_send), ShadowToast.getTextOfLatestToast());
        String code = SMSSDK.lastCode("86", PHONE);

        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password)).setText("654321");
        ((EditText) activity.findViewById(R.id.et_again_password)).setText("654321");
        click(activity, R.id.bt_reset);
        await(activity::isFinishing);
        assertEquals("重设密码成功", ShadowToast.getTextOfLatestToast());
        // The backend model keeps the password in the user's state field, so the new value must
        // appear there.
        assertEquals("654321", user(PHONE).get("state").getAsString());
        // A login that completes with the new password shows the backend accepts it.
        login(PHONE, "654321");
    }

    @Test
    public void resetPasswordChecksNumberFieldsAndCode() throws Exception {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);
        phone.setText("13900000008");
        // An unknown number raises the not-registered notice. Tapping for a code then sends
        // nothing, so lastCode stays null.
        await(() -> dialogText().contains("此号码未注册"));
        click(activity, R.id.bt_get_code);
        assertEquals(null, SMSSDK.lastCode("86", "13900000008"));

        phone.setText(PHONE);
        awaitLoaded();
        click(activity, R.id.bt_get_code);
        shadowOf(Looper.getMainLooper()).idle();
        // Both password fields are still empty, so reset stops at the empty-password check.
        click(activity, R.id.bt_reset);
        assertEquals(activity.getString(R.string.password_null), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_password)).setText("654321");
        ((EditText) activity.findViewById(R.id.et_again_password)).setText("654320");
        click(activity, R.id.bt_reset);
        assertEquals(activity.getString(R.string.forgotpassword_password_inequality), ShadowToast.getTextOfLatestToast());

        // Same choice as in the register test: a code that cannot equal the one sent to PHONE.
        String wrong = "0000".equals(SMSSDK.lastCode("86", PHONE)) ? "1111" : "0000";
        ((EditText) activity.findViewById(R.id.et_again_password)).setText("654321");
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(wrong);
        click(activity, R.id.bt_reset);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.forgotpassword_code_error), ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the stored password at its starting value and keeps the screen open.
        assertEquals("123456", user(PHONE).get("state").getAsString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void modifyNickNameReachesServerAndIm() throws Exception {
        login(PHONE, "123456");
        // login returns on registerDone, but the IM account is set separately, and the last check
        // reads the new name from it.
        await(() -> NimServer.get().getAccount() != null);
        Intent intent = new Intent(app, ModifyUserMessageActivity.class).putExtra("TYPE", ModifyUserMessageActivity.TYPE_MODIFY_NICK_NAME);
        ModifyUserMessageActivity activity = Robolectric.buildActivity(ModifyUserMessageActivity.class, intent).setup().get();
        EditText nickName = activity.findViewById(R.id.et_nick_name);
        // The field opens prefilled with the current nickname of PHONE's user.
        assertEquals("王店长", nickName.getText().toString());

        // An empty name is refused with a dialog, and nothing is sent.
        nickName.setText("");
        click(activity, R.id.bt_reset);
        assertTrue(dialogText().contains("不能为空!"));

        nickName.setText("王经理");
        click(activity, R.id.bt_reset);
        await(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A saved name must reach three places: the backend user record, KEY_NICK_NAME and the IM
        // user of the current account.
        assertEquals("王经理", user(PHONE).get("userName").getAsString());
        assertEquals("王经理", SharedPref.getInstance(app).getString("KEY_NICK_NAME", ""));
        assertEquals("王经理", NimServer.get().user(NimServer.get().getAccount()).getName());
    }

    @Test
    public void modifyPasswordChecksOldAndRepeatedPassword() throws Exception {
        login(PHONE, "123456");
        Intent intent = new Intent(app, ModifyUserMessageActivity.class).putExtra("TYPE", ModifyUserMessageActivity.TYPE_MODIFY_PASSWORD);
        ModifyUserMessageActivity activity = Robolectric.buildActivity(ModifyUserMessageActivity.class, intent).setup().get();
        EditText oldPass = activity.findViewById(R.id.et_old_password);
        EditText newPass = activity.findViewById(R.id.et_new_password);
        EditText again = activity.findViewById(R.id.et_again_new_password);

        // The old password is checked first and is wrong here, even though the two new entries
        // match.
        oldPass.setText("111111");
        newPass.setText("abcdef");
        again.setText("abcdef");
        click(activity, R.id.bt_reset);
        assertTrue(dialogText().contains("旧密码有误!"));
        // With the correct old password, a repeat that differs in its last letter trips the
        // mismatch check.
        oldPass.setText("123456");
        again.setText("abcdeg");
        click(activity, R.id.bt_reset);
        assertTrue(dialogText().contains("两次密码不一致!"));

        again.setText("abcdef");
        click(activity, R.id.bt_reset);
        await(activity::isFinishing);
        // The new password is written both to the backend state field and to KEY_USER_PASSWORD.
        assertEquals("abcdef", user(PHONE).get("state").getAsString());
        assertEquals("abcdef", SharedPref.getInstance(app).getString("KEY_USER_PASSWORD", ""));
    }

    @Test
    public void accountRowsOpenTheEditScreenWithOnlyTheirOwnFields() {
        // Row positions 2 and 3 of the account list each start ModifyUserMessageActivity. Each
        // screen must show only the fields for its own row.
        ModifyMessageActivity account = open(new Intent(app, ModifyMessageActivity.class));
        ListView rows = account.findViewById(R.id.lv_list);
        rows.performItemClick(null, 2, 0);   // 修改密码
        // getNextStartedActivity removes the intent it returns, so the second click below reads
        // its own intent rather than this one.
        ModifyUserMessageActivity password = open(shadowOf(account).getNextStartedActivity());
        assertTrue(password.findViewById(R.id.et_old_password).isShown());
        assertTrue(password.findViewById(R.id.et_again_new_password).isShown());
        assertFalse(password.findViewById(R.id.et_nick_name).isShown());

        rows.performItemClick(null, 3, 0);   // 修改昵称
        ModifyUserMessageActivity name = open(shadowOf(account).getNextStartedActivity());
        assertTrue(name.findViewById(R.id.et_nick_name).isShown());
        assertFalse(name.findViewById(R.id.et_old_password).isShown());
        assertFalse(name.findViewById(R.id.et_new_password).isShown());
    }

    @Test
    public void newIconIsUploadedAndSetOnTheImAccount() throws Exception {
        login(PHONE, "123456");
        await(() -> NimServer.get().getAccount() != null);
        // A three-byte temp file is enough to drive the upload; its content is not checked.
        File icon = File.createTempFile("icon", ".jpg");
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        // Holder filled by modifyIconDone; the wait ends once the presenter reports the uploaded
        // address.
        final String[] address = {null};
        new ModifyMessagePresenter(new ModifyMessageView() {
            @Override
            public void modifyPasswordDone() {
            }

            @Override
            public void modifyNickNameDone(String newNickName) {
            }

            @Override
            public void modifyIconDone(String url) {
                address[0] = url;
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        }).uploadIcon(icon.getPath());
        await(() -> address[0] != null);
        // The reported address must be set as the IM avatar. new File(URI) also requires it to be
        // a file URI, and that file must exist.
        assertEquals(address[0], NimServer.get().user(NimServer.get().getAccount()).getAvatar());
        assertTrue(new File(new java.net.URI(address[0])).isFile());
    }

    @Test
    public void achievementWallShowsEarnedBadgesOnce() throws Exception {
        login(PHONE, "123456");
        AchievementActivity activity = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gv_data);
        // The adapter is set once the badge data has loaded, so its presence marks the load as
        // done.
        await(() -> grid.getAdapter() != null);
        // Ten badges are listed in the grid, earned or not.
        assertEquals(10, grid.getAdapter().getCount());
        // earned ones pop up one after another, lowest type first: store (1, 2), then user (6, 7)
        for (String name : new String[]{"青铜门店", "白银门店", "兢兢业业", "埋头苦干"}) {
            // Each earned badge shows its own AchievementDialog. Dismissing it and idling the
            // looper lets the next one appear.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof AchievementDialog && dialog.isShowing());
            assertTrue(dialogText().contains(name));
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Badge type 7 is stored with isShow 1 once it has been announced. The second visit below
        // relies on this.
        assertEquals(1, new RealmHelper().selectAchievementData(7).get(0).getIsShow());

        // a tapped badge tells when it was earned
        grid.performItemClick(null, 0, 0);
        assertTrue(dialogText().contains("2019年03月02日获得"));
        // Position 9 is a badge not yet earned, and its dialog says so.
        grid.performItemClick(null, 9, 9);
        assertTrue(dialogText().contains("未获得"));

        // opened again: nothing left to announce
        AchievementActivity again = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        GridView grid2 = again.findViewById(R.id.gv_data);
        await(() -> grid2.getAdapter() != null);
        // A second visit raises no AchievementDialog because every earned badge is already marked
        // as shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AchievementDialog);
    }

    @Test
    public void robotAnswersKnownQuestionsAndOffersHumanServiceOtherwise() throws Exception {
        RobotCustomerServiceActivity activity = Robolectric.buildActivity(RobotCustomerServiceActivity.class).setup().get();
        // The shared history list holds a single message before anything is typed.
        List<RobotMessageBean> messages = RobotHistoryMessage.getInstance().getMessageList();
        assertEquals(1, messages.size());

        ((EditText) activity.findViewById(R.id.et_input)).setText("如何使用电子沙漏？");
        click(activity, R.id.bt_commit);
        // Each question adds two entries, the user's message and the robot's reply, so the first
        // reply lands at index 2.
        await(() -> messages.size() == 3);
        RobotMessageBean answer = messages.get(2);
        assertTrue(answer.isRobot());
        assertTrue(answer.getContent().startsWith("按一下电子沙漏的计时键"));
        // A known answer offers the manual and video options but not human service.
        assertEquals(1, answer.getManualEnable());
        assertEquals(1, answer.getVideoEnable());
        assertEquals(0, answer.getArtificialEnable());

        ((EditText) activity.findViewById(R.id.et_input)).setText("今天天气怎么样");
        click(activity, R.id.bt_commit);
        await(() -> messages.size() == 5);
        // An unknown question reverses this: the reply offers human service instead.
        assertEquals(1, messages.get(4).getArtificialEnable());
        assertTrue(messages.get(4).getContent().startsWith("抱歉, 无法为您解答此问题"));
    }

    @Test
    public void logoutForgetsTheAccount() throws Exception {
        login(PHONE, "123456");
        await(() -> NimServer.get().getAccount() != null);
        LogoutHelper.logout(app);
        // The default x means an empty result proves the key was set to empty rather than left
        // absent.
        assertEquals("", SharedPref.getInstance(app).getString("KEY_USER_PHONE", "x"));
        assertEquals("", SharedPref.getInstance(app).getString("KEY_USER_PASSWORD", "x"));
        assertEquals("", SharedPref.getInstance(app).getString("KEY_NICK_NAME", "x"));
        // Logout also clears the IM account.
        assertEquals(null, NimServer.get().getAccount());
    }
}
