package com.renremex.catering.ui.setting.view;

import com.renremex.catering.common.base.BaseView;

public interface OrderSystemView extends BaseView {

    void getBizTokenDone(String secret, String name, int enable);

    void linkBizDone(String name);

    /**
     * Same signature as in MealOrderView; a class implementing both needs one shared method body.
     */
    void modifyBizEnableDone(int bizEnable);
}
