/*
 * Builds the list of contacts that can still be picked, leaving out people already registered as
 * employees of a business. Both methods fetch the business's employees by bizId with OkGo and
 * decode each array element with Gson into an EmployeeBean. getAllContacts filters the contacts
 * returned by NimAccount for the app context. getAllContactsByTeam queries the NIM team service
 * for the members of teamId, keeps user accounts, filters them the same way and sorts them with
 * NimAccount. A contact is dropped when an employee's contactWay equals its contact id, and server
 * error codes are logged through ErrorCode rather than shown.
 */
package com.renremex.catering.ui.find.presenter;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.SelectContactView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class SelectContactPresenter extends BasePresenter<SelectContactView> {

    public SelectContactPresenter(SelectContactView view){
        attachView(view);
    }

    /**
     * Takes no Context: errors are logged through ErrorCode with the application context instead
     * of being shown as a tip. No try block guards the request setup itself.
     */
    public void getAllContacts(int bizId) {
        mView.showLoading();
        OkGo.<String>get(Api.getApiPrefix() + "employees/byBiz")
                .tag(this)
                .params("bizId", bizId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();

                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                            if (commonHttpParse.getErrorCode() == 0) {

                                List<EmployeeBean> employeeBeanList = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // A malformed element is skipped so the others still count.
                                    try {
                                        // Each element is read back as a string and parsed on its
                                        // own with a new Gson instance, which is what lets one bad
                                        // element be skipped.
                                        EmployeeBean employeeBean = new Gson().fromJson(jsonArray.getString(i), EmployeeBean.class);
                                        employeeBeanList.add(employeeBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                List<ContactModel> list = new ArrayList<>();
                                // Filtering removes entries from imList itself, and that same list
                                // is what the view receives.
                                List<ContactModel> imList = NimAccount.getInstance().getAllContacts(App.getAppContext());
                                // drop contacts that are already employees
                                for (Iterator iterator = imList.iterator(); iterator.hasNext();){
                                    ContactModel contactModel = (ContactModel) iterator.next();
                                    boolean isContains = false;
                                    // This is a linear scan over all employees for each contact,
                                    // so n contacts and m employees take up to n times m
                                    // comparisons. An employee with a null contactWay never
                                    // matches and so never removes a contact.
                                    for (EmployeeBean employeeBean : employeeBeanList) {
                                        if(employeeBean.getContactWay() != null && employeeBean.getContactWay().equals(contactModel.getContact_id())){
                                            isContains = true;
                                            break;
                                        }
                                    }
                                    if(isContains){
                                        iterator.remove();
                                    }
                                }

                                mView.getAllContactDone(imList);

                            } else {
                                // A non-zero code is only logged: the view receives no list,
                                // though its loader was already hidden above.
                                ErrorCode.getInstance().logError(App.getAppContext(), commonHttpParse.getErrorCode());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // When parsing fails after the first hideLoading call, the view's
                            // hideLoading runs a second time here.
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        mView.hideLoading();
                    }
                });
    }

    /**
     * teamId is final because the anonymous callbacks nested below capture it.
     */
    public void getAllContactsByTeam(int bizId, final String teamId) {
        mView.showLoading();
        OkGo.<String>get(Api.getApiPrefix() + "employees/byBiz")
                .tag(this)
                .params("bizId", bizId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();

                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                            if (commonHttpParse.getErrorCode() == 0) {

                                // final so the nested NIM callback can still read the employee
                                // list after this onSuccess has returned.
                                final List<EmployeeBean> employeeBeanList = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // A malformed element is skipped so the others still count.
                                    try {
                                        EmployeeBean employeeBean = new Gson().fromJson(jsonArray.getString(i), EmployeeBean.class);
                                        employeeBeanList.add(employeeBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // All three NIM callback outcomes hand this same list instance to
                                // the view, so after a failure or exception the view gets it as
                                // filled so far, possibly empty.
                                final List<ContactModel> mListMembers = new ArrayList<>();
                                // The team member query completes through a callback, which fills
                                // mListMembers on success.
                                NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
                                    @Override
                                    public void onSuccess(List<TeamMember> teamMemberList) {
                                        for(TeamMember teamMember : teamMemberList){
                                            // Only accounts that AccountType classifies as
                                            // TYPE_USER become contacts, and the member's team
                                            // nickname is used as the display name.
                                            if(AccountType.getType(teamMember.getAccount()) == AccountType.TYPE_USER){
                                                ContactModel contactModel = new ContactModel();
                                                contactModel.setContact_im_id(teamMember.getAccount());
                                                contactModel.setContact_name(teamMember.getTeamNick());
                                                mListMembers.add(contactModel);
                                            }
                                        }
                                        // drop team members that are already employees
                                        for (Iterator iterator1 = mListMembers.iterator(); iterator1.hasNext();){
                                            ContactModel contactModel = (ContactModel) iterator1.next();
                                            boolean isContains = false;
                                            for (EmployeeBean employeeBean : employeeBeanList) {
                                                if(employeeBean.getContactWay() != null && employeeBean.getContactWay().equals(contactModel.getContact_id())){
                                                    isContains = true;
                                                    break;
                                                }
                                            }
                                            if(isContains){
                                                iterator1.remove();
                                            }
                                        }

                                        // Sorting runs after filtering, so only the remaining
                                        // members are ordered.
                                        NimAccount.getInstance().sortContactModel(mListMembers);
                                        mView.getAllContactDone(mListMembers);
                                    }

                                    @Override
                                    public void onFailed(int i) {
                                        // The error code i is ignored, and the view still receives
                                        // the list as it stands.
                                        mView.getAllContactDone(mListMembers);
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        mView.getAllContactDone(mListMembers);
                                    }
                                });

                                mView.getAllContactDone(mListMembers);

                            } else {
                                // As in getAllContacts, a server error code is only logged and the
                                // view gets no list.
                                ErrorCode.getInstance().logError(App.getAppContext(), commonHttpParse.getErrorCode());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        mView.hideLoading();
                    }
                });
    }
}
