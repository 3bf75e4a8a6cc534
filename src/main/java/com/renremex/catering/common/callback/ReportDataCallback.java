/*
 * Returns the report data as a single string to the listener.
 */
package com.renremex.catering.common.callback;

public interface ReportDataCallback {
    void onResult(String reportData);
}
