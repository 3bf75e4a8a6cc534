package com.renremex.catering.ui.find.view;

import com.renremex.catering.common.base.BaseView;

/**
 * Settings arrive as the reward and punishment texts.
 */
public interface SmileSettingView extends BaseView {

    void getSettingDone(String reward, String punishment);

    void setSettingDone();

    void getError(int code);
}
