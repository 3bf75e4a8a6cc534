package com.renremex.catering.wxapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture of a scroll view's whole content (not only its visible part) for sharing.
 */
public class InterceptImage {

    private static final InterceptImage instance = new InterceptImage();

    public static InterceptImage getInstance() {
        return instance;
    }

    /**
     * Draws the scroll view's content into a bitmap, saves it as a PNG and returns its path, or
     * null when it can't be saved.
     */
    public String getImagePath(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        File dir = scrollView.getContext().getExternalFilesDir("share");
        if (dir == null) {
            dir = scrollView.getContext().getFilesDir();
        }
        File file = new File(dir, "report_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
