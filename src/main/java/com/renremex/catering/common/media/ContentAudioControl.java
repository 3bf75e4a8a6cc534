/*
 * Plays review recordings, given by address, through the shared one-at-a-time player; the address
 * is both the item's source and its identity.
 */
package com.renremex.catering.common.media;

/**
 * 评价录音（地址）的点击播放
 */
public class ContentAudioControl extends BaseAudioControl<String> {

    private static ContentAudioControl mInstance;

    private ContentAudioControl() {
    }

    public static synchronized ContentAudioControl getInstance() {
        if (mInstance == null) {
            mInstance = new ContentAudioControl();
        }
        return mInstance;
    }

    @Override
    protected String getAudioSource(String url) {
        return url;
    }

    @Override
    protected boolean isSameItem(String a, String b) {
        return a.equals(b);
    }
}
