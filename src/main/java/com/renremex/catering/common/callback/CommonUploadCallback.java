/*
 * Reports upload progress, then the result value, and then completion to a listener.
 */
package com.renremex.catering.common.callback;

public interface CommonUploadCallback<T> {
    void onUploadDone(T downloadUrl);
    void onUploadProgress(int currentProgress, int maxProgress);
    void onUploadFinish();
}
