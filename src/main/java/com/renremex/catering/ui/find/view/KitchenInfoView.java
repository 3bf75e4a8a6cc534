/*
 * Callbacks for a kitchen account: team name lookup, team-id dispatch, team changes as a NetEase
 * NIM SDK Team object, credential and split-screen edits, and errors as int codes.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.common.base.BaseView;
import com.netease.nimlib.sdk.team.model.Team;

public interface KitchenInfoView extends BaseView {
    void getTeamInfoByIdDone(String teamName);

    void sendTeamIdToKitchenDone();

    void modifyTeamDone(Team team);

    void modifyKitchenInfoDone(String nickName, String password);

    void modifySplitScreenDone(int split);

    void getError(int errorCode);
}
