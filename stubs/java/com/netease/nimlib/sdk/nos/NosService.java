// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/** The IM's file storage: an upload keeps a copy of the file and gives back its (local) url. */
public class NosService {
    public AbortableFuture<String> upload(File file, String mimeType) {
        String url = store(file);
        return AbortableFuture.of(url == null ? InvocationFuture.<String>failed(ResponseCode.RES_ENONEXIST)
                : InvocationFuture.success(url));
    }

    /** Copies the file into the IM's files; returns its file: url, or null when it cannot be read. */
    public static String store(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File dir = new File(NimServer.get().getFilesDir(), "nos");
        dir.mkdirs();
        File dst = new File(dir, UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : ""));
        try {
            Files.copy(file.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return dst.toURI().toString();
    }
}
