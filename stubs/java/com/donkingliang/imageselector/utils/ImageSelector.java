// Stand-in for com.donkingliang.imageselector.utils.ImageSelector, the image picker library (not
// served). builder()...start(activity, requestCode) opens the picker screen (ImageSelectorActivity);
// the picked files come back to onActivityResult as a string list under SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";

    public static final String KEY_SINGLE = "single";
    public static final String KEY_MAX = "max_select_count";
    public static final String KEY_CAMERA = "use_camera";
    public static final String KEY_CROP = "crop";
    public static final String KEY_VIEW_IMAGE = "view_image";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean useCamera = true;
        private boolean crop;
        private boolean single;
        private boolean viewImage = true;
        private int maxSelectCount;

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /**
         * The view-image flag travels with the intent, but this stub's ImageSelectorActivity never
         * reads it, so a tap always picks a picture; in the library the flag lets a tap open the
         * picture for viewing.
         */
        public ImageSelectorBuilder setViewImage(boolean viewImage) {
            this.viewImage = viewImage;
            return this;
        }

        /** 0 or less: no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(KEY_CAMERA, useCamera);
            intent.putExtra(KEY_CROP, crop);
            intent.putExtra(KEY_SINGLE, single);
            intent.putExtra(KEY_VIEW_IMAGE, viewImage);
            intent.putExtra(KEY_MAX, maxSelectCount);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
