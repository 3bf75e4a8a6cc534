/*
 * Callbacks for kitchen accounts: the loaded account list, the newly added KitchenModel, and
 * failures reported as an int code.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.KitchenModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface KitchenView extends BaseView {

    void getAllKitAccountDone(List<KitchenModel> list);

    void getError(int error);

    void addKitAccountDone(KitchenModel model);
}
