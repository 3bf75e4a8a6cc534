/*
 * Groups int status codes for network connection, long request function and lottery state.
 */
package com.renremex.catering.common.constant;

public class Constant {

    /**
     * 0 means no network; 1 and 2 tell wired from wireless.
     */
    public static class NetWorkStatus {
        public static final int NONE = 0;  //没有网络
        public static final int WIRED = 1;  //有线连接
        public static final int WIFI = 2;   //无线连接
    }

    /**
     * 0 is the "no function" value.
     */
    public static class LongRequestFunction {
        public static final int FUNCTION_NONE = 0;  //无
        public static final int FUNCTION_CLEAN = 1; //空闲清台
        public static final int FUNCTION_CUSTOM = 2;//下发广播
    }

    /**
     * Only TYPE_CONTINUE (1) marks the feature as still usable.
     */
    public static class AppointLotteryStatus {
        public static final int TYPE_CLOSE = 0;  //平台关闭锦鲤功能
        public static final int TYPE_CONTINUE = 1; //锦鲤功能正常使用
        public static final int TYPE_EFFECTIVE = 2; //锦鲤功能还有效，但已经抽过
        public static final int TYPE_OVERDUE = 3;  //无或锦鲤功能已过期
    }
}
