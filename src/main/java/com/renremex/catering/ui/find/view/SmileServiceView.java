/*
 * Callbacks for the smile service: the authorised stores as AuthStoreModel entries, or an int
 * error code.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.AuthStoreModel;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface SmileServiceView extends BaseView {

    void getAuthStoreDone(List<AuthStoreModel> list);

    void getError(int code);
}
