/*
 * Contract for reporting whether an operation succeeded, with a message on error.
 */
package com.renremex.catering.common.callback;

public interface CommonCallback {
    void onSuccess();
    void onError(String msg);
}
