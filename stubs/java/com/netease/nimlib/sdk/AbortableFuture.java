// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: an in-process IM.
package com.netease.nimlib.sdk;

public class AbortableFuture<T> extends InvocationFuture<T> {
    /** Everything here completes at once, so there is nothing left to abort. */
    public boolean abort() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T> AbortableFuture<T> of(InvocationFuture<T> f) {
        return (AbortableFuture<T>) f;
    }
}
