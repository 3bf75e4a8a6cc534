/*
 * Edits one history record, either its responsible employee or its remark, as chosen by the TYPE
 * extra. handleIntent reads the type, the record id and the current employee name, and onCreate
 * shows the matching section. On the employee path, the typed card number is sent to the presenter
 * after a 300 ms pause. On the remark path, the confirm button sends the remark text. The
 * presenter's success callbacks hand the id and new value back to the caller through setResult
 * with RESULT_CODE or RESULT_CODE_REMARK, and then close the screen.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.presenter.ModifySmileHistoryCardPresenter;
import com.renremex.catering.ui.find.view.ModifySmileHistoryCardView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.ToastUtil;

public class SmileModifyHistoryCardActivity extends AppActivity<ModifySmileHistoryCardPresenter> implements ModifySmileHistoryCardView {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.et_card)
    EditText mEtCard;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.ll_modify)
    LinearLayout mLlModify;
    @Bind(R.id.et_setting_message)
    EditText mEtSettingMessage;
    @Bind(R.id.ll_remark)
    LinearLayout mLlRemark;
    @Bind(R.id.bt_confirm)
    Button mBtConfirm;

    private Context mContext;
    private int type; //1为修改责任员工, 其他为修改备注
    private String id = "";
    private String employeeName = "";
    /**
     * Created with the activity on the main thread, so delayRun runs there and may touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected ModifySmileHistoryCardPresenter createPresenter() {
        return new ModifySmileHistoryCardPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("TYPE", 0);
        id = intent.getStringExtra("ID");
        employeeName = intent.getStringExtra("NAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smile_modify_history_card);
        ButterKnife.bind(this);
        mContext = this;

        mTvName.setText("当前责任员工"+": " +employeeName);

        // Any type other than the modify constant, including the default 0 when TYPE is absent,
        // selects the remark section.
        if (type == Extra.EXTRA_TYPE_SMILE_HISTORY_MODIFY)
        {
            mTvCommonTopTitle.setText("责任员工修改");
            mLlModify.setVisibility(View.VISIBLE);
            mLlRemark.setVisibility(View.GONE);
        } else {
            mTvCommonTopTitle.setText("备注修改");
            mLlModify.setVisibility(View.GONE);
            mLlRemark.setVisibility(View.VISIBLE);
        }

        editTextChangedListener();
    }

    private void editTextChangedListener() {
        mEtCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending submit and restarts the timer, so only a pause in
                // typing sends. Example: typing "123" quickly submits once, 300 ms after the "3".
                if (delayRun != null) {
                    //移除上一次对象
                    handler.removeCallbacks(delayRun);
                }
                //延迟300毫秒，执行Runnable对象
                handler.postDelayed(delayRun, 300);
            }
        });
    }

    /**
     * 处理延迟部分
     */
    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {
            //延迟执行任务，提交输入的卡号
            String name = mEtCard.getText().toString();
            // Empty text sends nothing.
            if (!name.equals("")) {
                //发送请求
                mPresenter.modifyHistoryCard(mContext, id, name);
                // Clearing the field fires afterTextChanged again and reschedules delayRun, but
                // that run sees empty text and returns.
                mEtCard.setText("");
            }
        }

    };

    /**
     * 修改历史记录中的责任员工
     * @param id
     * @param name
     */
    @Override
    public void modifySmileHistoryDone(String id, String name) {
        ToastUtil.show(mContext, "修改成功");
        Intent intent = new Intent();
        // The keys "ID" and "NAME" must match those read by the caller's onActivityResult.
        intent.putExtra("ID", id);
        intent.putExtra("NAME", name);
        setResult(Extra.RESULT_CODE, intent);
        finish();
    }

    /**
     * 修改备注
     * @param id
     * @param remark
     */
    @Override
    public void modifySmileRemarkDone(String id, String remark) {
        ToastUtil.show(mContext, "修改成功");
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        intent.putExtra("REMARK", remark);
        // This result code lets callers tell a remark result from an employee result and update
        // the remark instead.
        setResult(Extra.RESULT_CODE_REMARK, intent);
        finish();
    }

    @Override
    public void getError(int errorCode) {
        // Errors are only logged; the screen stays open for another try.
        ErrorCode.getInstance().logError(mContext, errorCode);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // The remark is sent as typed with no emptiness check, unlike the card path, so an
                // empty remark is sent too.
                String remark = mEtSettingMessage.getText().toString();
                mPresenter.modifyRemark(mContext, id, remark);
                break;
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }

    }
}
