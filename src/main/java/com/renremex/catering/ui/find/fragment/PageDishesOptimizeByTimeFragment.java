/*
 * Shows the images returned by the helper's getDayDataList, whatever their tag, grouped into one
 * list row per user below a summary line. updateData fetches that list, fills mTvTotal with the
 * total and per-tag counts, and builds a row adapter. Each row shows its own counts and a grid of
 * that user's images sorted by tag. addData, modifyData and deleteData edit mDataList and
 * mUserList in place and refresh the adapter, and only addData writes the list back to the helper.
 * modifyData keeps the changed image whatever its tag. Sorting, counting and item actions go
 * through the host DishesOptimizeActivity, and updateData must run after onCreateView and before
 * the edit methods.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 当日的菜品优化列表，按用户分组
 */
public class PageDishesOptimizeByTimeFragment extends CommonFragment {

    /**
     * Summary line above the list, made visible and filled only by showList, so the edit methods
     * leave it unchanged.
     */
    @Bind(R.id.tv_total)
    TextView mTvTotal;
    @Bind(R.id.lv_data)
    ListView mLvData;

    /**
     * Host activity, cast in onCreateView; sorting, tag counts, deletion, store lookups and the
     * detail screen are reached through it.
     */
    private DishesOptimizeActivity mActivity;

    /**
     * One entry per distinct user id in mDataList; showList rebuilds it, and addData and
     * deleteData add or drop a user as their first image arrives or their last one leaves.
     */
    private List<UserBean> mUserList = new ArrayList<>();
    /**
     * Image list taken from DishesOptimizeDataHelper; null until updateData runs.
     */
    private List<DishesOptimizeImageBean> mDataList;
    /**
     * Row adapter; null until showList runs, so the edit methods only notify when it exists.
     */
    private CommonAdapter<UserBean> mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_dishes_optimize, container, false);
        ButterKnife.bind(this, root);
        // The cast ties this fragment to DishesOptimizeActivity; any other host throws
        // ClassCastException here.
        mActivity = (DishesOptimizeActivity) getActivity();
        return root;
    }

    /**
     * 更新数据
     */
    public void updateData() {
        mDataList = DishesOptimizeDataHelper.getInstance().getDayDataList();
        showList();
    }


    /**
     * 添加数据
     *
     * @param bean 图片信息
     */
    public void addData(DishesOptimizeImageBean bean) {
        boolean isExist = false;
        // Linear scan by user id decides whether this image starts a new user group.
        for (UserBean tmp : mUserList) {
            if (bean.getUserId() == tmp.getUserId()) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            UserBean u = new UserBean();
            u.setUserId(bean.getUserId());
            u.setUserName(bean.getUserName());
            mUserList.add(u);
            // The activity re-sorts the rows only when a user is appended; an existing user
            // already has a row.
            mActivity.sortDataByUserId(mUserList, mDataList);
        }

        mDataList.add(bean);
        // Writes the grown list back so the helper's day list matches this fragment.
        DishesOptimizeDataHelper.getInstance().setDayDataList(mDataList);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 修改数据
     *
     * @param bean 图片信息
     */
    public void modifyData(DishesOptimizeImageBean bean) {
        // Replaces the first image with the same id and stops; an unknown id leaves the list
        // unchanged. Nothing is written back to the helper here.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getId() == bean.getId()) {
                mDataList.set(i, bean);
                break;
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除数据
     *
     * @param id 图片id
     */
    public void deleteData(int id) {
        boolean isExist = false;
        int i;
        // Stays -1 when no image has the id; the user lookup below then matches only a user whose
        // id is -1.
        int userId = -1;

        // Removes only the first image with this id and remembers its owner.
        for (i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getId() == id) {
                userId = mDataList.get(i).getUserId();
                mDataList.remove(i);
                break;
            }
        }

        // Checks whether the owner still has an image; if not, their row is removed below.
        // Example: user 7 has images 1 and 2; deleting 1 keeps the row, and deleting 2 afterwards
        // removes it.
        for (DishesOptimizeImageBean bean : mDataList) {
            if (bean.getUserId() == userId) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            for (int u = 0; u < mUserList.size(); u++) {
                if (mUserList.get(u).getUserId() == userId) {
                    mUserList.remove(u);
                    break;
                }
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * String.format formats %d with the default locale; the lint warning about that is suppressed.
     */
    @SuppressLint("DefaultLocale")
    private void showList() {
        mTvTotal.setVisibility(View.VISIBLE);
        // The totals cover the whole list in format order: its size, the activity's untagged
        // count, the LEVEL_2 count, then the LEVEL_1 count. For example, 10 images with 4
        // untagged, 2 LEVEL_2 and 3 LEVEL_1 give "今日总计：10，待标记：4，很多：2，较多：3".
        mTvTotal.setText(String.format("今日总计：%d，待标记：%d，很多：%d，较多：%d",
                mDataList.size(),
                mActivity.getNotTagCount(mDataList),
                mActivity.getCountByTag(mDataList, DishesOptimizeTagEnum.LEVEL_2.getKey()),
                mActivity.getCountByTag(mDataList, DishesOptimizeTagEnum.LEVEL_1.getKey())));
        // Rebuilds the user list, then a new adapter in place of the old one.
        mUserList = getUserList();

        mAdapter = new CommonAdapter<UserBean>(getActivity(), R.layout.item_dishes_optimize_name, mUserList) {
            @Override
            protected void convert(ViewHolder holder, UserBean bean, int position) {
                // The user's filtered list is built once per row and shared by the row counts and
                // the grid.
                List<DishesOptimizeImageBean> list = getDataListByUser(bean.getUserId());
                holder.setText(R.id.tv_name, String.format("%s (总计：%d，待标记：%d，很多：%d，较多：%d)",
                        bean.getUserName(),
                        list.size(),
                        mActivity.getNotTagCount(list),
                        mActivity.getCountByTag(list, DishesOptimizeTagEnum.LEVEL_2.getKey()),
                        mActivity.getCountByTag(list, DishesOptimizeTagEnum.LEVEL_1.getKey())));
                showImage((AllOpenGridView) holder.getView(R.id.gv_image), list);
            }
        };
        mLvData.setAdapter(mAdapter);
    }

    private void showImage(AllOpenGridView gridView, List<DishesOptimizeImageBean> dataList) {
        // The row's list is sorted by time in getDataListByUser and then handed to sortDataByTag,
        // so the grid shows the order sortDataByTag leaves.
        mActivity.sortDataByTag(dataList);
        gridView.setAdapter(new CommonAdapter<DishesOptimizeImageBean>(getActivity(), R.layout.item_dishes_optimize_image,
                dataList) {
            @Override
            protected void convert(ViewHolder holder, final DishesOptimizeImageBean bean, int position) {
                // Parses the local time string with ymdhmsDateToStamp and formats it with getHms.
                holder.setText(R.id.tv_time, DateKit.getHms(DateKit.ymdhmsDateToStamp(bean.getLocalTime())));

                // The info line is hidden when the photo name is empty.
                if (bean.getOrtPhotoName().isEmpty()) {
                    holder.setVisible(R.id.tv_info, false);
                } else {
                    holder.setVisible(R.id.tv_info, true);
                    holder.setText(R.id.tv_info, bean.getOrtPhotoName());
                }

                // Center-cropped load that uses the same placeholder while loading and on error;
                // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.placeholder_dishes)
                        .error(R.mipmap.placeholder_dishes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(bean.getOrtPhotoUrl()).apply(options).into((ImageView) holder.getView(R.id.imv_dishes));

                // LEVEL_1 gets an orange label and LEVEL_2 a red one; any other tag value hides
                // the label.
                if (bean.getTag() == DishesOptimizeTagEnum.LEVEL_1.getKey()) {
                    holder.setVisible(R.id.tv_label, true);
                    holder.setText(R.id.tv_label, DishesOptimizeTagEnum.LEVEL_1.getValue());
                    holder.setBackgroundRes(R.id.tv_label, R.color.orange);
                } else if (bean.getTag() == DishesOptimizeTagEnum.LEVEL_2.getKey()) {
                    holder.setVisible(R.id.tv_label, true);
                    holder.setBackgroundRes(R.id.tv_label, R.color.red);
                    holder.setText(R.id.tv_label, DishesOptimizeTagEnum.LEVEL_2.getValue());
                } else {
                    holder.setVisible(R.id.tv_label, false);
                }

                holder.setOnClickListener(R.id.imv_dishes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.enterInfoUi(bean);
                    }
                });

                // The delete button shows for the owner of the activity's store, or when the id
                // saved under KEY_FIRST_USER_ID equals the image's user id as decimal text (user
                // 42 matches a stored "42"). Otherwise it is hidden, though its click listener is
                // set in every case.
                if (AppController.getStoreProvider().isStoreOwner(mActivity.getStoreId())) {
                    holder.setVisible(R.id.imv_delete, true);
                } else if (SharedPref.getInstance(mContext).getString("KEY_FIRST_USER_ID", "")
                        .equals(String.valueOf(bean.getUserId()))) {
                    holder.setVisible(R.id.imv_delete, true);
                } else {
                    holder.setVisible(R.id.imv_delete, false);
                }

                holder.setOnClickListener(R.id.imv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.deleteData(bean);
                    }
                });
            }
        });
    }

    private List<UserBean> getUserList() {
        // One name is kept per user id, the last one seen in mDataList. HashMap order is
        // arbitrary, so the list goes through sortDataByUserId before it is returned.
        Map<Integer, String> map = new HashMap<>();
        for (DishesOptimizeImageBean bean : mDataList) {
            map.put(bean.getUserId(), bean.getUserName());
        }

        List<UserBean> list = new ArrayList<>();
        for (int key : map.keySet()) {
            UserBean bean = new UserBean();
            bean.setUserId(key);
            bean.setUserName(map.get(key));
            list.add(bean);
        }

        mActivity.sortDataByUserId(list, mDataList);

        return list;
    }

    private List<DishesOptimizeImageBean> getDataListByUser(int userId) {
        // Returns a new list on each call, filtered to one user and passed to sortDataByTime, so
        // this call does not reorder mDataList.
        List<DishesOptimizeImageBean> list = new ArrayList<>();
        for (DishesOptimizeImageBean bean : mDataList) {
            if (bean.getUserId() == userId) {
                list.add(bean);
            }
        }

        mActivity.sortDataByTime(list);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mTvTotal and mLvData, so updateData and showList must not run once the
        // view is destroyed.
        ButterKnife.unbind(this);
    }
}
