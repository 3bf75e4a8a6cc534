package com.renremex.catering.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.renremex.catering.utils.kit.SDCardKit;

import java.io.File;

/**
 * Opens the system camera to take one photo into a new file. The screen receives the result in
 * onActivityResult with {@link Extra#REQUEST_CODE_SHOT} and reads the file at the returned path.
 */
public class CameraUtil {

    private final Activity mActivity;

    public CameraUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Starts the camera and returns the path the photo will be written to, or "" when no camera
     * application could be started.
     */
    public String openCamera() {
        File file = new File(SDCardKit.getSystemImagePath(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri uri = FileProvider.getUriForFile(mActivity,
                    mActivity.getPackageName() + ".fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivityForResult(intent, Extra.REQUEST_CODE_SHOT);
        } catch (Exception e) {
            LogUtil.e("CameraUtil", "openCamera: " + e);
            return "";
        }
        return file.getAbsolutePath();
    }
}
