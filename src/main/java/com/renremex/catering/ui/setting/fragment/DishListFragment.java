/*
 * Lists the store's dishes held by StoreDishManagementActivity, sorted by code, and lets the user
 * search, open a dish for editing or start adding one. Sorting acts in place on the activity's own
 * list, after which the adapter built over it is refreshed. Item clicks look up that same list by
 * position. Typing in the search box reorders the list rather than filtering it, moving matches to
 * the top. Opening the editor and closing the screen are both handed to the activity.
 */
package com.renremex.catering.ui.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.ui.setting.activity.store.StoreDishManagementActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DishListFragment extends Fragment {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.iv_common_top_add)
    ImageView mIvCommonTopAdd;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.lv_data)
    ListView mLvData;

    /**
     * Stays null until showData first runs; updateData relies on that to choose between refreshing
     * the list and building it.
     */
    private CommonAdapter mAdapter;
    private StoreDishManagementActivity mActivity;

    public DishListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dish_list, container, false);
        ButterKnife.bind(this, view);
        mTvCommonTopTitle.setText("菜品管理");

        mActivity = (StoreDishManagementActivity) getActivity();

        // Each text change re-sorts the whole list and refreshes it.
        mEtSearch.addTextChangedListener(new TextChangeWatcher());
        return view;
    }

    public void showData() {
        // Sorting before the adapter is built makes the first display appear in code order.
        sortByCode();
        mAdapter = new CommonAdapter<DishesModel>(getActivity(), R.layout.item_dishes, mActivity.getDishesList()) {
            @Override
            protected void convert(ViewHolder viewHolder, DishesModel item, int position) {
                viewHolder.setText(R.id.tv_dish_code, item.getDishCode());
                viewHolder.setText(R.id.tv_dish_name, item.getDishName());
            }

        };

        mLvData.setAdapter(mAdapter);
        // position counts rows in the list's current order, which is the sorted order of
        // getDishesList, so looking it up there yields the tapped dish.
        mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 1 = modify mode
                mActivity.enterDishInfoFragment(StoreDishManagementActivity.TYPE_MODIFY, mActivity.getDishesList().get(position));
            }
        });
    }

    /**
     * Refreshes the rows in place once an adapter exists; the first call builds the adapter
     * through showData instead.
     */
    public void updateData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            showData();
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.iv_common_top_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // Back and title close the whole activity, not just this fragment.
                mActivity.finish();
                break;
            case R.id.iv_common_top_add:
                // 2 = add mode
                mActivity.enterDishInfoFragment(StoreDishManagementActivity.TYPE_ADD, null);
                break;
        }
    }

    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            showSearchResult(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Orders dishes whose name contains the keyword first, then those whose code contains it, and
     * breaks ties by code. With the keyword "20", no name matches but codes 201 to 204 do, so
     * those four move to the top and the rest follow in code order. An empty keyword restores
     * plain code order.
     */
    private void showSearchResult(final String keyword) {

        if (!keyword.equals("")) {
            Collections.sort(mActivity.getDishesList(), new Comparator<DishesModel>() {
                @Override
                public int compare(DishesModel o1, DishesModel o2) {
                    if (o1.getDishName().contains(keyword) && !o2.getDishName().contains(keyword)) {
                        return -1;
                    } else if (!o1.getDishName().contains(keyword) && o2.getDishName().contains(keyword)) {
                        return 1;
                    } else if (o1.getDishCode().contains(keyword) && !o2.getDishCode().contains(keyword)) {
                        return -1;
                    } else if (!o1.getDishCode().contains(keyword) && o2.getDishCode().contains(keyword)) {
                        return 1;

                    }

                    // compareTo is a string comparison, so codes sort by characters: "99" comes
                    // after "100".
                    return o1.getDishCode().compareTo(o2.getDishCode());
                }
            });
        } else {
            sortByCode();
        }

        // Refreshing after each sort keeps the rows and the item-click positions in line with the
        // new order.
        updateData();
    }

    private void sortByCode() {
        Collections.sort(mActivity.getDishesList(), new Comparator<DishesModel>() {
            @Override
            public int compare(DishesModel o1, DishesModel o2) {
                return o1.getDishCode().compareTo(o2.getDishCode());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Sends eleven sample dishes to the presenter's addDishes from a background thread, one per
     * second. An interrupted sleep is printed, and the loop carries on with the next dish.
     */
    private void addTestData(){
        new Thread(){
            @Override
            public void run() {

                List<DishesModel> dataList = new ArrayList<>();

                dataList.add(new DishesModel("101","小炒肉"));
                dataList.add(new DishesModel("102","红烧肉"));
                dataList.add(new DishesModel("103","芹菜牛肉"));
                dataList.add(new DishesModel("104","酸辣土豆丝"));
                dataList.add(new DishesModel("201","凉拌三丝"));
                dataList.add(new DishesModel("202","凉拌猪头肉"));
                dataList.add(new DishesModel("203","凉拌花生"));
                dataList.add(new DishesModel("204","凉拌牛肉"));
                dataList.add(new DishesModel("301","西红柿鸡蛋汤"));
                dataList.add(new DishesModel("302","紫菜蛋汤"));
                dataList.add(new DishesModel("303","胡辣汤"));

                for (DishesModel dishesModel :
                        dataList) {

                    mActivity.getActivityPresenter().addDishes(getActivity(),mActivity.getStoreId(),dishesModel.getDishCode(),dishesModel.getDishName());

                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

}
