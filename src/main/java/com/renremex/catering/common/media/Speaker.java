/*
 * Plays chat messages aloud, either by text-to-speech through a single shared Android TextToSpeech
 * engine or by streaming an audio source through MediaPlayer. init() creates the engine with the
 * system default and, when that fails or lacks Chinese, replaces it with an engine bound to a
 * separately installed package checked by TtsPlugin. Every speak and play path reports the end of
 * playback by clearing the play-status flag held in NimMessageProvider, and group-message paths
 * also tell TabTalkFragment when a message starts and stops. Playback volume follows the
 * KEY_PLAY_SOUND_ENABLE preference.
 */
package com.renremex.catering.common.media;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.ui.talk.TabTalkFragment;
import com.renremex.catering.utils.LogUtil;

import java.util.Locale;

/**
 * @function 语音消息播放
 */
public class Speaker {
    private static final String TAG = "Speaker";

    /**
     * Lazily created by getInstance so that all callers share one engine and one current
     * MediaPlayer.
     */
    private static Speaker mInstance = null;
    private TextToSpeech mTextToSpeech;//文字转语音
    private MediaPlayer mPlayer;
    /**
     * Starts true, so speak calls made before engine initialization finishes still reach
     * mTextToSpeech; set to false only when the fallback package is absent or cannot speak
     * Chinese, after which every speak method returns early.
     */
    private boolean isInstallTtsEngine = true;//语音引擎插件是否安装

    private Speaker() {
    }

    public static Speaker getInstance() {
        if (mInstance == null) {
            mInstance = new Speaker();
        }
        return mInstance;
    }

    /**
     * 初始化文字转语音引擎
     */
    public void init() {
        // The speak methods and playP2PAudio use mTextToSpeech without a null check, and it is
        // only created along this call chain, so init must run first.
        initTts();
    }

    /**
     * 释放TTS资源
     */
    public void destroyTts() {
        try {
            // Teardown only happens while the shared play status is true; it stops and shuts the
            // engine, drops the reference and clears the flag so other code sees playback as
            // ended.
            if (NimMessageProvider.getInstance().getPlayStatus()) {
                mTextToSpeech.stop();
                mTextToSpeech.shutdown();
                mTextToSpeech = null;
                NimMessageProvider.getInstance().setPlayStatus(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放媒体播放资源
     */
    public void destroyMedia() {
        try {
            // Like destroyTts, this acts only when the shared play status is true, releasing
            // whichever MediaPlayer was created most recently.
            if (NimMessageProvider.getInstance().getPlayStatus()) {
                mPlayer.release();
                NimMessageProvider.getInstance().setPlayStatus(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化文字转语音引擎，首先使用系统，系统不支持时用讯飞
     */
    private void initTts() {
        // Engine setup is asynchronous: the constructor returns at once and the outcome arrives
        // later in onInit, so the language check and any fallback happen after init() has
        // returned.
        mTextToSpeech = new TextToSpeech(App.getAppContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                LogUtil.d(TAG, String.valueOf(status));
                if (status == TextToSpeech.SUCCESS) {
                    /**设置语言*/
                    int result = mTextToSpeech.setLanguage(Locale.CHINA);
                    // The system engine started but has no usable Chinese voice, so it is swapped
                    // for the fallback engine instead of speaking in another language.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        LogUtil.e(TAG, "不支持当前语言, 切换为讯飞初始化");
                        initXunFeiTts();
                    }
                } else {
                    // Any status other than SUCCESS means the default engine could not start at
                    // all, so the same fallback is tried.
                    initXunFeiTts();
                }
            }
        });
    }

    /**
     * 使用讯飞语音引擎，需要确保已经安装讯飞语音插件
     */
    private void initXunFeiTts() {
        // The result is stored in the shared flag, so a missing package makes all later speak
        // calls bail out without touching the engine.
        isInstallTtsEngine = new TtsPlugin(App.getAppContext()).checkInstalled();
        if (isInstallTtsEngine) {
            // The earlier engine is shut down before the field is reassigned so its service
            // binding is not left open.
            if (mTextToSpeech != null) {
                mTextToSpeech.shutdown();
            }
            // The third constructor argument binds this engine to the given package instead of the
            // system default; its onInit repeats the Chinese-language check.
            mTextToSpeech = new TextToSpeech(App.getAppContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    LogUtil.d(TAG, String.valueOf(status));
                    if (status == TextToSpeech.SUCCESS) {
                        /**设置语言*/
                        int result = mTextToSpeech.setLanguage(Locale.CHINA);
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            LogUtil.e(TAG, "不支持当前语言");
                            isInstallTtsEngine = false;
                        }
                    }
                }
            }, "com.iflytek.speechcloud");
        }
    }

    /**
     * 播放文字
     */
    synchronized public void speak(final String text, final String uuid, final String nickname,final boolean isP2P) {
        LogUtil.i(TAG, nickname + "-" + text);
        // Clearing the play status here keeps the caller's playing state from staying set when
        // nothing will be spoken.
        if (!isInstallTtsEngine) {
            LogUtil.e(TAG, "语音引擎插件未安装");
            NimMessageProvider.getInstance().setPlayStatus(false);
            return;
        }
        String message = text;
        // Group messages highlight the message with this uuid in the talk tab; private ones are
        // only prefixed, for example nickname A and text hi give "A,悄悄跟您说,hi".
        if (!isP2P) {
            if (TabTalkFragment.getInstance() != null) {
                TabTalkFragment.getInstance().startPlayMessage(uuid);
            }
        } else {
            message = nickname + ",悄悄跟您说," + text;
        }
        if (!isInstallTtsEngine) {
            NimMessageProvider.getInstance().setPlayStatus(false);
            if (!isP2P &&  TabTalkFragment.getInstance() != null) {
                TabTalkFragment.getInstance().endPlayMessage();
            }
            return;
        }
        // The listener is attached to the shared engine, so each call replaces the one set by the
        // previous speak method; done and error both clear the play status and, for group
        // messages, end the highlight.
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                LogUtil.d(TAG, "onSpeak Begin");
            }

            @Override
            public void onDone(String utteranceId) {
                LogUtil.i(TAG, "onSpeak Done");
                NimMessageProvider.getInstance().setPlayStatus(false);
                if (!isP2P &&  TabTalkFragment.getInstance() != null) {
                    TabTalkFragment.getInstance().endPlayMessage();
                }
            }

            @Override
            public void onError(String utteranceId) {
                LogUtil.i(TAG, "onSpeak Error");
                NimMessageProvider.getInstance().setPlayStatus(false);
                if (!isP2P &&  TabTalkFragment.getInstance() != null) {
                    TabTalkFragment.getInstance().endPlayMessage();
                }
            }
        });
        // The Bundle-and-utterance-id overload of speak exists only from API 21, so on older
        // devices nothing is queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_FLUSH drops whatever is still queued or speaking; the current time in
            // milliseconds serves as the utterance id, which the engine needs in order to report
            // progress to the listener.
            mTextToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, getTtsParams(), String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Same flow as the four-argument speak but with no prefix and no talk-tab updates; only the
     * play status is cleared on completion or error.
     */
    synchronized public void speak(final String text) {
        if (!isInstallTtsEngine) {
            LogUtil.e(TAG, "语音引擎插件未安装");
            NimMessageProvider.getInstance().setPlayStatus(false);
            return;
        }
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                LogUtil.d(TAG, "onSpeak Begin");
            }

            @Override
            public void onDone(String utteranceId) {
                LogUtil.i(TAG, "onSpeak Done");
                NimMessageProvider.getInstance().setPlayStatus(false);
            }

            @Override
            public void onError(String utteranceId) {
                LogUtil.i(TAG, "onSpeak Error");
                NimMessageProvider.getInstance().setPlayStatus(false);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, getTtsParams(), String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * 播放文字
     */
    synchronized public void speakSmileServiceRemind(final String text) {
        // Unlike the other speak methods, this one never changes the shared play status, neither
        // on a missing engine nor on completion or error.
        if (!isInstallTtsEngine) {
            LogUtil.e(TAG, "语音引擎插件未安装");
            return;
        }
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                LogUtil.d(TAG, "onSpeak Begin");
            }

            @Override
            public void onDone(String utteranceId) {
                LogUtil.i(TAG, "onSpeak Done");
            }

            @Override
            public void onError(String utteranceId) {
                LogUtil.i(TAG, "onSpeak Error");
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, getTtsParams(), String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * 播放语音
     */
    synchronized public void play(final String message, final String uuid, final String nickname) {
        LogUtil.i(TAG, nickname + "-" + message);
        try {
            // The highlight starts before the player is built so that any failure below can end it
            // in the catch block.
            if (TabTalkFragment.getInstance() != null) {
                TabTalkFragment.getInstance().startPlayMessage(uuid);
            }
            // A new MediaPlayer is created on every call and the field is overwritten, so
            // destroyMedia can only release the latest one.
            mPlayer = new MediaPlayer();
            if (isMute()) {
                mPlayer.setVolume(0f, 0f);
            } else {
                mPlayer.setVolume(100f, 100f);
            }
            // The message string is the audio source itself (a path or URL), not text; prepare()
            // blocks until the source is ready, and a bad source throws into the catch block.
            mPlayer.setDataSource(message);
            mPlayer.prepare();
            mPlayer.start();

            // Listeners are attached after start(); each releases the player it receives, clears
            // the play status and ends the talk-tab highlight.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.i(TAG, "play onCompletion");
                    mp.release();
                    NimMessageProvider.getInstance().setPlayStatus(false);
                    if (TabTalkFragment.getInstance() != null) {
                        TabTalkFragment.getInstance().endPlayMessage();
                    }
                }
            });

            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.i(TAG, "play onError: " + what);
                    mp.release();
                    NimMessageProvider.getInstance().setPlayStatus(false);
                    if (TabTalkFragment.getInstance() != null) {
                        TabTalkFragment.getInstance().endPlayMessage();
                    }
                    // Returning false from onError also makes MediaPlayer invoke the completion
                    // listener.
                    return false;
                }
            });
        } catch (Exception e) {
            // The player may already exist when setDataSource, prepare or start throws, so it is
            // released before status and highlight are reset.
            if (mPlayer != null) {
                mPlayer.release();
            }
            NimMessageProvider.getInstance().setPlayStatus(false);
            if (TabTalkFragment.getInstance() != null) {
                TabTalkFragment.getInstance().endPlayMessage();
            }
            e.printStackTrace();
        }
    }

    /**
     * Plays an audio source without starting a talk-tab highlight; its completion and error
     * listeners only release the player and clear the play status, while a thrown exception also
     * ends any highlight.
     */
    synchronized public void play(final String message) {
        try {
            mPlayer = new MediaPlayer();
            if (isMute()) {
                mPlayer.setVolume(0f, 0f);
            } else {
                mPlayer.setVolume(100f, 100f);
            }
            mPlayer.setDataSource(message);
            mPlayer.prepare();
            mPlayer.start();

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    NimMessageProvider.getInstance().setPlayStatus(false);
                }
            });

            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    NimMessageProvider.getInstance().setPlayStatus(false);
                    return false;
                }
            });
        } catch (Exception e) {
            NimMessageProvider.getInstance().setPlayStatus(false);
            if (TabTalkFragment.getInstance() != null) {
                TabTalkFragment.getInstance().endPlayMessage();
            }
            e.printStackTrace();
        }
    }

    /**
     * 点对点消息播放
     */
    public void playP2PAudio(final String message, final String nickname) {
        // Only this spoken header goes through text-to-speech; the audio in message is played by
        // MediaPlayer after the header finishes.
        String talkContent = nickname + ",悄悄对您说,";
        if (!isInstallTtsEngine) {
            LogUtil.e(TAG, "语音引擎插件未安装");
            NimMessageProvider.getInstance().setPlayStatus(false);
            return;
        }
        // The audio playback is chained inside onDone, so it starts only after the header was
        // spoken; a speech error skips the audio and just clears the status.
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                LogUtil.d(TAG, "onSpeak Begin");
            }

            @Override
            public void onDone(String utteranceId) {
                LogUtil.i(TAG, "onSpeak Done");
                try {
                    // The status is set back to true because the audio playback that follows is
                    // still part of the same message.
                    NimMessageProvider.getInstance().setPlayStatus(true);
                    mPlayer = new MediaPlayer();
                    if (isMute()) {
                        mPlayer.setVolume(0f, 0f);
                    } else {
                        mPlayer.setVolume(100f, 100f);
                    }
                    mPlayer.setDataSource(message);
                    mPlayer.prepare();
                    mPlayer.start();

                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                            NimMessageProvider.getInstance().setPlayStatus(false);
                        }
                    });

                    mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            mp.release();
                            NimMessageProvider.getInstance().setPlayStatus(false);
                            return false;
                        }
                    });
                } catch (Exception e) {
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    NimMessageProvider.getInstance().setPlayStatus(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String utteranceId) {
                LogUtil.i(TAG, "onSpeak Error");
                NimMessageProvider.getInstance().setPlayStatus(false);
            }
        });
        // On devices below API 21 the header is never spoken, so onDone never fires and the audio
        // is not played.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTextToSpeech.speak(talkContent, TextToSpeech.QUEUE_FLUSH, getTtsParams(), String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * 获取播放语音配置
     */
    private Bundle getTtsParams() {
        // KEY_PARAM_VOLUME takes a value from 0 to 1, so muting passes 0 and normal playback
        // passes full volume.
        Bundle myHashAlarm = new Bundle();
        if (isMute()) {
            myHashAlarm.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 0f);
        } else {
            myHashAlarm.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 1f);
        }
        return myHashAlarm;
    }

    /**
     * 判断消息语音播放是否静音
     */
    private boolean isMute() {
        // A missing preference defaults to sound enabled, so isMute is false until the user turns
        // sound off.
        return !SharedPref.getInstance(App.getAppContext()).getBoolean("KEY_PLAY_SOUND_ENABLE", true);
    }
}
