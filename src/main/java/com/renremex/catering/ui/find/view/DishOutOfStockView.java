/*
 * Callbacks for dish stock: the loaded dishes, an added dish, and stock status changes either for
 * one dish id or for an array of ids sharing one status.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface DishOutOfStockView extends BaseView {
    void getAllDishesDone(List<DishesModel> list);

    void outOfStockDishes(int dishesId, int status);

    void addDishesDone(DishesModel bean);

    void outOfStockDishesDone(int[] dishesIds, int status);
}
