package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.ReportDetailBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

/**
 * Like ChartDetailDataView, but rows are ReportDetailBean and two strings accompany them.
 */
public interface DetailDataView extends BaseView {

    void getDescribeDone(List<ReportDetailBean> list);

    void setDescribeDone();

    void getReportFail();


    /**
     * The report's start and end times are passed alongside the list to the implementer.
     */
    void getReportDone(List<ReportDetailBean> list, String startTime, String endTime);
}
