package com.renremex.ui.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads values from the current theme.
 */
public class QMUIResHelper {

    /**
     * The colour that the theme gives the attribute, or 0 when the theme does not set it.
     */
    public static int getAttrColor(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrRes, value, true)) {
            return 0;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return context.getResources().getColor(value.resourceId);
    }
}
