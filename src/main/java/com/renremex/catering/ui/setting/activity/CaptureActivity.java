/*
 * Scans codes with the camera on top of BaseCaptureActivity. onCreate inflates the preview surface
 * and scanner overlay and asks for CAMERA if it is not yet granted, and onResume gives the overlay
 * the base class's cameraManager. Each decoded result arrives in dealDecode, which calls
 * playBeepSoundAndVibrate and opens a dialog showing the decoded text and captured image. Choosing
 * bind forwards the text to StationDetailActivity's handler as MSG_QR_DONE, and either button then
 * closes the scanner.
 */
package com.renremex.catering.ui.setting.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.setting.activity.store.StationDetailActivity;

public class CaptureActivity extends BaseCaptureActivity {

    private SurfaceView surfaceView;
    private AutoScannerView autoScannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);

        surfaceView = findViewById(R.id.preview_view);
        autoScannerView = findViewById(R.id.autoscanner_view);
        initPermission();
    }

    // 检查权限
    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA};
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            // Request code 0x01, which is 1, tags this request in the permission result callback;
            // when CAMERA is already granted nothing is asked.
            ActivityCompat.requestPermissions(this, permissions, 0X01);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands the base class's cameraManager to the overlay again on every resume.
        autoScannerView.setCameraManager(cameraManager);
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a fresh lookup while the field is still null, so a call made before
        // onCreate assigns the field still gets the view.
        return (this.surfaceView == null) ? findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        playBeepSoundAndVibrate(true, false);
        deal(rawResult.getText(), barcode);
    }

    private void deal(final String code, Bitmap barcode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A null barcode image gives a dialog with no icon; otherwise the captured bitmap becomes
        // the dialog icon.
        if (barcode == null) {
            builder.setIcon(null);
        } else {
            Drawable drawable = new BitmapDrawable(barcode);
            builder.setIcon(drawable);
        }
        builder.setTitle("扫描成功");
        builder.setMessage(code);
        builder.setNegativeButton("绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The result is delivered only when a StationDetailActivity has published its
                // handler; otherwise it is dropped, and the scanner closes either way.
                if (StationDetailActivity.stationhandler != null){
                    Message msg = new Message();
                    msg.what = StationDetailActivity.MSG_QR_DONE;
                    msg.obj = code;
                    StationDetailActivity.stationhandler.sendMessage(msg);
                }
                CaptureActivity.this.finish();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CaptureActivity.this.finish();
            }
        });
        builder.create().show();
    }


}
