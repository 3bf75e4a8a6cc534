/*
 * Shows one work team's chat. It has a message list backed by the shared WorkTeamHistoryMessage
 * store, an input bar that sends text, images and video through NimMessageProvider, and a plus
 * menu that opens pickers, the announcement page, report screenshot generators and customer
 * service. onCreate relies on mTeam, which handleIntent reads from the "TEAM" extra, and registers
 * workMessageControlListener with the history store. The store calls that listener back when
 * messages change or when a pull-to-refresh load of older messages finishes. onResume and onStop
 * mark the team as the SDK's current chatting account and then clear it. onActivityResult turns
 * picker, camera and team-info results into sent messages, a refreshed title or finishing the
 * screen.
 */
package com.renremex.catering.ui.work.activity;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.history.WorkTeamHistoryMessage;
import com.renremex.catering.app.nim.msgview.MsgItemAdapter;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.cache.SyncDataToDB;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.callback.GenerateReportCallback;
import com.renremex.catering.common.callback.ReeditMessageCallback;
import com.renremex.catering.common.callback.ServiceStatusCallback;
import com.renremex.catering.common.callback.SimpleCallback;
import com.renremex.catering.common.constant.PayServiceEnum;
import com.renremex.catering.common.media.VideoHelper;
import com.renremex.catering.common.widget.input.Constants;
import com.renremex.catering.common.widget.input.InputLayout;
import com.renremex.catering.common.widget.input.emoji.QqUtils;
import com.renremex.catering.common.widget.input.emoji.SimpleWorkMenuGridView;
import com.renremex.catering.ui.find.activity.announcement.AnnouncementActivity;
import com.renremex.catering.ui.user.activity.RobotCustomerServiceActivity;
import com.renremex.catering.ui.work.helper.DayReportScreenshotHelper;
import com.renremex.catering.ui.work.helper.MultipleContrastHelper;
import com.renremex.catering.ui.work.helper.ReportScreenshotHelper;
import com.renremex.catering.ui.work.presenter.WorkChatPresenter;
import com.renremex.catering.ui.work.view.WorkChatView;
import com.renremex.catering.utils.CameraUtil;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.FileUtil;
import com.renremex.catering.utils.kit.Codec;
import com.renremex.ui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.sj.emoji.EmojiBean;
import com.umeng.analytics.MobclickAgent;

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

/**
 * @Description: 工作消息页面
 */
public class WorkChatActivity extends AppActivity<WorkChatPresenter> implements WorkChatView, FuncLayout.OnFuncKeyBoardListener {

    /**
     * True while the last list row is visible, kept up to date by initScroll. It lets incoming
     * messages pull the list to the bottom only when the user is already there, so reading older
     * history is not interrupted.
     */
    private boolean currentBottomItem = false;

    // True from scrollToBottom until its delayed runnable runs.
    private boolean scrollPending = false;

    /**
     * These fields are package-private because the generated ViewBinder assigns them directly.
     */
    @Bind(R.id.lv_chat)
    ListView mLvChat;
    @Bind(R.id.ek_bar)
    InputLayout mInputLayout;
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.iv_common_top_customer_service)
    ImageView mIvCustomerService;
    @Bind(R.id.iv_common_top_more)
    ImageView mIvCommonTopMore;
    @Bind(R.id.pull_to_refresh)
    QMUIPullRefreshLayout mPullRefreshLayout;
    @Bind(R.id.layout_report)
    LinearLayout mTrendLayout;

    private Context mContext;
    /**
     * Created on the main thread in onCreate and used only to post the delayed bottom scroll;
     * onStop drops its pending work.
     */
    private Handler uiHandler;

    //来自intent
    private Team mTeam;

    /**
     * Filled asynchronously by getAllPermissionReportStores. It stays null until that callback
     * fires and is handed as-is to the day and trend report helpers.
     */
    private List<Store> permissionReportStores;

    /**
     * File path returned by CameraUtil.openCamera. It is saved in onSaveInstanceState and restored
     * in onCreate, so the REQUEST_CODE_SHOT result can still find the photo after the activity is
     * recreated.
     */
    private String mPhotoPath;

    /**
     * The history store calls this listener back after it changes the message list shared with
     * mMsgAdapter.
     */
    private WorkTeamHistoryMessage.WorkMessageControlListener workMessageControlListener = new WorkTeamHistoryMessage.WorkMessageControlListener() {
        @Override
        public void updateWorkMessage(boolean isScrollBottom) {
            mMsgAdapter.notifyDataSetChanged();
            // isScrollBottom forces a jump to the newest message. Otherwise the list follows only
            // if the user was already at the bottom.
            if (isScrollBottom) {
                scrollToBottom();
            } else {
                if (currentBottomItem) {
                    scrollToBottom();
                }
            }
            // This runs on both paths, so the spinner started by a pull-to-refresh always closes
            // once the store reports back.
            mPullRefreshLayout.finishRefresh();
        }

        @Override
        public void updateWorkMessageCount(int count) {
            // setSelection(count) puts the row at index count at the top of the list. If count is
            // the number of rows loaded above, e.g. 20, row 20 is the message that was at the top
            // before the load. A count of zero leaves the position unchanged.
            if (count > 0) {
                mLvChat.setSelection(count);
            }
        }
    };

    private MsgItemAdapter mMsgAdapter;

    @Override
    protected void handleIntent(Intent intent) {
        // This is null if the extra is missing, and onCreate would then fail at mTeam.getName().
        mTeam = (Team) intent.getSerializableExtra("TEAM");
    }

    @Override
    protected WorkChatPresenter createPresenter() {
        return new WorkChatPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the activity is being recreated, possibly while the camera was
        // open, so the pending photo path is restored.
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString("mPhotoPath");
        }

        setContentView(R.layout.activity_work_team_chat);
        // This must follow setContentView, because binding looks the views up in the layout that
        // was just inflated.
        ButterKnife.bind(this);

        mContext = this;
        uiHandler = new Handler();

        mTvCommonTopTitle.setText(mTeam.getName());

        mIvCommonTopMore.setImageResource(R.mipmap.more_icon);

        initInputLayout();

        initPullRefreshLayout();

        initScroll();

        // The team is registered before the adapter is built, so getCurrentWorkTeamMessage returns
        // this team's messages and later updates reach this screen's listener.
        WorkTeamHistoryMessage.getInstance().setCurrentWorkTeam(mTeam, workMessageControlListener);

        mMsgAdapter = new MsgItemAdapter(mContext, WorkTeamHistoryMessage.getInstance().getCurrentWorkTeamMessage());
        mMsgAdapter.setReeditMessageCallback(new ReeditMessageCallback() {
            @Override
            public void reeditMessage(String content) {
                mInputLayout.setText(content);
            }
        });
        mLvChat.setAdapter(mMsgAdapter);
        // The list is not laid out yet at this point, so the scroll is posted with a delay instead
        // of calling setSelection directly.
        scrollToBottom();
        // The result is stored whether or not the call succeeded, so the field may stay null.
        AppController.getStoreProvider().getAllPermissionReportStores(new SimpleCallback<List<Store>>() {
            @Override
            public void onResult(boolean success, List<Store> result, int code) {
                permissionReportStores = result;
            }
        });
        // Touching the list collapses the keyboard and function panels. Returning false lets the
        // list still handle the touch and scroll.
        mLvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mInputLayout.reset();
                return false;
            }
        });
    }

    private void initScroll() {
        mLvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first 10, visible 8 and total 18 gives 18 == 18, so the user is at
                // the bottom. An empty list (0 + 0 == 0) also counts as at the bottom.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    currentBottomItem = true;
                } else {
                    currentBottomItem = false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置聊天对象
        NIMClient.getService(MsgService.class).setChattingAccount(mTeam.getId(), SessionTypeEnum.Team);
        // onStop removes the delayed scroll runnable, which leaves scrollPending true. The scroll
        // is therefore posted again here so the jump to the bottom is not lost.
        if (scrollPending) {
            scrollToBottom();
        }
    }

    private void initPullRefreshLayout() {
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // Completion arrives through workMessageControlListener: updateWorkMessage ends
                // the refresh, and updateWorkMessageCount keeps the reading position.
                WorkTeamHistoryMessage.getInstance().queryMoreMessage();
            }
        });
    }

    private void initInputLayout() {

        QqUtils.initEmoticonsEditText(mInputLayout.getEtChat());
        // This binds the input bar to this team's session, so it works on the same team as the
        // messages sent below.
        mInputLayout.setNimSession(mTeam.getId(), SessionTypeEnum.Team);
        mInputLayout.setAdapter(QqUtils.getCommonAdapter(this, emoticonClickListener));
        mInputLayout.addOnFuncKeyBoardListener(this);

        // The plus menu is built with the negation of this flag, so what the menu shows depends on
        // whether the current user may change the work team nickname.
        boolean canModifyWorkTeamNick = NimController.getTeamProvider().allowModifyWorkTeamNick(mTeam.getId());

        final SimpleWorkMenuGridView plusMenuView = new SimpleWorkMenuGridView(this, !canModifyWorkTeamNick);
        plusMenuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid maps the clicked position to a menu id, so the order of the items does
                // not affect which branch runs.
                switch (plusMenuView.getId(position)) {
                    case SimpleWorkMenuGridView.MENU_PICTURE:
                        ImageSelector.builder()
                                .useCamera(false)
                                .setSingle(false)
                                .setViewImage(true)
                                .start(WorkChatActivity.this, Extra.REQUEST_CODE_MULTIPLE);
                        break;
                    case SimpleWorkMenuGridView.MENU_SHOT:
                        mPhotoPath = "";
                        // The path is kept before the camera opens because the camera result
                        // carries no data here; onActivityResult reads mPhotoPath for
                        // REQUEST_CODE_SHOT.
                        mPhotoPath = new CameraUtil(WorkChatActivity.this).openCamera();
                        break;
                    case SimpleWorkMenuGridView.MENU_VIDEO:
                        new VideoHelper(WorkChatActivity.this).showVideoSource();
                        break;
                    case SimpleWorkMenuGridView.MENU_ANNOUNCEMENT:
                        // The loading indicator stays up until the service status callback hides
                        // it, before the callback checks whether the service is open.
                        showLoading();
                        int storeId = NimController.getTeamProvider().getStoreIdByTeam(mTeam.getId());
                        AppController.getStoreProvider().getStoreServiceStatusByType(storeId, PayServiceEnum.SERVICE_TZGG.getType(), new ServiceStatusCallback() {
                            @Override
                            public void onServiceStatus(int storeId, String storeName, boolean isOpen) {
                                hideLoading();
                                // The announcement page opens only when the store's service of
                                // this type is open. Otherwise the user sees the service-not-open
                                // message.
                                if (isOpen) {
                                    Intent intent = new Intent(mContext, AnnouncementActivity.class);
                                    intent.putExtra("STORE_ID", NimController.getTeamProvider().getStoreIdByTeam(mTeam.getId()));
                                    startActivity(intent);
                                } else {
                                    showFailDialog(getString(R.string.error_service_not_open));
                                }
                            }
                        });
                        break;
                    case SimpleWorkMenuGridView.MENU_DAY_REPORT:
                        // Each report helper reads synced local data, so all three report items
                        // check isSyncDataDone first and show a wait message otherwise.
                        if (SyncDataToDB.getInstance().isSyncDataDone()) {
                            final DayReportScreenshotHelper dayScreenshotHelper = new DayReportScreenshotHelper(WorkChatActivity.this, mTeam.getId());
                            // Each helper draws into mTrendLayout. When it calls
                            // generateReportDone, its getListPath results are handed to the
                            // preview screen with a different TYPE per report kind.
                            dayScreenshotHelper.setShowData(permissionReportStores, mTrendLayout);
                            dayScreenshotHelper.setGenerateReportCallback(new GenerateReportCallback() {
                                @Override
                                public void generateReportDone() {
                                    Intent intent = new Intent(mContext, ReportPicturePreviewActivity.class);
                                    intent.putExtra("TYPE", 201);
                                    intent.putExtra("TEAM_ID", mTeam.getId());
                                    intent.putStringArrayListExtra("DATA", dayScreenshotHelper.getListPath());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            showFailDialog("正在同步数据,请稍后");
                        }
                        break;
                    case SimpleWorkMenuGridView.MENU_TREND_REPORT:
                        if (SyncDataToDB.getInstance().isSyncDataDone()) {
                            final ReportScreenshotHelper trendScreenshotHelper = new ReportScreenshotHelper(WorkChatActivity.this, mTeam.getId());
                            trendScreenshotHelper.setShowData(permissionReportStores, mTrendLayout);
                            trendScreenshotHelper.setGenerateReportCallback(new GenerateReportCallback() {
                                @Override
                                public void generateReportDone() {
                                    Intent intent = new Intent(mContext, ReportPicturePreviewActivity.class);
                                    intent.putExtra("TYPE", 202);
                                    intent.putExtra("TEAM_ID", mTeam.getId());
                                    intent.putStringArrayListExtra("DATA", trendScreenshotHelper.getListPath());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            showFailDialog("正在同步数据,请稍后");
                        }
                        break;
                    case SimpleWorkMenuGridView.MENU_MULTIPLE_CONTRAST:
                        if (SyncDataToDB.getInstance().isSyncDataDone()) {
                            final MultipleContrastHelper multipleContrastHelper = new MultipleContrastHelper(WorkChatActivity.this, mTeam.getId());
                            multipleContrastHelper.setShowData(mTrendLayout);
                            multipleContrastHelper.setGenerateReportCallback(new GenerateReportCallback() {
                                @Override
                                public void generateReportDone() {
                                    Intent intent = new Intent(mContext, ReportPicturePreviewActivity.class);
                                    intent.putExtra("TYPE", 204);
                                    intent.putExtra("TEAM_ID", mTeam.getId());
                                    intent.putStringArrayListExtra("DATA", multipleContrastHelper.getListPath());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            showFailDialog("正在同步数据,请稍后");
                        }
                        break;
                    case SimpleWorkMenuGridView.MENU_HYGIENE:
                        // This allows at most 9 images. The selection returns under
                        // REQUEST_CODE_HYGIENE_MULTIPLE and is sent with type 203 instead of 200.
                        ImageSelector.builder()
                                .useCamera(false)
                                .setSingle(false)
                                .setMaxSelectCount(9)
                                .setViewImage(true)
                                .start(WorkChatActivity.this, Extra.REQUEST_CODE_HYGIENE_MULTIPLE);
                        break;
                    case SimpleWorkMenuGridView.MENU_CUSTOMER_SERVICE:
                        // Unread customer service messages lead to the human service screen; with
                        // none, the robot service screen opens. The header icon uses the same
                        // rule.
                        if (NimController.getRecentContactProvider().getCustomerServiceContactUnreadCount() > 0) {
                            Intent intent = new Intent(mContext, CustomerServiceActivity.class);
                            intent.putExtra("TEAM", mTeam);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(mContext, RobotCustomerServiceActivity.class));
                        }
                        break;
                    default:
                        break;
                }
                // This runs after every item, including unknown ids, so the plus panel always
                // closes once a choice is made.
                mInputLayout.reset();
            }
        });

        mInputLayout.addFuncView(InputLayout.FUNC_APPS, plusMenuView);

        mInputLayout.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {

            }
        });

        mInputLayout.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = mInputLayout.getEtChat().getText().toString();
                // Non-empty text is sent as a JSON string such as {"type":101,"message":"hi"}. A
                // JSON or send error is only printed.
                if (!msg.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", 101);
                        jsonObject.put("message", msg);
                        NimMessageProvider.getInstance().sendWorkTeamTextMessage(jsonObject.toString(), mTeam.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The field is cleared whether or not anything was sent, including after a failed
                // send.
                mInputLayout.getEtChat().setText("");
            }
        });
    }

    /**
     * The flag is set before posting so that onResume can tell the scroll never ran. After 200 ms
     * the runnable selects the last index, count - 1. For 30 messages that is index 29.
     */
    private void scrollToBottom() {
        scrollPending = true;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollPending = false;
                mLvChat.setSelection(mMsgAdapter.getCount() - 1);
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This closes the keyboard and panels so they are not left open when the user returns.
        mInputLayout.reset();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Dropping the pending scroll stops it from touching the list after the screen is stopped;
        // scrollPending stays true for onResume.
        uiHandler.removeCallbacksAndMessages(null);

        // Pairs with setChattingAccount in onResume, so the SDK no longer treats this team as
        // open.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @OnClick({R.id.iv_common_top_back, R.id.iv_common_top_more, R.id.tv_common_top_title, R.id.iv_common_top_customer_service})
    public void onViewClicked(View view) {
        // Both the back icon and the title close the screen. The more icon opens team info for a
        // result, and the customer service icon follows the same unread-count rule as the plus
        // menu.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.iv_common_top_more:
                Intent intent = new Intent(mContext, WorkTeamInfoActivity.class);
                intent.putExtra("TEAM", mTeam);
                // The team info screen's reply comes back through the resultCode checks at the end
                // of onActivityResult, which either finishes this screen or refetches the team.
                startActivityForResult(intent, Extra.REQUEST_CODE_EXIT_TEAM);
                break;
            case R.id.iv_common_top_customer_service:
                if (NimController.getRecentContactProvider().getCustomerServiceContactUnreadCount() > 0) {
                    Intent serviceIntent = new Intent(mContext, CustomerServiceActivity.class);
                    serviceIntent.putExtra("TEAM", mTeam);
                    startActivity(serviceIntent);
                } else {
                    startActivity(new Intent(mContext, RobotCustomerServiceActivity.class));
                }
                break;
            default:
                break;
        }
    }

    //表情回调监听
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            // The delete key removes from the edit text itself, so it skips the null and content
            // checks below.
            if (isDelBtn) {
                QqUtils.delClick(mInputLayout.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                // Big image emoticons are recognised but nothing is inserted for them.
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {

                    }
                } else {
                    // An emoji contributes its emoji text and an emoticon its getContent value.
                    // Any other type, or empty content, inserts nothing.
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // The content is inserted at the cursor rather than appended, so the user can
                    // place emoji mid-sentence.
                    int index = mInputLayout.getEtChat().getSelectionStart();
                    Editable editable = mInputLayout.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with the restore in onCreate and keeps the camera target path alive across
        // recreation.
        outState.putString("mPhotoPath", mPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker branches are keyed on data being present, while the camera and video branches
        // require RESULT_OK. Each sent image gets its own analytics event and a type 200 or 203
        // extension map.
        if (requestCode == Extra.REQUEST_CODE_SINGLE && data != null) { //选择图片
            ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
            // Only the first path is sent for a single selection. The second argument is the MD5
            // of the path string.
            if (selectList.size() > 0) {
                MobclickAgent.onEvent(mContext, "S_WORK_03");
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("type", 200);
                NimMessageProvider.getInstance().sendImageMessage(new File(selectList.get(0)), Codec.MD5.getMD5(selectList.get(0)), mTeam.getId(), hashMap);
            }
        } else if (requestCode == Extra.REQUEST_CODE_MULTIPLE && data != null) { //从相册选择图片
            ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
            if (selectList.size() > 0) {
                for (String path : selectList) {
                    MobclickAgent.onEvent(mContext, "S_WORK_03");
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("type", 200);
                    NimMessageProvider.getInstance().sendImageMessage(new File(path), Codec.MD5.getMD5(path), mTeam.getId(), hashMap);
                }
            }
        } else if (requestCode == Extra.REQUEST_CODE_HYGIENE_MULTIPLE && data != null) {

            ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
            if (selectList.size() > 0) {
                for (String path : selectList) {
                    MobclickAgent.onEvent(mContext, "S_WORK_03");
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("type", 203);
                    NimMessageProvider.getInstance().sendImageMessage(new File(path), Codec.MD5.getMD5(path), mTeam.getId(), hashMap);
                }
            }
        } else if (requestCode == Extra.REQUEST_CODE_SHOT && resultCode == RESULT_OK) { //拍摄图片
            MobclickAgent.onEvent(mContext, "S_WORK_03");
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 200);
            // This uses the path saved when openCamera was called, not anything in data, which is
            // why mPhotoPath is persisted.
            NimMessageProvider.getInstance().sendImageMessage(new File(mPhotoPath), Codec.MD5.getMD5(mPhotoPath), mTeam.getId(), hashMap);
        } else if (requestCode == 108 && resultCode == RESULT_OK && data != null) { //选择视频
            MobclickAgent.onEvent(mContext, "S_WORK_03");
            // The returned content URI is converted to a file path before it is handed to
            // sendVideoMessage.
            String path = FileUtil.getRealPathFromUri(mContext, Uri.parse(data.getDataString()));
            NimMessageProvider.getInstance().sendVideoMessage(path, Codec.MD5.getMD5(path), mTeam.getId());
        }
        // This second chain checks only resultCode and runs after the request-code chain. A reply
        // from team info or the video recorder is handled here whatever the requestCode was.
        if (resultCode == Extra.RESULT_CODE_EXIT_TEAM) {
            Intent goBack = new Intent();
            // The exit result is passed on to this activity's caller before finishing, so the
            // screen that opened the chat can react to leaving the team.
            setResult(Extra.RESULT_CODE_EXIT_TEAM, goBack);
            finish();
        } else if (resultCode == Extra.RESULT_CODE) {
            // The team is refetched so that a rename made in team info shows in the title.
            NimController.getTeamProvider().fetchTeamById(mTeam.getId(), new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    // If the fetch returns nothing, the current team and title are kept.
                    if (result == null) {
                        return;
                    }
                    mTeam = result;
                    mTvCommonTopTitle.setText(mTeam.getName());
                }
            });
        } else if (resultCode == Extra.RESULT_CODE_RECORD_VIDEO_DONE) {
            MobclickAgent.onEvent(mContext, "S_WORK_03");
            // The recorder returns the video's file path in the "DATA" extra.
            String path = data.getStringExtra("DATA");
            NimMessageProvider.getInstance().sendVideoMessage(path, Codec.MD5.getMD5(path), mTeam.getId());
        }
    }

    /**
     * The func-keyboard callbacks are required by the interface but need no action on this screen.
     */
    @Override
    public void OnFuncPop(int height) {
    }

    @Override
    public void OnFuncClose() {

    }
}
