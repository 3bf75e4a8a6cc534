/*
 * Records microphone audio to one AAC file on external storage and sends it as a voice message
 * through NimMessageProvider. The message goes either to the active team or to a single account.
 * startMediaRecord plays a beep and starts recording once the beep completes; a stop method then
 * stops and releases the recorder, reads the clip's duration and sends it. The isRecording and
 * isRelease flags stop a new start while a recording is in progress, and each recording replaces
 * the previous file.
 */
package com.renremex.catering.ui.talk.data;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;

import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.utils.other.ToastUtil;

import java.io.File;

public class MediaRecordHelper {
    private String fileName;
    private MediaRecorder mRecorder;
    public static MediaRecordHelper mInstance;
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * True from just before prepare until a stop or cancel completes.
     */
    private boolean isRecording = false;
    private boolean isRelease = true;//录音器是否已释放
    private static final String TAG = "MediaRecordHelper";
    private static final boolean DEBUG = true;

    private MediaRecordHelper() {
        // Concatenating with "" turns the File into its path string.
        String dir = Environment.getExternalStorageDirectory() + "";
        fileName = dir + "/voice.aac";
    }

    public static MediaRecordHelper getInstance() {
        if (mInstance == null) {
            mInstance = new MediaRecordHelper();
        }
        return mInstance;
    }

    /**
     * The beep is played only when no recorder is held and none is running; recording begins
     * later, from the beep's completion callback.
     */
    public void startMediaRecord() {
        //播放提示音
        if (isRelease && !isRecording) {
            try {
                final MediaPlayer mediaPlayer = MediaPlayer.create(App.getAppContext(), R.raw.beep);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        try {
                            new Thread();
                            // Blocks the callback's thread for 100 ms before the recorder is set
                            // up.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        record();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false makes MediaPlayer also call the completion listener, so
                        // a beep playback error still leads to record().
                        mp.release();
                        return false;
                    }
                });

                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can be called directly to record without the beep; it does nothing while already recording.
     */
    public void record() {
        if (!isRecording) {
            isRelease = false;

            //删除老的音频文件
            File oldRecordFile = new File(fileName);
            if (oldRecordFile.exists()) {
                oldRecordFile.delete();
            }
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
            }

            // Set before prepare. If prepare or start throws, the recording is cancelled and this
            // is cleared again.
            isRecording = true;
            //录音
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recording is capped at 60 000 ms.
            mRecorder.setMaxDuration(60 * 1000);
            // 96 kbps AAC at a 44.1 kHz sample rate.
            mRecorder.setAudioEncodingBitRate(96000);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setOutputFile(fileName);
            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                cancelRecord();
            }
        }
    }

    /**
     * Recording continues for 200 ms after this is called before the recorder is stopped. If stop
     * throws, for example when no audio was captured, cancelRecord resets the state and nothing is
     * sent.
     */
    public synchronized void stopMediaRecord() {
        if (isRecording) {
            try {
                new Thread();
                Thread.sleep(200);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                isRecording = false;
                isRelease = true;
                sendVoice();
            } catch (Exception e) {
                cancelRecord();
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as stopMediaRecord but with no delay, and the clip goes to one account instead of the
     * active team.
     */
    public synchronized void stopMediaRecord(String accountId) {
        if (isRecording) {
            try {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                isRecording = false;
                isRelease = true;
                sendWhisper(accountId);
            } catch (Exception e) {
                cancelRecord();
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets both flags so the next start is accepted. A failing stop is ignored because this also
     * runs when prepare or start never succeeded. The audio file is left in place and is deleted
     * by the next record().
     */
    public void cancelRecord() {
        try {
            mRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        isRecording = false;
        isRelease = true;
    }

    public void sendVoice() {
        // The player is created only to read the clip's duration in milliseconds. It comes back
        // null when the file cannot be opened, which shows the "录音失败" toast and sends nothing.
        MediaPlayer mediaPlayer = MediaPlayer.create(App.getAppContext(), Uri.parse(fileName));
        if (mediaPlayer == null) {
            ToastUtil.show(App.getAppContext(), "录音失败");
        } else {
            long timeLong = mediaPlayer.getDuration();
            mediaPlayer.release();
            // The team id is read from shared preferences under "KEY_ACTIVE_TEAM_ID" and defaults
            // to "" if it has not been set.
            NimMessageProvider.getInstance().sendVoiceMessage(fileName, timeLong, SharedPref.getInstance(App.getAppContext()).getString("KEY_ACTIVE_TEAM_ID", ""));
        }
    }

    public void sendWhisper(String accountId) {
        MediaPlayer mediaPlayer = MediaPlayer.create(App.getAppContext(), Uri.parse(fileName));
        if (mediaPlayer == null) {
            ToastUtil.show(App.getAppContext(), "录音失败");
        } else {
            long timeLong = mediaPlayer.getDuration();
            mediaPlayer.release();
            NimMessageProvider.getInstance().sendVoiceP2PMessage(fileName, timeLong, accountId);
        }
    }
}
