/*
 * Presenter for an instant-messaging tab. It reads teams and friends from the NIM SDK, calls the
 * app's REST API for organisation membership and friend requests, and passes every result to the
 * attached TabNimView through its *Done methods. Team calls use the SDK's asynchronous
 * RequestCallback, and on a timeout code each one re-runs the login check with the phone number
 * saved under KEY_USER_PHONE. Contact listing runs synchronously: it filters friend accounts by
 * type, builds ContactModel entries, gives each an initial letter and sorts by it. HTTP requests
 * are tagged with this presenter and use URLs built from Api.getApiPrefix().
 */
package com.renremex.catering.ui.im.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.im.view.TabNimView;
import com.renremex.catering.utils.other.CharacterParser;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabNimPresenter extends BasePresenter<TabNimView> {
    public TabNimPresenter(TabNimView view) {
        super();
        // The view must be attached before any request method runs, because every callback below
        // calls mView.
        attachView(view);
    }

    public void getAllTeam() {
        try {
            // queryTeamList is asynchronous, so the result arrives later in onSuccess, not as a
            // return value.
            NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
                @Override
                public void onSuccess(List<Team> teams) {
                    try {
                        // A null list is replaced with an empty one, so the view always gets a
                        // list; anything the view throws is caught and printed here.
                        mView.getTeamListDone((null != teams) ? teams : new ArrayList<Team>());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code) {
                    // Only a timeout starts recovery, passing the saved phone (empty string if
                    // none) to checkNimLoginStatus; other failure codes and exceptions are
                    // silently dropped.
                    if (code == ResponseCode.RES_ETIMEOUT) {
                        String phone = SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", "");
                        NimAccount.getInstance().checkNimLoginStatus(App.getAppContext(), phone);
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAllContacts(final Context context) {
        List<ContactModel> contactList = new ArrayList<>();
        CharacterParser mCharacterParser = CharacterParser.getInstance();// 文字解释类
        // Read synchronously; if the SDK returns null, the filtering and sorting are skipped and
        // the view receives an empty list.
        List<String> accounts = NIMClient.getService(FriendService.class).getFriendAccounts();
        if (accounts != null) {
            for (int i = 0; i < accounts.size(); i++) {
                try {
                    // Customer-service and inner accounts are left out. If any lookup for an
                    // account throws, the catch skips just that account and the loop continues.
                    if ((AccountType.getType(accounts.get(i)) != AccountType.TYPE_CUSTOMER_SERVICE) && (AccountType.getType(accounts.get(i)) != AccountType.TYPE_INNER_ACCOUNT)) {
                        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(accounts.get(i));
                        String alias = NIMClient.getService(FriendService.class).getFriendByAccount(accounts.get(i)).getAlias();
                        ContactModel contactModel = new ContactModel();
                        contactModel.setContact_im_id(accounts.get(i));
                        // A null or empty name falls back to the localized unknown string, so
                        // contact_name is never null, which the sort-key loop below relies on.
                        if ((userInfo.getName() != null) && (!userInfo.getName().equals(""))) {
                            contactModel.setContact_name(userInfo.getName());
                        } else {
                            contactModel.setContact_name(context.getString(R.string.common_unknown));
                        }

                        // The friend alias is stored as the remark exactly as returned, possibly
                        // null.
                        contactModel.setContact_remark(alias);
                        contactList.add(contactModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            for (int i = 0; i < contactList.size(); i++) {
                ContactModel contact = contactList.get(i);
                String sortString;
                if (contact != null) {
                    // An empty name is replaced by "unknown" before CharacterParser.getSelling
                    // produces the string the initial is taken from.
                    String username = (!contact.getContact_name().equals("")) ? contact.getContact_name() : "unknown";
                    sortString = mCharacterParser.getSelling(username);
                } else {
                    sortString = mCharacterParser.getSelling("unknown");
                }

                // Only the first character is kept, upper-cased: a spelling starting with "z"
                // gives "Z", while one starting with "3" fails the [A-Z] test and is filed under
                // "#".
                String sortKey = sortString.substring(0, 1).toUpperCase();
                if (sortKey.matches("[A-Z]")) {
                    contactList.get(i).setContact_fristnum(sortKey.toUpperCase());
                } else {
                    contactList.get(i).setContact_fristnum("#");
                }
            }

            // Sorting compares only the initial. "#" comes before "A" because its code point is
            // lower, and Collections.sort is stable, so contacts with the same initial keep their
            // friend-list order.
            Collections.sort(contactList, new Comparator<ContactModel>() {
                @Override
                public int compare(ContactModel contactModel, ContactModel t1) {
                    return contactModel.getContact_fristnum().compareTo(t1.getContact_fristnum());
                }
            });
        }
        mView.getContactListDone(contactList);
    }

    public void createTeam(String name) {
        // Creates an advanced team with an empty introduction; VerifyTypeEnum.Free means join
        // requests need no approval.
        final TeamTypeEnum type = TeamTypeEnum.Advanced;
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        fields.put(TeamFieldEnum.Introduce, "");
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);

        // Called with an empty postscript and a null member list; on success the view is told only
        // that it finished, and CreateTeamResult is discarded.
        NIMClient.getService(TeamService.class).createTeam(fields, type, "", null).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult createTeamResult) {
                mView.createTeamDone();
            }

            @Override
            public void onFailed(int code) {
                if (code == ResponseCode.RES_ETIMEOUT) {
                    String phone = SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", "");
                    NimAccount.getInstance().checkNimLoginStatus(App.getAppContext(), phone);
                }
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    public void joinTeam(final Context context, String teamId) {
        // Joins by team id with an empty request message; only the success is passed to the view,
        // not the returned Team.
        NIMClient.getService(TeamService.class).applyJoinTeam(teamId, "").setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                mView.joinTeamDone();
            }

            @Override
            public void onFailed(int code) {
                // Already being a member gives the repeat-join toast and a timeout re-checks
                // login. Every other code is reported as team-not-exist, whatever its real cause.
                if (code == ResponseCode.RES_TEAM_ALREADY_IN) {
                    ToastUtil.show(context, context.getString(R.string.nim_error_team_repeat_join));
                } else if (code == ResponseCode.RES_ETIMEOUT) {
                    String phone = SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", "");
                    NimAccount.getInstance().checkNimLoginStatus(App.getAppContext(), phone);
                } else {
                    ToastUtil.show(context, context.getString(R.string.nim_error_team_not_exist));
                }
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    public void checkJoinOrganizational(final Context mContext, final int storeId, final String storeName) {
        try {
            // The loading indicator is hidden again in onSuccess, in onError, or in the outer
            // catch if setting up the request throws.
            mView.showLoading();
            OkGo.<String>get(Api.getApiPrefix() + "employeeBelongToBiz").tag(this).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        // Error code 0 means success, and the data is then parsed as a JSON array
                        // of objects that each carry a bizId.
                        if (parse.getErrorCode() == 0) {
                            JSONArray dataJson = new JSONArray(parse.getData());
                            boolean flag = false;
                            for (int i = 0; i < dataJson.length(); i++) {
                                JSONObject item = dataJson.getJSONObject(i);
                                // Example: storeId 12 with data [{"bizId":5},{"bizId":12}] sets
                                // flag to true on the second item and stops the loop. If an item
                                // has no bizId, getInt throws, the catch prints it, and the view
                                // is never answered.
                                if (item.getInt("bizId") == storeId) {
                                    flag = true;
                                    break;
                                }
                            }

                            mView.checkJoinOrganizational(flag, storeId, storeName);
                        } else {
                            // A non-zero code is only logged, and the view receives no result for
                            // this check.
                            ErrorCode.getInstance().logError(mContext, parse.getErrorCode());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    mView.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    public void applyJoinOrganizational(final Context mContext, final int bizId, final String bizName) {
        mView.showLoading();
        try {
            HttpParams params = new HttpParams();
            params.put("bizId", bizId);

            // bizId is sent both in the path and as a query parameter.
            OkGo.<String>get(Api.getApiPrefix() + "users/leaders/" + bizId).tag(this).params(params).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            List<String> applyToPhone = new ArrayList<>();

                            // The data is an array of leader objects; each one's phone is
                            // collected as a notification recipient.
                            JSONArray jsonArray = new JSONArray(parse.getData());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                applyToPhone.add(item.getString("phone"));
                            }

                            // The payload nests the applicant's phone, store id and store name
                            // under "message". The outer object gets an id from the current time
                            // in milliseconds and type 15.
                            JSONObject message = new JSONObject();
                            message.put("apply_phone", SharedPref.getInstance(mContext).getString("KEY_USER_PHONE", ""));
                            message.put("apply_store_id", bizId);
                            message.put("apply_store_name", bizName);

                            JSONObject messageJson = new JSONObject();
                            messageJson.put("id", System.currentTimeMillis());
                            messageJson.put("type", 15);
                            messageJson.put("message", message);

                            for (int i = 0; i < applyToPhone.size(); i++) {
                                // Each leader's phone is prefixed with
                                // AppOptions.getNimPhonePrefix() to form the NIM account. If there
                                // are no leaders, nothing is sent, but the view is still told the
                                // request is done.
                                String phone = AppOptions.getNimPhonePrefix() + applyToPhone.get(i);
                                NimMessageProvider.getInstance().sendP2PNotification(phone, messageJson.toString(), false);
                            }

                            mView.applyJoinOrganizationalDone();
                        } else {
                            // Only JSONException is caught in this handler, so other runtime
                            // exceptions thrown here are not handled by it.
                            parse.showErrorTip(mContext);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    mView.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addContacts(final Context mContext, String account) {
        try {
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            // fetchUserInfo is started with no callback, so the friend request below does not wait
            // for it.
            NIMClient.getService(UserService.class).fetchUserInfo(accounts);

            JSONObject contactJson = new JSONObject();
            // The request body pairs the current NIM account (accid) with the account being added
            // (faccid).
            contactJson.put("accid", NimController.getAccount());
            contactJson.put("faccid", account);
            OkGo.<String>post(Api.getApiPrefix() + "nim/addFriend").tag(this).upJson(contactJson.toString()).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            mView.addContactDone();
                        } else {
                            parse.showErrorTip(mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Network failures get only the default handling; the view is not notified and
                    // no tip is shown.
                    super.onError(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
