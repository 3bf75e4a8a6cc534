/*
 * Hosts the advertisement screens of one store as three fragments in a single container, switching
 * among them by hiding and showing rather than replacing. The store id and name come from the
 * launch intent. The presenter's results arrive through the AdvertisementView callbacks, which
 * update the shared advList and refresh the list fragment. currentFragment drives both the back
 * key and switchContent, so every change of screen must go through switchContent.
 */
package com.renremex.catering.ui.find.activity.advertisement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.renremex.catering.bean.AdvertisementBean;
import com.renremex.catering.cache.SyncFont;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.fragment.AdvertisementInfoFragment;
import com.renremex.catering.ui.find.fragment.AdvertisementListFragment;
import com.renremex.catering.ui.find.fragment.AdvertisementPreviewFragment;
import com.renremex.catering.ui.find.presenter.AdvertisementPresenter;
import com.renremex.catering.ui.find.view.AdvertisementView;
import com.renremex.catering.utils.Extra;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementActivity extends AppActivity<AdvertisementPresenter> implements AdvertisementView {
    private AdvertisementListFragment mAdvertisementListFragment;
    private AdvertisementInfoFragment mAdvertisementInfoFragment;
    private AdvertisementPreviewFragment mAdvertisementPreviewFragment;

    /**
     * Compared by identity against the three fragment fields; set in onCreate and afterwards only
     * by switchContent.
     */
    private Fragment currentFragment;
    private Context mContext;
    //传递参数
    private int storeId = 0;
    private String storeName = "";

    /**
     * Starts empty so readers of getAdvertisementList before the first load get an empty list, not
     * null; getAllAdvertisementDone replaces the reference and deleteAdvertisementDone edits it in
     * place.
     */
    private List<AdvertisementBean> advList = new ArrayList<>();

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
        // getStringExtra returns null when the extra is absent, so storeName can be null despite
        // its empty default.
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected AdvertisementPresenter createPresenter() {
        return new AdvertisementPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        mContext = this;

        mAdvertisementListFragment = restoredOr(new AdvertisementListFragment());
        mAdvertisementInfoFragment = restoredOr(new AdvertisementInfoFragment());
        mAdvertisementPreviewFragment = restoredOr(new AdvertisementPreviewFragment());
        currentFragment = shownOf(mAdvertisementListFragment, mAdvertisementInfoFragment, mAdvertisementPreviewFragment);

        // This has to run after all three fragments are created, because the back key handling and
        // switchContent compare currentFragment against these fields by identity. A restored screen
        // opens on the list, as the preview's advertisement is not restored.
        switchContent(mAdvertisementListFragment);

        SyncFont.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: on the list it closes the activity, and on the info or
        // preview screen it returns to the list instead of leaving.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (currentFragment == mAdvertisementListFragment) {
                finish();
            } else if (currentFragment == mAdvertisementInfoFragment || currentFragment == mAdvertisementPreviewFragment) {
                enterAdvertisementListFragment();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only single-pick results are handled; the first path in select_result becomes the info
        // fragment's background, and an empty list changes nothing.
        if (Extra.REQUEST_CODE_SINGLE == requestCode) {
            if (data != null) {
                ArrayList<String> filePath = data.getStringArrayListExtra("select_result");
                if (filePath.size() > 0) {
                    mAdvertisementInfoFragment.setAdvertisementBg(filePath.get(0));
                }
            }
        }
    }

    /**
     * Adds a fragment the first time it is shown, tagged with its class name and with the previous
     * one hidden, and later only hides the current one and shows the target, so each fragment
     * keeps its state between switches.
     */
    private void switchContent(Fragment mFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        if (!mFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.add(R.id.adv_layout, mFragment, mFragment.getClass().getName());
            transaction.commit();
        } else {
            transaction.hide(currentFragment).show(mFragment);
            transaction.commit();
        }

        // Updated once the transaction is committed, so the back key and later switches see the
        // new screen at once.
        currentFragment = mFragment;
    }

    public AdvertisementPresenter getPresenter() {
        return mPresenter;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void enterAdvertisementListFragment() {
        switchContent(mAdvertisementListFragment);
    }

    public void enterAdvertisementInfoFragment() {
        switchContent(mAdvertisementInfoFragment);
    }

    public void enterAdvertisementPreviewFragment(AdvertisementBean adv) {
        switchContent(mAdvertisementPreviewFragment);
        mAdvertisementPreviewFragment.previewAdvertisement(adv);
    }

    public List<AdvertisementBean> getAdvertisementList() {
        return advList;
    }

    @Override
    public void getAllAdvertisementDone(List<AdvertisementBean> data) {
        // Replaces the reference, so a list obtained earlier from getAdvertisementList does not
        // see the new data.
        advList = data;
        mAdvertisementListFragment.showAdvList();
    }

    @Override
    public void addAdvertisementDone() {
        // Returns to the list at once and refetches; the list is refreshed when
        // getAllAdvertisementDone arrives.
        enterAdvertisementListFragment();
        mPresenter.getAllAdvertisement(storeId);
    }

    @Override
    public void deleteAdvertisementDone(int id) {
        showSuccessDialog("删除成功");
        // Removes the first entry with the given id from the local list instead of reloading. The
        // break is required, since continuing a for-each after remove on an ArrayList throws
        // ConcurrentModificationException. An id that matches nothing leaves the list as it was.
        for (AdvertisementBean adv : advList) {
            if (adv.getId() == id) {
                advList.remove(adv);
                break;
            }
        }
        enterAdvertisementListFragment();
        mAdvertisementListFragment.showAdvList();
    }
}
