/*
 * Hosts an account list fragment and an account info fragment in the layout_content container and
 * switches between them. onCreate shows the list first, and finishInfoFragment switches to the
 * info fragment. switchContent hides the current fragment, then either adds or shows the target,
 * and records the target in currentFragment, which the next switch depends on.
 */
package com.renremex.catering.ui.setting.activity.thirdPartySystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.setting.fragment.OrderSystemAccountInfoFragment;
import com.renremex.catering.ui.setting.fragment.OrderSystemAccountListFragment;
import com.renremex.catering.ui.setting.presenter.OrderSystemAccountPresenter;
import com.renremex.catering.ui.setting.view.OrderSystemAccountView;

public class OrderSystemAccountActivity extends AppActivity<OrderSystemAccountPresenter> implements OrderSystemAccountView {

    @Bind(R.id.layout_content)
    LinearLayout mLayoutContent;

    private Context mContext;

    private int storeId;
    private String storeName;

    private OrderSystemAccountListFragment mAccountListFragment;
    private OrderSystemAccountInfoFragment mAccountInfoFragment;
    /**
     * The fragment treated as visible; the next switchContent call hides it before showing its
     * target.
     */
    private Fragment currentFragment;

    @Override
    protected OrderSystemAccountPresenter createPresenter() {
        return new OrderSystemAccountPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        storeName = intent.getStringExtra("STORE_NAME");
        storeId = intent.getIntExtra("STORE_ID",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_layout);
        ButterKnife.bind(this);

        mContext = this;

        // Both fragments are created once (or taken back from the fragment manager after
        // recreation) and reused, so switching hides and shows them instead of recreating their
        // state.
        mAccountListFragment = restoredOr(new OrderSystemAccountListFragment());
        mAccountInfoFragment = restoredOr(new OrderSystemAccountInfoFragment());
        currentFragment = shownOf(mAccountInfoFragment, mAccountListFragment);

        // The list fragment is what the user sees first.
        switchContent(mAccountListFragment);
    }

    /**
     * 切换Fragment
     * @param target 目标应该显示的Fragment
     */
    private void switchContent(Fragment target) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);// 系统自带一个动画
        // 目标Fragment是个新的Fragment
        if(!target.isAdded()) {
            if (currentFragment != null)
                transaction.hide(currentFragment);
            // The first time a fragment is the target, it is added to layout_content and tagged
            // with its class name; after that, the else branch only hides the current fragment and
            // shows the target. For example, onCreate adds the list, then finishInfoFragment hides
            // the list and adds the info fragment.
            transaction.add(R.id.layout_content, target, target.getClass().getName());
            // commit only schedules the transaction, so the target's isAdded may still be false
            // until the fragment manager runs it.
            transaction.commit();
        }else{
            // 已添加过了的就不用添加了,只需要显示
            transaction.hide(currentFragment).show(target);
            transaction.commit();
        }

        // This is updated even though the commit may not have run yet, so the next call hides this
        // target.
        currentFragment = target;
    }

    /**
     * Switches the container to the info fragment, adding it the first time it is shown.
     */
    public void finishInfoFragment() {
        switchContent(mAccountInfoFragment);
    }

}
