/*
 * Holds the account's teams by id and, for each team, the members fetched so far, keyed by
 * account. fetchTeam() (also reached through buildCache) replaces the team list asynchronously.
 * Member maps are filled only by fetchTeamMemberList and patched by fetchTeamMember. The team
 * observers keep the teams current and drop a changed team's member map so the next fetch reloads
 * it. Queries on kind, store or main work team parse the server extension JSON on every call, and
 * every map access holds the instance lock.
 */
package com.renremex.catering.app.nim.cache;

import com.renremex.catering.common.callback.SimpleCallback;
import com.renremex.catering.common.constant.ItkTeamTypeEnum;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in account's teams and the members fetched so far, kept current by the team
 * observers.
 * <p>
 * A team's kind comes from its server extension JSON: "team_type" (ItkTeamTypeEnum: 0 common,
 * 1 station, 2 work; missing means common), "store_id" (the store it belongs to) and "is_main"
 * (true for the work team the cloud opened for the store, whose name and membership staff may not
 * change).
 */
public class TeamDataCache {

    private static volatile TeamDataCache instance;

    /**
     * Team id to Team, in insertion order.
     */
    private final Map<String, Team> teams = new LinkedHashMap<>();
    /**
     * Team id to a map of account to member. A team with no entry here has not been fetched, and
     * getTeamMemberList reports that as null rather than an empty list.
     */
    private final Map<String, Map<String, TeamMember>> members = new LinkedHashMap<>();

    public static TeamDataCache getInstance() {
        if (instance == null) {
            synchronized (TeamDataCache.class) {
                if (instance == null) {
                    instance = new TeamDataCache();
                }
            }
        }
        return instance;
    }

    public void buildCache() {
        fetchTeam();
    }

    /** Reloads the team list from the IM. */
    public void fetchTeam() {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> list) {
                synchronized (TeamDataCache.this) {
                    // The team list is replaced only on success, and member maps are not touched
                    // here.
                    teams.clear();
                    for (Team team : list) {
                        teams.put(team.getId(), team);
                    }
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    public synchronized void clear() {
        teams.clear();
        members.clear();
    }

    public synchronized void removeTeam(String teamId) {
        teams.remove(teamId);
        members.remove(teamId);
    }

    private synchronized void addOrUpdateTeam(Team team) {
        // Only teams the account belongs to are kept. A team it is no longer in is removed along
        // with its members, whether the team came from an update or from fetchTeamById.
        if (team.isMyTeam()) {
            teams.put(team.getId(), team);
        } else {
            removeTeam(team.getId());
        }
    }

    private final Observer<List<Team>> teamUpdateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> list) {
            // Each updated team also loses its cached members, even when only its name changed.
            // getTeamMemberList then returns null until the members are fetched again.
            for (Team team : list) {
                addOrUpdateTeam(team);
                // the member list may have changed: fetched again on the next request
                synchronized (TeamDataCache.this) {
                    members.remove(team.getId());
                }
            }
        }
    };

    private final Observer<Team> teamRemoveObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            // Removes both the team and its member map.
            removeTeam(team.getId());
        }
    };

    public void registerObservers(boolean register) {
        TeamServiceObserver observer = NIMClient.getService(TeamServiceObserver.class);
        observer.observeTeamUpdate(teamUpdateObserver, register);
        observer.observeTeamRemove(teamRemoveObserver, register);
    }

    // ---- the server extension ----

    private static JSONObject ext(Team team) {
        // A null team (an unknown id), a missing or empty extension, and malformed JSON all give
        // an empty object. The opt lookups below then fall back to their defaults instead of
        // throwing.
        String extServer = team == null ? null : team.getExtServer();
        if (extServer == null || extServer.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(extServer);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static int typeOf(Team team) {
        // Example: for {"store_id":12,"is_main":true}, storeOf gives 12, but typeOf gives the
        // common value because team_type is absent, so isMain is false despite is_main.
        return ext(team).optInt("team_type", ItkTeamTypeEnum.TEAM_TYPE_COMMON.getValue());
    }

    private static int storeOf(Team team) {
        return ext(team).optInt("store_id", 0);
    }

    private static boolean isMain(Team team) {
        // is_main only counts on a work team. The extension is parsed once for typeOf and again
        // for the flag.
        return typeOf(team) == ItkTeamTypeEnum.TEAM_TYPE_WORK.getValue() && ext(team).optBoolean("is_main", false);
    }

    // ---- teams ----

    public synchronized Team getTeamById(String teamId) {
        return teamId == null ? null : teams.get(teamId);
    }

    public synchronized boolean isJoinTeam(String teamId) {
        return teamId != null && teams.containsKey(teamId);
    }

    /** The kind of a team (ItkTeamTypeEnum value); common for an unknown team. */
    public synchronized int getTeamTypeById(String teamId) {
        // teams.get gives null for an unknown or null id, and ext turns that into the common type.
        return typeOf(teams.get(teamId));
    }

    /** The store a team belongs to, 0 when none or unknown. */
    public synchronized int getStoreIdByTeam(String teamId) {
        // An unknown team gives 0, the same as a team without store_id.
        return storeOf(teams.get(teamId));
    }

    /** Staff may rename (and dismiss) their own work teams, not the store's main work team. */
    public synchronized boolean allowModifyWorkTeamNick(String teamId) {
        // An unknown team is not main, so the answer for it is true.
        return !isMain(teams.get(teamId));
    }

    public synchronized List<Team> getAllTeams() {
        return new ArrayList<>(teams.values());
    }

    /**
     * Private but synchronized, so the public wrappers below get a consistent snapshot without
     * locking themselves.
     */
    private synchronized List<Team> ofType(ItkTeamTypeEnum type) {
        List<Team> list = new ArrayList<>();
        for (Team team : teams.values()) {
            if (typeOf(team) == type.getValue()) {
                list.add(team);
            }
        }
        return list;
    }

    public List<Team> getAllCommonTeams() {
        return ofType(ItkTeamTypeEnum.TEAM_TYPE_COMMON);
    }

    public List<Team> getAllStationTeams() {
        return ofType(ItkTeamTypeEnum.TEAM_TYPE_STATION);
    }

    public List<Team> getAllWorkTeams() {
        return ofType(ItkTeamTypeEnum.TEAM_TYPE_WORK);
    }

    /** The stores' main work teams: one per store the account works in. */
    public synchronized List<Team> getAllMainWorkTeams() {
        // Every main work team is listed, in map order, with no check that stores are distinct.
        List<Team> list = new ArrayList<>();
        for (Team team : teams.values()) {
            if (isMain(team)) {
                list.add(team);
            }
        }
        return list;
    }

    /** The ids of the stores the account works in (those with a main work team). */
    public synchronized List<Integer> getAllStore() {
        List<Integer> list = new ArrayList<>();
        // This synchronized method calls another synchronized method on the same lock, which works
        // because Java monitors are reentrant. Store 0, meaning no store_id, is skipped. Repeated
        // stores are kept once, in team order, and contains compares the boxed ids by value.
        for (Team team : getAllMainWorkTeams()) {
            int storeId = storeOf(team);
            if (storeId != 0 && !list.contains(storeId)) {
                list.add(storeId);
            }
        }
        return list;
    }

    private synchronized List<Team> ofNimType(TeamTypeEnum type) {
        List<Team> list = new ArrayList<>();
        for (Team team : teams.values()) {
            // Filters on the IM's own team type (Advanced or Normal), which has nothing to do with
            // team_type in the extension.
            if (team.getType() == type) {
                list.add(team);
            }
        }
        return list;
    }

    public List<Team> getAllAdvancedTeams() {
        return ofNimType(TeamTypeEnum.Advanced);
    }

    public List<Team> getAllNormalTeams() {
        return ofNimType(TeamTypeEnum.Normal);
    }

    /** The store's main work team, or null. */
    public synchronized Team getTeamByStoreId(int storeId) {
        // If two main work teams name the same store, the first in map order wins.
        for (Team team : teams.values()) {
            if (isMain(team) && storeOf(team) == storeId) {
                return team;
            }
        }
        return null;
    }

    public Team getWorkTeamByStore(int storeId) {
        // Gives the same result as getTeamByStoreId.
        return getTeamByStoreId(storeId);
    }

    /** The store's station team, or null. */
    public synchronized Team getStationTeamByStore(int storeId) {
        for (Team team : teams.values()) {
            // A station team needs no is_main flag. The first match in map order wins.
            if (typeOf(team) == ItkTeamTypeEnum.TEAM_TYPE_STATION.getValue() && storeOf(team) == storeId) {
                return team;
            }
        }
        return null;
    }

    /** Asks the IM for the team and keeps it; the callback gets it, or false with the error code. */
    public void fetchTeamById(String teamId, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                // The fetched team goes through the same membership check as updates, so a team
                // the account is not in is removed from the cache, yet the callback still receives
                // it as a success.
                addOrUpdateTeam(team);
                if (callback != null) {
                    callback.onResult(true, team, ResponseCode.RES_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onResult(false, null, code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(false, null, ResponseCode.RES_EXCEPTION);
                }
            }
        });
    }

    // ---- members ----

    public void fetchTeamMemberList(final String teamId, final SimpleCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> list) {
                // Only members still in the team are kept. The new map replaces the team's old one
                // whole, and the callback gets a copy in the IM's order.
                Map<String, TeamMember> map = new LinkedHashMap<>();
                for (TeamMember member : list) {
                    if (member.isInTeam()) {
                        map.put(member.getAccount(), member);
                    }
                }
                synchronized (TeamDataCache.this) {
                    members.put(teamId, map);
                }
                if (callback != null) {
                    callback.onResult(true, new ArrayList<>(map.values()), ResponseCode.RES_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onResult(false, null, code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(false, null, ResponseCode.RES_EXCEPTION);
                }
            }
        });
    }

    public void fetchTeamMember(final String teamId, final String account, final SimpleCallback<TeamMember> callback) {
        NIMClient.getService(TeamService.class).queryTeamMember(teamId, account).setCallback(new RequestCallback<TeamMember>() {
            @Override
            public void onSuccess(TeamMember member) {
                synchronized (TeamDataCache.this) {
                    // Only patches a member map that already exists. For a team never fetched, the
                    // answer is passed on but not cached, so getTeamMemberList stays null. A null
                    // or departed member is removed from the map.
                    Map<String, TeamMember> map = members.get(teamId);
                    if (map != null) {
                        if (member != null && member.isInTeam()) {
                            map.put(account, member);
                        } else {
                            map.remove(account);
                        }
                    }
                }
                if (callback != null) {
                    callback.onResult(true, member, ResponseCode.RES_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onResult(false, null, code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(false, null, ResponseCode.RES_EXCEPTION);
                }
            }
        });
    }

    /** The members fetched so far, or null when the team's members were not fetched yet. */
    public synchronized List<TeamMember> getTeamMemberList(String teamId) {
        Map<String, TeamMember> map = members.get(teamId);
        // Returns a copy, so callers cannot change the cache. Null means never fetched, which is
        // different from an empty team.
        return map == null ? null : new ArrayList<>(map.values());
    }

    public synchronized TeamMember getTeamMember(String teamId, String account) {
        Map<String, TeamMember> map = members.get(teamId);
        // Null both for an unfetched team and for an account not in the fetched map.
        return map == null ? null : map.get(account);
    }
}
