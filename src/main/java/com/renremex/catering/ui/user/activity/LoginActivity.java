/*
 * Login screen that checks both fields are filled, hands the credentials to its presenter and
 * reacts to the presenter's loginDone or loginFail callbacks. The login button's text serves as a
 * progress marker: it switches to a logging label when a request starts and is set back on either
 * callback. The two text links open registration and password reset, and back exits the whole app
 * through the activity manager.
 */
package com.renremex.catering.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.base.AppActivityManager;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.user.presenter.LoginPresenter;
import com.renremex.catering.ui.user.view.LoginView;
import com.renremex.catering.utils.other.InputKeyboardUtils;
import com.renremex.catering.utils.other.ToastUtil;

/**
 * 登录界面
 */

public class LoginActivity extends AppActivity<LoginPresenter> implements LoginView {

    @Bind(R.id.login_edittext_username) EditText mEtUsername;
    @Bind(R.id.login_edittext_password) EditText mEtPassword;
    @Bind(R.id.login_button_login) Button mButtonLogin;
    @Bind(R.id.login_textview_register) TextView mTvRegister;
    @Bind(R.id.login_textview_findpassword) TextView mTvFindPassword;

    private Context mContext;


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//锁定竖屏
        setContentView(R.layout.activity_accounts_login);
        // Binding has to follow setContentView, because the required-view lookups fail on a layout
        // that has not been inflated yet.
        ButterKnife.bind(this);
        mContext = this;
    }

    @OnClick({R.id.login_textview_register, R.id.login_textview_findpassword, R.id.login_button_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button_login:       //登录
                InputKeyboardUtils.dismissKeyboard(mContext);

                String username = mEtUsername.getText().toString();
                String password = mEtPassword.getText().toString();

                // The text is not trimmed, so input made only of spaces passes this check and is
                // sent as is.
                if (username.isEmpty() || password.isEmpty()) {
                    ToastUtil.shortShow(mContext, "用户名和密码不能为空");
                } else {
                    // The label stays on the logging text until loginDone or loginFail resets it.
                    mButtonLogin.setText(R.string.common_logging);
                    mPresenter.login(mContext, username, password);
                }
                break;
            case R.id.login_textview_register:      //注册
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.login_textview_findpassword:      //找回密码
                startActivity(new Intent(LoginActivity.this, ResetPasswordActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // AppExit runs first, and the key event is still passed on to the default back
            // handling afterwards.
            AppActivityManager.getInstance().AppExit(mContext);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginDone() {
        // The Handler binds to the calling thread's looper, so loginDone must be called on a
        // thread that has one. After a one-second pause it restores the label, opens the main
        // screen and finishes this one, so back does not return to login.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mButtonLogin.setText(R.string.common_login);
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        }, 1000);
    }

    @Override
    public void loginFail(int code) {
        // Only the label is reset; the error code is not used here.
        mButtonLogin.setText(R.string.common_login);
    }

}
