package com.renremex.catering.common.base;

import android.os.Bundle;

import com.renremex.ui.widget.dialog.QMUITipDialog;

/**
 * A page with a presenter, made by {@link #createPresenter()} when the page is created and
 * detached when it is destroyed.
 */
public abstract class AppFragment<P extends BasePresenter> extends CommonFragment implements BaseView {

    protected P mPresenter;

    private QMUITipDialog mLoadingDialog;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showTitleLoading("正在加载");
    }

    /**
     * Shows a loading tip with the text in place of the one shown before; {@link #hideLoading()}
     * closes it.
     */
    public void showTitleLoading(String title) {
        hideLoading();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mLoadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(title)
                .create();
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }
}
