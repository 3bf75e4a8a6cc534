/*
 * Decodes bitmaps scaled down toward a requested size. Each decode method first reads only the
 * image bounds, passes them to calculateInSampleSize, then decodes again with that sample size, so
 * large images load at reduced resolution.
 */
package com.renremex.catering.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

    /**
     * Returns 1 when the image already fits; otherwise it returns the smaller of the rounded
     * height and width ratios. Example: a 4000x3000 image against a 1000x1000 request gives
     * widthRatio 4 and heightRatio 3, so the result is 3. BitmapFactory rounds a non-power-of-two
     * sample down, so it decodes at 1/2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // The first decode only fills outWidth and outHeight. The second, with inJustDecodeBounds
        // cleared, returns the sampled bitmap, or null if decoding fails.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置 inJustDecodeBounds = true，这样只获取图片的长宽，不加载图片内容，节省内存
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 计算 inSampleSize的值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 利用计算的值，加载出缩略图，要记住把 inJustDecodeBounds 设置回false
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap decodeSampledBitmapFromFilePath(String filePath, int reqWidth, int reqHeight) {
        // Runs the same two-pass decode as the resource version, reading from the file path.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置 inJustDecodeBounds = true，这样只获取图片的长宽，不加载图片内容，节省内存
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 计算 inSampleSize的值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 利用计算的值，加载出缩略图，要记住把 inJustDecodeBounds 设置回false
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
