/*
 * Callbacks for the work tab: the processed team list after loading, and confirmation that a team
 * was created.
 */
package com.renremex.catering.ui.work.view;

import com.renremex.catering.common.base.BaseView;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TabWorkView extends BaseView {
    void getAllWorkTeamDone(List<Team> systemTeam);

    void createWorkTeamDone();
}
