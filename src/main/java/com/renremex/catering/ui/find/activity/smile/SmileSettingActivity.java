/*
 * Screen that shows and edits two numeric scores for a store, a reward value and a punishment
 * value. onCreate binds the views and asks the SmileSettingPresenter for the current values, which
 * come back through getSettingDone into two text views. Tapping a row opens a number-input dialog.
 * Confirming a non-empty entry sends both values to setSmileSetting: the edited one from the
 * dialog, the other read back from its text view. setSettingDone then shows a success toast, and
 * the back icon or title closes the screen.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.presenter.SmileSettingPresenter;
import com.renremex.catering.ui.find.view.SmileSettingView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

public class SmileSettingActivity extends AppActivity<SmileSettingPresenter> implements SmileSettingView {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView  mTvCommonTopTitle;
    @Bind(R.id.tv_reward)
    TextView      mTvReward;
    @Bind(R.id.tv_punishment)
    TextView      mTvPunishment;
    private Context mContext;
    /**
     * Stays 0 if the STORE_ID extra is missing or handleIntent has not run before onCreate sends
     * its request.
     */
    private int     storeId;

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected SmileSettingPresenter createPresenter() {
        return new SmileSettingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smile_setting);
        // Must come before the title is set below, because the annotated fields are null until
        // binding fills them.
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText("参数设置");
        // The result arrives later through getSettingDone, so the two text views stay empty until
        // then.
        mPresenter.getSmileSetting(mContext, storeId);
    }

    @Override
    public void getSettingDone(String reward, String punishment) {
        mTvReward.setText(reward);
        mTvPunishment.setText(punishment);
    }

    @Override
    public void setSettingDone() {
        ToastUtil.show(mContext, "设置成功");
    }

    /**
     * These four ids match the views given listeners in the binder. The back icon and the title
     * both finish the activity.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.rl_punishment, R.id.rl_reward})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.rl_punishment:
                showSettingDialog("哭脸惩罚分", 2);
                break;
            case R.id.rl_reward:
                showSettingDialog("笑脸奖励分", 1);
                break;
            default:
                break;
        }
    }

    // type 1 edits the reward value, type 2 the punishment value; the other value is sent unchanged
    private void showSettingDialog(String title, int type) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(title)
               .setPlaceholder("在此输入设置参数")
               .setInputType(InputType.TYPE_CLASS_NUMBER)
               .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                   @Override
                   public void onClick(QMUIDialog dialog, int index) {
                       dialog.dismiss();
                   }
               })
               .addAction(getString(R.string.common_confirm), new QMUIDialogAction.ActionListener() {
                   @Override
                   public void onClick(QMUIDialog dialog, int index) {
                       // The text is read from the builder's own edit field when confirm is
                       // pressed, not when the dialog was built.
                       String content = builder.getEditText().getText().toString();
                       // Only an empty string is rejected. The dialog then stays open and a toast
                       // asks for input, while any non-empty numeric text is sent as a string.
                       if (!content.equals("")) {
                           dialog.dismiss();
                           switch (type) {
                               case 1:
                                   // The unchanged punishment value is taken from its text view,
                                   // so it is whatever getSettingDone last showed, or empty if
                                   // loading has not finished.
                                   mPresenter.setSmileSetting(mContext, storeId, content, mTvPunishment.getText().toString());
                                   break;
                               case 2:
                                   // Mirrors the reward case: the reward value is kept as
                                   // currently displayed and only the punishment changes.
                                   mPresenter.setSmileSetting(mContext, storeId, mTvReward.getText().toString(), content);
                                   break;
                               default:
                                   break;
                           }
                       } else {
                           ToastUtil.show(mContext, "参数不能为空!");
                       }
                   }
               })
               .show();
    }

    @Override
    public void getError(int errorCode) {

    }
}
