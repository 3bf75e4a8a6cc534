/*
 * Builds the main device management menu: a titled top bar over a list of four chevron rows. The
 * rows route to four host methods: enterStoreDetail, enterCallerUi, enterChildStationUi and
 * enterAmplifierUi. The back icon or the title calls finishUi on the same host. The fragment owns
 * no state of its own beyond the bound views and the host reference, which onCreateView sets up
 * and onDestroyView releases.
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

public class MenuMainFragment extends Fragment {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.search_view)
    CustomSearchView mSearchView;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    /**
     * Every navigation call goes through this host reference. It is refreshed on each
     * onCreateView, and the cast there requires the hosting activity to be a
     * DeviceManageMenuActivity.
     */
    private DeviceManageMenuActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.common_list_ui, container, false);
        // Must happen first, because the title and group list fields are null until the binder
        // fills them.
        ButterKnife.bind(this, view);
        // getActivity() is non-null here because onCreateView runs while the fragment is attached;
        // the cast throws if the host is any other activity type.
        mActivity = (DeviceManageMenuActivity) getActivity();
        /**
         * 设置布局
         */
        mTvCommonTopTitle.setText("设备管理");

        // One untitled section holds all four rows, and they appear in the order they are added.
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(getActivity())
                .setTitle("");
        //基站
        QMUICommonListItemView itemWithDetailBelow1 = mGroupListView.createItemView("基站");
        itemWithDetailBelow1.setDetailText("");
        itemWithDetailBelow1.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Each listener reads mActivity when the tap happens, so a tap after a later onCreateView
        // goes to the current host.
        section.addItemView(itemWithDetailBelow1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            mActivity.enterStoreDetail();
            }
        });

        //电子沙漏
        QMUICommonListItemView itemWithDetailBelow2 = mGroupListView.createItemView("电子沙漏");
        itemWithDetailBelow2.setDetailText("");
        itemWithDetailBelow2.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(itemWithDetailBelow2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.enterCallerUi();
            }
        });

        //子基站
        QMUICommonListItemView itemWithDetailBelow3 = mGroupListView.createItemView("子基站");
        itemWithDetailBelow3.setDetailText("");
        itemWithDetailBelow3.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Each row gets its own anonymous listener, so changing one row's destination does not
        // affect the others.
        section.addItemView(itemWithDetailBelow3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.enterChildStationUi();
            }
        });

        //放大器
        QMUICommonListItemView itemWithDetailBelow4 = mGroupListView.createItemView("放大器");
        itemWithDetailBelow4.setDetailText("");
        itemWithDetailBelow4.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(itemWithDetailBelow4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.enterAmplifierUi();
            }
        });
        // Attached last so the section already holds all four rows.
        section.addTo(mGroupListView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the framework tears down the view, so any callback arriving
        // later must not use them.
        ButterKnife.unbind(this);
    }

    //控件点击事件
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // Both top bar ids fall through to one finishUi call; ids not listed are ignored because
        // the switch has no default.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finishUi();
                break;
        }
    }

}
