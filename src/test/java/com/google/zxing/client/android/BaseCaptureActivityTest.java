/*
 * Drives the Capture subclass's camera manager with bitmaps: a blank frame, then rendered QR
 * codes. It checks that a code's text reaches dealDecode, that a frame after a decoded code yields
 * nothing, and that a pause and resume makes the next code decode again.
 */
package com.google.zxing.client.android;

import static com.renremex.catering.ScreenKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The capture screen stand-in decodes what its camera hands it, once per resume. */
@RunWith(RobolectricTestRunner.class)
public class BaseCaptureActivityTest {

    /**
     * getSurfaceView returns null, and dealDecode only records the decoded text, which the test
     * polls.
     */
    public static class Capture extends BaseCaptureActivity {
        String text;

        @Override
        public SurfaceView getSurfaceView() {
            return null;
        }

        @Override
        public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
            text = rawResult.getText();
        }
    }

    /**
     * Renders the QR matrix pixel by pixel into a 200 by 200 bitmap; the matrix takes column then
     * row, hence the index y * 200 + x.
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] px = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                px[y * 200 + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, 200, 0, 0, 200, 200);
        return b;
    }

    @Test
    public void decodesAFrameFromTheCameraOnlyWhileScanning() throws Exception {
        ActivityController<Capture> controller = Robolectric.buildActivity(Capture.class).setup();
        Capture capture = controller.get();

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // The blank frame holds no code, so any text read next can only come from the QR frame.
        capture.cameraManager.onPreviewFrame(blank);
        capture.cameraManager.onPreviewFrame(qr("CCID-0042"));
        await(() -> capture.text != null);
        assertEquals("CCID-0042", capture.text);

        capture.text = null;                     // one code per scan: later frames are dropped
        capture.cameraManager.onPreviewFrame(qr("CCID-0043"));
        // Waits, then runs the main looper, so that a result from this frame would have been
        // recorded before the null check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(capture.text);

        // After the pause and resume, the same value that was dropped before is decoded.
        controller.pause().resume();
        capture.cameraManager.onPreviewFrame(qr("CCID-0043"));
        await(() -> capture.text != null);
        assertEquals("CCID-0043", capture.text);
    }
}
