package com.renremex.catering.ui.user.view;

import com.renremex.catering.common.base.BaseView;

/**
 * 修改昵称/修改密码界面: what {@code ModifyUserMessagePresenter} reports back.
 */
public interface ModifyUserMessageView extends BaseView {

    /**
     * The server took the new nickname (already stored locally and on the IM account).
     */
    void modifyNickNameDone(String nickName);

    /**
     * The server took the new password; the new token and password are stored.
     */
    void modifyPasswordDone();
}
