/*
 * Builds the maintenance screen in code, with no layout file: a white, centred vertical column
 * holding a title, a message line and an exit button. The message comes from getMaintainText,
 * which is fed the two time extras of the starting intent. The button hands this activity to
 * AppActivityManager's AppExit.
 */
package com.renremex.catering.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.common.base.AppActivityManager;
import com.renremex.catering.common.base.CommonActivity;

/**
 * 系统维护: opened by LauncherActivity when the server reports maintenance, with the window in the
 * extras START_TIME and END_TIME. The app can't be used meanwhile: the only action leaves it.
 */
public class MaintainActivity extends CommonActivity {

    private TextView mTvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Either extra may be absent, in which case getStringExtra gives null; getMaintainText
        // then leaves the time line off.
        String startTime = getIntent().getStringExtra("START_TIME");
        String endTime = getIntent().getStringExtra("END_TIME");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        // The 32 dp padding is converted to pixels for this display so it keeps its physical size;
        // at density 2.0 it is 64 px.
        int padding = dp(32);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("系统维护中");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title);

        mTvTime = new TextView(this);
        mTvTime.setText(getMaintainText(startTime, endTime));
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvTime.setTextColor(Color.parseColor("#666666"));
        mTvTime.setGravity(Gravity.CENTER);
        mTvTime.setPadding(0, dp(16), 0, dp(32));
        root.addView(mTvTime);

        Button exit = new Button(this);
        exit.setText("退出");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityManager.getInstance().AppExit(MaintainActivity.this);
            }
        });
        // The button is fixed at 160 dp wide and is only as tall as its text needs.
        root.addView(exit, new LinearLayout.LayoutParams(dp(160), LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    /**
     * Static and package-visible, so it depends on no activity state. The time line is added only
     * when both times are non-null and non-empty. For example, ("9:00", "11:00") appends "\n维护时间:
     * 9:00 至 11:00", while a null or empty end time leaves only the base message.
     */
    static String getMaintainText(String startTime, String endTime) {
        StringBuilder text = new StringBuilder("为了给您提供更好的服务, 服务器正在维护, 请稍后再试");
        if (startTime != null && !startTime.isEmpty() && endTime != null && !endTime.isEmpty()) {
            text.append("\n维护时间: ").append(startTime).append(" 至 ").append(endTime);
        }
        return text.toString();
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it: 16 dp at density 1.5 is
        // exactly 24 px, but at density 1.33 it is 21.28, which becomes 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
