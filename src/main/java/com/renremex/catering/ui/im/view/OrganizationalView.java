/*
 * Callbacks for delivering employee and store lists and for signalling add, modify and delete
 * completion; identity checks and card lookups return a success flag with the phone, and card
 * lookups also return the dynamic QR string.
 */
package com.renremex.catering.ui.im.view;

import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface OrganizationalView extends BaseView {

    void getAllEmployeeDone(List<EmployeeBean> employeeModels);

    void addEmployeeDone();

    void getAllStoreDone(List<Store> allStore);

    void modifyEmployeeDone();

    void deleteEmployeeDone();

    void checkIdentityDone(boolean isSuccess ,String phone);

    void getEmployeeCardByPhoneDone(boolean isSuccess ,String phone,String dynamicQrcode);
}
