/*
 * Shows the text of one notice inside AnnouncementActivity. The bean arrives through
 * setAnnouncement, and showUi copies its title text into the content view whenever the fragment
 * resumes or is shown again. Back, title and the layout_fork view each close the screen through
 * the activity's finishUi.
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

import com.renremex.catering.bean.AnnouncementBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.find.activity.announcement.AnnouncementActivity;

public class AnnouncementInfoFragment extends Fragment {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;

    private AnnouncementBean mAnnouncementBean;

    private AnnouncementActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_announcement_info, container, false);
        ButterKnife.bind(this, view);
        mActivity = (AnnouncementActivity) getActivity();
        mTvCommonTopTitle.setText("通知详情");
        return view;
    }

    /**
     * Only stores the bean and does not redraw. A call made while the fragment is already visible
     * shows up after the next resume or show.
     */
    public void setAnnouncement(AnnouncementBean announcementBean) {
        mAnnouncementBean = announcementBean;

    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.layout_fork})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_common_top_title:
            case R.id.iv_common_top_back:
            case R.id.layout_fork:
                mActivity.finishUi();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showUi();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUi();
        }
    }

    /**
     * Reads the bean's announcement title, the same field AnnouncementEditFragment fills from its
     * text box.
     */
    private void showUi() {
        mTvContent.setText(mAnnouncementBean.getAnnouncementTitle());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
