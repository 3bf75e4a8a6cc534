package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.AuthStoreModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

/**
 * relieveStoreDone reports only storeId, not the store model itself.
 */
public interface OrganizationalRelationshipView extends BaseView {

    void relieveStoreDone(int storeId);

    void getBelongStoreDone(List<AuthStoreModel> list);
}
