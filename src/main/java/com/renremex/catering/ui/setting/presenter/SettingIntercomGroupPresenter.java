/*
 * Saves changes to how tables are grouped for the intercom by passing the update array to the
 * StationDataCache singleton. The cache reports back through a CommonCallback. Both outcomes hide
 * loading, but only success tells the view the change is done, and the error message is discarded.
 */
package com.renremex.catering.ui.setting.presenter;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.setting.view.SettingIntercomGroupView;

import org.json.JSONArray;

public class SettingIntercomGroupPresenter extends BasePresenter<SettingIntercomGroupView> {

    public SettingIntercomGroupPresenter(SettingIntercomGroupView view) {
        attachView(view);
    }

    public void changeTablesGroup(JSONArray updateArray) {
        try {
            mView.showLoading();
            StationDataCache.getInstance().updateTable(updateArray, new CommonCallback() {
                @Override
                public void onSuccess() {
                    mView.hideLoading();
                    mView.changeTablesGroupDone();
                }

                @Override
                public void onError(String message) {
                    mView.hideLoading();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
