/*
 * Adds to BaseView one callback delivering account, status, pay service, tables and employees
 * together, plus delete and error callbacks.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.bean.PayServiceBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface StoreDetailView extends BaseView {

    void getStoreInfoDone(String nimAccount, int status, PayServiceBean payServiceBean, List<TableModel> tables, List<EmployeeBean> employees);

    void deleteStoreDone();

    /**
     * Errors pass both an int status code and a message string.
     */
    void showError(int statusCode, String msg);
}
