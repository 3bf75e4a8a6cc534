/*
 * Feeds text IMMessages into MessageQueue and watches what Speaker's TextToSpeech says through
 * Robolectric's shadow. Speech is started off the main thread, while the end of each utterance is
 * reported on the main looper. The test can therefore hold the first message "in progress" simply
 * by not idling the main looper, and release it by idling. The second test reports an error
 * instead of a finish and expects the queue to move on all the same.
 */
package com.renremex.catering.common.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renremex.catering.app.nim.provider.NimMessageProvider;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Queued messages are spoken one after another, the next only when the last has finished. */
@RunWith(RobolectricTestRunner.class)
public class MessageQueueTest {

    /** Waits without running the main looper (the utterances' ends run there), within a generous limit. */
    private static List<String> awaitSpoken(TextToSpeech tts, int count) throws InterruptedException {
        // Polls every 10 ms for up to 120 s and returns the spoken list as it stands at the
        // deadline, so a shortfall shows up in the assertion rather than as a hang.
        long deadline = System.currentTimeMillis() + 120_000;
        while (shadowOf(tts).getSpokenTextList().size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        return shadowOf(tts).getSpokenTextList();
    }

    @Test
    public void queuedMessagesPlayInOrderEachAfterTheLast() throws Exception {
        // Makes Locale.CHINA available to the shadow engine before Speaker.init creates it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        Speaker.getInstance().init();
        // Runs whatever init posted to the main looper before any message is queued.
        shadowOf(Looper.getMainLooper()).idle();
        NimMessageProvider.getInstance().setPlayStatus(false);
        // The engine that Speaker's init just created, whose spoken list the test reads.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // The body is JSON with type 0, and only its "message" text is expected to be spoken.
        IMMessage first = MessageBuilder.createTextMessage("team1", SessionTypeEnum.Team,
                "{\"type\":0,\"message\":\"三号桌加水\"}");
        IMMessage second = MessageBuilder.createTextMessage("team1", SessionTypeEnum.Team,
                "{\"type\":0,\"message\":\"十二号桌结账\"}");
        MessageQueue.getInstance().addMessageToList(first);
        MessageQueue.getInstance().addMessageToList(second);

        assertEquals(Arrays.asList("三号桌加水"), awaitSpoken(tts, 1));
        // the second waits while the first is still being spoken
        Thread.sleep(500);
        assertEquals(1, shadowOf(tts).getSpokenTextList().size());

        // the first finishes (its utterance callbacks run on the main thread)
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("三号桌加水", "十二号桌结账"), awaitSpoken(tts, 2));
    }

    @Test
    public void aMessageWhoseSpeechFailsDoesNotHoldUpTheNext() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        Speaker.getInstance().init();
        shadowOf(Looper.getMainLooper()).idle();
        NimMessageProvider.getInstance().setPlayStatus(false);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        MessageQueue.getInstance().addMessageToList(MessageBuilder.createTextMessage("team1", SessionTypeEnum.Team,
                "{\"type\":0,\"message\":\"三号桌加水\"}"));
        MessageQueue.getInstance().addMessageToList(MessageBuilder.createTextMessage("team1", SessionTypeEnum.Team,
                "{\"type\":0,\"message\":\"十二号桌结账\"}"));
        awaitSpoken(tts, 1);
        // the engine fails on the first
        shadowOf(tts).getUtteranceProgressListener().onError("1");
        assertEquals(Arrays.asList("三号桌加水", "十二号桌结账"), awaitSpoken(tts, 2));
    }
}
