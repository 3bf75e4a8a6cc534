/*
 * Callbacks for dish image info: the loaded dishes, a modify echoing the image id with its new
 * display name and tag, and the id of a deleted image.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface DishesOptimizeImageInfoView extends BaseView {

    void getAllDishesDone(List<DishesModel> list);

    void modifyDishesImagesDone(int dishesImageId, String displayName, int tag);

    void deleteDishesImagesDone(int id);
}
