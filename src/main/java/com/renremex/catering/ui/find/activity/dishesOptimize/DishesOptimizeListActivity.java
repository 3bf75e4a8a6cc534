/*
 * Shows a grid of dish optimization photos read from the local Realm store within the current
 * report's date range. The photos are filtered by user, by dish name, or by dish name plus tag.
 * handleIntent picks the filter mode, and each onResume rebuilds the grid through initData, which
 * sorts records newest first and mirrors each one into a serializable bean. The bean list runs
 * parallel to the record list and is what the detail screen receives. Deletion depends on the two
 * lists sharing indices: once the server confirms, the matching entry is removed from both lists
 * and from Realm, and the grid refreshes.
 */
package com.renremex.catering.ui.find.activity.dishesOptimize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.DishesOptimizeImageBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.DishesOptimizeData;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.constant.DishesOptimizeTagEnum;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.ui.find.helper.DishesOptimizeDataHelper;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.DeleteRequest;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DishesOptimizeListActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView  mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView   mTvCommonTopTitle;
    @Bind(R.id.gv_data)
    GridView   mGvData;
    private Context               mContext;
    private List<DishesOptimizeData> mDishesOptimizeDataList = new ArrayList<>();
    private CommonAdapter<DishesOptimizeData> mAdapter;
    private List<DishesOptimizeImageBean> mCustomDataList = new ArrayList<>();


    /**
     * Filter modes read from the "TYPE" extra; the mode decides which Realm query initData runs
     * and which text each cell's caption shows.
     */
    final public static int TYPE_USER = 0;
    final public static int TYPE_DISHES = 1;
    final public static int TYPE_SPECIFIC_DISHES = 2;

    private int type = TYPE_USER;
    private int userId;
    private String userName = "";
    private String dishesName = "";
    /**
     * Only used in TYPE_SPECIFIC_DISHES mode; every other mode keeps the NONE key.
     */
    private int tag = DishesOptimizeTagEnum.NONE.getKey();

    @Override
    protected void handleIntent(Intent intent) {
        // A missing TYPE means user mode. In user mode "DATA" holds an int user id, defaulting to
        // 0; in both dish modes it holds the dish name string.
        type = intent.getIntExtra("TYPE", TYPE_USER);

        if (type == TYPE_USER) {
            userId = intent.getIntExtra("DATA", 0);
            userName = intent.getStringExtra("NAME");
        } else if (type == TYPE_SPECIFIC_DISHES) {
            dishesName = intent.getStringExtra("DATA");
            tag = intent.getIntExtra("TAG", DishesOptimizeTagEnum.NONE.getKey());
        } else {
            dishesName = intent.getStringExtra("DATA");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishes_optimize_image_list);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the grid in step with the local store each time the
        // screen comes back, including after the detail screen started from here closes.
        initData();
    }

    private void initData() {
        if (type == TYPE_USER) {
            mTvCommonTopTitle.setText(userName);
        } else {
            // An empty dish name gets a fixed placeholder title instead of a blank one.
            if (dishesName.isEmpty()) {
                mTvCommonTopTitle.setText("未标记");
            } else {
                mTvCommonTopTitle.setText(dishesName);
            }
        }

        StatisticsMultiReport multiReport = CurrentReport.getInstance().getMultiReport();

        // Both bounds get 04:00:00 appended, so for a report from date D to date E the query
        // covers D 04:00:00 to E 04:00:00; each day in the range runs from 4 AM to 4 AM.
        String startTime = multiReport.getStartTime() + " 04:00:00";
        String endTime = multiReport.getEndTime() + " 04:00:00";

        mDishesOptimizeDataList = new ArrayList<>();

        if (type == TYPE_USER) {
            mDishesOptimizeDataList = new RealmHelper().selectDishesOptimizeDataByUserId(multiReport.getStoreId(), userId, startTime, endTime);
        } else if (type == TYPE_SPECIFIC_DISHES) {
            mDishesOptimizeDataList = new RealmHelper().selectDishesOptimizeDataByDishName(multiReport.getStoreId(), dishesName, tag, startTime, endTime);
        } else {
            mDishesOptimizeDataList = new RealmHelper().selectDishesOptimizeDataByDishName(multiReport.getStoreId(), dishesName, startTime, endTime);
        }

        // Sorting must come before the bean list is built so that both lists end up in the same
        // order. If either record's time can't be read, the comparator returns 0 and that pair is
        // treated as equal.
        Collections.sort(mDishesOptimizeDataList, new Comparator<DishesOptimizeData>() {
            @Override
            public int compare(DishesOptimizeData s, DishesOptimizeData e) {
                try {
                    long startLoginTime = s.getLocalTime().getTime();
                    long endLoginTime = e.getLocalTime().getTime();

                    return Long.compare(endLoginTime, startLoginTime);//时间越大越靠前
                } catch (Exception exception) {
                    return 0;
                }
            }
        });

        // Cleared and refilled in sorted order so that index i in mCustomDataList and in
        // mDishesOptimizeDataList names the same photo; both the grid click and the delete path
        // rely on this.
        mCustomDataList.clear();
        for (DishesOptimizeData dishesOptimizeData : mDishesOptimizeDataList) {
            DishesOptimizeImageBean bean = new DishesOptimizeImageBean();
            bean.setId(dishesOptimizeData.getId());
            bean.setOrtPhotoName(dishesOptimizeData.getOrtPhotoName());
            bean.setTag(dishesOptimizeData.getTag());
            bean.setOrtPhotoUrl(dishesOptimizeData.getOrtPhotoUrl());
            bean.setUserId(dishesOptimizeData.getUserId());
            bean.setUserName(dishesOptimizeData.getUserName());
            bean.setLocalTime(DateKit.getYmdhms(dishesOptimizeData.getLocalTime().getTime()));

            mCustomDataList.add(bean);
        }

        // A new adapter is built over the freshly queried list on each resume and replaces the
        // grid's previous one.
        mAdapter = new CommonAdapter<DishesOptimizeData>(mContext, R.layout.item_dishes_optimize_image, mDishesOptimizeDataList) {
            @Override
            protected void convert(ViewHolder viewHolder, final DishesOptimizeData item, int position) {
                viewHolder.setText(R.id.tv_time, DateKit.getMdhmsLink(item.getLocalTime().getTime()));
                // The caption shows the uploader's name in plain dish mode and the photo name in
                // the other two modes; an empty value hides the caption.
                if (type == TYPE_DISHES) {
                    if (item.getUserName().isEmpty()) {
                        viewHolder.setVisible(R.id.tv_info, false);
                    } else {
                        viewHolder.setVisible(R.id.tv_info, true);
                        viewHolder.setText(R.id.tv_info, item.getUserName());
                    }
                } else {
                    if (item.getOrtPhotoName().isEmpty()) {
                        viewHolder.setVisible(R.id.tv_info, false);
                    } else {
                        viewHolder.setVisible(R.id.tv_info, true);
                        viewHolder.setText(R.id.tv_info, item.getOrtPhotoName());
                    }
                }

                // LEVEL_1 gets an orange label and LEVEL_2 a red one; any other tag hides the
                // label. Every branch sets visibility explicitly, so a cell shown earlier for
                // another item never keeps an old label.
                if (item.getTag() == DishesOptimizeTagEnum.LEVEL_1.getKey()) {
                    viewHolder.setVisible(R.id.tv_label, true);
                    viewHolder.setText(R.id.tv_label, DishesOptimizeTagEnum.LEVEL_1.getValue());
                    viewHolder.setBackgroundRes(R.id.tv_label, R.color.orange);
                } else if (item.getTag() == DishesOptimizeTagEnum.LEVEL_2.getKey()) {
                    viewHolder.setVisible(R.id.tv_label, true);
                    viewHolder.setBackgroundRes(R.id.tv_label, R.color.red);
                    viewHolder.setText(R.id.tv_label, DishesOptimizeTagEnum.LEVEL_2.getValue());
                } else {
                    viewHolder.setVisible(R.id.tv_label, false);
                }

                // The error image is the same as the placeholder, so a failed load looks like a
                // photo that has not loaded yet. DiskCacheStrategy.ALL keeps both the original and
                // the cropped image on disk.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.placeholder_dishes)
                        .error(R.mipmap.placeholder_dishes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(item.getOrtPhotoUrl()).apply(options).into((ImageView) viewHolder.getView(R.id.imv_dishes));
                // The delete button shows for the owner of the report's store, or when the stored
                // KEY_FIRST_USER_ID string equals the item's user id. For example, a stored "12"
                // matches an item with user id 12, while an empty stored value matches no id.
                if (AppController.getStoreProvider().isStoreOwner(multiReport.getStoreId())) {
                    viewHolder.setVisible(R.id.imv_delete, true);
                } else {
                    String userId = SharedPref.getInstance(mContext).getString("KEY_FIRST_USER_ID", "");
                    if (userId.equals(String.valueOf(item.getUserId()))) {
                        viewHolder.setVisible(R.id.imv_delete, true);
                    } else {
                        viewHolder.setVisible(R.id.imv_delete, false);
                    }
                }
                // The listener is attached to every cell but can only be tapped where the button
                // is visible. Only the confirm action starts the server delete; cancel just closes
                // the dialog.
                viewHolder.setOnClickListener(R.id.imv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new QMUIDialog.MessageDialogBuilder(mContext)
                                .setTitle("确认删除")
                                .setMessage("删除照片后将无法恢复，确认删除吗？")
                                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确认删除", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                        new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                deleteDishesImages(item.getId());
                                            }
                                        })
                                .show();
                    }
                });
            }
        };
        mGvData.setAdapter(mAdapter);
        // The whole bean list goes to the helper singleton and the tapped bean travels as the
        // "DATA" extra. The grid position can index mCustomDataList directly because the two lists
        // are parallel. Any failure here is only logged, and no screen opens.
        mGvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                try {
                    DishesOptimizeDataHelper.getInstance().setCustomDataList(mCustomDataList);
                    Intent intent = new Intent(mContext, DishesOptimizeImageInfoActivity.class);
                    intent.putExtra("STORE_ID", CurrentReport.getInstance().getMultiReport().getStoreId());
                    intent.putExtra("TYPE", DishesOptimizeDataHelper.TYPE_CUSTOM);
                    intent.putExtra("DATA", (Serializable) mCustomDataList.get(position));
                    startActivityForResult(intent, Extra.REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // The back arrow and the title both close the screen.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    /**
     * Sends a DELETE to the API prefix plus "ort" with the photo id as ortId. The loading
     * indicator shows before the request and is hidden in both onSuccess and onError.
     */
    private void deleteDishesImages(final int id) {
        try {
            showLoading();
            DeleteRequest<String> request = OkGo.<String>delete(Api.getApiPrefix() + "ort")
                    .tag(this)
                    .params("ortId", id);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        hideLoading();
                        CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                        // An error code of 0 means the server deleted the photo; any other code
                        // shows the parsed error tip and leaves both lists unchanged.
                        if (commonHttpParse.getErrorCode() == 0) {
                            for (DishesOptimizeData dishesOptimizeData : mDishesOptimizeDataList) {
                                if (dishesOptimizeData.getId() == id) {
                                    // The index must be read before the record is removed from
                                    // mDishesOptimizeDataList; after removal indexOf would return
                                    // -1, and the bean at the same position would no longer match.
                                    // For example, deleting the item at index 2 removes bean 2 and
                                    // then record 2.
                                    mCustomDataList.remove(mDishesOptimizeDataList.indexOf(dishesOptimizeData));
                                    mDishesOptimizeDataList.remove(dishesOptimizeData);
                                    new RealmHelper().deleteDishesOptimizeDataById(id);
                                    // Breaking right after removing stops iteration over a list
                                    // that has just changed, and at most one record per id is
                                    // removed.
                                    break;
                                }
                            }

                            if (mAdapter != null) {
                                // The adapter wraps mDishesOptimizeDataList, so removing the
                                // record and notifying is enough to drop the cell from the grid.
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            commonHttpParse.showErrorTip(mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
