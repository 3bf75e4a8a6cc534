/*
 * Lists the stores held by the app's store provider and lets the user open a store's detail
 * screen, create a store or rename one. onResume asks the presenter to fetch stores each time the
 * screen comes to the front, and the presenter reports back through getAllStoreDone, addStoreDone
 * or modifyStoreNameDone, each of which rebuilds the list from AppController's store provider.
 * mListStore is the shared copy used by row clicks, by the search result handler and by the
 * duplicate-name checks in both dialogs. A search opens SearchActivity for a result, and the store
 * it returns opens the same detail screen as a row click.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.SearchType;
import com.renremex.catering.common.constant.StoreType;
import com.renremex.catering.common.widget.CustomSearchView;
import com.renremex.catering.ui.common.SearchActivity;
import com.renremex.catering.ui.setting.presenter.StoreListPresenter;
import com.renremex.catering.ui.setting.view.StoreListView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

public class StoreListActivity extends AppActivity<StoreListPresenter> implements StoreListView, AdapterView.OnItemClickListener {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.iv_common_top_add)
    ImageView mIvCommonTopAdd;
    @Bind(R.id.rl_common_top)
    RelativeLayout mRlCommonTop;
    @Bind(R.id.custom_search)
    CustomSearchView mCustomSearchView;
    @Bind(R.id.lv_store)
    ListView mLvStore;

    private Context mContext;
    /**
     * Empty until the first refresh, then replaced by every updateListView call; list positions
     * index into this same list, so a row click always matches the row shown.
     */
    private List<Store> mListStore = new ArrayList<>();

    @Override
    protected StoreListPresenter createPresenter() {
        return new StoreListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_store_list);
        ButterKnife.bind(this);
        mTvCommonTopTitle.setText(R.string.account_menu_store);
        mContext = this;
        // Row clicks go to onItemClick, which opens the store detail screen.
        mLvStore.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the stores each time the activity comes
        // back to the front, for example after the detail or search screen closes.
        mPresenter.getAllStore(mContext);
    }

    private void updateListView() {
        // The list comes from the store provider, not from the presenter callback; the search view
        // is shown only above ten stores, so eleven stores show it and ten hide it.
        mListStore = AppController.getStoreProvider().getAllStores();
        if (mListStore.size() > 10){
            mCustomSearchView.setVisibility(View.VISIBLE);
        } else {
            mCustomSearchView.setVisibility(View.GONE);
        }

        // A new adapter is built on every refresh and replaces the previous one on the list.
        CommonAdapter adapter = new CommonAdapter<Store>(mContext, R.layout.listview_store_item, mListStore) {
            @Override
            protected void convert(ViewHolder holder, final Store item, int position) {
                holder.setText(R.id.managementstore_listview_textview_item, item.getStoreName());
                // Sub stores get the disabled-looking background and their rename listener is set
                // to null, while other stores get a listener that opens the rename dialog;
                // clearing it matters whenever a row view is reused for a different store.
                if (item.getStoreType() == StoreType.TYPE_STORE_SUB){
                    holder.setBackgroundRes(R.id.managementstore_listview_button_item, R.drawable.button_registered_noenter);
                    holder.setOnClickListener(R.id.managementstore_listview_button_item, null);
                }else {
                    holder.setBackgroundRes(R.id.managementstore_listview_button_item, R.drawable.button_forgotpassword_code_shape);
                    holder.setOnClickListener(R.id.managementstore_listview_button_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // item is captured per row, so the dialog always renames the store of
                            // the tapped row.
                            updateInfoDialog(item);
                        }
                    });
                }
            }
        };
        mLvStore.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the store's name, id and type to the detail screen under the keys "STORE_NAME",
        // "STORE_ID" and "TYPE".
        Intent intent = new Intent(mContext, StoreDetailActivity.class);
        intent.putExtra("STORE_NAME", mListStore.get(position).getStoreName());
        intent.putExtra("STORE_ID", mListStore.get(position).getStoreId());
        intent.putExtra("TYPE", mListStore.get(position).getStoreType());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying Extra.RESULT_CODE and data are handled, and requestCode is not
        // checked; the id falls back to 0, and when no store matches, nothing opens.
        if (resultCode == Extra.RESULT_CODE && data != null) {
            int storeId = data.getIntExtra("STORE_ID", 0);
            for (Store store : mListStore) {
                if (store.getStoreId() == storeId) {
                    Intent intent = new Intent(mContext, StoreDetailActivity.class);
                    intent.putExtra("STORE_NAME", store.getStoreName());
                    intent.putExtra("STORE_ID", store.getStoreId());
                    intent.putExtra("TYPE", store.getStoreType());
                    startActivity(intent);
                    // Opens at most one detail screen, for the first store whose id matches.
                    return;
                }
            }
        }
    }

    @Override
    public void getAllStoreDone() {
        updateListView();
    }

    @Override
    public void addStoreDone() {
        // A success toast is shown, then the list is rebuilt from the provider.
        ToastUtil.show(mContext,"添加店铺成功");
        updateListView();
    }

    @Override
    public void modifyStoreNameDone() {
        ToastUtil.show(mContext,"修改店铺名成功");
        updateListView();
    }

    /**
     * The back icon and the title both close the screen; the add icon opens the create dialog, and
     * the search view opens SearchActivity.
     */
    @OnClick({R.id.iv_common_top_add, R.id.custom_search, R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_add:
                addStoreDialog();
                break;
            case R.id.custom_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("TYPE", SearchType.TYPE_STORE);
                // The chosen store comes back through onActivityResult.
                startActivityForResult(intent, Extra.REQUEST_CODE);
                break;
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    /**
     * An empty input shows a toast and leaves the dialog open; a name that equals an existing
     * store name exactly shows the failure dialog, so "Shop" and "Shop " count as different names.
     * Only a valid name dismisses the dialog and goes to the presenter.
     */
    public void addStoreDialog() {
        final QMUIDialog.EditTextDialogBuilder builderOfCreate = new QMUIDialog.EditTextDialogBuilder(mContext);
        builderOfCreate
                .setTitle("创建店铺")
                .setPlaceholder("在此输入店铺名称")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("创建", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builderOfCreate.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            boolean isExist = false;
                            // The loop scans every store without stopping early; the result is the
                            // same, and only the first match matters.
                            for (Store store : mListStore) {
                                if (store.getStoreName().equals(text.toString())){
                                    isExist = true;
                                }
                            }
                            if (!isExist){
                                dialog.dismiss();
                                mPresenter.addStore(mContext,text.toString());
                            } else {
                                showFailDialog("店铺名称不可重复");
                            }
                        } else {
                            ToastUtil.show(mContext,"请输入店铺名称");
                        }
                    }
                })
                .show();
    }

    /**
     * Applies the same empty and duplicate checks as addStoreDialog; because the store being
     * renamed is itself in mListStore, submitting its current name unchanged is rejected as a
     * duplicate.
     */
    private void updateInfoDialog(final Store model) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder
                .setTitle("修改店铺名称")
                .setPlaceholder("在此输入店铺名称")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("修改", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            boolean isExist = false;
                            for (Store store : mListStore) {
                                if (store.getStoreName().equals(text.toString())){
                                    isExist = true;
                                }
                            }
                            if (!isExist) {
                                dialog.dismiss();
                                int storeId = model.getStoreId();
                                mPresenter.modifyStoreName(mContext,storeId,text.toString());
                            }else {
                                showFailDialog("店铺名称不可重复");
                            }
                        } else {
                            ToastUtil.show(mContext,"请输入店铺名称");
                        }
                    }
                })
                .show();
        // Prefills the field with the current name, so pressing the rename button without editing
        // hits the duplicate check against this same store.
        builder.getEditText().setText(model.getStoreName());
    }
}
