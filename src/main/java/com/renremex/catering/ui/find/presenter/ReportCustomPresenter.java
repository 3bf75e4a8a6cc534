/*
 * Presenter that only binds a ReportCustomView and sends no requests of its own.
 */
package com.renremex.catering.ui.find.presenter;

import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.ReportCustomView;

public class ReportCustomPresenter extends BasePresenter<ReportCustomView> {

    public ReportCustomPresenter(ReportCustomView view){
        attachView(view);
    }
}
