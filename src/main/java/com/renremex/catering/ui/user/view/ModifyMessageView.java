package com.renremex.catering.ui.user.view;

import com.renremex.catering.common.base.BaseView;

/**
 * 账户管理界面: what the account screen is told when the user's details change.
 */
public interface ModifyMessageView extends BaseView {

    void modifyPasswordDone();

    void modifyNickNameDone(String newNickName);

    /**
     * The new avatar was uploaded; address is where it can be loaded from.
     */
    void modifyIconDone(String address);
}
