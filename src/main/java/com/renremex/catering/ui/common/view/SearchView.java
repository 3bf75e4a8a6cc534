/*
 * Callbacks through which SearchPresenter returns keyword matches, one for stores and one for work
 * teams, each receiving a possibly empty list.
 */
package com.renremex.catering.ui.common.view;

import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.common.base.BaseView;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface SearchView extends BaseView {

    void matchStoreDataDone(List<Store> matchList);

    void matchWorkTeamDataDone(List<Team> matchList);
}
