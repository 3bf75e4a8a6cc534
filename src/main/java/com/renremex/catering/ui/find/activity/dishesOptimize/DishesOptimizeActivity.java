/*
 * Hosts a three-page photo screen for one store, where a tab bar drives a view pager of fragments
 * for untagged photos, today's photos and a date range. Selecting a tab asks the presenter for
 * that page's photos. The presenter's Done callbacks store the list in the shared
 * DishesOptimizeDataHelper and refresh the page, but only if that tab is still current. Photos
 * from the album or the shot screen are queued on the shared upload manager, whose callbacks add
 * each uploaded photo to the visible page and close the progress dialog. Results from the info
 * screen and deletions are routed to the current page through currentIndex, and public helpers
 * sort and count photo lists.
 */
package com.renremex.catering.ui.find.activity.dishesOptimize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.renremex.catering.adapter.TabPageAdapter;
import com.renremex.catering.app.itk.DishesOptimizeUploadManage;
import com.renremex.catering.bean.DishesOptimizeImageBean;
import com.renremex.catering.bean.UserBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.callback.CommonUploadCallback;
import com.renremex.catering.ui.find.fragment.PageDishesOptimizeByCustomFragment;
import com.renremex.catering.ui.find.fragment.PageDishesOptimizeByTagFragment;
import com.renremex.catering.ui.find.fragment.PageDishesOptimizeByTimeFragment;
import com.renremex.catering.ui.find.helper.DishesOptimizeDataHelper;
import com.renremex.catering.ui.find.presenter.DishesOptimizePresenter;
import com.renremex.catering.ui.find.view.DishesOptimizeView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.FileUtil;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.kit.SDCardKit;
import com.renremex.ui.widget.QMUITabSegment;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DishesOptimizeActivity extends AppActivity<DishesOptimizePresenter> implements DishesOptimizeView,CommonUploadCallback<DishesOptimizeImageBean> {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tabs)
    QMUITabSegment mTabSegment;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.bt_album)
    Button mBtAlbum;
    @Bind(R.id.bt_shot)
    Button mBtShot;
    private Context mContext;
    /**
     * Pages of the pager in tab order; position i here must match tab i and every currentIndex
     * branch in this class.
     */
    private List<Fragment> list = new ArrayList<>();
    private PageDishesOptimizeByTagFragment mTagFragment;
    private PageDishesOptimizeByTimeFragment mTimeFragment;
    private PageDishesOptimizeByCustomFragment mCustomFragment;
    /**
     * Selected tab: 0 untagged, 1 today, 2 date range. Every callback uses it to pick the page to
     * update, so it must stay in step with the order in initTab.
     */
    private int currentIndex = 0;
    /**
     * Store whose photos are loaded and uploaded, read from the STORE_ID extra in handleIntent and
     * 0 when that extra is absent.
     */
    private int storeId;
    /**
     * Progress dialog shown when a batch is queued, kept so that onUploadFinish can dismiss it.
     */
    private QMUITipDialog mUploadDialog;


    @Override
    protected DishesOptimizePresenter createPresenter() {
        return new DishesOptimizePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dishes_optimization);
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText(R.string.find_menu_dishes_optimization);

        initTab();
        // The upload manager is one shared instance, so this registration routes its upload
        // callbacks to this activity until onDestroy clears it.
        DishesOptimizeUploadManage.getInstance().setUploadCallback(this);
        mPresenter.getDishesImagesByTag(mContext,storeId);
    }

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID",0);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so uploads still running after the screen closes stop
        // calling into this activity and its released views.
        DishesOptimizeUploadManage.getInstance().setUploadCallback(null);
        super.onDestroy();
    }

    /**
     * Builds the tabs and their fragments in the same order. The selection listener keeps
     * currentIndex in step and loads data for the newly selected page.
     */
    private void initTab() {
        mTabSegment.addTab(new QMUITabSegment.Tab("待标记"));
        mTabSegment.addTab(new QMUITabSegment.Tab("今日剩菜"));
        mTabSegment.addTab(new QMUITabSegment.Tab("一周统计"));
        
        mTagFragment = new PageDishesOptimizeByTagFragment();
        mTimeFragment = new PageDishesOptimizeByTimeFragment();
        mCustomFragment = new PageDishesOptimizeByCustomFragment();
        
        list.add(mTagFragment);
        list.add(mTimeFragment);
        list.add(mCustomFragment);
        
        mTabSegment.notifyDataChanged();
        mViewPager.setAdapter(new TabPageAdapter(getSupportFragmentManager(), list));
        mTabSegment.setupWithViewPager(mViewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Stored before the request so the presenter's Done callback for it passes its
                // currentIndex check.
                currentIndex = index;
                if (index == 0){
                    mPresenter.getDishesImagesByTag(mContext,storeId);
                }else if (index == 1){
                    mPresenter.getDishesImagesByToday(mContext,storeId);
                }else if (index == 2){
                    selectDataByTime();
                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
        mTabSegment.selectTab(0);
    }

    /**
     * Back arrow and title both close the screen. The shot button opens the camera screen and the
     * album button opens a multi-select picker with no camera, and both selections come back
     * through onActivityResult.
     */
    @OnClick({R.id.bt_album, R.id.iv_common_top_back, R.id.bt_shot, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_shot:
                Intent intent = new Intent(mContext, DishesShotActivity.class);
                startActivityForResult(intent,Extra.REQUEST_DISHES_SHOT_MULTIPLE);
                break;
            case R.id.bt_album:
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(false)  //设置是否单选
                        .setViewImage(true) //是否点击放大图片查看
                        .start(this, Extra.REQUEST_CODE_MULTIPLE); // 打开相册
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Album photos are compressed first. A photo that fails to compress is queued as it is.
        if (requestCode == Extra.REQUEST_CODE_MULTIPLE && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra(
                    "select_result");
            if (pathList.size() > 0) {
                // One dialog covers the whole batch and is dismissed by onUploadFinish, not after
                // each photo.
                mUploadDialog = showProgressDialog("正在上传");
                for (String photoPath: pathList) {

                    // Each photo is compressed separately and asynchronously. ignoreBy(100) leaves
                    // files under 100 KB uncompressed, and the output goes to the directory given
                    // by SDCardKit.
                    Luban.with(this).load(photoPath).ignoreBy(100).setTargetDir(SDCardKit.getDishesOptimizeFilePath()).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Skips empty paths and GIFs, comparing the extension
                            // case-insensitively so ".GIF" is excluded too.
                            return !TextUtils.isEmpty(path) && !(path.toLowerCase().endsWith(".gif"));
                        }
                    }).setCompressListener(new OnCompressListener() { //set listener
                        @Override
                        public void onStart() {
                            LogUtil.d("--------", "onStart");
                        }

                        @Override
                        public void onSuccess(File file) {
                            LogUtil.d("--------compressToFile", FileUtil.formatFileSize(file.length(), FileUtil.SizeUnit.KB));
                            // A photo that fails to compress is queued uncompressed by onError.
                            DishesOptimizeUploadManage.getInstance().addWaitUploadImage(storeId, file.getPath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.d("--------", "onFail: ");
                            DishesOptimizeUploadManage.getInstance().addWaitUploadImage(storeId, photoPath);
                        }
                    }).launch();
                }
            }
        } else if (requestCode == Extra.REQUEST_DISHES_SHOT_MULTIPLE && data != null){
            // Camera shots are queued as they are, without the compression used for album photos.
            ArrayList<String> pathList = data.getStringArrayListExtra("DATA");
            if (pathList.size() > 0) {
                mUploadDialog = showProgressDialog("正在上传");
                for (String photoPath: pathList) {
                    DishesOptimizeUploadManage.getInstance().addWaitUploadImage(storeId, photoPath);
                }
            }
        }

        // Checked for any request code. The info screen always returns 1 with its bean in DATA;
        // a photo deleted there has already left the shared list that the pages show.
        if (resultCode == Extra.RESULT_CODE_MODIFY_INFO && data != null){
            // The returned bean is passed to whichever page is current; if currentIndex is outside
            // 0 to 2, nothing happens.
            DishesOptimizeImageBean imageBean = (DishesOptimizeImageBean) data.getSerializableExtra("DATA");
            if (imageBean != null){
                if (currentIndex == 0){
                    mTagFragment.modifyData(imageBean);
                }else if (currentIndex == 1){
                    mTimeFragment.modifyData(imageBean);
                }else if (currentIndex == 2){
                    mCustomFragment.modifyData(imageBean);
                }
            }
        }else if (resultCode == Extra.RESULT_CODE_DELETE_INFO && data != null){
            // Only the bean's id is passed on to the page for removal.
            DishesOptimizeImageBean imageBean = (DishesOptimizeImageBean) data.getSerializableExtra("DATA");
            if (imageBean != null){
                if (currentIndex == 0){
                    mTagFragment.deleteData(imageBean.getId());
                }else if (currentIndex == 1){
                    mTimeFragment.deleteData(imageBean.getId());
                }else if (currentIndex == 2){
                    mCustomFragment.deleteData(imageBean.getId());
                }
            }
        }
    }

    @Override
    public void modifyDishesImagesDone(int ndid, String caption, int id) {
        
    }
    
    /**
     * Posted to the UI thread because fragment views are touched. Each uploaded photo is added to
     * the untagged or today page if that page is current, while the date-range page is left
     * unchanged.
     */
    @Override
    public void onUploadDone(DishesOptimizeImageBean imageBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentIndex == 0){
                    mTagFragment.addData(imageBean);
                }else if (currentIndex == 1){
                    mTimeFragment.addData(imageBean);
                }
            }
        });
    }

    @Override
    public void onUploadFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUploadDialog != null && mUploadDialog.isShowing()){
                    mUploadDialog.dismiss();
                }
                showSuccessDialog("上传完成");
            }
        });
    }

    @Override
    public void onUploadProgress(int currentIndex, int total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void getDishesImagesByTagDone(List<DishesOptimizeImageBean> list) {
        // A reply is dropped once the user has left this tab, so a slow response cannot fill
        // another page. The list goes into the shared helper before updateData is called.
        if (currentIndex == 0){
            DishesOptimizeDataHelper.getInstance().setNotTagDataList(list);
            mTagFragment.updateData();
        }
    }

    @Override
    public void getDishesImagesByTodayDone(List<DishesOptimizeImageBean> list) {
        // Same currentIndex guard as the untagged case, but for the today page.
        if (currentIndex == 1){
            DishesOptimizeDataHelper.getInstance().setDayDataList(list);
            mTimeFragment.updateData();
        }
    }

    @Override
    public void getDishesImagesByTimeDone(List<DishesOptimizeImageBean> list) {
        // Same guard, for the date-range page.
        if (currentIndex == 2){
            DishesOptimizeDataHelper.getInstance().setWeekDataList(list);
            mCustomFragment.updateData();
        }
    }

    @Override
    public void deleteDishesImagesDone(int id) {
        showSuccessDialog("删除成功");
        if (currentIndex == 0){
            mTagFragment.deleteData(id);
        }else if (currentIndex == 1){
            mTimeFragment.deleteData(id);
        }else if (currentIndex == 2){
            mCustomFragment.deleteData(id);
        }
    }

    /**
     * The range ends yesterday: 24 * 3600 * 1000 = 86,400,000 ms is one day and fits in an int
     * before it is subtracted from the long time. The begin date is derived from that end date by
     * DateKit.reduceDay with -6.
     */
    public void selectDataByTime(){
        String endString = DateKit.getYmd(System.currentTimeMillis() - 24 * 3600 * 1000);
        String beginString = DateKit.reduceDay(endString,-6);

        mPresenter.getDishesImagesByTime(mContext,storeId,beginString,endString);

    }

    /**
     * Only the confirm action sends the delete to the presenter; the page changes later in
     * deleteDishesImagesDone.
     */
    public void deleteData(DishesOptimizeImageBean imageBean){
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("确认删除")
                .setMessage("删除照片后将无法恢复，确认删除吗？")
                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确认删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        mPresenter.deleteDishesImages(mContext,imageBean.getId());
                    }
                })
                .show();
    }

    /**
     * Sorts userList in place. The user whose id, as a string, equals the stored KEY_FIRST_USER_ID
     * comes first, and the rest follow by their photo count in dataList, highest first. Example:
     * counts 3 for A and 5 for B give -(3 - 5) = 2, so B sorts before A. Each comparison rescans
     * dataList.
     */
    public void sortDataByUserId(List<UserBean> userList, List<DishesOptimizeImageBean> dataList){
        String userId = SharedPref.getInstance(mContext).getString("KEY_FIRST_USER_ID","");

        Collections.sort(userList, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean o1, UserBean o2) {
                if (String.valueOf(o1.getUserId()).equals(userId) && !String.valueOf(o2.getUserId()).equals(userId)){
                    return -1;
                }else if (!String.valueOf(o1.getUserId()).equals(userId) && String.valueOf(o2.getUserId()).equals(userId)){
                    return 1;
                }else {
                    return -(getCountByUser(o1.getUserId(),dataList) - getCountByUser(o2.getUserId(),dataList));
                }
            }
        });
    }

    private int getCountByUser(int userId,List<DishesOptimizeImageBean> dataList){
        int count = 0;
        for (DishesOptimizeImageBean bean : dataList){
            if (bean.getUserId() == userId){
                count++;
            }
        }
        return count;
    }


    /**
     * Newest first, because the natural order of localTime is negated. Any exception while
     * comparing, such as from a missing time, counts the pair as equal instead of aborting the
     * sort.
     */
    public void sortDataByTime(List<DishesOptimizeImageBean> dataList){
        Collections.sort(dataList, new Comparator<DishesOptimizeImageBean>() {
            @Override
            public int compare(DishesOptimizeImageBean o1, DishesOptimizeImageBean o2) {
                try{
                    return -o1.getLocalTime().compareTo(o2.getLocalTime());
                }catch (Exception e){
                    return 0;
                }
            }
        });
    }

    /**
     * Unsigned photos come first, oldest first by localTime. Signed photos follow with the higher
     * tag first: tags 3 and 1 give -(3 - 1) = -2, so tag 3 leads. Equal tags fall back to oldest
     * first.
     */
    public void sortDataByTag(List<DishesOptimizeImageBean> dataList){
        Collections.sort(dataList, new Comparator<DishesOptimizeImageBean>() {
            @Override
            public int compare(DishesOptimizeImageBean o1, DishesOptimizeImageBean o2) {
                try{
                    if (!isSign(o1) && isSign(o2)){
                        return -1;
                    }else if (isSign(o1) && !isSign(o2)){
                        return 1;
                    }else if (!isSign(o1) && !isSign(o2)){
                        return o1.getLocalTime().compareTo(o2.getLocalTime());
                    }else {
                        if ((o1.getTag() - o2.getTag()) == 0){
                            return o1.getLocalTime().compareTo(o2.getLocalTime());
                        }else {
                            return -(o1.getTag() - o2.getTag());
                        }
                    }
                }catch (Exception e){
                    return 0;
                }
            }
        });
    }

    /**
     * Signed only with a non-empty ortPhotoName and a tag above 0, so a tag of 0 or below counts
     * as unsigned even when a name is set.
     */
    public boolean isSign(DishesOptimizeImageBean bean){
        if (bean.getOrtPhotoName().isEmpty() || bean.getTag() <= 0){
            return false;
        }else {
            return true;
        }
    }



    /**
     * Counts the photos that fail isSign, using the same rule as the tag sort.
     */
    public int getNotTagCount(List<DishesOptimizeImageBean> dataList) {
        int count = 0;
        for (DishesOptimizeImageBean bean : dataList) {
            if (!isSign(bean)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Matches the tag exactly, without the ortPhotoName check that isSign applies.
     */
    public int getCountByTag(List<DishesOptimizeImageBean> dataList,int targetTag) {
        int count = 0;
        for (DishesOptimizeImageBean bean : dataList) {
            if (bean.getTag() == targetTag) {
                count++;
            }
        }
        return count;
    }

    public int getStoreId(){
        return storeId;
    }

    /**
     * Opens the info screen with the store, a page type chosen from currentIndex and the photo.
     * Its modify or delete result is handled by the resultCode checks in onActivityResult.
     */
    public void enterInfoUi(DishesOptimizeImageBean bean){
        Intent intent = new Intent(mContext,DishesOptimizeImageInfoActivity.class);
        intent.putExtra("STORE_ID",storeId);
        if (currentIndex == 0){
            intent.putExtra("TYPE",DishesOptimizeDataHelper.TYPE_NOT_TAG);
        }else if (currentIndex == 1){
            intent.putExtra("TYPE",DishesOptimizeDataHelper.TYPE_DAY);
        }else if (currentIndex == 2){
            intent.putExtra("TYPE",DishesOptimizeDataHelper.TYPE_WEEK);
        }
        intent.putExtra("DATA",bean);
        startActivityForResult(intent,Extra.REQUEST_CODE);
    }
}
