/*
 * Manages announcements for one store or for all of the user's stores, showing a list, a detail
 * and an edit screen as fragments in one container. STORE_ID from the launch intent chooses the
 * mode. updateData fetches through the presenter on every resume and after each add, modify or
 * delete. The AnnouncementView callbacks sort and store the results and refresh the list fragment,
 * and back navigation returns to the list through switchContent.
 */
package com.renremex.catering.ui.find.activity.announcement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.bean.AnnouncementBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.fragment.AnnouncementEditFragment;
import com.renremex.catering.ui.find.fragment.AnnouncementInfoFragment;
import com.renremex.catering.ui.find.fragment.AnnouncementListFragment;
import com.renremex.catering.ui.find.presenter.AnnouncementPresenter;
import com.renremex.catering.ui.find.view.AnnouncementView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnnouncementActivity extends AppActivity<AnnouncementPresenter> implements AnnouncementView {
    private AnnouncementListFragment mAnnouncementListFragment;
    private AnnouncementInfoFragment mAnnouncementInfoFragment;
    private AnnouncementEditFragment mAnnouncementEditFragment;

    private Fragment currentFragment;

    private Context mContext;

    private int storeId = 0;//门店ID
    /**
     * True only when a nonzero STORE_ID was passed; it chooses between loading one store's
     * announcements and those of every store found through the team provider.
     */
    private boolean isSingStore = false;//是否是某一个店铺的公告(可能是所有，用于区别分类标识)
    private List<AnnouncementBean> mAnnouncementList = new ArrayList<>();


    @Override
    protected AnnouncementPresenter createPresenter() {
        return new AnnouncementPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
        // A missing extra yields 0: STORE_ID 12, for example, means single-store mode, while no
        // extra means all stores.
        isSingStore = storeId != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_announcement);
        ButterKnife.bind(this);
        mContext = this;

        mAnnouncementListFragment = restoredOr(new AnnouncementListFragment());
        mAnnouncementInfoFragment = restoredOr(new AnnouncementInfoFragment());
        mAnnouncementEditFragment = restoredOr(new AnnouncementEditFragment());
        currentFragment = shownOf(mAnnouncementListFragment, mAnnouncementInfoFragment, mAnnouncementEditFragment);

        switchContent(mAnnouncementListFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list current after other screens, and in all-stores
        // mode re-checks that the user still belongs to a group.
        updateData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes through finishUi, which returns from the detail or edit screen to
        // the list and closes the activity only from the list.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishUi();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Fragments are added once, tagged with their class name, and afterwards only hidden or shown.
     * The else branch relies on currentFragment having been set by an earlier call or from the
     * restored fragments in onCreate.
     */
    private void switchContent(Fragment mFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        if (!mFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.add(R.id.layout_content, mFragment, mFragment.getClass().getName());
            transaction.commit();
        } else {
            transaction.hide(currentFragment).show(mFragment);
            transaction.commit();
        }

        currentFragment = mFragment;
    }

    //返回前一个页面
    public void finishUi() {
        if (currentFragment == mAnnouncementListFragment) {
            finish();
        } else if (currentFragment == mAnnouncementInfoFragment) {
            switchContent(mAnnouncementListFragment);
        } else if (currentFragment == mAnnouncementEditFragment) {
            switchContent(mAnnouncementListFragment);
        }
    }

    public AnnouncementListFragment getAnnouncementListFragment() {
        return mAnnouncementListFragment;
    }

    public AnnouncementInfoFragment getAnnouncementInfoFragment() {
        return mAnnouncementInfoFragment;
    }

    public void enterAnnouncementInfoFragment() {
        switchContent(mAnnouncementInfoFragment);
    }

    public void enterAnnouncementEditFragment() {
        switchContent(mAnnouncementEditFragment);
    }

    /**
     * One overload posts to this activity's own store; the other posts to every store id in
     * selectList.
     */
    public void addAnnouncementInfo(final AnnouncementBean data) {
        mPresenter.addAnnouncement(storeId, data);
    }

    public void addAnnouncementInfo(final AnnouncementBean data, List<Integer> selectList) {
        mPresenter.addAnnouncement(selectList, data);
    }

    @Override
    public void getAllAnnouncementDone(List<AnnouncementBean> data) {
        // Sorts in place, descending by getLocalTime's natural order because the comparison is
        // negated; for local times a < b, the entry with b comes first.
        Collections.sort(data, new Comparator<AnnouncementBean>() {
            @Override
            public int compare(AnnouncementBean o1, AnnouncementBean o2) {
                return -o1.getLocalTime().compareTo(o2.getLocalTime());
            }
        });

        mAnnouncementList = data;
        mAnnouncementListFragment.updateList();
    }

    @Override
    public void addAnnouncementDone() {
        // Each of the three Done callbacks refetches and returns to the list; the list itself is
        // refreshed when getAllAnnouncementDone arrives.
        updateData();
        switchContent(mAnnouncementListFragment);
    }

    @Override
    public void modifyAnnouncementDone() {
        updateData();
        switchContent(mAnnouncementListFragment);
    }

    @Override
    public void deleteAnnouncementDone() {
        updateData();
        switchContent(mAnnouncementListFragment);
    }


    private void updateData() {
        if (isSingStore) {
            mPresenter.getAllAnnouncementByStore(mContext, storeId);
        } else {
            //优先验证是否加入工作群，如果未加入，主动执行退出
            List<Integer> allStore = NimController.getTeamProvider().getAllStore();
            if (allStore.size() > 0) {
                mPresenter.getAllAnnouncement(mContext, allStore);
            } else {
                showFailDialog("当前未加入任何店铺工作主群，无法使用此功能", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mActivity.finish();
                    }
                });
            }
        }
    }

    /**
     * Returns the sorted list last stored by getAllAnnouncementDone, or an empty list before the
     * first load.
     */
    public List<AnnouncementBean> getAnnouncementList() {
        return mAnnouncementList;
    }

    public boolean isSingStore() {
        return isSingStore;
    }

    public int getStoreId() {
        return storeId;
    }
}
