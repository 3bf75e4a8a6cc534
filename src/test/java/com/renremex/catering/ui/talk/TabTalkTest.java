/*
 * Drives the talk tab under Robolectric against the in-process NimServer, which is reset, given
 * accounts and logged into before every case. Most cases build a team, host TabTalkFragment in a
 * bare FragmentActivity through hostTab until that team's name shows, and then act with ScreenKit
 * taps or the synthetic touches of touch, which idles the main looper afterwards so posted work
 * runs. Results are read back from the intents the host starts, and from the messages NimServer
 * holds for ME, through sentTo and voicesTo. One case instead logs in through LoginActivity with
 * BackendStandIn running and steps the app clock with started until MainActivity and then the
 * tables screen open. NimMessageProvider's play flag is a singleton that outlives each case, so
 * the mic cases set or check it themselves.
 */
package com.renremex.catering.ui.talk;

import static com.renremex.catering.ScreenKit.await;
import static com.renremex.catering.ScreenKit.awaitAnswers;
import static com.renremex.catering.ScreenKit.tap;
import static com.renremex.catering.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.backend.BackendStandIn;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshListView;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.talk.activity.NimCommonChatActivity;
import com.renremex.catering.ui.talk.activity.TalkTableDataActivity;
import com.renremex.catering.ui.user.activity.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The talk tab with the IM stand-in, in the main screen after login and in a plain host:
 * the user's team becomes the active one, and its history screen sends to that team.
 */
@RunWith(RobolectricTestRunner.class)
public class TabTalkTest {

    private static final String PHONE = "13800000001";
    /**
     * The IM account name is the login phone behind AppOptions' prefix; it is the member the cases
     * add to teams and the sender whose messages sentTo and voicesTo scan.
     */
    private static final String ME = AppOptions.getNimPhonePrefix() + PHONE;
    private static final String COLLEAGUE = AppOptions.getNimPhonePrefix() + "13800000002";
    /**
     * Owner of the store team in the main-screen case; it is registered in setup so that team can
     * be created.
     */
    private static final String STORE_ACCOUNT = "biz1001";

    @Before
    public void login() {
        // Reset first so teams, messages and notifications from an earlier case are gone before
        // the accounts are added again.
        NimServer.get().reset();
        NimServer.get().addAccount(COLLEAGUE, "t", "李服务员");
        NimServer.get().addAccount(STORE_ACCOUNT, "t", "示范餐厅");
        NimAccount.getInstance().imLogin(App.getAppContext(), PHONE);
        // Runs the callbacks the IM login posted to the main looper, so every case starts already
        // logged in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void logout() {
        // The controller is cleared before the IM session is exited, mirroring the login order in
        // reverse.
        NimController.clear();
        NimAccount.getInstance().imExit();
    }

    @Test
    public void activeTeamIsShownAndItsChatSendsToIt() throws Exception {
        // Only this case gives ME a display name; the other cases leave it unregistered.
        NimServer.get().addAccount(ME, "t", "王店长");
        // The empty third argument carries no store data, unlike the JSON the main-screen case
        // passes; the owner is COLLEAGUE and ME is the only other member.
        Team team = NimServer.get().createTeam(COLLEAGUE, "前厅组", "", Collections.singletonList(ME));
        // Returning at all proves the new team became the tab's active team, because hostTab waits
        // for its name.
        FragmentActivity host = hostTab("前厅组");

        tap(host.findViewById(R.id.tv_message_history));
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call would
        // return the next one rather than this.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(NimCommonChatActivity.class.getName(), open.getComponent().getClassName());
        // The team travels as a serialized extra under the key TEAM, so only the id is compared,
        // not object identity.
        assertEquals(team.getId(), ((Team) open.getSerializableExtra("TEAM")).getId());

        // Building the chat from the captured intent hands it the same TEAM extra the tab put in.
        NimCommonChatActivity chat = Robolectric.buildActivity(NimCommonChatActivity.class, open).setup().get();
        assertEquals("前厅组", ((TextView) chat.findViewById(R.id.tv_common_top_title)).getText().toString());
        // an empty box sends nothing
        tap(chat.findViewById(R.id.bt_send));
        // Checked at once without waiting, since a send that was refused has nothing pending to
        // await.
        assertEquals(0, sentTo(team.getId()));
        ((EditText) chat.findViewById(R.id.et_input_text)).setText("三号桌加水");
        tap(chat.findViewById(R.id.bt_send));
        // Sending completes asynchronously, hence the await; sentTo counts only messages
        // containing the typed text, so exactly one proves no duplicate send.
        await(() -> sentTo(team.getId()) == 1);
        // The input box is cleared after a successful send.
        assertTrue(texts(chat.findViewById(R.id.et_input_text)).trim().isEmpty());
    }

    @Test
    public void aMemberWhoseInfoIsNotCachedIsShownByAccount() throws Exception {
        // The newcomer is never registered with addAccount, so NimServer has no display name for
        // it and the tab can only show the raw account.
        String newcomer = AppOptions.getNimPhonePrefix() + "13800000003";
        NimServer.get().createTeam(COLLEAGUE, "前厅组", "", Arrays.asList(ME, newcomer));
        FragmentActivity host = hostTab("前厅组");
        ViewPager members = host.findViewById(R.id.vp_members);
        TextView name = host.findViewById(R.id.tv_name);
        // The team holds the owner, ME and the newcomer; the pager is stepped through indexes 0, 1
        // and 2, idling after each change so the name view is updated before the final read.
        for (int page = 0; page < 3; page++) {
            members.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(newcomer, name.getText().toString());
    }

    @Test
    public void theMemberPanelShowsAMemberWhoseInfoIsNotCachedByAccount() throws Exception {
        String newcomer = AppOptions.getNimPhonePrefix() + "13800000003";
        NimServer.get().createTeam(COLLEAGUE, "前厅组", "", Arrays.asList(ME, newcomer));
        FragmentActivity host = hostTab("前厅组");
        // Opening the member panel must also fall back to the raw account for the unregistered
        // newcomer.
        tap(host.findViewById(R.id.imv_member_info));
        await(() -> texts(host.findViewById(R.id.gv_member)).contains(newcomer));
    }

    @Test
    public void mainScreenAfterLoginShowsTheStoreTeamAndOpensItsTables() throws Exception {
        // The backend is started outside the try so the finally block always stops it, even when
        // an assertion fails mid-case.
        BackendStandIn.start();
        ActivityController<MainActivity> main = null;
        try {
            // Clearing preferences removes any KEY_ACTIVE_TEAM_ID left by another case, so the
            // later assertion shows the login chose this team.
            SharedPref.getInstance(App.getAppContext()).clear();
            // Granting these permissions in advance makes the app's permission checks pass under
            // Robolectric without any prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                    "android.permission.CAMERA", "android.permission.CALL_PHONE");
            // The team's extra JSON names store 1001; the tables intent later must carry that same
            // STORE_ID, which ties it to this text.
            Team team = NimServer.get().createTeam(STORE_ACCOUNT, "示范餐厅对讲",
                    "{\"team_type\":0,\"store_id\":1001}", Collections.singletonList(ME));
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.login_edittext_username)).setText(PHONE);
            ((EditText) login.findViewById(R.id.login_edittext_password)).setText("123456");
            // After the tap the app starts MainActivity by itself; started() steps the clock until
            // that intent appears and the screen is built from it.
            tap(login.findViewById(R.id.login_button_login));
            main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
            MainActivity screen = main.get();
            await(() -> "示范餐厅对讲".equals(texts(screen.findViewById(R.id.tv_team_name)).trim()));
            // The active team id is persisted under KEY_ACTIVE_TEAM_ID once the team name shows.
            assertEquals(team.getId(), SharedPref.getInstance(App.getAppContext()).getString("KEY_ACTIVE_TEAM_ID", ""));

            tap(screen.findViewById(R.id.tv_work_site));
            // Both extras must come from the active team: 1001 from its JSON and the id NimServer
            // assigned.
            Intent tables = started(TalkTableDataActivity.class);
            assertEquals(1001, tables.getIntExtra("STORE_ID", 0));
            assertEquals(team.getId(), tables.getStringExtra("TEAM_ID"));
        } finally {
            if (main != null) {
                // The controller is torn down through pause, stop and destroy only when
                // MainActivity was built before a failure.
                main.pause().stop().destroy();
            }
            BackendStandIn.stop();
        }
    }

    @Test
    public void holdingTheMicSendsVoiceToTheTeamUnlessSlidUpOrBusy() throws Exception {
        Team team = NimServer.get().createTeam(COLLEAGUE, "前厅组", "", Collections.singletonList(ME));
        FragmentActivity host = hostTab("前厅组");
        // the recorder shadow writes no sound; the player reads any recording as 2.5 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        View mic = host.findViewById(R.id.imv_mic);

        // A press at y 0 opens the recording dialog and marks the shared play flag as held while
        // recording.
        touch(mic, MotionEvent.ACTION_DOWN, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(NimMessageProvider.getInstance().getPlayStatus());
        touch(mic, MotionEvent.ACTION_UP, 0);
        await(() -> voicesTo(team.getId()).size() == 1);
        // The attachment duration is the 2500 ms the media provider reports, proving the length is
        // read back from the recorded file.
        assertEquals(2500, ((AudioAttachment) voicesTo(team.getId()).get(0).getAttachment()).getDuration());
        // Releasing the mic gives the play flag back.
        assertFalse(NimMessageProvider.getInstance().getPlayStatus());

        // slid more than 200 px up before letting go: dropped
        touch(mic, MotionEvent.ACTION_DOWN, 0);
        // At y -250 the finger is 250 px above the press point, past the 200 px limit.
        touch(mic, MotionEvent.ACTION_MOVE, -250);
        touch(mic, MotionEvent.ACTION_UP, -250);
        // while a message plays the mic is refused
        NimMessageProvider.getInstance().setPlayStatus(true);
        // The press is made with the flag held, so the dialog tells the user a message is being
        // played instead of recording.
        touch(mic, MotionEvent.ACTION_DOWN, 0);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在收听"));
        touch(mic, MotionEvent.ACTION_UP, 0);
        // Still one voice message: neither the slid-away gesture nor the refused press added one.
        assertEquals(1, voicesTo(team.getId()).size());
    }

    @Test
    public void aMicGestureCancelledBySystemClosesTheRecording() throws Exception {
        NimServer.get().createTeam(COLLEAGUE, "前厅组", "", Collections.singletonList(ME));
        View mic = hostTab("前厅组").findViewById(R.id.imv_mic);
        // nothing plays (an earlier case may leave the shared flag held)
        NimMessageProvider.getInstance().setPlayStatus(false);
        touch(mic, MotionEvent.ACTION_DOWN, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // ACTION_CANCEL is what the system sends when it takes a gesture away; the dialog must
        // close just as it would on release.
        touch(mic, MotionEvent.ACTION_CANCEL, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chatShowsAColleaguesMessageAndSendsHeldVoice() throws Exception {
        Team team = NimServer.get().createTeam(COLLEAGUE, "前厅组", "", Collections.singletonList(ME));
        FragmentActivity host = hostTab("前厅组");
        tap(host.findViewById(R.id.tv_message_history));
        NimCommonChatActivity chat = Robolectric.buildActivity(NimCommonChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The text body is JSON with type 0; the list row is expected to show only its message
        // field.
        NimServer.get().receiveTextMessage(COLLEAGUE, SessionTypeEnum.Team, team.getId(),
                "{\"type\":0,\"message\":\"五号桌要两个打包盒\"}");
        ListView history = ((PullToRefreshListView) chat.findViewById(R.id.lv_history_message)).getRefreshableView();
        // Count 1 and the row text are checked together so a late refresh cannot pass on a stale
        // row.
        await(() -> history.getAdapter().getCount() == 1
                && texts(history.getAdapter().getView(0, null, history)).contains("五号桌要两个打包盒"));

        // A different 1200 ms length keeps this recording apart from the one in the mic case.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
        // The input-way button switches from the text box to the hold-to-talk view, which must
        // then be visible.
        tap(chat.findViewById(R.id.imv_input_way));
        View voice = chat.findViewById(R.id.tv_input_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        touch(voice, MotionEvent.ACTION_DOWN, 0);
        touch(voice, MotionEvent.ACTION_UP, 0);
        await(() -> voicesTo(team.getId()).size() == 1);
    }

    /** The talk tab in a plain activity (as MainActivity holds it), once it shows the named team. */
    private static FragmentActivity hostTab(String teamName) throws InterruptedException {
        // A bare activity is built first and then given a frame with a fixed id, so the fragment
        // has a container as it would inside MainActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(android.R.id.custom);
        host.setContentView(frame);
        // commitNow attaches the fragment and creates its views synchronously, so findViewById
        // below finds the name view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new TabTalkFragment()).commitNow();
        TextView name = host.findViewById(R.id.tv_team_name);
        await(() -> teamName.equals(name.getText().toString()));
        return host;
    }

    /** Runs the app's clock until it starts a screen of this class (at most 10 s of app time). */
    private static Intent started(Class<?> screen) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit; each round first lets pending backend answers
        // arrive, then advances the main looper.
        for (int i = 0; i < 200; i++) {
            awaitAnswers();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Asking the application takes the next started intent off its queue, so intents for
            // other screens are consumed and skipped.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /**
     * The event is made at x 10 with y relative to the view, with down and event times 0; it is
     * recycled after dispatch and the looper idled so the handlers' posted work runs.
     */
    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects ME's audio messages in this team's session, in the order NimServer returns them.
     */
    private static List<IMMessage> voicesTo(String teamId) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : NimServer.get().messagesOf(ME)) {
            if (teamId.equals(m.getSessionId()) && m.getMsgType() == MsgTypeEnum.audio) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Counts ME's messages in this team's session whose content holds the text the first case
     * types; messages without content are skipped.
     */
    private static int sentTo(String teamId) {
        int count = 0;
        for (IMMessage m : NimServer.get().messagesOf(ME)) {
            if (teamId.equals(m.getSessionId()) && m.getContent() != null && m.getContent().contains("三号桌加水")) {
                count++;
            }
        }
        return count;
    }
}
