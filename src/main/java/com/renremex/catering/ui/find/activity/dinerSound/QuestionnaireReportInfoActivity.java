/*
 * Shows the questionnaire response records passed in the Intent, sorted by local time in
 * descending order. Each row shows the table name, the name from getWxName, the phone number and a
 * formatted time. handleIntent stores the title and the list. onCreate binds the views, sets the
 * title, sorts the list and attaches a CommonAdapter. Tapping the back icon or the title closes
 * the screen.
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

import com.renremex.catering.cache.db.table.QuestionRawData;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.rule.TableRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class QuestionnaireReportInfoActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_data)
    ListView mLvData;

    private Context mContext;

    private String title;
    private ArrayList<QuestionRawData> dataList;

    @Override
    protected void handleIntent(Intent intent) {
        title = intent.getStringExtra("TITLE");
        // DATA must hold an ArrayList of QuestionRawData, and sortList needs it to be non-null.
        dataList = (ArrayList<QuestionRawData>) intent.getSerializableExtra("DATA");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen shares the activity_lottery_statistics_info layout, so that layout has to
        // keep the three ids its binder looks up.
        setContentView(R.layout.activity_lottery_statistics_info);
        ButterKnife.bind(this);

        mContext = this;

        mTvCommonTopTitle.setText(title);
        sortList();

        mLvData.setAdapter(new CommonAdapter<QuestionRawData>(mContext, R.layout
                .item_questionnaire_report_info, dataList) {
            @Override
            protected void convert(ViewHolder holder, QuestionRawData item, int position) {
                // The table label is TableRule.getFormatName applied to the device name.
                holder.setText(R.id.tv_table_name, String.format("桌位: %s", TableRule.getFormatName
                        (item.getDeviceName())));
                holder.setText(R.id.tv_wx_name, String.format("微信名称: %s", item.getWxName()));
                holder.setText(R.id.tv_phone, String.format("联系方式: %s", item.getPhone()));
                // Unlike the other three fields, the time has no label prefix.
                holder.setText(R.id.tv_time, DateKit.getYmdhm(item.getLocalTime()
                        .getTime()));
            }
        });
    }

    /**
     * Sorts in place by local time, descending, using a negated compareTo. It runs before the
     * adapter receives the list.
     */
    private void sortList() {
        Collections.sort(dataList, new Comparator<QuestionRawData>() {
            @Override
            public int compare(QuestionRawData o1, QuestionRawData o2) {
                return -o1.getLocalTime().compareTo(o2.getLocalTime());
            }
        });
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // Either id closes the screen, and any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

}
