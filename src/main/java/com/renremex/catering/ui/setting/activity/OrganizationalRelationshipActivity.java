/*
 * Shows the stores the current account is linked to and lets the user unlink stores it does not
 * own. onCreate binds the views and asks the presenter for the list. getBelongStoreDone keeps that
 * list, sorts owned stores last, shows the count and builds an adapter whose rows open a
 * confirmation dialog. Confirming calls presenter.relieveStore, and relieveStoreDone removes the
 * store, refreshes the count and asks the store provider to refetch. A keyword watcher re-sorts
 * the same list in place, so the adapter and every handler share one list object.
 */
package com.renremex.catering.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.AuthStoreModel;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.StoreType;
import com.renremex.catering.ui.setting.presenter.OrganizationalRelationshipPresenter;
import com.renremex.catering.ui.setting.view.OrganizationalRelationshipView;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @desc : 组织关系管理
 */
public class OrganizationalRelationshipActivity extends AppActivity<OrganizationalRelationshipPresenter> implements OrganizationalRelationshipView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tv_info)
    TextView mTvInfo;
    @Bind(R.id.store_lv)
    ListView mStoreLv;
    @Bind(R.id.iv_common_top_add)
    ImageView mIvCommonTopAdd;

    @Bind(R.id.layout_search)
    LinearLayout mLayoutSearch;
    @Bind(R.id.et_keyword)
    EditText mEtKeyword;

    /**
     * Set to this activity in onCreate; passed to the presenter, adapters, dialogs and toasts.
     */
    private Context mContext;
    private CommonAdapter mAdapter;
    /**
     * Replaced by the presenter's list in getBelongStoreDone. The adapter is built on this same
     * reference, so in-place sorts and removals show after notifyDataSetChanged.
     */
    private List<AuthStoreModel> mAuthStoreModelList = new ArrayList<>();

    @Override
    protected OrganizationalRelationshipPresenter createPresenter() {
        return new OrganizationalRelationshipPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizational_relationship);
        // The views must be bound before the title and the text watcher below touch them.
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText(R.string.account_menu_organizational);

        // The result comes back through getBelongStoreDone.
        mPresenter.getBelongStore(mContext);

        mEtKeyword.addTextChangedListener(new TextChangeWatcher());
    }

    /**
     * The back arrow and the title both close the screen; the add icon opens
     * OrganizationalJoinActivity.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.iv_common_top_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:// 返回
            case R.id.tv_common_top_title:// 标题
                finish();
                break;
            case R.id.iv_common_top_add:// 添加
                Intent intent = new Intent(mContext,OrganizationalJoinActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void getBelongStoreDone(List<AuthStoreModel> dataList) {
        mAuthStoreModelList = dataList;
        // The search bar appears only above ten stores; with exactly 10 it stays hidden.
        if (mAuthStoreModelList.size() > 10) {
            mLayoutSearch.setVisibility(View.VISIBLE);
        } else {
            mLayoutSearch.setVisibility(View.GONE);
        }
        // Puts owned stores at the end: an owner against a non-owner returns 1, the reverse
        // returns -1, and two of the same kind return 0. For example, [owner A, branch B, owner C]
        // becomes [B, A, C], because Collections.sort is stable. Each comparison can query the
        // local store table several times.
        Collections.sort(mAuthStoreModelList, new Comparator<AuthStoreModel>() {
            @Override
            public int compare(AuthStoreModel authStoreModel, AuthStoreModel t1) {
                if (isStoreOwner(authStoreModel.getStoreId()) && !isStoreOwner(t1.getStoreId())) {
                    return 1;
                } else if (isStoreOwner(authStoreModel.getStoreId()) == isStoreOwner(t1.getStoreId())) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // The count reads the size of the list just stored.
        updateCount();
        // A new adapter is built for every result and replaces any earlier one.
        mAdapter = new CommonAdapter<AuthStoreModel>(mContext, R.layout.item_listview_relieve_store, mAuthStoreModelList) {
            @Override
            protected void convert(ViewHolder viewHolder, final AuthStoreModel item, int position) {

                viewHolder.setText(R.id.tv_store_name, item.getStoreName());

                // The unlink button is hidden for stores the user owns, so only stores that are
                // not owned can be unlinked from this screen.
                if (isStoreOwner(item.getStoreId())) {
                    viewHolder.setVisible(R.id.bt_relieve,false);
                }else {
                    viewHolder.setVisible(R.id.bt_relieve,true);
                }
                viewHolder.setOnClickListener(R.id.bt_relieve, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        relieveDialog(item);
                    }
                });

            }
        };
        mStoreLv.setAdapter(mAdapter);
    }

    @Override
    public void relieveStoreDone(int storeId) {
        ToastUtil.show(mContext, "解除关系成功");
        // Drops the entry with the unlinked store's id from the shared list before the count and
        // the rows are refreshed.
        for (int i = 0; i < mAuthStoreModelList.size(); i++) {
            if (mAuthStoreModelList.get(i).getStoreId() == storeId) {
                mAuthStoreModelList.remove(i);
            }
        }
        updateCount();
        mAdapter.notifyDataSetChanged();
        // Triggers a reload of all stores through the app-wide store provider once the local list
        // is updated.
        AppController.getStoreProvider().fetchAllStores();
    }

    /**
     * Shows a two-button confirmation. Cancel only dismisses the dialog. The unlink action, styled
     * as negative, dismisses and sends the store id to the presenter, and success comes back
     * through relieveStoreDone.
     */
    private void relieveDialog(AuthStoreModel item) {

        new com.renremex.ui.widget.dialog.QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("解除店铺")
                .setMessage("确认将 " + item.getStoreName() + " 解除关系吗？")
                .addAction(getString(R.string.common_cancel), new com.renremex.ui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.renremex.ui.widget.dialog.QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.common_relieve), com.renremex.ui.widget.dialog.QMUIDialogAction.ACTION_PROP_NEGATIVE,new com.renremex.ui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        mPresenter.relieveStore(mContext, item.getStoreId());
                    }
                })
                .show();
    }

    public void updateCount() {
        // The format string receives the count as text, e.g. "12" for twelve stores.
        mTvInfo.setText(String.format(getResources().getString(R.string.organizational_info_message), String.valueOf(mAuthStoreModelList.size())));
    }

    /**
     * Looks the store up locally through RealmHelper and treats it as owned only when its type
     * equals StoreType.TYPE_STORE_OWNER. A missing store or any exception counts as not owned,
     * which leaves the unlink button visible.
     */
    private boolean isStoreOwner(int storeId){
        try {
            Store store = new RealmHelper().selectStoreById(storeId);
            if (store == null) {
                return false;
            }else{
                return store.getStoreType() == StoreType.TYPE_STORE_OWNER;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Re-orders rather than filters: every store stays in the list while the keyword changes.
     */
    private class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty keyword sorts every store by the value StrKit.getFirstNum returns for its
            // name, which replaces the owners-last order.
            if (editable.toString().isEmpty()) {
                Collections.sort(mAuthStoreModelList, new Comparator<AuthStoreModel>() {
                    @Override
                    public int compare(AuthStoreModel dataBase, AuthStoreModel t1) {
                        return StrKit.getFirstNum(dataBase.getStoreName()).compareTo(StrKit.getFirstNum(t1.getStoreName()));
                    }
                });
            } else {
                final String keyWord = editable.toString();
                // Names containing the keyword (case-sensitive contains) come first, and each
                // group falls back to the getFirstNum order. For example, with keyword "Mall",
                // "East Mall" sorts before "Harbor" whatever their getFirstNum values.
                Collections.sort(mAuthStoreModelList, new Comparator<AuthStoreModel>() {
                    @Override
                    public int compare(AuthStoreModel dataBase, AuthStoreModel t1) {
                        if (dataBase.getStoreName().contains(keyWord) && !t1.getStoreName().contains(keyWord))
                            return -1;
                        else if (!dataBase.getStoreName().contains(keyWord) && t1.getStoreName().contains(keyWord))
                            return 1;

                        return StrKit.getFirstNum(dataBase.getStoreName()).compareTo(StrKit.getFirstNum(t1.getStoreName()));


                    }
                });
            }
            // The adapter holds this same list object, so notifying redraws it in the new order.
            mAdapter.notifyDataSetChanged();
        }
    }
}
