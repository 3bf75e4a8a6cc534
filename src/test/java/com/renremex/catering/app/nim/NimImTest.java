/*
 * Each test resets NimServer and logs in through NimAccount with the seeded phone. It then drives
 * the app's IM singletons (NimTeam, NimMessageProvider, the history classes and NimController's
 * providers) and checks their caches and counts against what NimServer holds. NimServer also
 * creates teams, adds members and delivers messages as the other side would. Results reach the app
 * through the main looper, so each step that waits on them is followed by idle(). After each test,
 * the controller's caches are cleared and the IM session is closed.
 */
package com.renremex.catering.app.nim;

import static com.renremex.catering.ScreenKit.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.history.CommonP2PHistoryMessage;
import com.renremex.catering.app.nim.history.TalkTeamHistoryMessage;
import com.renremex.catering.app.nim.history.WorkTeamHistoryMessage;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.callback.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app's IM classes against the in-process IM: login, teams, sending, receiving. */
@RunWith(RobolectricTestRunner.class)
public class NimImTest {

    private static final String PHONE = "13800000001";
    /**
     * IM accounts are the phone number with the app's prefix, so ME is the account that login
     * makes for PHONE.
     */
    private static final String ME = AppOptions.getNimPhonePrefix() + PHONE;
    private static final String COLLEAGUE = AppOptions.getNimPhonePrefix() + "13800000002";

    @Before
    public void login() {
        // NimServer.get() returns one server for all tests; reset drops earlier teams, messages
        // and notifications.
        NimServer.get().reset();
        NimAccount.getInstance().imLogin(App.getAppContext(), PHONE);
        // Lets the login results be handled on the main looper before the test body starts.
        idle();
    }

    @After
    public void logout() {
        // Clears the controller's caches before exit, so the next test's login starts with none.
        NimController.clear();
        NimAccount.getInstance().imExit();
    }

    @Test
    public void loginThroughNimAccountKeepsPrefixedAccount() {
        assertEquals(ME, NimController.getAccount());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        // a kick-out by another device is reported to the provider's status listener
        NimServer.get().kickOut();
        idle();
        // The kick-out flag lives in a singleton, so it is reset here for the tests that follow.
        assertTrue(NimMessageProvider.getInstance().getImKickout());
        NimMessageProvider.getInstance().setImKickout(false);
    }

    @Test
    public void createdTeamIsCachedAndListsItsMembers() {
        NimTeam.getInstance().createGroup("后厨组", "");
        idle();
        List<Team> teams = NimController.getTeamProvider().getAllCommonTeams();
        assertEquals(1, teams.size());
        String teamId = teams.get(0).getId();
        // A team created from this side is cached as joined. Its creator is ME, which is why two
        // members are expected below.
        assertTrue(NimController.getTeamProvider().isJoinTeam(teamId));

        NimServer.get().addTeamMembers(teamId, ME, Collections.singletonList(COLLEAGUE));
        // The callback runs on the main looper, so it fills this list only at the idle below.
        final List<String> accounts = new ArrayList<>();
        NimController.getTeamProvider().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean result, List<TeamMember> data, int errMsg) {
                assertTrue(result);
                for (TeamMember member : data) {
                    accounts.add(member.getAccount());
                }
            }
        });
        idle();
        assertEquals(2, accounts.size());
        assertTrue(accounts.contains(ME) && accounts.contains(COLLEAGUE));
        assertNotNull(NimController.getTeamProvider().getTeamMember(teamId, COLLEAGUE));

        // a team the user left is gone from the cache
        NimTeam.getInstance().dismissTeam(teamId);
        idle();
        // Dismissing the team removes it from the provider's cache.
        assertFalse(NimController.getTeamProvider().isJoinTeam(teamId));
    }

    /**
     * Has COLLEAGUE create a team with ME as a member, whose extension marks it as a work team of
     * store 7. After idle, the provider finds the team by that store id and does not allow
     * changing its nick.
     */
    private Team storeWorkTeam() {
        Team team = NimServer.get().createTeam(COLLEAGUE, "一号店",
                "{\"team_type\":2,\"store_id\":7,\"is_main\":true}", Collections.singletonList(ME));
        idle();
        assertEquals(team, NimController.getTeamProvider().getTeamByStoreId(7));
        assertFalse(NimController.getTeamProvider().allowModifyWorkTeamNick(team.getId()));
        return team;
    }

    @Test
    public void teamMessageSentIsStoredAndReadBackByHistory() {
        final Team team = storeWorkTeam();
        // A one-element array, because the anonymous listener can change only the contents of an
        // effectively final variable.
        final int[] updates = {0};
        WorkTeamHistoryMessage.WorkMessageControlListener listener = new WorkTeamHistoryMessage.WorkMessageControlListener() {
            @Override
            public void updateWorkMessage(boolean b) {
                updates[0]++;
            }

            @Override
            public void updateWorkMessageCount(int count) {
            }
        };
        WorkTeamHistoryMessage history = WorkTeamHistoryMessage.getInstance();
        history.setCurrentWorkTeam(team, listener);
        idle();
        NimMessageProvider.getInstance().sendWorkTeamTextMessage("{\"type\":101,\"message\":\"上菜\"}", team.getId());
        idle();

        // The sent message appears in the current work team's list with success status, and the
        // listener has been called.
        List<IMMessage> shown = history.getCurrentWorkTeamMessage();
        assertEquals(1, shown.size());
        assertEquals(MsgStatusEnum.success, shown.get(0).getStatus());
        assertTrue(updates[0] > 0);

        // opened again, the history reads it back from the store
        history.setCurrentWorkTeam(team, listener);
        idle();
        // Still one message after reopening, so opening the team again replaces the list rather
        // than appending to it.
        assertEquals(1, history.getCurrentWorkTeamMessage().size());
        assertEquals("{\"type\":101,\"message\":\"上菜\"}", history.getCurrentWorkTeamMessage().get(0).getContent());
        assertEquals(ME, history.getCurrentWorkTeamMessage().get(0).getFromAccount());

        // not a member: the send fails
        Team other = NimServer.get().createTeam(COLLEAGUE, "二号店", "", null);
        IMMessage[] failed = new IMMessage[1];
        // The failed status is caught from the server's status observers; this team has no member
        // besides its creator.
        NimServer.get().msgStatusObservers.add(m -> failed[0] = m);
        NimMessageProvider.getInstance().sendCommandTeamTextMessage("你好", other.getId());
        idle();
        assertEquals(MsgStatusEnum.fail, failed[0].getStatus());
    }

    @Test
    public void friendWithoutUserInfoIsListedAsUnknown() {
        NimServer.get().addFriends(ME, COLLEAGUE);
        idle();
        List<ContactModel> contacts = NimAccount.getInstance().getAllContacts(App.getAppContext());
        assertEquals(1, contacts.size());
        // A friend with no user info on the server is named with the app's unknown string.
        assertEquals(App.getAppContext().getString(R.string.common_unknown), contacts.get(0).getContact_name());
    }

    @Test
    public void talkTeamAskedForBeforeItsFirstLoadShowsEachMessageOnce() {
        Team team = storeWorkTeam();
        NimMessageProvider.getInstance().sendWorkTeamTextMessage("{\"type\":101,\"message\":\"上菜\"}", team.getId());
        idle();
        TalkTeamHistoryMessage history = TalkTeamHistoryMessage.getInstance();
        // Setting null first clears whatever team an earlier test left in the singleton.
        history.setCurrentTalkTeam(null);
        history.setCurrentTalkTeam(team);
        // Asked for before idle, while the first load is still pending. The returned list is the
        // one that fills, and it must hold the one message once.
        List<IMMessage> shown = history.getCurrentTalkTeamMessage(b -> { });
        idle();
        assertEquals(1, shown.size());
    }

    @Test
    public void switchingBeforeTheHistoryLoadsKeepsConversationsApart() {
        Team team = storeWorkTeam();
        Team other = NimServer.get().createTeam(COLLEAGUE, "二号店",
                "{\"team_type\":2,\"store_id\":8}", Collections.singletonList(ME));
        NimMessageProvider.getInstance().sendWorkTeamTextMessage("{\"type\":101,\"message\":\"上菜\"}", team.getId());
        NimMessageProvider.getInstance().sendP2PTextMessage("{\"message\":\"在吗\"}", COLLEAGUE);
        idle();

        TalkTeamHistoryMessage talk = TalkTeamHistoryMessage.getInstance();
        // Each history is switched twice before idle, so the loads for the first target finish
        // while the second target is current. The second targets, store 8's team and an account
        // with no messages, hold nothing, so any message found here came from the earlier target.
        talk.setCurrentTalkTeam(null);
        talk.setCurrentTalkTeam(team);
        talk.setCurrentTalkTeam(other);
        WorkTeamHistoryMessage.WorkMessageControlListener work = new WorkTeamHistoryMessage.WorkMessageControlListener() {
            @Override
            public void updateWorkMessage(boolean b) {
            }

            @Override
            public void updateWorkMessageCount(int count) {
            }
        };
        WorkTeamHistoryMessage.getInstance().setCurrentWorkTeam(team, work);
        WorkTeamHistoryMessage.getInstance().setCurrentWorkTeam(other, work);
        CommonP2PHistoryMessage.CommonP2PHistoryMessageControlListener p2p = new CommonP2PHistoryMessage.CommonP2PHistoryMessageControlListener() {
            @Override
            public void updateMessage(boolean isNewMessage) {
            }

            @Override
            public void updateMessageCount(int count) {
            }
        };
        CommonP2PHistoryMessage.getInstance().setCurrentCustomerService(COLLEAGUE, p2p);
        CommonP2PHistoryMessage.getInstance().setCurrentCustomerService(AppOptions.getNimPhonePrefix() + "13800000003", p2p);
        idle();

        assertEquals(0, talk.getCurrentTalkTeamMessage(b -> { }).size());
        assertEquals(0, WorkTeamHistoryMessage.getInstance().getCurrentWorkTeamMessage().size());
        assertEquals(0, CommonP2PHistoryMessage.getInstance().getCurrentHistoryMessage().size());
    }

    @Test
    public void incomingMessagesReachTheObserversAndCounts() {
        Team team = storeWorkTeam();
        // NimServer delivers one team message and one P2P message as if COLLEAGUE had sent them.
        NimServer.get().receiveTextMessage(COLLEAGUE, SessionTypeEnum.Team, team.getId(), "{\"type\":101,\"message\":\"收到\"}");
        NimServer.get().receiveTextMessage(COLLEAGUE, SessionTypeEnum.P2P, COLLEAGUE, "{\"message\":\"在吗\"}");
        idle();
        assertEquals(1, NimController.getRecentContactProvider().getWorkRecentContactUnreadCount());
        assertEquals(1, NimController.getRecentContactProvider().getP2PContactUnreadCountByContact(COLLEAGUE));
        // The customer-service unread count is kept apart and stays at 0 for these two messages.
        assertEquals(0, NimController.getRecentContactProvider().getCustomerServiceContactUnreadCount());

        // Unread is cleared per team for the work team, but all at once for P2P.
        NimController.getRecentContactProvider().clearWorkTeamUnreadCount(team.getId());
        NimController.getRecentContactProvider().clearAllP2PContactUnreadCount();
        idle();
        assertEquals(0, NimController.getRecentContactProvider().getWorkRecentContactUnreadCount());
        assertEquals(0, NimController.getRecentContactProvider().getP2PContactUnreadCount());

        // a message to a team the user is not in does not arrive
        Team other = NimServer.get().createTeam(COLLEAGUE, "二号店", "{\"team_type\":2}", null);
        NimServer.get().receiveTextMessage(COLLEAGUE, SessionTypeEnum.Team, other.getId(), "x");
        idle();
        assertEquals(0, NimController.getRecentContactProvider().getWorkRecentContactUnreadCount());
    }

    @Test
    public void notificationsGoToTheStationAccount() {
        // A station account is the station prefix plus an id, here 12.
        String station = AppOptions.getNimStationPrefix() + "12";
        NimMessageProvider.getInstance().sendP2PNotification(station, "{\"type\":5}", true);
        // No idle is needed: the notification is in sentNotifications as soon as the send returns.
        CustomNotification sent = NimServer.get().sentNotifications.get(0);
        assertEquals(station, sent.getSessionId());
        assertEquals(ME, sent.getFromAccount());
        assertEquals(AccountType.TYPE_STATION, AccountType.getType(station));

        // logged out: nothing is sent
        NimAccount.getInstance().imExit();
        // After imExit, the same send adds nothing, so the list still holds one notification and
        // the server has no account.
        NimMessageProvider.getInstance().sendP2PNotification(station, "{\"type\":5}", true);
        assertEquals(1, NimServer.get().sentNotifications.size());
        assertNull(NimServer.get().getAccount());
    }
}
