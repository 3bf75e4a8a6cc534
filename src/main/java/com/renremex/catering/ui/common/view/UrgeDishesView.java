/*
 * Callbacks for UrgeDishesPresenter results; each is called only after a server response with
 * error code 0, and urgeDishesDone serves both marking and clearing.
 */
package com.renremex.catering.ui.common.view;

import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.common.base.BaseView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface UrgeDishesView extends BaseView {

    void getAllDishesDone(List<DishesModel> allDishes);

    void getAllOrderDishes(List<DishesModel> allDishes);

    void urgeDishesDone(boolean isCancel, IMMessage imMessage);

    void getUrgeDishes(List<DishesModel> allUrgeDishes);
}
