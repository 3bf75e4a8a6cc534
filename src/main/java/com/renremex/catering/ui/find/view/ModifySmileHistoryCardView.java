/*
 * Callbacks for editing a smile card: remark and history edits each echo their data with its key;
 * errors are int codes.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.common.base.BaseView;

public interface ModifySmileHistoryCardView extends BaseView {

    void modifySmileRemarkDone(String remarkData, String remarkKey);

    void modifySmileHistoryDone(String historyData, String historyKey);

    void getError(int code);
}
