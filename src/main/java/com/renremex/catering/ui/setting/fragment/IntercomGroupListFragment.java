/*
 * Shows the intercom groups a user can configure and opens the table-linking screen for the one
 * tapped. How many groups are offered depends on the intercom type in StationDataCache's system
 * settings. A tap passes a 1-based group number to the hosting SettingIntercomGroupActivity, while
 * the back icon and title both close the screen.
 */
package com.renremex.catering.ui.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.constant.IntercomType;
import com.renremex.catering.ui.setting.activity.setting.SettingIntercomGroupActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;

import java.util.ArrayList;
import java.util.List;

public class IntercomGroupListFragment extends Fragment {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_group)
    ListView mLvGroup;
    private SettingIntercomGroupActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intercom_group_list, container, false);
        ButterKnife.bind(this, view);
        // The cast fails with a ClassCastException if the fragment is attached to any other
        // activity.
        mActivity = (SettingIntercomGroupActivity) getActivity();
        mTvCommonTopTitle.setText("分组设置");
        // initList needs both the bound mLvGroup and mActivity, so it runs after bind and the
        // cast.
        initList();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finishUi();
                break;
        }
    }

    private void initList() {
        List<String> groupList = new ArrayList<>();
        // The condition below reads the type a second time from the cache for its second
        // comparison.
        int type = StationDataCache.getInstance().getSystemSettingBean().getIntercomType();
        // intercom types 4 and 5 support fewer groups
        if(type == IntercomType.TYPE_MINI4 || StationDataCache.getInstance().getSystemSettingBean().getIntercomType() == IntercomType.TYPE_MINI5){
            // Upper bounds are exclusive, so this branch yields groups 1 to 6 and the other yields
            // groups 1 to 15.
            for (int i = 1; i < 7; i++) {
                groupList.add(i + "组");
            }
        } else {
            for (int i = 1; i < 16; i++) {
                groupList.add(i + "组");
            }
        }

        // Each row shows just its label string.
        CommonAdapter adapter = new CommonAdapter<String>(getActivity(), R.layout.item_listview_singletext, groupList) {
            @Override
            protected void convert(ViewHolder viewHolder, String model, int position) {
                viewHolder.setText(R.id.item_listview_text, model);
            }
        };
        mLvGroup.setAdapter(adapter);

        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions start at 0 and groups at 1: tapping the first row, position 0, opens
                // group 1.
                mActivity.enterLinkFragment(position + 1);
            }
        });
    }
}
