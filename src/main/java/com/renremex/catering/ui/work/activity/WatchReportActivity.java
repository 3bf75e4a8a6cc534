/*
 * Shows a data report attached to a chat message. handleIntent stores the message, and onCreate
 * sets the title and calls showReport. showReport reads the report's time range and uuid from the
 * message's JSON content, then loads the report through ReportHelper. A DayReportView built from
 * the result is added to the content layout. Tapping the back icon or the title closes the screen.
 */
package com.renremex.catering.ui.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.itk.ReportHelper;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.callback.ReportDataCallback;
import com.renremex.catering.common.widget.report.DayReportView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONObject;

/**
 * 工作群会工作报告展示
 *
 */
public class WatchReportActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.content_layout)
    LinearLayout mContentLayout;

    private Context mContext;
    private IMMessage message;
    private int reportType;
    private String reportStartTime;
    private String reportEndTime;
    private String uuid;


    @Override
    protected void handleIntent(Intent intent) {
        message = (IMMessage) intent.getSerializableExtra("NIM_MESSAGE");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_report);
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText("数据报告");

        showReport();
    }

    /**
     * Non-JSON content or a missing key throws before the load starts and is only printed, which
     * leaves the layout empty. The type key must also be present as an integer, or the load does
     * not start.
     */
    private void showReport() {
        try {
            JSONObject jsonObject = new JSONObject(message.getContent());
            jsonObject.getInt("type");
            reportStartTime = jsonObject.getString("reportStartTime");
            reportEndTime = jsonObject.getString("reportEndTime");
            uuid = jsonObject.getString("reportUuid");
            new ReportHelper().getReportFromLocal(uuid, new ReportDataCallback() {
                @Override
                public void onResult(String result) {
                    try {
                        DayReportView view = new DayReportView(mContext);
                        view.setShowData(result, reportStartTime);
                        mContentLayout.addView(view);
                    } catch (Exception r) {
                        r.printStackTrace();
                    }

                }
            });
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    /**
     * The back icon and the title share one case, and either one closes the screen.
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
