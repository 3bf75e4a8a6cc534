/*
 * Shows one store's dish-optimization photos in a swipeable pager and lets the user delete a
 * photo, rename it to a dish from the store's menu, clear its name, or change its leftover-amount
 * tag. The intent supplies the store id, the list type and the photo to open on, and the list is
 * read by type from the shared DishesOptimizeDataHelper cache. Each change goes through the
 * presenter, and the matching Done callback updates that cache and rebuilds the pager with
 * updateData. mOptimizeImageBean acts as the current photo: handlers set it before calling the
 * presenter, and finishUi returns it to the caller.
 */
package com.renremex.catering.ui.find.activity.dishesOptimize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.bean.DishesOptimizeImageBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.DishesOptimizeTagEnum;
import com.renremex.catering.common.widget.dialog.BottomListDialog;
import com.renremex.catering.ui.find.helper.DishesOptimizeDataHelper;
import com.renremex.catering.ui.find.presenter.DishesOptimizeImageInfoPresenter;
import com.renremex.catering.ui.find.view.DishesOptimizeImageInfoView;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.List;

//编辑菜品图片信息
public class DishesOptimizeImageInfoActivity extends AppActivity<DishesOptimizeImageInfoPresenter> implements DishesOptimizeImageInfoView {

    private Context mContext;
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_delete)
    Button mBtDelete;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Filled by getAllDishesDone once the presenter's getAllDishes request from onCreate answers,
     * and read by selectDishes to build the rename picker.
     */
    private List<DishesModel> mDishesList;
    /**
     * Set from the intent, reassigned by the delete, clear-name, name and tag handlers before each
     * presenter call, and changed in place on a successful modify. finishUi sends it back as the
     * result.
     */
    private DishesOptimizeImageBean mOptimizeImageBean;

    /**
     * A snapshot of the cached list for the current type, reloaded by updateData. The adapter and
     * the handlers index into it with pager positions.
     */
    private List<DishesOptimizeImageBean> mDataList;
    private int storeId;
    /**
     * Picks which cached list DishesOptimizeDataHelper returns and edits. It comes from the TYPE
     * extra, which defaults to 0.
     */
    private int type = 0;

    /**
     * Set in setPrimaryItem from the owner or uploader check of the page showing, and read by the
     * name and tag handlers.
     */
    private boolean isAllowModify = false;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishes_optimization_image_info);
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText("菜品标记");

        // The dish list arrives later in getAllDishesDone, and updateData does not wait for it
        // because it only needs the cached photos.
        mPresenter.getAllDishes(mContext, storeId);
        updateData();
    }

    @Override
    protected DishesOptimizeImageInfoPresenter createPresenter() {
        return new DishesOptimizeImageInfoPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Missing STORE_ID or TYPE extras default to 0.
        storeId = intent.getIntExtra("STORE_ID",0);
        type = intent.getIntExtra("TYPE",0);
        mOptimizeImageBean = (DishesOptimizeImageBean) intent.getSerializableExtra("DATA");
    }

    @Override
    public void getAllDishesDone(List<DishesModel> list) {
        mDishesList = list;
    }

    @Override
    public void deleteDishesImagesDone(int dishesImageId) {
        // Applies the delete to the cached list before rebuilding. If the deleted photo is then
        // absent, updateData finds no id match and opens at position 0.
        showSuccessDialog("删除成功");
        DishesOptimizeDataHelper.getInstance().deleteDishesImage(type,dishesImageId);
        updateData();
    }

    @Override
    public void modifyDishesImagesDone(int dishesImageId, String displayName, int tag) {
        showSuccessDialog("修改成功");
        // Updates mOptimizeImageBean itself so the caller gets the new name and tag through
        // finishUi, then applies the same change to the cache and reopens the pager on that photo.
        mOptimizeImageBean.setOrtPhotoName(displayName);
        mOptimizeImageBean.setTag(tag);
        DishesOptimizeDataHelper.getInstance().modifyDishesImage(type,dishesImageId,displayName,tag);
        updateData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the screen through finishUi, with RESULT_FIRST_USER and the current photo, in
        // place of the default finish. Other keys go to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishUi(Activity.RESULT_FIRST_USER);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishUi(int i) {
        Intent intent = new Intent();
        // Uses the same DATA key that handleIntent reads the photo from.
        intent.putExtra("DATA", mOptimizeImageBean);
        setResult(i, intent);
        finish();
    }

    /**
     * Reloads the list, sets a fresh adapter, and selects the page whose id matches
     * mOptimizeImageBean. With ids [5, 8, 9] and a current id of 8, it selects page 1. With no
     * match it stays at page 0.
     */
    @SuppressLint("SetTextI18n")
    private void updateData(){
        mDataList = DishesOptimizeDataHelper.getInstance().getDishesOptimizeListByType(type);
        mViewPager.setAdapter(new PictureAdapter());
        int index = 0;
        for(int i = 0; i < mDataList.size();i++){
            if(mOptimizeImageBean.getId() == mDataList.get(i).getId()){
                index = i;
                break;
            }
        }
        mViewPager.setCurrentItem(index);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finishUi(Activity.RESULT_FIRST_USER);
                break;
            case R.id.bt_delete:
                // With no photos there is nothing to delete, and get(getCurrentItem()) would be
                // out of range.
                if (this.mDataList.isEmpty()) {
                    break;
                }
                // Takes the photo on screen as the delete target. The confirm action reads this
                // field when it is pressed.
                mOptimizeImageBean = this.mDataList.get(mViewPager.getCurrentItem());
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("确认删除")
                        .setMessage("删除照片后将无法恢复，确认删除吗？")
                        .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction(0, "确认删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Deletion runs only after confirmation. deleteDishesImagesDone then
                        // updates the cache and the pager.
                        mPresenter.deleteDishesImages(mContext, mOptimizeImageBean.getId());
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    private void selectDishes() {
        // An empty menu gives a failure message in place of an empty picker.
        if (mDishesList.size() == 0) {
            showFailDialog("无可选择的菜品");
            return;
        }
        BottomListDialog dialog = new BottomListDialog(this.mContext);
        for (DishesModel model : mDishesList) {
            // Each item carries the dish id as its value string, and the click listener below
            // matches that string to find the dish.
            dialog.addItem(model.getDishName(), String.valueOf(model.getId()));
        }
        dialog.setHintText("输入菜品名称或编号搜索");
        dialog.setOnBottomItemClickListener(new BottomListDialog.OnBottomItemClickListener() {
            @Override
            public void onClick(int _position, String _title, String _value) {
                for (DishesModel dishesModel : mDishesList) {
                    if (String.valueOf(dishesModel.getId()).equals(_value)) {
                        // Renames only and keeps the current tag. modifyDishesImagesDone writes the
                        // new name to the bean and the cache once the server confirms.
                        mPresenter.modifyDishesImages(mContext, mOptimizeImageBean.getId(), dishesModel.getDishName(), mOptimizeImageBean.getTag());
                        break;
                    }
                }
                // The picker closes whether or not a dish matched.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Allows edits to the store owner, or to a user whose stored KEY_FIRST_USER_ID equals the
     * photo's uploader id. The ids are compared as strings, so a stored "42" matches user id 42.
     */
    private boolean canModify(DishesOptimizeImageBean bean) {
        return AppController.getStoreProvider().isStoreOwner(storeId)
                || SharedPref.getInstance(mContext).getString("KEY_FIRST_USER_ID", "")
                .equals(String.valueOf(bean.getUserId()));
    }

    public class PictureAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the inflated view itself, because instantiateItem returns the view
            // it adds.
            return view == object;
        }

        @SuppressLint("SetTextI18n")
        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(mContext, R.layout.item_optimize_image_info, null);
            view.setTag(String.valueOf(position));
            ImageView imageView = view.findViewById(R.id.imv_image);
            ImageView clear_name = view.findViewById(R.id.imv_clear_name);
            TextView timeTextView = view.findViewById(R.id.tv_time);
            TextView nameTextView = view.findViewById(R.id.tv_name);
            LinearLayout nameLinearLayout = view.findViewById(R.id.layout_name);
            TextView tagTextView = view.findViewById(R.id.tv_tag);
            LinearLayout tagLinearLayout = view.findViewById(R.id.layout_tag);
            final DishesOptimizeImageBean dishesOptimizeImageBean = mDataList.get(position);

            // Without a name, the page shows the placeholder text in the secondary colour and
            // hides the clear button, since there is nothing to clear.
            if (!dishesOptimizeImageBean.getOrtPhotoName().isEmpty()) {
                nameTextView.setText(dishesOptimizeImageBean.getOrtPhotoName());
                nameTextView.setTextColor(getResources().getColor(R.color.blue));
                clear_name.setVisibility(View.VISIBLE);
            } else {
                nameTextView.setText(getString(R.string.empty_dishes_name));
                nameTextView.setTextColor(getResources().getColor(R.color.secondary_text));
                clear_name.setVisibility(View.GONE);
            }
            // Only the two known tag levels get text and colours. Any other tag value keeps the
            // layout's default look.
            if (dishesOptimizeImageBean.getTag() == DishesOptimizeTagEnum.LEVEL_1.getKey()) {
                tagTextView.setText(DishesOptimizeTagEnum.LEVEL_1.getValue());
                tagTextView.setBackgroundResource(R.color.orange);
                tagTextView.setTextColor(getResources().getColor(R.color.white));
            } else if (dishesOptimizeImageBean.getTag() == DishesOptimizeTagEnum.LEVEL_2.getKey()) {
                tagTextView.setText(DishesOptimizeTagEnum.LEVEL_2.getValue());
                tagTextView.setBackgroundResource(R.color.red);
                tagTextView.setTextColor(getResources().getColor(R.color.white));
            }

            // The same placeholder shows while the image loads and when loading fails. Caching ALL
            // stores both the downloaded and the resized image on disk.
            final RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.mipmap.placeholder_dishes)
                    .error(R.mipmap.placeholder_dishes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            //加载图片
            Glide.with(mContext) // mContext is Context instance
                    .load(dishesOptimizeImageBean.getOrtPhotoUrl())
                    .apply(options)
                    .into(imageView);

            timeTextView.setText(dishesOptimizeImageBean.getLocalTime());
            if (!dishesOptimizeImageBean.getOrtPhotoName().isEmpty()) {
                nameTextView.setText(dishesOptimizeImageBean.getOrtPhotoName());
            }

            // Checked for this page's own photo and used by the clear button. The name and tag
            // listeners use isAllowModify instead, which follows the page in focus.
            final boolean allowModify = canModify(dishesOptimizeImageBean);
            tagTextView.setClickable(allowModify);
            nameTextView.setClickable(allowModify);

            clear_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (allowModify) {
                        // Targets this page's photo so that modifyDishesImagesDone updates it and
                        // the pager returns to it.
                        mOptimizeImageBean = dishesOptimizeImageBean;
                        // Clearing sends an empty name and keeps the current tag.
                        mPresenter.modifyDishesImages(mContext, dishesOptimizeImageBean.getId(), "", dishesOptimizeImageBean.getTag());
                    } else {
                        showFailDialog("无权限修改");
                    }
                }
            });

            // The row and its text view share one listener, so a tap anywhere on the row opens the
            // picker.
            nameLinearLayout.setOnClickListener(nameOnClickListener);
            nameTextView.setOnClickListener(nameOnClickListener);
            tagLinearLayout.setOnClickListener(tagOnClickListener);
            tagTextView.setOnClickListener(tagOnClickListener);

            container.addView(view);
            return view;
        }

        public View.OnClickListener nameOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the page in focus rather than the page the tapped view belongs to.
                // setPrimaryItem has set isAllowModify for that same page.
                mOptimizeImageBean = mDataList.get(mViewPager.getCurrentItem());
                if (isAllowModify) {
                    selectDishes();
                } else {
                    showFailDialog("无权限修改");
                }
            }
        };

        public View.OnClickListener tagOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the name handler, this acts on the page in focus and its isAllowModify
                // value.
                mOptimizeImageBean = mDataList.get(mViewPager.getCurrentItem());
                if (isAllowModify) {
                    QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(mContext);
                    builder.setTitle("选择剩余菜量");
                    // LEVEL_2 is listed before LEVEL_1. Either choice keeps the current name and
                    // changes only the tag.
                    builder.addItem(DishesOptimizeTagEnum.LEVEL_2.getValue(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mPresenter.modifyDishesImages(mContext, mOptimizeImageBean.getId(), mOptimizeImageBean.getOrtPhotoName(), DishesOptimizeTagEnum.LEVEL_2.getKey());
                        }
                    });
                    builder.addItem(DishesOptimizeTagEnum.LEVEL_1.getValue(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mPresenter.modifyDishesImages(mContext, mOptimizeImageBean.getId(), mOptimizeImageBean.getOrtPhotoName(), DishesOptimizeTagEnum.LEVEL_1.getKey());
                        }
                    });
                    builder.show();
                } else {
                    showFailDialog("无权限修改");
                }
            }
        };

        /**
         * ViewPager calls this for the page in focus, again after swipes, so the delete button and
         * isAllowModify follow the visible photo's rights.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            isAllowModify = canModify(mDataList.get(position));
            mBtDelete.setVisibility(isAllowModify ? View.VISIBLE : View.GONE);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed. Nothing is kept per page, so instantiateItem rebuilds a
            // page fully when it comes back.
            container.removeView((View) object);
        }
    }
}
