/*
 * Presenter that only attaches a WorkChatView and adds no requests or state of its own.
 */
package com.renremex.catering.ui.work.presenter;

import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.work.view.WorkChatView;

public class WorkChatPresenter extends BasePresenter<WorkChatView> {

    public WorkChatPresenter(WorkChatView mView) {
        attachView(mView);
    }

}
