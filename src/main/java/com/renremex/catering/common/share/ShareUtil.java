/*
 * Wraps a file path in a FileProvider content Uri and offers it to other apps through a chooser.
 * The MIME type and chooser title depend on whether an image or a spreadsheet is shared.
 */
package com.renremex.catering.common.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Shares a saved image or Excel file through Android's share sheet.
 */
public class ShareUtil {

    public static void shareSingleImage(Context context, String imagePath) {
        share(context, imagePath, "image/*", "分享图片");
    }

    public static void shareExcelFile(Context context, String filePath) {
        share(context, filePath, "application/vnd.ms-excel", "分享文件");
    }

    private static void share(Context context, String path, String type, String title) {
        // The authority is the package name plus ".fileprovider", which must match a provider
        // declared in the app manifest. If the file is outside that provider's configured paths,
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // This flag lets the receiving app read the content Uri without holding storage permission
        // itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // This flag is needed when the context is not an Activity, for example an application
        // context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
