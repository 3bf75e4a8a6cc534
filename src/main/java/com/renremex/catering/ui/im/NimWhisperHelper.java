/*
 * A singleton that shows a full-screen transparent dialog for one-to-one chat with one account and
 * runs that chat. showWhisperDialog inflates the layout, wires the listeners, shows the dialog and
 * binds the session. After that, history updates come in through the history listener and are
 * posted to a Handler that redraws the list. Text is sent as a small JSON payload and also spoken
 * aloud, while voice is recorded while the record view is held and sent on release. The provider's
 * shared play status keeps recording and playback from overlapping.
 */
package com.renremex.catering.ui.im;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.history.CommonP2PHistoryMessage;
import com.renremex.catering.app.nim.msgview.MsgItemAdapter;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.callback.ReeditMessageCallback;
import com.renremex.catering.common.media.Speaker;
import com.renremex.catering.common.widget.Button.StateButton;
import com.renremex.catering.common.widget.EditView.ContainsEmojiEditText;
import com.renremex.catering.ui.im.data.NimRecentContacts;
import com.renremex.catering.ui.talk.data.MediaRecordHelper;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUITipDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class NimWhisperHelper {

    /**
     * Input modes that InputWayListener switches between; showWhisperDialog resets the mode to
     * text.
     */
    private static final int TYPE_INPUT_TEXT = 1;
    private static final int TYPE_INPUT_VOICE = 2;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NimWhisperHelper mInstance = null;
    private Dialog dialog;
    private View contentView;
    /**
     * Set by each history update; true forces updateList to jump to the last item.
     */
    private boolean isScrollToBottom = true;
    /**
     * Kept up to date by the scroll listener: true while the last item is in view, so new messages
     * only auto-scroll a reader who is already at the bottom.
     */
    private boolean currentBottomItem = true;
    /**
     * Set only when ACTION_DOWN actually starts a recording, so UP and CANCEL stop only a
     * recording this view started.
     */
    private boolean isRecording = false;
    private int inputType;
    /**
     * Account of the open chat, used as the target of voice messages and P2P text; the close
     * buttons reset it to empty.
     */
    private String sessionId = "";

    private Context mContext;
    private StateButton mBtSend;
    private ListView mListView;
    private TextView mTvName;
    private TextView mTvRecord;
    private ContainsEmojiEditText mEtInput;
    private TextView mTvAnim;
    private ImageView mImageView_anim;
    private TextView mTvBack;
    private ImageView mImvBack;
    private ImageView mImvInputWay;
    private AnimationDrawable animationDrawable;
    private MsgItemAdapter mMsgItemAdapter;

    /**
     * Registered with the history store in setSessionId. It posts an empty Message instead of
     * touching views, so updateList runs on the handler's looper rather than on the caller's
     * thread.
     */
    CommonP2PHistoryMessage.CommonP2PHistoryMessageControlListener mMessageControlListener = new CommonP2PHistoryMessage.CommonP2PHistoryMessageControlListener() {
        @Override
        public void updateMessage(boolean sForce) {
            isScrollToBottom = sForce;
            mWhisperHandler.sendMessage(new Message());
        }

        @Override
        public void updateMessageCount(int sUnreadNumber) {

            // Unread counts are not shown in this dialog.
            return;
        }
    };

    public class NimWhisperHandler extends Handler {
        @Override
        public void handleMessage(Message sMsg) {
            updateList();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the singleton, so the
     * first getInstance call must come from a thread with a looper, normally the main thread.
     */
    public NimWhisperHandler mWhisperHandler = new NimWhisperHandler();


    /**
     * 录音区点击事件处理
     */
    private View.OnClickListener recordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * 悬浮窗关闭按钮的事件处理
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the close buttons clear sessionId; a dismissal by touching outside leaves it
            // set.
            sessionId = "";
            dismiss();
        }
    };
    /**
     * 输入方式切换按钮处理
     */
    private View.OnClickListener InputWayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In voice mode the send button is INVISIBLE rather than GONE, so the input row keeps
            // its layout.
            if (inputType == TYPE_INPUT_TEXT) {
                inputType = TYPE_INPUT_VOICE;
                mImvInputWay.setImageResource(R.mipmap.input_keyboard);
                mTvRecord.setVisibility(View.VISIBLE);
                mEtInput.setVisibility(View.GONE);
                mBtSend.setVisibility(View.INVISIBLE);
            } else if (inputType == TYPE_INPUT_VOICE) {
                inputType = TYPE_INPUT_TEXT;
                mImvInputWay.setImageResource(R.mipmap.voice);
                mTvRecord.setVisibility(View.GONE);
                mEtInput.setVisibility(View.VISIBLE);
                mBtSend.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 录音按钮按键事件处理
     */
    private View.OnTouchListener RecordingListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // The listener acts only on the record view; any other view falls through to return
            // false.
            if (v.getId() == R.id.tv_input_voice) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // If the shared play status is already true, something is playing, so a
                        // fail tip is shown for 2000 ms instead of recording.
                        if (!NimMessageProvider.getInstance().getPlayStatus()) {
                            startAnim();
                            NimMessageProvider.getInstance().setPlayStatus(true);
                            isRecording = true;
                            // The background swap serves as the pressed indicator and is undone on
                            // UP or CANCEL.
                            mTvRecord.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corners_edit));
                            MediaRecordHelper.getInstance().startMediaRecord();
                        } else {
                            QMUITipDialog tipDialog = new QMUITipDialog.Builder(mContext)
                                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                                    .setTipWord("正在收听\n请稍后再试")
                                    .create();
                            tipDialog.show();
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tipDialog.dismiss();
                                }
                            }, 2000);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A gesture that began during playback never set isRecording, so its
                        // release must not stop the recorder or reset the play status.
                        if (!isRecording) break;
                        isRecording = false;
                        stopAnim();
                        NimMessageProvider.getInstance().setPlayStatus(false);
                        mTvRecord.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corners_edit_white));
                        MediaRecordHelper.getInstance().cancelRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isRecording) break;
                        isRecording = false;
                        stopAnim();
                        NimMessageProvider.getInstance().setPlayStatus(false);
                        mTvRecord.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corners_edit_white));
                        // UP sends the recording to the current session, while CANCEL discards it
                        // through cancelRecord.
                        MediaRecordHelper.getInstance().stopMediaRecord(sessionId);
                        break;
                    default:
                        break;
                }
            }
            // Returning false lets the view's own touch handling run; because a click listener is
            // set, the view is clickable and still receives the rest of the gesture, including UP
            // and CANCEL.
            return false;
        }
    };

    /**
     * 悄悄话发送按钮事件处理
     */
    private View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String text = getInputText();
            // Only an exactly empty string is rejected; whitespace-only text is still sent.
            if (text.equals("")) {
                ToastUtil.show(mContext, mContext.getString(R.string.error_input_null));
            } else {
                // Sends the JSON-wrapped text, reads the plain text aloud, then clears the field.
                NimMessageProvider.getInstance().sendP2PTextMessage(messageToJson(text), sessionId);
                Speaker.getInstance().speak(text);
                setInputText("");
            }
        }
    };


    private NimWhisperHelper() {

    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static NimWhisperHelper getInstance() {
        if (mInstance == null) {
            synchronized (NimWhisperHelper.class) {
                if (mInstance == null) {
                    mInstance = new NimWhisperHelper();
                }
            }
        }
        return mInstance;
    }


    /**
     * Call this first, from the UI thread. The adapter is nulled so updateList builds a new one
     * for the new ListView. getWhisperDialog must run before setSessionId, which fills mTvName and
     * the list. Setting the chatting account tells the SDK that this P2P account is open until the
     * dismiss listener resets it. Each call builds a new Dialog and does not dismiss an earlier
     * one.
     */
    public Dialog showWhisperDialog(Context sContext, String sSessionId) {
        mContext = sContext;
        inputType = TYPE_INPUT_TEXT;
        mMsgItemAdapter = null;
        getWhisperDialog();
        setSessionId(sSessionId);
        NimController.getRecentContactProvider().clearContactUnreadCount(sSessionId);
        NIMClient.getService(MsgService.class).setChattingAccount(sSessionId, SessionTypeEnum.P2P);
        return dialog;
    }



    private void initScroll() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: first 5, visible 10, total 15 gives 5 + 10 = 15, so the list counts as
                // at the bottom. An empty list gives 0 + 0 == 0, which is also true.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    currentBottomItem = true;
                } else {
                    currentBottomItem = false;
                }
            }
        });
    }

    public boolean isShow() {
        // false before the first showWhisperDialog, when no dialog exists yet.
        if (dialog == null)
            return false;
        return dialog.isShowing();
    }

    private void getWhisperDialog() {
        dialog = new Dialog(mContext, R.style.Whisper_Theme_Transparent);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_whisper, null);
        dialog.setContentView(contentView);
        // An outside touch also dismisses, which fires the dismiss listener but does not clear
        // sessionId.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        View view = window.getDecorView();
        // Leaves a 100-pixel gap at the top of the otherwise full-screen window.
        view.setPadding(0, 100, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        mTvName = contentView.findViewById(R.id.whisper_tv_name);
        mEtInput = contentView.findViewById(R.id.et_input_text);
        mTvRecord = contentView.findViewById(R.id.tv_input_voice);
        mBtSend = contentView.findViewById(R.id.bt_send);

        mImageView_anim = contentView.findViewById(R.id.whisper_imv_loading_anim);
        mTvAnim = contentView.findViewById(R.id.whisper_tv_loading_text);

        mListView = contentView.findViewById(R.id.whisper_lv_message);
        mImvBack = contentView.findViewById(R.id.whisper_imv_close);
        mTvBack = contentView.findViewById(R.id.whisper_tv_close);

        mImvInputWay = contentView.findViewById(R.id.imv_input_way);
        mImvInputWay.setOnClickListener(InputWayListener);

        mTvRecord.setOnTouchListener(RecordingListener);
        mTvRecord.setOnClickListener(recordListener);
        mBtSend.setOnClickListener(sendListener);
        mTvBack.setOnClickListener(closeListener);
        mImvBack.setOnClickListener(closeListener);
        // Shown before the scroll and dismiss listeners are attached; the list is still empty at
        // this point.
        dialog.show();

        initScroll();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismissal, whichever path closed the dialog, and clears the SDK's
                // chatting account.
                NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
            }
        });
    }

    private void startAnim() {
        mListView.setVisibility(View.GONE);
        mImageView_anim.setVisibility(View.VISIBLE);
        mTvAnim.setVisibility(View.VISIBLE);
        // The cast requires the anim view's background to be an AnimationDrawable; the list is
        // hidden while recording.
        animationDrawable = (AnimationDrawable) mImageView_anim.getBackground();
        animationDrawable.start();
    }

    private void stopAnim() {
        // Null if stopAnim runs before any startAnim.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        mListView.setVisibility(View.VISIBLE);
        mImageView_anim.setVisibility(View.GONE);
        mTvAnim.setVisibility(View.GONE);
    }


    private void setSessionId(String sSessionId)
    {
        sessionId = sSessionId;
        NimUserInfo tNimUserInfo = NIMClient.getService(UserService.class).getUserInfo(sSessionId);
        mTvName.setText(tNimUserInfo.getName());
        // Makes this account the current one in the history store and registers the update
        // listener for it.
        CommonP2PHistoryMessage.getInstance().setCurrentCustomerService(sSessionId, mMessageControlListener);
        NimRecentContacts.getInstance().deleteRecentContactByAccount(sSessionId);
        // The first updateList call here builds the adapter, because showWhisperDialog reset it to
        // null.
        updateList();
    }

    public void dismiss() {
        // Requires showWhisperDialog to have run, since dialog is null until then.
        dialog.dismiss();
    }

    /**
     * 文本区动作处理
     */

    private void setInputText(String sStr) {
        mEtInput.setText(sStr);
    }

    private String getInputText() {
        return mEtInput.getText().toString();
    }


    private void updateList() {
        try {
            if (mMsgItemAdapter == null) {
                // The adapter wraps the list returned here. Later calls only call
                // notifyDataSetChanged, so they show changes made to that same list object.
                mMsgItemAdapter = new MsgItemAdapter(mContext, CommonP2PHistoryMessage.getInstance().getCurrentHistoryMessage());
                mMsgItemAdapter.setReeditMessageCallback(new ReeditMessageCallback() {
                    @Override
                    public void reeditMessage(String sMsg) {
                        // Puts a message chosen for re-editing back into the text field.
                        mEtInput.setText(sMsg);
                    }
                });
                mListView.setAdapter(mMsgItemAdapter);
                mListView.setSelection(mMsgItemAdapter.getCount() - 1);
            } else {
                mMsgItemAdapter.notifyDataSetChanged();
            }
            // Scrolls when the update forces it or the reader was already at the bottom; otherwise
            // a reader who scrolled up keeps their place.
            if (isScrollToBottom) {
                mListView.setSelection(mMsgItemAdapter.getCount() - 1);
            } else if (currentBottomItem) {
                mListView.setSelection(mMsgItemAdapter.getCount() - 1);
            }
        } catch (Exception e) {
            // Any failure while redrawing is printed and swallowed, leaving the list as it was.
            e.printStackTrace();
        }
    }


    /**
     * Example: "hi" becomes {"type":0,"message":"hi"}. If building the JSON fails, an empty string
     * is returned and still sent.
     */
    private String messageToJson(String sText) {
        JSONObject tObject = new JSONObject();
        try {
            tObject.put("type", 0);
            tObject.put("message", sText);
            return tObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


}
