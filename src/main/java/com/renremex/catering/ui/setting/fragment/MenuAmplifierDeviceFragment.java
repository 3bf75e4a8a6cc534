/*
 * Shows a one-entry menu for amplifier devices inside DeviceManageMenuActivity. It is a single
 * list section whose chevron item opens the amplifier upgrade screen. The back icon and title both
 * close the screen.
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

public class MenuAmplifierDeviceFragment extends Fragment {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.search_view)
    CustomSearchView mSearchView;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    /**
     * Cast from getActivity in onCreateView; attaching this fragment to any other activity fails
     * at that cast.
     */
    private DeviceManageMenuActivity mActivity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_list_ui, container, false);
        ButterKnife.bind(this, view);
        mActivity = (DeviceManageMenuActivity) getActivity();
        mTvCommonTopTitle.setText("放大器");

        // The section is filled first and only then attached with addTo; the item's click listener
        // is handed over through addItemView instead of being set on the view.
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(getActivity()).setTitle("");

        QMUICommonListItemView item = mGroupListView.createItemView("放大器升级");
        item.setDetailText("");
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.enterAmplifierDeviceUpgradeUi();
            }
        });

        // Attached on every onCreateView, so each newly inflated view gets exactly one section.
        section.addTo(mGroupListView);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // The back icon and title both close the screen; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finishUi();
                break;
        }
    }

}
