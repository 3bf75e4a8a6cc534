/*
 * Holds the settings for one child station: intercom type, fixed channel, interference code,
 * network info and custom send and receive channels, each reached through a plain getter/setter
 * pair. intercomType starts at 1, while the other ints start at 0 and the Strings at null.
 */
package com.renremex.catering.bean;

/**
 * 子站设置
 */

public class ChildStationSettingBean {
    /**
     * 对讲类型
     */
    private int intercomType = 1;
    /**
     * 固定信道
     */
    private int fixedChannel;
    /**
     * 干扰编码
     */
    private int interfereCode;
    /**
     * 网络信息
     */
    private String networkInfo;
    /**
     * 自定义发送信道
     */
    private String customSendChannel;
    /**
     * 自定义接收信道
     */
    private String customReceiveChannel;

    /**
     * fixedChannel is an int that defaults to 0, and no range is enforced when it is set.
     */
    public int getFixedChannel() {
        return fixedChannel;
    }

    public void setFixedChannel(int fixedChannel) {
        this.fixedChannel = fixedChannel;
    }

    public int getInterfereCode() {
        return interfereCode;
    }

    public void setInterfereCode(int interfereCode) {
        this.interfereCode = interfereCode;
    }

    public String getNetworkInfo() {
        return networkInfo;
    }

    public void setNetworkInfo(String networkInfo) {
        this.networkInfo = networkInfo;
    }

    /**
     * The custom send and receive channels are Strings, unlike the int fixedChannel, and they are
     * stored without parsing or validation.
     */
    public String getCustomSendChannel() {
        return customSendChannel;
    }

    public void setCustomSendChannel(String customSendChannel) {
        this.customSendChannel = customSendChannel;
    }

    public String getCustomReceiveChannel() {
        return customReceiveChannel;
    }

    public void setCustomReceiveChannel(String customReceiveChannel) {
        this.customReceiveChannel = customReceiveChannel;
    }

    /**
     * Returns 1 on a new instance because of the field initializer, not 0.
     */
    public int getIntercomType() {
        return intercomType;
    }

    public void setIntercomType(int intercomType) {
        this.intercomType = intercomType;
    }
}
