/*
 * Callbacks for an appointment lottery screen, delivering the lottery options, the table list, the
 * current configuration and a signal once the configuration upload completes.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.LotteryOptionBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.base.BaseView;
import com.renremex.catering.ui.find.activity.dinerSound.AppointLotteryActivity;

import java.util.List;

public interface AppointLotteryView extends BaseView {

    void getAllLotteryOptionsDone(List<LotteryOptionBean> list);

    /**
     * The configuration type is nested in AppointLotteryActivity, so this interface depends on
     * that activity class.
     */
    void getAppointConfigDone(AppointLotteryActivity.ConfigBean configBean);

    void uploadAppointConfigDone();

    void getAllTablesDone(List<TableModel> list);
}
