/*
 * Builds the device submenu screen: a top bar with a fixed title and one list section with two
 * chevron rows. Tapping the first row calls the host DeviceManageMenuActivity's
 * enterDeviceElectricUi, and tapping the second calls its enterCallerUpgradeUi. The back icon and
 * the title both call the host's finishUi. Views are injected in onCreateView and released in
 * onDestroyView, so the bound fields hold views only between those two calls.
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
import com.renremex.catering.ui.setting.activity.store.DeviceManageMenuActivity;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class MenuCallerDeviceFragment extends Fragment {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.search_view)
    CustomSearchView mSearchView;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    /**
     * Set on each view creation by casting getActivity(), so this fragment must be hosted by a
     * DeviceManageMenuActivity, or onCreateView throws ClassCastException. Every click handler
     * goes through this field.
     */
    private DeviceManageMenuActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.common_list_ui, container, false);
        // Must come before any use of the bound fields: until bind runs, mTvCommonTopTitle and
        // mGroupListView are null and setText below would throw.
        ButterKnife.bind(this, view);
        mActivity = (DeviceManageMenuActivity) getActivity();
        /**
         * 设置布局
         */
        mTvCommonTopTitle.setText("电子沙漏");

        // Rows are shown in the order addItemView is called, so the first row added here is the
        // one on top.
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(getActivity())
                .setTitle("");
        //电池电量
        QMUICommonListItemView itemWithDetailBelow1 = mGroupListView.createItemView("电池电量");
        itemWithDetailBelow1.setDetailText("");
        itemWithDetailBelow1.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // The listener reads mActivity when the click happens, not when it is created, so it uses
        // whichever host was assigned in the latest onCreateView.
        section.addItemView(itemWithDetailBelow1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.enterDeviceElectricUi();
            }
        });

        //电子沙漏升级
        QMUICommonListItemView itemWithDetailBelow2 = mGroupListView.createItemView("电子沙漏升级");
        itemWithDetailBelow2.setDetailText("");
        itemWithDetailBelow2.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(itemWithDetailBelow2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.enterCallerUpgradeUi();
            }
        });
        // Runs after both rows are added, so the section is placed into the list with its full
        // content.
        section.addTo(mGroupListView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null again, so no code may touch them once the view
        // has been destroyed.
        ButterKnife.unbind(this);
    }

    //控件点击事件
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // The back icon and the title share one action; a click from any other id matches no case
        // and is ignored.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finishUi();
                break;
        }
    }
}
