package com.renremex.http.callback;

import com.renremex.http.model.Progress;
import com.renremex.http.model.Response;

/**
 * What {@code execute(callback)} reports to. {@link #convertResponse} turns the answer into the
 * body on the calling thread of the HTTP client; every other method is called on the main thread.
 */
public abstract class AbsCallback<T> {

    /** Reads the body of an answer; a throw here makes the call fail. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** The call failed: no answer, a 404 or 5xx status, or a body that could not be read. */
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    public void downloadProgress(Progress progress) {
    }
}
