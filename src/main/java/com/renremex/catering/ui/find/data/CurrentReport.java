/*
 * Holds one shared instance for the whole process that carries the current multi-day report, the
 * single-day report and a report helper, so separate screens can pass these objects along by
 * setting them and later reading them back.
 */
package com.renremex.catering.ui.find.data;

import com.renremex.catering.ui.find.helper.WxServiceReportHelper;

public class CurrentReport {

    private static CurrentReport mInstance;

    private CurrentReport(){}

    public static CurrentReport getInstance(){
        if(mInstance == null){
            mInstance = new CurrentReport();
        }
        return mInstance;
    }

    /**
     * Each field stays null until its setter is called, and a later set replaces the earlier
     * object for every caller of getInstance.
     */
    private StatisticsMultiReport multiReport;
    private StatisticsDayReport dayReport;

    private WxServiceReportHelper wxServiceReportHelper;

    public StatisticsMultiReport getMultiReport() {
        return multiReport;
    }

    public void setMultiReport(StatisticsMultiReport multiReport) {
        this.multiReport = multiReport;
    }

    public StatisticsDayReport getDayReport() {
        return dayReport;
    }

    public void setDayReport(StatisticsDayReport dayReport) {
        this.dayReport = dayReport;
    }

    public WxServiceReportHelper getWxServiceReportHelper() {
        return wxServiceReportHelper;
    }

    public void setWxServiceReportHelper(WxServiceReportHelper wxServiceReportHelper) {
        this.wxServiceReportHelper = wxServiceReportHelper;
    }
}
