/*
 * Plays a message's video in a black frame built in code, with standard media controls.
 * handleIntent stores the message, and onCreate builds the layout and asks getVideoUri for a
 * source. getVideoUri reads the stored message, so handleIntent must have run first. The pause and
 * destroy callbacks pause and then stop playback.
 */
package com.renremex.catering.ui.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.utils.other.ToastUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 播放视频消息: MsgVideoItemView 把消息放在 "NIM_MESSAGE" 里打开本页. 本地文件存在时播放本地文件,
 * 否则播放附件的下载地址; 两者都没有时提示并关闭.
 */
public class WatchVideoActivity extends CommonActivity {

    private IMMessage mIMMessage;
    private VideoView mVideoView;

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra leaves the field null, which getVideoUri treats as no video.
        mIMMessage = (IMMessage) intent.getSerializableExtra("NIM_MESSAGE");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        // The width fills the frame and the height wraps the video, and Gravity.CENTER keeps it
        // centred on the black background.
        layout.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);

        Uri uri = getVideoUri();
        if (uri == null) {
            ToastUtil.show(this, "视频不存在");
            finish();
            // Returning after finish keeps the controller and playback from being set up with no
            // source.
            return;
        }
        MediaController controller = new MediaController(this);
        // Anchoring places the controller's bar over the video view.
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    /**
     * The local file when it is there, else the attachment's URL, else null.
     */
    private Uri getVideoUri() {
        // instanceof is false for a null attachment, so this one check covers both a missing
        // attachment and one that is not a file.
        if (mIMMessage == null || !(mIMMessage.getAttachment() instanceof FileAttachment)) {
            return null;
        }
        FileAttachment attachment = (FileAttachment) mIMMessage.getAttachment();
        String path = attachment.getPath();
        // A path whose file no longer exists falls through to the URL, so the video is streamed
        // instead.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return Uri.fromFile(new File(path));
        }
        if (!TextUtils.isEmpty(attachment.getUrl())) {
            return Uri.parse(attachment.getUrl());
        }
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing rather than stopping keeps the playback position.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // stopPlayback releases the player before the activity itself is torn down.
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }

}
