/*
 * Integer progress and result codes for a download and device upgrade flow: 0 to 8 report steps
 * and successes, and 100 and above report failures.
 */
package com.renremex.catering.common.constant;

public class UpgradeCode {
    public static final int CANCEL_DOWNLOAD = 0;
    public static final int DOWNLOAD_START = 1;
    public static final int DOWNLOAD_FINISH = 2;
    public static final int CHECK_FILE_SUCCESS = 3;


    /**
     * Codes 4 to 7 pair a progress code with a success code, first for the caller and then for the
     * amplifier.
     */
    public static final int CALLER_UPGRADE_PROGRESS = 4;
    public static final int CALLER_UPGRADE_SUCCESS = 5;

    public static final int AMPLIFIER_UPGRADE_PROGRESS = 6;
    public static final int AMPLIFIER_UPGRADE_SUCCESS = 7;


    public static final int AMPLIFIER_UPGRADE = 8;

    public static final int ERROR_COMMON = 100;
    public static final int DOWNLOAD_FAIL = 101;
    public static final int CHECK_FILE_FAIL = 102;
    public static final int CALLER_UPGRADE_FAIL = 103;
    public static final int AMPLIFIER_UPGRADE_FAIL = 103;
}
