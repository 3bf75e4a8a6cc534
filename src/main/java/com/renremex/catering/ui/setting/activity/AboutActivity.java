/*
 * Shows the about screen. onCreate binds the layout, fills in the title and app version, and
 * publishes the instance and a message handler through static fields. It also builds a four-row
 * list: homepage, a QR share screen, cache clearing and the privacy policy page. The header back
 * arrow and title close the screen, and the phone text starts a call when CALL_PHONE is granted.
 * Cache clearing shows a loading dialog and deletes a directory tree on a background thread, then
 * dismisses that dialog and shows a toast on the UI thread.
 */
package com.renremex.catering.ui.setting.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.constant.QrType;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.ui.common.CommonWebviewActivity;
import com.renremex.catering.utils.kit.AppKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUITipDialog;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AboutActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.imv_logo)
    ImageView mImvLogo;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.about_list)
    QMUIGroupListView mAboutList;
    @Bind(R.id.tv_copyright)
    TextView mTvCopyright;
    @Bind(R.id.tv_tel)
    TextView mTvTel;
    private Context mContext;
    private QMUITipDialog mSweetAlertDialog;
    /**
     * Holds the instance last passed through onCreate and is set to null in onDestroy, so anything
     * reading it must check for null.
     */
    public static AboutActivity mInstance;

    /**
     * Replaced on every onCreate; a message with what equal to SETTING_TYPE_TEST_UPDATE_DONE sent
     * to it shows the update success dialog.
     */
    public static EnterTestHandler enterTestHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_about);
        ButterKnife.bind(this);
        // Created on the main thread with no Looper argument, so it binds to the main Looper and
        // handleMessage runs on the UI thread.
        enterTestHandler = new EnterTestHandler();
        mInstance = this;
        mContext = this;
        mTvCommonTopTitle.setText(R.string.about);
        mTvVersion.setText(AppKit.getVersionName(mContext));
        initList();

    }

    private void initList() {
        QMUIGroupListView.newSection(mContext)
                .addItemView(mAboutList.createItemView(getResources().getString(R.string.about_item_homepage)), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://www.vendor.example/"));
                        startActivity(intent);
                    }
                })
                .addItemView(mAboutList.createItemView(getResources().getString(R.string.about_item_weixin)), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ShareQrActivity.class);
                        intent.putExtra("QR_TYPE", QrType.SHARE_TYPE_WEIXIN);
                        startActivity(intent);
                    }
                })
                .addItemView(mAboutList.createItemView(getResources().getString(R.string.about_item_remove_cache)), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog has to exist before removeCash starts, because the background
                        // thread dismisses mSweetAlertDialog once deletion ends.
                        showLoadingDialog("正在清除缓存，请稍等...");
                        removeCash();
                    }
                })
                .addItemView(mAboutList.createItemView("用户隐私政策"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击隐私政策
                        Intent intent = new Intent(mContext, CommonWebviewActivity.class);
                        intent.putExtra("TITLE", "用户隐私政策");
                        intent.putExtra("DATA", "http://www.vendor.example/html/intro/privacy.html");
                        startActivity(intent);
                    }
                }).addTo(mAboutList);
        String date = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        mTvCopyright.setText(String.format(getResources().getString(R.string.about_copyright), date));
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.tv_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back arrow and title share one branch, so tapping either one closes the screen.
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.tv_tel:
                // 客服电话
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:02100000000"));
                // Without CALL_PHONE the tap returns quietly: no call is placed and no permission
                // is requested from here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Deletion runs on a new thread to keep file I/O off the UI thread. The dialog and toast are
     * touched only inside runOnUiThread because views belong to the UI thread.
     */
    private void removeCash() {
        new Thread() {
            public void run() {
                String packageName = getPackageName();
                // The target is the external storage root, then the package name, then nim; for
                // package a.b the path ends in /a.b/nim.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + packageName + "/nim";
                File file = new File(path);
                deleteFile(file);
                runOnUiThread(new Runnable() {
                    public void run() {
                        mSweetAlertDialog.dismiss();
                        ToastUtil.show(mContext, getString(R.string.about_clear_success));
                    }
                });
            }
        }.start();
    }

    /**
     * Deletes depth first, removing a directory's children before the directory itself, because
     * File.delete fails on a directory that is not empty. A path that does not exist is left
     * alone.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog(String content) {
        // icon type 1: loading
        mSweetAlertDialog = tipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        mSweetAlertDialog.show();

        // The countdown is 10000 ms with 1000 ms ticks; onTick is empty, so only onFinish acts,
        // dismissing the dialog if it is still visible and showing the cleared toast.
        new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                try {
                    if (mSweetAlertDialog.isShowing()) {
                        mSweetAlertDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.show(mContext, getString(R.string.about_clear_success));
            }
        };

    }

    /**
     * As an inner class, each handler reaches the activity instance that created it; messages with
     * any other what value are ignored.
     */
    public class EnterTestHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SettingType.SETTING_TYPE_TEST_UPDATE_DONE:
                    showSuccessDialog(getString(R.string.about_hand_update));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }


}
