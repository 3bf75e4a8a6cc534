/*
 * Models one message in a robot question-and-answer chat, sent either by the robot or by the user.
 * It holds the text, optional video and manual links and a flag for handing over to a human
 * account manager. Each create method fills in this same instance and returns it, so calls can be
 * chained on a new object. Each one stamps localTime with the current clock but sets only the
 * fields it names, leaving the others as they were. createResultBean parses a JSON answer and
 * falls back to createErrorResultBean when that fails.
 */
package com.renremex.catering.bean;

import org.json.JSONObject;

public class RobotMessageBean {

    /**
     * 是否是机器人
     */
    private boolean isRobot = true;

    /**
     * 原始数据 字符串
     */
    private String originalContent;

    /**
     * 内容
     */
    private String content = "";

    /**
     * 使用说明是否可用 0.否1.是
     */
    private int manualEnable = 0;

    /**
     * 使用说明链接
     */
    private String manualUrl = "";

    /**
     * 视频是否可用 0.否1.是
     */
    private int videoEnable = 0;

    /**
     * 视频链接
     */
    private String videoUrl = "";

    /**
     * 是否可以接入客户经理 0.否1.是
     */
    private int artificialEnable = 0;

    /**
     * 本地时间
     */
    private long localTime;


    /**
     * All defaults come from the field initializers: robot sender, empty content and URLs, both
     * enable flags and artificialEnable at 0, and localTime at 0.
     */
    public RobotMessageBean() {

    }

    /**
     * Marks the message as from the robot and sets a fixed greeting; the video, manual and
     * hand-over fields are not reset.
     */
    public RobotMessageBean createWelcomeBean() {
        isRobot = true;
        content = "您好，有什么可以帮到您？";
        localTime = System.currentTimeMillis();
        return this;
    }

    /**
     * Marks the message as from the user, with the question text as its content.
     */
    public RobotMessageBean createQuestionsBean(String question) {
        isRobot = false;
        content = question;
        localTime = System.currentTimeMillis();
        return this;
    }

    /**
     * Stores the raw string as both originalContent and content before parsing, so originalContent
     * still holds the input if parsing throws.
     */
    public RobotMessageBean createResultBean(String originalContent, String content) {
        isRobot = true;
        try {
            this.originalContent = originalContent;
            this.content = content;
            localTime = System.currentTimeMillis();
            // The content parameter must be a JSON object string; anything else throws here and
            // goes to the catch.
            JSONObject json = new JSONObject(content);
            /** 固定返回字段 */
            this.content = json.getString("contentText");
            // A missing contentVideo and an empty one both leave videoEnable at 0 and videoUrl
            // empty; any non-empty value sets videoEnable to 1 and keeps the URL.
            if (json.has("contentVideo")) {
                String url = json.getString("contentVideo");
                if (url.isEmpty()) {
                    videoEnable = 0;
                    videoUrl = "";
                } else {
                    videoEnable = 1;
                    videoUrl = url;
                }
            } else {
                videoEnable = 0;
                videoUrl = "";
            }

            // contentManual follows the same rule as contentVideo.
            if (json.has("contentManual")) {
                String manual = json.getString("contentManual");
                if (manual.isEmpty()) {
                    manualEnable = 0;
                    manualUrl = "";
                } else {
                    manualEnable = 1;
                    manualUrl = manual;
                }
            } else {
                manualEnable = 0;
                manualUrl = "";
            }

            if (json.has("artificialEnable")) {
                // The value is copied as given, so any int in the JSON, not only 0 or 1, ends up
                // here.
                artificialEnable = json.getInt("artificialEnable");
            } else {
                artificialEnable = 0;
            }
        } catch (Exception e) {
            // Fields set before the failure stay set. For example, if artificialEnable is not an
            // int, the video and manual values already parsed remain, while content is replaced by
            // the error text.
            e.printStackTrace();
            createErrorResultBean(originalContent);
        }
        return this;
    }

    /**
     * Sets a fixed apology that points the user to a human account manager and forces
     * artificialEnable to 1; the video and manual fields are left as they were.
     */
    public RobotMessageBean createErrorResultBean(String originalContent) {
        isRobot = true;
        this.originalContent = originalContent;
        this.content = "抱歉, 无法为您解答此问题，您可以点击下方转接人工客户经理。\n您也可以直接点击右上角的图标转接人工客户经理。";
        artificialEnable = 1;
        localTime = System.currentTimeMillis();
        return this;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }

    public boolean isRobot() {
        return isRobot;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getManualEnable() {
        return manualEnable;
    }

    public void setManualEnable(int manualEnable) {
        this.manualEnable = manualEnable;
    }

    public String getManualUrl() {
        return manualUrl;
    }

    public void setManualUrl(String manualUrl) {
        this.manualUrl = manualUrl;
    }

    public int getVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(int videoEnable) {
        this.videoEnable = videoEnable;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getArtificialEnable() {
        return artificialEnable;
    }

    public void setArtificialEnable(int artificialEnable) {
        this.artificialEnable = artificialEnable;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }
}
