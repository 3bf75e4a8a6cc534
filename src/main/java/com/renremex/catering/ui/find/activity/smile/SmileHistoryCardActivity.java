/*
 * Lists a store's smile card history page by page and keeps the on-screen list in step with edits
 * and deletions. onCreate requests the first batch with an empty cursor. getAllHistoryCardDone
 * appends each batch to mHistoryList, creating the adapter on the first call and later ending the
 * load-more indicator and redrawing. Load-more asks for more records using the flag id that
 * getLastFlagId takes from the last flag-type record. onActivityResult and
 * deleteSmileHistoryCardDone edit mHistoryList in place, and since the adapter shares it, they
 * then notify the adapter.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.SmileHistoryCardListViewAdapter;
import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.SmileHistoryTypeEnum;
import com.renremex.catering.common.widget.RefreshLayoutView.RefreshLayout;
import com.renremex.catering.ui.find.presenter.SmileHistoryCardPresenter;
import com.renremex.catering.ui.find.view.SmileHistoryCardView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SmileHistoryCardActivity extends AppActivity<SmileHistoryCardPresenter> implements SmileHistoryCardView, AdapterView.OnItemClickListener {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_card)
    ListView mLvCard;
    @Bind(R.id.swipe_refresh)
    RefreshLayout mSwipeRefresh;

    private Context mContext;
    /**
     * Created empty and never replaced, so the adapter built on the first batch and every later
     * append refer to this one list.
     */
    private List<HistorySmileCardModel> mHistoryList = new ArrayList<>();
    private SmileHistoryCardListViewAdapter mCardListViewAdapter;
    private int storeId;

    @Override
    protected SmileHistoryCardPresenter createPresenter() {
        return new SmileHistoryCardPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smile_history_card);
        ButterKnife.bind(this);

        mContext = this;

        mTvCommonTopTitle.setText("笑脸历史");
        // Only registers the refresh and load listeners; the data request is the next line.
        refresh();
        // Starts with an empty cursor; onLoad later passes getLastFlagId instead.
        mPresenter.getHistoryCard(mContext, storeId, "");
        mLvCard.setOnItemClickListener(this);
    }

    private void refresh() {
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down only clears the refresh indicator; no request is made and the list
                // keeps its rows.
                mSwipeRefresh.setRefreshing(false);
            }
        });
        mSwipeRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // getLastFlagId is empty when no flag-type record is loaded, and then no request
                // is sent.
                if (!getLastFlagId().isEmpty()) {
                    // The request waits 500 ms, and getLastFlagId is evaluated again when the
                    // Runnable runs, not when it is posted.
                    mSwipeRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.getHistoryCard(mContext, storeId, getLastFlagId());
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Activity返回处理事件
     * @param requestCode  startActivityForResult参数
     * @param resultCode   setResult参数
     * @param intent       Intent参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_CODE carries a new employee name and RESULT_CODE_REMARK a new remark, both keyed
        // by record ID, and every record with a matching id is updated.
        if (resultCode == Extra.RESULT_CODE) { //修改责任员工
            String id = intent.getStringExtra("ID");
            String name = intent.getStringExtra("NAME");
            for (int index = 0; index < mHistoryList.size(); index ++) {
                if(mHistoryList.get(index).getId().equals(id)) {
                    mHistoryList.get(index).setEmployeeName(name);
                }
            }
            mCardListViewAdapter.notifyDataSetChanged();
        } else if (resultCode == Extra.RESULT_CODE_REMARK) { //备注
            String id = intent.getStringExtra("ID");
            String remark = intent.getStringExtra("REMARK");
            for (int index = 0; index < mHistoryList.size(); index ++) {
                if(mHistoryList.get(index).getId().equals(id)) {
                    mHistoryList.get(index).setRemark(remark);
                }
            }
            mCardListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getError(int errorCode) {

    }

    /**
     * The first call finds no adapter, so it creates and attaches one. Later calls append and
     * notify. Example: a first batch of 10 records and a second of 10 leave 20 rows, with the
     * adapter created once.
     */
    @Override
    public void getAllHistoryCardDone(List<HistorySmileCardModel> historySmileCardModelList) {
        mHistoryList.addAll(historySmileCardModelList);
        if (mCardListViewAdapter == null) {
            mCardListViewAdapter = new SmileHistoryCardListViewAdapter(mContext, mHistoryList);
            mLvCard.setAdapter(mCardListViewAdapter);
        } else {
            // The loading indicator is cleared only on this append path, which load-more results
            // take because the adapter already exists by then.
            mSwipeRefresh.setLoading(false);
            mCardListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteSmileHistoryCardDone(String id) {
        // Removes the records whose id equals the deleted id, then redraws and shows a success
        // toast.
        for (int index = 0; index < mHistoryList.size(); index ++) {
            if(mHistoryList.get(index).getId().equals(id)) {
                mHistoryList.remove(index);
            }
        }
        mCardListViewAdapter.notifyDataSetChanged();
        ToastUtil.show(mContext, "删除成功");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mHistoryList.get(position).getType() != SmileHistoryTypeEnum.TYPE_SMILE_FLAG.getValue()) {
            if (mHistoryList.get(position).getType() == SmileHistoryTypeEnum.TYPE_SMILE_PUNISH.getValue()) {

            }
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        // Both header views close the screen.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    /**
     * Scans the whole list and keeps the last match, so the result is the flag id of the final
     * flag-type record in list order, or "" if there is none. Example: for records typed [flag A,
     * punish, flag B], it returns B's flag id.
     */
    private String getLastFlagId() {
        String id = "";
        for (int index = 0; index < mHistoryList.size(); index++) {
            if (mHistoryList.get(index).getType() == SmileHistoryTypeEnum.TYPE_SMILE_FLAG.getValue()) {
                id = mHistoryList.get(index).getAuthInfoModel().getFlagId();
            }
        }
        return id;
    }
}
