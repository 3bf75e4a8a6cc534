/*
 * Caches the system display metrics in static fields, filled once when the class loads, and
 * derives pixel values from them. The two size getters re-read the metrics only while their size
 * is still 0. The conversions use the cached densities as they are.
 */
package com.renremex.catering.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels and dip/sp conversions, read from the display metrics of the system.
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static int screenMin;
    public static int screenMax;
    public static float density;
    public static float scaleDensity;

    static {
        init();
    }

    private ScreenUtil() {
    }

    private static void init() {
        // Resources.getSystem() gives metrics without any Context, so the static initializer can
        // run before any screen exists.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenMin = Math.min(screenWidth, screenHeight);
        screenMax = Math.max(screenWidth, screenHeight);
        density = dm.density;
        scaleDensity = dm.scaledDensity;
    }

    public static int getDisplayWidth() {
        if (screenWidth == 0) {
            init();
        }
        return screenWidth;
    }

    public static int getDisplayHeight() {
        if (screenHeight == 0) {
            init();
        }
        return screenHeight;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dip at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dipValue * density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * scaleDensity + 0.5f);
    }
}
