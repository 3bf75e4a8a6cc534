/*
 * Filters a list of dishes against a query string and ranks them. An exact name or code match
 * scores LEVEL_COMPLETE, a name or code containing the query scores LEVEL_CONTINUE_PART, and
 * otherwise the score is how many query characters occur in the name. Dishes scoring zero are
 * dropped and the rest are sorted highest score first. The score is written into each DishesModel
 * through setMatchLevel, so the caller's models are changed in place.
 */
package com.renremex.catering.ui.talk.data;

import com.renremex.catering.bean.DishesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DishesMatchHelper {

    public static final int LEVEL_COMPLETE = 1000;//完全匹配
    public static final int LEVEL_CONTINUE_PART = 500;//部分匹配
    public static final int LEVEL_NONE = 0;//无匹配

    private DishesMatchHelper() {

    }

    private static volatile DishesMatchHelper mInstance;

    public static DishesMatchHelper getInstance() {
        if (mInstance == null) {
            synchronized (DishesMatchHelper.class) {
                if (mInstance == null) {
                    mInstance = new DishesMatchHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Tiers are tried in order and the first hit wins, so a dish gets exactly one score. For
     * example, query "红烧鱼" against name "清蒸鱼" fails both string tests, then only 鱼 is found,
     * giving level 1. Repeated query characters each count, and character scoring looks only at
     * the name, never the code. An empty query is contained in every string, so every dish scores
     * at least 500.
     */
    public List<DishesModel> dishesMatch(List<DishesModel> dishes, String dishesName) {
        char[] targetDishes = dishesName.toCharArray();
        List<DishesModel> targetDishesModels = new ArrayList<>();
        for (DishesModel dm : dishes) {
            if (dm.getDishName().equals(dishesName) || dm.getDishCode().equals(dishesName)) {
                dm.setMatchLevel(LEVEL_COMPLETE);
                targetDishesModels.add(dm);
            } else if (dm.getDishName().contains(dishesName) || dm.getDishCode().contains(dishesName)) {
                dm.setMatchLevel(LEVEL_CONTINUE_PART);
                targetDishesModels.add(dm);
            } else {
                int level = 0;
                for (char c : targetDishes) {
                    if (dishCharMatch(dm.getDishName(), c)) {
                        level++;
                    }
                }
                if (level > 0) {
                    dm.setMatchLevel(level);
                    targetDishesModels.add(dm);
                }
            }
        }
        // Collections.sort is stable, so dishes with equal scores keep their input order.
        Collections.sort(targetDishesModels, new Comparator<DishesModel>() {
            @Override
            public int compare(DishesModel o1, DishesModel o2) {
                return -(o1.getMatchLevel() - o2.getMatchLevel());//倒序排序
            }
        });

        return targetDishesModels;
    }

    /**
     * Linear scan that stops at the first occurrence of c.
     */
    private boolean dishCharMatch(String dishes, char c) {
        boolean match = false;
        for (char cha : dishes.toCharArray()) {
            if (cha == c) {
                match = true;
                break;
            }
        }
        return match;
    }
}
