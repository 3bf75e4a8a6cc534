/*
 * Single notification that tells the listener a report has been generated.
 */
package com.renremex.catering.common.callback;

public interface GenerateReportCallback {
    void generateReportDone();
}
