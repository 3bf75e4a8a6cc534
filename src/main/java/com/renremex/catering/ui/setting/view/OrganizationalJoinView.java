/*
 * Adds to BaseView one callback delivering a list of OrganizationalMatchBean entries.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.OrganizationalMatchBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface OrganizationalJoinView  extends BaseView {

    void matchOrganizationalDone(List<OrganizationalMatchBean> list);
}
