/*
 * Shows short or long toasts through one shared Toast slot: each call cancels the toast still on
 * screen, then makes and shows the new one, and a null context shows nothing.
 */
package com.renremex.catering.utils.other;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts. A new message replaces the one still showing, so quick repeats do not queue up.
 */
public class ToastUtil {

    private static Toast sToast;

    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        shortShow(context, message);
    }

    public static void shortShow(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void longShow(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // Made from the application context, so the Toast kept in the static field does not hold
        // on to the calling screen.
        sToast = Toast.makeText(context.getApplicationContext(), message, duration);
        sToast.show();
    }
}
