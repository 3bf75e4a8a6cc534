/*
 * Attaches its OrderSystemAccountView through attachView when constructed; its public account,
 * password and nickname methods have empty bodies, so calling them changes nothing.
 */
package com.renremex.catering.ui.setting.presenter;

import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.OrderSystemAccountView;

public class OrderSystemAccountPresenter extends BasePresenter<OrderSystemAccountView> {

    public OrderSystemAccountPresenter(OrderSystemAccountView view) {
        attachView(view);
    }

    public void getAllAccount(int pageIndex) {
    }

    public void modifyPassword() {
    }

    public void modifyNickName() {
    }
}
