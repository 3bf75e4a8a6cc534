/*
 * Makes sure the fallback speech-engine package that Speaker switches to is installed, offering to
 * download it when absent. check() tests installation and, if missing, shows a dialog chain that
 * either downloads and installs the package or counts a confirmed refusal in SharedPref; after
 * five refusals the prompt is no longer shown. checkInstalled() is also used by Speaker on its own
 * to decide whether the fallback engine can be created.
 */
package com.renremex.catering.common.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.update.utils.ApplicationUtil;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.FileCallback;
import com.renremex.http.model.Progress;
import com.renremex.http.model.Response;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.util.List;

/**
 * @function 讯飞语音插件安装
 */

public class TtsPlugin {
    private Context mContext;

    public TtsPlugin(Context context) {
        mContext = context;
    }

    /**
     * 检查是否安装讯飞语音引擎，没有安装提示下载安装
     */
    public void check() {
        try {
            // Runs only when the package is absent; any exception while building the dialogs is
            // caught and logged.
            if (!checkInstalled()) {
                final int cancelCount = SharedPref.getInstance(mContext).getInt("KEY_CANCEL_INSTALL_TTS_COUNT", 0);
                LogUtil.ui("cancelCount:" + cancelCount);
                // The count grows by one per confirmed refusal, for example a stored 4 still shows
                // the prompt, confirming the refusal writes 5, and every later check returns here.
                if (cancelCount >= 5) {
                    return;
                }
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("语音引擎插件")
                        .setMessage("语音引擎插件未安装，将会影响当前消息自动播放，是否下载语音引擎插件？")
                        .addAction("下次再说", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();

                                // Choosing to postpone opens a second warning; only "确认取消" there
                                // raises the refusal count, while "暂不取消" just closes it, so the
                                // prompt returns on the next check.
                                new QMUIDialog.MessageDialogBuilder(mContext)
                                        .setTitle("警告")
                                        .setMessage("取消安装后，将会影响当前文字消息自动播放，继续取消安装吗？")
                                        .addAction("暂不取消", new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .addAction(0, "确认取消", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                SharedPref.getInstance(mContext).putInt("KEY_CANCEL_INSTALL_TTS_COUNT", cancelCount + 1);
                                            }
                                        })
                                        .show();
                            }
                        })
                        .addAction(0, "确认下载", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The download runs in the background, so the toast appears
                                // immediately and installation starts later from the success
                                // callback.
                                download();
                                ToastUtil.longShow(mContext, "后台下载中...");
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断是否已安装讯飞语音引擎
     */
    public boolean checkInstalled() {
        PackageManager packageManager = mContext.getPackageManager();
        // Scans every installed package for the engine's exact package name; an empty or null list
        // counts as not installed.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (null == packageInfos || packageInfos.isEmpty()) {
            LogUtil.i("--------", "checkInstalled null");
            return false;
        }
        for (int i = 0; i < packageInfos.size(); i++) {
            if ("com.iflytek.speechcloud".equals(packageInfos.get(i).packageName)) {
                LogUtil.i("--------", "checkInstalled: " + packageInfos.get(i).packageName);
                return true;
            }
        }
        return false;
    }

    /**
     * 下载讯飞语音引擎apk
     */
    private void download() {
        // The file is saved under the downloadapk folder on external storage with a fixed name, so
        // a later download writes to the same file.
        String path = Environment.getExternalStorageDirectory().getPath() + "/downloadapk/";
        String fileName = "XueFei.apk";
        // Tagging the request with this instance lets OkGo identify or cancel it by tag.
        OkGo.<File>get("http://downloads.example/download/xunfei_engine.apk").tag(this)
                .execute(new FileCallback(path, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // The downloaded file is handed to ApplicationUtil, which starts
                        // installing it in this instance's context.
                        ApplicationUtil.installApk(mContext, response.body());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        LogUtil.i("---", "downloadProgress: " + progress.currentSize + "/" + progress.totalSize);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                    }
                });
    }
}
