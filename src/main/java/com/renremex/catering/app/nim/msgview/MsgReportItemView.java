/*
 * Shows a shared data report message as a card and opens the matching report screen when tapped.
 * showReport parses the message content as JSON into the report type, time range and uuid fields
 * and sets the title. It then asks ReportHelper for the locally stored report with that uuid to
 * fill in the summary counts. The click listener reads those same fields, so if parsing fails
 * before the type is read, reportType stays 0 and a tap does nothing.
 */
package com.renremex.catering.app.nim.msgview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.app.itk.ReportHelper;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.callback.ReportDataCallback;
import com.renremex.catering.common.constant.ReportType;
import com.renremex.catering.ui.find.activity.report.ReportDayActivity;
import com.renremex.catering.ui.find.activity.report.ReportMultiActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONObject;

public class MsgReportItemView extends LinearLayout {

    private Context context;
    private IMMessage mImMessage;
    private MsgItemAdapter mAdapter;
    private LinearLayout mLayoutRoot;
    private TextView textTitle, textContent, textSeeDetail;
    private String uuid, reportStartTime, reportEndTime;
    private int reportType;

    public MsgReportItemView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and wires the click; the one-argument form yields
     * an empty layout.
     */
    public MsgReportItemView(MsgItemAdapter mAdapter, Context context, IMMessage message) {
        super(context);
        this.mAdapter = mAdapter;
        this.context = context;
        this.mImMessage = message;

        LayoutInflater.from(context).inflate(R.layout.nim_message_item_report, this, true);
        mLayoutRoot = findViewById(R.id.layout_report_item);
        textTitle = findViewById(R.id.nim_message_item_title);
        textContent = findViewById(R.id.nim_message_item_content);
        textSeeDetail = findViewById(R.id.nim_message_item_see_detail);

        // Runs before the listener is attached, so the fields the click reads are already set by
        // the time a tap can happen.
        showReport();

        mLayoutRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session id is passed to the team provider, which maps it to the store id
                // handed to the report screen.
                final String sessionId = mImMessage.getSessionId();
                // Type 102 opens the day screen; 103 and 104 open the multi screen with the week
                // and month report constants. Any other type ignores the tap. Every branch passes
                // the same start and end strings taken from the message.
                if (reportType == 102) {
                    Intent intent = new Intent(context, ReportDayActivity.class);
                    intent.putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_DAY_BY_TIME);
                    intent.putExtra("STORE_ID", NimController.getTeamProvider().getStoreIdByTeam(sessionId));
                    intent.putExtra("START_TIME", reportStartTime);
                    intent.putExtra("END_TIME", reportEndTime);
                    context.startActivity(intent);
                } else if (reportType == 103) {
                    Intent intent = new Intent(context, ReportMultiActivity.class);
                    intent.putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_WEEK_BY_TIME);
                    intent.putExtra("STORE_ID", NimController.getTeamProvider().getStoreIdByTeam(sessionId));
                    intent.putExtra("START_TIME", reportStartTime);
                    intent.putExtra("END_TIME", reportEndTime);
                    context.startActivity(intent);
                } else if (reportType == 104) {
                    Intent intent = new Intent(context, ReportMultiActivity.class);
                    intent.putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_MONTH_BY_TIME);
                    intent.putExtra("STORE_ID", NimController.getTeamProvider().getStoreIdByTeam(sessionId));
                    intent.putExtra("START_TIME", reportStartTime);
                    intent.putExtra("END_TIME", reportEndTime);
                    context.startActivity(intent);
                }
            }
        });
    }

    private void showReport() {
        try {
            JSONObject js = new JSONObject(mImMessage.getContent());
            // getInt and getString throw when a key is missing, so all four keys are required.
            // Fields read before the failing key keep their new values.
            reportType = js.getInt("type");
            reportStartTime = js.getString("reportStartTime");
            reportEndTime = js.getString("reportEndTime");
            uuid = js.getString("reportUuid");
            // Type 102 puts only the start time in the title. Any other type shows the start and
            // end times joined by 至.
            if (reportType == 102) {
                textTitle.setText(String.format("%s 数据报告", reportStartTime));
            } else {
                textTitle.setText(String.format("%s至%s 数据报告", reportStartTime, reportEndTime));
            }

            // The summary is filled only when the callback delivers a JSON string carrying all
            // four count keys; otherwise the content text stays as the layout defines it.
            new ReportHelper().getReportFromLocal(uuid, new ReportDataCallback() {

                @Override
                public void onResult(String json) {
                    try {
                        JSONObject js = new JSONObject(json);
                        // The four counts are read as strings and placed into a fixed template
                        // that ends with an ellipsis.
                        textContent.setText(String.format("请求服务总数：%s次\n无人服务总数：%s次\n上菜计时次数：%s次\n计时超时次数：%s次...",
                                js.getString("serviceCount"), js.getString("serviceTimeoutCount"), js.getString("foodCount"), js.getString("foodTimeoutCount")
                        ));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
