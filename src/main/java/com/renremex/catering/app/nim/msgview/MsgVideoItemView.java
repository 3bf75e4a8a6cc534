/*
 * Builds the chat-list view for a video message. The constructor inflates the layout and picks a
 * thumbnail source: the thumbnail file first, then the video file, then a default image. A click
 * opens WatchVideoActivity with the message, and a long click hands the message to
 * OperationMessage. When neither path exists and the attachment status is transferred or def, the
 * NIM message service is asked to download the attachment, and its callback reloads the thumbnail
 * from the save path. Every load first sizes the thumb view from decoded bounds or the
 * attachment's width and height, then fills it.
 */
package com.renremex.catering.app.nim.msgview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renremex.catering.app.nim.OperationMessage;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.media.BitmapDecoder;
import com.renremex.catering.common.media.ImageUtil;
import com.renremex.catering.common.widget.imageview.MsgThumbImageView;
import com.renremex.catering.ui.work.activity.WatchVideoActivity;
import com.renremex.catering.utils.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 视频消息显示的View
 */
public class MsgVideoItemView extends LinearLayout {

    private MsgItemAdapter mAdapter;
    private Context context;
    private IMMessage imMessage;

    private MsgThumbImageView thumbBody;

    public MsgVideoItemView(Context context) {
        super(context);
    }

    public MsgVideoItemView(final MsgItemAdapter adapter, final Context context, final IMMessage message) {
        super(context);
        this.mAdapter = adapter;
        this.context = context;
        this.imMessage = message;
        LayoutInflater.from(context).inflate(R.layout.nim_message_item_video, this, true);
        thumbBody = findViewById(R.id.message_item_thumb_video);

        // The message must carry a FileAttachment (or subclass), or this cast throws.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        String thumbPath = attachment.getThumbPath();
        if (!TextUtils.isEmpty(thumbPath)) {
            loadThumbnailImage(thumbPath, false, attachment.getExtension());
        } else if (!TextUtils.isEmpty(path)) {
            loadThumbnailImage(path, true, attachment.getExtension());
        } else {
            loadThumbnailImage(null, false, attachment.getExtension());

            // A download starts only for these two statuses; any other status keeps the default
            // image until the view is rebuilt.
            if (message.getAttachStatus() == AttachStatusEnum.transferred ||
                    message.getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment();
            }
        }

        thumbBody.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WatchVideoActivity.class);
                intent.putExtra("NIM_MESSAGE", message);
                context.startActivity(intent);
            }
        });
        thumbBody.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new OperationMessage(adapter, context, message);

                return true;
            }
        });
    }

    /**
     * Changes each view's existing layout params in place, so every view passed must already have
     * params assigned.
     */
    protected void setLayoutParams(int width, int height, View... view) {
        for (View v : view) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    /**
     * Takes the real pixel bounds decoded from the file at path. When path is null or decoding
     * yields null, it falls back to the width and height stored on the attachment, which must then
     * be a VideoAttachment. The bounds are scaled into the min/max edge range before the thumb
     * view is resized.
     */
    private void setImageSize(String path) {
        int[] bounds = null;
        if (path != null) {
            File file = new File(path);
            bounds = BitmapDecoder.decodeBound(file);
        }
        if (bounds == null) {
            VideoAttachment fileAttachment = (VideoAttachment) this.imMessage.getAttachment();
            bounds = new int[]{fileAttachment.getWidth(), fileAttachment.getHeight()};
        }
        if (bounds != null) {
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbBody);
        }
    }

    /**
     * @return 缩略图最大边长
     */
    public static int getImageMaxEdge() {
        // The int cast truncates, e.g. a screenWidth of 1080 gives 556.875 → 556.
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    public static int getImageMinEdge() {
        // With a screenWidth of 1080 this gives 256.5 → 256, the smallest edge a thumbnail is
        // sized to.
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }

    /**
     * The size is set before loading, so even the default image gets a size. That size comes from
     * attachment width and height, because path is null in that case.
     */
    private void loadThumbnailImage(String path, boolean isOriginal, String extension) {
        setImageSize(path);
        if (path != null) {
            thumbBody.loadAsPath(path, getImageMaxEdge(), getImageMaxEdge(), maskBg(), extension);
        } else {
            thumbBody.loadAsResource(R.mipmap.nim_image_default, maskBg());
        }
    }

    protected void downloadAttachment() {
        // Returns early when there is no file-based attachment to download.
        if (imMessage.getAttachment() == null || !(imMessage.getAttachment() instanceof FileAttachment)) {
            return;
        }

        NIMClient.getService(MsgService.class).downloadAttachment(imMessage, true).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                VideoAttachment attachment = (VideoAttachment) imMessage.getAttachment();
                loadThumbnailImage(attachment.getThumbPathForSave(), false, attachment.getExtension());
            }
        });
    }
}
