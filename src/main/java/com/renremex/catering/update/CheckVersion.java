/*
 * Asks a remote endpoint for the latest app version and shows a download dialog when upgrades are
 * enabled and the offered version is newer. checkUpdate sends an asynchronous GET. Its callback
 * unwraps the reply with CommonHttpParse, reads the upgrade flag and the versionData string, and
 * builds a CheckUpdateInfo with fromJson. It then passes that object to forceUpdateDialogClick.
 */
package com.renremex.catering.update;

import android.content.Context;
import android.os.Environment;

import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.update.bean.CheckUpdateInfo;
import com.renremex.catering.update.dialog.ForceUpdateDialog;
import com.renremex.catering.utils.LogUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;

import org.json.JSONObject;

public class CheckVersion {

    private static final String TAG = "CheckVersion";
    /**
     * Returns at once, and the result arrives later on the callback. mContext must still be able
     * to host a dialog when the reply comes back.
     */
    public void checkUpdate(final Context mContext,final int currentVersionCode){

        ((GetRequest)OkGo.get("http://idc.example/api/v4/checkTheUpgrade?appId=1").tag(this)).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            LogUtil.i(TAG, response.body());
                            CommonHttpParse commonHttpParse = new CommonHttpParse(response
                                    .body());
                            // The envelope's data is itself a JSON string, so it is parsed a
                            // second time here.
                            JSONObject jsonObjectData = new JSONObject(commonHttpParse.getData());
                            int upgradeEnable = jsonObjectData.getInt("upgradeEnable");
                            // versionData is read as a string and parsed again in fromJson, so the
                            // server must send it as encoded JSON text.
                            String appDesc = jsonObjectData.getString("versionData");
                            final CheckUpdateInfo checkUpdateInfo = fromJson(appDesc);

                            if (upgradeEnable == 1){//0:不升级1：正常升级
                                // The comparison is strict: an offered code of 12 against a
                                // current 11 shows the dialog, but 11 against 11 does not.
                                if (checkUpdateInfo.getNewAppVersionCode() > currentVersionCode){
                                    // dialog弹窗
                                    forceUpdateDialogClick(mContext,checkUpdateInfo);
                                }
                            }

                        } catch (Exception e) {
                            // Any parse error ends here, so no dialog is shown and the caller is
                            // not told.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only the HTTP status is logged, and no retry follows.
                        LogUtil.i(TAG, "onCheckUpdateFailure:" + response.code() );
                    }
                });
    }



    /**
     * Every key is required. A missing or mistyped one makes getString or getInt throw, and the
     * method then returns null.
     */
    private CheckUpdateInfo fromJson(String jsonObj) {
        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            CheckUpdateInfo checkUpdateInfo = new CheckUpdateInfo();
            checkUpdateInfo.setAppName(jsonObject.getString("appName"));
            checkUpdateInfo.setNewAppSize(jsonObject.getString("newAppSize"));
            checkUpdateInfo.setNewAppVersionCode(jsonObject.getInt("newAppVersionCode"));
            checkUpdateInfo.setNewAppVersionName(jsonObject.getString("newAppVersionName"));
            checkUpdateInfo.setNewAppUpdateDesc(jsonObject.getString("newAppUpdateDesc"));
            checkUpdateInfo.setNewAppReleaseTime(jsonObject.getString("newAppReleaseTime"));
            checkUpdateInfo.setNewAppUrl(jsonObject.getString("newAppUrl"));
            checkUpdateInfo.setIsForceUpdate(jsonObject.getInt("isForceUpdate"));
            return checkUpdateInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The APK always goes to the same file name under a cateringapk folder on external storage.
     */
    private void forceUpdateDialogClick(Context context, CheckUpdateInfo checkUpdateInfo) {
        if (checkUpdateInfo != null) {
            new ForceUpdateDialog(context)
                    .setAppSize(checkUpdateInfo.getNewAppSize())
                    .setDownloadUrl(checkUpdateInfo.getNewAppUrl())
                    .setTitle(checkUpdateInfo.getAppName() + "有更新啦")
                    .setReleaseTime(checkUpdateInfo.getNewAppReleaseTime())
                    .setVersionName(checkUpdateInfo.getNewAppVersionName())
                    .setUpdateDesc(checkUpdateInfo.getNewAppUpdateDesc())
                    .setFileName("Catering_Android.apk")
                    .setFilePath(Environment.getExternalStorageDirectory().getPath()+ "/cateringapk")
                    .show();
        }
    }
}
