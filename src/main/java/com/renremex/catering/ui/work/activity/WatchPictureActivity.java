/*
 * Shows a swipeable, zoomable gallery of the image messages from a chat history, opening on the
 * message passed in the intent. onCreate picks the history list by session type, finds the start
 * page by uuid, and registers statusObserver. Each page the adapter creates calls
 * displaySimpleImage, which shows the local original or the thumbnail and asks the messaging
 * service to download the original when it is missing. When a download reports transferred, the
 * observer finds that message's page view by uuid and redraws it. The download icon copies the
 * current page's original into the system image folder, and onDestroy unregisters the observer.
 */
package com.renremex.catering.ui.work.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.renremex.catering.app.nim.NimAttachmentStore;
import com.renremex.catering.app.nim.history.CustomerServiceHistoryMessage;
import com.renremex.catering.app.nim.history.WorkTeamHistoryMessage;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.ScreenUtil;
import com.renremex.catering.utils.kit.SDCardKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作群会中查看其他图片内容
 *
 */
public class WatchPictureActivity extends CommonActivity {

    private Context mContext;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.imv_download)
    ImageView mImvDownload;
    private PicturePreviewAdapter mPicturePreviewAdapter;
    private List<IMMessage> messageList;
    private final String TAG = getClass().getSimpleName();

    /**
     * Receives attachment status changes from the messaging service while registered. Only the
     * transferred status triggers a redraw, on the page view whose message has the same uuid. That
     * view is null when the message is not in messageList or its page was never created.
     */
    private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            LogUtil.d("NIM_MESSAGE", "uuid:"+message.getUuid());
            LogUtil.d("NIM_MESSAGE", "attach status:"+message.getAttachStatus().getValue());

            if (message.getAttachStatus() == AttachStatusEnum.transferred) {
                displaySimpleImage(message, mPicturePreviewAdapter.getSubsamplingScaleImageViewByUuid(message.getUuid()));
            } else if (message.getAttachStatus() == AttachStatusEnum.fail) {

            }
        }
    };

    private IMMessage mIMMessage;

    /**
     * onCreate dereferences mIMMessage right after super.onCreate, so a message must already be
     * stored here by then.
     */
    @Override
    protected void handleIntent(Intent intent) {
        mIMMessage = (IMMessage) intent.getSerializableExtra("NIM_MESSAGE");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        mContext = this;

        // Team sessions take their images from the work-team history and every other session type
        // from the customer-service history. The chosen list then feeds both the adapter and
        // getCurrentMessage.
        if (mIMMessage.getSessionType() == SessionTypeEnum.Team) {
            messageList = WorkTeamHistoryMessage.getInstance().getCurrentWorkTeamImageMessage();
        } else {
            messageList = CustomerServiceHistoryMessage.getInstance().getCurrentWorkTeamImageMessage();
        }

        registerObservers(true);
        LogUtil.ui("------uuid:"+mIMMessage.getUuid());
        mPicturePreviewAdapter = new PicturePreviewAdapter();
        mViewPager.setAdapter(mPicturePreviewAdapter);
        // Starts on the page whose message shares the opened message's uuid, and stays at 0 when
        // there is no match. For example, five images with the match at index 3 open on page 3.
        int currentIndex = 0;
        for (int i = 0; i < messageList.size(); i++) {
            if (mIMMessage.getUuid().equals(messageList.get(i).getUuid())) {
                currentIndex = i;
                break;
            }
        }
        mViewPager.setCurrentItem(currentIndex);
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
    }

    /**
     * The cases are checked in this order. An existing original file is shown and nothing else
     * happens. An original path whose file is gone triggers a download and returns. With no
     * original path, the thumbnail is shown if there is one, and requestOriImage runs afterwards,
     * even when neither path is set. Any exception, such as an attachment that is not an
     * ImageAttachment, is caught and only printed.
     */
    private void displaySimpleImage(IMMessage imageMessage, SubsamplingScaleImageView subsamplingScaleImageView) {
        try {
            ImageAttachment attachment = (ImageAttachment) imageMessage.getAttachment();

            String srcPath = attachment.getPath();
            String thumbPath = ((ImageAttachment) imageMessage.getAttachment()).getThumbPath();
            // The state's scale stays 0 unless the image is taller than the screen. For example, a
            // height of 3000 with a screenHeight of 1920 gives 0.5.
            float minScale = 0.0f;

            if (attachment.getHeight() > ScreenUtil.screenHeight) {
                minScale = 0.5f;
            }

            if (!TextUtils.isEmpty(srcPath)) {
                File file = new File(srcPath);
                if (file.exists()) {
                    LogUtil.ui(srcPath);
                    subsamplingScaleImageView.setImage(ImageSource.uri(Uri.fromFile(new File(srcPath))), new ImageViewState(minScale, new PointF(0, 0), 0));
                } else {
                    LogUtil.ui("image file not exist");
                    // Once this download reports transferred, statusObserver calls back here to
                    // show the file.
                    NIMClient.getService(MsgService.class).downloadAttachment(imageMessage, false);
                }
                return;
            } else if (!TextUtils.isEmpty(thumbPath)) {
                subsamplingScaleImageView.setImage(ImageSource.uri(Uri.fromFile(new File(thumbPath))), new ImageViewState(minScale, new PointF(0, 0), 0));
            }

            // Acts on imageMessage, the page being displayed here.
            requestOriImage(imageMessage);
        } catch (Exception r) {
            r.printStackTrace();
        }

    }

    @OnClick(R.id.imv_download)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_download:
                savePicture();
                break;
        }
    }

    /**
     * Skips the request only when the attachment is already transferred and has an original path.
     * Any other status, or an empty path, asks the service to download it.
     */
    private void requestOriImage(IMMessage message) {
        // 检查原图是否已下载
        if (message.getAttachStatus() == AttachStatusEnum.transferred) {
            if (!TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath())) {
                return;
            }
        }
        // 发起原图下载请求
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    /**
     * Copies the current page's original file into the system image folder and reports the outcome
     * by toast. When there is no original path yet, it returns without any message.
     */
    private void savePicture() {
        ImageAttachment attachment = (ImageAttachment) getCurrentMessage().getAttachment();

        String path = attachment.getPath();

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // A missing extension falls back to jpg, so a file name abc with no extension becomes
        // abc.jpg. It is appended directly to getSystemImagePath, with no separator added here.
        String fileName = attachment.getFileName() +"." + (TextUtils.isEmpty(attachment.getExtension())? "jpg":attachment.getExtension());

        String dst = SDCardKit.getSystemImagePath() + fileName;

        // A result of -1 from copy shows the failure toast; any other value counts as success.
        long result = NimAttachmentStore.copy(path, dst);
        if (result != -1) {
            // The scan passes image/jpeg for every file, whatever extension was chosen above. An
            // exception while scanning shows the failure toast even though the copy was made.
            try {
                // The media scanner indexes the copy; the media store refuses a _data path.
                MediaScannerConnection.scanFile(mContext, new String[]{dst}, new String[]{"image/jpeg"}, null);
                ToastUtil.show(mContext, "图片保存至" + dst);
            } catch (Exception e) {
                ToastUtil.show(mContext, "图片保存失败");
            }
        } else {
            ToastUtil.show(mContext, "图片保存失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering means no more status events reach this activity or its adapter after it is
        // destroyed.
        registerObservers(false);
    }

    public class PicturePreviewAdapter extends PagerAdapter {

        /**
         * Holds page views keyed by pager position; instantiateItem fills it and
         * getSubsamplingScaleImageViewByUuid reads it.
         */
        private Map<Integer, SubsamplingScaleImageView> mMapView = new HashMap<>();

        @Override
        public int getCount() {
            // Reads the activity's messageList on every call, so the page count follows that list.
            return messageList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view is inflated, limited to zoom between 0.5 and 2.0, closes the activity
            // on tap, and is recorded in mMapView. It is then added to the container and filled by
            // displaySimpleImage. The returned view is itself the key that isViewFromObject
            // compares by identity.
            View view = View.inflate(mContext, R.layout.item_viewpager_picture_preview, null);
            view.setTag(String.valueOf(position));
            SubsamplingScaleImageView subsamplingScaleImageView = view.findViewById(R.id.imv_picture);
            subsamplingScaleImageView.setMinScale(0.5f);
            subsamplingScaleImageView.setMaxScale(2.0f);
            subsamplingScaleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mMapView.put(position, subsamplingScaleImageView);
            container.addView(view);

            displaySimpleImage(messageList.get(position), subsamplingScaleImageView);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Finds the first list index holding this uuid and returns the view stored for that
         * position.
         */
        public SubsamplingScaleImageView getSubsamplingScaleImageViewByUuid(String uuid) {

            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).getUuid().equals(uuid)) {
                    return mMapView.get(i);
                }
            }

            return null;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Maps the pager's current position back to its message; savePicture uses it to choose the
     * file.
     */
    public IMMessage getCurrentMessage() {
        return messageList.get(mViewPager.getCurrentItem());
    }

}
