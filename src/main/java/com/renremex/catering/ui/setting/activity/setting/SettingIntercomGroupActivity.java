/*
 * Hosts two fragments in one container, a list of intercom groups and a table-linking page for one
 * group, and swaps them by hiding one and showing the other. The list fragment calls
 * enterLinkFragment to open a group, and the link page calls changeTablesGroup to save. The
 * presenter answers through changeTablesGroupDone, which tells the link page and shows a success
 * dialog. The back key and finishUi step from the link page back to the list, and close the
 * activity only from the list.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.setting.fragment.IntercomGroupLinkTableFragment;
import com.renremex.catering.ui.setting.fragment.IntercomGroupListFragment;
import com.renremex.catering.ui.setting.presenter.SettingIntercomGroupPresenter;
import com.renremex.catering.ui.setting.view.SettingIntercomGroupView;

import org.json.JSONArray;

public class SettingIntercomGroupActivity extends AppActivity<SettingIntercomGroupPresenter>
        implements SettingIntercomGroupView {

    private Context mContext;
    /**
     * Fragment taken to be on screen; switchContent hides it before showing the next one and then
     * replaces it.
     */
    private Fragment currentFragment;
    private IntercomGroupListFragment mGroupListFragment;
    private IntercomGroupLinkTableFragment mLinkTableFragment;

    @Override
    protected SettingIntercomGroupPresenter createPresenter() {
        return new SettingIntercomGroupPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercom_group);
        mContext = this;
        // Both fragments are created once (or taken back from the fragment manager after
        // recreation) and reused for the whole life of the activity.
        mGroupListFragment = restoredOr(new IntercomGroupListFragment());
        mLinkTableFragment = restoredOr(new IntercomGroupLinkTableFragment());
        currentFragment = shownOf(mLinkTableFragment, mGroupListFragment);
        // The chosen group is not kept across recreation, so the list is shown again.
        switchContent(mGroupListFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishUi();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void switchContent(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // A fragment not yet in the manager is added to the container with its class name as its
        // tag. Later calls only hide and show, so each fragment keeps its state between switches.
        if (!fragment.isAdded()) {
            if (currentFragment != null) transaction.hide(currentFragment);
            transaction.add(R.id.layout_content, fragment, fragment.getClass().getName());
            transaction.commit();
        } else {
            transaction.hide(currentFragment).show(fragment);
            transaction.commit();
        }
        currentFragment = fragment;
    }

    public void enterLinkFragment(int groupIndex) {
        // The group index is handed over before the switch, so the link page has it before it is
        // shown.
        mLinkTableFragment.setGroup(groupIndex);
        switchContent(mLinkTableFragment);
    }

    public void finishUi() {
        if (currentFragment == mLinkTableFragment) {
            switchContent(mGroupListFragment);
        } else {
            finish();
        }
    }

    public void changeTablesGroup(JSONArray tablesGroup) {
        mPresenter.changeTablesGroup(tablesGroup);
    }

    @Override
    public void changeTablesGroupDone() {
        mLinkTableFragment.setTablesGroupDone();
        showSuccessDialog("设置成功");
    }
}
