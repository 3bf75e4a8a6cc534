/*
 * Shows one advertisement's image inside AdvertisementActivity and lets the user delete it after a
 * confirmation dialog. The advertisement can arrive through previewAdvertisement before or after
 * the view exists. It is always stored, drawn at once only if the view is present, and drawn again
 * in onResume. Back and title return to the list fragment instead of closing the activity.
 */
package com.renremex.catering.ui.find.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renremex.catering.bean.AdvertisementBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.find.activity.advertisement.AdvertisementActivity;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

public class AdvertisementPreviewFragment extends Fragment {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.imv_show)
    ImageView mImvShow;
    /**
     * Root view, non-null only between onCreateView and onDestroyView; previewAdvertisement uses
     * it to tell whether the image view can be drawn into.
     */
    private View mView;
    private AdvertisementActivity mActivity;
    /**
     * Last advertisement passed to previewAdvertisement. It outlives view recreation so that
     * onResume can show it again and delete knows which id to remove.
     */
    private AdvertisementBean advertisementBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_advertisement_preview, container, false);
        ButterKnife.bind(this, mView);
        mTvCommonTopTitle.setText("广告预览");
        mActivity = (AdvertisementActivity) getActivity();
        return mView;
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title,R.id.bt_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.enterAdvertisementListFragment();
                break;
            case R.id.bt_delete:
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setMessage("确认删除此广告吗？")
                        .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, R.string.common_delete, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                //删除广告操作
                                dialog.dismiss();
                                // The dialog is dismissed first, and the id is read from the
                                // advertisement stored when the button is tapped.
                                mActivity.getPresenter().deleteAdvertisement(advertisementBean.getId());
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新显示刚选择的广告
        previewAdvertisement(advertisementBean);
    }

    public void previewAdvertisement(AdvertisementBean advertisementBean) {
        this.advertisementBean = advertisementBean;
        // The argument is stored before this check, so a call made while the view is absent is not
        // lost and is drawn at the next onResume.
        if (mView == null || advertisementBean == null) {
            return;
        }
        Glide.with(getActivity()).load(advertisementBean.getAdvUrl()).into(mImvShow);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // With mView cleared, previewAdvertisement only stores its argument until the view is
        // created again.
        mView = null;
    }
}
