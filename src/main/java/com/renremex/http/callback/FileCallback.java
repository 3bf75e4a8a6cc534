/*
 * Streams the answer body to a file in 8 KB chunks on the client's thread, creating the folder
 * first. It posts a Progress snapshot to the main-thread handler at most once every 300 ms, and
 * once more when the byte count reaches the announced length.
 */
package com.renremex.http.callback;

import android.os.SystemClock;

import com.renremex.http.OkGo;
import com.renremex.http.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Downloads the body of the answer into the given folder under the given file name, reporting
 * {@link #downloadProgress} on the main thread as it goes. A download that breaks off leaves no
 * file behind.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final long PROGRESS_INTERVAL_MS = 300;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        // The isDirectory check comes first because mkdirs returns false for a folder that already
        // exists; a path taken by a plain file throws.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        // This is -1 when the server sends no length; current never equals it then, so the last
        // bytes are reported only if the time check happens to fire.
        long total = body.contentLength();
        long current = 0;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS || current == total) {
                    lastReport = now;
                    postProgress(current, total);
                }
            }
        } catch (IOException e) {
            // Only an IOException removes the partial file; it is rethrown so the call ends as an
            // error.
            file.delete();
            throw e;
        }
        return file;
    }

    private void postProgress(long current, long total) {
        // A new Progress for each post, since the main thread reads it later while the loop keeps
        // counting.
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
