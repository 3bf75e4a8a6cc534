package com.renremex.catering.bean;

import com.renremex.catering.cache.db.table.QuestionRawData;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One answer option of a questionnaire question with how often it was chosen and the answers that chose it.
 */
public class AnswerBean implements Serializable {

    private String answer;
    private int count;
    private ArrayList<QuestionRawData> dataList;

    public AnswerBean(String answer, int count) {
        this.answer = answer;
        this.count = count;
        this.dataList = new ArrayList<>();
    }

    public String getAnswer() {
        return answer;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<QuestionRawData> getDataList() {
        return dataList;
    }
}
