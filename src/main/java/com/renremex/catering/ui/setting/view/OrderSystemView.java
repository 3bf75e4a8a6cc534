/*
 * Adds three callbacks to BaseView that pass a biz token, name or enable flag as plain values.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.common.base.BaseView;

public interface OrderSystemView extends BaseView {

    void getBizTokenDone(String bizToken, String tpiBizName, int bizEnable);

    void linkBizDone(String bizToken);

    void modifyBizEnableDone(int bizEnable);
}
