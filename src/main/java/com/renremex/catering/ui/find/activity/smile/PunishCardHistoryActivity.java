/*
 * Shows the card history records of one store within a time window. handleIntent reads the store
 * id and the start and end times. onCreate binds the views and asks the presenter for data, and
 * the presenter answers through getPunishCardHistoryDone, which builds the adapter over the
 * returned list. When an editing screen returns a remark, onActivityResult patches the matching
 * record in that same list and refreshes the adapter. mHistoryList and the adapter therefore share
 * one list instance.
 */
package com.renremex.catering.ui.find.activity.smile;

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

import com.renremex.catering.adapter.SmileHistoryCardListViewAdapter;
import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.presenter.PunishCardHistoryPresenter;
import com.renremex.catering.ui.find.view.PunishCardHistoryView;
import com.renremex.catering.utils.Extra;

import java.util.List;

public class PunishCardHistoryActivity extends AppActivity<PunishCardHistoryPresenter> implements PunishCardHistoryView, AdapterView.OnItemClickListener{
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_history)
    ListView mLvHistory;
    private Context mContext;
    private SmileHistoryCardListViewAdapter mCardListViewAdapter;
    private List<HistorySmileCardModel> mHistoryList;
    private int storeId;
    /**
     * These "" defaults are overwritten in handleIntent, where getStringExtra returns null if the
     * extra is absent.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected PunishCardHistoryPresenter createPresenter() {
        return new PunishCardHistoryPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing STORE_ID extra yields store 0.
        storeId = intent.getIntExtra("STORE_ID",0);
        startTime = intent.getStringExtra("START_TIME");
        endTime = intent.getStringExtra("END_TIME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punish_card_history);
        // Binding must come before the uses of mTvCommonTopTitle and mLvHistory below, which are
        // null until then.
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText("哭脸详情");
        // storeId, startTime and endTime must already be filled by handleIntent; the result comes
        // back through getPunishCardHistoryDone.
        mPresenter.getDataByTime(mContext,storeId,startTime,endTime);
        mLvHistory.setOnItemClickListener(this);
    }

    @Override
    public void getPunishCardHistoryDone(List<HistorySmileCardModel> historySmileCardModelList) {
        // Each callback replaces both the list and the adapter, so a second result replaces the
        // first instead of being appended.
        mHistoryList = historySmileCardModelList;
        mCardListViewAdapter = new SmileHistoryCardListViewAdapter(mContext,mHistoryList);
        mLvHistory.setAdapter(mCardListViewAdapter);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // Both header views close the screen, so the two ids share one branch.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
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
        // Only remark results are handled; other result codes change nothing. Example: ID "42"
        // with REMARK "late" sets the remark on every record whose id is "42", and records with a
        // null id are skipped.
        if (resultCode == Extra.RESULT_CODE_REMARK) { //备注
            String id = intent.getStringExtra("ID");
            String remark = intent.getStringExtra("REMARK");
            for (int index = 0; index < mHistoryList.size(); index ++) {
                if(mHistoryList.get(index).getId() != null && mHistoryList.get(index).getId().equals(id)) {
                    mHistoryList.get(index).setRemark(remark);
                }
            }
            // The adapter holds the same list object, so notifying it redraws the edited rows.
            mCardListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
