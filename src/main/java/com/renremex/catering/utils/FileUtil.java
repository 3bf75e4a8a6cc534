/*
 * Turns byte counts into display text and resolves Uris to file system paths. formatFileSize works
 * from binary unit constants. getRealPathFromUri sorts a Uri first by scheme, then by document
 * provider authority. Most branches end in getDataColumn, which queries a provider's _data column
 * and turns query failures into null.
 */
package com.renremex.catering.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.text.DecimalFormat;

/**
 * File helpers: the file path behind a content Uri and file sizes for display.
 */
public class FileUtil {

    /**
     * Auto is replaced by one of the fixed units before formatting.
     */
    public enum SizeUnit {
        Byte, KB, MB, GB, TB, Auto
    }

    /**
     * Binary units: each step is 1024 times the last, so MB is 1,048,576 bytes.
     */
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;
    private static final long TB = GB * 1024;

    private FileUtil() {
    }

    /**
     * Formats a size in bytes in the given unit with two decimals, e.g. 2048 in KB gives "2.00KB".
     * Auto picks the largest unit that keeps the number at least 1.
     */
    public static String formatFileSize(long size, SizeUnit unit) {
        // Any negative size gives "0B" whatever unit is asked for.
        if (size < 0) {
            return "0B";
        }
        if (unit == SizeUnit.Auto) {
            // Example: 1,572,864 bytes is at least MB and below GB, so Auto picks MB and the
            // result is "1.50MB".
            if (size < KB) {
                unit = SizeUnit.Byte;
            } else if (size < MB) {
                unit = SizeUnit.KB;
            } else if (size < GB) {
                unit = SizeUnit.MB;
            } else if (size < TB) {
                unit = SizeUnit.GB;
            } else {
                unit = SizeUnit.TB;
            }
        }
        DecimalFormat format = new DecimalFormat("0.00");
        switch (unit) {
            case Byte:
                // Bytes are printed as a whole number, e.g. 512 gives "512B".
                return size + "B";
            case KB:
                return format.format((double) size / KB) + "KB";
            case MB:
                return format.format((double) size / MB) + "MB";
            case GB:
                return format.format((double) size / GB) + "GB";
            // The default branch is the TB case.
            default:
                return format.format((double) size / TB) + "TB";
        }
    }

    /**
     * Returns the file system path of a file or content Uri (documents picked from the system
     * picker included), or null when it has none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            // Example: the id "primary:DCIM/a.jpg" gives the external storage folder plus
            // "/DCIM/a.jpg"; an id for any other volume gives null.
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id carries the path itself after its four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // A numeric id is appended to the public downloads Uri and looked up; a
                // non-numeric id gives null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Example: "image:42" selects the images table and queries _id = 42; an id without
                // a colon queries with an empty argument.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                        new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        // Any other content Uri is queried directly for its _data column.
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Only the _data column is asked for; any exception from the query or the column
            // lookup is caught, and null is returned.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released even when a value is returned
            // from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
