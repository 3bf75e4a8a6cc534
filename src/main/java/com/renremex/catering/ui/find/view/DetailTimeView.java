package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.AverageTimeModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

/**
 * Mirrors DetailDataView's shape, using AverageTimeModel rows instead.
 */
public interface DetailTimeView extends BaseView {

    void getDescribeDone(List<AverageTimeModel> list);

    void setDescribeDone();

    void getDetailTimeFail();


    /**
     * The report's start and end times are passed alongside the list to the implementer.
     */
    void getDetailTimeDone(List<AverageTimeModel> list, String startTime, String endTime);

}
