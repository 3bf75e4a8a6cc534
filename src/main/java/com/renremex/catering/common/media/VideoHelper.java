/*
 * Offers two video sources in a bottom sheet: recording with the camera app or picking from the
 * gallery. Either choice starts an activity for a result on the Activity given to the constructor.
 * Both sources use the same request code, so that Activity's onActivityResult handles them the
 * same way.
 */
package com.renremex.catering.common.media;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.renremex.ui.widget.dialog.QMUIBottomSheet;

/**
 * 发送视频：选择拍摄或从相册选取，结果以请求码 108 回到调用的界面（data 中是视频的 Uri）
 */
public class VideoHelper {
    /** The request code the chat screens read in onActivityResult. */
    private static final int REQUEST_VIDEO = 108;
    /** A recorded video is at most this many seconds long. */
    private static final int MAX_RECORD_SECONDS = 30;

    private final Activity mActivity;

    public VideoHelper(Activity activity) {
        mActivity = activity;
    }

    public void showVideoSource() {
        new QMUIBottomSheet.BottomListSheetBuilder(mActivity)
                .addItem("拍摄视频")
                .addItem("从相册选择")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // The sheet is closed before the next activity starts, so it is not still
                        // showing when the user comes back.
                        dialog.dismiss();
                        // Position 0 is the first item added, "拍摄视频". Every other position, which
                        // here can only be the gallery item, opens the picker.
                        if (position == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // EXTRA_DURATION_LIMIT is measured in seconds, so the camera app is
                            // asked to stop after 30 seconds.
                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_RECORD_SECONDS);
                            mActivity.startActivityForResult(intent, REQUEST_VIDEO);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            // Pointing the pick intent at the external video collection, with a
                            // video MIME type, asks the picker for videos rather than any media.
                            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                            mActivity.startActivityForResult(intent, REQUEST_VIDEO);
                        }
                    }
                })
                .build()
                .show();
    }
}
