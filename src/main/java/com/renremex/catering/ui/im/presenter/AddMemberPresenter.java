/*
 * Loads the employee directory used to pick team members, and asks the server to add the chosen
 * members to an existing IM team. Both methods show the view's loading state, send one OkGo
 * request, and read the reply through CommonHttpParse. Error code 0 counts as success; other codes
 * show a tip through the given Context. The directory reply is a list of businesses, each holding
 * its employees, and it is reduced to a map from business name to contacts whose IM id is built
 * from a phone prefix and the employee's phone.
 */
package com.renremex.catering.ui.im.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.im.view.AddMemberView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加成员
 *
 */
public class AddMemberPresenter extends BasePresenter<AddMemberView> {

    /**
     * Attaches the view through the base presenter; every method below reports back through mView,
     * so the view is attached before any call can run.
     */
    public AddMemberPresenter(AddMemberView addMemberView) {
        attachView(addMemberView);
    }

    /**
     * Fetches all businesses with their employees and hands the view a map from business name to
     * contacts. Only employees with regType 1 become contacts; for example, a business "A" with
     * entries of regType 1 and 2 maps to a list of one contact.
     */
    public void getAllOrganizationUser(Context mContext){
        mView.showLoading();
        try {
          OkGo.<String>get(Api.getApiPrefix() + "employees")
                  .tag(this)
                  .execute(new StringCallback() {
                      @Override
                      public void onSuccess(Response<String> response) {
                          // Created before parsing, so getAllEmployeeDone at the end receives a
                          // map on every success path. It gets an empty map when the error code is
                          // non-zero, or only the businesses parsed before an exception.
                          Map<String, List<ContactModel>> user_map = new HashMap<>();
                          try{
                              mView.hideLoading();
                              CommonHttpParse httpParse = new CommonHttpParse(response.body());
                              if(httpParse.getErrorCode() == 0){
                                  JSONArray employee_array = new JSONArray(httpParse.getData());
                                  for (int i = 0; i < employee_array.length(); i ++){
                                      JSONObject employee_json = employee_array.getJSONObject(i);
                                      String biz_name = employee_json.getString("bizName");
                                      JSONArray employee_item = employee_json.getJSONArray("bizEmployees");
                                      List<ContactModel> user_info_list = new ArrayList<>();
                                      for(int j = 0; j < employee_item.length(); j ++){
                                          JSONObject item_json = employee_item.getJSONObject(j);
                                          int status = item_json.getInt("regType");
                                          if(status == 1){
                                              // Read only for regType 1 entries, so skipped entries
                                              // need no contactWay.
                                              String phone = item_json.getString("contactWay");
                                              ContactModel contactModel = new ContactModel();
                                              contactModel.setContact_name(item_json.getString("user_name"));
                                              // The IM account id is the prefix from AppOptions
                                              // followed directly by the contactWay text, with no
                                              // separator.
                                              contactModel.setContact_im_id(AppOptions.getNimPhonePrefix() + phone);
                                              user_info_list.add(contactModel);
                                          }
                                      }
                                      // A business whose employees are all filtered out still gets
                                      // an entry, with an empty list; a repeated bizName replaces
                                      // the earlier list.
                                      user_map.put(biz_name, user_info_list);
                                  }
                              }
                              else{
                                  httpParse.showErrorTip(mContext);
                              }
                          }catch (Exception e){
                              e.printStackTrace();
                          }
                          // Runs after the try, so the view gets the map even when the reply
                          // carried an error code or failed to parse. A transport failure goes to
                          // onError instead and never reaches this call.
                          mView.getAllEmployeeDone(user_map);
                      }

                      @Override
                      public void onError(Response<String> response) {
                          super.onError(response);
                          // Only the loading state is cleared on a transport error; the view gets
                          // no employee map in this case.
                          mView.hideLoading();
                      }
                  });
        }catch (Exception e){
            // Reached when building or starting the request throws; the loading state shown at the
            // start is cleared here because neither callback has run.
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Sends the team id, the team creator as owner, and the given account ids as members. An empty
     * list still sends an empty members array.
     */
    public void addMember(Context mContext, Team team, List<String> id_list){
        mView.showLoading();
        try{
            JSONArray member_array = new JSONArray();
            // Ids are copied in list order, and duplicates are passed through unchanged.
            for (int i = 0; i < id_list.size(); i ++){
                member_array.put(id_list.get(i));
            }
            JSONObject key_json = new JSONObject();
            key_json.put("tid", team.getId());
            key_json.put("owner", team.getCreator());
            key_json.put("members", member_array);

            OkGo.<String>post(Api.getApiPrefix() + "nim/addTeam")
                    .tag(this)
                    .upJson(key_json.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                mView.hideLoading();
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode() == 0){
                                    // Only error code 0 reports success; on any other code the
                                    // view hears nothing beyond the error tip.
                                    mView.addMemberSuccess();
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
        }catch (Exception e ){
            e.printStackTrace();
            // Also covers a JSON put failing while the body is built; the request is then never
            // sent and the loading state is cleared here.
            mView.hideLoading();
        }
    }
}
