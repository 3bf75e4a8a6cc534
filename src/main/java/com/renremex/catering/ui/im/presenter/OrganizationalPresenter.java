/*
 * Manages a business's staff for the organization screen. It lists stores from the local store
 * provider, and lists, checks, adds, edits and deletes employees through the server. Each network
 * method shows the view's loading state, sends one OkGo request, and hides the loading state on
 * any reply; it treats error code 0 from CommonHttpParse as success and shows an error tip through
 * the passed Context for codes it does not handle. Two calls give meaning to other codes: 10 when
 * checking an identity card, and 75 when looking up a phone. Lists and checks identify a business
 * by bizId, while edits and deletes identify an employee record by bizEmployeeId.
 */
package com.renremex.catering.ui.im.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.im.view.OrganizationalView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云通讯-组织架构
 *
 */
public class OrganizationalPresenter extends BasePresenter<OrganizationalView> {

    /**
     * Attaches the view through the base presenter; every method reports back through mView.
     */
    public OrganizationalPresenter(OrganizationalView organizationalView) {
        attachView(organizationalView);
    }

    /**
     * Reads stores synchronously from the local store provider, with no network request and no
     * loading state, and passes the provider's list straight to the view.
     */
    public void getAllStoreFromDB(Context mContext){
        List<Store> store_list = new ArrayList<>();
        store_list = AppController.getStoreProvider().getAllStores();
        mView.getAllStoreDone(store_list);
    }

    /**
     * Loads the employees of one business, sent as the bizId query parameter, and maps each
     * element of the data array to an EmployeeBean.
     */
    public void getAllEmployeeByStore(Context mContext, int bizId){
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "employees/byBiz")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                // Hidden first inside the try, so the loading state clears before
                                // any parsing that might throw.
                                mView.hideLoading();
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode() == 0){
                                    List<EmployeeBean> employee_list = new ArrayList<>();
                                    JSONArray employee_array = new JSONArray(httpParse.getData());
                                    for(int i = 0; i < employee_array.length(); i ++){
                                        // Each element is turned back into a JSON string and
                                        // mapped with Gson. A malformed element is skipped so the
                                        // remaining employees still reach getAllEmployeeDone.
                                        try{
                                            // getString on an object element yields that object's
                                            // JSON text, which Gson then parses into the bean.
                                            employee_list.add(new Gson().fromJson(employee_array.getString(i), EmployeeBean.class));
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                    // Called only for error code 0; it may receive an empty list
                                    // if the array was empty or every element was skipped.
                                    mView.getAllEmployeeDone(employee_list);
                                }
                                else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                // An exception here, such as data that is not a JSON array, leaves
                                // the view without a list; the loading state is already hidden.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a transport failure only the loading state is cleared; no list
                            // and no tip reach the view from this method.
                            mView.hideLoading();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Asks the server whether identity card number identity is already known for business bizId,
     * sending both as query parameters.
     */
    public void checkIdentity(Context mContext, int bizId, String identity){
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "checkIdentityCard/byBizId")
                    .tag(this)
                    .params("bizId", bizId)
                    .params("identityCard", identity)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                mView.hideLoading();
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode() == 0){
                                    // Code 0 is reported as false with an empty name.
                                    mView.checkIdentityDone(false, "");
                                }else if(httpParse.getErrorCode() == 10){
                                    JSONObject data_json = new JSONObject(httpParse.getData());
                                    mView.checkIdentityDone(true, data_json.getString("userName"));
                                }
                                else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            // Reached only if building or starting the request throws; the loading state shown
            // above is cleared because no callback has run.
            mView.hideLoading();
        }
    }

    /**
     * Creates an employee of business bizId from name, phone, employee type, identity card and
     * report permission, posting them as a JSON body.
     */
    public void addEmployeeIdentityInfo(Context mContext, int bizId, String hotelId, String name, String phone, int identityType, String identity, boolean otherIdentity){
        mView.showLoading();
        try{
            JSONObject key_json = new JSONObject();
            key_json.put("userName", name);
            key_json.put("bizId", bizId);
            key_json.put("destPhone", phone);
            key_json.put("employeeType", identityType);
            // otherIdentity is sent as the integer permissionReport: true gives 1, false gives 0.
            if(otherIdentity){
                key_json.put("permissionReport", 1);
            }else{
                key_json.put("permissionReport", 0);
            }
            key_json.put("identityCard", identity);

            // A POST to employees creates a record here. PATCH on the same path edits one, and
            // DELETE with an id appended removes one.
            OkGo.<String>post(Api.getApiPrefix() + "employees")
                    .tag(this)
                    .upJson(key_json.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                mView.hideLoading();
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode() == 0){
                                    // Only error code 0 reaches addEmployeeDone; no new id or
                                    // record is passed back.
                                    mView.addEmployeeDone();
                                }
                                else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }

    }

    /**
     * Looks up the employee linked to a phone number, sent as destPhone, and returns their name
     * and identity card to the view.
     */
    public void getEmployeeInfoByPhone(Context mContext, String phone){
        mView.showLoading();
        try{
            OkGo.<String>get(Api.getApiPrefix() + "checkPhone/linkedStatus")
                    .tag(this)
                    .params("destPhone", phone)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Hidden before the try here, so the loading state clears even if the
                            // reply cannot be parsed at all.
                            mView.hideLoading();
                            try{
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode() == 0){
                                    JSONObject data_json = new JSONObject(httpParse.getData());
                                    String identity_card = data_json.getString("identityCard");
                                    String user_name = data_json.getString("userName");
                                    // Code 0 reports true with the name and card. A missing
                                    // identityCard or userName key throws instead, and nothing is
                                    // reported.
                                    mView.getEmployeeCardByPhoneDone(true, user_name, identity_card);
                                }
                                else if(httpParse.getErrorCode() == 75){
                                    // Code 75 is reported as false with an empty name and card,
                                    // separate from the other failure codes, which only show a
                                    // tip.
                                    mView.getEmployeeCardByPhoneDone(false, "", "");
                                }
                                else{
                                    httpParse.showErrorTip(mContext);
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }

    }

    /**
     * Edits an existing employee identified by bizEmployeeId, sending name, identity card, type
     * and report permission by PATCH to employees.
     */
    public void modifyEmployeeIdentityInfo(Context mContext, int bizEmployeeId, int identityType, String identityName, String identityCode, boolean otherPermission){
        mView.showLoading();
        try{

            JSONObject key_json = new JSONObject();
            key_json.put("bizEmployeeId", bizEmployeeId);
            key_json.put("userName", identityName);
            key_json.put("identityCard", identityCode);
            key_json.put("employeeType", identityType);

            // Same encoding as in addEmployeeIdentityInfo: true gives 1, false gives 0.
            if(otherPermission){
                key_json.put("permissionReport", 1);
            }else{
                key_json.put("permissionReport", 0);
            }

            OkGo.<String>patch(Api.getApiPrefix() + "employees")
                    .tag(this)
                    .upJson(key_json.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            mView.hideLoading();
                            try{
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode() == 0){
                                    // Reported only for error code 0; the view receives no updated
                                    // record and keeps its own copy of the edited values.
                                    mView.modifyEmployeeDone();
                                }
                                else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Deletes the employee whose id is appended to the path, with no request body; for example,
     * bizEmployeeId 42 requests employees/42 under the API prefix.
     */
    public void deleteEmployeeIdentityInfo(Context mContext, int bizEmployeeId){
        mView.showLoading();
        try{
            OkGo.<String>delete(Api.getApiPrefix() + "employees/" + bizEmployeeId)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            mView.hideLoading();
                            try{
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode() == 0){
                                    // deleteEmployeeDone carries no id, so the view is not told
                                    // which employee was removed.
                                    mView.deleteEmployeeDone();
                                }
                                else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A transport failure clears the loading state only; the view is not
                            // told the delete failed.
                            mView.hideLoading();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }
}
