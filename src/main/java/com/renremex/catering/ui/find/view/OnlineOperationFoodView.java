/*
 * Callbacks for online food operation settings: the stores of an organization, one store's system
 * settings, and that station's tables; getTableByStation lacks the Done suffix but it too delivers
 * a result list.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.AuthStoreModel;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface OnlineOperationFoodView extends BaseView {
    void getAllStoreByOrganizationDone(List<AuthStoreModel> list);

    void getStationSettingDone(StoreSystemSettingBean storeSystemSettingBean);

    void getTableByStation(List<TableModel> tableModelList);
}
