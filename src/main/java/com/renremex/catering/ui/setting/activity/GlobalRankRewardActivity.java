/*
 * Shows a two-tab reward screen: one tab lists the user's own rewards, the other lists monthly
 * winners grouped by tier. onCreate binds the views, builds the tabs and asks the presenter for
 * the monthly list once. onResume asks for the user's own rewards, so that list is rebuilt each
 * time the screen returns to the front, including after a screen this one started. The presenter
 * answers through getMyGiftDone and getMonthGiftDone, and each of these builds an adapter for one
 * of the two ListViews. The tab listener only switches which ListView is visible.
 */
package com.renremex.catering.ui.setting.activity;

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
import com.renremex.catering.bean.GiftBean;
import com.renremex.catering.bean.MonthGiftBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.setting.presenter.GlobalRankRewardPresenter;
import com.renremex.catering.ui.setting.view.GlobalRankRewardView;
import com.renremex.ui.util.QMUIResHelper;
import com.renremex.ui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class GlobalRankRewardActivity extends AppActivity<GlobalRankRewardPresenter> implements
    GlobalRankRewardView {

    @Bind(R.id.iv_common_top_back) ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title) TextView mTvCommonTopTitle;
    @Bind(R.id.tabs) QMUITabSegment mTabSegment;
    @Bind(R.id.lv_my_gift) ListView mLvMyGift;
    @Bind(R.id.lv_gift) ListView mLvGift;

    /**
     * Set to this activity in onCreate, before initTab and the presenter calls that use it.
     */
    private Context mContext;
    /**
     * getMyGiftDone replaces this list as a whole; row taps and claimGiftDone read whichever list
     * is current.
     */
    private List<GiftBean> myGiftList = new ArrayList<>();
    private List<MonthGiftBean> monthGiftList = new ArrayList<>();
    /**
     * Set by getMyGiftDone and reused by claimGiftDone to redraw the rows after a claim.
     */
    private CommonAdapter<GiftBean> mAdapter;

    @Override protected GlobalRankRewardPresenter createPresenter() {
        return new GlobalRankRewardPresenter(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_rank_reward);
        // Binding must come right after setContentView so the fields hold views before the title
        // and tabs below are set up.
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText("获奖名单");
        initTab();
        // Monthly winners are fetched once per creation, while own rewards are reloaded in every
        // onResume.
        mPresenter.getMonthGift(mContext);
    }

    @Override protected void onResume() {
        super.onResume();
        // This also runs on first entry, because onResume follows onCreate.
        mPresenter.getMyGift(mContext);
    }

    @OnClick({ R.id.iv_common_top_back, R.id.tv_common_top_title }) public void onViewClicked(
        View view) {
        // Both header ids share one case, so a tap on either view falls through to finish.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    /**
     * Tab colours are read from theme attributes through QMUIResHelper, so they follow the active
     * theme.
     */
    private void initTab() {
        //默认正常的颜色
        int mDefaultNormalColor = QMUIResHelper.getAttrColor(mContext,
            com.renremex.ui.R.attr.qmui_config_color_gray_6);
        //默认选中的颜色
        int mDefaultSelectColor = QMUIResHelper.getAttrColor(mContext,
            R.attr.qmui_config_color_blue);
        mTabSegment.setDefaultNormalColor(mDefaultNormalColor);
        mTabSegment.setDefaultSelectedColor(mDefaultSelectColor);
        QMUITabSegment.Tab first =
            new QMUITabSegment.Tab("我的权益");
        QMUITabSegment.Tab second =
            new QMUITabSegment.Tab("月获奖名单");
        // notifyDataChanged is called after the tabs are added so the segment builds its tab views
        // from them.
        mTabSegment.addTab(first).addTab(second);
        mTabSegment.notifyDataChanged();
        // fixed tab mode
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // Tab 0 is selected before the listener is added, so the listener does not run for it; the
        // starting visibility of the two lists comes from the layout.
        mTabSegment.selectTab(0);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override public void onTabSelected(int index) {
                // Index 1 is the monthly-winners tab and shows mLvGift; any other index, including
                // 0, shows the own-rewards list.
                if (index == 1) {
                    mLvMyGift.setVisibility(View.GONE);
                    mLvGift.setVisibility(View.VISIBLE);
                } else {
                    mLvMyGift.setVisibility(View.VISIBLE);
                    mLvGift.setVisibility(View.GONE);
                }
            }

            @Override public void onTabUnselected(int index) {

            }

            @Override public void onTabReselected(int index) {

            }

            @Override public void onDoubleTap(int index) {

            }
        });
    }

    @Override public void getMyGiftDone(List<GiftBean> mlst) {
        // The rows come from the global reward provider's group list, not from the mlst argument,
        // which this method does not read.
        myGiftList = AppController.getGlobalRankRewardProvider().getRewardGroupList();
        mAdapter = new CommonAdapter<GiftBean>(mContext, R.layout.item_gift, myGiftList) {
            @Override
            protected void convert(ViewHolder holder, final GiftBean item, int position) {
                holder.setText(R.id.tv_title, item.getAwardName());
                holder.setText(R.id.tv_time,
                    String.format("%s ～ %s", item.getStartTime(), item.getEndTime()));
                // Redemption is checked with the provider by order number. A redeemed row gets
                // grey text, no background and no click action; any other row gets a blue outlined
                // button that opens the gift mall.
                if (AppController.getGlobalRankRewardProvider()
                    .isConvertedByOrderNo(item.getOrderNo())) {
                    holder.setText(R.id.tv_status, "已兑换");
                    holder.setTextColorRes(R.id.tv_status, R.color.secondary_text);
                    holder.setBackgroundRes(R.id.tv_status, 0);
                    // The listener is cleared because ListView reuses row views, and a reused row
                    // that was unredeemed before would otherwise keep opening the mall.
                    holder.setOnClickListener(R.id.tv_status, null);
                } else {
                    holder.setText(R.id.tv_status, "去商城");
                    holder.setTextColorRes(R.id.tv_status, R.color.blue);
                    holder.setBackgroundRes(R.id.tv_status,
                        R.drawable.shape_bg_white_stroke_blue_corners5);
                    holder.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            startActivity(new Intent(mContext, GiftShoppingMallActivity.class));
                        }
                    });
                }
            }
        };
        mLvMyGift.setAdapter(mAdapter);
        // A row tap sends the award name under "TITLE" and the order number under "DATA" to
        // GlobalRankRewardInfoActivity, which reads both in handleIntent.
        mLvMyGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(mContext, GlobalRankRewardInfoActivity.class);
                // position indexes myGiftList, the same list the adapter was built on, so the
                // tapped row and the lookup stay aligned.
                mIntent.putExtra("TITLE", myGiftList.get(position).getAwardName());
                mIntent.putExtra("DATA", myGiftList.get(position).getOrderNo());
                startActivity(mIntent);
            }
        });
    }

    @Override public void getMonthGiftDone(List<MonthGiftBean> mlst) {
        // Keeps the presenter's list as given, and the adapter below reads it directly.
        monthGiftList = mlst;
        CommonAdapter<MonthGiftBean> mAdapter =
            new CommonAdapter<MonthGiftBean>(mContext, R.layout.item_month_gift, monthGiftList) {
                @Override protected void convert(ViewHolder holder, MonthGiftBean item, int position) {
                    holder.setText(R.id.tv_time,
                        String.format("%s ～ %s", item.getStartTime(), item.getEndTime()));
                    StringBuilder mStringBuilder = new StringBuilder();
                    // Each tier list becomes one text block with one name per line, so ["A","B"]
                    // gives "A\nB\n", trailing newline included; the diamond and gold loops below
                    // build their blocks the same way.
                    for (String mData : item.getPlatinumBiz()) {
                        mStringBuilder.append(mData);
                        mStringBuilder.append("\n");
                    }
                    holder.setText(R.id.tv_platinum, mStringBuilder.toString());
                    StringBuilder mStringBuilder1 = new StringBuilder();
                    for (String mData : item.getDiamondBiz()) {
                        mStringBuilder1.append(mData);
                        mStringBuilder1.append("\n");
                    }
                    holder.setText(R.id.tv_diamond, mStringBuilder1.toString());
                    StringBuilder mStringBuilder2 = new StringBuilder();
                    for (String mData : item.getGoldBiz()) {
                        mStringBuilder2.append(mData);
                        mStringBuilder2.append("\n");
                    }
                    holder.setText(R.id.tv_gold, mStringBuilder2.toString());
                }
            };
        mLvGift.setAdapter(mAdapter);
    }

    @Override public void claimGiftDone(int awardRecordId) {
        // A dialog is shown first. Then every own reward whose award record id matches is given
        // cash prize state 1, and the list is redrawn.
        showSuccessDialog("您的申请已发送，互说宝客服会联系您发放奖品");
        for (GiftBean mBean : myGiftList) {
            if (mBean.getAwardRecordId() == awardRecordId) {
                mBean.setCashPrizeState(1);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
