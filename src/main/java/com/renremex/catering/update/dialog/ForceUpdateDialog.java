/*
 * Offers an update in an AlertDialog and, when accepted, downloads the APK with OkGo and passes
 * the file to ApplicationUtil.installApk. Each setter stores one value and returns this, so calls
 * can be chained before show. show and download read the fields as they are when called, so the
 * setters must come first.
 */
package com.renremex.catering.update.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.renremex.catering.update.utils.ApplicationUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.FileCallback;
import com.renremex.http.model.Response;

import java.io.File;

/**
 * Offers a new version: shows its name, size, release time and notes, and on "立即更新" downloads
 * the APK into the given folder and file and hands it to the installer.
 */
public class ForceUpdateDialog {

    private final Context mContext;
    private String mTitle;
    private String mAppSize;
    private String mDownloadUrl;
    private String mReleaseTime;
    private String mVersionName;
    private String mUpdateDesc;
    /**
     * The file name and folder are passed to FileCallback as the download's destination.
     */
    private String mFileName;
    private String mFilePath;

    public ForceUpdateDialog(Context context) {
        mContext = context;
    }

    public ForceUpdateDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ForceUpdateDialog setAppSize(String appSize) {
        mAppSize = appSize;
        return this;
    }

    public ForceUpdateDialog setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }

    public ForceUpdateDialog setReleaseTime(String releaseTime) {
        mReleaseTime = releaseTime;
        return this;
    }

    public ForceUpdateDialog setVersionName(String versionName) {
        mVersionName = versionName;
        return this;
    }

    public ForceUpdateDialog setUpdateDesc(String updateDesc) {
        mUpdateDesc = updateDesc;
        return this;
    }

    public ForceUpdateDialog setFileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    public ForceUpdateDialog setFilePath(String filePath) {
        mFilePath = filePath;
        return this;
    }

    public void show() {
        // A field never set is written as the text "null", since string concatenation renders null
        // that way.
        String message = "版本：" + mVersionName + "\n大小：" + mAppSize + "\n发布时间：" + mReleaseTime
                + "\n\n" + mUpdateDesc;
        // The "以后再说" button has a null listener, so it only closes the dialog; "立即更新" starts the
        // download.
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(message)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> download())
                .show();
    }

    private void download() {
        // tag(this) ties the request to this dialog object, so it can be cancelled through OkGo by
        // that tag.
        OkGo.<File>get(mDownloadUrl).tag(this).execute(new FileCallback(mFilePath, mFileName) {
            @Override
            public void onSuccess(Response<File> response) {
                // The body is the file saved under mFilePath and mFileName.
                ApplicationUtil.installApk(mContext, response.body());
            }
        });
    }
}
