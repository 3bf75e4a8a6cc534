package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.ChildStationSettingBean;
import com.renremex.catering.bean.LinkStationBean;
import com.renremex.catering.bean.StationVersionBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface ChildStationDetailView extends BaseView {

    /**
     * Status, IM account, version and settings arrive together in one call, so an implementer
     * receives no partial update.
     */
    void getChildStationDetailDone(int status, String nimAccount, StationVersionBean versionBean, ChildStationSettingBean settingBean);

    void resetChildStationSettingDone();

    void linkChildStationDone(String ccid);

    void unlinkChildStationDone();

    void uploadChildStationSettingDone();

    /**
     * The single and batch checks are separate callbacks with the same signatures as in
     * StationDetailView, so one class can implement both views.
     */
    void checkCcidDone(String ccId, boolean isBind);

    void checkCcidsDone(List<LinkStationBean> list);
}
