/*
 * Collects the phone number, password, confirmation and nickname for the first registration step,
 * then hands them to RegisterActivity, which switches to the code fragment. Whenever the phone
 * field changes, checkNumber asks the server whether the number exists and stores the answer in
 * numberIsRegistered. onViewClicked reads that flag and either shows a toast or runs next. next
 * checks for blanks, then the mobile format, then matching passwords, and shows a toast for the
 * first check that fails.
 */
package com.renremex.catering.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.user.activity.RegisterActivity;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;

public class RegisterMessageFragment extends Fragment {

    @Bind(R.id.edittext_register_phonenumber)
    EditText mEtRegisterPhone;
    @Bind(R.id.edittext_register_password)
    EditText mEtRegisterPassword;
    @Bind(R.id.edittext_registered_confirm)
    EditText mEtRegisteredConfirm;
    @Bind(R.id.edittext_register_nickname)
    EditText mEtRegisterNickName;
    @Bind(R.id.button_register_next)
    Button mBtRegisterNext;

    private Context mContext;
    private RegisterActivity mRegisterActivity;
    private View mView;

    /**
     * Written by checkNumber and its server callback, and stays false until a check of the current
     * number reports it as taken.
     */
    private boolean numberIsRegistered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_register_message, container, false);
        // Binding has to happen before textChangListener, because that method uses
        // mEtRegisterPhone.
        ButterKnife.bind(this, mView);
        mContext = getActivity();
        // Throws ClassCastException if the host activity is not a RegisterActivity.
        mRegisterActivity = (RegisterActivity) getActivity();

        textChangListener();
        return mView;
    }

    protected void initData() {

    }

    @OnClick(R.id.button_register_next)
    public void onViewClicked() {
        // The flag reflects the last completed server check, so while a request is still pending
        // it is false and next runs.
        if (numberIsRegistered) {
            ToastUtil.show(mContext, "号码已被注册");
        } else {
            next();
        }
    }

    /**
     * 检查是否已注册
     */
    private void textChangListener() {
        mEtRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke clears the flag. Only text exactly 11
                // characters long sends a request.
                checkNumber(mEtRegisterPhone.getText().toString());
            }
        });
    }

    /**
     * 下一步操作
     */
    private void next() {
        //非空判断
        String phone = mEtRegisterPhone.getText().toString();
        String passward = mEtRegisterPassword.getText().toString();
        String confirm = mEtRegisteredConfirm.getText().toString();
        String nickName = mEtRegisterNickName.getText().toString();
        // Only emptiness is tested, so text made only of spaces passes this check.
        boolean isEmptyInfo = (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passward) ||
                TextUtils.isEmpty(confirm) || TextUtils.isEmpty(nickName));
        if (!isEmptyInfo) {
            // 手机号码判断
            if (StrKit.isMobile(phone)) {
                // 密码判断
                if (checkPassword(passward, confirm)) {
                    // The values are stored on the activity before switching, so the code fragment
                    // can read the phone number when it is created.
                    mRegisterActivity.setNickName(nickName);
                    mRegisterActivity.setPassword(passward);
                    mRegisterActivity.setPhoneNumber(phone);
                    mRegisterActivity.setCurrentFragment(RegisterActivity.FRAGMENT_CODE);
                }

            } else {
                ToastUtil.show(mContext, "手机号码格式不正确!");
            }
        } else {
            ToastUtil.show(mContext, "请补全所有信息！");
        }
    }

    /**
     * 检查手机号是否被注册
     *
     * @param number
     */
    private void checkNumber(String number) {
        // Cleared first, so an edited number never keeps an earlier number's taken status.
        numberIsRegistered = false;
        // Text of any other length sends no request and shows no toast. For example, 10 digits
        // just leaves the flag false.
        if (number.length() == 11) {
            if (StrKit.isMobile(number)) {
                try {
                    // Sends a GET to the api prefix plus "users" with phone as a query parameter,
                    // tagged with this fragment.
                    GetRequest<String> getRequest = OkGo.<String>get(Api.getApiPrefix() + "users")
                            .tag(this)
                            .params("phone", number);
                    getRequest.execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                // Error code 1 means the number is free. Code 0 means it is
                                // already registered and shows a dialog. Any other code is also
                                // treated as taken and shows the server's error tip.
                                if (parse.getErrorCode() == 1) {
                                    numberIsRegistered = false;
                                } else if (parse.getErrorCode() == 0) {
                                    numberIsRegistered = true;
                                    mRegisterActivity.showFailDialog("此号码已被注册");
                                } else {
                                    numberIsRegistered = true;
                                    parse.showErrorTip(mContext);
                                }

                            } catch (Exception e) {
                                // A response body that cannot be parsed is only logged, and the
                                // flag keeps its cleared value of false.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A failed request changes nothing, so the flag stays false.
                            super.onError(response);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtil.show(mContext, "手机号码格式不正确!");
            }
        }
    }

    private boolean checkPassword(String password, String confirm) {
        // Exact, case-sensitive comparison, with no length or strength rule.
        if (password.equals(confirm)) {
            return true;
        } else {
            ToastUtil.show(mContext, "两次密码不一致");
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
