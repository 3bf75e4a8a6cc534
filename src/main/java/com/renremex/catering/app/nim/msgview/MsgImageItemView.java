/*
 * Builds one chat row for an image message, sized to the picture and clipped by a rounded mask. It
 * loads the local thumbnail if there is one, then the full local file, and otherwise shows a
 * default image and asks the SDK to download the attachment, reloading once the download reports
 * back. A tap opens WatchPictureActivity with the message, and a long press opens
 * OperationMessage. Sizing always runs before loading, so the view has its final size when the
 * picture arrives.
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
import com.renremex.catering.ui.work.activity.WatchPictureActivity;
import com.renremex.catering.utils.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MsgImageItemView extends LinearLayout {
    private IMMessage imMessage;
    private Context context;

    private MsgThumbImageView imageBody;

    private MsgItemAdapter mAdapter;

    public MsgImageItemView(Context context) {
        super(context);
    }

    public MsgImageItemView(MsgItemAdapter mAdapter, Context context, IMMessage imMessage) {
        super(context);
        this.mAdapter = mAdapter;
        this.context = context;
        this.imMessage = imMessage;

        LayoutInflater.from(context).inflate(R.layout.nim_message_item_picture, this, true);
        imageBody = findViewById(R.id.message_item_thumb_image);

        // The attachment must be a FileAttachment, or the cast throws; the thumbnail path is tried
        // first, then the full path.
        FileAttachment attachment = (FileAttachment) imMessage.getAttachment();
        String thumb = ((FileAttachment) imMessage.getAttachment()).getThumbPath();
        String path = ((FileAttachment) imMessage.getAttachment()).getPath();
        if (!TextUtils.isEmpty(thumb)) {
            loadThumbnailImage(thumb, false, attachment.getExtension());
        } else if (!TextUtils.isEmpty(path)) {
            loadThumbnailImage(path, true, attachment.getExtension());
        } else {
            loadThumbnailImage(null, false, attachment.getExtension());
            // A download is started only while the attachment status is transferred or def; other
            // states keep the placeholder without a new request.
            if (imMessage.getAttachStatus() == AttachStatusEnum.transferred || imMessage.getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment();
            }
        }

        imageBody.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WatchPictureActivity.class);
                // The whole message is passed under the "NIM_MESSAGE" key for the viewer to read.
                intent.putExtra("NIM_MESSAGE", imMessage);
                context.startActivity(intent);
            }
        });

        imageBody.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new OperationMessage(mAdapter, context, imMessage);
                return true;
            }
        });
    }

    private void loadThumbnailImage(String path, boolean auto, String extension) {
        // The size is set first, from the file when a path is given and from the attachment
        // otherwise, so a placeholder also gets the message's proportions.
        setImageSize(path);
        if (path != null) {
            // The image is loaded within a square of the maximum edge on both sides, with the
            // rounded mask drawn over it.
            imageBody.loadAsPath(path, getImageMaxEdge(), getImageMaxEdge(), maskBg(), extension);
        } else {
            imageBody.loadAsResource(R.mipmap.nim_image_default, maskBg());
        }
    }

    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }

    /**
     * Sets the same width and height on each view given; this overload differs from the platform
     * setLayoutParams by its arguments.
     */
    private void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams maskParams = view.getLayoutParams();
            maskParams.width = width;
            maskParams.height = height;
            view.setLayoutParams(maskParams);
        }
    }

    private void setImageSize(String thumbPath) {
        int[] bounds = null;

        if (thumbPath != null) {
            // The bounds are decoded from the file on disk; a null result sends the code to the
            // attachment's own size.
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }

        if (bounds == null) {
            // The fallback needs the attachment to be an ImageAttachment and uses the width and
            // height it reports.
            ImageAttachment attachment = (ImageAttachment) imMessage.getAttachment();
            bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
        }

        if (bounds != null) {
            // The display size is fitted between the two edges; the helper keeps the picture's
            // proportions within that range.
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, imageBody);
        }
    }


    private int getImageMaxEdge() {
        // Edges scale with screen width: at 1080 pixels the maximum is 556 and the minimum is 256.
        return (int) (ScreenUtil.screenWidth * 0.515625);
    }

    private static int getImageMinEdge() {
        return (int) (ScreenUtil.screenWidth * 0.2375);
    }

    protected void downloadAttachment() {
        if (imMessage.getAttachment() != null && imMessage.getAttachment() instanceof FileAttachment) {
            // onResult is called for any outcome; the code then re-reads the attachment's paths
            // instead of checking the result code.
            NIMClient.getService(MsgService.class).downloadAttachment(imMessage, true).setCallback(new RequestCallbackWrapper() {
                @Override
                public void onResult(int i, Object o, Throwable throwable) {
                    FileAttachment attachment = (FileAttachment) imMessage.getAttachment();
                    String thumb = attachment.getThumbPath();
                    String path = attachment.getPath();
                    // Same order as in the constructor; if neither path was filled in by the
                    // download, the default image stays.
                    if (!TextUtils.isEmpty(thumb)) {
                        loadThumbnailImage(thumb, false, attachment.getExtension());
                    } else if (!TextUtils.isEmpty(path)) {
                        loadThumbnailImage(path, true, attachment.getExtension());
                    }
                }
            });

        }
    }
}
