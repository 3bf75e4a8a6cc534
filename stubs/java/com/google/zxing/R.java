// Stand-in for the resource class of the zxing Android capture module (not served; zxing's core,
// which is served, has no resources): the one colour the app names from it.
package com.google.zxing;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int transparent = android.R.color.transparent;

        private color() {
        }
    }
}
