/*
 * View contract extending BaseView with three callbacks. One receives a list of TableUrgeModel,
 * one takes no arguments, and one reports a success flag together with an IMMessage.
 */
package com.renremex.catering.ui.talk.view;

import com.renremex.catering.bean.TableUrgeModel;
import com.renremex.catering.common.base.BaseView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface UrgeDishesManageView extends BaseView {
    void getAllUrgeDishesDone(List<TableUrgeModel> list);

    void cleanAllUrgeDishesDone();

    void urgeDishesDone(boolean success, IMMessage message);
}
