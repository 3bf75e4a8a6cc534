/*
 * Runs a smile-card recording screen for one store, with server calls made through
 * SmileCardInputPresenter and results coming back through the SmileCardInputView callbacks. Once
 * the store's employee list loads, an administrator card entered in the CardDialog starts or
 * resumes an authorized session, whose team id is kept in mCurrentTeamId. Within a session, an
 * employee identity card selects whom the following smile cards count for. The selected tab
 * decides whether each card uploads at once as type 1, or as type 2 after a remark dialog. Both
 * card inputs are debounced 300 ms through one Handler, and mCurrentInputCardList, cardCount and
 * employeeCardNumber form the shared state that duplicate checks and the digit counter read.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.bean.SmileCurrentInputBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.EmployeeEnum;
import com.renremex.catering.common.media.Speaker;
import com.renremex.catering.common.widget.dialog.CardDialog;
import com.renremex.catering.common.widget.dialog.SmileFinishInputDialog;
import com.renremex.catering.ui.find.presenter.SmileCardInputPresenter;
import com.renremex.catering.ui.find.view.SmileCardInputView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

public class SmileCardInputActivity extends AppActivity<SmileCardInputPresenter> implements SmileCardInputView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tv_employee_name)
    TextView mTvEmployeeName;
    @Bind(R.id.et_card_number)
    EditText mEtCardNumber;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.bt_common_top_finish)
    Button mBtCommonTopHistory;
    @Bind(R.id.tv_remind)
    TextView mTvRemind;
    @Bind(R.id.tv_card_number)
    TextView mTvCardNumber;
    @Bind(R.id.tv_input_finish)
    TextView mTvInputFinish;
    @Bind(R.id.ll_card)
    LinearLayout mLlCard;
    @Bind(R.id.ll_count)
    LinearLayout mLlCount;
    private Context mContext;
    /**
     * TYPE_INPUT_START and TYPE_INPUT_FINISH are the two values pushAdminCardType takes; they pick
     * the admin dialog title and what delayRunAdmin does with the entered card.
     */
    private final int TYPE_INPUT_START = 1;
    private final int TYPE_INPUT_FINISH = 2;
    private int pushAdminCardType;
    /**
     * Holds the dialog most recently returned by CardDialog; it stays null until
     * showPushAdminCardDialog first runs, which is why onKeyDown and getError check it before use.
     */
    private Dialog mPushAdminCardDialog;
    private int storeId; // 门店Id
    /**
     * One Handler posts both debounce runnables, so all card handling runs on the looper of the
     * thread that built the activity.
     */
    private Handler handler = new Handler();
    private int mCurrentTeamId;   // 当前授权Id
    private String storeName = ""; // 门店名称
    private String authAccountCard = ""; // 授权账户卡
    /**
     * An empty string means no employee is selected; smile cards are refused until
     * isEmployeeByCardNumber fills it in.
     */
    private String employeeCardNumber = "";  // 员工卡号(用于判别是否已经添加员工卡)
    private EmployeeBean currentSmileEmployeeModel; // 员工信息
    private int cardCount = 0;    //笑脸数
    private boolean isRewardCard = true; // 赞卡状态
    /**
     * Becomes true once the previous-session check answers; from then on, dismissing the admin
     * dialog no longer closes the screen.
     */
    private boolean isAuthInput = false; // 判断是否在授权状态
    /**
     * Set only when the user chooses to end an unfinished previous session, so authEndInputDone
     * starts a new session instead of finishing.
     */
    private boolean isPreviousAuthFinish = false; // 确认上一次授权结束
    private List<EmployeeBean> mEmployeeModelList = new ArrayList<>(); // 所有员工信息
    /**
     * Appended to by uploadSmileCardDone and replaced by getCurrentInputCardDone; duplicate checks
     * and per-employee counts scan it.
     */
    private List<SmileCurrentInputBean> mCurrentInputCardList = new ArrayList<>(); // 当前投入状态卡
    /**
     * Index n holds the image for digit n, 0 to 9; updateCountImg picks from this array in reward
     * mode and from blackNumberArray otherwise.
     */
    private int[] yellowNumberArray = new int[]{R.mipmap.smile_yellow_0, R.mipmap.smile_yellow_1, R.mipmap.smile_yellow_2, R.mipmap.smile_yellow_3,
            R.mipmap.smile_yellow_4, R.mipmap.smile_yellow_5, R.mipmap.smile_yellow_6, R.mipmap.smile_yellow_7, R.mipmap.smile_yellow_8
            , R.mipmap.smile_yellow_9};
    private int[] blackNumberArray = new int[]{R.mipmap.smile_black_0, R.mipmap.smile_black_1, R.mipmap.smile_black_2, R.mipmap.smile_black_3,
            R.mipmap.smile_black_4, R.mipmap.smile_black_5, R.mipmap.smile_black_6, R.mipmap.smile_black_7, R.mipmap.smile_black_8
            , R.mipmap.smile_black_9};

    /**
     * Any dismissal while isAuthInput is still false, such as leaving the first admin dialog
     * without starting a session, closes the activity.
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (!isAuthInput) {
                finish();
            }
        }
    };

    @Override
    protected SmileCardInputPresenter createPresenter() {
        return new SmileCardInputPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra gives storeId 0 and storeName null.
        this.storeId = intent.getIntExtra("STORE_ID", 0);
        this.storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smile_card_input);
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText(R.string.smile_card_input);
        mBtCommonTopHistory.setText(R.string.smile_see_history);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.smile_input_reward_card));  // 投入赞卡件数
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.smile_input_not_reward_card));  // 投入非赞卡件数
        editTextChangedListener();
        // The tabs are added before this listener is registered, so selecting the first added tab
        // does not run its reset.
        tabSelectedListener();
        // Starts the chain: the employee-list callback opens the admin dialog.
        mPresenter.getAllEmployeeByStore(mContext, storeId);
    }

    // 输入框文本变化监听器
    private void editTextChangedListener() {
        mEtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // delayRunSmile is a field set during construction, so it is already non-null
                // here. Removing the pending run means only the text present 300 ms after the last
                // change gets handled, so each character of a card number restarts the timer.
                if (delayRunSmile != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRunSmile);
                }
                //延迟300ms，如果不再输入字符，则执行delayRunSmile
                handler.postDelayed(delayRunSmile, 300);
            }
        });
    }

    // 赞卡/非赞卡切换
    private void tabSelectedListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching mode clears the selected employee and count, so an employee card must
                // be entered again; positions follow the tab order added in onCreate.
                switch (tab.getPosition()) {
                    case 0:  // true:赞卡
                        isRewardCard = true;
                        employeeInfoReset();
                        mLlCard.setBackgroundResource(R.mipmap.employee_card_reward);
                        break;
                    case 1:  // false:非赞卡
                        isRewardCard = false;
                        employeeInfoReset();
                        mLlCard.setBackgroundResource(R.mipmap.employee_card_punishment);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    // 获取所有员工信息
    @Override
    public void getAllEmployeeDone(List<EmployeeBean> employeeModelList) {
        // The list is kept by reference and searched by identity card in isEmployeeByCardNumber
        // and isAdmin.
        mEmployeeModelList = employeeModelList;
        // 授权开始
        pushAdminCardType = TYPE_INPUT_START;
        // With the start type, the dialog asks for a session start and delayRunAdmin checks
        // isAdmin before continuing.
        showPushAdminCardDialog();
        employeeInfoReset(); // 初始化界面
    }

    @Override
    public void getCurrentInputCardDone(List<SmileCurrentInputBean> currentInputBeanList) {
        // Resuming replaces the session list with the server's cards, so duplicate checks and
        // counts include earlier entries.
        mCurrentInputCardList = currentInputBeanList;
        Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_auth_success));
        requestFocus();
    }

    // 卡不存在的情况下
    @Override
    public void cardNotExist() {
        mEtCardNumber.setText("");
        Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_card_not_exist));
        ToastUtil.show(mContext, getString(R.string.smile_speak_card_not_exist));
        requestFocus();
    }

    // 刷赞卡、非赞卡成功回调(1:赞卡 2:批评卡)
    @Override
    public void uploadSmileCardDone(String cardNumber, int smileType) {
        // Records the accepted card locally under the selected employee, stamped with device time
        // from DateKit, so later duplicate checks see it without another request.
        SmileCurrentInputBean model = new SmileCurrentInputBean();
        model.setUserId(currentSmileEmployeeModel.getUserId());
        model.setUserName(currentSmileEmployeeModel.getUserName());
        model.setSmileType(smileType);
        model.setSmileCard(cardNumber);
        model.setLocalTime(DateKit.getYmdhms(System.currentTimeMillis()));
        mCurrentInputCardList.add(model);
        mEtCardNumber.setText("");
        // The counter advances by one instead of recounting: for example, 9 becomes 10, and
        // updateCountImg then draws two images, digit 1 and digit 0.
        if (!employeeCardNumber.equals("")) {
            cardCount++;
            mTvCount.setText(String.valueOf(cardCount));
            updateCountImg(cardCount);
            Speaker.getInstance().speakSmileServiceRemind(String.valueOf(cardCount));
        }
        requestFocus();
    }

    // 上一次授权数据回调
    @Override
    public void isFlagOfLastData(boolean isFlag, int teamId) {
        // Whatever the answer, the next use of the admin dialog is to end a session, so the type
        // switches to finish here.
        mPushAdminCardDialog.dismiss();
        isAuthInput = true;
        pushAdminCardType = TYPE_INPUT_FINISH;
        // false means the previous session is still open; its team id is kept so that resuming or
        // ending it uses the same id.
        if (!isFlag) {  // 上一次授权未结束
            mCurrentTeamId = teamId;
            final SmileFinishInputDialog mSmileFinishInputDialog = new SmileFinishInputDialog(mContext);
            mSmileFinishInputDialog.setPositiveButton("继续上一次", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSmileFinishInputDialog.dismiss();
                    mPresenter.getAllSmileCardByFlag(mContext, storeId);
                }
            });
            mSmileFinishInputDialog.setNegativeButton("授权结束", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 这里先授权结束再开启新的授权
                    mSmileFinishInputDialog.dismiss();
                    // Marks that the next successful end belongs to the old session. The dialog
                    // reopens with the finish type, and authEndInputDone then starts a new session
                    // with authAccountCard.
                    isPreviousAuthFinish = true;
                    showPushAdminCardDialog();
                }
            });
        } else {  // 开启新的授权
            // The new session reuses the admin card that delayRunAdmin stored.
            mPresenter.authStartInput(mContext, storeId, authAccountCard);
        }
    }

    // 授权开始
    @Override
    public void authStartInputDone(int teamId) {
        //开启
        mCurrentTeamId = teamId;
        Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_auth_success));
        requestFocus();
    }

    // 授权结束
    @Override
    public void authEndInputDone() {
        // Two paths lead here: ending an unfinished previous session, which chains into
        // authStartInput, or ending the current session from the finish button, which closes the
        // screen.
        if (isPreviousAuthFinish) {
            //上一次授权已结束，开启新的授权
            isPreviousAuthFinish = false;
            Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_auth_success));
            mPresenter.authStartInput(mContext, storeId, authAccountCard);
        } else {
            Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_input_finish));
            finish();
        }
    }

    // 授权失败
    @Override
    public void authFail(int code, String message) {
        ErrorCode.getInstance().logError(message);
        // Clearing the dialog text fires its watcher, but delayRunAdmin ignores empty text, so the
        // admin can simply enter another card.
        CardDialog.getInstance().setText("");
        Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_auth_fail));
    }

    // 错误
    @Override
    public void getError(int code, String message) {
        // Clearing the field fires delayRunSmile through the watcher, which returns at once on
        // empty text.
        mEtCardNumber.setText("");
        ErrorCode.getInstance().logError(message);
        if (mPushAdminCardDialog != null && mPushAdminCardDialog.isShowing()) {
            CardDialog.getInstance().setText("");
        }
    }

    // 监听事件
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_common_top_finish, R.id.tv_input_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:  //返回
            // The back icon and the title both fall through to finish.
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_common_top_finish:  //历史记录
                Intent intent = new Intent(mContext, SmileHistoryCardActivity.class);
                intent.putExtra("STORE_ID", storeId);
                startActivity(intent);
                break;
            case R.id.tv_input_finish:  //投入结束
                // During a session pushAdminCardType is already the finish type, so this dialog
                // ends the session; before isFlagOfLastData has run, it asks for a start instead.
                showPushAdminCardDialog();
                break;
        }
    }

    // back键关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The open admin dialog is dismissed before finishing, and the key event still goes on
            // to super.
            if (mPushAdminCardDialog != null && mPushAdminCardDialog.isShowing()) {
                mPushAdminCardDialog.dismiss();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 更新笑脸数计数
    private void updateCountImg(int value) {
        mLlCount.removeAllViews();
        // Draws one image per decimal digit: 205 gives '2', '0', '5', shown as indexes 2, 0 and 5
        // of the current colour's array. Old digit views are removed first so they don't pile up.
        char[] values = String.valueOf(value).toCharArray();
        for (int i = 0; i < values.length; i++) {
            ImageView imageView = new ImageView(mContext);
            int num = Integer.parseInt(String.valueOf(values[i]));
            if (isRewardCard) { // 赞卡
                imageView.setImageResource(yellowNumberArray[num]);
            } else {
                imageView.setImageResource(blackNumberArray[num]);
            }
            mLlCount.addView(imageView);
        }
    }

    // 用户信息重置(1、初始化 2、赞卡、非赞卡切换)
    private void employeeInfoReset() {
        cardCount = 0;
        employeeCardNumber = "";
        mTvCount.setText("0");
        updateCountImg(0);
        mTvEmployeeName.setText("请刷身份卡");
        mTvCardNumber.setText("");
        requestFocus();
    }

    // 刷赞卡
    private void uploadRewardCard(String cardNumber) {
        // An employee card selects that employee and shows how many reward cards they already have
        // in this session; nothing is uploaded.
        if (isEmployeeByCardNumber(cardNumber)) {   // 员工卡
            mEtCardNumber.setText("");
            cardCount = getInputCount(); // 获取该员工赞的笑脸总笑脸数
            mTvCount.setText(String.valueOf(cardCount));
            updateCountImg(cardCount);
        } else {
            // isExistCard already speaks and toasts for duplicates, so its branch here only clears
            // the input.
            if (!isExistCard(cardNumber)) {   // 笑脸卡
                if (!employeeCardNumber.equals("")) { // 说明添加了用户
                    mTvCardNumber.setText(cardNumber);
                    // The card enters the local list only in uploadSmileCardDone, after the
                    // presenter reports success.
                    mPresenter.uploadRewardSmileCard(mContext, storeId, employeeCardNumber, cardNumber, mCurrentTeamId);
                } else { // 提示先刷用户
                    Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_first_input_employee_card));
                    ToastUtil.shortShow(mContext, "请先刷员工卡!");
                    mEtCardNumber.setText("");
                }
            } else {
                mEtCardNumber.setText("");
            }
        }
        requestFocus();
    }

    // 刷不赞卡
    private void uploadNotRewardCard(String cardNumber) {
        if (isEmployeeByCardNumber(cardNumber)) {   // 员工卡
            mEtCardNumber.setText("");
            cardCount = getInputCount(); // 获取该员工投诉的笑脸总笑脸数
            mTvCount.setText(String.valueOf(cardCount));
            updateCountImg(cardCount);
        } else {
            if (!isExistCard(cardNumber)) {   // 笑脸卡
                if (!employeeCardNumber.equals("")) { // 说明添加了用户
                    mTvCardNumber.setText(cardNumber);
                    // Non-reward cards go through the remark dialog, which performs the upload.
                    showEditTextDialog(cardNumber);
                } else { // 提示先刷用户
                    Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_first_input_employee_card));
                    ToastUtil.shortShow(mContext, "请先刷员工卡!");
                    mEtCardNumber.setText("");
                }
            } else {
                mEtCardNumber.setText("");
            }
        }
        requestFocus();
    }

    // 判断是否是员工卡号
    private boolean isEmployeeByCardNumber(String cardNumber) {
        // On a match the employee becomes current, is shown and is announced; the first matching
        // identity card wins.
        for (EmployeeBean model : mEmployeeModelList) {
            if (model.getIdentityCard().equals(cardNumber)) {
                currentSmileEmployeeModel = model;
                employeeCardNumber = model.getIdentityCard();
                mTvEmployeeName.setText(model.getUserName());
                Speaker.getInstance().speakSmileServiceRemind(model.getUserName() + getString(R.string.smile_speak_input_smile_card));
                return true;
            }
        }
        return false;
    }

    // 获取赞卡|非赞卡总数
    private int getInputCount() {
        // Counts entries for the current employee whose type matches the tab, 1 for reward and 2
        // for non-reward. For example, types 1, 1 and 2 for this user give 2 on the reward tab and
        // 1 on the other. Callers only reach this after isEmployeeByCardNumber has set
        // currentSmileEmployeeModel.
        int count = 0;
        for (SmileCurrentInputBean model : mCurrentInputCardList) {
            if (isRewardCard) {
                if (model.getSmileType() == 1 && model.getUserId() == currentSmileEmployeeModel.getUserId()) { // 是员工赞
                    count++;
                }
            } else {
                if (model.getSmileType() == 2 && model.getUserId() == currentSmileEmployeeModel.getUserId()) { // 是员工投诉
                    count++;
                }
            }
        }
        return count;
    }

    // 判断是否是重复卡(当前一次授权)
    private boolean isExistCard(String cardNumber) {
        // A card is a duplicate if any entry in the session has the same number, whatever its type
        // or employee.
        for (SmileCurrentInputBean model : mCurrentInputCardList) {
            if (cardNumber.equals(model.getSmileCard())) {
                Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_repeat_input));
                ToastUtil.shortShow(mContext, "重复的卡片!");
                return true;
            }
        }
        return false;
    }

    // 判断管理员类型(boss、admin)
    private boolean isAdmin(String cardNumber) {
        // Only the identity card of an employee whose role equals the admin or boss value of
        // EmployeeEnum passes.
        for (EmployeeBean employeeModel : mEmployeeModelList) {
            if (employeeModel.getIdentityCard().equals(cardNumber) &&
                    (employeeModel.getRole() == EmployeeEnum.TYPE_ADMIN.getValue() ||
                            employeeModel.getRole() == EmployeeEnum.TYPE_BOSS.getValue())) {
                return true;
            }
        }
        return false;
    }

    // 提示用户注明原因
    private void showEditTextDialog(final String cardNumber) {
        // Both actions upload: skipping sends an empty remark and confirming sends the typed text,
        // so either button records the card.
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle("哭脸备注")
                .setPlaceholder("在此输入备注")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("下次再说", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        mPresenter.uploadNotRewardSmileCard(mContext, storeId, employeeCardNumber, cardNumber, "", mCurrentTeamId);
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        String remark = builder.getEditText().getText().toString();
                        mPresenter.uploadNotRewardSmileCard(mContext, storeId, employeeCardNumber, cardNumber, remark, mCurrentTeamId);
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * @Description: 管理员刷卡权限
     */
    private void showPushAdminCardDialog() {
        // Any other type leaves the title empty.
        String title = "";
        switch (pushAdminCardType) {
            case TYPE_INPUT_START:
                title = "请刷管理员身份卡授权录入";
                break;
            case TYPE_INPUT_FINISH:
                title = "请刷管理员身份卡授权结束";
                break;
            default:
                break;
        }
        // Each call opens a new dialog from CardDialog and replaces mPushAdminCardDialog. Its
        // watcher debounces the admin card the same 300 ms way as the main input, and
        // dismissListener decides whether dismissal closes the screen.
        mPushAdminCardDialog = CardDialog.getInstance().showDialog(mContext, title, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (delayRunAdmin != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRunAdmin);
                }
                //延迟300ms，如果不再输入字符，则执行delayRunAdmin
                handler.postDelayed(delayRunAdmin, 300);
            }
        }, dismissListener);
        Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_auth));
    }

    // 焦点
    private void requestFocus() {
        // Focus goes back to the card field after each step so the next card number lands there.
        mEtCardNumber.setFocusable(true);
        mEtCardNumber.setFocusableInTouchMode(true);
        mEtCardNumber.requestFocus();
    }

    private Runnable delayRunSmile = new Runnable() {
        @Override
        public void run() {
            // Runs 300 ms after the last edit and reads the tab mode at that moment, so the tab
            // selected then decides the upload type.
            String cardNumber = mEtCardNumber.getText().toString();
            if (!cardNumber.equals("")) {
                if (isRewardCard) { // 赞卡
                    uploadRewardCard(cardNumber);
                } else { // 非赞卡
                    uploadNotRewardCard(cardNumber);
                }
            }
        }
    };

    private Runnable delayRunAdmin = new Runnable() {
        @Override
        public void run() {
            // Reads the card from the CardDialog's field, not from mEtCardNumber.
            String cardNumber = CardDialog.getInstance().getText();
            if (!cardNumber.equals("")) {
                if (pushAdminCardType == TYPE_INPUT_FINISH) {  // 结束授权
                    // Ending passes the card and the current team id to the presenter; isAdmin is
                    // checked only on the start path.
                    mPresenter.authEndInput(mContext, mCurrentTeamId, storeId, cardNumber);
                } else if (pushAdminCardType == TYPE_INPUT_START) {  // 开始授权
                    if (isAdmin(cardNumber)) {
                        // A valid admin card is kept in authAccountCard for the later
                        // authStartInput calls, including the one after an old session ends.
                        authAccountCard = cardNumber;
                        mPresenter.getLastData(mContext, storeId); // 获取上一次授权数据
                    } else {
                        ToastUtil.show(mContext, "此身份卡不是管理员");
                        Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_auth_fail));
                    }
                }
            }
        }
    };

}
