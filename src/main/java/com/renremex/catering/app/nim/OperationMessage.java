/*
 * Builds and shows a long-press menu for one chat message as soon as an instance is constructed.
 * Copy is offered for text messages, revoke for the user's own messages up to 7 days old, and
 * share for images. The menu appears only if at least one item was added. Sharing uses the image's
 * local file when it exists. Otherwise it registers a status observer, starts a download, and
 * shares or reports failure once the observer sees this message's attachment finish. A successful
 * revoke marks the message in its local extension and refreshes the given adapter.
 */
package com.renremex.catering.app.nim;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.renremex.catering.app.nim.msgview.MsgItemAdapter;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.share.ShareUtil;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 信息操作菜单（复制、撤回、分享）
 */

public class OperationMessage {

    private IMMessage mImMessage;
    private MsgItemAdapter mAdapter;
    private Context mContext;

    /**
     * The constructor does all the work: it stores the adapter, context and message and then shows
     * the menu, so creating an instance is how callers open it.
     */
    public OperationMessage(MsgItemAdapter messageItemAdapter, Context context,
                            IMMessage imMessage) {
        mAdapter = messageItemAdapter;
        mContext = context;
        mImMessage = imMessage;

        operationMessage();
    }

    private void operationMessage() {

        QMUIDialog.MenuDialogBuilder menuDialogBuilder =
                new QMUIDialog.MenuDialogBuilder(mContext);
        // Set by each branch that adds an item, so a message with no applicable action shows no
        // dialog at all.
        boolean dialogShouldAppear = false;

        if (mImMessage.getMsgType() == MsgTypeEnum.text) {
            menuDialogBuilder
                    .addItem(mContext.getString(R.string.operation_copy), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ClipboardManager cm =
                                    (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The clipboard receives the text produced by MsgFilter.filter for the
                            // message, which is not necessarily the raw content.
                            cm.setText(MsgFilter.filter(mImMessage));
                            ToastUtil.show(mContext, "已复制到剪贴板");
                        }
                    });
            dialogShouldAppear = true;
        }

        // Revoke is offered only for outgoing messages within the time window. The server can
        // still refuse, which is handled in revokeMessage's onFailed.
        if (!isReceivedMessage(mImMessage) && isFitRevokeTime(mImMessage)) {
            menuDialogBuilder.addItem(mContext.getString(R.string.operation_revoke),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            revokeMessage(mImMessage);
                        }
                    });
            dialogShouldAppear = true;
        }

        if (mImMessage.getMsgType() == MsgTypeEnum.image) {
            menuDialogBuilder.addItem(mContext.getString(R.string.operation_share),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The cast relies on the image type check above, which guarantees the
                            // attachment is an ImageAttachment.
                            String path =
                                    ((ImageAttachment) mImMessage.getAttachment()).getPath();
                            // An empty path and a path whose file is missing both fall back to
                            // downloading. Sharing then happens later, from statusObserver.
                            if (!TextUtils.isEmpty(path)) {
                                if (new File(path).exists()) {
                                    LogUtil.ui("share image path:" + path);
                                    ShareUtil.shareSingleImage(mContext, path);
                                } else {
                                    LogUtil.ui("image file not exist");
                                    downloadImage();
                                }
                            } else {
                                downloadImage();
                            }
                        }
                    });
            dialogShouldAppear = true;
        }

        if (dialogShouldAppear) {
            menuDialogBuilder.show();
        }
    }

    /**
     * 撤销消息
     */
    private void revokeMessage(IMMessage message) {
        // On success the message is not removed. Instead a "revokeMessageStatus" flag is set in
        // its local extension, and the adapter is refreshed so the list can redraw it.
        NIMClient.getService(MsgService.class).revokeMessage(message)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtil.d("NIM_MESSAGE", "消息撤回成功 uuid:" + message.getUuid());
                        // A message with no local extension yet gets a new map, so the flag can
                        // always be stored.
                        Map<String, Object> extension = message.getLocalExtension();
                        if (extension == null) {
                            extension = new HashMap<>();
                        }
                        extension.put("revokeMessageStatus", true);
                        message.setLocalExtension(extension);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {
                        // A revoke-timeout code gets a toast about the 7-day limit. Every other
                        // failure code gets a generic revoke-failed toast.
                        if (code == ResponseCode.RES_REVOKE_TIMEOUT) {
                            ToastUtil.show(mContext, "时间超过7天的消息，不能被撤回");
                        } else {
                            ToastUtil.show(mContext, "消息撤回失败");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.d("NIM_MESSAGE", "消息撤回异常:" + exception);
                        ToastUtil.show(mContext, "消息撤回失败");
                    }
                });
    }

    /**
     * download image
     * when the image file to share does not exist, register observers to trace
     * the download status
     */
    private void downloadImage() {
        LogUtil.ui("downloadImage");
        // The observer is registered before the download starts so that status changes raised by
        // the download reach it.
        registerObservers(true);
        NIMClient.getService(MsgService.class).downloadAttachment(mImMessage, false);
    }

    /**
     * whether the message was received from others
     */
    private boolean isReceivedMessage(IMMessage message) {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * revoke message time period
     */
    private boolean isFitRevokeTime(IMMessage message) {
        // The window is 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int before
        // widening. Because the test uses <=, a message exactly 7 days old still qualifies. For
        // example, a message sent 3 days ago gives 259,200,000 ≤ 604,800,000, which is true.
        long timePeriod = 7 * 24 * 60 * 60 * 1000;
        long currentTime = System.currentTimeMillis();

        return currentTime - message.getTime() <= timePeriod;
    }

    /**
     * register status observers
     * use status observer to trace IMMessage attachment download status
     */
    private void registerObservers(boolean register) {
        // With true the status observer starts receiving status events, and with false it is
        // removed. The observer itself passes false once its download ends.
        NIMClient.getService(MsgServiceObserve.class)
                .observeMsgStatus(statusObserver, register);
    }

    /**
     * status observer
     */
    private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            LogUtil.d("NIM_MESSAGE", "uuid:" + message.getUuid());
            LogUtil.d("NIM_MESSAGE", "attach status:" +
                    message.getAttachStatus().getValue());
            // The observer receives status changes for every message while it is registered, so
            // events for other messages are logged and then ignored.
            if (!mImMessage.isTheSame(message)) {
                return;
            }

            // Tracing stops once this message reaches transferred or fail. Only
            // transferred leads to sharing and only fail shows a toast.
            if (message.getAttachStatus() == AttachStatusEnum.transferred) {
                //download file successfully
                ShareUtil.shareSingleImage(mContext, ((ImageAttachment) mImMessage.getAttachment()).getPath());
                //stop tracing the status
                registerObservers(false);
            } else if (message.getAttachStatus() == AttachStatusEnum.fail) {
                //download file failed
                ToastUtil.show(mContext, "下载附件失败");
                //stop tracing the status
                registerObservers(false);
            }
        }
    };
}
