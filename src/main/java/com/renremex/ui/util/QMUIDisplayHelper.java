/*
 * Converts density-independent sizes to pixels and builds filled rounded-rectangle backgrounds,
 * and holds the shared colours; roundRect passes its radius through dp2px, so both scale with the
 * screen density.
 */
package com.renremex.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Sizes and plain shapes shared by the kit's views, which are all built in code.
 */
public class QMUIDisplayHelper {

    public static final int COLOR_BLUE = Color.rgb(0x2F, 0x8C, 0xF0);
    public static final int COLOR_RED = Color.rgb(0xE8, 0x4B, 0x4B);
    public static final int COLOR_TEXT = Color.rgb(0x33, 0x33, 0x33);
    public static final int COLOR_GRAY = Color.rgb(0x99, 0x99, 0x99);
    public static final int COLOR_DIVIDER = Color.rgb(0xE5, 0xE5, 0xE5);

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, which rounds positive
     * results to the nearest pixel: 14 dp at density 2.75 gives 38.5 + 0.5 = 39.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static GradientDrawable roundRect(Context context, int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp2px(context, radiusDp));
        return drawable;
    }
}
