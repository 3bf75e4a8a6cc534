package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * An entry of a smile card history: either a card record, or (type TYPE_SMILE_FLAG) the marker
 * of an authorised input session with its {@link AuthInfoModel}.
 */
public class HistorySmileCardModel implements Serializable {

    private String id;
    private int type;
    private String employeeName;
    private String smileCardId;
    private String remark;
    private String localTime;
    private int score;
    private AuthInfoModel authInfoModel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getSmileCardId() {
        return smileCardId;
    }

    public void setSmileCardId(String smileCardId) {
        this.smileCardId = smileCardId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public AuthInfoModel getAuthInfoModel() {
        return authInfoModel;
    }

    public void setAuthInfoModel(AuthInfoModel authInfoModel) {
        this.authInfoModel = authInfoModel;
    }

    /**
     * The heading that groups the history by day: the date part of the local time
     * ("2019-03-08 12:00:00" gives "2019-03-08"); "" when there is no time.
     */
    public String getDataTitle() {
        if (localTime == null) {
            return "";
        }
        int space = localTime.indexOf(' ');
        return space < 0 ? localTime : localTime.substring(0, space);
    }

    /**
     * Who started and who ended an authorised input session, and when.
     */
    public static class AuthInfoModel implements Serializable {

        private String authStartName;
        private String authStartTime;
        private String authEndName;
        private String authEndTime;
        private String flagId;

        public String getAuthStartName() {
            return authStartName;
        }

        public void setAuthStartName(String authStartName) {
            this.authStartName = authStartName;
        }

        public String getAuthStartTime() {
            return authStartTime;
        }

        public void setAuthStartTime(String authStartTime) {
            this.authStartTime = authStartTime;
        }

        public String getAuthEndName() {
            return authEndName;
        }

        public void setAuthEndName(String authEndName) {
            this.authEndName = authEndName;
        }

        public String getAuthEndTime() {
            return authEndTime;
        }

        public void setAuthEndTime(String authEndTime) {
            this.authEndTime = authEndTime;
        }

        public String getFlagId() {
            return flagId;
        }

        public void setFlagId(String flagId) {
            this.flagId = flagId;
        }
    }
}
