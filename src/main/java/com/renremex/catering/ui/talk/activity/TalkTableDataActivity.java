/*
 * Shows live table status for one store as a row of tabs over a pager, with food, evaluate and
 * out-of-stock pages built only when enabled, and service and report pages always built.
 * handleIntent stores the store id, name and team id, which onCreate then uses to bind views,
 * build the tabs, ask the store provider for two service statuses, start a refresh loop that runs
 * once a second, and request table status through the presenter. The presenter reports back
 * through the TalkTableDataView methods, which register for status pushes or forward dish results
 * to the out-of-stock page. currentTab picks which page each refresh updates. Sound, table mode,
 * dish urging and out-of-stock switches persist in SharedPref and take effect through the header
 * and the bottom menu.
 */
package com.renremex.catering.ui.talk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.TabPageAdapter;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.callback.ServiceStatusCallback;
import com.renremex.catering.common.constant.PayServiceEnum;
import com.renremex.catering.common.widget.dialog.BottomMenuListDialog;
import com.renremex.catering.ui.talk.data.TableStatusHelper;
import com.renremex.catering.ui.talk.fragment.PageDishOutOfStockFragment;
import com.renremex.catering.ui.talk.fragment.PageEvaluateTableStatusFragment;
import com.renremex.catering.ui.talk.fragment.PageFoodTableStatusFragment;
import com.renremex.catering.ui.talk.fragment.PageReportFragment;
import com.renremex.catering.ui.talk.fragment.PageServiceTableStatusFragment;
import com.renremex.catering.ui.talk.presenter.TalkTableDataPresenter;
import com.renremex.catering.ui.talk.view.TalkTableDataView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.util.QMUIResHelper;
import com.renremex.ui.widget.QMUITabSegment;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

public class TalkTableDataActivity extends AppActivity<TalkTableDataPresenter> implements TalkTableDataView {

    /**
     * These are page kinds, not pager positions. With the food and evaluate pages off, service
     * sits at position 0 but still has id 1.
     */
    public static final int TAB_PAGE_FOOD = 0;
    public static final int TAB_PAGE_SERVICE = 1;
    public static final int TAB_PAGE_ASSESS = 2;
    public static final int TAB_PAGE_REPORT = 3;
    public static final int TAB_PAGE_OUT_OF_STOCK = 4;

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.imv_urge)
    ImageView mImvUrge;
    @Bind(R.id.imv_clean)
    ImageView mImvClean;
    @Bind(R.id.imv_sound)
    ImageView mImvSound;
    @Bind(R.id.imv_more)
    ImageView mImvMore;
    @Bind(R.id.tabs)
    QMUITabSegment mTabSegment;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    private Context mContext;
    /**
     * Each page field is replaced every time initTab builds that page. A page that is left out
     * keeps its earlier instance, or null if it was never built.
     */
    private PageFoodTableStatusFragment mPageFoodTableStatusFragment;
    private PageServiceTableStatusFragment mPageServiceTableStatusFragment;
    private PageEvaluateTableStatusFragment  mPageEvaluateTableStatusFragment;
    private PageReportFragment mPageReportFragment;
    private PageDishOutOfStockFragment mDishOutOfStockFragment;
    /**
     * Pages in pager order, cleared and refilled by initTab; the same list instance is handed to
     * each new adapter.
     */
    private List<Fragment> list = new ArrayList<>();
    /**
     * Holds a TAB_PAGE_* id, not a pager position. initTab sets it to the first page it builds,
     * which is service when the food page is not built.
     */
    private int currentTab = TAB_PAGE_FOOD;
    /**
     * getIntExtra falls back to 0 when STORE_ID is absent.
     */
    private int currentStoreId;
    /**
     * getStringExtra gives null for an absent extra, so these empty defaults only hold until
     * handleIntent runs.
     */
    private String currentTeamId = "";
    private String currentStoreName = "";
    /**
     * Both flags come from the store provider's service-status callbacks and stay false until
     * those callbacks arrive, so the first initTab never builds the out-of-stock page.
     */
    private boolean isUrgeDishesOpen = false;
    private boolean isOutOfStockOpen = false;

    @Override
    protected void handleIntent(Intent intent) {
        // These keys match the extras this screen itself sends to UrgeDishesManageActivity.
        currentStoreId = intent.getIntExtra("STORE_ID", 0);
        currentStoreName = intent.getStringExtra("STORE_NAME");
        currentTeamId = intent.getStringExtra("TEAM_ID");
    }

    @Override
    protected TalkTableDataPresenter createPresenter() {
        return new TalkTableDataPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the bind must come before any field
        // use; mContext is assigned before showPlaySoundIcon and initTab, which read SharedPref
        // through it.
        setContentView(R.layout.activity_talk_table_data);
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText(currentStoreName);
        showPlaySoundIcon();
        // Only the store owner sees the clear-all-tables button.
        if (AppController.getStoreProvider().isStoreOwner(currentStoreId)) {
            mImvClean.setVisibility(View.VISIBLE);
        } else {
            mImvClean.setVisibility(View.GONE);
        }

        // 初始化tab
        initTab();

        // 获取servicce是否在线
        AppController.getStoreProvider().getStoreServiceStatusByType(currentStoreId, PayServiceEnum.SERVICE_XSGQ.getType(), new ServiceStatusCallback() {
            @Override
            public void onServiceStatus(int storeId, String storeName, boolean isOpen) {
                // The out-of-stock page needs both this service flag and the user preference, so
                // the tabs are rebuilt once the flag is known.
                isOutOfStockOpen = isOpen;
                // The tab segment is reset first, because initTab adds every tab again from
                // scratch.
                mTabSegment.reset();
                initTab();
            }
        });

        // 获取servicce是否在线
        AppController.getStoreProvider().getStoreServiceStatusByType(currentStoreId, PayServiceEnum.SERVICE_XSCC.getType(), new ServiceStatusCallback() {
            @Override
            public void onServiceStatus(int storeId, String storeName, boolean isOpen) {
                // The urge icon shows only when the saved preference, which defaults to off, and
                // the service are both on; menu item 2 keeps the same rule.
                isUrgeDishesOpen = isOpen;
                if (SharedPref.getInstance(mContext).getBoolean("KEY_URGE_DISHES_ENABLE", false) && isUrgeDishesOpen) {
                    mImvUrge.setVisibility(View.VISIBLE);
                } else {
                    mImvUrge.setVisibility(View.GONE);
                }
            }
        });

        // 开启更新
        mHandler.postDelayed(updateRunnable, 100);

        // 从服务器获取桌台状态
        mPresenter.getTableStatusFromServer(currentStoreId);
    }

    @Override
    public void getTableStatusDone() {
        // Push updates from the helper start only after the first server load completes, while the
        // timer loop runs from onCreate regardless.
        TableStatusHelper.getInstance().setTableStatusCallback(mTableStatusCallback );
    }

    @Override
    public void getSettingDone() {

    }

    @Override
    public void clearTableStatusDone() {
        // After a successful clear, the status is reloaded, so the pages show the tables that were
        // freed.
        ToastUtil.show(mContext, "一键清台成功");
        mPresenter.getTableStatusFromServer(currentStoreId);
    }

    @Override
    public void getAllDishesDone(List<DishesModel> dishList) {
        // The three dish results below go straight to the out-of-stock page, which exists only
        // once initTab has built it.
        mDishOutOfStockFragment.getAllDishesDone(dishList);
    }

    @Override
    public void addDishesDone(DishesModel dishesModel) {
        mDishOutOfStockFragment.addDishesDone(dishesModel);
    }

    @Override
    public void outOfStockDishes(int dishId, int outOfStock) {
        mDishOutOfStockFragment.outOfStockDishes(dishId, outOfStock);
    }

    @Override
    public void outOfStockDishesDone(int[] dishIds, int outOfStock) {
        mDishOutOfStockFragment.outOfStockDishesDone(dishIds, outOfStock);
    }

    public TalkTableDataPresenter getPresenter() {
        return this.mPresenter;
    }

    /**
     * Reloads table status for the same store, as onCreate does.
     */
    public void getTableStatusFromServer() {
        mPresenter.getTableStatusFromServer(currentStoreId);
    }

    public int getCurrentStoreId() {
        return currentStoreId;
    }

    public String getCurrentStoreName() {
        return currentStoreName;
    }

    public String getCurrentTeamId() {
        return currentTeamId;
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.imv_urge, R.id.imv_sound, R.id.imv_more, R.id.imv_clean})
    public void onClick(View view) {
        // The back arrow and the title both close the screen.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.imv_urge:
                // Passes the same store and team extras that handleIntent reads here.
                Intent intent = new Intent(mContext, UrgeDishesManageActivity.class);
                intent.putExtra("STORE_ID", currentStoreId);
                intent.putExtra("TEAM_ID", currentTeamId);
                startActivity(intent);
                break;
            case R.id.imv_sound:
                // The header button flips the sound preference, which defaults to on, and sets the
                // icon directly instead of calling showPlaySoundIcon.
                if (SharedPref.getInstance(mContext).getBoolean("KEY_PLAY_SOUND_ENABLE", true)) {
                    SharedPref.getInstance(mContext).putBoolean("KEY_PLAY_SOUND_ENABLE", false);
                    mImvSound.setImageResource(R.mipmap.voice_unplay_icon);

                } else {
                    SharedPref.getInstance(mContext).putBoolean("KEY_PLAY_SOUND_ENABLE", true);
                    mImvSound.setImageResource(R.mipmap.voice_play_icon);
                }
                break;
            case R.id.imv_more:
                // The dialog is built fresh on each tap, so every row's value text reflects the
                // preferences at that moment.
                final BottomMenuListDialog bottomMenuListDialog = new BottomMenuListDialog(mContext);

                bottomMenuListDialog.addItem(R.mipmap.sound_icon, "对讲声音开关", "0", SharedPref.getInstance(mContext).getBoolean("KEY_PLAY_SOUND_ENABLE", true) ? "开" : "关");
                // A missing table-mode preference counts as fixed seating.
                int mode1 = SharedPref.getInstance(mContext).getInt("KEY_FOOD_TABLE_SHOW_MODE", SharedPref.MODEL_TABLE_SHOW_FIXED);
                if (mode1 == SharedPref.MODEL_TABLE_SHOW_FIXED) {
                    bottomMenuListDialog.addItem(R.mipmap.mode_icon, "桌位显示模式", "1", "固定桌位");
                } else {
                    bottomMenuListDialog.addItem(R.mipmap.mode_icon, "桌位显示模式", "1", "时间优先");
                }
                //开启在线催菜后功能生效
                bottomMenuListDialog.addItem(R.mipmap.urge_dishes_icon, "在线催菜开关", "1", SharedPref.getInstance(mContext).getBoolean("KEY_URGE_DISHES_ENABLE", false) ? "开" : "关");
                // The out-of-stock preference defaults to on, while dish urging defaults to off.
                bottomMenuListDialog.addItem(R.mipmap.out_of_stock_icon, "在线沽清开关", "1", SharedPref.getInstance(mContext).getBoolean("KEY_OUT_OF_STOCK_ENABLE", true) ? "开" : "关");

                bottomMenuListDialog.setOnBottomItemClickListener(new BottomMenuListDialog.OnBottomItemClickListener() {
                    @Override
                    public void onClick(int position, String title, String value) {
                        bottomMenuListDialog.dismiss();
                        // The position is the order in which items were added: 0 sound, 1 table
                        // mode, 2 dish urging, 3 out of stock.
                        switch (position) {
                            case 0:
                                if (SharedPref.getInstance(mContext).getBoolean("KEY_PLAY_SOUND_ENABLE", true)) {
                                    SharedPref.getInstance(mContext).putBoolean("KEY_PLAY_SOUND_ENABLE", false);
                                } else {
                                    SharedPref.getInstance(mContext).putBoolean("KEY_PLAY_SOUND_ENABLE", true);
                                }
                                // The preference is re-read to sync the header icon with the new
                                // value.
                                showPlaySoundIcon();
                                break;
                            case 1:
                                // The mode alternates between fixed and time-first, and only an
                                // existing food page is told to redraw.
                                int mode = SharedPref.getInstance(mContext).getInt("KEY_FOOD_TABLE_SHOW_MODE", SharedPref.MODEL_TABLE_SHOW_FIXED);
                                if (mode == SharedPref.MODEL_TABLE_SHOW_FIXED) {
                                    SharedPref.getInstance(mContext).putInt("KEY_FOOD_TABLE_SHOW_MODE", SharedPref.MODEL_TABLE_SHOW_TIME);
                                } else {
                                    SharedPref.getInstance(mContext).putInt("KEY_FOOD_TABLE_SHOW_MODE", SharedPref.MODEL_TABLE_SHOW_FIXED);
                                }
                                if (mPageFoodTableStatusFragment != null) {
                                    mPageFoodTableStatusFragment.changeFoodMode();
                                }
                                break;
                            case 2:
                                // The switch can change only while the urging service is open;
                                // otherwise an error dialog is shown and the preference is left as
                                // it was.
                                if (isUrgeDishesOpen) {
                                    if (SharedPref.getInstance(mContext).getBoolean("KEY_URGE_DISHES_ENABLE", false)) {
                                        SharedPref.getInstance(mContext).putBoolean("KEY_URGE_DISHES_ENABLE", false);
                                        mImvUrge.setVisibility(View.GONE);
                                    } else {
                                        SharedPref.getInstance(mContext).putBoolean("KEY_URGE_DISHES_ENABLE", true);
                                        if (isUrgeDishesOpen) {
                                            mImvUrge.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    showFailDialog(getString(R.string.error_service_not_open));
                                }

                                break;
                            case 3:
                                // After the preference flips, the tabs are rebuilt so the
                                // out-of-stock page is added or removed, and the pager restarts on
                                // its first page.
                                if (isOutOfStockOpen) {
                                    if (SharedPref.getInstance(mContext).getBoolean("KEY_OUT_OF_STOCK_ENABLE", true)) {
                                        SharedPref.getInstance(mContext).putBoolean("KEY_OUT_OF_STOCK_ENABLE", false);
                                    } else {
                                        SharedPref.getInstance(mContext).putBoolean("KEY_OUT_OF_STOCK_ENABLE", true);
                                    }
                                    mTabSegment.reset();
                                    initTab();
                                } else {
                                    showFailDialog(getString(R.string.error_service_not_open));
                                }
                                break;
                        }
                    }
                });
                bottomMenuListDialog.show();
                break;
            case R.id.imv_clean:
                // On confirm, the presenter clears the tables, and clearTableStatusDone then shows
                // a toast and reloads.
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("清台提醒")
                        .setMessage("除了正在计时的桌位，其他所有桌位将变成空闲，确认要清台吗？")
                        .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                mPresenter.clearTableStatus(currentStoreId);
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Any exception is printed, and the icon is left as it was.
     */
    private void showPlaySoundIcon() {
        try {
            if (SharedPref.getInstance(mContext).getBoolean("KEY_PLAY_SOUND_ENABLE", true)) {
                mImvSound.setImageResource(R.mipmap.voice_play_icon);

            } else {
                mImvSound.setImageResource(R.mipmap.voice_unplay_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pages in the order food, service, evaluate, out of stock, report, skipping
     * whichever are disabled. For example, with food on and the other optional pages off, the list
     * is food, service, report at positions 0 to 2, and currentTab ends as FOOD.
     */
    private void initTab() {
        list.clear();
        // The new adapter starts on the first page, which is service unless food is built below.
        currentTab = TAB_PAGE_SERVICE;
        // Tab text colours come from theme attributes, so they follow the active theme.
        int normalColor = QMUIResHelper.getAttrColor(mContext, com.renremex.ui.R.attr.qmui_config_color_gray_6);
        int selectColor = QMUIResHelper.getAttrColor(mContext, R.attr.qmui_config_color_blue);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);

        // Food and evaluate pages are built only when the station setting for this store is
        // non-zero.
        if (AppController.getStoreSettingProvider().getStationSettingById(currentStoreId).getFoodEnable() != 0) {
            QMUITabSegment.Tab foodTab = new QMUITabSegment.Tab(getString(R.string.table_status_top_food));
            mTabSegment.addTab(foodTab);
            mPageFoodTableStatusFragment = new PageFoodTableStatusFragment();
            list.add(mPageFoodTableStatusFragment);
            currentTab = TAB_PAGE_FOOD;
        }

        QMUITabSegment.Tab serviceTab = new QMUITabSegment.Tab(getString(R.string.table_status_top_service));
        mTabSegment.addTab(serviceTab);
        mPageServiceTableStatusFragment = new PageServiceTableStatusFragment();
        list.add(mPageServiceTableStatusFragment);

        if (AppController.getStoreSettingProvider().getStationSettingById(currentStoreId).getEvaluateEnable() != 0) {
            QMUITabSegment.Tab evaluateTab = new QMUITabSegment.Tab(getString(R.string.table_status_top_evaluate));
            mTabSegment.addTab(evaluateTab);
            mPageEvaluateTableStatusFragment = new PageEvaluateTableStatusFragment();
            list.add(mPageEvaluateTableStatusFragment);
        }

        // Both the saved preference and the live service flag are required.
        if (SharedPref.getInstance(mContext).getBoolean("KEY_OUT_OF_STOCK_ENABLE", true) && isOutOfStockOpen) {
            QMUITabSegment.Tab outOfStockTab = new QMUITabSegment.Tab(getString(R.string.table_status_top_out_of_stock));
            mTabSegment.addTab(outOfStockTab);
            mDishOutOfStockFragment = new PageDishOutOfStockFragment();
            list.add(mDishOutOfStockFragment);
        }

        QMUITabSegment.Tab reportTab = new QMUITabSegment.Tab(getString(R.string.table_status_top_report));
        mTabSegment.addTab(reportTab);
        mPageReportFragment = new PageReportFragment();
        list.add(mPageReportFragment);

        // The segment is refreshed after all tabs are added and before the pager is attached.
        mTabSegment.notifyDataChanged();

        // Each rebuild installs a new adapter over the same list, so the old fragments are no
        // longer shown.
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        mTabSegment.setupWithViewPager(mViewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int i) {
                // Pages are matched by object identity against the current fields. A field left
                // over from an earlier build is not in the new list and can never match.
                if (list.get(i) == mPageFoodTableStatusFragment) {
                    currentTab = TAB_PAGE_FOOD;
                } else if (list.get(i) == mPageServiceTableStatusFragment) {
                    currentTab = TAB_PAGE_SERVICE;
                } else if (list.get(i) == mPageEvaluateTableStatusFragment) {
                    currentTab = TAB_PAGE_ASSESS;
                } else if (list.get(i) == mPageReportFragment) {
                    currentTab = TAB_PAGE_REPORT;
                    // The report page receives the store id only when it is selected.
                    mPageReportFragment.setCurrentStoreId(currentStoreId);
                } else if (list.get(i) == mDishOutOfStockFragment) {
                    currentTab = TAB_PAGE_OUT_OF_STOCK;
                    // Selecting the out-of-stock page fetches all dishes; the result returns
                    // through getAllDishesDone.
                    mPresenter.getAllDishes(mContext, currentStoreId);
                }
            }

            @Override
            public void onTabUnselected(int i) {

            }

            @Override
            public void onTabReselected(int i) {

            }

            @Override
            public void onDoubleTap(int i) {

            }
        });

    }

    /**
     * new Handler() binds to the looper of the thread that constructs the activity, so the loop's
     * runnables run there.
     */
    private Handler mHandler = new Handler();
    /**
     * The runnable reschedules itself 1000 ms after each update; onCreate starts it after 100 ms,
     * and only onDestroy's removeCallbacks stops it.
     */
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateStatus();
            //handler自带方法实现定时器
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Each tick advances the helper's list and then refreshes only the food, service or evaluate
     * page. Report and out-of-stock pages get no tick refresh.
     */
    private void updateStatus() {
        try {
            TableStatusHelper.getInstance().loopList();
            switch (currentTab) {
                case TAB_PAGE_FOOD:
                    mPageFoodTableStatusFragment.updateStatus();
                    break;
                case TAB_PAGE_SERVICE:
                    mPageServiceTableStatusFragment.updateStatus();
                    break;
                case TAB_PAGE_ASSESS:
                    mPageEvaluateTableStatusFragment.updateStatus();
                    break;
            }
        } catch (Exception e) {
            // Exceptions are caught here, so the caller still reschedules and the loop keeps
            // running.
            e.printStackTrace();
        }
    }

    /**
     * Push updates from the helper go through runOnUiThread, so the page refresh happens on the UI
     * thread; the count argument is not read.
     */
    TableStatusHelper.TableStatusCallback mTableStatusCallback = new TableStatusHelper.TableStatusCallback() {
        @Override
        public void tableStatusUpdate(final int count) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateStatus();
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The runnable is removed so it stops rescheduling after destroy, and the helper callback
        // is cleared so the helper no longer calls into this activity.
        mHandler.removeCallbacks(updateRunnable);
        TableStatusHelper.getInstance().setTableStatusCallback(null);
    }

    /**
     * Holds the last reported urging-service status, or false before the callback arrives.
     */
    public boolean isUrgeDishesOpen() {
        return isUrgeDishesOpen;
    }
}
