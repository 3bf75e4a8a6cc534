/*
 * Returns the decoded text of a scanned code to the calling screen and closes. A decode and a Back
 * press each set their own result code, so the caller can tell them apart.
 */
package com.renremex.catering.ui.setting.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.renremex.catering.utils.Extra;

/**
 * 扫描二维码 (桌位呼叫器, 虚拟桌位, 基站序列号). 扫到的文字以结果码 14 放在 "QR_CONTENT" 里交回给
 * 打开本页的桌位注册页, 桌位信息页, 基站详情页或子基站菜单, 由它们检查内容; 不扫而返回时交回结果码
 * 15, 桌位注册页随之关闭.
 */
public class ScanActivity extends CaptureActivity {

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        playBeepSoundAndVibrate(true, false);
        Intent intent = new Intent();
        intent.putExtra("QR_CONTENT", rawResult.getText());
        setResult(Extra.RESULT_CODE_SCAN_SUCCESS, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A non-null but empty Intent is returned, so the caller gets data without a "QR_CONTENT"
        // extra.
        setResult(Extra.RESULT_CODE_CANCEL_SCAN, new Intent());
        finish();
    }
}
