/*
 * Callbacks for the team info screen, one per WorkTeamInfoPresenter action. Each is invoked only
 * when the matching NIM request succeeds.
 */
package com.renremex.catering.ui.work.view;

import com.renremex.catering.common.base.BaseView;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface WorkTeamInfoView extends BaseView {
    void getTeamMemberDone(List<TeamMember> outputList);

    void modifyTeamNameDone(String newTeamName);

    void modifyTeamIntroduceDone(String newTeamIntroduce);

    void exitTeamDone();

    void dismissTeamDone();
}
