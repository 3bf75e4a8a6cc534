/*
 * Shows a store's employees in a list with a count, marks admins and bosses, and offers five ways
 * to add an employee from a bottom sheet menu. Most work goes through the host
 * OrganizationalActivity. It is asked to load employees when the view is created, it receives a
 * tapped or newly built EmployeeBean through enterOrganizationalEmployeeInfoFragment, and it
 * supplies the store id and name. Scanning and contact picking run as activities for result, and
 * onActivityResult turns their results into an employee-role bean passed on in add mode.
 * mEmployeeModelList holds the last list given to showEmployee and backs both the row clicks and
 * phoneExist.
 */
package com.renremex.catering.ui.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.constant.EmployeeEnum;
import com.renremex.catering.common.constant.QrType;
import com.renremex.catering.ui.find.activity.SelectContactActivity;
import com.renremex.catering.ui.im.activity.NimCaptureActivity;
import com.renremex.catering.ui.im.activity.OrganizationalActivity;
import com.renremex.catering.ui.im.activity.ShowQrActivity;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.SplitString;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIBottomSheet;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 组织管理中员工管理
 **/

public class OrganizationalEmployeeFragment extends Fragment {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tv_count)
    TextView mTvEmployeeCount;
    @Bind(R.id.iv_common_top_add)
    ImageView mIvCommonTopAdd;
    @Bind(R.id.lv_employee)
    ListView mLvEmployee;

    /**
     * Set in onCreateView from getActivity(); every click, menu item and result path goes through
     * it, so it is null until the view has been created.
     */
    private OrganizationalActivity mActivity;

    /**
     * Starts empty so phoneExist returns false before any list is shown; showEmployee replaces it
     * with the caller's own list object.
     */
    private List<EmployeeBean> mEmployeeModelList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_employee_manage, container, false);
        // Binding must come before the title is set, since the fields stay null until the binder
        // fills them.
        ButterKnife.bind(this, view);
        mTvCommonTopTitle.setText(R.string.smile_employee_info_manage);
        // The cast throws ClassCastException if this fragment is placed in any other activity.
        mActivity = (OrganizationalActivity) getActivity();
        mActivity.getAllEmployeeByStore();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; they stay null until onCreateView binds a new view.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_common_top_add, R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        // The back arrow and the title both close the whole host activity, not just this fragment.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finish();
                break;
            case R.id.iv_common_top_add:
                menuDialog();
                break;
            default:
                break;
        }
    }

    public void showEmployee(List<EmployeeBean> employeeModels) {
        // Stored by reference, not copied, so the adapter, the row clicks and phoneExist all read
        // this same list object.
        mEmployeeModelList = employeeModels;

        // Example: a list of 3 employees gives a label ending in (3人).
        mTvEmployeeCount.setText("管理员、普通员工(" + employeeModels.size() + "人)");

        // A new adapter is built on every call. Rows are recycled, so convert sets both badges in
        // every branch and a reused row never keeps a stale badge.
        CommonAdapter<EmployeeBean> commonAdapter = new CommonAdapter<EmployeeBean>(getActivity(), R.layout.item_listview_employee_info, mEmployeeModelList) {
            @Override
            protected void convert(ViewHolder holder, EmployeeBean employeeModel, int position) {
                holder.setText(R.id.tv_name, employeeModel.getUserName());
                holder.setText(R.id.tv_icon_name, SplitString.getInstance().getFirstStr(employeeModel.getUserName()));

                // Role TYPE_ADMIN shows only the admin badge, TYPE_BOSS only the boss badge, and
                // any other role shows neither.
                if (employeeModel.getRole() == EmployeeEnum.TYPE_ADMIN.getValue()) {
                    holder.setVisible(R.id.tv_admin, true);
                    holder.setVisible(R.id.tv_boss, false);
                } else if (employeeModel.getRole() == EmployeeEnum.TYPE_BOSS.getValue()) {
                    holder.setVisible(R.id.tv_admin, false);
                    holder.setVisible(R.id.tv_boss, true);
                } else {
                    holder.setVisible(R.id.tv_admin, false);
                    holder.setVisible(R.id.tv_boss, false);
                }
            }
        };

        mLvEmployee.setAdapter(commonAdapter);
        mLvEmployee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so the tapped row's bean is
                // handed to the host in modify mode.
                mActivity.enterOrganizationalEmployeeInfoFragment(OrganizationalActivity.TYPE_MODIFY, mEmployeeModelList.get(position));
            }
        });
    }

    /**
     * Compares each employee's contact way with phone by exact string equality. The loop keeps
     * going after a match and returns true if any entry matched, or false for an empty list.
     */
    public boolean phoneExist(String phone) {
        boolean exit = false;
        for (EmployeeBean employeeModel : mEmployeeModelList) {
            if (employeeModel.getContactWay().equals(phone)) {
                exit = true;
            }
        }

        return exit;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode picks the branch; requestCode is not checked.
        if (resultCode == Extra.RESULT_CODE_SCAN_SUCCESS) { //扫码添加员工
            try {
                // The scanned text must be JSON with qr_name, qr_id and qr_type. A parse error or
                // missing key throws into the catch, which shows the same message as a wrong QR
                // type.
                JSONObject jsonObject = new JSONObject(data.getStringExtra("QR_CONTENT"));
                String name = jsonObject.getString("qr_name");
                String qrId = jsonObject.getString("qr_id");
                int type = jsonObject.getInt("qr_type");
                if (type == QrType.TYPE_CONTACT) {
                    EmployeeBean employeeModel = new EmployeeBean();
                    employeeModel.setUserName(name);
                    // The stored contact way is what getContactId derives from qr_id, not qr_id
                    // itself.
                    employeeModel.setContactWay(SplitString.getInstance().getContactId(qrId));
                    employeeModel.setRole(EmployeeEnum.TYPE_EMPLOYEE.getValue());
                    mActivity.enterOrganizationalEmployeeInfoFragment(OrganizationalActivity.TYPE_ADD, employeeModel);
                } else {
                    ToastUtil.show(getActivity(), "请扫描互说宝用户二维码");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(getActivity(), "请扫描互说宝用户二维码");
            }
        } else if (resultCode == Extra.RESULT_CODE_SELECT_CONTACTS) { //通讯录添加员工
            // The picker returns the member id and name as extras; the id becomes the contact way,
            // and the role defaults to a plain employee as in the scan branch.
            String memberId = data.getStringExtra("MEMBER_ID");
            String memberName = data.getStringExtra("MEMBER_NAME");
            EmployeeBean employeeModel = new EmployeeBean();
            employeeModel.setUserName(memberName);
            employeeModel.setContactWay(memberId);
            employeeModel.setRole(EmployeeEnum.TYPE_EMPLOYEE.getValue());
            mActivity.enterOrganizationalEmployeeInfoFragment(OrganizationalActivity.TYPE_ADD, employeeModel);
        }
    }

    private void menuDialog() {
        // The order of the items fixes the positions switched on below: 0 plain add, 1 scan, 2
        // contacts, 3 station team, 4 show QR code. Inserting or reordering items shifts them.
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                .addItem(R.mipmap.employee_common_add_icon, getString(R.string.employee_menu_common_add), "")
                .addItem(R.mipmap.employee_scan_add_icon, getString(R.string.employee_menu_scan), "")
                .addItem(R.mipmap.employee_contact_add_icon, getString(R.string.employee_menu_add_contact), "")
                .addItem(R.mipmap.employee_team_add_icon, getString(R.string.employee_menu_add_team_member), "")
                .addItem(R.mipmap.employee_show_organizational_code_icon, getString(R.string.employee_menu_organizational_qr_code), "");

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // The sheet is dismissed first so it is not left open behind a started activity or
                // the failure dialog.
                dialog.dismiss();
                switch (position) {
                    case 0: //常规添加
                        // Passes no bean, unlike the scan and contact paths, which prefill one.
                        mActivity.enterOrganizationalEmployeeInfoFragment(OrganizationalActivity.TYPE_ADD, null);
                        break;
                    case 1: //扫码添加
                        Intent intent = new Intent(getActivity(), NimCaptureActivity.class);
                        // Started from the fragment so the result comes back to this fragment's
                        // onActivityResult.
                        startActivityForResult(intent, Extra.REQUEST_CODE);
                        break;
                    case 2: //通讯录添加
                        Intent contactIntent = new Intent(getActivity(), SelectContactActivity.class);
                        // Contact and team selection share SelectContactActivity and the same
                        // request code, differing only in the TYPE extra and, for teams, TEAM_ID.
                        contactIntent.putExtra("TYPE", SelectContactActivity.SELECT_TYPE_CONTACT);
                        contactIntent.putExtra("STORE_ID", mActivity.getStoreId());
                        startActivityForResult(contactIntent, Extra.REQUEST_CODE_SELECT_CONTACTS);
                        break;
                    case 3: //基站群添加
                        Team team = NimController.getTeamProvider().getStationTeamByStore(mActivity.getStoreId());
                        // If the store has no station team, no picker is started and the host
                        // shows a failure dialog instead.
                        if (team != null) {
                            Intent teamIntent = new Intent(getActivity(), SelectContactActivity.class);
                            teamIntent.putExtra("TYPE", SelectContactActivity.SELECT_TYPE_TEAM_MEMBER);
                            teamIntent.putExtra("STORE_ID", mActivity.getStoreId());
                            teamIntent.putExtra("TEAM_ID", team.getId());
                            startActivityForResult(teamIntent, Extra.REQUEST_CODE_SELECT_CONTACTS);
                        } else {
                            mActivity.showFailDialog("未找到相应的基站群");
                        }
                        break;
                    case 4: //二维码展示
                        Intent qrIntent = new Intent(getActivity(), ShowQrActivity.class);
                        qrIntent.putExtra("QR_TYPE", QrType.TYPE_ORGANIZATIONAL);
                        qrIntent.putExtra("STORE_ID", mActivity.getStoreId());
                        qrIntent.putExtra("STORE_NAME", mActivity.getStoreName());
                        // Plain startActivity, because showing the organization QR code returns no
                        // result.
                        startActivity(qrIntent);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.build().show();
    }
}
