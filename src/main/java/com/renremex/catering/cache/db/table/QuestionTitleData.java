/*
 * Stores the survey questions of a store as Realm rows: the store and problem ids, the question
 * text, an int answer type and four option columns.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;

/**
 * 问卷题目表: the questions of a store's survey with up to four options; an unused option
 * is an empty string.
 */
public class QuestionTitleData extends RealmObject {

    private int storeId;
    /**
     * The same id that QuestionRawData.surveyResult uses as its answer keys, so the two must stay
     * in step when questions change.
     */
    private int problemId;// 题目Id
    private String question;
    private int answerType;
    /**
     * Options are fixed columns, so a question offers at most four, and a fifth would need a new
     * column and a Realm schema change.
     */
    private String optionOne;
    private String optionTwo;
    private String optionThree;
    private String optionFour;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getProblemId() {
        return problemId;
    }

    public void setProblemId(int problemId) {
        this.problemId = problemId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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
}
