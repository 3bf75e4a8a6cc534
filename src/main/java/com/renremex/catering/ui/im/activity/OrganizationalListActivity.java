/*
 * Shows every store from the store provider as a list and opens OrganizationalActivity for the
 * chosen store, passing its name and id. onCreate binds the views, then calls showStoreList, which
 * loads the stores into mList. The list adapter, the item click handler and onActivityResult all
 * read that same list. The search view, shown only for long lists, starts SearchActivity for a
 * result, and onActivityResult maps the returned store id back to an entry of mList before opening
 * it.
 */
package com.renremex.catering.ui.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.constant.SearchType;
import com.renremex.catering.common.widget.CustomSearchView;
import com.renremex.catering.ui.common.SearchActivity;
import com.renremex.catering.utils.Extra;

import java.util.List;

public class OrganizationalListActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.custom_search)
    CustomSearchView mCustomSearchView;
    @Bind(R.id.lv_store)
    ListView mLvStore;
    private List<Store> mList;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_organizational_store_list);
        // Binding must come before the title is set and before showStoreList runs, since both use
        // the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText(R.string.nim_menu_organizational);
        showStoreList();
    }

    private void showStoreList() {
        mList = AppController.getStoreProvider().getAllStores();
        // Search is offered only when there are more than ten stores: with 11 it is visible, with
        // 10 or fewer it is gone.
        if (mList.size() > 10) {
            mCustomSearchView.setVisibility(View.VISIBLE);
        } else {
            mCustomSearchView.setVisibility(View.GONE);
        }
        CommonAdapter<Store> commonAdapter = new CommonAdapter<Store>(mContext, R.layout.item_list_organizational_store_ui, mList) {


            @Override
            protected void convert(ViewHolder viewHolder, Store item, int position) {
                viewHolder.setText(R.id.tv_store_name, item.getStoreName());
                // Each row shows exactly one of the two badges: tv_admin when the provider reports
                // the store id as a sub store, tv_boss otherwise.
                if (AppController.getStoreProvider().isStoreSub(item.getStoreId())) {
                    viewHolder.setVisible(R.id.tv_admin, true);
                    viewHolder.setVisible(R.id.tv_boss, false);
                } else {
                    viewHolder.setVisible(R.id.tv_admin, false);
                    viewHolder.setVisible(R.id.tv_boss, true);
                }


            }
        };
        mLvStore.setAdapter(commonAdapter);

        mLvStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, OrganizationalActivity.class);
                // Position i indexes mList directly, which matches the rows because the adapter
                // was built from the same list.
                intent.putExtra("STORE_NAME", mList.get(i).getStoreName());
                intent.putExtra("STORE_ID", mList.get(i).getStoreId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Extra.RESULT_CODE && data != null) {
            // A missing id reads as 0. If no store in mList has the returned id, nothing is
            // opened. The break stops at the first match, so only one screen starts even when ids
            // repeat.
            int storeId = data.getIntExtra("STORE_ID", 0);
            for (Store item : mList) {
                if (item.getStoreId() == storeId) {
                    Intent intent = new Intent(mContext, OrganizationalActivity.class);
                    intent.putExtra("STORE_NAME", item.getStoreName());
                    intent.putExtra("STORE_ID", item.getStoreId());
                    startActivity(intent);
                    break;
                }
            }
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.custom_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            // Tapping the title acts the same as the back icon and closes the screen.
            case R.id.tv_common_top_title:
                finish();
                break;

            case R.id.custom_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("TYPE", SearchType.TYPE_ORGANIZATION);
                // The answer comes back through onActivityResult, which acts only on
                // Extra.RESULT_CODE with non-null data.
                startActivityForResult(intent, Extra.REQUEST_CODE);
                break;
        }
    }
}
