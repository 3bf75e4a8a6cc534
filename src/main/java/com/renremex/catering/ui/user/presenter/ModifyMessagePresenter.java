/*
 * Uploads a local image as the user's avatar through the NIM SDK. The file goes to the NOS upload
 * service, and the returned URL is written to the user's AVATAR field and handed to the view. The
 * avatar update is not awaited, so modifyIconDone fires as soon as the upload succeeds.
 */
package com.renremex.catering.ui.user.presenter;

import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.user.view.ModifyMessageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ModifyMessagePresenter extends BasePresenter<ModifyMessageView> {

    public ModifyMessagePresenter(ModifyMessageView view) {
        attachView(view);
    }

    public void uploadIcon(String iconPath) {
        mView.showLoading();
        try {
            File file = new File(iconPath);
            NIMClient.getService(NosService.class).upload(file, "").setCallback(new RequestCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    try {
                        mView.hideLoading();
                        // The profile update is only started here, and the view is told about the
                        // new URL without waiting for it.
                        updateUserIcon(url);
                        mView.modifyIconDone(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code) {
                    // A failed upload only hides loading; the view gets no icon callback.
                    mView.hideLoading();
                }

                @Override
                public void onException(Throwable exception) {
                    // An upload exception is handled like a failure code, by hiding loading only.
                    mView.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    private void updateUserIcon(String iconUrl) {
        // The map holds just the avatar entry, so no other profile field is changed by this
        // update.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.AVATAR, iconUrl);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {

            // The result is ignored, so the view is never told whether the profile change took
            // effect.
            @Override
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
    }
}
