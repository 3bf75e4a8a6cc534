/*
 * Runs a one-to-one chat with a customer service account. A store id comes from the launching
 * Intent's team or, failing that, from selectStore, which picks on its own when only one store or
 * team exists and otherwise asks the user. The presenter then resolves the service account and
 * calls getCustomerServiceDone, which binds the shared history and the input bar to that account.
 * History updates arrive through mServiceMessageControlListener and refresh the list, and the
 * first one also adds a robot history message and a tip. Text, pictures, photos and videos go out
 * through NimMessageProvider with the chosen store's name attached as from_team_nick.
 */
package com.renremex.catering.ui.work.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.history.CustomerServiceHistoryMessage;
import com.renremex.catering.app.nim.history.RobotHistoryMessage;
import com.renremex.catering.app.nim.msgview.MsgItemAdapter;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.callback.ReeditMessageCallback;
import com.renremex.catering.common.media.VideoHelper;
import com.renremex.catering.common.widget.dialog.BottomListDialog;
import com.renremex.catering.common.widget.dialog.CallUpDialog;
import com.renremex.catering.common.widget.input.Constants;
import com.renremex.catering.common.widget.input.InputLayout;
import com.renremex.catering.common.widget.input.emoji.QqUtils;
import com.renremex.catering.common.widget.input.emoji.SimpleCustomerServiceMenuGridView;
import com.renremex.catering.ui.work.presenter.CustomerServicePresenter;
import com.renremex.catering.ui.work.view.CustomerServiceView;
import com.renremex.catering.utils.CameraUtil;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.FileUtil;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.Codec;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.sj.emoji.EmojiBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class CustomerServiceActivity extends AppActivity<CustomerServicePresenter> implements
        CustomerServiceView, FuncLayout.OnFuncKeyBoardListener {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_chat)
    ListView mLvChat;
    @Bind(R.id.pull_to_refresh)
    QMUIPullRefreshLayout mPullRefreshLayout;
    @Bind(R.id.ek_bar)
    InputLayout mInputLayout;
    private String customerServiceName;
    /**
     * Number handed to CallUpDialog; it stays null until getCustomerServiceDone runs.
     */
    private String phoneNumber;
    private Context mContext;
    private Handler uiHandler;
    private MsgItemAdapter mMsgAdapter;
    /**
     * True while the last list row is visible. initScroll keeps it current, and remote history
     * updates read it to decide whether to follow new messages to the bottom.
     */
    private boolean currentBottomItem = false;
    /**
     * Full session account: the inner-account prefix plus the number the presenter returned. Every
     * outgoing message and unread reset uses it.
     */
    private String customerServiceAccount;
    /**
     * Store or team name sent as from_team_nick with each message; it stays empty until a store or
     * team is chosen.
     */
    private String remoteNick = "";
    /**
     * -1 means no store has been chosen yet; onCreate uses this to choose between querying the
     * presenter directly and calling selectStore.
     */
    private int storeId = -1;
    /**
     * Output path of the last camera capture. It is kept across recreation through
     * onSaveInstanceState, so the REQUEST_CODE_SHOT result can still find the file.
     */
    private String mPhotoPath;
    /**
     * Cleared by the first history update, so the robot history message and tip are added once per
     * activity instance.
     */
    private boolean isFirstRefresh = true;

    @Override
    protected void handleIntent(Intent intent) {
        // With a TEAM extra, the team's name and the store id mapped from its team id preset the
        // chat. Without one, storeId stays -1.
        Team team = (Team) intent.getSerializableExtra("TEAM");
        if (team != null) {
            remoteNick = team.getName();
            storeId = NimController.getTeamProvider().getStoreIdByTeam(team.getId());
        }
    }

    @Override
    protected CustomerServicePresenter createPresenter() {
        return new CustomerServicePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path saved in onSaveInstanceState, so a photo taken while the
        // screen was recreated can still be sent.
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString("mPhotoPath");
        }
        setContentView(R.layout.activity_work_customer_service);
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout. The init calls below rely on the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText(getString(R.string.account_menu_customer_service));

        uiHandler = new Handler();
        initPullRefreshLayout();
        initInputLayout();
        initScroll();

        // The adapter reads the history kept by the CustomerServiceHistoryMessage singleton.
        // mServiceMessageControlListener later refreshes it with notifyDataSetChanged rather than
        // giving it a new list.
        mMsgAdapter = new MsgItemAdapter(mContext, CustomerServiceHistoryMessage.getInstance().getCurrentHistoryMessage());
        // Reediting a message puts its text back into the input box.
        mMsgAdapter.setReeditMessageCallback(new ReeditMessageCallback() {

            @Override
            public void reeditMessage(String msgContent) {
                mInputLayout.setText(msgContent);
            }
        });
        mLvChat.setAdapter(mMsgAdapter);

        // A store from the Intent goes straight to the presenter; otherwise selectStore picks one,
        // or asks for one, first.
        if (storeId != -1) {
            mPresenter.getCustomerServiceAccount(mContext, storeId);
        } else {
            selectStore();
        }

        mLvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list resets the input bar's panels. Returning false lets the list
                // still scroll and handle the touch itself.
                mInputLayout.reset();
                return false;
            }
        });

    }

    /**
     * Chooses the store for the chat and asks the presenter for its service account. Linked stores
     * take priority over station teams. Either list picks silently when it has one entry, shows a
     * QMUI menu under 30 entries and a BottomListDialog at 30 or more. With no stores and no
     * teams, the presenter is called with storeId still at -1.
     */
    private void selectStore() {
        final List<Team> allStationTeams;
        final List<Store> allLinkStores = AppController.getStoreProvider().getAllLinkStores();
        if (allLinkStores.size() != 0) {
            if (allLinkStores.size() == 1) {
                storeId = allLinkStores.get(0).getStoreId();
                remoteNick = allLinkStores.get(0).getStoreName();
                mPresenter.getCustomerServiceAccount(mContext, storeId);
            } else if (allLinkStores.size() < 30) {
                final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(mContext);
                builder.setTitle("选择店铺");
                for (final Store item : allLinkStores) {
                    builder.addItem(item.getStoreName(), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            storeId = item.getStoreId();
                            remoteNick = item.getStoreName();
                            mPresenter.getCustomerServiceAccount(mContext, storeId);
                        }
                    });
                }
                builder.show();
            } else {
                final BottomListDialog bottomListDialog = new BottomListDialog(mContext);
                for (Store item : allLinkStores) {
                    // Each store id is stored as the item's text value, and the click handler
                    // matches it back to a Store by string comparison; for example, store 42 is
                    // keyed as "42".
                    bottomListDialog.addItem(item.getStoreName(), String.valueOf(item.getStoreId()));
                }
                bottomListDialog.setOnBottomItemClickListener(new BottomListDialog.OnBottomItemClickListener() {
                    @Override
                    public void onClick(int id, String key, String value) {
                        // Only the first store whose id matches is used. If none matches, nothing
                        // is queried, but the dialog still closes.
                        for (Store item : allLinkStores) {
                            if (String.valueOf(item.getStoreId()).equals(value)) {
                                storeId = item.getStoreId();
                                remoteNick = item.getStoreName();
                                mPresenter.getCustomerServiceAccount(mContext, storeId);
                                break;
                            }
                        }
                        bottomListDialog.dismiss();
                    }
                });
                bottomListDialog.show();
            }
        } else {
            allStationTeams = NimController.getTeamProvider().getAllStationTeams();
            if (allStationTeams.size() == 0) {
                // With no store and no team, storeId is still -1 here and is passed on as is.
                mPresenter.getCustomerServiceAccount(mContext, storeId);
            } else if (allStationTeams.size() == 1) {
                // A team's store id comes from the team provider's mapping of the team id, not
                // from the Team object.
                storeId = NimController.getTeamProvider().getStoreIdByTeam(allStationTeams.get(0).getId());
                remoteNick = allStationTeams.get(0).getName();
                mPresenter.getCustomerServiceAccount(mContext, storeId);
            } else if (allStationTeams.size() > 1) {
                if (allStationTeams.size() < 30) {
                    final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(mContext);
                    builder.setTitle("选择店铺");
                    for (final Team item : allStationTeams) {
                        builder.addItem(item.getName(), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                storeId = NimController.getTeamProvider().getStoreIdByTeam(item.getId());
                                remoteNick = item.getName();
                                mPresenter.getCustomerServiceAccount(mContext, storeId);
                            }
                        });
                    }
                    builder.show();
                } else {
                    final BottomListDialog bottomListDialog = new BottomListDialog(mContext);
                    for (Team item : allStationTeams) {
                        // Teams are keyed by team id, so the click handler below compares ids
                        // directly.
                        bottomListDialog.addItem(item.getName(), item.getId());
                    }
                    bottomListDialog.setOnBottomItemClickListener(new BottomListDialog.OnBottomItemClickListener() {
                        @Override
                        public void onClick(int id, String key, String value) {
                            for (Team item : allStationTeams) {
                                if (item.getId().equals(value)) {
                                    storeId = NimController.getTeamProvider().getStoreIdByTeam(item.getId());
                                    remoteNick = item.getName();
                                    mPresenter.getCustomerServiceAccount(mContext, storeId);
                                    break;
                                }
                            }
                            bottomListDialog.dismiss();
                        }
                    });
                    bottomListDialog.show();
                }
            }
        }
    }

    /**
     * The back icon and the title both close the screen. The call icon opens a dialog with
     * phoneNumber, which is still null before the service account has been resolved.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.iv_call_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.iv_call_up:
                new CallUpDialog(mContext, phoneNumber).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void getCustomerServiceDone(String customerServiceName, String customerServiceAccount) {
        CustomerServiceActivity.this.customerServiceName = customerServiceName;
        // Accounts whose first seven characters are 8888888 get a fixed dial number; any other
        // account string is itself used as the phone number.
        if (customerServiceAccount.substring(0, 7).equals("8888888")) {
            LogUtil.ui("旧版客服账号");
            CustomerServiceActivity.this.phoneNumber = "13000000000";
        } else {
            CustomerServiceActivity.this.phoneNumber = customerServiceAccount;
        }

        // History, unread count and input bar all use the prefixed account. Handing
        // mServiceMessageControlListener to the history here is what routes its updates to this
        // screen.
        this.customerServiceAccount = AppOptions.getNimInnerAccountPrefix() + customerServiceAccount;
        CustomerServiceHistoryMessage.getInstance().setCurrentCustomerService(this.customerServiceAccount, mServiceMessageControlListener);
        NimController.getRecentContactProvider().clearContactUnreadCount(this.customerServiceAccount);
        mInputLayout.setNimSession(this.customerServiceAccount, SessionTypeEnum.P2P);
        mInputLayout.setFromTeamNick(this.remoteNick);
    }

    private void initScroll() {
        mLvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The list counts as at the bottom when the last visible row is the last row; for
                // example, first 10 plus 5 visible equals 15 total. An empty list, where 0 + 0 ==
                // 0, also counts as at the bottom.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    currentBottomItem = true;
                } else {
                    currentBottomItem = false;
                }
            }
        });
    }

    /**
     * Receives history changes from CustomerServiceHistoryMessage once getCustomerServiceDone has
     * registered it.
     */
    CustomerServiceHistoryMessage.CustomerServiceMessageControlListener mServiceMessageControlListener = new CustomerServiceHistoryMessage.CustomerServiceMessageControlListener() {

        @Override
        public void updateMessage(final boolean bFromLocal) {
            // All adapter and view work goes through runOnUiThread, so it happens on the main
            // thread whichever thread calls updateMessage.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first update, whatever its source, triggers the robot history message
                    // and tip exactly once.
                    if (isFirstRefresh) {
                        isFirstRefresh = false;
                        sendRobotHistory();
                    }
                    mMsgAdapter.notifyDataSetChanged();
                    // Local changes always scroll to the newest message. Remote ones scroll only
                    // when the user was already at the bottom, so reading older messages is not
                    // interrupted.
                    if (bFromLocal) {
                        scrollToBottom();
                    } else {
                        if (currentBottomItem) {
                            scrollToBottom();
                        }
                    }
                    NimController.getRecentContactProvider().clearContactUnreadCount(customerServiceAccount);
                    // Each update ends any pull-to-refresh that initPullRefreshLayout started.
                    mPullRefreshLayout.finishRefresh();
                }
            });

        }

        @Override
        public void updateMessageCount(int count) {
            // Moves the list to row count when count is positive; zero or less leaves the position
            // alone.
            if (count > 0) {
                mLvChat.setSelection(count);
            }
        }
    };

    /**
     * Adds the robot history message, if there is one, to the local history and sends it. The tip
     * follows only on a successful send, or at once when there is no robot message. A failed send
     * adds no tip, and any exception thrown here is only printed.
     */
    private void sendRobotHistory() {
        try {
            IMMessage message = RobotHistoryMessage.getInstance().getRobotHistoryMessage(customerServiceAccount, remoteNick);
            if (message != null) {
                CustomerServiceHistoryMessage.getInstance().addMessage(message);
                NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        insertTipMsg();
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            } else {
                insertTipMsg();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a tip in a P2P session on the current user's account, with fixed text in its remote
     * extension. It is excluded from unread counts and marked success, and it is only added to the
     * local history, never sent.
     */
    private void insertTipMsg() {
        Map<String, Object> map = new HashMap<>(1);
        map.put("content", "已为您切换客户经理");
        IMMessage tipMessage = MessageBuilder.createTipMessage(NimController.getAccount(), SessionTypeEnum.P2P);
        tipMessage.setRemoteExtension(map);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tipMessage.setConfig(config);
        tipMessage.setStatus(MsgStatusEnum.success);
        CustomerServiceHistoryMessage.getInstance().addMessage(tipMessage);
    }

    private void initPullRefreshLayout() {
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {
            }

            @Override
            public void onMoveRefreshView(int offset) {
            }

            // Pulling down asks the history for older messages; the next updateMessage call ends
            // the refresh.
            @Override
            public void onRefresh() {
                CustomerServiceHistoryMessage.getInstance().queryMoreMessage();
            }

        });
    }

    ////////////////////////////////emoji//////////////////////////////
    private void initInputLayout() {
        // Sets up emoji editing, an apps panel with picture, camera and video entries, and the
        // send button.
        QqUtils.initEmoticonsEditText(mInputLayout.getEtChat());
        mInputLayout.setAdapter(QqUtils.getCommonAdapter(this, emoticonClickListener));
        mInputLayout.addOnFuncKeyBoardListener(this);
        SimpleCustomerServiceMenuGridView s2 = new SimpleCustomerServiceMenuGridView(this);
        s2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each menu entry starts an outside flow whose result comes back in
                // onActivityResult. The input bar is reset afterwards for every entry.
                switch (s2.getId(position)) {
                    case SimpleCustomerServiceMenuGridView.MENU_PICTURE:
                        ImageSelector.builder()
                                .useCamera(false) // 设置是否使用拍照
                                .setSingle(true)  //设置是否单选
                                .setViewImage(true) //是否点击放大图片查看
                                .start(CustomerServiceActivity.this, Extra.REQUEST_CODE_SINGLE); // 打开相册
                        break;
                    case SimpleCustomerServiceMenuGridView.MENU_SHOT:
                        mPhotoPath = "";
                        CameraUtil cameraUtil = new CameraUtil(CustomerServiceActivity.this);
                        // The returned path is what the REQUEST_CODE_SHOT branch of
                        // onActivityResult later sends.
                        mPhotoPath = cameraUtil.openCamera();
                        break;
                    case SimpleCustomerServiceMenuGridView.MENU_VIDEO:
                        VideoHelper videoHelper = new VideoHelper(CustomerServiceActivity.this);
                        videoHelper.showVideoSource();
                        break;
                    default:
                        break;
                }
                mInputLayout.reset();
            }
        });
        mInputLayout.addFuncView(InputLayout.FUNC_APPS, s2);

        mInputLayout.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {

            }
        });


        mInputLayout.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mInputLayout.getEtChat().getText().toString();
                // Non-empty text is wrapped as JSON with type 1 and the text under message; for
                // example, hi becomes {"type":1,"message":"hi"}. The box is cleared even when the
                // text was empty or building the message failed.
                if (!content.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 1);
                        object.put("message", content);

                        Map<String, Object> map = new HashMap<>();
                        map.put("from_team_nick", remoteNick);
                        NimMessageProvider.getInstance().sendP2PTextMessage(object.toString(), customerServiceAccount, map);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                mInputLayout.getEtChat().setText("");
            }
        });
    }

    /**
     * Inserts a picked emoji's or emoticon's text at the cursor, or deletes through QqUtils when
     * the delete key is pressed. Big-image emoticons, null picks and entries with no text change
     * nothing.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) {
                QqUtils.delClick(mInputLayout.getEtChat());
            } else {

                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                    }
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // The text is inserted at the cursor position rather than appended to the end.
                    int index = mInputLayout.getEtChat().getSelectionStart();
                    Editable editable = mInputLayout.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    private void scrollToBottom() {
        // Selects the last row 200 ms later on uiHandler, so the selection runs after the
        // notifyDataSetChanged that preceded it.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLvChat.setSelection(mMsgAdapter.getCount() - 1);
            }
        }, 200);
    }

    @Override
    public void OnFuncPop(int height) {

    }

    @Override
    public void OnFuncClose() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera path across recreation; onCreate reads it back under the same key.
        outState.putString("mPhotoPath", mPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images are each sent as an image message with type 200 and the Codec.MD5.getMD5
        // value of their path. A camera shot sends mPhotoPath the same way.
        if (requestCode == Extra.REQUEST_CODE_SINGLE && data != null) {
            ArrayList<String> select = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            // Single selection sends only the first path, even if more came back.
            if (select.size() > 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 200);
                map.put("from_team_nick", remoteNick);
                NimMessageProvider.getInstance().sendP2PImageMessage(
                        new File(select.get(0)),
                        Codec.MD5.getMD5(select.get(0)),
                        customerServiceAccount,
                        map);
            }
        } else if (requestCode == Extra.REQUEST_CODE_MULTIPLE && data != null) {
            ArrayList<String> select = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            if (select.size() > 0) {
                // Multiple selection sends one message per path, each with its own extension map.
                for (String s : select) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", 200);
                    map.put("from_team_nick", remoteNick);
                    NimMessageProvider.getInstance().sendP2PImageMessage(
                            new File(s),
                            Codec.MD5.getMD5(s),
                            customerServiceAccount,
                            map);
                }
            }
        } else if (requestCode == Extra.REQUEST_CODE_SHOT && resultCode == RESULT_OK) {
            // Uses mPhotoPath, which the camera menu item sets and a recreated screen restores.
            Map<String, Object> map = new HashMap<>();
            map.put("type", 200);
            map.put("from_team_nick", remoteNick);
            NimMessageProvider.getInstance().sendP2PImageMessage(
                    new File(mPhotoPath),
                    Codec.MD5.getMD5(mPhotoPath),
                    customerServiceAccount,
                    map);
        } else if (requestCode == 108 && resultCode == RESULT_OK) {
            // Request 108 resolves the returned URI string to a file path and sends that file as a
            // video message.
            if (data != null) {
                String path = FileUtil.getRealPathFromUri(mContext, Uri.parse(data.getDataString()));
                Map<String, Object> map = new HashMap<>();
                map.put("type", 200);
                map.put("from_team_nick", remoteNick);
                NimMessageProvider.getInstance().sendP2PVideoMessage(
                        path,
                        Codec.MD5.getMD5(path),
                        customerServiceAccount,
                        map);
            }
        }
        // This check runs separately from the request-code branches above. Any result with
        // RESULT_CODE_RECORD_VIDEO_DONE sends the file named by the DATA extra as a video message.
        if (resultCode == Extra.RESULT_CODE_RECORD_VIDEO_DONE) {
            String path = data.getStringExtra("DATA");
            Map<String, Object> map = new HashMap<>();
            map.put("type", 200);
            map.put("from_team_nick", remoteNick);
            NimMessageProvider.getInstance().sendP2PVideoMessage(
                    path,
                    Codec.MD5.getMD5(path),
                    customerServiceAccount,
                    map);
        }
    }
}
