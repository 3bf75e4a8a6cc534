/*
 * Passes a message string back to the listener so it can be edited again.
 */
package com.renremex.catering.common.callback;

public interface ReeditMessageCallback {
    void reeditMessage(String message);
}
