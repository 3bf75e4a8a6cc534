/*
 * Lets the user move an employee's data to another phone number, picked either by typing it or by
 * tapping a contact. On create it loads the store's employees from the server, then lists the
 * device's contacts minus those whose number already belongs to an employee. Both entry paths go
 * through a confirmation dialog before the transfer is posted. A successful post returns the
 * destination phone to the caller and closes the screen. The employee list loaded first is what
 * both the typed-number check and the contact filter compare against.
 */
package com.renremex.catering.ui.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renremex.catering.adapter.ContactsListViewAdapter;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;
import com.renremex.http.request.PostRequest;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferEmployeeActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.bt_confirm)
    Button mBtConfirm;
    @Bind(R.id.lv_contact)
    ListView mLvContact;


    private Context mContext;
    /**
     * Employees of the store from the last successful load; empty until then, so the
     * duplicate-number check passes every number before the response arrives.
     */
    private List<EmployeeBean> mList = new ArrayList<>();
    /**
     * Contacts shown in the list after filtering; the adapter is given this same list, so a tapped
     * position indexes it directly.
     */
    private List<ContactModel> mListMembers;
    /**
     * Id of the employee being transferred, sent as destUserId; stays 0 when the intent lacks the
     * extra.
     */
    private int employeeUserId = 0;
    /**
     * Sent as bizId to choose which store's employees are loaded; also 0 when the extra is absent.
     */
    private int storeId;

    @Override
    protected void handleIntent(Intent intent) {
        employeeUserId = intent.getIntExtra("employee_user_id", 0);
        storeId = intent.getIntExtra("store_id", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_transfer);

        // Must run before any @Bind field is read, because it fills them through the generated
        // binder; the title line after it would otherwise hit a null view.
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText(R.string.common_transfer);

        getAllEmployeeByStore();

        mLvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped contact skips the format and duplicate checks, since employee numbers
                // were already filtered out of this list, and goes straight to confirmation with
                // its contact id as the phone.
                changeDialog(mListMembers.get(position).getContact_id());
            }
        });
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_confirm:
                // Checks run in order: empty input gives a toast, a number StrKit rejects gives a
                // failure dialog, and a number already held by a loaded employee gives a toast.
                // Only a number that passes all three reaches confirmation.
                if (!mEtPhone.getText().toString().isEmpty()) {
                    if (StrKit.isMobile(mEtPhone.getText().toString())) {
                        if (checkPhoneExist(mEtPhone.getText().toString())) {
                            ToastUtil.show(mContext, "此号码已经存在员工列表中");
                        } else {
                            changeDialog(mEtPhone.getText().toString());
                        }

                    } else {
                        showFailDialog("无效的手机号码");
                    }
                } else {
                    ToastUtil.show(mContext, "手机号码不能为空");
                }
                break;
        }
    }

    /**
     * 检查手机号码是否已经存在于列表中
     *
     * @param phone
     */
    private boolean checkPhoneExist(String phone) {
        // Exact string match against each employee's contact way, so a typed number with spaces or
        // a country prefix is not seen as a duplicate of the bare form.
        boolean isExist = false;
        for (EmployeeBean item : mList) {
            if (item.getContactWay().equals(phone)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Cancel only dismisses; the transfer request is sent only from the confirm action, after the
     * dialog is closed.
     */
    private void changeDialog(final String employeePhone) {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("员工导入")
                .setMessage("是否将此员工的信息全部导入至此号码?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        changeEmployeeInfo(employeePhone);
                    }
                }).show();
    }


    private void getAllEmployeeByStore() {
        try {
            // GET of the store's employees keyed by bizId; the response is handled asynchronously
            // in the callback below.
            GetRequest<String> request = OkGo.<String>get(Api.getApiPrefix() + "employees/byBiz").tag(this)
                    .params("bizId", storeId);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse parse = new CommonHttpParse(response.body());

                        // Error code 0 is success; any other code is passed to ErrorCode for
                        // logging, and the list and adapter are left as they were.
                        if (parse.getErrorCode() == 0) {
                            // Each successful load starts from an empty list, so earlier results
                            // are not appended to.
                            mList = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(parse.getData());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A malformed element is skipped so the others still load.
                                try {
                                    EmployeeBean bean = new Gson().fromJson(jsonArray.getString(i), EmployeeBean.class);
                                    mList.add(bean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            mListMembers = new ArrayList<>();
                            mListMembers = NimAccount.getInstance().getAllContacts(mContext);

                            // 去掉已在员工列表中的联系人
                            Iterator<ContactModel> it = mListMembers.iterator();
                            while (it.hasNext()) {
                                ContactModel item = it.next();
                                boolean isExist = false;
                                for (EmployeeBean model : mList) {
                                    if (model.getContactWay().equals(item.getContact_id())) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (isExist) {
                                    it.remove();
                                }
                            }

                            // The adapter is set only at the end of a successful parse, so an
                            // error code or an exception above leaves the list without entries.
                            mLvContact.setAdapter(new ContactsListViewAdapter(mContext, mListMembers));

                        } else {
                            ErrorCode.getInstance().logError(mContext, parse.getErrorCode());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On error code 0 the caller receives RESULT_TRANSFER_SUCCESS with the destination number
     * under dest_phone, and the screen closes. Any other code shows the server's message in a
     * failure dialog and keeps the screen open.
     */
    private void changeEmployeeInfo(final String employeePhone) {

        try {
            JSONObject json = new JSONObject();

            json.put("destPhone", employeePhone);
            json.put("destUserId", employeeUserId);

            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + "employees/regular").tag(this)
                    .upJson(json.toString());

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            ToastUtil.show(mContext, "转让成功");
                            Intent intent = new Intent();
                            intent.putExtra("dest_phone", employeePhone);
                            TransferEmployeeActivity.this.setResult(Extra.RESULT_TRANSFER_SUCCESS, intent);
                            finish();
                        } else {
                            showFailDialog(parse.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
