/*
 * Callbacks for one smile card record: a modify echoes the new and old values, and a delete
 * returns a success string.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.common.base.BaseView;

public interface SmileHistoryCardInfoActivityView extends BaseView {

    void modifySmileCardInfoDone(String newValue, String oldValue);

    void deleteSmileCardInfoDone(String successData);

    void getError(int code);
}
