// Stand-in for com.google.zxing.client.android.AutoScannerView of the zxing capture module (not
// served): dims the preview outside the camera manager's framing square, marks its corners and
// sweeps a scan line through it.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

public class AutoScannerView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private int lineOffset;

    public AutoScannerView(Context context) {
        this(context, null);
    }

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(0x60, 0, 0, 0));
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        float corner = frame.width() / 10f;
        canvas.drawLine(frame.left, frame.top, frame.left + corner, frame.top, linePaint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + corner, linePaint);
        canvas.drawLine(frame.right, frame.top, frame.right - corner, frame.top, linePaint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + corner, linePaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left + corner, frame.bottom, linePaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - corner, linePaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - corner, frame.bottom, linePaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - corner, linePaint);

        lineOffset = (lineOffset + 5) % Math.max(1, frame.height());
        int y = frame.top + lineOffset;
        canvas.drawLine(frame.left + corner / 2, y, frame.right - corner / 2, y, linePaint);
        postInvalidateDelayed(16, frame.left, frame.top, frame.right, frame.bottom);
    }
}
