/*
 * Lists a store's advertisements inside AdvertisementActivity and lets each row be switched on or
 * off for display. onCreateView asks the activity's presenter to load all advertisements for the
 * store, but the rows are filled only when showAdvList is called, which reads the activity's
 * advertisement list. Toggling a row flips that entry's status between 0 and 1 and sends the ids
 * of every status-1 entry to the presenter. Tapping a row opens the preview fragment, and the add
 * icon opens the info fragment.
 */
package com.renremex.catering.ui.find.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renremex.catering.bean.AdvertisementBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.ui.find.activity.advertisement.AdvertisementActivity;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementListFragment extends Fragment {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.iv_common_top_add)
    ImageView mIvCommonTopAdd;
    @Bind(R.id.lv_advertisement)
    ListView mLvAdvertisement;

    /**
     * Host activity, cast in onCreateView; it supplies the presenter, store id, store name and the
     * advertisement list this fragment reads and changes.
     */
    private AdvertisementActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advertisement_list, container, false);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (AdvertisementActivity) getActivity();
        // The load is requested on every view creation, so returning to this fragment asks for the
        // list again; nothing here fills the ListView.
        mActivity.getPresenter().getAllAdvertisement(mActivity.getStoreId());
        mTvCommonTopTitle.setText(mActivity.getStoreName());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_common_top_add, R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // Back and title share one branch, and both close the whole activity rather than returning
        // to another fragment.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finish();
                break;
            case R.id.iv_common_top_add:
                mActivity.enterAdvertisementInfoFragment();
                break;
        }
    }

    public void showAdvList() {
        // Each call installs a new adapter over the activity's current list, so calling it again
        // after the list changes redraws all rows.
        mLvAdvertisement.setAdapter(new CommonAdapter<AdvertisementBean>(getActivity(), R.layout.item_advertisement_list, mActivity.getAdvertisementList()) {
            @Override
            protected void convert(ViewHolder holder, final AdvertisementBean advertisement, final int position) {
                ImageView imvAdv = holder.getView(R.id.imv_adv);
                //设置广告图片
                Glide.with(AdvertisementListFragment.this.getActivity()).load(advertisement.getAdvUrl()).into(imvAdv);

                // The checkbox id comes from the com.renremex.ui R class, not the app's own R.
                final CheckBox checkbox = holder.getView(com.renremex.ui.R.id.checkbox);
                //设置已选状态
                checkbox.setChecked(advertisement.getStatus() == 1);

                //选中按钮点击
                holder.getView(R.id.layout_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果当前为未选中状态，选中，刷新界面，反义同理
                        if (mActivity.getAdvertisementList().get(position).getStatus() == 0) {
                            mActivity.getAdvertisementList().get(position).setStatus(1);
                            checkbox.setChecked(true);
                        } else {
                            mActivity.getAdvertisementList().get(position).setStatus(0);
                            checkbox.setChecked(false);
                        }
                        // Redrawing the rows keeps recycled checkboxes in step with the statuses
                        // just changed.
                        notifyDataSetChanged();

                        // The selected ids are rebuilt from the whole list on each tap. For
                        // example, statuses [1,0,1] with ids [7,8,9] give [7,9]. If nothing is
                        // selected, an empty list is sent.
                        List<Integer> advIdList = new ArrayList<>();
                        for (AdvertisementBean advertisementBean : mActivity.getAdvertisementList()) {
                            if (advertisementBean.getStatus() == 1) {
                                advIdList.add(advertisementBean.getId());
                            }
                        }
                        mActivity.getPresenter().selectDisplayAdvertisement(AdvertisementListFragment.this.getActivity(), mActivity.getStoreId(), advIdList);

                    }
                });

            }
        });
        //条目点击
        mLvAdvertisement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The row position is used directly as an index into the activity's list, which is
                // the list the adapter was built from.
                mActivity.enterAdvertisementPreviewFragment(mActivity.getAdvertisementList().get(position));
            }

        });
    }
}
