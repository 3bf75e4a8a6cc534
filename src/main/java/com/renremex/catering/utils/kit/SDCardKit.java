package com.renremex.catering.utils.kit;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders under external storage. Each path ends with "/" so callers append a file
 * name directly; the folder is created when it is asked for.
 */
public class SDCardKit {

    private static final String ROOT = "renremex/callcenter3/";

    private SDCardKit() {
    }

    private static String getDir(String name) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ROOT + name + "/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /** Screenshots and other files made for the user (report pictures). */
    public static String getSystemFilePath() {
        return getDir("file");
    }

    /** Pictures kept from chats and photos taken with the camera. */
    public static String getSystemImagePath() {
        return getDir("image");
    }

    /** Advertisement background pictures. */
    public static String getAdvSystemImagePath() {
        return getDir("advertisement");
    }

    /** Files handed to other apps for sharing. */
    public static String getShareFilePath() {
        return getDir("share");
    }

    /** Pictures taken for dishes optimizing before they are uploaded. */
    public static String getDishesOptimizeFilePath() {
        return getDir("dishesOptimize");
    }

    /** Downloaded fonts. */
    public static String getFontPath() {
        return getDir("font");
    }

    /** Saved reports, one file per report uuid. */
    public static String getReportPath() {
        return getDir("report");
    }
}
