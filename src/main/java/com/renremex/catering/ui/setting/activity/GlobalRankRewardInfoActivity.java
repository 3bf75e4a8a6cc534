/*
 * Shows the prizes under one order number picked on the reward list screen. handleIntent reads the
 * title and order number that GlobalRankRewardActivity puts under "TITLE" and "DATA", and onCreate
 * relies on those fields already being filled when it reads them. onCreate sets the header and
 * fetches the matching prizes from the global reward provider. Each prize is bound to a row with
 * image, name, date range and status, and rows not yet redeemed link to the gift mall for that
 * prize.
 */
package com.renremex.catering.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.GiftBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;

import java.util.List;

public class GlobalRankRewardInfoActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back) ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title) TextView mTvCommonTopTitle;
    @Bind(R.id.lv_data) ListView mLvData;

    private Context mContext;
    /**
     * These start as empty strings, but handleIntent overwrites them with getStringExtra, which
     * returns null when an extra is missing.
     */
    private String title = "";
    private String orderNo = "";

    @Override protected void handleIntent(Intent mIntent) {
        title = mIntent.getStringExtra("TITLE");
        orderNo = mIntent.getStringExtra("DATA");
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_listview_ui);
        ButterKnife.bind(this);
        mContext = this;

        // title and orderNo must already hold the extras here, because both the header text and
        // the provider lookup use them.
        mTvCommonTopTitle.setText(title);
        List<GiftBean> data =
            AppController.getGlobalRankRewardProvider().getRewardListByOrderNo(orderNo);

        CommonAdapter<GiftBean> mAdapter =
            new CommonAdapter<GiftBean>(mContext, R.layout.item_global_rank_reward, data) {

                @Override protected void convert(ViewHolder holder, final GiftBean item, int position) {
                    // Each row builds its own options: centre-cropped, the banner placeholder
                    // shown while loading and on error, and both source and resized images cached
                    // on disk through DiskCacheStrategy.ALL.
                    RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.banner_placeholder)
                        .error(R.mipmap.banner_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(mContext)
                        .load(item.getPrizePhoto())
                        .apply(options)
                        .into((ImageView) holder.getView(R.id.imv_icon));
                    holder.setText(R.id.tv_name, item.getPrizeName());
                    holder.setText(R.id.tv_time,
                        String.format("%s ～ %s", item.getStartTime(), item.getEndTime()));
                    // Any non-zero cash prize state counts as redeemed and only 0 shows the mall
                    // button; the state is read from the bean itself, while the list screen asks
                    // the provider by order number.
                    if (item.getCashPrizeState() != 0) {
                        holder.setText(R.id.tv_status, "已兑换");
                        holder.setTextColorRes(R.id.tv_status, R.color.secondary_text);
                        holder.setBackgroundRes(R.id.tv_status, 0);
                        // The listener is cleared because ListView reuses row views, and a reused
                        // row would otherwise keep an old mall link.
                        holder.setOnClickListener(R.id.tv_status, null);
                    } else {
                        holder.setText(R.id.tv_status, "去商城");
                        holder.setTextColorRes(R.id.tv_status, R.color.blue);
                        holder.setBackgroundRes(R.id.tv_status,
                            R.drawable.shape_bg_white_stroke_blue_corners5);
                        holder.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                Intent mIntent = new Intent(mContext, GiftShoppingMallActivity.class);
                                // The mall gets a URL whose query holds this row's prize id and
                                // the phone saved under KEY_USER_PHONE, with the given default
                                // used when none is stored.
                                mIntent.putExtra("DATA",
                                    "http://rewards.example/rankGift?prizeId="
                                        + item.getPrizeId()
                                        + "&phone="
                                        + SharedPref.getInstance(mContext)
                                        .getString("KEY_USER_PHONE", ""));
                                startActivity(mIntent);
                            }
                        });
                    }
                }
            };
        mLvData.setAdapter(mAdapter);
    }

    @OnClick({ R.id.iv_common_top_back, R.id.tv_common_top_title }) public void onViewClicked(
        View view) {
        // Either header view closes the screen.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }
}
