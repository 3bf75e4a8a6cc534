/*
 * Callbacks for chart detail data: describe and report results both arrive as AverageTimeModel
 * lists, with separate no-argument signals for a report failure and for a describe being set.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.AverageTimeModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface ChartDetailDataView extends BaseView {

    void getDescribeDone(List<AverageTimeModel> list);

    void setDescribeDone();

    void getReportFail();


    void getReportDone(List<AverageTimeModel> list);
}
