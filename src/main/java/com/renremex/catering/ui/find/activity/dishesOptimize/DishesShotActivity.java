/*
 * Runs a full-screen camera preview on a SurfaceView and collects photos for the caller. The
 * camera is opened in onResume, its preview is started and restarted through the SurfaceHolder
 * callbacks, and it is released when the surface is destroyed. A shutter press calls takePicture.
 * The JPEG bytes go to a pool thread, which rotates them for the current camera, scales them to
 * the screen size, writes them as a file and appends the path to waitUploadList. Upload, close and
 * back all end the screen, and they can return that list under "DATA" with Extra.RESULT_CODE. The
 * shutter stays disabled from the press until the UI-thread update that follows the save.
 */
package com.renremex.catering.ui.find.activity.dishesOptimize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.media.CameraHelper;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.utils.DishesCameraUtil;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.SDCardKit;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 摄像页面
 */

public class DishesShotActivity extends CommonActivity implements SurfaceHolder.Callback {
    private static final String TAG = "DishesShotActivity";

    @Bind(R.id.surface_view)
    SurfaceView mSurfaceView;
    @Bind(R.id.tv_info)
    TextView mTvInfo;
    @Bind(R.id.tv_press_control)
    TextView mTvPressControl;
    @Bind(R.id.imv_close)
    ImageView mImvClose;
    @Bind(R.id.layout_close)
    RelativeLayout mLayoutClose;

    private Context mContext;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private CamcorderProfile profile;

    /**
     * Index passed to Camera.open. switchCamera cycles it modulo the camera count, and DecodeImage
     * reads it to pick the rotation for each saved photo.
     */
    private int mCameraId = 0;                 // 视频拍摄的默认摄像头ID
    /**
     * setupCamera applies this angle, and startPreview then calls the orientation helper after
     * setupCamera returns, so the helper's setting is the later one.
     */
    private int displayOrientation = 90;       // 默认视频拍摄的角度

    /**
     * Read once in onCreate, and every saved photo is scaled to exactly these dimensions.
     */
    private int screenWidth, screenHeight;
    /**
     * Set twice in setupCamera, and only the second value, from getBestCameraResolution, is
     * applied as the preview size.
     */
    private int previewWidth, previewHeight;

    private DishesCameraUtil cameraInstance;
    /**
     * Paths of successfully written JPEG files, in the order they were captured.
     */
    private ArrayList<String> waitUploadList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dishes_shot);
        ButterKnife.bind(this);
        mContext = this;
        cameraInstance = DishesCameraUtil.getInstance();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        LogUtil.ui("screenWidth: " + screenWidth + "---screenHeight: " + screenHeight);

        // Registering this callback lets surface creation, resizing and destruction start the
        // preview and release the camera.
        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCamera is null on the first resume and after surfaceDestroyed has released it. If
        // opening fails it stays null, and startPreview then returns without doing anything.
        if (mCamera == null) {
            mCamera = getCamera(mCameraId);
            if (mHolder != null) {
                startPreview(mCamera, mHolder);
            }
        }
    }

    @OnClick({R.id.tv_info, R.id.tv_press_control, R.id.tv_upload, R.id.layout_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_info:
                break;
            case R.id.layout_close:
                closeUi();
                break;
            case R.id.tv_press_control:
                // The shutter stays disabled until DecodeImage re-enables it on the UI thread, so
                // a second capture can't start while one is still being saved.
                mTvPressControl.setClickable(false);
                mTvPressControl.setFocusable(false);
                takePhoto();
                break;
            case R.id.tv_upload:
                // When there are photos, the paths are returned and the screen finishes. When the
                // list is empty, a dialog is shown and the screen stays open.
                if (waitUploadList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("DATA", waitUploadList);
                    setResult(Extra.RESULT_CODE, intent);
                    finish();
                } else {
                    showFailDialog("无等待上传的照片，请拍照后再点击上传");
                }
                break;
        }
    }

    /**
     * If photos are pending, the user chooses between finishing with no result and returning the
     * paths exactly as upload does. If nothing is pending, the screen just finishes.
     */
    private void closeUi() {
        if (waitUploadList.size() > 0) {
            new QMUIDialog.MessageDialogBuilder(mContext)
                    .setTitle("警告")
                    .setMessage("存在已拍照待上传的图片，确认上传并关闭？")
                    .addAction(0, "放弃上传", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .addAction(0, "上传并关闭", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("DATA", waitUploadList);
                            setResult(Extra.RESULT_CODE, intent);
                            finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that pending photos get the same confirmation as the close
        // button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            closeUi();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void switchCamera() {
        // The open camera has to be released before Camera.open is called again. For example, with
        // 2 cameras the index goes 0 → 1 → 0.
        releaseCamera();
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        mCamera = getCamera(mCameraId);
        if (mHolder != null) {
            startPreview(mCamera, mHolder);
        }
    }

    /**
     * Reopens the same camera index, and showView uses it to get the preview running again after a
     * capture.
     */
    public void resetCamera() {
        releaseCamera();
        mCamera = getCamera(mCameraId);
        if (mHolder != null) {
            startPreview(mCamera, mHolder);
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Only the JPEG callback is passed, so data holds compressed image bytes. The preview
        // stops after the capture, and showView restarts it through resetCamera.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                showLoading("正在处理图像");
                // Decoding and file writing run on the shared pool, off the thread that delivered
                // the callback.
                ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new DecodeImage(data));
            }
        });
    }

    /**
     * Turns one capture into a saved file: decode, rotate for mCameraId, scale, write, then update
     * the UI.
     */
    private class DecodeImage implements Runnable {
        private byte[] data;
        private Bitmap saveBitmap;

        DecodeImage(byte[] data) {
            this.data = data;
        }

        @Override
        public void run() {
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            saveBitmap = cameraInstance.setTakePicktrueOrientation(mCameraId, bm);
            // The photo is scaled to the screen size read in onCreate regardless of its own aspect
            // ratio. For example, a 1080x1920 screen gives a 1080x1920 file.
            saveBitmap = Bitmap.createScaledBitmap(saveBitmap, screenWidth, screenHeight, true);

            // The name is the current time in milliseconds plus ".jpeg", placed under the
            // dishes-optimize directory.
            String imgPath = SDCardKit.getDishesOptimizeFilePath() + System.currentTimeMillis() + ".jpeg";
            LogUtil.d(TAG, "imgPath: ---  " + imgPath);

            // A path is added only after its file has been written, so every listed path refers to
            // a saved JPEG.
            if (saveFile(imgPath, saveBitmap)) {
                waitUploadList.add(imgPath);
            }
            // The decoded bitmap bm is freed here. saveBitmap lives on until showView recycles it
            // after its dialog closes.
            if (!bm.isRecycled()) {
                bm.recycle();
            }
            // The dialog, the counter text and re-enabling the shutter all touch views, so they
            // are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    showView(saveBitmap);
                    mTvInfo.setText(String.format("已拍摄%d张", waitUploadList.size()));
                    mTvPressControl.setClickable(true);
                    mTvPressControl.setFocusable(true);
                }
            });
        }
    }

    /**
     * Returns true only for a non-empty path, a non-null bitmap and a completed write at JPEG
     * quality 70. An existing file at the path is deleted first; otherwise, missing parent
     * directories are created.
     */
    private boolean saveFile(String path, Bitmap bm) {
        if (!TextUtils.isEmpty(path) && bm != null) {
            File myCaptureFile = new File(path);

            if (myCaptureFile.exists()) {
                //先删除之前的文件
                myCaptureFile.delete();
            } else {
                File parentFile = myCaptureFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
            }

            try {
                FileOutputStream mFileOutputStream = new FileOutputStream(myCaptureFile);
                bm.compress(Bitmap.CompressFormat.JPEG, 70, mFileOutputStream);
                mFileOutputStream.flush();
                mFileOutputStream.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**************************************** Surface回调start ================>>>>>> ****************************************/

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // mCamera may still be null here, before the first open or after a failed one, and
        // startPreview then does nothing.
        startPreview(mCamera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped before it is started again against the resized surface.
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        startPreview(mCamera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here sets mCamera to null, which is the condition onResume checks before
        // reopening the camera.
        releaseCamera();
    }

    /**
     * 释放Camera
     */
    private void releaseCamera() {
        // The preview callback is cleared before release so no frame is delivered to a released
        // camera. Setting the field to null marks the camera as closed for every null guard in
        // this class.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 开始预览画面
     */
    private void startPreview(Camera mCamera, SurfaceHolder mHolder) {
        // These parameters shadow the fields of the same names, and every caller passes those
        // fields. setupCamera starts one preview, and this method sets the display and the
        // helper's orientation and then starts the preview again.
        if (mCamera == null) {
            return;
        }
        try {
            setupCamera(mCamera);
            mCamera.setPreviewDisplay(mHolder);
            cameraInstance.setCameraDisplayOrientation(this, mCameraId, mCamera);
            mCamera.startPreview();     //开始预览
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置系统相机
     */
    private void setupCamera(Camera mCamera) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            mCamera.setDisplayOrientation(displayOrientation);

            try {
                mCamera.setPreviewDisplay(mHolder);

                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
                // This size is only logged, and the result of getBestCameraResolution replaces it.
                Camera.Size size = CameraHelper.getOptimalVideoSize(videoSizes, previewSizes,
                        mSurfaceView.getWidth(), mSurfaceView.getHeight());

                previewWidth = size.width;
                previewHeight = size.height;
                LogUtil.ui("previewWidth: " + previewWidth + "---previewHeight: " + previewHeight);

                Point screenResolution = getRealScreenMetrics(this);
                Point size1 = getBestCameraResolution(parameters, screenResolution);
                previewWidth = size1.x;
                previewHeight = size1.y;
                LogUtil.ui("previewWidth: " + previewWidth + "---previewHeight: " + previewHeight);
                parameters.setPreviewSize(previewWidth, previewHeight);

                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                profile.videoFrameWidth = previewWidth;
                profile.videoFrameHeight = previewHeight;
                // The bit rate is the pixel count; for example, 1920x1080 gives 2073600.
                profile.videoBitRate = previewWidth * previewHeight;

                if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                // If the camera rejects the parameters, the error is logged and the preview is
                // still started.
                try {
                    mCamera.setParameters(parameters);
                } catch (RuntimeException ex) {
                    Log.e(TAG, "setParameters failed", ex);
                }

                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获得指定尺寸
     */
    private Point getProperSize(List<Camera.Size> sizeList, float th) {
        // Picks the first size whose width/height ratio exactly equals th, and otherwise the first
        // exact 4:3 size. Both comparisons are strict float equality.
        Camera.Size result = null;
        for (Camera.Size size : sizeList) {
            if ((float) size.width / size.height - th == 0) {
                result = size;
                break;
            }
        }
        if (result == null) {
            for (Camera.Size size : sizeList) {
                if ((float) size.width / size.height == 4 / 3f) {
                    result = size;
                    break;
                }
            }
        }
        return new Point(result.width, result.height);
    }


    /**
     * 打开相机
     */
    private Camera getCamera(int cameraId) {
        // Returns null when Camera.open throws, and every caller passes the result on to a
        // null-checked path.
        Camera c = null;
        try {
            c = Camera.open(cameraId);
        } catch (Exception e) {
            LogUtil.e(TAG, "getCamera: " + e);
        }
        return c;
    }

    private void showView(final Bitmap myCaptureBitmap) {
        // Reopens the camera so the preview, which stopped when the picture was taken, runs again
        // behind the dialog.
        resetCamera();

        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(mContext);
        builder.setLayout(R.layout.drawablehelper_createfromview);
        final QMUIDialog dialog = builder.setTitle("菜品预览").create();
        ((ImageView) dialog.findViewById(R.id.createFromViewDisplay)).setImageBitmap(myCaptureBitmap);
        dialog.show();

        // The dialog closes after 1500 ms, and only then is the displayed bitmap recycled, so the
        // ImageView never draws a recycled bitmap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (!myCaptureBitmap.isRecycled()) {
                    myCaptureBitmap.recycle();
                }
            }
        }, 1500);
    }

    /**
     * Compares each size's height/width with the screen's width/height, which lets a
     * landscape-listed size be matched to a portrait screen. For example, with a 1080x1920 screen
     * the target is 0.5625, and a 1920x1080 size gives 0.5625, a difference of 0. The comparison
     * is strict, so on a tie the earlier size is kept.
     */
    private Point getBestCameraResolution(Camera.Parameters parameters, Point screenResolution) {
        float tmp = 0f;
        float mindiff = 100f;
        float x_d_y = (float) screenResolution.x / (float) screenResolution.y;
        Camera.Size best = null;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size s : supportedPreviewSizes) {
            tmp = Math.abs((s.height / (float) s.width) - x_d_y);
            if (tmp < mindiff) {
                mindiff = tmp;
                best = s;
            }
        }
        return new Point(best.width, best.height);
    }

    /**
     * Returns the full display size, using getRealSize on API 17 and up, getRawWidth and
     * getRawHeight by reflection on 14–16, and DisplayMetrics below that. If any step throws, the
     * error is printed and the size comes back as (0, 0).
     */
    private Point getRealScreenMetrics(Activity activity) {
        int screenWidth = 0;
        int screenHeight = 0;

        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            if (Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) mGetRawW.invoke(display);
                screenHeight = (Integer) mGetRawH.invoke(display);
            } else {
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Point(screenWidth, screenHeight);
    }

}
