/*
 * Callbacks for a messaging tab: team creation and joining, contact adding, team and contact list
 * delivery, organization join requests, join status with a reason, and an int error code.
 */
package com.renremex.catering.ui.im.view;

import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.common.base.BaseView;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TabNimView extends BaseView {
    void createTeamDone();

    void joinTeamDone();

    void addContactDone();

    void getTeamListDone(List<Team> data);

    void applyJoinOrganizationalDone();

    void checkJoinOrganizational(boolean isEmployee, int status, String reason);

    void getContactListDone(List<ContactModel> data);

    void getError(int code);
}
