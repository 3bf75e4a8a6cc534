/*
 * Builds one chat row for a voice message: it inflates the audio layout, shows an unread dot,
 * sizes the bubble from the clip length, and mirrors the bubble by message direction. A tap marks
 * a received clip as read, starts the bubble's frame animation and passes playback to the shared
 * MessageAudioControl, whose end callback rewinds the animation. A long press opens
 * OperationMessage with the adapter, context and message. The constructor must call initView
 * before initData, because initData writes into the views that initView looks up.
 */
package com.renremex.catering.app.nim.msgview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.app.nim.OperationMessage;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.media.MessageAudioControl;
import com.renremex.catering.utils.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.math.BigDecimal;
import java.util.Map;

public class MsgAudioItemView extends LinearLayout {
    /**
     * Upper end, in seconds, of the range that gets curved bubble widths; any longer clip gets the
     * full maximum width.
     */
    private static final int MAX_TIME = 120;

    private TextView durationLabel;
    private View containerView;
    private View unreadIndicator;
    private ImageView animationView;
    private TextView tvDescribe;

    private IMMessage imMessage;
    private Context context;
    private MsgItemAdapter mAdapter;

    public MsgAudioItemView(Context context) {
        super(context);
    }

    /**
     * The adapter, context and message are stored before initView runs, since initView and its
     * helpers read all three.
     */
    public MsgAudioItemView(MsgItemAdapter mAdapter, Context context, IMMessage imMessage) {
        super(context);
        this.mAdapter = mAdapter;
        this.context = context;
        this.imMessage = imMessage;
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.nim_message_item_audio, this, true);

        //录音时长
        durationLabel = findViewById(R.id.message_item_audio_duration);
        //声音内容布局
        containerView = findViewById(R.id.message_item_audio_container);
        //语音未读小圆点
        unreadIndicator = findViewById(R.id.message_item_audio_unread_indicator);
        //语音播放的简单动画
        animationView = findViewById(R.id.message_item_audio_playing_animation);
        //录音内容标记
        tvDescribe = findViewById(R.id.tv_describe);


        // Any status other than read shows the dot; for sent messages layoutByDirection hides it
        // again, so only received clips keep it.
        if (imMessage.getStatus() != MsgStatusEnum.read) {
            unreadIndicator.setVisibility(View.VISIBLE);
        } else {
            unreadIndicator.setVisibility(View.GONE);
        }

        // layoutByDirection runs after the unread check so that its hiding of the dot for sent
        // messages is the last word.
        initAudioPlay();
        initAudioLabel();
        layoutByDirection();

        //长按事件
        containerView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click listener does not also
                // start playback.
                new OperationMessage(mAdapter, context, imMessage);
                return true;
            }
        });
    }

    private void initAudioPlay() {
        //语音播放点击事件
        containerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only received, still unread clips change status, and the new status is written
                // back through MsgService so that a rebuilt row shows no dot.
                if (isReceivedMessage() && imMessage.getStatus() != MsgStatusEnum.read) {
                    unreadIndicator.setVisibility(View.GONE);
                    imMessage.setStatus(MsgStatusEnum.read);
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(imMessage);
                }

                // The check guards the cast; the background is the animation list that
                // layoutByDirection set for the message direction.
                if (animationView.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animation = (AnimationDrawable) animationView.getBackground();
                    animation.start();
                }

                // Playback goes through the MessageAudioControl singleton; only onEndPlay does any
                // work here, and it stops the animation.
                MessageAudioControl.getInstance().startPlayDelay(imMessage, new MessageAudioControl.AudioControlListener() {
                    @Override
                    public void updatePlayingProgress() {
                    }

                    @Override
                    public void onEndPlay() {
                        if (animationView.getBackground() instanceof AnimationDrawable) {
                            AnimationDrawable animation = (AnimationDrawable) animationView.getBackground();
                            animation.stop();
                            // Frame 0 puts the idle speaker image back, so the bubble does not
                            // stay frozen on a middle frame.
                            animation.selectDrawable(0);
                        }
                    }

                    @Override
                    public void onAudioControllerReady() {

                    }
                });
            }
        });
    }

    private void initAudioLabel() {
        // A type of 2, which getAudioType also returns when the extension has no "type" key, shows
        // the table name; any other value hides the label.
        if (getAudioType() == 2) {
            tvDescribe.setVisibility(VISIBLE);
            tvDescribe.setText(getTableName());
        } else {
            tvDescribe.setVisibility(GONE);
        }
    }

    private void initData() {
        // The attachment must be an AudioAttachment; its duration is in milliseconds and is turned
        // into whole seconds before sizing.
        setAudioBubbleWidth(((AudioAttachment) imMessage.getAttachment()).getDuration());
    }

    //区分 消息的来源分别显示
    private void layoutByDirection() {
        if (isReceivedMessage()) {
            // Received bubbles put the animation at the left and the duration at the right; sent
            // bubbles swap both sides and use the right-hand drawables.
            setGravity(animationView, Gravity.LEFT | Gravity.CENTER);
            setGravity(durationLabel, Gravity.RIGHT | Gravity.CENTER);

            containerView.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            // Padding is wider on the tail side of the bubble, 15dp against 10dp, and it swaps
            // with direction.
            containerView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
            durationLabel.setTextColor(Color.BLACK);
        } else {
            setGravity(animationView, Gravity.RIGHT | Gravity.CENTER);
            setGravity(durationLabel, Gravity.LEFT | Gravity.CENTER);

            unreadIndicator.setVisibility(View.GONE);

            containerView.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            containerView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
            durationLabel.setTextColor(Color.WHITE);
        }
    }

    //设置语音气泡宽度
    private void setAudioBubbleWidth(long duration) {
        // Despite its name, this value holds whole seconds, at least 1, and is used both for the
        // width and for the label.
        long receiverTimeByMilliseconds = getSecondsByMilliseconds(duration);
        int width = calculateBubbleWidth(receiverTimeByMilliseconds);
        ViewGroup.LayoutParams params = containerView.getLayoutParams();
        params.width = width;
        containerView.setLayoutParams(params);

        // The label shows the rounded seconds followed by a unit mark, so 3400 ms shows as 3 with
        // the mark.
        durationLabel.setText(receiverTimeByMilliseconds + "\u2033");
    }
    //计算气泡宽度
    private int calculateBubbleWidth(long duration) {
        // Both edges are shares of ScreenUtil.screenMin; with screenMin 1080, max is 648 and min
        // is 162 pixels.
        int max = getAudioMaxEdge();
        int min = getAudioMinEdge();

        int mid = 0;
        if (duration <= 0) {
            mid = min;
        } else if (duration > 0 && duration <= MAX_TIME) {
            // The arctangent curve grows fast for short clips and flattens for long ones: 10 s
            // gives atan(1) = π/4, so the factor is 0.5 and the width is 162 + 486 × 0.5 = 405;
            // 120 s gives about 0.947, so about 622.
            mid = (int) (min + (max - min) * (2 * Math.atan(duration / 10.0) / Math.PI));
        } else {
            mid = max;
        }

        // The clamp keeps the result inside [min, max] even if the int cast or a screen value
        // pushes it out.
        if (mid < min) {
            mid = min;
        } else if (mid > max) {
            mid = max;
        }

        return mid;
    }

    private void setGravity(View view, int gravity) {
        // The view's parent must be a FrameLayout, or the cast throws; the existing params are
        // changed in place, and this takes effect at the first layout because it runs while the
        // row is being built.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = gravity;
    }

    public static int getAudioMaxEdge() {
        // 60% of the shorter screen side, the widest a voice bubble gets.
        return (int) (ScreenUtil.screenMin * 0.6);
    }

    public static int getAudioMinEdge() {
        // 15% of the shorter screen side, the narrowest a voice bubble gets.
        return (int) (ScreenUtil.screenMin * 0.15);
    }

    private int getAudioType(){
        // No remote extension gives 0; a "type" entry is returned as is and must hold an Integer
        // or the cast throws; an extension without "type" gives 2.
        if (imMessage.getRemoteExtension() == null) {
            return 0;
        }
        Map<String, Object> mapValue = imMessage.getRemoteExtension();
        if (mapValue.get("type") != null) {
            return (int) mapValue.get("type");
        }
        return 2;
    }

    /**
     * An empty string is returned when there is no extension or no "table_name" entry; a value
     * that is present must be a String.
     */
    private String getTableName(){
        if (imMessage.getRemoteExtension() == null) {
            return "";
        }
        Map<String, Object> mapValue = imMessage.getRemoteExtension();
        if (mapValue.get("table_name") != null) {
            return (String) mapValue.get("table_name");
        }
        return "";
    }

    private boolean isTheSame(String url) {
        // The tag of durationLabel must be set, because toString is called on it; an empty or null
        // url always gives false.
        String tag = durationLabel.getTag().toString();
        if (!TextUtils.isEmpty(url) && url.equals(tag)) {
            return true;
        }
        return false;
    }

    private boolean isReceivedMessage() {
        return imMessage.getDirect() == MsgDirectionEnum.In;
    }

    //毫秒装换秒
    private long getSecondsByMilliseconds(long milliseconds) {
        // Rounding is half up: 1600 ms becomes 1.6 and then 2, 2500 ms becomes 3, and anything
        // under 500 ms rounds to 0, which is raised to 1.
        float seconds = (float) (milliseconds / 1000.0);
        BigDecimal bd = new BigDecimal(seconds);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        long returnValue = bd.intValue();
        if (returnValue == 0) {
            returnValue = 1;
        }
        return returnValue;
    }
}
