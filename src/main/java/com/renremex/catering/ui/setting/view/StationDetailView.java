/*
 * Adds to BaseView callbacks for a ccId found from an SN code, station info, link, change, unlink
 * and ccId checks.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.LinkStationBean;
import com.renremex.catering.bean.StationVersionBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface StationDetailView extends BaseView {

    void getCCidBySnCodeDone(String ccId);

    /**
     * Failure here carries no detail, unlike getError, which passes an int status code.
     */
    void getCCidBySnCodeFail();

    void getStationInfoDone(StationVersionBean bean);

    void linkStationDone();

    void changeStationDone();

    void unLinkStationDone();

    void getError(int statusCode);

    void checkCcidsDone(List<LinkStationBean> list);

    void checkCcidDone(String ccId, boolean isBind);
}
