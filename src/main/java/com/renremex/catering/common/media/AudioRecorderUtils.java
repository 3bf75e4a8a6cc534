/*
 * Records one voice clip from the microphone into its own AAC file under the app cache's audio
 * folder, then on stop sends it to the session named at start, or deletes it on cancel or failure.
 * One shared instance holds the recorder, file and session from startRecorder until the
 * stopRecorder or cancelRecorder that follows. A non-null recorder marks a recording in progress,
 * and the three public methods are synchronized on the instance, so a start and a stop from
 * different threads cannot interleave.
 */
package com.renremex.catering.common.media;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.utils.other.ToastUtil;

import java.io.File;

/**
 * 按住说话：录一段语音，松开后发给会话（群或个人），取消则丢弃。
 * 每段录音一个文件，已发出的消息仍指向自己的文件。
 */
public class AudioRecorderUtils {
    /** A recording stops by itself after 60 seconds. */
    private static final int MAX_DURATION = 60 * 1000;

    private static AudioRecorderUtils mInstance;
    private MediaRecorder mRecorder;
    private File mFile;
    private String mSessionId;
    private SessionTypeEnum mSessionType;

    private AudioRecorderUtils() {
    }

    public static synchronized AudioRecorderUtils getInstance() {
        if (mInstance == null) {
            mInstance = new AudioRecorderUtils();
        }
        return mInstance;
    }

    /**
     * 开始录音；正在录音时不重复开始
     */
    public synchronized void startRecorder(String sessionId, SessionTypeEnum sessionType) {
        // A second start while recording keeps the first recording and its session.
        if (mRecorder != null) {
            return;
        }
        mSessionId = sessionId;
        mSessionType = sessionType;
        // The folder may already exist; either way the file is then created inside it.
        File dir = new File(App.getAppContext().getCacheDir(), "audio");
        dir.mkdirs();
        // Named by the start time in milliseconds, so each recording gets its own file.
        mFile = new File(dir, System.currentTimeMillis() + ".aac");
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order of steps: source, then format, then encoder and its
            // settings, then output file, then prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setMaxDuration(MAX_DURATION);
            mRecorder.setAudioEncodingBitRate(96000);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On any setup failure the recorder is released and the empty file removed, so the
            // next start begins fresh.
            release();
            mFile.delete();
        }
    }

    /**
     * 结束录音并发送
     */
    public synchronized void stopRecorder() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (Exception e) {
            // stop throws when nothing was recorded (released at once); nothing is sent.
            e.printStackTrace();
            release();
            mFile.delete();
            ToastUtil.show(App.getAppContext(), "录音失败");
            return;
        }
        // Stop has finished writing the file; release frees the microphone before the file is
        // opened again to read its length and sent.
        release();
        send();
    }

    /**
     * 取消录音，不发送
     */
    public synchronized void cancelRecorder() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        release();
        mFile.delete();
    }

    private void release() {
        try {
            mRecorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecorder = null;
    }

    private void send() {
        // The duration is read by opening the file; a null player means it cannot be read.
        MediaPlayer mediaPlayer = MediaPlayer.create(App.getAppContext(), Uri.fromFile(mFile));
        if (mediaPlayer == null) {
            ToastUtil.show(App.getAppContext(), "录音失败");
            return;
        }
        // getDuration gives milliseconds, which are passed on as the voice message's duration.
        long duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        // Any session type other than P2P is sent as a group voice message.
        if (mSessionType == SessionTypeEnum.P2P) {
            NimMessageProvider.getInstance().sendVoiceP2PMessage(mFile.getAbsolutePath(), duration, mSessionId);
        } else {
            NimMessageProvider.getInstance().sendVoiceMessage(mFile.getAbsolutePath(), duration, mSessionId);
        }
    }
}
