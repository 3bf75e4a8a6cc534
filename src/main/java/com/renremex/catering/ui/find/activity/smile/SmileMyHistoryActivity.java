/*
 * Shows an employee's smile-card history for one store and time range. handleIntent reads the
 * employee, store and range from the launching intent, and onCreate asks MySmileHistoryPresenter
 * for the data. The presenter answers through getHistoryDone, which fills the history list and
 * lets each row open its cards in a second list, through getTotalHistoryDone, which appends cards
 * and manages a load-more footer, or through getError. Both ListViews share the screen, and
 * isShowDetail records which one is visible. The back icon and the title use it to either return
 * from detail to history or close the activity.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.MySmileHistoryCardListViewAdapter;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.bean.MySmileHistoryModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.presenter.MySmileHistoryPresenter;
import com.renremex.catering.ui.find.view.MySmileHistoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：微笑服务-我的历史界面
 */
public class SmileMyHistoryActivity extends AppActivity<MySmileHistoryPresenter> implements MySmileHistoryView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_history)
    ListView mLvHistory;
    @Bind(R.id.lv_details)
    ListView mLvDetail;

    /**
     * Set by getHistoryDone; row clicks index into it with position minus one to skip the header.
     */
    private List<MySmileHistoryModel> mHistorySmileCardModelList;
    /**
     * Created empty in onCreate so getTotalHistoryDone can append to it; a history row click
     * replaces it with that row's own card list.
     */
    private List<HistorySmileCardModel> mHistorySmileCardModelDetailList;

    private Context mContext;
    private MySmileHistoryCardListViewAdapter mListViewAdapter;
    private String employeeUserId = "";
    private int storeId;
    /**
     * Inflated and added once by the first getTotalHistoryDone call, then removed when a call
     * brings back an empty page.
     */
    private View footerView;
    private String startTime = "";
    private String endTime = "";
    /**
     * True while the detail list is visible; onClick reads it to decide between returning to
     * history and finishing.
     */
    private boolean isShowDetail = false;

    @Override
    protected void handleIntent(Intent intent) {
        // getStringExtra returns null for a missing key, so an absent extra replaces the
        // empty-string default with null, and a missing STORE_ID gives 0.
        employeeUserId = intent.getStringExtra("EXTRA_EMPLOYEE_USER_ID");
        storeId = intent.getIntExtra("STORE_ID", 0);
        startTime = intent.getStringExtra("START_TIME");
        endTime = intent.getStringExtra("END_TIME");
    }

    @Override
    protected MySmileHistoryPresenter createPresenter() {
        return new MySmileHistoryPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_smile_history);
        ButterKnife.bind(this);

        mContext = this;

        mTvCommonTopTitle.setText("笑脸历史");
        // Must exist before getTotalHistoryDone runs, because that callback calls addAll on it.
        mHistorySmileCardModelDetailList = new ArrayList<>();

        mPresenter.getDataByTime(mContext, storeId, employeeUserId, startTime, endTime);

        //添加header
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_header_my_smile_history, null);
        // The header takes list position 0, which is why the row click handler subtracts one
        // before indexing the history list.
        mLvHistory.addHeaderView(headerView);
    }

    @Override
    public void getHistoryDone(List<MySmileHistoryModel> list) {
        mHistorySmileCardModelList = list; //赋值列表数据

        // Each row shows the start time, the gained and lost card counts and the score total; the
        // numeric values are turned into strings with String.valueOf.
        mLvHistory.setAdapter(new CommonAdapter<MySmileHistoryModel>(mContext, R.layout.item_my_smile_history_total, list) {
            @Override
            protected void convert(ViewHolder holder, MySmileHistoryModel mySmileHistoryModel, int position) {
                holder.setText(R.id.tv_time, mySmileHistoryModel.getAuthStartTime());
                holder.setText(R.id.tv_get_count, String.valueOf(mySmileHistoryModel.getCardCount()));
                holder.setText(R.id.tv_lose_count, String.valueOf(mySmileHistoryModel.loseCardCount()));
                holder.setText(R.id.tv_total, String.valueOf(mySmileHistoryModel.getScoreTotal())); //总分
            }
        });

        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if(position > 0){
                    // Worked example: tapping the third data row gives position 3, so element 2 of
                    // the history list supplies the cards shown in the detail list.
                    isShowDetail = true;
                    mLvHistory.setVisibility(View.GONE);
                    mLvDetail.setVisibility(View.VISIBLE);

                    mHistorySmileCardModelDetailList = mHistorySmileCardModelList.get(position - 1).getHistorySmileCardModelList();
                    mLvDetail.setAdapter(new MySmileHistoryCardListViewAdapter(mContext,mHistorySmileCardModelDetailList));
                }
            }
        });
    }

    @Override
    public void getTotalHistoryDone(List<HistorySmileCardModel> list) {
        // The adapter keeps this same list, so appending here and calling notifyDataSetChanged on
        // later calls shows the new cards without building a new adapter.
        mHistorySmileCardModelDetailList.addAll(list);

        //载入更多的footerView
        if(null == footerView){
            footerView = LayoutInflater.from(mContext).inflate(R.layout.view_footer_load_more, null);
            mLvHistory.addFooterView(footerView);
        }

        // The first call builds the adapter over the shared list and sets it on mLvHistory; later
        // calls only refresh it.
        if(null == mListViewAdapter){
            mListViewAdapter = new MySmileHistoryCardListViewAdapter(mContext,mHistorySmileCardModelDetailList);
            mLvHistory.setAdapter(mListViewAdapter);
        }else {
            mListViewAdapter.notifyDataSetChanged();
        }

        //去除footView
        if(list.size() == 0){
            if(footerView != null){
                mLvHistory.removeFooterView(footerView);
            }
        }
    }

    @Override
    public void getError(int error) {
        // Hands the code to the ErrorCode singleton; neither list nor the visibility state
        // changes.
        ErrorCode.getInstance().logError(mContext,error);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // While the detail list is showing, the first press swaps the lists back and
                // clears the flag; only a press from the history list finishes the activity.
                if(isShowDetail){
                    mLvHistory.setVisibility(View.VISIBLE);
                    mLvDetail.setVisibility(View.GONE);
                    isShowDetail = false;
                }else {
                    finish();
                }
                break;
        }
    }
}
