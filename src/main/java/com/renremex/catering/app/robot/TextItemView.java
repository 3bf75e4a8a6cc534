/*
 * Renders the body of one robot chat message as a self-inflating LinearLayout. The three-argument
 * constructor stores the bean and callback, then initView inflates robot_text_item_text, picks the
 * bubble side and shows the content. Flags on the bean switch on the shortcut panels for the human
 * agent, the video and the manual, and the common-problem list. A tap on a problem entry is
 * reported through RobotMsgItemAdapter.RobotCallback, while the other shortcuts start activities
 * themselves.
 */
package com.renremex.catering.app.robot;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.bean.RobotMessageBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivityManager;
import com.renremex.catering.common.widget.AllOpenListView;
import com.renremex.catering.common.widget.input.emoji.QqUtils;
import com.renremex.catering.ui.common.CommonWebviewActivity;
import com.renremex.catering.ui.user.activity.RobotCustomerServiceActivity;
import com.renremex.catering.ui.work.activity.CustomerServiceActivity;
import com.renremex.catering.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TextItemView extends LinearLayout {

    private View itmeView;
    private TextView textBody;
    private LinearLayout layoutArtificial, layoutVideo, layoutManual, layoutCommonProblem;
    private AllOpenListView lvProblem;

    private Context context;

    private RobotMessageBean mMessageBean;
    private Context mContext;

    /**
     * May be null; the problem-list click handler checks for this before calling it.
     */
    private RobotMsgItemAdapter.RobotCallback callback;

    /**
     * Only calls super, so nothing is inflated and no message is bound; content appears only when
     * the three-argument constructor is used.
     */
    public TextItemView(Context context) {
        super(context);
    }

    public TextItemView(Context paramContext, RobotMessageBean msg, RobotMsgItemAdapter.RobotCallback callback) {
        super(paramContext);
        this.mContext = paramContext;
        this.context = paramContext;
        this.mMessageBean = msg;
        this.callback = callback;
        initView();
    }

    private void initView() {
        // The layout is attached to this view, so the findViewById calls below search inside the
        // inflated content.
        LayoutInflater.from(context).inflate(R.layout.robot_text_item_text, this, true);
        itmeView = findViewById(R.id.layout_text_item);
        textBody = findViewById(R.id.message_item_text_body);
        layoutArtificial = findViewById(R.id.layout_artificial);
        layoutVideo = findViewById(R.id.layout_video);
        layoutManual = findViewById(R.id.layout_manual);
        layoutCommonProblem = findViewById(R.id.layout_common_problem);
        lvProblem = findViewById(R.id.lv_data);


        // A flag equal to 1 shows a panel; any other value, including 0, hides it.
        layoutArtificial.setVisibility(mMessageBean.getArtificialEnable() == 1 ? View.VISIBLE : View.GONE);
        layoutVideo.setVisibility(mMessageBean.getVideoEnable() == 1 ? View.VISIBLE : View.GONE);
        layoutManual.setVisibility(mMessageBean.getManualEnable() == 1 ? View.VISIBLE : View.GONE);
        // The common-problem list shares its flag with the human-agent panel, not with a flag of
        // its own.
        if (mMessageBean.getArtificialEnable() == 1) {
            layoutCommonProblem.setVisibility(VISIBLE);
            lvProblem.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_rotot_common_problem, getProblemList()) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    // Adapter positions start at 0, so the first entry is shown as "1." followed
                    // by the question text.
                    holder.setText(R.id.tv_problem, (position + 1) + "." + item);
                }
            });
            lvProblem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (callback != null) {
                        // getProblemList builds a new list on every call, but its entries never
                        // change order, so the clicked position maps to the same text the adapter
                        // showed.
                        callback.clickCommonProblem(getProblemList().get(position));
                    }
                }
            });
        } else {
            layoutCommonProblem.setVisibility(GONE);
        }

        layoutArtificial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("TextItemView", "Artificial");
                // The customer-service activity is started first; the robot screen is then closed
                // through AppActivityManager, so Back does not return to it.
                mContext.startActivity(new Intent(mContext, CustomerServiceActivity.class));
                AppActivityManager.getInstance().finishActivity(RobotCustomerServiceActivity.class);
            }
        });
        layoutVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("TextItemView", "Video");
                // The video and manual panels open the same web-view screen and differ only in the
                // TITLE and DATA extras; DATA carries the URL taken from the bean.
                Intent intent = new Intent(mContext, CommonWebviewActivity.class);
                intent.putExtra("TITLE", "学习视频");
                intent.putExtra("DATA", mMessageBean.getVideoUrl());
                mContext.startActivity(intent);
            }
        });
        layoutManual.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("TextItemView", "Manual");
                Intent intent = new Intent(mContext, CommonWebviewActivity.class);
                intent.putExtra("TITLE", "学习手册");
                intent.putExtra("DATA", mMessageBean.getManualUrl());
                mContext.startActivity(intent);
            }
        });

        // 对于接收到的消息，显示在左侧，否则显示在右侧
        boolean isReceived = mMessageBean.isRobot();
        if (isReceived) {
            textBody.setBackgroundResource(R.drawable.nim_message_item_left_selector);
        } else {
            textBody.setBackgroundResource(R.drawable.nim_message_item_right_selector);
        }

        String content = mMessageBean.getContent();
        // Nothing here calls setText, so the message text reaches textBody only through
        // QqUtils.spannableEmoticonFilter.
        QqUtils.spannableEmoticonFilter(textBody, content);
    }


    /**
     * Returns a new list of eight fixed questions on every call; its order sets both the numbering
     * on screen and the text passed to the callback.
     */
    private List<String> getProblemList() {
        List<String> list = new ArrayList<>();
        list.add("如何使用电子沙漏？");
        list.add("基站无网络如何处理？");
        list.add("电子沙漏按键对讲机没听到声音？");
        list.add("手机端显示计时状态正常，电视机没显示？");
        list.add("极速厨品不显示桌位状态？");
        list.add("对讲机听不到声音如何处理？");
        list.add("对讲机如何调频道？");
        list.add("如何安装极速厨品？");
        return list;
    }
}
