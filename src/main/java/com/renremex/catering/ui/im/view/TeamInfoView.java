/*
 * Callbacks for a team details screen, reporting the new name after a rename, dismissal, exit, and
 * delivery of the team's members.
 */
package com.renremex.catering.ui.im.view;

import com.renremex.catering.common.base.BaseView;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamInfoView extends BaseView {
    void modifyTeamNameDone(String name);

    void dismissTeamDone();

    void getTeamMemberDone(List<TeamMember> info);

    void exitTeamDone();
}
