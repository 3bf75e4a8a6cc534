/*
 * Callbacks for announcements: the loaded list, then signals with no arguments after an add, a
 * modify or a delete completes.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.AnnouncementBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface AnnouncementView extends BaseView {
    void getAllAnnouncementDone(List<AnnouncementBean> list);

    void addAnnouncementDone();

    void modifyAnnouncementDone();

    void deleteAnnouncementDone();
}
