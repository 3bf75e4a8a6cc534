/*
 * Callbacks a view receives for advertisements: the loaded list, a bare signal after an add, and
 * the id of a deleted entry.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.AdvertisementBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface AdvertisementView extends BaseView {
    void getAllAdvertisementDone(List<AdvertisementBean> list);

    void addAdvertisementDone();

    void deleteAdvertisementDone(int id);
}
