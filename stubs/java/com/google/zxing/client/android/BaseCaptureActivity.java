// Stand-in for com.google.zxing.client.android.BaseCaptureActivity of the zxing capture module (not
// served). From onResume to onPause it scans: each frame the camera stand-in (cameraManager) hands
// in is decoded with zxing's core MultiFormatReader on a background thread; the first code found is
// handed to dealDecode on the main thread, and scanning stops until the screen resumes again.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseCaptureActivity extends Activity {

    protected CameraManager cameraManager;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService decodeExecutor;
    private volatile boolean decoding;

    public abstract SurfaceView getSurfaceView();

    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = new CameraManager(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeExecutor = Executors.newSingleThreadExecutor();
        decoding = true;
        cameraManager.startPreview(new CameraManager.PreviewCallback() {
            @Override
            public void onPreviewFrame(final Bitmap frame) {
                if (!decoding) {
                    return;
                }
                decodeExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        decodeFrame(frame);
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        decoding = false;
        cameraManager.stopPreview();
        if (decodeExecutor != null) {
            decodeExecutor.shutdownNow();
            decodeExecutor = null;
        }
        super.onPause();
    }

    private void decodeFrame(final Bitmap frame) {
        if (!decoding) {
            return;
        }
        final Result result = decode(frame);
        if (result == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!decoding) {
                    return;
                }
                decoding = false;
                dealDecode(result, frame, 1f);
            }
        });
    }

    /** The code in the picture, or null when there is none. */
    static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(binary, hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** A short beep and/or a short vibration to mark a successful scan. */
    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            try {
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            } catch (RuntimeException e) {
                // no audio output
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
    }
}
