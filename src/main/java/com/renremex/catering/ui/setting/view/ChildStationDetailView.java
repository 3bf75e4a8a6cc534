package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.ChildStationSettingBean;
import com.renremex.catering.bean.LinkStationBean;
import com.renremex.catering.bean.StationVersionBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface ChildStationDetailView extends BaseView {

    /**
     * Role, system id, version and settings arrive together in one call, so an implementer
     * receives no partial update.
     */
    void getChildStationDetailDone(int role, String sysId, StationVersionBean bean, ChildStationSettingBean setting);

    void resetChildStationSettingDone();

    void linkChildStationDone(String snCode);

    void unlinkChildStationDone();

    void uploadChildStationSettingDone();

    /**
     * The single and batch checks are separate callbacks with the same signatures as in
     * StationDetailView, so one class can implement both views.
     */
    void checkCcidDone(String ccId, boolean isValid);

    void checkCcidsDone(List<LinkStationBean> list);
}
