/*
 * Shows read-only version details for a child station as a single grouped list. showInfo rebuilds
 * the list from the version bean held by the host ChildStationDetailActivity: six labelled rows
 * for software, subsystem, bootloader and hardware versions, CCID and MAC address. The back icon
 * and the title both close the screen through the activity. showInfo uses the bound views, so it
 * must be called after onCreateView and before onDestroyView, and calling it again after the bean
 * changes refreshes the rows.
 */
package com.renremex.catering.ui.setting.fragment;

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

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.CustomSearchView;
import com.renremex.catering.ui.setting.activity.store.ChildStationDetailActivity;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class ChildStationVersionDetailFragment extends Fragment {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.search_view)
    CustomSearchView mSearchView;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    /**
     * Set in onCreateView and read by showInfo for the version bean and by the click handler to
     * close the screen.
     */
    private ChildStationDetailActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_list_ui, container, false);
        ButterKnife.bind(this, view);
        // The host must be ChildStationDetailActivity, otherwise this cast throws when the view is
        // created.
        mActivity = (ChildStationDetailActivity) getActivity();
        mTvCommonTopTitle.setText("子基站详细信息");
        return view;
    }

    public void showInfo() {
        // Clearing first makes repeated calls replace the rows instead of adding a second copy of
        // the section.
        mGroupListView.removeAllViews();
        // The section gets an empty title, so the six rows appear without a heading above them.
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(getActivity())
                .setTitle("");
        QMUICommonListItemView itemView1 = mGroupListView.createItemView("软件版本号");
        // Each row checks the bean on its own. With no bean loaded all six rows still appear, with
        // empty detail text.
        itemView1.setDetailText(mActivity.mVersionBean != null ? mActivity.mVersionBean.getStationVersion() : "");
        itemView1.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemView1.setOrientation(QMUICommonListItemView.VERTICAL);
        section.addItemView(itemView1, null);

        QMUICommonListItemView itemView2 = mGroupListView.createItemView("子系统版本号");
        itemView2.setDetailText(mActivity.mVersionBean != null ? mActivity.mVersionBean.getFirmwareVersion() : "");
        itemView2.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemView2.setOrientation(QMUICommonListItemView.VERTICAL);
        section.addItemView(itemView2, null);

        QMUICommonListItemView itemView3 = mGroupListView.createItemView("Bootloder版本号");
        itemView3.setDetailText(mActivity.mVersionBean != null ? mActivity.mVersionBean.getBootloderVersion() : "");
        itemView3.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemView3.setOrientation(QMUICommonListItemView.VERTICAL);
        section.addItemView(itemView3, null);

        QMUICommonListItemView itemView4 = mGroupListView.createItemView("硬件版本号");
        itemView4.setDetailText(mActivity.mVersionBean != null ? mActivity.mVersionBean.getHardwareVersion() : "");
        itemView4.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemView4.setOrientation(QMUICommonListItemView.VERTICAL);
        section.addItemView(itemView4, null);

        QMUICommonListItemView itemView5 = mGroupListView.createItemView("CCID");
        itemView5.setDetailText(mActivity.mVersionBean != null ? mActivity.mVersionBean.getCcid() : "");
        itemView5.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemView5.setOrientation(QMUICommonListItemView.VERTICAL);
        section.addItemView(itemView5, null);

        QMUICommonListItemView itemView6 = mGroupListView.createItemView("MAC地址");
        itemView6.setDetailText(mActivity.mVersionBean != null ? mActivity.mVersionBean.getMacAddress() : "");
        itemView6.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemView6.setOrientation(QMUICommonListItemView.VERTICAL);
        section.addItemView(itemView6, null);

        // Nothing shows on screen until the finished section is added to the list.
        section.addTo(mGroupListView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields become null here, so showInfo must not run after this point.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the back icon and the title close the screen through the activity.
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finishUi();
                break;
        }
    }
}
