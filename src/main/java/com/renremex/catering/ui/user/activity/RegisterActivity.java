/*
 * Runs a two-step sign-up flow, a details step and a verification step, showing one fragment at a
 * time in the container. Public setters hold the phone number, password and nickname until
 * register hands them to the presenter. setCurrentFragment switches steps. The static mInstance
 * exposes the running screen to other code. On success registerDone closes the login screen, opens
 * the main screen and finishes this one.
 */
package com.renremex.catering.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.base.AppActivityManager;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.user.fragment.RegisterMessageFragment;
import com.renremex.catering.ui.user.fragment.RegisterVerificationFragment;
import com.renremex.catering.ui.user.presenter.RegisterPresenter;
import com.renremex.catering.ui.user.view.RegisterView;
import com.renremex.catering.utils.other.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends AppActivity<RegisterPresenter> implements RegisterView {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.fragment_layout)
    LinearLayout mFragmentLayout;

    /**
     * Indexes into mList; they rely on onCreate adding the details fragment first and the
     * verification fragment second.
     */
    public static final int FRAGMENT_MESSAGE = 0;
    public static final int FRAGMENT_CODE = 1;
    private Context mContext;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static RegisterActivity mInstance;

    //Fragment
    private List<Fragment> mList;
    private int currentFragment = FRAGMENT_MESSAGE;
    public RegisterMessageFragment mRegisterMessageFragment;
    public RegisterVerificationFragment mRegisterVerificationFragment;

    // register info
    private String phoneNumber;
    private String password;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_accounts_register);
        ButterKnife.bind(this);
        mContext = this;
        mInstance = this;

        mTvCommonTopTitle.setText("注册账户");
        mRegisterMessageFragment = new RegisterMessageFragment();
        mRegisterVerificationFragment = new RegisterVerificationFragment();
        mList = new ArrayList<>();
        mList.add(mRegisterMessageFragment);
        mList.add(mRegisterVerificationFragment);
        // Shows the first step; each later step is pushed on top of it through addFragment.
        addFragment(mList.get(getCurrentFragment()));

    }

    public void register() {
        // Sends whatever the setters stored; a value never set is passed as null.
        mPresenter.register(mContext, phoneNumber, password, nickName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes the whole screen instead of popping a step off the fragment
        // back stack. Auto-repeat events from a held key have a non-zero repeat count and fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int getCurrentFragment() {
        return currentFragment;
    }

    /**
     * There is no range check, so an index other than 0 or 1 makes mList.get throw. mList exists
     * only after onCreate has run.
     */
    public void setCurrentFragment(int currentFragment) {
        this.currentFragment = currentFragment;
        addFragment(mList.get(getCurrentFragment()));
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void registerDone() {
        ToastUtil.shortShow(mContext, "注册成功");
        // Closes the login screen before opening the main screen and then finishes itself, so back
        // from the main screen returns to neither.
        AppActivityManager.getInstance().finishActivity(LoginActivity.class);
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    public void addFragment(Fragment fragment) {
        // A null fragment is ignored.
        if (fragment != null) {
            // Replaces the container's content and records the step on the back stack under its
            // simple class name. commitAllowingStateLoss does not throw if the state is already
            // saved, but the change can then be lost when the state is restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment,
                    fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }
}
