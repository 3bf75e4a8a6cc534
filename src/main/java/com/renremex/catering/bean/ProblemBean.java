/*
 * Models one survey question: its id, text, two int type codes, up to four option strings and a
 * selection status, moved around through getters and setters. problemType can only be read,
 * because it has no setter here, while every other field has both accessors.
 */
package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A question of a store's questionnaire and its answer options.
 */
public class ProblemBean implements Serializable {

    private int problemId;
    private String problem;
    private int problemType;
    private int answerType;
    /**
     * The options are four separate fields, not a list, so a question holds at most four, and any
     * option never set stays null.
     */
    private String optionOne;
    private String optionTwo;
    private String optionThree;
    private String optionFour;
    /**
     * An int rather than a boolean, so more than two states can be stored; it starts at 0.
     */
    private int selectStatus;

    public int getProblemId() {
        return problemId;
    }

    public void setProblemId(int problemId) {
        this.problemId = problemId;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public int getProblemType() {
        return problemType;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public void setOptionOne(String optionOne) {
        this.optionOne = optionOne;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public void setOptionTwo(String optionTwo) {
        this.optionTwo = optionTwo;
    }

    public String getOptionThree() {
        return optionThree;
    }

    public void setOptionThree(String optionThree) {
        this.optionThree = optionThree;
    }

    public String getOptionFour() {
        return optionFour;
    }

    public void setOptionFour(String optionFour) {
        this.optionFour = optionFour;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }
}
