/*
 * Binds a PagerReportView through attachView and adds no requests or other behaviour of its own.
 */
package com.renremex.catering.ui.talk.presenter;

import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.talk.view.PagerReportView;

public class PagerReportPresenter  extends BasePresenter<PagerReportView> {

    public PagerReportPresenter(PagerReportView view) {
        attachView(view);
    }

}
