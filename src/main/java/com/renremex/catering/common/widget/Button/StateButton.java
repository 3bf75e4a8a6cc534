/*
 * Gives a plain Button a rounded, state-coloured background unless the layout sets its own. A
 * StateListDrawable holds one rounded GradientDrawable per state: disabled, pressed, and a
 * default. Together with white text, the button's enabled and pressed states drive its look with
 * no further code.
 */
package com.renremex.catering.common.widget.Button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with a rounded background that darkens while pressed and greys out when disabled.
 */
public class StateButton extends Button {

    /**
     * The three fill colours are used for the normal, pressed and disabled states.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#2D8CF0");
    private static final int COLOR_PRESSED = Color.parseColor("#1F6BBA");
    private static final int COLOR_DISABLED = Color.parseColor("#BBBBBB");

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in the layout is kept; otherwise the state colours are used.
        if (getBackground() == null || attrs == null
                || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            // The corner radius is 4 dp in pixels. For example, at density 2.0 it is 8 px.
            float radius = 4 * getResources().getDisplayMetrics().density;
            StateListDrawable states = new StateListDrawable();
            // A StateListDrawable uses the first state that matches. Disabled is listed first so a
            // disabled button stays grey while pressed, and the empty set comes last as the
            // fallback.
            states.addState(new int[]{-android.R.attr.state_enabled}, round(COLOR_DISABLED, radius));
            states.addState(new int[]{android.R.attr.state_pressed}, round(COLOR_PRESSED, radius));
            states.addState(new int[]{}, round(COLOR_NORMAL, radius));
            // A button built from code has null attrs, so it always gets these colours.
            setBackground(states);
            // The text turns white only together with the generated background. A layout
            // background keeps the theme's text colour.
            setTextColor(Color.WHITE);
        }
    }

    private static GradientDrawable round(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
