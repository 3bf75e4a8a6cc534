/*
 * Runs the SMS verification step. When the view is created, it registers an SMSSDK event handler
 * and requests a code, under country code 86, for the phone number stored on RegisterActivity.
 * SMSSDK results arrive in eh, which forwards them to handler. handler starts a 120-second
 * countdown when a code is sent, and calls the activity's register when a submitted code is
 * accepted. On an error it shows the server's description and re-enables the resend button.
 * onDestroyView cancels the timer and unregisters the SMS handlers.
 */
package com.renremex.catering.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.user.activity.RegisterActivity;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.other.ToastUtil;

import org.json.JSONObject;

public class RegisterVerificationFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private RegisterActivity mRegisterActivity;
    private View mView;

    private EditText mEditText_code;
    private Button mButton_get_code, mButton_register;
    private String phoneNumber;
    /**
     * Set only by resetCodeButton, after an error or a finished countdown, and it is the only
     * condition under which the get-code button sends another request.
     */
    private boolean isFail = false;
    private CountDownTimer mTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_register_verification, container, false);
        mRegisterActivity = (RegisterActivity) getActivity();
        mContext = getActivity();
        initView();
        initData();
        return mView;
    }

    protected void initView() {
        mEditText_code = mView.findViewById(R.id.edittext_registered_verification);
        mButton_get_code = mView.findViewById(R.id.button_registered_get_code);
        mButton_register = mView.findViewById(R.id.button_register_register);
        mButton_get_code.setOnClickListener(this);
        mButton_register.setOnClickListener(this);
    }


    protected void initData() {
        //短信初始化
        SMSSDK.registerEventHandler(eh);
        phoneNumber = mRegisterActivity.getPhoneNumber();
        // Requests the first code at once. The get-code button does nothing until isFail becomes
        // true.
        SMSSDK.getVerificationCode("86", phoneNumber);
        mRegisterActivity = (RegisterActivity) getActivity();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_register_register:
                SMSSDK.submitVerificationCode("86", phoneNumber, mEditText_code.getText().toString());
                break;

            case R.id.button_registered_get_code:
                if (isFail) {
                    isFail = false;
                    SMSSDK.getVerificationCode("86", phoneNumber);
                    // Stays disabled until a result arrives and resetCodeButton enables it again.
                    mButton_get_code.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 短信事件回调
     */
    EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // The event data is packed into a Message and posted to handler, so the view work runs
            // on the looper thread that built handler, which is the thread that created the
            // fragment.
            Message message = new Message();
            message.arg1 = event;
            message.arg2 = result;
            message.obj = data;
            handler.sendMessage(message);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            LogUtil.e("event", "event=" + event);
            // 即当event=3 验证码校验通过，开始注册
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    //验证码正确
                    mRegisterActivity.register();
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    //验证码已发送
                    timer();
                    ToastUtil.show(mContext, "验证码已经发送");
                }
            } else if (result == SMSSDK.RESULT_ERROR) {
                try {
                    // Error data is cast to a Throwable whose message is parsed as JSON with a
                    // description field. If any step fails, a generic wrong-code toast is shown
                    // instead.
                    Throwable throwable = (Throwable) data;
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.getString("description");
                    ToastUtil.show(mContext, des);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(mContext, "验证码有误");
                }
                // Runs after errors from both sending and submitting, so a wrong code also stops
                // the countdown and allows a resend.
                resetCodeButton();

            } else {
                ((Throwable) data).printStackTrace();
            }
        }

    };

    private void resetCodeButton() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        isFail = true;
        mButton_get_code.setEnabled(true);
        mButton_get_code.setText("重新获取");
        mButton_get_code.setBackgroundResource(R.drawable.button_registered1_shape);
    }

    private void timer() {
        mButton_get_code.setBackgroundResource(R.drawable.button_registered_code_shape);

        // Counts down 120000 ms in 1000 ms ticks. For example, with about 119500 ms left, integer
        // division shows "119s".
        mTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                mButton_get_code.setText((millisUntilFinished / 1000) + "s");

            }

            public void onFinish() {
                resetCodeButton();
            }
        };
        mTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Removes every registered SMSSDK event handler, not only eh.
        SMSSDK.unregisterAllEventHandler();
    }
}
