/*
 * Shows a team chat's audio and text history pulled from the NIM message service. onCreate binds
 * the views, puts an adapter over mMessageList on the list inside the pull-to-refresh wrapper, and
 * starts a first pull anchored at a fixed end time. Each pull-down fetches the next older batch,
 * anchored at the message at index 0 or, while the list is empty, at that same end time. Both pull
 * methods insert into the shared mMessageList, notify the adapter, and end the refresh indicator
 * on success, failure or exception.
 */
package com.renremex.catering.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.nim.msgview.MsgItemAdapter;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshBase;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshListView;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：查询聊天历史记录
 */

public class SearchHistoryActivity extends CommonActivity {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_history_message)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;

    private Context mContext;
    private MsgItemAdapter mMsgAdapter;//消息适配器
    private ListView mLvHistoryMessage;
    /**
     * Chat group id from the DATA extra; only the time-anchored pull uses it, to build its empty
     * anchor message as a team session.
     */
    private String sessionId;//聊天群id
    /**
     * Shared by both pulls and the adapter: batches are inserted into this same list in place, and
     * the adapter is then notified.
     */
    private List<IMMessage> mMessageList = new ArrayList<>();//消息列表


    @Override
    protected void handleIntent(Intent intent) {
        this.sessionId = intent.getStringExtra("DATA");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText("搜索历史消息");
        // The adapter goes on the inner ListView that the wrapper exposes, not on the wrapper
        // itself.
        mLvHistoryMessage = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With messages shown, index 0 holds the oldest one, so anchoring there fetches
                // the batch just before it; with none shown, the query falls back to the fixed end
                // time.
                if (mMessageList.size() > 0) {
                    pullMessageHistoryCustom("2019-01-01 12:00:00", mMessageList.get(0));
                } else {
                    pullMessageHistoryCustom("2019-01-01 12:00:00", "2020-06-10 19:30:00");
                }
            }
        });
        // The adapter is created before the first pull is started, so the success callback has an
        // adapter to notify.
        mMsgAdapter = new MsgItemAdapter(mContext, mMessageList);
        mLvHistoryMessage.setAdapter(mMsgAdapter);

        //主动拉取历史消息
        pullMessageHistoryCustom("2019-01-01 12:00:00", "2020-06-10 19:30:00");
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
                finish();
                break;
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.tv_time:
                break;
        }
    }

    //拉取消息-指定类型
    public void pullMessageHistoryCustom(String startTime, IMMessage mIMMessage) {

        LogUtil.d("pullMessageHistoryCustom", "pullMessageHistoryCustom");
        // Only audio and text messages are requested; messages of other types are not returned by
        // this query.
        MsgTypeEnum[] types = {MsgTypeEnum.audio, MsgTypeEnum.text};
        QueryDirectionEnum direction = QueryDirectionEnum.QUERY_OLD; // 查询方向，这里是向后查

        // The start time becomes a lower bound in epoch milliseconds, and at most 100 messages
        // older than the anchor come back per pull.
        NIMClient.getService(MsgService.class).pullMessageHistoryExType(mIMMessage,
                DateKit.strToDate(startTime).getTime(), 100, direction, types, false)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> msgList) {
                        // The refresh indicator is ended first in each of the three callbacks, so
                        // a failed or empty pull still stops the spinner.
                        pullToRefreshListView.onRefreshComplete();
                        // A QUERY_OLD batch comes newest first. Each message is inserted at
                        // index 0, which puts the batch oldest first in front of the list: shown
                        // [m] plus returned [b, a] gives [a, b, m].
                        if (mMessageList.size() == 0) {
                            // With nothing shown yet, the batch is appended in the order it came.
                            mMessageList.addAll(msgList);
                        } else {
                            // An empty batch changes nothing, though the adapter is still
                            // notified.
                            if (msgList.size() > 0) {
                                for (int i = 0; i < msgList.size(); i++) {
                                    mMessageList.add(0, msgList.get(i));
                                }
                            }
                        }
                        mMsgAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {
                        pullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    //拉取消息-指定类型
    public void pullMessageHistoryCustom(String startTime, String endTime) {

        LogUtil.d("pullMessageHistoryCustom", "pullMessageHistoryCustom");
        MsgTypeEnum[] types = {MsgTypeEnum.audio, MsgTypeEnum.text};
        // 结束时间点的空消息作为参考点，查询出结束时间点之前的消息
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Team, DateKit.strToDate(endTime).getTime());
        QueryDirectionEnum direction = QueryDirectionEnum.QUERY_OLD; // 查询方向，这里是向后查

        // With the anchor above, this asks for up to 100 audio and text messages lying between the
        // start time and the end time.
        NIMClient.getService(MsgService.class).pullMessageHistoryExType(anchor,
                DateKit.strToDate(startTime).getTime(), 100, direction, types, false)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> msgList) {
                        pullToRefreshListView.onRefreshComplete();
                        // The batch comes newest first; inserting each message at index 0 shows
                        // the oldest first, so that index 0 anchors the next pull-down.
                        for (int i = 0; i < msgList.size(); i++) {
                            mMessageList.add(0, msgList.get(i));
                        }
                        mMsgAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure the list keeps what it had; only the indicator is reset.
                        pullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
    }

}
