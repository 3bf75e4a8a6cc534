/*
 * Attaches the gift shopping mall view to a presenter that adds no requests or methods of its own.
 */
package com.renremex.catering.ui.setting.presenter;

import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.GiftShoppingMallView;

public class GiftShoppingMallPresenter extends BasePresenter<GiftShoppingMallView> {
    public GiftShoppingMallPresenter(GiftShoppingMallView view) {
        attachView(view);
    }
}
