/*
 * Callbacks through which a presenter reports the result of adding members, with an int failure
 * code, and delivers contacts grouped under string keys.
 */
package com.renremex.catering.ui.im.view;

import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;
import java.util.Map;

public interface AddMemberView extends BaseView {
    void addMemberSuccess();

    void addMemberFail(int code);

    void getAllEmployeeDone(Map<String, List<ContactModel>> contacts);
}
