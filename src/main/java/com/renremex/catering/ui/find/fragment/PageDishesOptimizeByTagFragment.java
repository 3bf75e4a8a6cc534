/*
 * Shows the images returned by the helper's getNotTagDataList, grouped into one list row per user,
 * with each row holding a grid of that user's images. updateData fetches that list from
 * DishesOptimizeDataHelper and builds a fresh row adapter. addData, modifyData and deleteData then
 * edit mDataList and mUserList in place and refresh the adapter. addData and deleteData always
 * write the list back to the helper, and modifyData does so only when it finds a match. Sorting,
 * isSign checks, deletion and opening the detail screen go through the host
 * DishesOptimizeActivity. updateData must run after onCreateView and before any edit method, since
 * it is the only place mDataList is set.
 */
package com.renremex.catering.ui.find.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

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
 * Description: 待标记的菜品优化列表，按用户分组
 */
public class PageDishesOptimizeByTagFragment extends CommonFragment {

    @Bind(R.id.lv_data)
    ListView mLvData;

    /**
     * Host activity, cast in onCreateView; all sorting, isSign checks, deletion, store lookups and
     * the detail screen are reached through it.
     */
    private DishesOptimizeActivity mActivity;

    /**
     * One entry per distinct user id in mDataList. showList rebuilds it, and addData and
     * deleteData keep it in step by adding a user when their first image arrives and dropping them
     * when their last image leaves.
     */
    private List<UserBean> mUserList = new ArrayList<>();
    /**
     * Image list taken from DishesOptimizeDataHelper; null until updateData runs.
     */
    private List<DishesOptimizeImageBean> mDataList;
    /**
     * Row adapter over the user list; null until showList runs, so the edit methods only notify
     * when it exists.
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
        mDataList = DishesOptimizeDataHelper.getInstance().getNotTagDataList();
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
        // Writes the grown list back so the helper's not-tag list matches this fragment.
        DishesOptimizeDataHelper.getInstance().setNotTagDataList(mDataList);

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
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getId() == bean.getId()) {
                // An image the activity reports as signed leaves this list through deleteData,
                // which also drops the user row if it was their last image; otherwise the new
                // version replaces the old one at the same index. The loop breaks right after, so
                // removing an item mid-loop skips nothing.
                if (mActivity.isSign(bean)) {
                    deleteData(bean.getId());
                } else {
                    mDataList.set(i, bean);
                }
                DishesOptimizeDataHelper.getInstance().setNotTagDataList(mDataList);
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

        DishesOptimizeDataHelper.getInstance().setNotTagDataList(mDataList);

        // Checks whether the owner still has an image; if not, their row is removed below.
        // Example: user 7 has images 1 and 2; deleting 1 keeps user 7's row, and deleting 2
        // afterwards removes it.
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

    private void showList() {
        // Each call rebuilds the user list and creates a new adapter in place of the old one.
        mUserList = getUserList();
        mAdapter = new CommonAdapter<UserBean>(getActivity(), R.layout.item_dishes_optimize_name, mUserList) {
            @Override
            protected void convert(ViewHolder holder, UserBean bean, int position) {
                // The count is the size of this user's filtered list, so 3 images gives "name
                // (总计：3)". showImage filters the same user again for the grid.
                holder.setText(R.id.tv_name, String.format("%s (总计：%d)", bean.getUserName(), getDataListByUser(bean.getUserId()).size()));
                showImage((AllOpenGridView) holder.getView(R.id.gv_image), bean.getUserId());
            }
        };
        mLvData.setAdapter(mAdapter);
    }

    private void showImage(AllOpenGridView gridView, int userId) {
        // Each row gets its own grid adapter over a freshly filtered, time-sorted list of that
        // user's images.
        gridView.setAdapter(new CommonAdapter<DishesOptimizeImageBean>(getActivity(), R.layout.item_dishes_optimize_image,
                getDataListByUser(userId)) {
            @Override
            protected void convert(ViewHolder holder, final DishesOptimizeImageBean bean, int position) {
                // Parses the local time string to a timestamp with ymdhmsDateToStamp, then formats
                // it with getMdhmsLink.
                holder.setText(R.id.tv_time, DateKit.getMdhmsLink(DateKit.ymdhmsDateToStamp(bean.getLocalTime())));

                // The info line is hidden when the photo name is empty.
                if (bean.getOrtPhotoName().isEmpty()) {
                    holder.setVisible(R.id.tv_info, false);
                } else {
                    holder.setVisible(R.id.tv_info, true);
                    holder.setText(R.id.tv_info, bean.getOrtPhotoName());
                }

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

                // Center-cropped load that uses the same placeholder while loading and on error;
                // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.placeholder_dishes)
                        .error(R.mipmap.placeholder_dishes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(bean.getOrtPhotoUrl()).apply(options).into((ImageView) holder.getView(R.id.imv_dishes));
                holder.setOnClickListener(R.id.imv_dishes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.enterInfoUi(bean);
                    }
                });

                // The delete button shows for the owner of the activity's store, or when the id
                // saved under KEY_FIRST_USER_ID equals the image's user id as decimal text (user
                // 42 matches a stored "42"). Otherwise it is hidden, though its click listener
                // below is set in every case.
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
        // The map keeps one name per user id, so when a user's images carry different names, the
        // last one in mDataList wins. HashMap iteration order is arbitrary, so the list goes
        // through sortDataByUserId, with all the data, before it is returned.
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

    /**
     * Returns a new list on each call, filtered to one user and passed to sortDataByTime, so this
     * call does not reorder mDataList.
     */
    private List<DishesOptimizeImageBean> getDataListByUser(int userId) {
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
        // Unbinding nulls mLvData, so updateData and showList must not run once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
