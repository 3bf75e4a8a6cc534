/*
 * Shows one week of dish photos in a ListView, grouped either by dish name or by customer, with
 * each row holding a grid of that group's photos. updateData loads the week's list from
 * DishesOptimizeDataHelper into mDataList, and showList builds the row adapter for the current
 * mode. modifyData and deleteData patch mDataList in place and refresh the active adapter, whose
 * convert recomputes each group from mDataList. Counting, sorting, opening a photo and deleting
 * are handed to the hosting DishesOptimizeActivity, so the fragment must live in that activity.
 */
package com.renremex.catering.ui.find.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.DishesOptimizeImageBean;
import com.renremex.catering.bean.UserBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonFragment;
import com.renremex.catering.common.constant.DishesOptimizeTagEnum;
import com.renremex.catering.common.widget.AllOpenGridView;
import com.renremex.catering.ui.find.activity.dishesOptimize.DishesOptimizeActivity;
import com.renremex.catering.ui.find.helper.DishesOptimizeDataHelper;
import com.renremex.catering.utils.kit.DateKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:一周拍照数据，按菜品或按顾客分组展示
 */

public class PageDishesOptimizeByCustomFragment extends CommonFragment {


    @Bind(R.id.lv_data)
    ListView mLvData;
    @Bind(R.id.tv_sort_dishes_name)
    TextView mTvSortDishesName;
    @Bind(R.id.tv_sort_user_name)
    TextView mTvSortUserName;
    @Bind(R.id.tv_total)
    TextView mTvTotal;
    @Bind(R.id.tv_time)
    TextView mTvTime;

    /**
     * Null until updateData runs; every grouping and count reads this list, and modifyData and
     * deleteData change it in place.
     */
    private List<DishesOptimizeImageBean> mDataList;      //列表数据源
    private CommonAdapter<UserBean> mAdapterByUser;        //用户列表Adapter
    private CommonAdapter<String> mAdapterByDishes;        //菜品列表Adapter
    /**
     * Only shown in the time-range label; both bounds are set in onCreateView.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Selects which adapter showList builds and which one modifyData and deleteData refresh. It
     * also decides which text each photo shows as its info line.
     */
    private boolean sortByDishes = true;//true 按菜品排序，默认按菜品排序
    private DishesOptimizeActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_custom_dishes_optimize, container, false);
        ButterKnife.bind(this,view);
        // The cast fails if the fragment is attached to any other activity, and counting, sorting,
        // opening and deleting all go through this reference.
        mActivity = (DishesOptimizeActivity) getActivity();
        // The range ends yesterday (now minus 86,400,000 ms), and startTime is derived from that
        // date with a -6 day offset, which the one-week label relies on.
        endTime = DateKit.getYmd(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        startTime = DateKit.reduceDay(endTime,-6);
        return view;
    }

    /**
     * 更新数据
     */
    public void updateData(){
        // Replaces the reference with the helper's current week list and redraws it. This must run
        // after onCreateView, because showList uses the bound views and mActivity.
        mDataList = DishesOptimizeDataHelper.getInstance().getWeekDataList();
        showList();
    }

    /**
     * 数据设置到列表
     */
    @SuppressLint("DefaultLocale")
    private void showList(){
        mTvTime.setText(String.format("时间范围：%s 至 %s",startTime,endTime));
        // LEVEL_2 fills the '很多' slot and LEVEL_1 the '较多' slot, the same order every row header
        // uses.
        mTvTotal.setText(String.format("一周总计：%d，待标记：%d，很多：%d，较多：%d",
                mDataList.size(),mActivity.getNotTagCount(mDataList),mActivity.getCountByTag(mDataList, DishesOptimizeTagEnum.LEVEL_2.getKey()),
                mActivity.getCountByTag(mDataList, DishesOptimizeTagEnum.LEVEL_1.getKey())));
        if(sortByDishes){
            // A new adapter is built on every call, so each reload or mode switch regenerates the
            // group list from mDataList.
            mAdapterByDishes = new CommonAdapter<String>(getActivity(),R.layout.item_dishes_optimize_name,getTitleList()) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    List<DishesOptimizeImageBean> dataList ;
                    // The unmark label row stands for photos with an empty dish name, so that row
                    // filters on the empty string.
                    if(item.equals(getString(R.string.common_unmark))){
                        dataList = getDataListByDishes("");
                        showImage((AllOpenGridView) holder.getView(R.id.gv_image),getDataListByDishes(""));
                    }else{
                        dataList = getDataListByDishes(item);
                        showImage((AllOpenGridView) holder.getView(R.id.gv_image),getDataListByDishes(item));
                    }
                    holder.setText(R.id.tv_name, String.format("%s (总计：%d，待标记：%d，很多：%d，较多：%d)",
                            item,dataList.size(),mActivity.getNotTagCount(dataList),
                            mActivity.getCountByTag(dataList,DishesOptimizeTagEnum.LEVEL_2.getKey()),
                            mActivity.getCountByTag(dataList,DishesOptimizeTagEnum.LEVEL_1.getKey())));
                }
            };
            mLvData.setAdapter(mAdapterByDishes);
        }else{
            // Rows are users derived from mDataList, and each row's photos are recomputed by user
            // id whenever the row is bound.
            mAdapterByUser = new CommonAdapter<UserBean>(getActivity(),R.layout.item_dishes_optimize_name,getUserList()) {
                @Override
                protected void convert(ViewHolder holder, UserBean item, int position) {
                    List<DishesOptimizeImageBean> dataList = getDataListByUser(item.getUserId());
                    holder.setText(R.id.tv_name, String.format("%s (总计：%d，待标记：%d，很多：%d，较多：%d)",
                            item.getUserName(),dataList.size(),
                            mActivity.getNotTagCount(dataList),
                            mActivity.getCountByTag(dataList,DishesOptimizeTagEnum.LEVEL_2.getKey()),
                            mActivity.getCountByTag(dataList,DishesOptimizeTagEnum.LEVEL_1.getKey())));

                    showImage((AllOpenGridView) holder.getView(R.id.gv_image),getDataListByUser(item.getUserId()));
                }
            };
            mLvData.setAdapter(mAdapterByUser);
        }
    }

    /**
     * 修改信息后更新对应数据
     * @param data
     */
    public void modifyData(DishesOptimizeImageBean data){
        // Matches by id and replaces only the first hit. With no match the list is left unchanged,
        // but the adapter is still refreshed.
        for(int i=0;i<mDataList.size();i++){
            if(mDataList.get(i).getId() == data.getId()){
                mDataList.set(i,data);
                break;
            }
        }
        // Only the adapter of the active mode is refreshed; the other one is rebuilt by showList
        // on the next mode switch.
        if(sortByDishes){
            if(mAdapterByDishes != null){
                mAdapterByDishes.notifyDataSetChanged();
            }
        }else{
            if(mAdapterByUser != null){
                mAdapterByUser.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除信息后，更新对应数据
     * @param id
     */
    public void deleteData(int id){
        // Removes at most one entry. Removing inside the loop does not skip elements, because the
        // loop stops right after the removal.
        for(int i=0;i<mDataList.size();i++){
            if(mDataList.get(i).getId() == id){
                mDataList.remove(i);
                break;
            }
        }
        if(sortByDishes) {
            if (mAdapterByDishes != null) {
                mAdapterByDishes.notifyDataSetChanged();
            }
        }else{
            if(mAdapterByUser != null){
                mAdapterByUser.notifyDataSetChanged();
            }
        }
    }

    /**
     * 图片设置到列表
     * @param gridView
     * @param dataList
     */
    private void showImage(AllOpenGridView gridView,List<DishesOptimizeImageBean> dataList){
        // The group list arrives sorted by time and is re-sorted in place by tag through the
        // activity before the grid adapter takes it.
        mActivity.sortDataByTag(dataList);
        gridView.setAdapter(new CommonAdapter<DishesOptimizeImageBean>(getActivity(),R.layout.item_dishes_optimize_image,dataList) {
            @Override
            protected void convert(ViewHolder holder, final DishesOptimizeImageBean item, int position) {
                holder.setText(R.id.tv_time, DateKit.getMdhmsLink(DateKit.ymdhmsDateToStamp(item.getLocalTime())));

                // Each photo shows the dimension the list is not grouped by: the customer name in
                // dish mode and the dish name in customer mode. The info line is hidden when that
                // text is empty.
                if (sortByDishes){
                    if(item.getUserName().isEmpty()){
                        holder.setVisible(R.id.tv_info, false);
                    }else {
                        holder.setVisible(R.id.tv_info, true);
                        holder.setText(R.id.tv_info,item.getUserName());
                    }
                }else{
                    if(item.getOrtPhotoName().isEmpty()){
                        holder.setVisible(R.id.tv_info,false);
                    }else{
                        holder.setVisible(R.id.tv_info,true);
                        holder.setText(R.id.tv_info,item.getOrtPhotoName());
                    }
                }

                // A pending or failed load shows the dish placeholder, and DiskCacheStrategy.ALL
                // keeps both the original and the transformed image in the disk cache.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.placeholder_dishes)
                        .error(R.mipmap.placeholder_dishes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(item.getOrtPhotoUrl()).apply(requestOptions).into((ImageView) holder.getView(R.id.imv_dishes));

                // LEVEL_1 gets an orange badge and LEVEL_2 a red one; any other tag value hides
                // the badge.
                if(item.getTag() == DishesOptimizeTagEnum.LEVEL_1.getKey()){
                    holder.setVisible(R.id.tv_label, true);
                    holder.setText(R.id.tv_label, DishesOptimizeTagEnum.LEVEL_1.getValue());
                    holder.setBackgroundRes(R.id.tv_label, R.color.orange);
                }else if(item.getTag() == DishesOptimizeTagEnum.LEVEL_2.getKey()) {
                    holder.setVisible(R.id.tv_label, true);
                    holder.setBackgroundRes(R.id.tv_label, R.color.red);
                    holder.setText(R.id.tv_label, DishesOptimizeTagEnum.LEVEL_2.getValue());
                }else{
                    holder.setVisible(R.id.tv_label,false);
                }

                //点击查看或修改信息
                holder.setOnClickListener(R.id.imv_dishes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.enterInfoUi(item);
                    }
                });

                // 显示/隐藏 删除图标
                if(AppController.getStoreProvider().isStoreOwner(mActivity.getStoreId())){
                    holder.setVisible(R.id.imv_delete,true);
                }else{
                    if(SharedPref.getInstance(mContext).getString("KEY_FIRST_USER_ID", "").equals(String.valueOf(item.getUserId()))){
                        holder.setVisible(R.id.imv_delete,true);
                    }else{
                        holder.setVisible(R.id.imv_delete,false);
                    }
                }
                // The listener is set whether or not the icon is visible, and the deletion itself
                // is carried out by the activity.
                holder.setOnClickListener(R.id.imv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.deleteData(item);
                    }
                });
            }
        });
    }

    /**
     * 获取顾客列表数据源
     * @return
     */
    private List<UserBean> getUserList(){
        // Deduplicates users by id. When one id appears with several names, the name from the last
        // photo read wins.
        Map<Integer,String> map = new HashMap<>();
        for(DishesOptimizeImageBean data:mDataList){
            map.put(data.getUserId(),data.getUserName());
        }
        List<UserBean> dataList = new ArrayList<>();
        for(int i:map.keySet()){
            UserBean user = new UserBean();
            user.setUserId(i);
            user.setUserName(map.get(i));
            dataList.add(user);
        }

        // Ordering is left to the activity, which receives both the user list and the full photo
        // list.
        mActivity.sortDataByUserId(dataList,mDataList);
        return dataList;
    }

    /**
     * 获取菜品列表数据源
     * @return
     */
    private List<String> getTitleList(){
        // Used as a set of distinct dish names, with all empty names collapsed into the single
        // unmark label.
        Map<String,String> map = new HashMap<>();
        for(DishesOptimizeImageBean data:mDataList){
            if(data.getOrtPhotoName().isEmpty()){
                map.put(getString(R.string.common_unmark),"");
            }else{
                map.put(data.getOrtPhotoName(),"");
            }
        }
        List<String> titleList = new ArrayList<>();
        for(String key:map.keySet()){
            titleList.add(key);
        }

        //根据拍照数量从大到小排序
        Collections.sort(titleList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int count1 = 0;
                int count2 = 0;
                try{
                    count1 = getUserCountByDishes(o1);
                    count2 = getUserCountByDishes(o2);
                }catch (Exception e){
                    return 0;
                }
                return -(count1 - count2);
            }
        });

        return titleList;
    }

    /**
     * 获取指定菜品的拍照数量
     * @param dishes
     * @return
     */
    private int getUserCountByDishes(String dishes){
        // Maps the unmark label back to the empty name, so that group is counted by its photos
        // that have no dish name.
        if(dishes.equals(getString(R.string.common_unmark))){
            dishes = "";
        }
        int count = 0;
        for(DishesOptimizeImageBean data:mDataList){
            if(data.getOrtPhotoName().equals(dishes)){
                count++;
            }
        }
        return count;
    }

    /**
     * 获取指定用户的拍照数据
     * @param userId
     * @return
     */
    private List<DishesOptimizeImageBean> getDataListByUser(int userId){
        List<DishesOptimizeImageBean> dataList = new ArrayList<>();
        for(DishesOptimizeImageBean data:mDataList){
            if(data.getUserId() == userId){
                dataList.add(data);
            }
        }

        //根据本地拍摄时间排序
        mActivity.sortDataByTime(dataList);
        return dataList;
    }

    /**
     * 获取指定菜品的拍照数据
     * @param dishes
     * @return
     */
    private List<DishesOptimizeImageBean> getDataListByDishes(String dishes){
        // An empty argument selects photos with no dish name; any other value must match the dish
        // name exactly.
        List<DishesOptimizeImageBean> dataList = new ArrayList<>();
        for(DishesOptimizeImageBean data:mDataList){
            if(dishes.isEmpty()){
                if (data.getOrtPhotoName().isEmpty()) {
                    dataList.add(data);
                }
            }else if(data.getOrtPhotoName().equals(dishes)){
                dataList.add(data);
            }
        }

        //根据本地拍摄时间排序
        mActivity.sortDataByTime(dataList);
        return dataList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so showList and switchSortUi must not run after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_sort_dishes_name, R.id.tv_sort_user_name})
    public void onViewClicked(View view) {
        // Restyles the buttons right away, but rebuilds the list only once updateData has loaded
        // mDataList.
        switch (view.getId()) {
            case R.id.tv_sort_dishes_name:

                //按菜品排序
                sortByDishes = true;
                switchSortUi();
                if(mDataList != null){
                    showList();
                }
                break;
            case R.id.tv_sort_user_name:

                //按顾客排序
                sortByDishes = false;
                switchSortUi();
                if(mDataList != null){
                    showList();
                }
                break;
        }
    }

    /**
     * 切换排序方式后，切换界面
     */
    private void switchSortUi() {
        // The active mode gets the filled button shape with white text, and the other gets a
        // transparent background with blue text.
        if(sortByDishes){
            mTvSortDishesName.setBackgroundResource(R.drawable.button_confirm_shape);
            mTvSortDishesName.setTextColor(getResources().getColor(R.color.white));
            mTvSortUserName.setBackgroundResource(R.color.transparent);
            mTvSortUserName.setTextColor(getResources().getColor(R.color.blue));
        }else{
            mTvSortDishesName.setBackgroundResource(R.color.transparent);
            mTvSortDishesName.setTextColor(getResources().getColor(R.color.blue));
            mTvSortUserName.setBackgroundResource(R.drawable.button_confirm_shape);
            mTvSortUserName.setTextColor(getResources().getColor(R.color.white));
        }
    }
    
}
