/*
 * Presenter that binds ModifySmileHistoryCardView through attachView in its constructor. Its
 * methods take a context and a phone number, together with either a new history card value or a
 * remark.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.ModifySmileHistoryCardView;

public class ModifySmileHistoryCardPresenter extends BasePresenter<ModifySmileHistoryCardView> {

    public ModifySmileHistoryCardPresenter(ModifySmileHistoryCardView view) {
        super();
        this.attachView(view);
    }

    public void modifyHistoryCard(Context context, String phoneNumber, String historyCard) {
        mView.showLoading();

    }

    public void modifyRemark(Context context, String phoneNumber, String remark) {
    }

}
