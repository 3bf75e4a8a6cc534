package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

/**
 * Each callback reports one outcome; dishId has no range set by this interface.
 */
public interface DishManagementView extends BaseView {

    void getAllDishesDone(List<DishesModel> list);

    void modifyDishesDone(int dishId, String dishCode, String dishName);

    void addDishesDone(DishesModel model);

    void deleteDishesDone(int dishId);
}
