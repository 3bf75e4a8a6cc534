/*
 * Shows report detail rows with their table name and time, plus an explanation section titled by
 * the report type given to the constructor. For each row, getView decodes the row's describe
 * string through parseDec into the describe, userName and localTime fields, then reads them
 * straight back. Those fields therefore hold only the most recently bound row and act as shared
 * scratch state, not per-row data. An empty describe turns the title into an underlined prompt to
 * enter the reason. The row's isShowDescribe flag decides whether the whole section is visible.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.bean.ReportDetailBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.find.activity.report.DetailDataActivity;
import com.renremex.catering.utils.rule.TableRule;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailDataListViewAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<ReportDetailBean> mDatas;
    /**
     * One of DetailDataActivity's TYPE_ constants; it is read only by getBadType to pick the
     * section title.
     */
    private int type;
    /**
     * Along with userName and localTime, this is overwritten by parseDec on every bind that has a
     * saved reason, and read back immediately after.
     */
    private String describe;
    private String userName;
    private String localTime;

    public DetailDataListViewAdapter(Context context, List<ReportDetailBean> datas, int type) {
        this.mContext = context;
        this.mDatas = datas;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The three no-service timeout types share one label, the two negative-review types share
     * another, and the two food-timeout types share a third. Any other value returns an empty
     * string, so the prompt then reads only "请输入".
     */
    private String getBadType() {
        String s = "";
        switch (type) {
            case DetailDataActivity.TYPE_DAY_TIMEOUT:
                s = "无人服务原因";
                break;
            case DetailDataActivity.TYPE_DAY_NEGATIVE:
                s = "差评原因";
                break;
            case DetailDataActivity.TYPE_DAY_FOODTIMEOUT:
                s = "计时超时原因";
                break;
            case DetailDataActivity.TYPE_MULTI_TIMEOUT:
                s = "无人服务原因";
                break;
            case DetailDataActivity.TYPE_MULTI_NEGATIVE:
                s = "差评原因";
                break;
            case DetailDataActivity.TYPE_MULTI_FOODTIMEOUT:
                s = "计时超时原因";
                break;
            case DetailDataActivity.TYPE_MULTI_WX_TIMEOUT:
                s = "无人服务原因";
                break;
        }
        return s;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.get(mContext, view, viewGroup, R.layout.listview_report_item, i);
        ReportDetailBean report_detail = mDatas.get(i);
        // 数据事项填的值
        ((TextView) viewHolder.getView(R.id.textview_tablename)).setText(TableRule.getFormatName(report_detail.getTable_name()));
        ((TextView) viewHolder.getView(R.id.textview_time)).setText(report_detail.getTime());
        // 说明填的值
        TextView describeTV = viewHolder.getView(R.id.tv_describe_title);
        // A saved reason exists, so the title is plain text and the decoded reason, author and
        // time are shown.
        if (!report_detail.getDescribe().equals("")) {
            parseDec(report_detail.getDescribe());
            // The underline is cleared because a recycled view may still carry the prompt's
            // underline from another row.
            describeTV.getPaint().setUnderlineText(false);
            describeTV.setText(getBadType());
            ((TextView) viewHolder.getView(R.id.tv_describe)).setText(getDescribe());
            // The author line is shown again here because the empty-reason branch hides it on
            // views that may be reused.
            viewHolder.getView(R.id.tv_user_name).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.getView(R.id.tv_user_name)).setText(getUserName() + "  " + getLocalTime());
        } else {
            describeTV.setText("请输入" + getBadType());
            ((TextView) viewHolder.getView(R.id.tv_describe)).setText("");
            viewHolder.getView(R.id.tv_user_name).setVisibility(View.GONE);
            // setFlags replaces every paint flag with underline alone, which is why anti-aliasing
            // is switched back on right after.
            describeTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            describeTV.getPaint().setAntiAlias(true);
        }
        // 需不需要显示说明内容
        LinearLayout layout_describe = viewHolder.getView(R.id.layout_describe);
        // Visibility is set on every bind, so a recycled view never keeps another row's state.
        if (report_detail.isShowDescribe()) {
            layout_describe.setVisibility(View.VISIBLE);
        } else {
            layout_describe.setVisibility(View.GONE);
        }
        return viewHolder.getConvertView();
    }

    /**
     * Expects a JSON object with describe, user_name and local_time keys. Non-JSON text or a
     * missing key throws JSONException, and then the raw text becomes the description with an
     * empty author and time. For example, plain text "late" shows "late" with an author line of
     * just two spaces.
     */
    private void parseDec(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            setDescribe(jsonObject.getString("describe"));
            setUserName(jsonObject.getString("user_name"));
            setLocalTime(jsonObject.getString("local_time"));
        } catch (JSONException e) {
            e.printStackTrace();
            setDescribe(json);
            setUserName("");
            setLocalTime("");
        }
    }

    /**
     * These public accessors expose whatever the last parseDec call stored, that is, the last row
     * bound with a saved reason.
     */
    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }
}
