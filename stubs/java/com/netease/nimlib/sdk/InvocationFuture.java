// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk;

/**
 * The result of a service call. The in-process IM completes every call at once; as in the SDK,
 * the callback is called later on the main thread (posted to the main looper by setCallback).
 */
public class InvocationFuture<T> {
    private boolean done;
    private T result;
    private int code;
    private Throwable exception;

    public static <T> InvocationFuture<T> success(T result) {
        InvocationFuture<T> f = new AbortableFuture<>();
        f.done = true;
        f.code = ResponseCode.RES_SUCCESS;
        f.result = result;
        return f;
    }

    public static <T> InvocationFuture<T> failed(int code) {
        InvocationFuture<T> f = new AbortableFuture<>();
        f.done = true;
        f.code = code;
        return f;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null || !done) {
            return;
        }
        NimServer.onMainThread(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    callback.onException(exception);
                } else if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
