/*
 * Lets the user change either a nickname or a password, depending on the int "TYPE" extra of the
 * starting Intent. handleIntent stores the mode, onCreate shows the matching form and title, and
 * the reset button validates the input before handing it to the presenter. The presenter reports
 * success through modifyNickNameDone or modifyPasswordDone, which show a toast and close the
 * screen. onCreate and onClick both branch on modifyType, so if the mode has not been read before
 * onCreate runs, the nickname default is used.
 */
package com.renremex.catering.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.user.presenter.ModifyUserMessagePresenter;
import com.renremex.catering.ui.user.view.ModifyUserMessageView;
import com.renremex.catering.utils.other.ToastUtil;

public class ModifyUserMessageActivity extends AppActivity<ModifyUserMessagePresenter> implements ModifyUserMessageView {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.et_old_password)
    EditText mEtOldPassword;
    @Bind(R.id.et_new_password)
    EditText mEtNewPassword;
    @Bind(R.id.et_again_new_password)
    EditText mEtAgainNewPassword;
    @Bind(R.id.layout_modify_password)
    LinearLayout mLayoutModifyPassword;
    @Bind(R.id.et_nick_name)
    EditText mEtNickName;
    @Bind(R.id.layout_modify_name)
    LinearLayout mLayoutModifyName;
    @Bind(R.id.bt_reset)
    Button mBtReset;

    private Context mContext;

    /**
     * Defaults to nickname mode, so a missing "TYPE" extra opens the nickname form.
     */
    private int modifyType = TYPE_MODIFY_NICK_NAME;
    public static final int TYPE_MODIFY_NICK_NAME = 0;
    public static final int TYPE_MODIFY_PASSWORD = 1;

    @Override
    protected void handleIntent(Intent intent) {
        // A value other than 0 or 1 matches neither branch in onCreate or onClick, so no form is
        // made visible and reset does nothing.
        modifyType = intent.getIntExtra("TYPE", TYPE_MODIFY_NICK_NAME);
    }

    @Override
    protected ModifyUserMessagePresenter createPresenter() {
        return new ModifyUserMessagePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_message);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // until it runs, every bound field is null.
        ButterKnife.bind(this);
        mContext = this;

        if (modifyType == TYPE_MODIFY_NICK_NAME) {
            mLayoutModifyName.setVisibility(View.VISIBLE);
            mTvCommonTopTitle.setText("修改昵称");
            // Prefills the field with the cached nickname, falling back to the given default when
            // nothing is stored under that key.
            mEtNickName.setText(SharedPref.getInstance(mContext).getString("KEY_NICK_NAME", ""));
        } else if (modifyType == TYPE_MODIFY_PASSWORD) {
            mLayoutModifyPassword.setVisibility(View.VISIBLE);
            mTvCommonTopTitle.setText("修改密码");
        }
    }

    @Override
    public void modifyNickNameDone(String nickName) {
        ToastUtil.show(mContext, "修改成功");
        finish();
    }

    @Override
    public void modifyPasswordDone() {
        ToastUtil.show(mContext, "修改成功");
        finish();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_reset})
    public void onClick(View view) {
        // The back arrow and the title both just close the screen.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;

            case R.id.bt_reset:
                switch (modifyType) {
                    case TYPE_MODIFY_NICK_NAME:
                        // Only a zero-length string is rejected; text made only of spaces passes
                        // and is sent as typed.
                        if (!mEtNickName.getText().toString().isEmpty()) {
                            mPresenter.modifyNickName(mContext, mEtNickName.getText().toString());
                        } else {
                            showFailDialog("不能为空!");
                        }
                        break;

                    case TYPE_MODIFY_PASSWORD:
                        String oldPass = mEtOldPassword.getText().toString();
                        String newPass = mEtNewPassword.getText().toString();
                        String againPass = mEtAgainNewPassword.getText().toString();
                        // The checks run in order: all fields filled, then the two new entries
                        // match, then the old password matches the cached one. The first failure
                        // shows its message and stops. For example, old "a", new "b" and repeat
                        // "c" reports a mismatch without ever checking the old password.
                        if (!oldPass.isEmpty() && !newPass.isEmpty() && !againPass.isEmpty()) {
                            if (newPass.equals(againPass)) {
                                // The old password is compared with the locally cached value
                                // before the presenter is called, so a wrong old password never
                                // reaches modifyPassword.
                                if (oldPass.equals(SharedPref.getInstance(mContext).getString("KEY_USER_PASSWORD", ""))) {
                                    mPresenter.modifyPassword(mContext, oldPass, newPass);
                                } else {
                                    showFailDialog("旧密码有误!");
                                }
                            } else {
                                showFailDialog("两次密码不一致!");
                            }
                        } else {
                            showFailDialog("不能为空!");
                        }
                        break;
                }

                break;
        }
    }
}
