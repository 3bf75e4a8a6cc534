/*
 * Lets the user type a keyword, pick a store or work team from live matches, and hand the pick
 * back to the calling screen. Each edit of the keyword box runs operation, which chooses a
 * SearchPresenter match method by the search type taken from the intent. The presenter answers
 * through matchStoreDataDone or matchWorkTeamDataDone, and each of these swaps in a new adapter
 * and row listener over the returned list. Tapping a row sets a result intent and finishes, while
 * the cancel label only finishes.
 */
package com.renremex.catering.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.SearchType;
import com.renremex.catering.ui.common.presenter.SearchPresenter;
import com.renremex.catering.ui.common.view.SearchView;
import com.renremex.catering.utils.Extra;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 文件描述：搜索activity
 */

public class SearchActivity extends AppActivity<SearchPresenter> implements SearchView {
    @Bind(R.id.et_keyword)
    EditText mEtKeyword;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.lv_data)
    ListView mLvData;
    private int searchType; //搜索类型 0：门店，1：工作群，2：门店

    private Context mContext;

    @Override
    protected void handleIntent(Intent intent) {
        // A missing TYPE extra falls back to store search.
        this.searchType = intent.getIntExtra("TYPE", SearchType.TYPE_STORE);
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mContext = this;
        // The watcher is added after ButterKnife.bind, since mEtKeyword is only set by binding.
        mEtKeyword.addTextChangedListener(new TextChangeWatcher());
    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    /**
     * Both the store and organization types run store matching; a type with no case sends no query
     * and leaves the list as it was.
     */
    private void operation(String key) {
        switch (searchType) {
            case SearchType.TYPE_STORE: //门店
                mPresenter.matchStoreData(key);
                break;
            case SearchType.TYPE_WORK_TEAM: //工作群
                mPresenter.matchWorkTeamData(key);
                break;
            case SearchType.TYPE_ORGANIZATION: //门店
                mPresenter.matchStoreData(key);
                break;
        }
    }

    @Override
    public void matchStoreDataDone(final List<Store> matchStores) {
        // A new adapter replaces the whole previous result set each time, and the list is final so
        // the row listener below reads the same items the adapter was given.
        mLvData.setAdapter(new CommonAdapter<Store>(mContext, R.layout.item_search_view, matchStores) {
            @Override
            protected void convert(ViewHolder holder, Store item, int position) {
                holder.setText(R.id.tv_content, item.getStoreName());
            }
        });
        mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The row position indexes matchStores directly, the same list the adapter above
                // was built from.
                data.putExtra("STORE_ID", matchStores.get(position).getStoreId());
                data.putExtra("STORE_NAME", matchStores.get(position).getStoreName());
                // Store picks return with Extra.RESULT_CODE and team picks with
                // Extra.RESULT_SELECT_TEAM_DONE, so the caller can tell the two apart by result
                // code.
                setResult(Extra.RESULT_CODE, data);
                finish();
            }
        });
    }

    @Override
    public void matchWorkTeamDataDone(final List<Team> matchTeams) {
        mLvData.setAdapter(new CommonAdapter<Team>(mContext, R.layout.item_search_view, matchTeams) {
            @Override
            protected void convert(ViewHolder holder, Team item, int position) {
                holder.setText(R.id.tv_content, item.getName());
            }
        });

        mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Only the team id is returned, unlike a store pick, which also carries its name.
                data.putExtra("TEAM_ID", matchTeams.get(position).getId());
                setResult(Extra.RESULT_SELECT_TEAM_DONE, data);
                finish();
            }
        });
    }

    //搜索框监听
    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // afterTextChanged sees the finished text, so every edit starts one search with the
            // whole current keyword, including a deletion that empties the box.
            String key = s.toString();
            operation(key);
        }
    }
}
