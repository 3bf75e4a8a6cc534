/*
 * Shows one of two QR codes and lets the user save it as a PNG or share it. handleIntent reads the
 * QR type, and initData picks the title and image for that type. Save and share both go through
 * saveBitmap, which writes the download QR resource into the share directory and asks the media
 * scanner to index it. Share then passes that file's path to ShareUtil.
 */
package com.renremex.catering.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.constant.QrType;
import com.renremex.catering.common.share.ShareUtil;
import com.renremex.catering.utils.kit.SDCardKit;
import com.renremex.catering.utils.other.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码分享
 */
public class ShareQrActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(android.support.v4.R.id.title)
    TextView mTitle;
    @Bind(R.id.imv_qr)
    ImageView mImvQr;
    @Bind(R.id.bt_save)
    Button mBtSave;
    @Bind(R.id.bt_share)
    Button mBtShare;

    private Context mContext;
    private int shareType; //1:分享软件 2：分享公众号

    @Override
    protected void handleIntent(Intent intent) {
        // A missing QR_TYPE extra leaves shareType at SHARE_TYPE_DOWNLOAD.
        shareType = intent.getIntExtra("QR_TYPE", QrType.SHARE_TYPE_DOWNLOAD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_qr);
        // Binding must follow setContentView so the ids resolve, and must precede initData, which
        // writes to the bound views.
        ButterKnife.bind(this);
        mContext = this;
        initData();
    }

    private void initData() {
        // For the public-account type the save and share buttons are hidden; a value matching
        // neither constant leaves the layout's default text and image.
        if (shareType == QrType.SHARE_TYPE_DOWNLOAD) {
            mTvCommonTopTitle.setText("互说宝下载");
            mTitle.setText("互说宝下载");
            mImvQr.setImageResource(R.mipmap.qr_download_icon);
        } else if (shareType == QrType.SHARE_TYPE_WEIXIN) {
            mTvCommonTopTitle.setText("互说宝公众号");
            mTitle.setText("互说宝公众号");
            mImvQr.setImageResource(R.mipmap.qr_wechat_icon);
            mBtSave.setVisibility(View.GONE);
            mBtShare.setVisibility(View.GONE);
        }
    }

    private static final String NAME_DOWNLOAD = "renremex_download.png";

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_save, R.id.bt_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_save:
                // The toast appears only when saveBitmap reports the file was written; on failure
                // the stack trace is printed and nothing is shown.
                if (saveBitmap(R.mipmap.qr_download_icon, NAME_DOWNLOAD)) {
                    ToastUtil.show(mContext, "保存成功");
                }
                break;
            case R.id.bt_share:
                shareDialog();
                break;
        }
    }

    private void shareDialog() {
        // The file is rewritten before every share so the path below points to a current copy; if
        // writing fails, nothing is shared.
        if (!saveBitmap(R.mipmap.qr_download_icon, NAME_DOWNLOAD)) {
            return;
        }
        // Must match the path saveBitmap builds: the share directory followed by the file name.
        String filePath = SDCardKit.getShareFilePath() + NAME_DOWNLOAD;
        ShareUtil.shareSingleImage(mContext, filePath);
    }

    /**
     * Overwrites any earlier file with the same name. The id must be a bitmap resource, or the
     * cast throws ClassCastException. Returns whether the file was written.
     */
    private boolean saveBitmap(int id, String name) {
        Drawable drawable = getResources().getDrawable(id);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bm = bd.getBitmap();

        String filePath = SDCardKit.getShareFilePath();

        boolean saved = false;
        try {
            File file = new File(filePath + name);
            // Parent directories are created only for a new file; an existing file is reused and
            // truncated by FileOutputStream.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);

            try {
                // The quality of 100 has no effect for PNG, which is lossless; the finally block
                // closes the stream even if compress or flush throws.
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The media scanner indexes the file written above; the media store refuses a _data path.
        MediaScannerConnection.scanFile(mContext, new String[]{filePath + name}, new String[]{"image/png"}, null);
        return saved;
    }
}
