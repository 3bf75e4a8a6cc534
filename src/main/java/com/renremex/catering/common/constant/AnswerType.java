/*
 * Int codes for question types: single choice, question and answer, fill in the blank, multiple
 * choice.
 */
package com.renremex.catering.common.constant;

public class AnswerType {

    /**
     * 单选题
     */
    public static final int SINGLE_CHOICE = 1;

    /**
     * 问答题
     */
    public static final int EVALUATE = 2;

    /**
     * 填空题
     */
    public static final int COMPLETION = 3;

    /**
     * 多选题
     */
    public static final int MULTIPLE_CHOICE = 4;
}
