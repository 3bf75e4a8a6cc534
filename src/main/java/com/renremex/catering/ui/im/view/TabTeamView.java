/*
 * Callbacks for a team tab, reporting team creation, joining, contact adding and delivery of the
 * team list.
 */
package com.renremex.catering.ui.im.view;

import com.renremex.catering.common.base.BaseView;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TabTeamView extends BaseView {
    void createTeamDone();

    void joinTeamDone();

    void addContactDone();

    void getTeamListDone(List<Team> teams);
}
