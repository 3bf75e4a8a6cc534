/*
 * Shows a read-only list of prize-draw records that arrive in the launching Intent. handleIntent
 * reads the display mode, the title and the record list. onCreate binds the views, sets the title,
 * sorts the records in place and gives them to a CommonAdapter that fills one row per record.
 * Records are grouped by prize text, and within each prize the newest comes first. Tapping the
 * back icon or the title closes the screen.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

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

import com.renremex.catering.cache.db.table.LotteryRawData;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.rule.TableRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 抽奖统计详情
 */
public class LotteryStatisticsInfoActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_data)
    ListView mLvData;

    private Context mContext;

    /**
     * The display mode comes from the TYPE extra and is 1 when the extra is absent. The adapter
     * treats 2 differently from every other value.
     */
    private int type;
    private String title;
    private List<LotteryRawData> dataList;

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("TYPE", 1);
        title = intent.getStringExtra("TITLE");
        // The DATA extra must be an ArrayList of LotteryRawData. If it is null, that null is what
        // sortList passes to Collections.sort.
        dataList = (ArrayList<LotteryRawData>) intent.getSerializableExtra("DATA");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_statistics_info);
        ButterKnife.bind(this);

        mContext = this;

        mTvCommonTopTitle.setText(title);
        // The sort runs before the list reaches setAdapter, so the first layout already shows the
        // sorted order.
        sortList();

        mLvData.setAdapter(new CommonAdapter<LotteryRawData>(mContext, R.layout
                .item_lottery_statistics_info, dataList) {
            @Override
            protected void convert(ViewHolder holder, LotteryRawData item, int position) {
                // Every row sets each text field with its own label prefix through String.format.
                holder.setText(R.id.tv_lottery_name, String.format("奖品: %s", item
                        .getLotteryContent()));
                holder.setText(R.id.tv_table_name, String.format("桌位号: %s", TableRule
                        .getFormatName
                        (item.getDeviceName())));
                holder.setText(R.id.tv_wx_name, String.format("微信名称: %s", item.getWxName()));
                holder.setText(R.id.tv_phone, String.format("联系方式: %s", item.getPhone()));
                holder.setText(R.id.tv_time, String.format("中奖时间: %s", DateKit
                        .getYmdhm(item.getLocalTime().getTime
                                ())));

                // A status of 0 hides the received badge, and any other status shows it.
                if (item.getLotteryStatus() == 0) {
                    holder.setVisible(R.id.imv_received_label, false);
                } else {
                    holder.setVisible(R.id.imv_received_label, true);
                }

                // In mode 2 the prize name is shown and the badge keeps the visibility set above.
                // In any other mode the badge is hidden again whatever the status, so it can only
                // appear in mode 2.
                if (type == 2) {
                    holder.setVisible(R.id.tv_lottery_name, true);
                } else {
                    holder.setVisible(R.id.imv_received_label, false);
                }
            }
        });
    }

    /**
     * Sorts dataList in place in the natural order of getLotteryContent. Ties are broken by local
     * time, descending, because the comparison is negated. For example, two records for the same
     * prize at 10:00 and 11:00 end up with the 11:00 record first.
     */
    private void sortList() {
        Collections.sort(dataList, new Comparator<LotteryRawData>() {
            @Override
            public int compare(LotteryRawData o1, LotteryRawData o2) {
                if (o1.getLotteryContent().compareTo(o2.getLotteryContent()) == 0) {
                    return -o1.getLocalTime().compareTo(o2.getLocalTime());
                } else {
                    return o1.getLotteryContent().compareTo(o2.getLotteryContent());
                }
            }
        });
    }


    /**
     * Both ids lead to finish(). The switch has no default case, so any other id does nothing.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

}
