package com.renremex.catering.common.media;

/**
 * 消息缩略图的显示尺寸
 */
public class ImageUtil {

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Scales the image so that its longer edge is at most maxEdge and its shorter edge at least
     * minEdge, keeping the aspect ratio as far as both bounds allow. An unknown size (0 or less)
     * shows as a minEdge square.
     */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float maxEdge, float minEdge) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize((int) minEdge, (int) minEdge);
        }
        float shortEdge = Math.min(srcWidth, srcHeight);
        float longEdge = Math.max(srcWidth, srcHeight);
        float scale = 1f;
        if (longEdge > maxEdge) {
            scale = maxEdge / longEdge;
        }
        if (shortEdge * scale < minEdge) {
            scale = minEdge / shortEdge;
        }
        int width = (int) Math.min(Math.max(srcWidth * scale, minEdge), maxEdge);
        int height = (int) Math.min(Math.max(srcHeight * scale, minEdge), maxEdge);
        return new ImageSize(width, height);
    }
}
