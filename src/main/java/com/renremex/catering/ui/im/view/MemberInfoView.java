/*
 * Callbacks reporting friend-add and member-removal results; a successful removal passes back the
 * removed account.
 */
package com.renremex.catering.ui.im.view;

import com.renremex.catering.common.base.BaseView;

public interface MemberInfoView extends BaseView {
    void addFriendSuccess();

    void addFriendFail(int code);

    void kickOutMemberSuccess(String account);

    void kickOutMemberFail(int code);
}
