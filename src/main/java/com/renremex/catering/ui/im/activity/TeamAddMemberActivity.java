/*
 * Adds accounts to an IM team taken from the "TEAM" intent extra. After binding views, onCreate
 * queries the team's members. On success, contacts who are already members are dropped into the
 * friends group, and then the presenter loads organization users, which come back through
 * getAllEmployeeDone, filtered the same way, as further groups. The adapter is built over dataSet
 * and parentList, and each change is shown through notifyDataSetChanged. Checked contacts (finish
 * button) or a typed phone number (add button) go to presenter.addMember, which reports back
 * through addMemberSuccess or addMemberFail.
 */
package com.renremex.catering.ui.im.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.MyExpandableListViewAdapter;
import com.renremex.catering.adapter.ViewHolder;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.im.presenter.AddMemberPresenter;
import com.renremex.catering.ui.im.view.AddMemberView;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TeamAddMemberActivity extends AppActivity<AddMemberPresenter> implements AddMemberView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtCommonTopFinish;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.bt_add)
    Button mBtAdd;
    @Bind(R.id.elv_data)
    ExpandableListView mElvData;

    private Context mContext;
    /**
     * Null until queryMemberList succeeds. bt_add refuses to proceed while it is null, and both
     * filtering passes match contacts against it.
     */
    private List<TeamMember> memberList;
    /**
     * Maps a group label to the contacts shown under it, with keys matching parentList. The
     * adapter is handed this same map, so entries put here show up after notifyDataSetChanged.
     */
    private Map<String, List<ContactModel>> dataSet = new HashMap<>();
    private MyExpandableListViewAdapter mAdapter;
    /**
     * Group order on screen: a child click's groupPosition indexes this list, and the label found
     * there is the dataSet key.
     */
    private List<String> parentList = new ArrayList<>();
    private Team mTeam;
    private int itkTeamType;

    @Override
    protected AddMemberPresenter createPresenter() {
        return new AddMemberPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Reads from getIntent() rather than the intent parameter; onCreate uses mTeam's id for
        // the team type and member query.
        mTeam = (Team) getIntent().getSerializableExtra("TEAM");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_add_members);
        // Must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        initView();
        itemClick();
        itkTeamType = NimController.getTeamProvider().getTeamTypeById(mTeam.getId());
        // Adds the friends label before the adapter is built, so it is always the first group.
        initParentList();
        getTeamMember();
        mAdapter = new MyExpandableListViewAdapter(mContext, dataSet, parentList);
        mElvData.setAdapter(mAdapter);
    }

    private void initParentList() {
        parentList.add("我的好友");
    }

    /**
     * Asynchronous: on success it stores the members, fills the friends group, and only then asks
     * for organization users, because getAllEmployeeDone filters against memberList. On failure or
     * exception only a toast is shown, memberList stays null, and organization users are not
     * requested.
     */
    private void getTeamMember() {
        NIMClient.getService(TeamService.class).queryMemberList(mTeam.getId())
                .setCallback(new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> param) {
                        memberList = param;
                        initContactsData(param);
                        mPresenter.getAllOrganizationUser(mContext);
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.show(mContext, "获取群成员失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.show(mContext, "获取群成员失败");
                    }
                });
    }

    private void initView() {
        mTvCommonTopTitle.setText("添加群成员");
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the background changes at 11 or more characters; the button stays clickable
                // and onClick does the real check with StrKit.isMobile.
                if (s.length() >= 11) {
                    mBtAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_confirm_shape));
                } else {
                    mBtAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_cancel_shape));
                }
            }
        });

    }


    /**
     * Removes every contact whose IM id equals a member's account, scanning the whole contact list
     * once per member. Example: contacts A, B, C with members B and D leaves A and C. The list
     * returned by getAllContacts is edited in place.
     */
    private void initContactsData(List<TeamMember> memberList) {

        List<ContactModel> contactModels = NimAccount.getInstance().getAllContacts(mContext);

        //移除已经是群成员的联系人
        for (int i = 0; i < memberList.size(); i++) {
            Iterator<ContactModel> iterator = contactModels.iterator();
            while (iterator.hasNext()) {
                ContactModel model = iterator.next();
                if (model.getContact_im_id().equals(memberList.get(i).getAccount())) {
                    iterator.remove();
                }
            }
        }

        // Replaces whatever the friends group held before.
        dataSet.put("我的好友", contactModels);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_common_top_finish, R.id.bt_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;

            case R.id.bt_common_top_finish:

                // Collects the IM ids of checked contacts in parentList order. A label with no
                // dataSet entry yet is skipped rather than failing.
                List<String> employeeList = new ArrayList<>();
                for (String s : parentList) {
                    List<ContactModel> employees = dataSet.get(s);
                    if (employees != null) {
                        for (ContactModel employee : employees) {
                            if (employee.isCheck()) {
                                employeeList.add(employee.getContact_im_id());
                            }
                        }
                    }
                }
                // With nothing checked, no request is sent and the user is prompted to select
                // accounts.
                if (employeeList.size() != 0) {
                    mPresenter.addMember(mContext, mTeam, employeeList);
                } else {
                    ToastUtil.show(mContext, "请勾选需要添加的账号");
                }

                break;
            case R.id.bt_add:

                String phoneNumber = mEtPhone.getText().toString();

                if (StrKit.isMobile(phoneNumber)) {

                    // The account id is the configured prefix followed by the digits as typed, the
                    // same form it is compared against in memberList.
                    String userId = AppOptions.getNimPhonePrefix() + phoneNumber;

                    // Without the member list a duplicate can't be detected, so the request is
                    // held back and break leaves the switch.
                    if (memberList == null) {
                        ToastUtil.show(mContext, "群成员信息未获取，请稍后重试");
                        break;
                    }

                    boolean alreadyExist = false;
                    // The loop keeps going after a match; the flag only ever turns true, so the
                    // result is the same.
                    for (TeamMember member : memberList) {
                        if (member.getAccount().equals(userId)) {
                            alreadyExist = true;
                        }
                    }

                    if (alreadyExist) {
                        showFailDialog("此用户已是群成员");
                    } else {
                        List<String> newMemberList = new ArrayList<>();
                        newMemberList.add(userId);
                        mPresenter.addMember(mContext, mTeam, newMemberList);
                    }

                } else {
                    showFailDialog("手机号码不合法");
                }
                break;
        }
    }

    private void itemClick() {

        mElvData.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView elv, View v, int groupPosition, int childPosition, long id) {
                ViewHolder vh = (ViewHolder) v.getTag();
                CheckBox checkBox = vh.getView(R.id.listview_add_members_item_checkbox);
                checkBox.toggle();
                List<ContactModel> contactItemList = dataSet.get(parentList.get(groupPosition));
                contactItemList.get(childPosition).setCheck(checkBox.isChecked());
                return false;
            }
        });
    }

    @Override
    public void addMemberSuccess() {
        // The screen closes only once the success dialog is dismissed.
        showSuccessDialog("添加成员成功", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                }
        );

    }

    @Override
    public void addMemberFail(int code) {
        ToastUtil.show(mContext, "添加成员失败");
    }

    @Override
    public void getAllEmployeeDone(Map<String, List<ContactModel>> allContacts) {

        Iterator<String> iterator = allContacts.keySet().iterator();
        while (iterator.hasNext()) {
            String organization = iterator.next();
            List<ContactModel> entityList = allContacts.get(organization);
            for (int i = 0; i < memberList.size(); i++) {
                Iterator<ContactModel> entityIterator = entityList.iterator();
                while (entityIterator.hasNext()) {
                    ContactModel entity = entityIterator.next();
                    if (entity.getContact_im_id().equals(memberList.get(i).getAccount())) {
                        entityIterator.remove();
                    }
                }
            }
            if (entityList.size() > 0) {
                parentList.add(organization);
                dataSet.put(organization, entityList);
            }
        }

        mAdapter.notifyDataSetChanged();

    }
}
