/*
 * Filters the locally held store list and work-team list by a keyword and hands each filtered list
 * back to the attached SearchView. Each match method runs synchronously and calls exactly one view
 * callback.
 */
package com.renremex.catering.ui.common.presenter;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.common.view.SearchView;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地搜索
 */

public class SearchPresenter extends BasePresenter<SearchView> {


    public SearchPresenter(SearchView view) {
        // 关联view
        attachView(view);
    }

    // 匹配门店数据
    public void matchStoreData(String keyword) {
        List<Store> matchList = new ArrayList<>();
        List<Store> all = AppController.getStoreProvider().getAllStores();
        for (Store store : all) {
            // String.contains is case-sensitive and matches at any position, so "mall" finds "City
            // mall" but not "City Mall", and an empty keyword keeps every store.
            if (store.getStoreName().contains(keyword)) {
                matchList.add(store);
            }
        }

        mView.matchStoreDataDone(matchList);
    }

    // 匹配工作群
    public void matchWorkTeamData(String keyword) {
        List<Team> matchList = new ArrayList<>();
        List<Team> all = NimController.getTeamProvider().getAllWorkTeams();
        for (Team t : all) {
            if (t.getName().contains(keyword)) {
                matchList.add(t);
            }
        }
        mView.matchWorkTeamDataDone(matchList);
    }


}
