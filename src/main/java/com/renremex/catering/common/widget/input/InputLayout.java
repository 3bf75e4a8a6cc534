/*
 * Builds the bar and a fixed-height panel area in code, then wires up the keys. Panels sit in a
 * sparse array by key inside one frame. toggleFunc shows one panel, hides the rest, records its
 * key in mCurrentFunc and tells every registered listener the panel height; closeFunc clears the
 * key and tells the listeners the panel closed. Voice mode swaps the text box for the hold-to-talk
 * key, which hands recording to AudioRecorderUtils with the session fields, so a press does
 * nothing until setNimSession has been called.
 */
package com.renremex.catering.common.widget.input;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.media.AudioRecorderUtils;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * The chat input bar: a voice/keyboard switch, the text box (or the "按住 说话" key in voice mode),
 * an emoticon key, and a "+" key that turns into "发送" once there is text. Below it one panel at a
 * time opens: the emoticon grid or a function view added under a key (the "+" panel is key 3).
 * Holding the voice key records a voice message to the session set with setNimSession; sliding
 * off the key before letting go cancels it.
 */
public class InputLayout extends LinearLayout {

    /** Key of the emoticon panel among the function views. */
    public static final int FUNC_EMOTICON = -1;
    /** Key of the "+" panel, as the screens register it. */
    public static final int FUNC_APPS = 3;

    private final ImageView mBtnVoiceOrText;
    private final EmoticonsEditText mEtChat;
    private final TextView mBtnVoice;
    private final TextView mBtnFace;
    private final ImageView mBtnMultimedia;
    private final Button mBtnSend;
    private final FrameLayout mFuncLayout;
    private final GridView mEmoticonGrid;
    /**
     * Panels by key; all are children of mFuncLayout, and at most one is visible at a time.
     */
    private final SparseArray<View> mFuncViews = new SparseArray<>();
    private final List<FuncLayout.OnFuncKeyBoardListener> mFuncListeners = new ArrayList<>();
    /**
     * Integer.MIN_VALUE means no panel is open, so that value cannot serve as a panel key.
     */
    private int mCurrentFunc = Integer.MIN_VALUE;
    private boolean mVoiceMode;

    private String mSessionId;
    private SessionTypeEnum mSessionType;
    private String mFromTeamNick;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(6);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));

        mBtnVoiceOrText = new ImageView(context);
        mBtnVoiceOrText.setImageResource(R.mipmap.voice);
        bar.addView(mBtnVoiceOrText, new LayoutParams(dp(32), dp(32)));

        // The text box and the voice key are stacked in one frame and take the same place;
        // setVoiceMode keeps exactly one of them visible.
        FrameLayout inputArea = new FrameLayout(context);
        mEtChat = new EmoticonsEditText(context);
        mEtChat.setMaxLines(4);
        inputArea.addView(mEtChat, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBtnVoice = new TextView(context);
        mBtnVoice.setText("按住 说话");
        mBtnVoice.setGravity(Gravity.CENTER);
        mBtnVoice.setPadding(pad, pad * 2, pad, pad * 2);
        mBtnVoice.setBackgroundColor(Color.WHITE);
        mBtnVoice.setVisibility(GONE);
        inputArea.addView(mBtnVoice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the input area all the width the fixed-size keys leave
        // over.
        LayoutParams inputLp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        inputLp.setMargins(pad, 0, pad, 0);
        bar.addView(inputArea, inputLp);

        mBtnFace = new TextView(context);
        mBtnFace.setText("\u263A");
        mBtnFace.setTextSize(24);
        mBtnFace.setGravity(Gravity.CENTER);
        bar.addView(mBtnFace, new LayoutParams(dp(36), dp(36)));

        mBtnMultimedia = new ImageView(context);
        mBtnMultimedia.setImageResource(android.R.drawable.ic_input_add);
        bar.addView(mBtnMultimedia, new LayoutParams(dp(36), dp(36)));

        mBtnSend = new Button(context);
        mBtnSend.setText("发送");
        // Hidden until the box has text; the watcher below swaps it with the "+" key.
        mBtnSend.setVisibility(GONE);
        bar.addView(mBtnSend, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(36)));

        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mFuncLayout = new FrameLayout(context);
        mFuncLayout.setVisibility(GONE);
        // The panel area is a fixed 220dp tall; toggleFunc reports this pixel height to the
        // listeners.
        addView(mFuncLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));

        mEmoticonGrid = new GridView(context);
        mEmoticonGrid.setNumColumns(7);
        mEmoticonGrid.setBackgroundColor(Color.WHITE);
        // The emoticon grid is registered like any other panel, under key -1, so toggleFunc and
        // closeFunc handle it the same way.
        addFuncView(FUNC_EMOTICON, mEmoticonGrid);

        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, even a single space, counts as text and shows the send button.
                boolean hasText = s.length() > 0;
                mBtnSend.setVisibility(hasText ? VISIBLE : GONE);
                mBtnMultimedia.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Typing closes any open panel.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeFunc();
                }
                // Returning false leaves the touch to the box itself, so it still takes focus and
                // brings up the keyboard.
                return false;
            }
        });
        mBtnVoiceOrText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!mVoiceMode);
            }
        });
        mBtnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving voice mode first makes the text box visible while the grid is open.
                setVoiceMode(false);
                toggleFunc(FUNC_EMOTICON);
            }
        });
        mBtnMultimedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no panel was registered under key 3, toggleFunc does nothing.
                toggleFunc(FUNC_APPS);
            }
        });
        mBtnVoice.setOnTouchListener(new VoiceTouchListener());
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: dp(6) at density 2.75 is 16.5 + 0.5, truncated to 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    /** The cells of the emoticon panel. */
    public void setAdapter(ListAdapter adapter) {
        mEmoticonGrid.setAdapter(adapter);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mFuncListeners.add(listener);
    }

    /** Adds a panel opened by the key; a panel already under that key is replaced. */
    public void addFuncView(int key, View view) {
        // The old view is removed from the frame, so two views under one key never stack.
        View old = mFuncViews.get(key);
        if (old != null) {
            mFuncLayout.removeView(old);
        }
        // New panels start hidden; only toggleFunc makes one visible.
        view.setVisibility(GONE);
        mFuncViews.put(key, view);
        mFuncLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Where voice messages go. */
    public void setNimSession(String sessionId, SessionTypeEnum sessionType) {
        // Both values are read when a voice-key press starts; while sessionId is null, presses are
        // refused.
        this.mSessionId = sessionId;
        this.mSessionType = sessionType;
    }

    /** The team name shown as the sender of what this bar sends to customer service. */
    public void setFromTeamNick(String fromTeamNick) {
        this.mFromTeamNick = fromTeamNick;
    }

    /** Puts text into the box for editing, with the cursor at its end. */
    public void setText(String text) {
        setVoiceMode(false);
        mEtChat.setText(text);
        // Setting the selection to the text's length puts the cursor after the last character.
        mEtChat.setSelection(mEtChat.getText().length());
        mEtChat.requestFocus();
    }

    /** Closes the open panel and the soft keyboard. */
    public void reset() {
        closeFunc();
        hideSoftKeyboard();
    }

    private void setVoiceMode(boolean voice) {
        mVoiceMode = voice;
        mBtnVoiceOrText.setImageResource(voice ? R.mipmap.input_keyboard : R.mipmap.voice);
        mBtnVoice.setVisibility(voice ? VISIBLE : GONE);
        mEtChat.setVisibility(voice ? GONE : VISIBLE);
        // Entering voice mode also closes the open panel and the keyboard. Leaving it only shows
        // the text box again and does not open the keyboard.
        if (voice) {
            reset();
        }
    }

    private void toggleFunc(int key) {
        // Tapping the key of the panel that is already open closes it.
        if (mCurrentFunc == key) {
            closeFunc();
            return;
        }
        View panel = mFuncViews.get(key);
        // An unregistered key leaves the current state untouched.
        if (panel == null) {
            return;
        }
        hideSoftKeyboard();
        // Every panel is hidden, not only the previous one. Switching straight from one panel to
        // another sends a new OnFuncPop with no OnFuncClose in between.
        for (int i = 0; i < mFuncViews.size(); i++) {
            mFuncViews.valueAt(i).setVisibility(GONE);
        }
        panel.setVisibility(VISIBLE);
        mFuncLayout.setVisibility(VISIBLE);
        mCurrentFunc = key;
        // The height reported is the layout value set in the constructor, in pixels, not a
        // measured one.
        int height = mFuncLayout.getLayoutParams().height;
        for (FuncLayout.OnFuncKeyBoardListener l : mFuncListeners) {
            l.OnFuncPop(height);
        }
    }

    private void closeFunc() {
        // The early return means listeners get one OnFuncClose per opened panel, even though every
        // touch on the box calls this.
        if (mCurrentFunc == Integer.MIN_VALUE) {
            return;
        }
        mCurrentFunc = Integer.MIN_VALUE;
        mFuncLayout.setVisibility(GONE);
        for (FuncLayout.OnFuncKeyBoardListener l : mFuncListeners) {
            l.OnFuncClose();
        }
    }

    private void hideSoftKeyboard() {
        // The window token comes from the text box; the call is skipped when the system returns no
        // input manager.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtChat.getWindowToken(), 0);
        }
    }

    /** Press starts recording, release sends it, release after sliding off the key cancels it. */
    private class VoiceTouchListener implements OnTouchListener {
        /**
         * Set only when a press actually started a recording, so release and cancel stop or cancel
         * just that recording.
         */
        private boolean mRecording;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // With no session the press is refused, and returning false means this key
                    // gets no further events from that gesture.
                    if (mSessionId == null) {
                        return false;
                    }
                    mRecording = true;
                    mBtnVoice.setText("松开 发送");
                    AudioRecorderUtils.getInstance().startRecorder(mSessionId, mSessionType);
                    // Returning true claims the gesture, so the move and release events come here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The label follows the finger: once it is outside the key, the label warns
                    // that letting go will cancel.
                    mBtnVoice.setText(isOutside(v, event) ? "松开手指，取消发送" : "松开 发送");
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mRecording) {
                        mRecording = false;
                        // A system cancel, such as a parent taking over the gesture, discards the
                        // recording just as a release off the key does.
                        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL || isOutside(v, event)) {
                            AudioRecorderUtils.getInstance().cancelRecorder();
                        } else {
                            AudioRecorderUtils.getInstance().stopRecorder();
                        }
                    }
                    // The label is reset on every release or cancel, whether or not a recording
                    // was running.
                    mBtnVoice.setText("按住 说话");
                    return true;
            }
            return false;
        }

        private boolean isOutside(View v, MotionEvent event) {
            // Coordinates are relative to the key; with a key 100 px high, a finger at y = -5 or y
            // = 101 is outside.
            return event.getY() < 0 || event.getY() > v.getHeight() || event.getX() < 0 || event.getX() > v.getWidth();
        }
    }
}
