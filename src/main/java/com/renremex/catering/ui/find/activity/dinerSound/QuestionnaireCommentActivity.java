/*
 * Lists the questionnaire comments passed in the Intent as text or voice messages, sorted by local
 * time in descending order. In text mode (TYPE 1) onCreate builds the list straight away. In any
 * other mode getDuration() measures each voice clip's length on a worker thread, stores it in
 * mMap, and then runs init on the UI thread, so every voice row can look up its duration. A voice
 * row draws a chat-style bubble whose width grows with the duration, and tapping it plays the clip
 * through ContentAudioControl with a frame animation. Tapping a text row opens a dialog with the
 * full message.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.QuestionnaireCommentModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.media.ContentAudioControl;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.ScreenUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户留言
 */
public class QuestionnaireCommentActivity extends CommonActivity {

    /**
     * A duration, in seconds, above this value gets the maximum bubble width directly, without
     * going through the arctangent curve.
     */
    private static final int MAX_TIME = 120;

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_data)
    ListView mLvData;

    private Context mContext;

    /**
     * TYPE defaults to 0 when it is absent, and onCreate treats 0 as voice mode.
     */
    private int type; //1文本 2 语音
    private ArrayList<QuestionnaireCommentModel> mCommentList;
    /**
     * Keys are the getCommentContent values of voice items. Values are whole seconds, never below
     * 1, and only the worker in getDuration() writes them.
     */
    private Map<String, Integer> mMap = new HashMap<>();//语音时长

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("TYPE", 0);
        mCommentList = (ArrayList<QuestionnaireCommentModel>) intent.getSerializableExtra("DATA");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_comment);
        ButterKnife.bind(this);

        mContext = this;

        // The sort comes before both branches, so the adapter rows and the item-click lookup by
        // position see the same order.
        sortCommentList();
        if (type == 1) {
            mTvCommonTopTitle.setText("文字留言");
            init();
        } else {
            mTvCommonTopTitle.setText("语音留言");
            // Voice mode holds off calling init until the durations are known. Until then the list
            // stays empty and the loading indicator is shown.
            getDuration();
        }
    }

    private void init() {
        mLvData.setAdapter(new CommonAdapter<QuestionnaireCommentModel>(mContext, R.layout
                .item_questionnaire_comment, mCommentList) {
            @Override
            protected void convert(ViewHolder holder, QuestionnaireCommentModel item, int
                    position) {
                // The phone field is hidden in every row on this screen.
                holder.setVisible(R.id.tv_phone, false);

                holder.setText(R.id.tv_local_time, item.getLocalTime());
                holder.setText(R.id.tv_table_name, item.getDeviceName());

                // The row style depends on each item's getCommentType, not on the screen mode. A
                // value of 1 means text, and anything else is drawn as a voice bubble.
                if (item.getCommentType() == 1) {
                    holder.setVisible(R.id.tv_content, true);
                    holder.setVisible(R.id.layout_audio_container, false);
                    holder.setText(R.id.tv_content, item.getCommentContent());
                } else {
                    holder.setVisible(R.id.tv_content, false);
                    holder.setVisible(R.id.layout_audio_container, true);

                    // This unboxes the stored Integer, so mMap must already hold this item's
                    // content key. getDuration() stores a key for every type 2 item before it
                    // calls init.
                    int duration = mMap.get(item.getCommentContent());

                    final View audioContainer = holder.getView(R.id.layout_audio_container);
                    final TextView audioDurationTextView = holder.getView(R.id.tv_audio_duration);
                    final ImageView animationView = holder.getView(R.id.imv_audio_playing_animation);
                    // The playing icon sits on the left of the bubble and the seconds text on the
                    // right.
                    setGravity(animationView, Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    setGravity(audioDurationTextView, Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                    audioContainer.setBackgroundResource(R.drawable.nim_message_item_right_selector);

                    audioContainer.setPadding(ScreenUtil.dip2px(15), ScreenUtil
                                    .dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));

                    // The background is set to the animation list so that the click handler below
                    // finds an AnimationDrawable on this view.
                    animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);

                    audioDurationTextView.setTextColor(Color.BLACK);

                    // 设置语音气泡宽度
                    int width;
                    // Example: if ScreenUtil.screenMin is 1080, the range is 162 to 648. A
                    // 10-second clip gives 162 + 486 × (2/π) × atan(1) = 162 + 243 = 405.
                    width = calculateBubbleWidth(duration);
                    ViewGroup.LayoutParams params = audioContainer.getLayoutParams();
                    params.width = width;
                    audioContainer.setLayoutParams(params);

                    audioDurationTextView.setText(duration + "\u2033");

                    holder.setOnClickListener(R.id.layout_audio_container, new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the background is not a frame animation, the clip still plays but
                            // nothing animates.
                            if (animationView.getBackground() instanceof AnimationDrawable) {
                                AnimationDrawable frameAnim = (AnimationDrawable) animationView.getBackground();
                                frameAnim.start();
                            }
                            //播放音频
                            ContentAudioControl.getInstance().startPlayDelay(item.getCommentContent(), new
                                    ContentAudioControl
                                            .AudioControlListener() {
                                        @Override
                                        public void onAudioControllerReady() {

                                        }

                                        @Override
                                        public void onEndPlay() {
                                            if (animationView.getBackground() instanceof AnimationDrawable) {
                                                AnimationDrawable frameAnim =
                                                        (AnimationDrawable) animationView.getBackground();
                                                frameAnim.stop();
                                                frameAnim.selectDrawable(0);
                                            }
                                        }

                                        @Override
                                        public void updatePlayingProgress() {

                                        }
                                    });
                        }
                    });

                }
            }
        });

        // Positions index directly into mCommentList, the same list the adapter shows. Only text
        // items (type 1) open the dialog.
        mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuestionnaireCommentModel item = mCommentList.get(position);
                if (item.getCommentType() == 1) {
                    showMessageDialog(item.getDeviceName(), item.getCommentContent());
                }
            }
        });
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // Both ids close the screen, and any other id falls through with no action.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    /**
     * Sorts mCommentList in place by local time, descending, using a negated compareTo.
     */
    private void sortCommentList() {
        Collections.sort(mCommentList, new Comparator<QuestionnaireCommentModel>() {
            @Override
            public int compare(QuestionnaireCommentModel o1, QuestionnaireCommentModel o2) {
                return -o1.getLocalTime().compareTo(o2.getLocalTime());
            }
        });
    }

    /**
     * The dialog title is the device name and the message is the full comment text. Its single
     * action only dismisses the dialog.
     */
    private void showMessageDialog(String title, String message) {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(title)
                .setMessage(message)
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The cast means each view passed in must sit inside a FrameLayout. The gravity is written
     * onto the existing params object, and setLayoutParams is not called.
     */
    private void setGravity(View view, int gravity) {
        FrameLayout.LayoutParams params;
        params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
    }

    /**
     * 根据语音长度计算宽度
     */
    private int calculateBubbleWidth(long audioDuration) {
        // The width follows min + (max − min) × (2/π) × atan(seconds / 10). It rises quickly for
        // short clips and then levels off toward max. A 1-second clip gets about 6% of the range,
        // and a 60-second clip about 89%.
        int maxWidth = getAudioMaxEdge();
        int minWidth = getAudioMinEdge();
        int defaultWidth = minWidth;
        int currentWidth;
        // Zero or negative durations get the minimum width.
        if (audioDuration <= 0) {
            currentWidth = defaultWidth;
        } else if (audioDuration > 0 && audioDuration <= MAX_TIME) {
            currentWidth = (int) (defaultWidth + (maxWidth - minWidth) * (2 / Math.PI) * Math
                    .atan(audioDuration / 10.0));
        } else {
            currentWidth = maxWidth;
        }

        // 修正
        if (currentWidth < minWidth) {
            currentWidth = minWidth;
        } else if (currentWidth > maxWidth) {
            currentWidth = maxWidth;
        }

        return currentWidth;
    }

    /**
     * The maximum width is 60% of ScreenUtil.screenMin, truncated to an int.
     */
    public static int getAudioMaxEdge() {
        final double ratio = 0.6;
        return ((int) (ScreenUtil.screenMin * ratio));
    }

    /**
     * The minimum width is 15% of ScreenUtil.screenMin; for example, 1080 gives 162.
     */
    public static int getAudioMinEdge() {
        final double ratio = 0.15;
        return ((int) (ScreenUtil.screenMin * ratio));
    }

    /**
     * The work runs on a new Thread because each probe prepares a MediaPlayer synchronously on a
     * remote URL. hideLoading and init are posted back with runOnUiThread because the views must
     * be touched on the UI thread.
     */
    private void getDuration() {
        showLoading();
        new Thread() {
            public void run() {
                for (QuestionnaireCommentModel item : mCommentList) {
                    // Only type 2 items are measured. Each URL is built from the comment content
                    // plus the .aac suffix, so for voice items the content is a clip identifier.
                    if (item.getCommentType() == 2) {
                        int d = getDuration("http://audio.example/audio/data/survey/" + item
                                .getCommentContent() + ".aac");
                        // When two items share the same content, the later probe overwrites the
                        // key.
                        mMap.put(item.getCommentContent(), d);
                    }
                }
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        init();
                    }
                });
            }
        }.start();
    }

    /**
     * Returns the clip length in whole seconds, never less than 1. If setDataSource or prepare
     * throws, duration stays 0 and is then raised to 1.
     */
    private int getDuration(String url) {
        int duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            LogUtil.d("getDuration duration:", String.valueOf(duration));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release() sits in finally, so the player is freed on both success and failure.
            mediaPlayer.release();
        }
        // Integer division truncates the value: 2500 ms becomes 2, and 800 ms becomes 0, which the
        // next check raises to 1.
        duration = duration / 1000;
        if (duration < 1) {
            duration = 1;
        }
        return duration;
    }

}
