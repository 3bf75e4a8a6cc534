// Stand-in for com.google.zxing.client.android.camera.CameraManager of the zxing capture module
// (not served). There is no camera here: preview frames are handed in with onPreviewFrame (by a
// run or a test), and go to the capture screen while it is scanning. It also gives the framing
// rectangle, the centred square the scanner view marks.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class CameraManager {

    public interface PreviewCallback {
        void onPreviewFrame(Bitmap frame);
    }

    private final Context context;
    private PreviewCallback previewCallback;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void startPreview(PreviewCallback callback) {
        this.previewCallback = callback;
    }

    public synchronized void stopPreview() {
        this.previewCallback = null;
    }

    public synchronized boolean isPreviewing() {
        return previewCallback != null;
    }

    /** A camera frame; dropped while nothing is scanning. */
    public void onPreviewFrame(Bitmap frame) {
        PreviewCallback callback;
        synchronized (this) {
            callback = previewCallback;
        }
        if (callback != null) {
            callback.onPreviewFrame(frame);
        }
    }

    /** The centred square, 5/8 of the screen's shorter side, where a code is aimed. */
    public Rect getFramingRect() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int size = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
        int left = (dm.widthPixels - size) / 2;
        int top = (dm.heightPixels - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }
}
