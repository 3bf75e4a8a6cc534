/*
 * Hosts the dish management screen for one store, switching a single content area between a dish
 * list fragment and a dish edit fragment. handleIntent reads the store id and name from the
 * launching intent, and onCreate then asks the presenter for every dish of that store. The
 * presenter reports back through the DishManagementView callbacks, and each callback updates the
 * shared mDishesList, refreshes the list fragment and, after an add, delete or modify, returns to
 * it. currentFragment records what is showing, and both the back key and switchContent depend on
 * it.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.setting.fragment.DishInfoFragment;
import com.renremex.catering.ui.setting.fragment.DishListFragment;
import com.renremex.catering.ui.setting.presenter.DishManagementPresenter;
import com.renremex.catering.ui.setting.view.DishManagementView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 菜品管理
 */
public class StoreDishManagementActivity extends AppActivity<DishManagementPresenter> implements DishManagementView {

    @Bind(R.id.layout_content)
    LinearLayout mLayoutContent;

    /**
     * Set from the "STORE_ID" extra; it stays 0 when the extra is missing, and that 0 is then sent
     * to getAllDishes.
     */
    private int storeId;
    private String storeName;

    private Context mContext;
    private DishListFragment mDishListFragment;
    private DishInfoFragment mDishInfoFragment;
    /**
     * The fragment most recently passed to switchContent; onKeyDown compares it by identity with
     * the two fragment fields.
     */
    private Fragment currentFragment;
    /**
     * Starts empty and is replaced as a whole by getAllDishesDone, so a reference taken from
     * getDishesList before the load finishes still points at the old empty list.
     */
    private List<DishesModel> mDishesList = new ArrayList<>();

    /**
     * enterDishInfoFragment checks only for TYPE_MODIFY; any other value, TYPE_ADD included, opens
     * the add form.
     */
    public static final int TYPE_MODIFY = 1;
    public static final int TYPE_ADD = 2;

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID",0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected DishManagementPresenter createPresenter() {
        return new DishManagementPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_layout);
        ButterKnife.bind(this);
        mContext = this;
        // Taken back from the fragment manager after recreation, else created.
        mDishListFragment = restoredOr(new DishListFragment());
        mDishInfoFragment = restoredOr(new DishInfoFragment());
        currentFragment = shownOf(mDishInfoFragment, mDishListFragment);
        // The dish being edited is not kept across recreation, so the list is shown again.
        switchContent(mDishListFragment);
        // The result comes back in getAllDishesDone, which swaps in the returned list and tells
        // the list fragment to show it.
        mPresenter.getAllDishes(mContext,storeId);
    }

    /**
     * 切换Fragment
     */
    private void switchContent(Fragment to) {
        // A fragment that has not been added is added with its class name as tag, hiding the
        // current one if there is one; an added fragment is simply shown while the current one is
        // hidden, so neither fragment is recreated on later switches.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        if (!to.isAdded()) { // 先判断是否被add过
            if (currentFragment != null) {
                transaction.hide(currentFragment); // 隐藏当前的fragment，add下一个到Activity中
            }
            transaction.add(R.id.layout_content, to, to.getClass().getName()).commit();
        } else {
            transaction.hide(currentFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
        // Recorded so that the next switch hides the right fragment and the back key knows which
        // screen is up.
        currentFragment = to;
    }


    /**
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back on the list closes the activity and back on the edit form returns to the list; both
        // return false without calling super, so the default back handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (currentFragment == mDishListFragment) {
                finish();
            } else if (currentFragment == mDishInfoFragment) {
                switchContent(mDishListFragment);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从编辑菜品页面返回列表
     */
    public void finishDishInfoFragment() {
        switchContent(mDishListFragment);
    }


    /**
     * Returns the same presenter instance that createPresenter built.
     */
    public DishManagementPresenter getActivityPresenter() {
        return mPresenter;
    }

    /**
     * commit only schedules the fragment transaction, so filling the form is posted 100 ms later
     * on a main-thread Handler instead of running right away, when the edit fragment may not yet
     * be attached and shown.
     */
    public void enterDishInfoFragment(final int type, final DishesModel dishesModel) {
        switchContent(mDishInfoFragment);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == TYPE_MODIFY){
                    mDishInfoFragment.showModifyUi(dishesModel);
                }else {
                    mDishInfoFragment.showAddUi();
                }
            }
        },100);
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<DishesModel> getDishesList() {
        return mDishesList;
    }

    /**
     * 获取所有菜品信息的回调
     *
     * @param rsList 菜品信息列表
     */
    @Override
    public void getAllDishesDone(List<DishesModel> rsList) {
        // Replaces the list reference instead of copying into it.
        mDishesList = rsList;
        mDishListFragment.showData();
    }

    @Override
    public void addDishesDone(DishesModel model) {
        // Appends the new dish in memory, then redraws the list and switches back to it.
        mDishesList.add(model);
        mDishListFragment.updateData();
        switchContent(mDishListFragment);
    }

    @Override
    public void deleteDishesDone(int dishId) {
        // Only the first dish with a matching id is removed; breaking right after remove also
        // keeps the for-each iterator from being advanced over a changed list. When no id matches,
        // the list stays as it is but is still redrawn and shown.
        for (DishesModel model : mDishesList) {
            if (model.getId() == dishId){
                mDishesList.remove(model);
                break;
            }
        }
        mDishListFragment.updateData();
        switchContent(mDishListFragment);
    }

    @Override
    public void modifyDishesDone(int dishId, String dishCode, String dishName) {
        // Only the code and name of the first matching dish are changed in place; its other fields
        // keep their old values.
        for (int i = 0;i < mDishesList.size();i++){
            if (mDishesList.get(i).getId() == dishId){
                mDishesList.get(i).setDishCode(dishCode);
                mDishesList.get(i).setDishName(dishName);
                break;
            }
        }
        mDishListFragment.updateData();
        switchContent(mDishListFragment);
    }
}
