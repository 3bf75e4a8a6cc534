/*
 * Serves team, store and member lookups by handing each call to the TeamDataCache singleton. All
 * state lives in that cache, so every TeamProvider instance sees the same data. Methods named
 * fetch take a SimpleCallback and pass it through unchanged. Methods named get return straight
 * away with whatever the cache holds at that moment, so they only reflect data that earlier
 * fetches have loaded.
 */
package com.renremex.catering.app.nim.provider;

import com.renremex.catering.app.nim.cache.TeamDataCache;
import com.renremex.catering.bean.AnnouncementBean;
import com.renremex.catering.common.callback.SimpleCallback;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamProvider {

    /**
     * Holds no fields, so instances can be created freely and are interchangeable.
     */
    public TeamProvider() {

    }

    /**
     * The team type comes back as a plain int from the cache; it is not converted to TeamTypeEnum
     * here.
     */
    public int getTeamTypeById(String teamId) {
        return TeamDataCache.getInstance().getTeamTypeById(teamId);
    }

    /**
     * Store ids are ints throughout, which matches getTeamByStoreId, getStationTeamByStore and
     * getWorkTeamByStore below.
     */
    public int getStoreIdByTeam(String teamId) {
        return TeamDataCache.getInstance().getStoreIdByTeam(teamId);
    }

    public boolean isJoinTeam(String teamId) {
        return TeamDataCache.getInstance().isJoinTeam(teamId);
    }

    /**
     * Takes no callback, so a caller learns of the loaded teams only by calling the get methods
     * afterwards.
     */
    public void fetchTeam() {
        TeamDataCache.getInstance().fetchTeam();
    }

    public void fetchTeamById(String teamId, final SimpleCallback<Team> callback) {
        TeamDataCache.getInstance().fetchTeamById(teamId, callback);
    }

    public void fetchTeamAnnouncementById(String teamId, final SimpleCallback<List<AnnouncementBean>> callback){

    }

    public void getTeamAnnouncementById(String teamId, final SimpleCallback<List<AnnouncementBean>> callback){

    }

    public Team getTeamById(String teamId) {
        return TeamDataCache.getInstance().getTeamById(teamId);
    }

    public List<Team> getAllTeams() {
        return TeamDataCache.getInstance().getAllTeams();
    }

    public List<Team> getAllCommonTeams() {
        return TeamDataCache.getInstance().getAllCommonTeams();
    }

    public List<Team> getAllStationTeams() {
        return TeamDataCache.getInstance().getAllStationTeams();
    }

    public List<Team> getAllWorkTeams() {
        return TeamDataCache.getInstance().getAllWorkTeams();
    }

    public List<Team> getAllMainWorkTeams() {
        return TeamDataCache.getInstance().getAllMainWorkTeams();
    }

    public List<Integer> getAllStore() {
        return TeamDataCache.getInstance().getAllStore();
    }

    /**
     * Only Advanced and Normal are mapped, to the cache's advanced and normal lists. Any other
     * TeamTypeEnum value, or null, falls through and returns null rather than an empty list, so
     * callers must check for null.
     */
    public List<Team> getAllTeamsByType(TeamTypeEnum teamType) {
        if (teamType == TeamTypeEnum.Advanced) {
            return TeamDataCache.getInstance().getAllAdvancedTeams();
        } else if (teamType == TeamTypeEnum.Normal) {
            return TeamDataCache.getInstance().getAllNormalTeams();
        }
        return null;
    }

    public void fetchTeamMemberList(String teamId, final SimpleCallback<List<TeamMember>> callback) {
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, callback);
    }

    /**
     * The account argument selects one member within teamId; the callback receives that single
     * TeamMember.
     */
    public void fetchTeamMember(String teamId, String account, final SimpleCallback<TeamMember> callback) {
        TeamDataCache.getInstance().fetchTeamMember(teamId, account, callback);
    }

    public List<TeamMember> getTeamMemberList(String teamId) {
        return TeamDataCache.getInstance().getTeamMemberList(teamId);
    }

    public TeamMember getTeamMember(String teamId, String member) {
        return TeamDataCache.getInstance().getTeamMember(teamId, member);
    }

    public Team getTeamByStoreId(int storeId) {
        return TeamDataCache.getInstance().getTeamByStoreId(storeId);
    }

    /**
     * The decision is made entirely in the cache; this method adds no rule of its own.
     */
    public boolean allowModifyWorkTeamNick(String teamId) {
        return TeamDataCache.getInstance().allowModifyWorkTeamNick(teamId);
    }

    public Team getStationTeamByStore(int storeId) {
        return TeamDataCache.getInstance().getStationTeamByStore(storeId);
    }

    public Team getWorkTeamByStore(int storeId) {
        return TeamDataCache.getInstance().getWorkTeamByStore(storeId);
    }

}
