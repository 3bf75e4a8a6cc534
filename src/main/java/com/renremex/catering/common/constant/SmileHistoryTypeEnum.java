/*
 * Enum view of smile-history record kinds with codes 1, 2 and 102, plus None as a -1 sentinel for
 * codes it doesn't know.
 */
package com.renremex.catering.common.constant;

public enum SmileHistoryTypeEnum {
    None(-1),
    TYPE_SMILE_REWARD(1),//超时赏
    TYPE_SMILE_PUNISH(2),//超时罚
    TYPE_SMILE_FLAG(102);//点赞

    private int value;

    private SmileHistoryTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order; unmatched codes, e.g. 3 or 101, return None rather than null.
     */
    public static SmileHistoryTypeEnum typeOfValue(int value) {
        for (SmileHistoryTypeEnum shte : values()) {
            if (shte.getValue() == value) {
                return shte;
            }
        }
        return None;
    }
}
