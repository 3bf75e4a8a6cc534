/*
 * Callbacks reporting whether adding a contact succeeded or failed with a code.
 */
package com.renremex.catering.ui.im.view;

import com.renremex.catering.common.base.BaseView;

public interface ContactsView extends BaseView {

    void addContactSuccess();

    void addContactFail(int failCode);
}
