/*
 * Callbacks for dish images loaded three ways (by today, by time and by tag), each delivering a
 * DishesOptimizeImageBean list; edits echo the image id, display name and tag, and deletes echo
 * the removed id.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.DishesOptimizeImageBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface DishesOptimizeView extends BaseView {

    void getDishesImagesByTodayDone(List<DishesOptimizeImageBean> list);

    void getDishesImagesByTimeDone(List<DishesOptimizeImageBean> list);

    void getDishesImagesByTagDone(List<DishesOptimizeImageBean> list);

    void modifyDishesImagesDone(int dishesImageId, String displayName, int tag);

    void deleteDishesImagesDone(int id);
}
