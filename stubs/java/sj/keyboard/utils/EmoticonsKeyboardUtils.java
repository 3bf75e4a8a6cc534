// Stand-in for sj.keyboard.utils.EmoticonsKeyboardUtils of the emoticon keyboard library (not
// served): the dp-to-pixel helper.
package sj.keyboard.utils;

import android.content.Context;

public class EmoticonsKeyboardUtils {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
