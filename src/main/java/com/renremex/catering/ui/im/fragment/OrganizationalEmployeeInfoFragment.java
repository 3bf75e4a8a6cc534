/*
 * Shows one employee's record for the store selected in the host OrganizationalActivity and lets
 * the user add, modify, delete or transfer that employee. The activity owns the shared state: the
 * current EmployeeBean, the store id and name, and the add, modify or none mode. showEmployeeInfo
 * reads that state again on every resume or unhide and sets up the form. The buttons validate
 * input and hand the work to activity methods. Public methods such as setEmployeeCard,
 * checkIdentityDone and the two phone warnings bring results back into the form. Card numbers
 * arrive through CardDialog, and a 300 ms delayed task on a Handler debounces them.
 */
package com.renremex.catering.ui.im.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.EmployeeEnum;
import com.renremex.catering.common.constant.StoreType;
import com.renremex.catering.common.widget.dialog.CardDialog;
import com.renremex.catering.ui.im.activity.OrganizationalActivity;
import com.renremex.catering.ui.im.activity.TransferEmployeeActivity;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

public class OrganizationalEmployeeInfoFragment extends Fragment{

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.et_employee_name)
    EditText mEtEmployeeName;
    @Bind(R.id.et_employee_phone)
    EditText mEtEmployeePhone;
    @Bind(R.id.et_employee_smile_card)
    EditText mEtEmployeeSmileCard;
    @Bind(R.id.tv_store)
    TextView mTvStoreName;
    @Bind(R.id.cb_admin)
    CheckBox mCbAdmin;
    @Bind(R.id.layout_modify)
    LinearLayout mLayoutModify;
    @Bind(R.id.layout_add)
    LinearLayout mLayoutAdd;
    @Bind(R.id.bt_add)
    Button mBtAdd;
    @Bind(R.id.bt_delete)
    Button mBtDelete;
    @Bind(R.id.bt_modify)
    Button mBtModify;
    @Bind(R.id.bt_transfer)
    Button mBtTransfer;
    @Bind(R.id.layout_phone)
    RelativeLayout mLayoutPhone;
    @Bind(R.id.layout_admin)
    RelativeLayout mLayoutAdmin;

    /**
     * Set in onCreateView by casting getActivity(), so any host that is not an
     * OrganizationalActivity fails there with a ClassCastException.
     */
    private OrganizationalActivity mActivity;

    /**
     * Card number last passed to setEmployeeCard; the "use" action of existPhoneDialog copies it
     * into the card field, and showEmployeeInfo resets it to "".
     */
    private String employeeCard = "";
    /**
     * Kept so that existPhoneDialog does not build a second prompt while an earlier one is still
     * on screen.
     */
    private QMUIDialog mExistDialog;
    /**
     * Latest dialog opened by showPushCardDialog; delayRun dismisses it, so delayRun must only run
     * after that method has set it.
     */
    private Dialog mPushCardDialog;

    /**
     * Created with the thread that constructs the fragment, and delayRun is posted to it from the
     * card dialog's text watcher.
     */
    private Handler handler = new Handler();
    /**
     * Runs 300 ms after the last change in the card dialog. Empty text leaves the dialog open. A
     * card equal to the current field only closes the dialog. Any other card fills the field and
     * asks the activity to check it, for example when field is "A1" and card is "B2".
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            String card = CardDialog.getInstance().getText();
            if (!card.equals("")) {
                mPushCardDialog.dismiss();
                if (!mEtEmployeeSmileCard.getText().toString().equals(card)) {
                    mEtEmployeeSmileCard.setText(card);
                    mActivity.checkIdentity(card);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employee_info, container, false);
        // Binding must come before the listener setup below, because those helpers use the bound
        // fields.
        ButterKnife.bind(this, view);
        mActivity = (OrganizationalActivity) getActivity();
        // Asks the activity to load the stores as soon as the view is created; the store name
        // shown later comes from mActivity.getStoreName().
        mActivity.getAllStore();
        editTextFocusChangeListener();
        textChangListener();
        // The listener does nothing; the admin state is read with isChecked() when add or modify
        // is pressed.
        mCbAdmin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment is switched with show and hide, which does not trigger onResume, so the
        // form is refreshed here when it becomes visible again.
        if (!hidden) {
            showEmployeeInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes here too, so the form matches the activity's current employee after returning
        // from another screen, for example the transfer activity.
        showEmployeeInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转让员工返回
        if (resultCode == Extra.RESULT_TRANSFER_SUCCESS) {
            mLayoutPhone.setVisibility(View.VISIBLE);
            mLayoutAdmin.setVisibility(View.VISIBLE);
            mBtTransfer.setVisibility(View.GONE);
            mActivity.getCurrentEmployeeBean().setRegType(1);
            mActivity.getCurrentEmployeeBean().setContactWay(data.getStringExtra("dest_phone"));
            mEtEmployeePhone.setText(data.getStringExtra("dest_phone"));
            mCbAdmin.setChecked(false);
            mActivity.getAllEmployeeByStore();
        }
    }

    @OnClick({R.id.bt_add, R.id.bt_delete, R.id.bt_modify, R.id.bt_transfer, R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        // The same handler serves all six bound click sources; the back arrow and the title both
        // close the info fragment through the activity.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finishEmployeeInfoFragment();
                break;
            case R.id.bt_add:
                if (checkNull()) {
                    // Role is admin when the box is checked and plain employee otherwise; the
                    // owner role is never assigned when adding.
                    int w = mCbAdmin.isChecked() == true ? EmployeeEnum.TYPE_ADMIN.getValue() : EmployeeEnum.TYPE_EMPLOYEE.getValue();
                    mActivity.addEmployee(mEtEmployeeName.getText().toString(), mEtEmployeePhone.getText().toString(), w, mEtEmployeeSmileCard.getText().toString(), true);
                }
                break;
            case R.id.bt_delete:
                // Deletion only happens from the second action, using the current bean's id; the
                // first action just closes the dialog.
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("删除员工")
                        .setMessage("确定删除此员工信息吗?")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                mActivity.deleteEmployee(mActivity.getCurrentEmployeeBean().getId());
                            }
                        })
                        .show();
                break;
            case R.id.bt_modify:
                if (checkNull()) {
                    int w;
                    if (mCbAdmin.isChecked()) {
                        // A checked box keeps the owner role when the current role is owner, so
                        // saving the owner's record does not demote them to admin. Otherwise a
                        // checked box gives admin and an unchecked box gives employee.
                        w = mActivity.getCurrentEmployeeBean().getRole() == EmployeeEnum.TYPE_BOSS.getValue() ? EmployeeEnum.TYPE_BOSS.getValue() : EmployeeEnum.TYPE_ADMIN.getValue();
                    } else {
                        w = EmployeeEnum.TYPE_EMPLOYEE.getValue();
                    }

                    mActivity.modifyEmployee(mActivity.getCurrentEmployeeBean().getId(), mEtEmployeeName.getText().toString(), w, mEtEmployeeSmileCard.getText().toString(), true);
                }
                break;
            case R.id.bt_transfer:
                // Sends the employee's user id and the store id; the outcome comes back through
                // onActivityResult with Extra.RESULT_TRANSFER_SUCCESS.
                Intent intent = new Intent(getActivity(), TransferEmployeeActivity.class);
                intent.putExtra("employee_user_id", mActivity.getCurrentEmployeeBean().getUserId());
                intent.putExtra("store_id", mActivity.getStoreId());
                startActivityForResult(intent, Extra.REQUEST_TRANSFER);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when exist is false. When the card belongs elsewhere, "re-enter" clears the
     * card field and reopens the swipe dialog, while "replace" only closes the prompt and keeps
     * the swiped card in the field.
     */
    public void checkIdentityDone(boolean exist, String storeName) {
        if (exist) {
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle("卡片重复")
                    .setMessage("此卡片属于" + storeName + ", 是否将此卡号替换至当前员工?")
                    .addAction("重新录入", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            mEtEmployeeSmileCard.setText("");
                            showPushCardDialog();
                        }
                    })
                    .addAction(0, "替换", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    public void setEmployeeCard(boolean isReg, String userName, String identityCard) {
        // An unregistered result only locks the admin checkbox. A registered one fills the name
        // when non-empty, offers the existing card, shows the admin row, and lets only a store
        // owner toggle admin.
        if (!isReg) {
            mCbAdmin.setClickable(false);
        } else {
            if (!userName.isEmpty()) {
                mEtEmployeeName.setText(userName);
            }
            if (!identityCard.equals("")) {
                existPhoneDialog();
            }
            mLayoutAdmin.setVisibility(View.VISIBLE);
            if (isStoreOwner(mActivity.getStoreId())) {
                mCbAdmin.setClickable(true);
            } else {
                mCbAdmin.setClickable(false);
            }
        }
        // Stored in both branches, so a later "use" choice in existPhoneDialog copies whatever
        // card the last call reported.
        employeeCard = identityCard;
    }

    public void employeePhoneExistDialog() {
        // Clearing the phone runs the phone watcher with an empty string; in add mode its length 0
        // is not 11, so the admin box is unchecked and locked before the warning appears.
        mEtEmployeePhone.setText("");
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("警告")
                .setMessage("此号码所属用户已是店内员工，不可重复添加")
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void unregisteredPhoneDialog() {
        // Same clearing as above, here for a number the lookup reports as not registered.
        mEtEmployeePhone.setText("");
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("警告")
                .setMessage("此号码非互说宝注册用户, 无法为员工添加此号码")
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void existPhoneDialog() {
        // A new prompt is built only when none exists or the previous one is no longer showing, so
        // repeated calls while it is visible produce one dialog.
        if (mExistDialog == null) {
            mExistDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle("替换卡片")
                    .setMessage("此用户已存在身份卡, 是否继续使用?")
                    .addAction("删除重录", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            showPushCardDialog();
                        }
                    })
                    .addAction(0, "使用", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            mEtEmployeeSmileCard.setText(employeeCard);
                        }
                    })
                    .show();
        } else if (!mExistDialog.isShowing()) {
            mExistDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle("替换卡片")
                    .setMessage("此用户已存在身份卡, 是否继续使用?")
                    .addAction("删除重录", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            showPushCardDialog();
                        }
                    })
                    .addAction(0, "使用", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            mEtEmployeeSmileCard.setText(employeeCard);
                        }
                    })
                    .show();
        }
    }

    public void clearInput() {
        // The mode is set to none before the fields are cleared, so the phone watcher, which acts
        // only in add mode, ignores the emptied phone.
        mActivity.setCurrentEmployeeInfoType(OrganizationalActivity.TYPE_NONE);
        mEtEmployeeName.setText("");
        mEtEmployeePhone.setText("");
        mEtEmployeeSmileCard.setText("");
    }

    public void showEmployeeInfo() {
        // Cleared on each refresh so a card number from a previous employee cannot be reused by
        // existPhoneDialog.
        employeeCard = "";
        mLayoutPhone.setVisibility(View.VISIBLE);
        mLayoutAdmin.setVisibility(View.VISIBLE);
        // In add mode the phone field is editable and the admin box starts locked until a valid
        // number is looked up. Every other mode shows the modify buttons with a read-only phone
        // field.
        if (mActivity.getCurrentEmployeeInfoType() == OrganizationalActivity.TYPE_ADD) {
            mLayoutAdd.setVisibility(View.VISIBLE);
            mLayoutModify.setVisibility(View.GONE);
            mEtEmployeePhone.setHint("请输入");
            mEtEmployeePhone.setEnabled(true);

            mTvCommonTopTitle.setText("添加员工");
            mCbAdmin.setClickable(false);
        } else {
            mLayoutAdd.setVisibility(View.GONE);
            mLayoutModify.setVisibility(View.VISIBLE);
            mEtEmployeePhone.setHint("");
            mEtEmployeePhone.setEnabled(false);
            mTvCommonTopTitle.setText("员工信息");
        }
        EmployeeBean employeeBean = mActivity.getCurrentEmployeeBean();
        if (employeeBean != null) {
            mEtEmployeeName.setText(employeeBean.getUserName());
            if(employeeBean.getRegType() == 1) {
                mEtEmployeePhone.setText(employeeBean.getContactWay());
            } else {
                mEtEmployeePhone.setText(employeeBean.getContactWay());
            }
            mEtEmployeeSmileCard.setText(employeeBean.getIdentityCard());
            // An employee with regType 0 has no admin row and cannot be toggled; any other regType
            // shows the row.
            if (employeeBean.getRegType() == 0) {
                mLayoutAdmin.setVisibility(View.GONE);
                mCbAdmin.setClickable(false);
            } else {
                mLayoutAdmin.setVisibility(View.VISIBLE);
                mCbAdmin.setClickable(true);
            }
            // An owner is shown as checked and cannot be deleted; an admin is checked and
            // deletable; any other role is unchecked and deletable.
            if (employeeBean.getRole() == EmployeeEnum.TYPE_BOSS.getValue()) {
                mCbAdmin.setChecked(true);
                mBtDelete.setVisibility(View.GONE);
            } else if (employeeBean.getRole() == EmployeeEnum.TYPE_ADMIN.getValue()) {
                mCbAdmin.setChecked(true);
                mBtDelete.setVisibility(View.VISIBLE);
            } else {
                mCbAdmin.setChecked(false);
                mBtDelete.setVisibility(View.VISIBLE);
            }

            // In modify mode, a store owner may toggle admin for anyone except the record whose
            // phone equals the saved KEY_USER_PHONE, meaning their own. Non-owners may not toggle.
            // Transfer is offered only for regType 0.
            if (mActivity.getCurrentEmployeeInfoType() == OrganizationalActivity.TYPE_MODIFY) {
                if (isStoreOwner(mActivity.getStoreId())) {
                    if (employeeBean.getContactWay().equals(SharedPref.getInstance(getActivity()).getString("KEY_USER_PHONE", ""))) {
                        mCbAdmin.setClickable(false);
                    } else {
                        mCbAdmin.setClickable(true);
                    }
                } else {
                    mCbAdmin.setClickable(false);
                }

                if (employeeBean.getRegType() == 0) {
                    mBtTransfer.setVisibility(View.VISIBLE);
                } else {
                    mBtTransfer.setVisibility(View.GONE);
                }
            } else if (isStoreOwner(mActivity.getStoreId())) {
                mCbAdmin.setClickable(true);
            } else {
                mCbAdmin.setClickable(false);
            }

        } else {
            // With no current employee the form is emptied and admin unchecked, but layout
            // visibility still follows the mode chosen above.
            mEtEmployeeName.setText("");
            mEtEmployeePhone.setText("");
            mEtEmployeeSmileCard.setText("");
            mCbAdmin.setChecked(false);
        }
        // Set in every case, so the store label tracks the activity even when no employee is
        // selected.
        mTvStoreName.setText(mActivity.getStoreName());
    }

    private boolean checkNull() {
        // The name is required. The phone may be empty, but a non-empty phone must pass
        // StrKit.isMobile, so "" passes and "123" shows the invalid-number message.
        if (mEtEmployeeName.getText().toString().isEmpty()) {
            mActivity.showFailDialog("请输入昵称");
            return false;
        } else {
            String phone = mEtEmployeePhone.getText().toString();
            if (!(phone.isEmpty() || StrKit.isMobile(phone))) {
                mActivity.showFailDialog("无效的手机号码");
                return false;
            }
            else {
                return true;
            }
        }
    }

    private void editTextFocusChangeListener() {
        // Focusing the card field opens the swipe dialog instead of relying on typing.
        mEtEmployeeSmileCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showPushCardDialog();
                }
            }
        });
    }

    /**
     * Looks up the store in the local Realm data with a new RealmHelper on each call. Returns true
     * only for a found store whose type is TYPE_STORE_OWNER. A missing store or any exception
     * gives false.
     */
    public boolean isStoreOwner(int storeId) {
        boolean result = false;
        try {
            RealmHelper realmHelper = new RealmHelper();
            Store currentStore = realmHelper.selectStoreById(storeId);
            if (currentStore == null) {
                return false;
            }
            if (currentStore.getStoreType() == StoreType.TYPE_STORE_OWNER) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void textChangListener() {
        mEtEmployeePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only in add mode. At exactly 11 characters, a valid mobile number is
                // first checked against the employee list fragment, shows the duplicate warning if
                // found, and otherwise is looked up through the activity. An invalid 11-character
                // value shows the invalid-number message.
                if (mActivity.getCurrentEmployeeInfoType() == OrganizationalActivity.TYPE_ADD) {
                    String phone = s.toString();
                    if (phone.length() == 11) {
                        if (StrKit.isMobile(phone)) {
                            if (mActivity.getOrganizationalEmployeeFragment().phoneExist(phone)) {
                                employeePhoneExistDialog();
                            } else {
                                mActivity.getEmployeeInfoByPhone(phone);
                            }
                        } else {
                            mActivity.showFailDialog("无效的手机号码");
                        }
                    } else {
                        // Any length other than 11, for example 10 digits while typing, unchecks
                        // and locks the admin box, so admin rights cannot be set before a lookup
                        // succeeds.
                        mCbAdmin.setClickable(false);
                        mCbAdmin.setChecked(false);
                    }
                }
            }
        });
    }

    private void showPushCardDialog() {
        // Each call replaces mPushCardDialog. The watcher only reschedules delayRun, so a card
        // typed in quickly triggers a single read 300 ms after its last character.
        mPushCardDialog = CardDialog.getInstance().showDialog(getActivity(), "请刷身份卡", new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                //延迟300ms，如果不再输入字符，则执行该线程的run方法
                handler.postDelayed(delayRun, 300);
            }
        });
    }
}
