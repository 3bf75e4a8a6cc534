/*
 * Runs one store's employee management screen and swaps a single container between an employee
 * list fragment and an employee form fragment. The form is used to view, modify or add employees.
 * Public methods forward requests to OrganizationalPresenter together with the store id and name
 * taken from the intent. The presenter answers through the OrganizationalView callbacks, which
 * update a fragment or, after a write, clear the form, return to the list and fetch the list
 * again. The selected employee and the form type are kept here as shared state and are set before
 * the form is shown.
 */
package com.renremex.catering.ui.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.im.fragment.OrganizationalEmployeeFragment;
import com.renremex.catering.ui.im.fragment.OrganizationalEmployeeInfoFragment;
import com.renremex.catering.ui.im.presenter.OrganizationalPresenter;
import com.renremex.catering.ui.im.view.OrganizationalView;
import com.renremex.catering.utils.other.ToastUtil;

import java.util.List;

public class OrganizationalActivity extends AppActivity<OrganizationalPresenter> implements OrganizationalView {
    @Bind(R.id.layout_content)
    LinearLayout mLayoutContent;

    /**
     * Always the fragment most recently passed to switchContent. onKeyDown and the next switch
     * rely on it to know what is visible.
     */
    private Fragment currentFragment; //储存当前的Fragment
    private OrganizationalEmployeeFragment mOrganizationalEmployeeFragment;
    private OrganizationalEmployeeInfoFragment mOrganizationalEmployeeInfoFragment;
    private Context mContext;

    private String storeName;
    /**
     * 0 when the STORE_ID extra is absent. The value is passed unchanged to every presenter
     * request that needs a store.
     */
    private int storeId;
    /**
     * Holds one of the TYPE_ constants below and is set together with currentEmployeeBean when the
     * form is entered.
     */
    private int currentEmployeeInfoType;
    private EmployeeBean currentEmployeeBean; //此变量用来保存EmployeeFragment中所点击的人员的Bean信息

    public static final int TYPE_NONE = 0;   //Fragment显示类型: 人员信息
    public static final int TYPE_MODIFY = 1; //Fragment显示类型: 修改人员信息
    public static final int TYPE_ADD = 2;    //Fragment显示类型: 添加人员信息

    @Override
    protected OrganizationalPresenter createPresenter() {
        return new OrganizationalPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        storeName = intent.getStringExtra("STORE_NAME");
        storeId = intent.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_layout);
        ButterKnife.bind(this);
        mContext = this;
        // Both fragments are created once (or taken back from the fragment manager after
        // recreation) and reused; switching hides and shows them, so their
        // state survives moves between list and form.
        mOrganizationalEmployeeFragment = restoredOr(new OrganizationalEmployeeFragment());
        mOrganizationalEmployeeInfoFragment = restoredOr(new OrganizationalEmployeeInfoFragment());
        currentFragment = shownOf(mOrganizationalEmployeeInfoFragment, mOrganizationalEmployeeFragment);
        // The selected employee is not kept across recreation, so a restored form gives way to
        // the list.
        switchContent(mOrganizationalEmployeeFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on the list closes the activity, while back on the form returns to the list
            // instead.
            if (currentFragment == mOrganizationalEmployeeFragment) {
                finish();
            } else if (currentFragment == mOrganizationalEmployeeInfoFragment) {
                switchContent(mOrganizationalEmployeeFragment);
            }
            // The back press is handled here and super is not called for it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getAllStoreDone(List<Store> stores) {

    }

    @Override
    public void getAllEmployeeDone(List<EmployeeBean> employeeBeen) {
        // List results are pushed straight into the list fragment, whether the fetch came from a
        // fragment or from one of the completion callbacks below.
        mOrganizationalEmployeeFragment.showEmployee(employeeBeen);
    }

    @Override
    public void addEmployeeDone() {
        ToastUtil.show(mContext, "添加员工成功!");
        // Add, modify and delete all finish the same way: clear the form, show the list, then
        // fetch the list again so it shows the change.
        mOrganizationalEmployeeInfoFragment.clearInput();
        switchContent(mOrganizationalEmployeeFragment);
        mPresenter.getAllEmployeeByStore(mContext, storeId);
    }

    @Override
    public void modifyEmployeeDone() {
        ToastUtil.show(mContext, "修改员工信息成功!");
        mOrganizationalEmployeeInfoFragment.clearInput();
        switchContent(mOrganizationalEmployeeFragment);
        mPresenter.getAllEmployeeByStore(mContext, storeId);
    }

    @Override
    public void deleteEmployeeDone() {
        ToastUtil.show(mContext, "删除员工信息成功!");
        // KEY_FIRST_USER_ID is read with an empty default. When it matches the deleted employee's
        // contact, all stores are fetched again. This relies on currentEmployeeBean having been
        // set when the form was entered.
        if (currentEmployeeBean.getContactWay().equals(SharedPref.getInstance(mContext).getString("KEY_FIRST_USER_ID", ""))) // 删除的是自己的信息，重新获取门店信息
            AppController.getStoreProvider().fetchAllStores();
        mOrganizationalEmployeeInfoFragment.clearInput();
        switchContent(mOrganizationalEmployeeFragment);
        mPresenter.getAllEmployeeByStore(mContext, storeId);
    }

    @Override
    public void getEmployeeCardByPhoneDone(boolean success, String storeName, String employeeName) {
        mOrganizationalEmployeeInfoFragment.setEmployeeCard(success, storeName, employeeName);
    }

    @Override
    public void checkIdentityDone(boolean success, String tip) {
        mOrganizationalEmployeeInfoFragment.checkIdentityDone(success, tip);
    }

    public void getAllStore() {
        mPresenter.getAllStoreFromDB(mContext);
    }

    /**
     * The first switch to a fragment adds it under its class name as tag. Later switches only hide
     * and show, so neither fragment is destroyed.
     */
    private void switchContent(Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        if (!to.isAdded()) {
            // On a fresh start nothing is shown yet, so there is nothing to hide.
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.layout_content, to, to.getClass().getName());
            transaction.commit();
        } else {
            // Switching to the fragment already shown hides and shows it in one transaction, so it
            // simply stays visible.
            transaction.hide(currentFragment).show(to);
            transaction.commit();
        }
        // Updated at once, although commit runs asynchronously, so a back press right after still
        // sees the new target.
        currentFragment = to;
    }

    public void getAllEmployeeByStore() {
        mPresenter.getAllEmployeeByStore(mContext, storeId);
    }

    public void getEmployeeInfoByPhone(String contactWay) {
        mPresenter.getEmployeeInfoByPhone(mContext, contactWay);
    }

    public void addEmployee(String contactName, String contactWay, int rootValue, String nick, boolean isDefault) {
        // The form supplies only the employee fields, and the store id and name are added here
        // from the intent values.
        mPresenter.addEmployeeIdentityInfo(mContext, storeId, storeName, contactName, contactWay, rootValue, nick, isDefault);
    }

    public void checkIdentity(String contactWay) {
        mPresenter.checkIdentity(mContext, storeId, contactWay);
    }

    public void modifyEmployee(int dataId, String nick, int rootValue, String salary, boolean isDefault) {
        mPresenter.modifyEmployeeIdentityInfo(mContext, dataId, rootValue, nick, salary, isDefault);
    }

    public void deleteEmployee(int dataId) {
        mPresenter.deleteEmployeeIdentityInfo(mContext, dataId);
    }

    public OrganizationalEmployeeFragment getOrganizationalEmployeeFragment() {
        return mOrganizationalEmployeeFragment;
    }

    public EmployeeBean getCurrentEmployeeBean() {
        return currentEmployeeBean;
    }

    public void setCurrentEmployeeBean(EmployeeBean currentEmployeeBean) {
        this.currentEmployeeBean = currentEmployeeBean;
    }

    public int getCurrentEmployeeInfoType() {
        return currentEmployeeInfoType;
    }

    public void setCurrentEmployeeInfoType(int currentEmployeeInfoType) {
        this.currentEmployeeInfoType = currentEmployeeInfoType;
    }

    public void enterOrganizationalEmployeeFragment() {
        switchContent(mOrganizationalEmployeeFragment);
    }

    public void enterOrganizationalEmployeeInfoFragment(int type, EmployeeBean bean) {
        // Type and bean are stored before the switch, so both are in place by the time the form
        // fragment is shown.
        setCurrentEmployeeInfoType(type);
        setCurrentEmployeeBean(bean);
        switchContent(mOrganizationalEmployeeInfoFragment);
    }

    public void finishEmployeeInfoFragment() {
        switchContent(mOrganizationalEmployeeFragment);
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }
}
