/*
 * Runs a team chat screen. handleIntent stores the Team from the intent. onCreate binds the views,
 * sets the title and calls showHistoryMessage, which connects the pull-to-refresh list, an adapter
 * and the shared history store. Text goes through the message provider to the team id kept in
 * shared preferences. Voice is recorded while the voice button is held, and the button's tag
 * tracks whether a release sends ("1"), cancels ("2") or leaves the button idle ("3"). Load
 * results come back through messageControlListener, which refreshes the list and decides whether
 * to scroll to the newest message.
 */
package com.renremex.catering.ui.talk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.history.TalkTeamHistoryMessage;
import com.renremex.catering.app.nim.msgview.MsgItemAdapter;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.callback.ReeditMessageCallback;
import com.renremex.catering.common.media.AudioRecorderUtils;
import com.renremex.catering.common.widget.Button.StateButton;
import com.renremex.catering.common.widget.EditView.ContainsEmojiEditText;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshBase;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshListView;
import com.renremex.catering.common.widget.dialog.RecordingDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.umeng.analytics.MobclickAgent;

/**
 * 云信群聊
 */
public class NimCommonChatActivity extends CommonActivity implements View.OnTouchListener {

    @Bind(R.id.iv_common_top_back)
    ImageView ivCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView tvCommonTopTitle;
    @Bind(R.id.imv_input_way)
    ImageView imvInputWay;
    @Bind(R.id.et_input_text)
    ContainsEmojiEditText etInputText;
    @Bind(R.id.tv_input_voice)
    TextView tvInputVoice;
    @Bind(R.id.bt_send)
    StateButton btSend;
    @Bind(R.id.lv_history_message)
    PullToRefreshListView pullToRefreshListView;

    /**
     * Checked when the voice button is pressed: while true, recording is refused and a failure
     * dialog is shown instead.
     */
    private boolean isPlay = false;
    private Context mContext;
    private Handler uiHandler;
    private RecordingDialog mRecordingDialog;
    /**
     * Kept current by the list's scroll listener. It is true when the last row is visible, and
     * lets a failed load still keep the user at the end.
     */
    private boolean currentBottomItem = false;
    /**
     * 1 means keyboard input with the send button shown, 0 means hold-to-talk voice input.
     * imv_input_way toggles it.
     */
    private int inputType = 1;
    /**
     * Null when the intent carries no "TEAM" extra. In that case the title falls back to a fixed
     * string and voice recording is disabled.
     */
    private Team mTeam;
    private MsgItemAdapter mMsgAdapter;
    /**
     * The ListView inside the pull-to-refresh wrapper, assigned in showHistoryMessage.
     * scrollToBottom dereferences it.
     */
    private ListView mLvHistoryMessage;


    /**
     * The cast yields null if the extra is absent.
     */
    @Override
    protected void handleIntent(Intent intent) {
        mTeam = (Team) intent.getSerializableExtra("TEAM");
    }

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_common_chat);
        ButterKnife.bind(this);
        mContext = this;
        uiHandler = new Handler();
        tvCommonTopTitle.setText(mTeam==null?getString(R.string.talk_left_nim_history):mTeam.getName());
        mRecordingDialog = new RecordingDialog(mContext);
        // Must come after ButterKnife.bind, since it reads pullToRefreshListView to obtain the
        // inner list.
        showHistoryMessage();
        // onTouch drives the whole press, drag and release recording gesture on this view.
        tvInputVoice.setOnTouchListener(this);
    }

    @OnClick({R.id.bt_send, R.id.imv_input_way, R.id.iv_common_top_back, R.id.tv_common_top_title, com.renremex.catering.callcenter3.R.id.tv_input_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                // Only an empty string is skipped. Whitespace-only text is still sent.
                if (!etInputText.getText().toString().equals("")) {
                    String s = etInputText.getText().toString();
                    // The destination is the team id stored under KEY_ACTIVE_TEAM_ID, not mTeam.
                    // The default is an empty string when nothing is stored.
                    NimMessageProvider.getInstance().sendCommandTeamTextMessage(s,SharedPref.getInstance(App.getAppContext()).getString("KEY_ACTIVE_TEAM_ID", ""));
                    etInputText.setText("");
                    MobclickAgent.onEvent(mContext,"S_TALK_02");
                }
                break;
            case R.id.imv_input_way:
                // Example: starting at 1, a tap switches to voice mode (0), showing the voice
                // button and hiding the text field and send button. The next tap restores keyboard
                // mode.
                if (inputType == 1) {
                    inputType = 0;
                    imvInputWay.setImageResource(R.mipmap.input_keyboard);
                    tvInputVoice.setVisibility(View.VISIBLE);
                    etInputText.setVisibility(View.GONE);
                    // INVISIBLE keeps the button's layout space, whereas the text field is removed
                    // with GONE.
                    btSend.setVisibility(View.INVISIBLE);
                } else {
                    inputType = 1;
                    imvInputWay.setImageResource(R.mipmap.voice);
                    tvInputVoice.setVisibility(View.GONE);
                    etInputText.setVisibility(View.VISIBLE);
                    btSend.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    /**
     * Always returns false, so the view's own touch handling continues after this runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.tv_input_voice) {
            // Recording needs the team id, so without a team the gesture is ignored.
            if (mTeam == null) return false;
            // Coordinates are relative to the pressed view, so a negative y means the finger is
            // above its top edge.
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!isPlay) {
                        NimMessageProvider.getInstance().setPlayStatus(true);
                        tvInputVoice.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_edit));
                        mRecordingDialog.showDialog();
                        tvInputVoice.setText("松开发送");
                        tvInputVoice.setText("手指上滑，取消发送");
                        // Tag "1" marks that releasing now will stop and send the recording.
                        tvInputVoice.setTag("1");
                        AudioRecorderUtils.getInstance().startRecorder(mTeam.getId(),SessionTypeEnum.Team);
                    } else {
                        showFailDialog("正在收听\n请稍后再试");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mRecordingDialog.dismissDialog();
                    // Tag "2" is set by the move branch once the finger has slid far enough up. A
                    // release then discards the recording instead of stopping it.
                    if (tvInputVoice.getTag().equals("2")) {
                        AudioRecorderUtils.getInstance().cancelRecorder();
                    } else {
                        AudioRecorderUtils.getInstance().stopRecorder();
                    }
                    tvInputVoice.setText("按住说话");
                    // Tag "3" marks the idle state between gestures.
                    tvInputVoice.setTag("3");
                    NimMessageProvider.getInstance().setPlayStatus(false);
                    tvInputVoice.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_edit_white));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // MOVE recomputes the zone on every event, so dragging back below the
                    // threshold re-arms sending.
                    if (wantToCancel(x, y)) {
                        // Example: a finger at y = -350 passes wantToCancel, so the dialog
                        // switches to its cancel look and the tag becomes "2".
                        mRecordingDialog.upglideDialog();
                        tvInputVoice.setText("松开发送");
                        tvInputVoice.setText("松开手指，取消发送");
                        tvInputVoice.setTag("2");
                    } else {
                        mRecordingDialog.recoveryDialog();
                        tvInputVoice.setText("松开结束");
                        tvInputVoice.setText("手指上滑，取消发送");
                        tvInputVoice.setTag("1");
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // The gesture is over without a release: the recording is discarded.
                    mRecordingDialog.dismissDialog();
                    AudioRecorderUtils.getInstance().cancelRecorder();
                    tvInputVoice.setText("按住说话");
                    tvInputVoice.setTag("3");
                    NimMessageProvider.getInstance().setPlayStatus(false);
                    tvInputVoice.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_edit_white));
                    break;
            }
        }
        return false;
    }

    /**
     * Posted on the main-thread handler with a 200 ms delay rather than run at once, then selects
     * the last adapter row.
     */
    private void scrollToBottom() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLvHistoryMessage.setSelection(mMsgAdapter.getCount() - 1);
            }
        }, 200);
    }

    /**
     * Called by the history store after a load. It always ends the refresh indicator. After a
     * success it scrolls to the newest message. After a failure it scrolls only if the user was
     * already at the end, so someone reading older messages is not moved.
     */
    private TalkTeamHistoryMessage.TalkMessageControlListener messageControlListener = new TalkTeamHistoryMessage.TalkMessageControlListener() {
        @Override
        public void updateTalkMessage(boolean isSuccess) {
            pullToRefreshListView.onRefreshComplete();
            if (mMsgAdapter != null) {
                mMsgAdapter.notifyDataSetChanged();
                if (isSuccess) {
                    scrollToBottom();
                } else if (currentBottomItem) {
                    scrollToBottom();
                }
            }
        }
    };

    /**
     * Any exception during setup is caught and printed, leaving the list without an adapter.
     */
    public void showHistoryMessage() {
        try {
            mLvHistoryMessage = pullToRefreshListView.getRefreshableView();
            pullToRefreshListView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pulling down asks the shared store for earlier messages. The outcome arrives
                    // through messageControlListener.
                    TalkTeamHistoryMessage.getInstance().queryMoreMessage();
                }
            });
            // The store returns its current message list and takes the listener for later load
            // results. The adapter shows that list directly.
            mMsgAdapter = new MsgItemAdapter(mContext, TalkTeamHistoryMessage.getInstance().getCurrentTalkTeamMessage(messageControlListener));
            mMsgAdapter.setReeditMessageCallback(new ReeditMessageCallback() {
                @Override
                public void reeditMessage(String text) {
                    // Lets a message row put its text back into the input field for editing.
                    etInputText.setText(text);
                }
            });
            mLvHistoryMessage.setAdapter(mMsgAdapter);

            // Moves to the newest message once the adapter is attached.
            scrollToBottom();
            mLvHistoryMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Example: first visible row 10, with 5 visible out of 15, gives 10 + 5 = 15,
                    // so the last row is showing.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        currentBottomItem = true;
                    } else {
                        currentBottomItem = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the vertical position counts, and x is ignored. Cancelling needs the finger more than
     * 300 pixels above the view's top edge.
     */
    private boolean wantToCancel(int x, int y) {
        return y < -300;
    }

}
