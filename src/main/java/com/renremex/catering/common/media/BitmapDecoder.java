/*
 * Reads an image file's pixel size without decoding its pixels.
 */
package com.renremex.catering.common.media;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片解码
 */
public class BitmapDecoder {

    /**
     * 只读图片的宽高，不加载像素；文件不存在或不是图片时返回 null
     */
    public static int[] decodeBound(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // With inJustDecodeBounds, decodeFile returns no bitmap and only fills the out sizes,
        // which stay non-positive when the file cannot be decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
