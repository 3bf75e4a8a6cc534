/*
 * Shows and edits the meal-ordering account of one store. onCreate asks the presenter for the
 * account, and getAllMealOrderDone stores the returned model and passes it to showInfo. showInfo
 * draws a group list with the nickname, account, password, a table-match entry and an enable
 * switch. Nickname and password edits go through a text dialog to presenter.modifyInfo, and the
 * switch calls modifyBizEnable. The matching Done callbacks patch the cached model and redraw the
 * whole list, so mMealOrderModel must be set by getAllMealOrderDone before any edit callback runs.
 */
package com.renremex.catering.ui.setting.activity.thirdPartySystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.MealOrderModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.OrderSystemType;
import com.renremex.catering.ui.setting.presenter.MealOrderPresenter;
import com.renremex.catering.ui.setting.view.MealOrderView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class MealOrderActivity extends AppActivity<MealOrderPresenter> implements MealOrderView {


    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.gl_info)
    QMUIGroupListView mGlInfo;

    private Context mContext;
    /**
     * The last account data received from the presenter; the modify callbacks patch it in place.
     */
    private MealOrderModel mMealOrderModel;

    private int storeId;
    private String storeName;
    /**
     * Read from the TYPE extra, or 0 when absent; it is only forwarded to the table-match screen.
     */
    private int orderSystemType;

    @Override
    protected void handleIntent(Intent intent) {
        orderSystemType = intent.getIntExtra("TYPE",0);
        storeId = intent.getIntExtra("STORE_ID",0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected MealOrderPresenter createPresenter() {
        return new MealOrderPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_order);
        ButterKnife.bind(this);

        mContext = this;
        mTvCommonTopTitle.setText("点菜账号管理");

        // Nothing is drawn into mGlInfo until getAllMealOrderDone delivers the account for this
        // storeId.
        mPresenter.getAllAccount(mContext,storeId);
    }

    @Override
    public void getAllMealOrderDone(MealOrderModel mealOrderModel) {
        mMealOrderModel = mealOrderModel;
        //显示和初始化界面
        showInfo(mMealOrderModel);
    }

    @Override
    public void modifyDone(String nickName, String password) {
        showSuccessDialog("修改成功");

        // The values that were sent are written into the cached model, and the list is redrawn
        // without another getAllAccount call.
        mMealOrderModel.setNickName(nickName);
        mMealOrderModel.setPassword(password);
        showInfo(mMealOrderModel);

    }

    @Override
    public void modifyBizEnableDone(int isEnable) {
        // isEnable uses the switch's encoding of 1 for on and 0 for off, and the redraw sets the
        // switch to match it.
        showSuccessDialog("修改成功");
        mMealOrderModel.setIsEnable(isEnable);
        showInfo(mMealOrderModel);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // The back icon and the title both just close the screen.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                this.finish();
                break;
        }
    }

    private void showInfo(final MealOrderModel mealOrderModel) {

        mMealOrderModel = mealOrderModel;
        // The list is rebuilt from scratch on every call, so the Done callbacks can redraw after
        // each change without duplicating rows.
        mGlInfo.removeAllViews();
        // A single untitled section holds all five rows.
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(mContext).setTitle("");

        QMUICommonListItemView itemNickName = mGlInfo.createItemView("昵称");
        itemNickName.setDetailText(mMealOrderModel.getNickName());
        itemNickName.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(itemNickName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads mMealOrderModel at click time, so the dialog starts from the
                // latest redrawn values.
                modifyNameDialog(mMealOrderModel);
            }
        });

        QMUICommonListItemView itemAccount = mGlInfo.createItemView("账号");
        itemAccount.setDetailText(mMealOrderModel.getUserName());
        itemAccount.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        // The user name is read-only: it has no chevron and no click handler.
        section.addItemView(itemAccount, null);

        QMUICommonListItemView itemPassword = mGlInfo.createItemView("密码");
        itemPassword.setDetailText(mMealOrderModel.getPassword());
        itemPassword.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(itemPassword, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPasswordDialog(mMealOrderModel);
            }
        });

        QMUICommonListItemView itemMatch = mGlInfo.createItemView("互说宝桌位匹配");
        itemMatch.setDetailText("设置");
        itemMatch.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(itemMatch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,OrderTableMatchActivity.class);
                intent.putExtra("STORE_ID",storeId);
                intent.putExtra("STORE_NAME",storeName);
                // orderSystemType is passed on under the BIZ_TOKEN_ID key.
                intent.putExtra("BIZ_TOKEN_ID",orderSystemType);
                startActivity(intent);
            }
        });

        QMUICommonListItemView itemEnableOrder = mGlInfo.createItemView("启用");
        itemEnableOrder.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        // The checked state is set before the listener is attached, so drawing the current state
        // sends no modify request; each redraw creates a fresh switch, so the listener fires only
        // when the user toggles it.
        itemEnableOrder.getSwitch().setChecked(mealOrderModel.getIsEnable() == 1);
        itemEnableOrder.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends 1 for on and 0 for off, always with OrderSystemType.TYPE_MEAL_ORDER and
                // not with orderSystemType.
                mPresenter.modifyBizEnable(mContext,storeId,OrderSystemType.TYPE_MEAL_ORDER,isChecked?1:0);
            }
        });
        section.addItemView(itemEnableOrder, null);
        section.addTo(mGlInfo);

    }

    /**
     * Opens a text dialog for the nickname; on confirm, the new text is sent together with the
     * model's current password and user name, both unchanged.
     */
    private void modifyNameDialog(MealOrderModel mealOrderModel) {

        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(getString(R.string.modify_nick_name))
                .setPlaceholder("请输入昵称").addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input keeps the dialog open and shows a toast; only non-empty text
                        // dismisses the dialog and calls the presenter.
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            mPresenter.modifyInfo(mContext,text.toString(),mealOrderModel.getPassword(),mealOrderModel.getUserName());
                        }else {
                            ToastUtil.show(mContext,getString(R.string.common_null));
                        }
                    }
                }).show();

        // The field is prefilled with the current nickname after show(), so confirming without
        // edits resends the same value.
        builder.getEditText().setText(mealOrderModel.getNickName());

    }

    /**
     * Works like modifyNameDialog, but for the password; the nickname and user name are sent
     * unchanged.
     */
    private void modifyPasswordDialog(MealOrderModel mealOrderModel) {

        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(getString(R.string.modify_password))
                .setPlaceholder("请输入密码").addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            mPresenter.modifyInfo(mContext,mealOrderModel.getNickName(),text.toString(),mealOrderModel.getUserName());
                        }else {
                            ToastUtil.show(mContext,getString(R.string.common_null));
                        }
                    }
                }).show();

        // The field is prefilled with the current password, as in modifyNameDialog.
        builder.getEditText().setText(mealOrderModel.getPassword());

    }
}
