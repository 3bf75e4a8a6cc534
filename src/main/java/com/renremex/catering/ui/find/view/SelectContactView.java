/*
 * Callbacks for choosing a contact: the loaded ContactModel list, or an int error code on failure.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface SelectContactView extends BaseView {
    void getAllContactDone(List<ContactModel> list);

    void getError(int errorCode);
}
