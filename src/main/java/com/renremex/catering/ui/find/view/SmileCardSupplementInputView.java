package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.bean.SmileCurrentInputBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

/**
 * Shares several callbacks with SmileCardInputView but reports uploads and current cards with
 * different arguments.
 */
public interface SmileCardSupplementInputView extends BaseView {
    void getAllEmployeeDone(List<EmployeeBean> list);

    /**
     * Besides the list, this passes the start and end times and the team id.
     */
    void getCurrentInputCardDone(List<SmileCurrentInputBean> list, String startTime, String endTime, int teamId);

    void cardNotExist();

    void getError(int code, String msg);

    void uploadSmileCardDone(String smileCard, int smileType);
}
