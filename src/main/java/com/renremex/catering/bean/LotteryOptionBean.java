package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A prize option of a lottery.
 */
public class LotteryOptionBean implements Serializable {

    private int id;
    private String optionContent;
    private String description;
    private int probability;
    private int count;
    private int duration;
    private int isSpare;
    private String cashStartTime;
    private String cashEndTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getProbability() {
        return probability;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getIsSpare() {
        return isSpare;
    }

    public void setIsSpare(int isSpare) {
        this.isSpare = isSpare;
    }

    public String getCashStartTime() {
        return cashStartTime;
    }

    public void setCashStartTime(String cashStartTime) {
        this.cashStartTime = cashStartTime;
    }

    public String getCashEndTime() {
        return cashEndTime;
    }

    public void setCashEndTime(String cashEndTime) {
        this.cashEndTime = cashEndTime;
    }
}
