/*
 * Adds three callbacks to BaseView: one passes a whole MealOrderModel, two pass back the changed
 * values themselves.
 */
package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.MealOrderModel;
import com.renremex.catering.common.base.BaseView;

public interface MealOrderView extends BaseView {

    void getAllMealOrderDone(MealOrderModel model);

    void modifyDone(String nickName, String state);

    void modifyBizEnableDone(int bizEnable);
}
