/*
 * Binds a SettingSpeakEnableInfoView to the base presenter and adds no requests or logic of its
 * own.
 */
package com.renremex.catering.ui.setting.presenter;

import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.SettingSpeakEnableInfoView;

public class SettingSpeakEnableInfoPresenter extends BasePresenter<SettingSpeakEnableInfoView> {

    public SettingSpeakEnableInfoPresenter(SettingSpeakEnableInfoView view) {
        attachView(view);
    }
}
