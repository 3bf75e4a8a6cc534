/*
 * Callbacks for an ordering account, parallel to the kitchen one: team name, team-id dispatch,
 * Team changes, nickname and password edits, and int error codes.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.common.base.BaseView;
import com.netease.nimlib.sdk.team.model.Team;

public interface OrderInfoView extends BaseView {
    void getTeamInfoByIdDone(String teamName);

    void sendTeamIdToOrderDone();

    void modifyTeamDone(Team team);

    void modifyOrderInfoDone(String nickName, String password);

    void getError(int code);
}
