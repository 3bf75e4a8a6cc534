/*
 * Plays one audio item at a time, with the subclass giving its path or address and deciding when
 * two items are the same. startPlayDelay records the item and listener at once, then after a short
 * delay on the main looper prepares a MediaPlayer asynchronously. onPrepared starts playback,
 * reports ready and begins the progress ticks. Completion, error or a later tap all end in
 * stopPlay, which releases the player, clears the item and resets the play status held by
 * NimMessageProvider.
 */
package com.renremex.catering.common.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.renremex.catering.app.nim.provider.NimMessageProvider;

/**
 * 点击播放一段音频（语音消息、评价录音）的公共部分：同一时间只放一段，再点正在播放的那段即停止。
 * 播放期间占用消息播放状态，自动播报的消息队列等它放完。
 */
public abstract class BaseAudioControl<T> {

    public interface AudioControlListener {
        /** 播放器已就绪并开始播放 */
        void onAudioControllerReady();

        /** 播放结束、出错或被停止 */
        void onEndPlay();

        /** 播放中每隔一段时间回调一次 */
        void updatePlayingProgress();
    }

    /** The old player is released before a new one starts after this delay. */
    private static final long PLAY_DELAY = 300;
    private static final long PROGRESS_INTERVAL = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private T mPlayingItem;
    private AudioControlListener mListener;
    private Runnable mPendingPlay;

    /** 音频的本地路径或地址 */
    protected abstract String getAudioSource(T item);

    protected abstract boolean isSameItem(T a, T b);

    /**
     * 稍后播放 item；若它正在播放则停止
     */
    public void startPlayDelay(final T item, final AudioControlListener listener) {
        // Sameness is checked before stopPlay, because stopPlay clears mPlayingItem. Tapping the
        // playing item, or one still waiting out its delay, therefore only stops it.
        boolean same = mPlayingItem != null && isSameItem(mPlayingItem, item);
        stopPlay();
        if (same) {
            return;
        }
        // Set before the delay, so a second tap during the wait is seen as the same item.
        mPlayingItem = item;
        mListener = listener;
        mPendingPlay = new Runnable() {
            @Override
            public void run() {
                mPendingPlay = null;
                play(item, listener);
            }
        };
        mHandler.postDelayed(mPendingPlay, PLAY_DELAY);
    }

    /**
     * 停止当前播放并通知其监听者
     */
    public void stopPlay() {
        if (mPendingPlay != null) {
            mHandler.removeCallbacks(mPendingPlay);
            mPendingPlay = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // The fields are cleared before onEndPlay runs, so a listener that starts another item
        // from that callback finds nothing playing.
        AudioControlListener listener = mListener;
        boolean wasPlaying = mPlayingItem != null;
        mPlayingItem = null;
        mListener = null;
        mHandler.removeCallbacks(mProgress);
        // Only a stop that ended a scheduled or playing item resets the play status and notifies;
        // calling stopPlay when idle does neither.
        if (wasPlaying) {
            NimMessageProvider.getInstance().setPlayStatus(false);
            if (listener != null) {
                listener.onEndPlay();
            }
        }
    }

    private void play(T item, final AudioControlListener listener) {
        try {
            // Set before the player exists, so the message queue holds back even while this item
            // is still preparing.
            NimMessageProvider.getInstance().setPlayStatus(true);
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(getAudioSource(item));
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (listener != null) {
                        listener.onAudioControllerReady();
                    }
                    mHandler.postDelayed(mProgress, PROGRESS_INTERVAL);
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlay();
                    // Returning true marks the error as handled, so the completion callback does
                    // not also fire.
                    return true;
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mListener != null) {
                mListener.updatePlayingProgress();
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };
}
