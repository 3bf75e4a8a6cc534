/*
 * Starts the system package installer on an APK file exposed through the app's FileProvider.
 */
package com.renremex.catering.update.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ApplicationUtil {

    /**
     * Hands a downloaded APK to the system installer.
     */
    public static void installApk(Context context, File apkFile) {
        // The authority is the package name plus ".fileprovider". It must match the provider
        // declared for the app, and the file must lie in a folder that provider shares, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
