/*
 * Transfers a store to the user with a given phone number and then clears that store from this
 * device. After the server accepts the transfer, it deletes the store's stations and the store
 * from the Realm cache. It then closes any open StoreDetailActivity and passes the destination
 * phone to the TransferStoreView.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.common.base.AppActivityManager;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.activity.store.StoreDetailActivity;
import com.renremex.catering.ui.setting.view.TransferStoreView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import org.json.JSONObject;

public class TransferStorePresenter extends BasePresenter<TransferStoreView> {

    public TransferStorePresenter(TransferStoreView mView) {
        attachView(mView);
    }

    /**
     * Only bizId and destPhone are sent. The transfer phone is kept in the callback so
     * transferDone can report it.
     */
    public void transferStore(Context mContext, final int storeId, final String transferPhone) {
        mView.showLoading();

        try {
            JSONObject transferJson = new JSONObject();
            transferJson.put("bizId", storeId);
            transferJson.put("destPhone", transferPhone);

            String url = Api.getApiPrefix() + "bizs/transfer";
            OkGo.<String>post(url)
                    .tag(this)
                    .upJson(transferJson.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                // A non-zero error code hides loading and shows the server's
                                // error tip; it makes no view callback.
                                if (commonHttpParse.getErrorCode() == 0) {
                                    RealmHelper realmHelper = new RealmHelper();
                                    // Stations are deleted while the store record still exists,
                                    // and then the store itself is deleted.
                                    realmHelper.deleteAllStationByStore(storeId);
                                    realmHelper.deleteStore(storeId);

                                    // The store detail screen is closed because the store it shows
                                    // is no longer in the cache.
                                    AppActivityManager.getInstance().finishActivity(StoreDetailActivity.class);

                                    mView.transferDone(transferPhone);
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.renremex.http.model.Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

            // The body could not be built, so the request was never sent and loading must be
            // hidden here.
            mView.hideLoading();
        }
    }

}
