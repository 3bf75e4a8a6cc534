/*
 * View contract extending BaseView with seven callbacks. Three take no arguments. The rest receive
 * a dish list, a single dish, an array of dish ids with one status, or one dish id with a status.
 */
package com.renremex.catering.ui.talk.view;

import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface TalkTableDataView extends BaseView {

    void getTableStatusDone();

    void getAllDishesDone(List<DishesModel> list);

    void addDishesDone(DishesModel bean);

    void clearTableStatusDone();

    void outOfStockDishesDone(int[] dishesId, int status);

    void outOfStockDishes(int dishesId, int status);

    void getSettingDone();
}
