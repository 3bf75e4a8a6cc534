/*
 * Reports download progress, then the downloaded file or an error message.
 */
package com.renremex.catering.update.callback;

import java.io.File;

public interface DownloadCallback {
    void onProgress(long rate, long total);
    void onDownloadSuccess(File file);
    void onDownloadFailure(String error);
}
