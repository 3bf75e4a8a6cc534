// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The state of the in-process IM (what the IM cloud and the SDK's local database keep): accounts
 * and their tokens, user infos, friends, teams and members, messages, recent sessions, system
 * messages; and the observers registered through the *ServiceObserve services.
 * <p>
 * For runs and tests it also plays the other accounts: {@link #receiveMessage},
 * {@link #receiveTextMessage} and {@link #receiveCustomNotification} deliver a message or a custom
 * notification from another account (a station, a colleague, the cloud's push) to the same
 * observers the SDK calls; {@link #createTeam} makes a team that another account owns.
 */
public class NimServer {
    private static final NimServer INSTANCE = new NimServer();

    public static NimServer get() {
        return INSTANCE;
    }

    private Context context;
    private File filesDir;
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;

    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final Map<String, NimUserInfo> users = new LinkedHashMap<>();
    /** Friends per owner account. */
    public final Map<String, Map<String, Friend>> friends = new LinkedHashMap<>();
    public final Map<String, Team> teams = new LinkedHashMap<>();
    /** Members per team id, in joining order. */
    public final Map<String, Map<String, TeamMember>> members = new LinkedHashMap<>();
    /** Each account's messages (sent and received), in the order they were sent or received. */
    public final Map<String, List<IMMessage>> messages = new LinkedHashMap<>();
    /** Recent sessions, keyed by owner account, session type and session id. */
    public final Map<String, RecentContact> recents = new LinkedHashMap<>();
    /** The session the user has open (its messages are not counted unread), or null. */
    public String chattingAccount;
    public SessionTypeEnum chattingType;
    /** Custom notifications the logged-in account sent (to stations, colleagues, teams). */
    public final List<CustomNotification> sentNotifications = new CopyOnWriteArrayList<>();
    public final List<SystemMessage> systemMessages = new CopyOnWriteArrayList<>();
    private long nextTeamId = 10000;
    private long nextSystemMessageId = 1;

    // observers
    public final List<Observer<StatusCode>> onlineStatusObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<IMMessage>>> receiveMessageObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<IMMessage>> revokeObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<CustomNotification>> customNotificationObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<RecentContact>>> recentContactObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<Team>>> teamUpdateObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<Team>> teamRemoveObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<com.netease.nimlib.sdk.friend.model.FriendChangedNotify>> friendObservers =
            new CopyOnWriteArrayList<>();

    public synchronized void init(Context context) {
        this.context = context;
        this.filesDir = new File(context.getFilesDir(), "nim");
        filesDir.mkdirs();
    }

    /** Where uploaded files and downloaded attachments are kept. */
    public synchronized File getFilesDir() {
        if (filesDir == null) {
            filesDir = new File(System.getProperty("java.io.tmpdir"), "nim-" + System.nanoTime());
            filesDir.mkdirs();
        }
        return filesDir;
    }

    /** Forgets everything (accounts, teams, messages, observers stay registered). */
    public synchronized void reset() {
        status = StatusCode.UNLOGIN;
        account = null;
        tokens.clear();
        users.clear();
        friends.clear();
        teams.clear();
        members.clear();
        messages.clear();
        recents.clear();
        systemMessages.clear();
        sentNotifications.clear();
        chattingAccount = null;
        chattingType = null;
    }

    public StatusCode getStatus() {
        return status;
    }

    /** The logged-in account, or null. */
    public String getAccount() {
        return account;
    }

    public void setStatus(StatusCode status) {
        this.status = status;
        if (status != StatusCode.LOGINED && status != StatusCode.SYNCING) {
            if (status != StatusCode.NET_BROKEN && status != StatusCode.CONNECTING) {
                account = null;
            }
        }
        notifyAll(onlineStatusObservers, status);
    }

    public void loggedIn(String account) {
        this.account = account;
        setStatus(StatusCode.LOGINED);
    }

    /** Another device logs in with the same account: this client is kicked out. */
    public void kickOut() {
        setStatus(StatusCode.KICKOUT);
    }

    public synchronized NimUserInfo user(String account) {
        NimUserInfo u = users.get(account);
        if (u == null) {
            u = new NimUserInfo(account);
            users.put(account, u);
        }
        return u;
    }

    /** Registers an account (as the app's backend does when it opens an IM account). */
    public synchronized void addAccount(String account, String token, String name) {
        tokens.put(account, token);
        user(account).setName(name);
    }

    public synchronized Map<String, Friend> friendsOf(String owner) {
        Map<String, Friend> m = friends.get(owner);
        if (m == null) {
            m = new LinkedHashMap<>();
            friends.put(owner, m);
        }
        return m;
    }

    /** Makes two accounts friends of each other. */
    public void addFriends(String a, String b) {
        Friend fb = new Friend(b);
        Friend fa = new Friend(a);
        synchronized (this) {
            friendsOf(a).put(b, fb);
            friendsOf(b).put(a, fa);
        }
        if (a.equals(account)) {
            notifyAll(friendObservers, new com.netease.nimlib.sdk.friend.model.FriendChangedNotify(
                    java.util.Collections.singletonList(fb), new ArrayList<String>()));
        } else if (b.equals(account)) {
            notifyAll(friendObservers, new com.netease.nimlib.sdk.friend.model.FriendChangedNotify(
                    java.util.Collections.singletonList(fa), new ArrayList<String>()));
        }
    }

    /** Creates a team owned by creator with these members (creator included) and tells observers. */
    public Team createTeam(String creator, String name, String extServer, List<String> accounts) {
        Team team;
        synchronized (this) {
            team = new Team();
            team.setId(String.valueOf(nextTeamId++));
            team.setName(name);
            team.setCreator(creator);
            team.setCreateTime(System.currentTimeMillis());
            team.setExtServer(extServer == null ? "" : extServer);
            teams.put(team.getId(), team);
            Map<String, TeamMember> m = new LinkedHashMap<>();
            members.put(team.getId(), m);
            m.put(creator, new TeamMember(team.getId(), creator, System.currentTimeMillis()));
            if (accounts != null) {
                for (String a : accounts) {
                    if (!m.containsKey(a)) {
                        m.put(a, new TeamMember(team.getId(), a, System.currentTimeMillis()));
                    }
                }
            }
            refreshTeam(team);
        }
        teamsChanged(team);
        return team;
    }

    /** Adds members to a team (as an owner's invitation does) and tells the members. */
    public void addTeamMembers(String teamId, String operator, List<String> accounts) {
        Team team;
        ArrayList<String> added = new ArrayList<>();
        synchronized (this) {
            team = teams.get(teamId);
            Map<String, TeamMember> m = members.get(teamId);
            if (team == null || m == null) {
                return;
            }
            for (String a : accounts) {
                if (!m.containsKey(a)) {
                    m.put(a, new TeamMember(teamId, a, System.currentTimeMillis()));
                    added.add(a);
                }
            }
        }
        if (!added.isEmpty()) {
            teamsChanged(team);
            teamEvent(teamId, operator, new MemberChangeAttachment(NotificationType.InviteMember, added));
        }
    }

    /** Removes members from a team (kicked, or left when the operator is the one leaving). */
    public void removeTeamMembers(String teamId, String operator, List<String> accounts) {
        Team team;
        ArrayList<String> removed = new ArrayList<>();
        boolean meRemoved;
        synchronized (this) {
            team = teams.get(teamId);
            Map<String, TeamMember> m = members.get(teamId);
            if (team == null || m == null) {
                return;
            }
            for (String a : accounts) {
                TeamMember tm = m.remove(a);
                if (tm != null) {
                    tm.setInTeam(false);
                    removed.add(a);
                }
            }
            meRemoved = account != null && removed.contains(account);
        }
        if (removed.isEmpty()) {
            return;
        }
        boolean left = removed.size() == 1 && removed.get(0).equals(operator);
        teamEvent(teamId, operator, new MemberChangeAttachment(left ? NotificationType.LeaveTeam
                : NotificationType.KickMember, removed));
        refreshTeam(team);
        if (meRemoved) {
            notifyAll(teamRemoveObservers, team);
        } else {
            teamsChanged(team);
        }
    }

    /** Dismisses a team: its members are told and it is gone. */
    public void dismissTeam(String teamId, String operator) {
        Team team;
        synchronized (this) {
            team = teams.get(teamId);
            if (team == null) {
                return;
            }
        }
        teamEvent(teamId, operator, new NotificationAttachment(NotificationType.DismissTeam));
        synchronized (this) {
            teams.remove(teamId);
            members.remove(teamId);
        }
        team.setMyTeam(false);
        notifyAll(teamRemoveObservers, team);
    }

    /** A team event as a notification message in the team's session (as the IM cloud sends it). */
    public void teamEvent(String teamId, String operator, NotificationAttachment attachment) {
        IMMessage m = new IMMessage(teamId, SessionTypeEnum.Team, MsgTypeEnum.notification);
        m.setFromAccount(operator);
        m.setAttachment(attachment);
        m.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        m.setConfig(config);
        if (operator != null && operator.equals(account)) {
            if (concernsMe(m)) {
                storeSent(m);
                m.setDirect(MsgDirectionEnum.In);
                List<IMMessage> list = new ArrayList<>();
                list.add(m);
                notifyAll(receiveMessageObservers, list);
            }
        } else {
            receiveMessage(m);
        }
    }

    /** Updates the member count and whether the logged-in account is in the team. */
    public synchronized void refreshTeam(Team team) {
        Map<String, TeamMember> m = members.get(team.getId());
        team.setMemberCount(m == null ? 0 : m.size());
        team.setMyTeam(m != null && account != null && m.containsKey(account));
    }

    public void teamsChanged(Team team) {
        refreshTeam(team);
        List<Team> list = new ArrayList<>();
        list.add(team);
        notifyAll(teamUpdateObservers, list);
    }

    public synchronized List<TeamMember> teamMembers(String teamId) {
        Map<String, TeamMember> m = members.get(teamId);
        return m == null ? null : new ArrayList<>(m.values());
    }

    /** Whether the logged-in account would see this message (it is a party of the session). */
    private boolean concernsMe(IMMessage m) {
        if (account == null) {
            return false;
        }
        if (m.getSessionType() == SessionTypeEnum.Team) {
            Map<String, TeamMember> mm = members.get(m.getSessionId());
            return mm != null && mm.containsKey(account);
        }
        return true;
    }

    /** The logged-in account's messages (empty when nobody is logged in). */
    public synchronized List<IMMessage> messagesOf(String owner) {
        if (owner == null) {
            return new ArrayList<>();
        }
        List<IMMessage> list = messages.get(owner);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            messages.put(owner, list);
        }
        return list;
    }

    /**
     * Keeps a message sent by the logged-in account; once sent, each other party (the P2P peer,
     * the team's other members) keeps its own received copy, as the IM cloud delivers it.
     */
    public void storeSent(IMMessage m) {
        m.setDirect(MsgDirectionEnum.Out);
        messagesOf(account).add(m);
        updateRecent(m, false);
        if (m.getStatus() != MsgStatusEnum.success) {
            return;
        }
        if (m.getSessionType() == SessionTypeEnum.Team) {
            List<TeamMember> team = teamMembers(m.getSessionId());
            for (TeamMember member : team == null ? new ArrayList<TeamMember>() : team) {
                if (!member.getAccount().equals(account)) {
                    messagesOf(member.getAccount()).add(receivedCopy(m, m.getSessionId()));
                }
            }
        } else if (m.getSessionType() == SessionTypeEnum.P2P) {
            messagesOf(m.getSessionId()).add(receivedCopy(m, account));
        }
    }

    /** The recipient's copy of a sent message: same uuid, content and time, in its own session. */
    private static IMMessage receivedCopy(IMMessage m, String sessionId) {
        IMMessage copy = new IMMessage(sessionId, m.getSessionType(), m.getMsgType());
        try {
            for (java.lang.reflect.Field f : IMMessage.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getName().equals("sessionId")) {
                    f.setAccessible(true);
                    f.set(copy, f.get(m));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        copy.setLocalExtension(null);
        copy.setDirect(MsgDirectionEnum.In);
        copy.setStatus(MsgStatusEnum.unread);
        return copy;
    }

    /**
     * Delivers a message from another account to the logged-in one. For P2P, pass the sender as
     * session id; for a team, the team id. The message is stored (unread), the recent session
     * counts it, and the receive observers are called.
     */
    public void receiveMessage(IMMessage m) {
        m.setDirect(MsgDirectionEnum.In);
        if (m.getStatus() == MsgStatusEnum.sending) {
            m.setStatus(MsgStatusEnum.unread);
        }
        if (!concernsMe(m)) {
            return;
        }
        messagesOf(account).add(m);
        boolean chatting = m.getSessionId().equals(chattingAccount) && m.getSessionType() == chattingType;
        boolean count = (m.getConfig() == null || m.getConfig().enableUnreadCount) && !chatting;
        updateRecent(m, count);
        List<IMMessage> list = new ArrayList<>();
        list.add(m);
        notifyAll(receiveMessageObservers, list);
    }

    /** A text message from another account: P2P (session id = from) or to a team. */
    public IMMessage receiveTextMessage(String from, SessionTypeEnum type, String sessionId, String text) {
        IMMessage m = new IMMessage(type == SessionTypeEnum.P2P ? from : sessionId, type, MsgTypeEnum.text);
        m.setFromAccount(from);
        m.setFromNick(user(from).getName());
        m.setContent(text);
        receiveMessage(m);
        return m;
    }

    /**
     * A custom notification from another account: P2P to the logged-in account (its session id, as
     * a sent notification holds its addressee and deliverNotification checks it) or to a team of which
     * the logged-in account is a member. Handed to the custom-notification observers.
     */
    public CustomNotification receiveCustomNotification(String from, SessionTypeEnum type, String sessionId,
                                                        String content) {
        CustomNotification n = new CustomNotification();
        n.setFromAccount(from);
        n.setSessionType(type);
        n.setSessionId(type == SessionTypeEnum.P2P ? account : sessionId);
        n.setContent(content);
        n.setTime(System.currentTimeMillis());
        deliverNotification(n);
        return n;
    }

    public void deliverNotification(CustomNotification n) {
        if (account == null) {
            return;
        }
        if (n.getSessionType() == SessionTypeEnum.Team) {
            Map<String, TeamMember> mm = members.get(n.getSessionId());
            if (mm == null || !mm.containsKey(account) || account.equals(n.getFromAccount())) {
                return;
            }
        } else if (!account.equals(n.getSessionId()) && !account.equals(n.getFromAccount())) {
            return;
        }
        notifyAll(customNotificationObservers, n);
    }

    /** A system message (friend request, team application) to the logged-in account. */
    public SystemMessage receiveSystemMessage(SystemMessageType type, String from, String targetId, String content) {
        SystemMessage s = new SystemMessage(nextSystemMessageId++, type, from, targetId, content,
                System.currentTimeMillis());
        systemMessages.add(0, s);
        return s;
    }

    private void updateRecent(IMMessage m, boolean countUnread) {
        RecentContact r;
        synchronized (this) {
            String key = account + "/" + m.getSessionType() + "/" + m.getSessionId();
            r = recents.get(key);
            if (r == null) {
                r = new RecentContact(m.getSessionId(), m.getSessionType());
                recents.put(key, r);
            }
            r.update(m);
            if (countUnread) {
                r.setUnreadCount(r.getUnreadCount() + 1);
            }
        }
        List<RecentContact> list = new ArrayList<>();
        list.add(r);
        notifyAll(recentContactObservers, list);
    }

    /** The logged-in account's recent sessions, newest first. */
    public synchronized List<RecentContact> recentsOfMe() {
        List<RecentContact> list = new ArrayList<>();
        for (Map.Entry<String, RecentContact> e : recents.entrySet()) {
            if (e.getKey().startsWith(account + "/")) {
                list.add(e.getValue());
            }
        }
        list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public synchronized void removeRecent(RecentContact r) {
        recents.values().remove(r);
    }

    public synchronized RecentContact recent(String sessionId, SessionTypeEnum type) {
        return recents.get(account + "/" + type + "/" + sessionId);
    }

    public void recentChanged(RecentContact r) {
        List<RecentContact> list = new ArrayList<>();
        list.add(r);
        notifyAll(recentContactObservers, list);
    }

    public static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /**
     * Hands the event to the observers later on the main thread, as the SDK does: those
     * registered now and still registered then.
     */
    public static <T> void notifyAll(final List<Observer<T>> list, final T event) {
        final List<Observer<T>> observers = new ArrayList<>(list);
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> o : observers) {
                    if (list.contains(o)) {
                        o.onEvent(event);
                    }
                }
            }
        });
    }

    /** Runs the SDK's callbacks and notifications later on the main looper (at once where there is none). */
    static void onMainThread(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
