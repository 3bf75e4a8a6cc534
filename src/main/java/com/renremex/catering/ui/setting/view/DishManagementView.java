package com.renremex.catering.ui.setting.view;

import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

/**
 * Each callback reports one outcome; idx has no range set by this interface.
 */
public interface DishManagementView extends BaseView {

    void getAllDishesDone(List<DishesModel> list);

    void modifyDishesDone(int idx, String newName, String dishesId);

    void addDishesDone(DishesModel model);

    void deleteDishesDone(int idx);
}
