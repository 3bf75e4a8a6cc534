/*
 * Callbacks for entering smile cards: employee and current-card lists, a signal for an unknown
 * card, uploads echoing card number and smile type, start and end of input with a team id, and
 * failures carrying a code plus a message.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.bean.SmileCurrentInputBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface SmileCardInputView extends BaseView {
    void getAllEmployeeDone(List<EmployeeBean> list);

    void getCurrentInputCardDone(List<SmileCurrentInputBean> list);

    void cardNotExist();

    void uploadSmileCardDone(String cardNumber, int smileType);

    void authEndInputDone();

    void authStartInputDone(int teamId);

    void isFlagOfLastData(boolean isLastData, int teamId);

    void authFail(int code, String msg);

    void getError(int code, String msg);
}
