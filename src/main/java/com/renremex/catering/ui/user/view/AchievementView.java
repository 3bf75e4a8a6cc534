package com.renremex.catering.ui.user.view;

import com.renremex.catering.bean.AchievementBean;
import com.renremex.catering.cache.db.table.AchievementData;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

/**
 * 徽章墙: what {@code AchievementPresenter} reports back to the badge wall.
 */
public interface AchievementView extends BaseView {

    /**
     * The achievements the store and the user have earned (store ones first).
     */
    void getMyAchievementsDone(List<AchievementData> list);

    /**
     * Every achievement that can be earned.
     */
    void getAchievementsDone(List<AchievementBean> list);
}
