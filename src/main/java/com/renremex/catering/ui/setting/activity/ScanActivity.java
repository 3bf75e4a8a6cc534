package com.renremex.catering.ui.setting.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.renremex.catering.callcenter3.R;

/**
 * 扫描二维码 (桌位呼叫器, 虚拟桌位, 基站序列号). 扫到的文字以结果码 14 放在 "QR_CONTENT" 里交回给
 * 打开本页的桌位注册页, 桌位信息页, 基站详情页或子基站菜单, 由它们检查内容; 不扫而返回时交回结果码
 * 15, 桌位注册页随之关闭.
 */
public class ScanActivity extends BaseCaptureActivity {

    public static final int RESULT_SCANNED = 14;
    public static final int RESULT_CANCELED = 15;

    private SurfaceView surfaceView;
    private AutoScannerView autoScannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);

        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
        initPermission();
    }

    // 检查权限
    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA};
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 0X01);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoScannerView.setCameraManager(cameraManager);
    }

    @Override
    public SurfaceView getSurfaceView() {
        return (this.surfaceView == null) ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        playBeepSoundAndVibrate(true, false);
        Intent intent = new Intent();
        intent.putExtra("QR_CONTENT", rawResult.getText());
        setResult(RESULT_SCANNED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
