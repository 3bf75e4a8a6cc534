package com.renremex.catering.app.nim;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies downloaded IM attachments out of the IM's own files (to save a picture to the gallery).
 */
public class NimAttachmentStore {

    /**
     * Copies src to dst, making dst's folder when needed. Returns the number of bytes copied, or
     * -1 when src is missing or the copy fails.
     */
    public static long copy(String src, String dst) {
        File in = new File(src);
        if (!in.isFile()) {
            return -1;
        }
        File out = new File(dst);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return -1;
        }
        long total = 0;
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
                total += n;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return total;
    }
}
