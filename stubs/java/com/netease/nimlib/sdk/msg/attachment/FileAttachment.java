// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** A file carried by a message: the local path, and the url that the upload gave back. */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String url;
    protected String md5;
    protected long size;
    protected String extension;
    protected String displayName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Where a download of this attachment is kept. */
    public String getPathForSave() {
        // In this stub the save path is simply the current local path, whereas the SDK's
        // getPathForSave gives a location in its own storage directory where a download is
        // written, which can differ from getPath.
        return path;
    }

    /** The stored file's name without its extension. */
    public String getFileName() {
        if (path == null) {
            return null;
        }
        String name = new java.io.File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Both thumbnail getters return the full file's path in this stub; the SDK keeps thumbnails as
     * separate files with their own paths.
     */
    public String getThumbPath() {
        return path;
    }

    public String getThumbPathForSave() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    protected void putJson(JSONObject o) throws JSONException {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            o.put("url", url == null ? "" : url);
            o.put("md5", md5 == null ? "" : md5);
            o.put("size", size);
            if (extension != null) {
                o.put("ext", extension);
            }
            if (displayName != null) {
                o.put("name", displayName);
            }
            if (!send && path != null) {
                o.put("path", path);
            }
            putJson(o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }
}
