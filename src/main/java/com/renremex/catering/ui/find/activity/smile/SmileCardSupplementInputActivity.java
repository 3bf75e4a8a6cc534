/*
 * Runs supplementary entry of reward and non-reward smile cards for one store, with an admin
 * identity card swiped to open and to close the session. onCreate loads the store's employees
 * through the presenter, and getAllEmployeeDone then asks for an admin card. A valid admin swipe
 * sets isAuthInput and requests the round's cards. After that, each swipe into the card field is
 * handled after a 300 ms pause. An employee identity card selects the current employee and shows
 * their count. Any other card is checked against the round's list and uploaded in the mode of the
 * selected tab. Presenter callbacks update the shared list, the count and the focus. Dismissing
 * the admin dialog before authorization closes the screen.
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
import com.renremex.catering.ui.find.presenter.SmileCardSupplementInputPresenter;
import com.renremex.catering.ui.find.view.SmileCardSupplementInputView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

/**
 微笑卡补录界面
 */
public class SmileCardSupplementInputActivity extends
        AppActivity<SmileCardSupplementInputPresenter> implements SmileCardSupplementInputView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtCommonTopHistory;             // 历史
    @Bind(R.id.tv_employee_name)
    TextView mTvEmployeeName;               // 员工姓名
    @Bind(R.id.et_card_number)
    EditText mEtCardNumber;                 // 刷卡
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;                   // 切换
    @Bind(R.id.tv_count)
    TextView mTvCount;                      // 数字
    @Bind(R.id.tv_section)
    TextView mTvSection;                    // 时间
    @Bind(R.id.ll_section)
    LinearLayout mLlSection;                // 时间

    @Bind(R.id.tv_remind)
    TextView mTvRemind;                     // 文字提醒
    @Bind(R.id.tv_card_number)
    TextView mTvCardNumber;                 // 微笑或哭脸卡号
    @Bind(R.id.tv_input_finish)
    TextView mTvInputFinish;                // 结束输入

    @Bind(R.id.ll_card)
    LinearLayout mLlCard;                   // 背景
    @Bind(R.id.ll_count)
    LinearLayout mLlCount;                  // 数字容器

    private Context mContext;

    /**
     * The two values of pushAdminCardType. They choose the dialog prompt and what a successful
     * admin swipe does next: START authorizes and loads the round, FINISH ends the screen.
     */
    private final int TYPE_INPUT_START = 1;
    private final int TYPE_INPUT_FINISH = 2;
    /**
     * Stays 0 until the employee list arrives. It moves from START to FINISH only after a
     * successful opening authorization.
     */
    private int pushAdminCardType;          // 推送管理员身份卡类型
    private int storeId;
    private String storeName = "";
    /**
     * Number of cards counted for the current employee in the current mode. It is recomputed from
     * the round's list whenever an employee card is swiped.
     */
    private int cardCount = 0;
    /**
     * Identity card of the selected employee. An empty value means no employee is chosen, and
     * smile-card uploads are refused until one is swiped.
     */
    private String employeeCardNumber = "";
    /**
     * Matches tab 0, which is selected first. It decides the upload path, the count filter and the
     * digit colour.
     */
    private boolean isRewardCard = true;    // 加分卡
    /**
     * Read by dismissListener. It must be true before the admin dialog is dismissed, or the
     * activity finishes.
     */
    private boolean isAuthInput = false;    // 授权录入
    /**
     * Created on the thread that constructs the activity, so both delayed runnables run on the UI
     * thread and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Replaced wholesale by getAllEmployeeDone. It is used both to recognise employee cards and to
     * check admin roles.
     */
    private List<EmployeeBean> mEmployeeModelList = new ArrayList<>();                  // 本地员工列表
    /**
     * Replaced by getCurrentInputCardDone and appended to by uploadSmileCardDone. It is the only
     * source for duplicate checks and per-employee counts.
     */
    private List<SmileCurrentInputBean> mCurrentInputCardList = new ArrayList<>();      // 当前轮次已录入
    /**
     * Set only by isEmployeeByCardNumber. employeeInfoReset does not clear it.
     */
    private EmployeeBean currentSmileEmployeeModel;                                     // 当前员工
    /**
     * Passed unchanged to every upload so cards are recorded against the round returned with the
     * current list.
     */
    private int mCurrentTeamId;                                                         // 当前轮次

    /**
     * 变色数字数组
     */
    private int[] yellowNumberArray = new int[]{
            R.mipmap.smile_yellow_0, R.mipmap.smile_yellow_1, R.mipmap.smile_yellow_2,
            R.mipmap.smile_yellow_3, R.mipmap.smile_yellow_4, R.mipmap.smile_yellow_5,
            R.mipmap.smile_yellow_6, R.mipmap.smile_yellow_7, R.mipmap.smile_yellow_8,
            R.mipmap.smile_yellow_9};
    /**
     * Both arrays are indexed by a single decimal digit, so index n holds the image for digit n.
     * Yellow is used in reward mode and black in the other mode.
     */
    private int[] blackNumberArray = new int[]{
            R.mipmap.smile_black_0, R.mipmap.smile_black_1, R.mipmap.smile_black_2,
            R.mipmap.smile_black_3, R.mipmap.smile_black_4, R.mipmap.smile_black_5,
            R.mipmap.smile_black_6, R.mipmap.smile_black_7, R.mipmap.smile_black_8,
            R.mipmap.smile_black_9};

    private Dialog mPushAdminCardDialog;
    /**
     * Runs 300 ms after the last change to the admin dialog's text, so a card reader's burst of
     * keystrokes is handled once as a whole number.
     */
    private Runnable delayRunAdmin = new Runnable() {
        @Override
        public void run() {
            String text = CardDialog.getInstance().getText();
            if (!text.equals("")) {
                // Clearing the dialog text means a rejected card does not stay in the field and
                // mix with the next swipe.
                CardDialog.getInstance().setText("");
                // 判断是不是管理员
                if (isAdmin(text)) {
                    // This must be set before dismiss(), because dismissListener finishes the
                    // activity when it is still false.
                    isAuthInput = true;
                    mPushAdminCardDialog.dismiss();
                    if (pushAdminCardType == TYPE_INPUT_START) {
                        // The next time the dialog opens, from the finish-input button, it asks
                        // for the closing authorization instead.
                        pushAdminCardType = TYPE_INPUT_FINISH;

                        Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_auth_success));
                        mPresenter.getAllSmileCardByFlag(mContext, storeId);
                    } else {
                        // isAuthInput is already true at this stage, so the dismiss above does not
                        // close the screen, and finish() does it here.
                        Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_input_finish));
                        finish();
                    }
                } else {
                    // A non-admin card only produces a spoken and a written message. The dialog
                    // stays open for another swipe.
                    Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_auth_fail));
                    ToastUtil.show(mContext, "此身份卡不是管理员");
                }
            }
        }
    };

    /**
     * Debounced handler for the main card field. The empty check matters because each setText("")
     * after handling a card fires the watcher again and schedules this runnable with nothing to
     * process.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            String cardNumber = mEtCardNumber.getText().toString();
            if (!cardNumber.equals("")) {
                if (isRewardCard) {
                    uploadRewardCard(cardNumber);
                } else {
                    uploadNotRewardCard(cardNumber);
                }
            }
        }
    };

    @Override
    protected SmileCardSupplementInputPresenter createPresenter() {
        return new SmileCardSupplementInputPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        // storeId falls back to 0.
        storeName = intent.getStringExtra("STORE_NAME");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smile_card_input);
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText(R.string.smile_card_supplement_input);
        mBtCommonTopHistory.setText(R.string.smile_see_history);
        // The tabs are added before tabSelectedListener registers its listener, so the automatic
        // selection of the first tab does not reset anything. isRewardCard already defaults to
        // true for it.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.smile_input_reward_card));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.smile_input_not_reward_card));

        editTextChangedListener();
        tabSelectedListener();
        // The rest of the flow starts from this call's callback, getAllEmployeeDone, which opens
        // the admin dialog.
        mPresenter.getAllEmployeeByStore(mContext, storeId);
    }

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
                if (delayRun != null) {
                    // Each new character cancels the pending run and restarts the 300 ms wait. For
                    // example, a ten-character swipe arriving within a few milliseconds leads to a
                    // single delayRun once input stops.
                    handler.removeCallbacks(delayRun);
                }
                handler.postDelayed(delayRun, 300);
            }
        });
    }

    private void tabSelectedListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        isRewardCard = true;
                        // Switching mode clears the selected employee, because the count shown is
                        // specific to one employee and one card type. The next swipe must be an
                        // identity card.
                        employeeInfoReset();
                        mLlCard.setBackgroundResource(R.mipmap.employee_card_reward);
                        break;

                    case 1:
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


    @Override
    public void getAllEmployeeDone(List<EmployeeBean> mEmployeeModelList) {
        // The presenter's list replaces the field's list reference.
        this.mEmployeeModelList = mEmployeeModelList;

        // Opening authorization is requested only after employees are loaded, since isAdmin looks
        // up the swiped card in this list.
        pushAdminCardType = TYPE_INPUT_START;
        showPushAdminCardDialog();
        employeeInfoReset();
    }

    @Override
    public void uploadSmileCardDone(String smileCard, int smileType) {
        // 现在增加到当前轮次录入的微笑卡
        SmileCurrentInputBean model = new SmileCurrentInputBean();
        // currentSmileEmployeeModel is set here because uploads start only when employeeCardNumber
        // is non-empty, and that value is assigned together with this model in
        // isEmployeeByCardNumber.
        model.setUserId(currentSmileEmployeeModel.getUserId());
        model.setUserName(currentSmileEmployeeModel.getUserName());
        model.setSmileType(smileType);
        model.setSmileCard(smileCard);
        
        // 将当前录入卡片加入当前卡片列表
        model.setLocalTime(DateKit.getYmdhms(System.currentTimeMillis()));
        // The card is recorded even when the count is not updated, so later duplicate checks and
        // getInputCount still see it.
        mCurrentInputCardList.add(model);

        mEtCardNumber.setText("");
        // 更新数量
        if (!employeeCardNumber.equals("")) {
            // 有员工录入数字
            cardCount++;
            mTvCount.setText(String.valueOf(cardCount));
            updateCountImg(cardCount);
            Speaker.getInstance().speakSmileServiceRemind(String.valueOf(cardCount));
        }
        requestFocus();
    }

    @Override
    public void cardNotExist() {
        mEtCardNumber.setText("");
        Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_card_not_exist));
        ToastUtil.show(mContext, getString(R.string.smile_speak_card_not_exist));
        requestFocus();
    }

    @Override
    public void getCurrentInputCardDone(List<SmileCurrentInputBean> mCurrentInputCardList,
                                        String startTime,
                                        String stopTime,
                                        int currentTeamId) {
        // The lists and team id from the presenter replace local state, so earlier entries from
        // this round also count as duplicates and toward per-employee counts.
        this.mCurrentInputCardList = mCurrentInputCardList;
        this.mCurrentTeamId = currentTeamId;

        mLlSection.setVisibility(View.VISIBLE);
        mTvSection.setText(startTime + " — " + stopTime);

        requestFocus();
    }

    @Override
    public void getError(int code, String error) {
        mEtCardNumber.setText("");
        ErrorCode.getInstance().logError(error);
        // Clears the admin dialog's text after a failed request while it is open, so the next
        // swipe starts from an empty field.
        if (mPushAdminCardDialog != null && mPushAdminCardDialog.isShowing()) {
            CardDialog.getInstance().setText("");
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_common_top_finish, R.id.tv_input_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;

            case R.id.tv_input_finish:
                // After opening authorization, pushAdminCardType is FINISH, so this asks for the
                // closing admin card.
                showPushAdminCardDialog();
                break;

            case R.id.bt_common_top_finish:
                Intent intent = new Intent(mContext, SmileHistoryCardActivity.class);
                intent.putExtra("STORE_ID", storeId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mPushAdminCardDialog != null && mPushAdminCardDialog.isShowing()) {
                // Dismissing first triggers dismissListener, which also finishes the activity when
                // no authorization has happened yet. The key event is still passed to super
                // afterwards.
                mPushAdminCardDialog.dismiss();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据输入进行数量添加，并且更新UI
     */
    private void updateCountImg(int count) {
        // Rebuilds the digit images from scratch on every call so no images are left from a longer
        // previous number.
        mLlCount.removeAllViews();
        String countStr = String.valueOf(count);
        char[] charCountArray = countStr.toCharArray();
        for (int i = 0; i < charCountArray.length; i++) {
            ImageView imageView = new ImageView(mContext);
            // Each character of a non-negative count is a decimal digit, so it is a valid index
            // into the arrays. For example, 12 becomes '1' and '2', giving images 1 and 2. A count
            // of 0 gives a single "0" image.
            int currentCount = Integer.parseInt(String.valueOf(charCountArray[i]));
            if (isRewardCard) {         // 现在是录入加分模式
                imageView.setImageResource(yellowNumberArray[currentCount]);
            } else {                    // 现在是录入减分模式
                imageView.setImageResource(blackNumberArray[currentCount]);
            }
            mLlCount.addView(imageView);
        }
    }

    /**
     * 信息还原
     */
    private void employeeInfoReset() {
        // Clears the selected employee's card number but not currentSmileEmployeeModel. Uploads
        // are still blocked because they check employeeCardNumber.
        cardCount = 0;
        employeeCardNumber = "";
        mTvCount.setText("0");
        updateCountImg(0);
        mTvEmployeeName.setText("请刷身份卡");
        mTvCardNumber.setText("");
        requestFocus();
    }

    /**
     * 加分卡
     */
    private void uploadRewardCard(String cardNumber) {
        // 判断是不是员工的卡片
        if (isEmployeeByCardNumber(cardNumber)) {
            // An employee card is never treated as a smile card. Swiping an employee who already
            // entered three reward cards this round switches to them and shows 3.
            mEtCardNumber.setText("");
            cardCount = getInputCount();
            mTvCount.setText(String.valueOf(cardCount));
            updateCountImg(cardCount);
            // 判断卡片是不是已经存在
        } else if (!isExistCard(cardNumber)) {
            // 判断是否已经存在这个人
            if (!employeeCardNumber.equals("")) {
                mTvCardNumber.setText(cardNumber);      // 微笑卡号
                // The count is not changed here. It is updated in uploadSmileCardDone, or the card
                // is cleared in cardNotExist or getError.
                mPresenter.uploadRewardSmileCard(mContext, storeId, employeeCardNumber, cardNumber, mCurrentTeamId);
            } else {
                Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_first_input_employee_card));
                ToastUtil.shortShow(mContext, "请先刷身份卡!");
                mEtCardNumber.setText("");
            }
        } else {    // 存在
            // isExistCard has already spoken and shown the duplicate warning, so only the field is
            // cleared.
            mEtCardNumber.setText("");
        }
        requestFocus();
    }

    /**
     * 减分卡
     */
    private void uploadNotRewardCard(String cardNumber) {
        // 判断是不是员工的卡片
        if (isEmployeeByCardNumber(cardNumber)) {
            mEtCardNumber.setText("");
            cardCount = getInputCount();
            mTvCount.setText(String.valueOf(cardCount));
            updateCountImg(cardCount);
            // 判断是不是已经存在
        } else if (!isExistCard(cardNumber)) {
            // 是否已经存在这个人
            if (!employeeCardNumber.equals("")) {
                mTvCardNumber.setText(cardNumber);
                // Non-reward cards go to the presenter only from the remark dialog's buttons, not
                // directly.
                showEditTextDialog(cardNumber);
            } else {
                Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_first_input_employee_card));
                ToastUtil.shortShow(mContext, "请先刷身份卡!");
                mEtCardNumber.setText("");
            }
        } else {
            mEtCardNumber.setText("");
        }
        requestFocus();
    }

    /**
     * 根据身份业务以确定是哪一个员工
     */
    private boolean isEmployeeByCardNumber(String cardNumber) {
        // 判断是不是员工的卡片
        for (EmployeeBean model : mEmployeeModelList) {
            // The first employee whose identity card matches wins. Its side effects select that
            // employee, set cardCount to 0 and announce the name.
            if (model.getIdentityCard().equals(cardNumber)) {
                // 设置当前员工并重置数量
                currentSmileEmployeeModel = model;
                employeeCardNumber = model.getIdentityCard();
                mTvEmployeeName.setText(model.getUserName());
                cardCount = 0;
                Speaker.getInstance().speakSmileServiceRemind(model.getUserName() + getString(R.string.smile_speak_input_smile_card));
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是已经存在的卡片
     */
    private boolean isExistCard(String cardNumber) {
        for (SmileCurrentInputBean model : mCurrentInputCardList) {
            // A card counts as a duplicate if it is anywhere in the round's list, for any employee
            // and either card type.
            if (cardNumber.equals(model.getSmileCard())) {
                // 重复的卡片
                Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_repeat_input));
                ToastUtil.shortShow(mContext, "重复的卡片!");
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前录入的数量
     */
    private int getInputCount() {
        int inputCount = 0;
        for (SmileCurrentInputBean model : mCurrentInputCardList) {
            // 根据录入的卡片类型来
            if (isRewardCard) {  // 加分卡
                // Type 1 is counted in reward mode and type 2 in the other mode, and only for the
                // selected employee. For example, entries of (1, A), (2, A) and (1, B) give 1 for
                // A in either mode.
                if (model.getSmileType() == 1
                        && model.getUserId() == currentSmileEmployeeModel.getUserId()) {
                    inputCount++;
                }
            } else { // 减分卡
                if (model.getSmileType() == 2
                        && model.getUserId() == currentSmileEmployeeModel.getUserId()) {
                    inputCount++;
                }
            }
        }
        return inputCount;
    }

    private void requestFocus() {
        // 必须处于获取光标焦点的状态，才能获取到卡信息
        mEtCardNumber.setFocusable(true);
        // A card reader's keystrokes reach only the focused view, so focus is forced back to the
        // card field after each step.
        mEtCardNumber.setFocusableInTouchMode(true);
        // 请求获得焦点
        mEtCardNumber.requestFocus();
    }

    /**
     * 创建备注文字
     */
    private void showEditTextDialog(final String cardNumber) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle("哭脸备注")
                .setPlaceholder("在此输入备注")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("下次再说", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Skipping the remark still uploads the card, with an empty remark. Both
                        // buttons use the employeeCardNumber current when pressed, not when the
                        // dialog opened.
                        mPresenter.uploadNotRewardSmileCard(mContext, storeId, employeeCardNumber, cardNumber, "", mCurrentTeamId);
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The remark is read before dismiss(), and the presenter is given it as
                        // typed, including an empty string.
                        String text = builder.getEditText().getText().toString();
                        mPresenter.uploadNotRewardSmileCard(mContext, storeId, employeeCardNumber, cardNumber, text, mCurrentTeamId);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 授权框关闭时若未授权则退出界面
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Any dismissal before opening authorization closes the screen, including the back
            // key, so entry cannot go ahead without an admin.
            if (!isAuthInput) {
                finish();
            }
        }
    };

    /**
     * 推动授权开始和结束的身份卡
     */
    private void showPushAdminCardDialog() {
        String message = "";
        // Any other value, such as 0 if the finish button is pressed before employees load, leaves
        // the prompt empty.
        switch (pushAdminCardType) {
            case TYPE_INPUT_START:      // 授权开始 - UI根据此判断 TYPE_INPUT_START = 1;
                message = "请刷管理员身份卡授权录入";
                break;
            case TYPE_INPUT_FINISH:     // 结束录入 - UI根据此判断 TYPE_INPUT_FINISH = 2;
                message = "请刷管理员身份卡授权结束";
                break;
        }
        // Each call replaces the stored dialog reference, so the back key and getError act only on
        // the most recent dialog.
        mPushAdminCardDialog = CardDialog.getInstance().showDialog(mContext,
                message,
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (delayRunAdmin != null) {
                            handler.removeCallbacks(delayRunAdmin);
                        }
                        // The dialog's field uses the same 300 ms debounce as the main card field,
                        // with its own runnable.
                        handler.postDelayed(delayRunAdmin, 300);
                    }
                },
                dismissListener);
        Speaker.getInstance().speakSmileServiceRemind(getString(R.string.smile_speak_auth));
    }

    /**
     * 判断是不是管理员
     */
    private boolean isAdmin(String cardNumber) {
        for (EmployeeBean model : mEmployeeModelList) {
            // Every matching employee is checked, so a card registered to several employees is
            // accepted if any of them has the admin or boss role.
            if (model.getIdentityCard().equals(cardNumber)) {
                if (model.getRole() == EmployeeEnum.TYPE_ADMIN.getValue()
                        || model.getRole() == EmployeeEnum.TYPE_BOSS.getValue()) {
                    return true;
                }
            }
        }
        return false;
    }
}
