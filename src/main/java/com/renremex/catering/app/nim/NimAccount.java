/*
 * Logs the current user into the NetEase NIM messaging service and keeps profile, group and friend
 * data in step with the device after login. imLogin builds the NIM account by prepending the
 * configured phone prefix to the user id, with no separator. It derives the token from a password
 * according to the app key read from the manifest. On success it sets up NimController, caches the
 * avatar, starts group, contact and message-status syncs, rewrites friend aliases from phone
 * contacts on a background thread and pushes any stored nickname. checkNimStatus repeats only the
 * login itself, and getAllContacts with sortContactModel turns friends into ContactModel rows
 * grouped by first letter.
 */
package com.renremex.catering.app.nim;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.renremex.catering.app.App;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.im.data.FindNameFromPhone;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.Codec;
import com.renremex.catering.utils.other.CharacterParser;
import com.renremex.catering.utils.other.SplitString;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NimAccount {
    private static final String TAG = "NimAccount";
    private static final boolean DEBUG = true;
    /**
     * Pending login request from the latest imLogin or checkNimLoginStatus call; each call
     * replaces it.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    private static NimAccount mInstance; //单例
    private NimAccount(){

    }
    /**
     * Creates the shared instance on the first call and hands back that same object on every later
     * call.
     */
    public static NimAccount getInstance() {
        if(mInstance == null) {
            mInstance = new NimAccount();
        }
        return mInstance;
    }

    /**
     * Starts an asynchronous login and returns before the result arrives, so all post-login work
     * lives in onSuccess.
     */
    public void imLogin(final Context context, final String userId) {
        String nimAccount = userId;
        // Whether this password is hashed depends on the app key; see tokenFromPassword.
        String nimToken = tokenFromPassword(context,"YOUR_NIM_PASSWORD");
        // 登录
        LoginInfo loginInfo = new LoginInfo(AppOptions.getNimPhonePrefix() + nimAccount, nimToken);
        loginRequest =NIMClient.getService(AuthService.class).login(loginInfo);
        loginRequest.setCallback(new RequestCallback<LoginInfo>(){
            @Override
            public void onSuccess(LoginInfo param) {
                if(DEBUG)Log.i(TAG,"nim login onSuccess:");
                // The account confirmed by the server is stored in NimController before its init
                // runs.
                NimController.setAccount(param.getAccount());
                NimController.init();
                NimUserInfo u = NIMClient.getService(UserService.class).getUserInfo(param.getAccount());
                // The try block covers a null profile or avatar as well, so a failure here is
                // printed and the setup steps below still run.
                try {
                    if(u.getAvatar() != null) {
                        SharedPref.getInstance(App.getAppContext()).putString("KEY_USER_AVATAR",u.getAvatar());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The group fetch, contact fetch and remark update run asynchronously, so they may
                // finish in any order relative to each other and to the listeners registered next.
                NimTeam.getInstance().getAllGroupFromServer();
                getAllContactInfo();
                NimMessageProvider.getInstance().listenerIMStatus();
                NimMessageProvider.getInstance().phoneStateListener();
                updateAllRemarkName();
                // A nickname saved under KEY_NICK_NAME is pushed to the server profile; the empty
                // default means none was saved and skips the update.
                String nickName = SharedPref.getInstance(context).getString("KEY_NICK_NAME", "");
                if(!nickName.equals("")) {
                    NimAccount.getInstance().updateUserInfo(nickName);
                }
            }

            @Override
            public void onFailed(int code) {
                // Failure codes are only logged; nothing retries the login.
                if(DEBUG)Log.i(TAG,"login onFailed code" + code);
            }

            @Override
            public void onException(Throwable exception) {
                if(DEBUG)Log.i(TAG,"login onException");
                exception.printStackTrace();
            }
        });

    }

    /**
     * Reconnects only when the SDK reports UNLOGIN; any other status leaves the session alone.
     * With no saved KEY_USER_PHONE the empty default is passed on, so the login account is just
     * the prefix.
     */
    public void checkNimStatus(Context context) {
        LogUtil.ui("checkNimStatus");
        if(NIMClient.getStatus() == StatusCode.UNLOGIN) {
            String userId = SharedPref.getInstance(context).getString("KEY_USER_PHONE", "");
            checkNimLoginStatus(context,userId);
        }

    }
    /**
     * Same login as imLogin, but success only logs, so none of the post-login syncs or listeners
     * are started again.
     */
    public void checkNimLoginStatus(final Context context, final String userId) {
        String nimAccount = userId;
        String nimToken = tokenFromPassword(context,"YOUR_NIM_PASSWORD");
        // 登录
        LoginInfo loginInfo = new LoginInfo(AppOptions.getNimPhonePrefix() + nimAccount, nimToken);
        loginRequest =NIMClient.getService(AuthService.class).login(loginInfo);
        loginRequest.setCallback(new RequestCallback<LoginInfo>(){
            @Override
            public void onSuccess(LoginInfo param) {
                if(DEBUG)Log.i(TAG,"nim login onSuccess:");
            }

            @Override
            public void onFailed(int code) {
                if(DEBUG)Log.i(TAG,"login onFailed code" + code);
            }

            @Override
            public void onException(Throwable exception) {
                if(DEBUG)Log.i(TAG,"login onException");
                exception.printStackTrace();
            }
        });
    }

    /**
     * Ends the NIM session; loginRequest keeps its last value.
     */
    public void imExit() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Asks the server to refresh the profiles of all friend accounts; the returned list is not
     * used here and only the outcome is logged.
     */
    private void getAllContactInfo() {
        List<String> friendAccounts = NIMClient.getService(FriendService.class).getFriendAccounts();
        NIMClient.getService(UserService.class).fetchUserInfo(friendAccounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if(DEBUG) Log.i(TAG,"getAllContactInfo onSuccess");
            }

            @Override
            public void onFailed(int code) {
                if(DEBUG) Log.i(TAG,"getAllContactInfo onFailed"+ code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }


    /**
     * Wraps the single account in a one-element list for the batch profile request; the result is
     * only logged.
     */
    public void fetchUserInfo(String account){
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if(DEBUG) Log.i(TAG,"fetchUserInfo onSuccess");
            }

            @Override
            public void onFailed(int code) {
                if(DEBUG) Log.i(TAG,"fetchUserInfo onFailed"+ code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    public void fetchUserInfo(List<String> imIds){
        NIMClient.getService(UserService.class).fetchUserInfo(imIds).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if(DEBUG) Log.i(TAG,"fetchUserInfo onSuccess");
            }

            @Override
            public void onFailed(int code) {
                if(DEBUG) Log.i(TAG,"fetchUserInfo onFailed"+ code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }
    /**
     * Changes only the Name field of the current user's profile; the result code and any exception
     * are ignored.
     */
    public void updateUserInfo(String name) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.Name, name);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
    }
    /**
     * Builds one ContactModel per friend account, with the profile name as the contact name and
     * the friend alias as the remark. A null friend list gives an empty, unsorted list.
     */
    public List<ContactModel> getAllContacts(Context context) {
        ContactModel contact;
        List<ContactModel> list = new ArrayList<ContactModel>();
        CharacterParser.getInstance();
        List<String> friendAccounts = NIMClient.getService(FriendService.class).getFriendAccounts();
        if (friendAccounts != null) {
            for (int i = 0; i <friendAccounts.size(); i ++) {
                // Customer-service and inner accounts, as classified by AccountType, are left out
                // of the contact list.
                if(AccountType.getType(friendAccounts.get(i)) == AccountType.TYPE_CUSTOMER_SERVICE || AccountType.getType(friendAccounts.get(i))==AccountType.TYPE_INNER_ACCOUNT) {
                    continue;
                }
                NimUserInfo u = NIMClient.getService(UserService.class).getUserInfo(friendAccounts.get(i));
                Friend f = NIMClient.getService(FriendService.class).getFriendByAccount(friendAccounts.get(i));
                String remark = f.getAlias();
                contact = new ContactModel();
                contact.setContact_im_id(friendAccounts.get(i));
                
                // A missing profile or a null or empty name falls back to the localized unknown
                // string.
                if(u != null && u.getName() != null && !u.getName().equals(""))
                    contact.setContact_name(u.getName());
                else
                    contact.setContact_name(context.getString(R.string.common_unknown));
                contact.setContact_remark(remark);


                list.add(contact);
            }
            // Sorting, which also fills each contact's group letter, happens only when friend
            // accounts exist.
            sortContactModel(list);
        }
        return list;
    }

    /**
     * Sorts the list in place by a one-character group key. Each name is converted with getSelling
     * and its first character upper-cased; a letter A-Z is kept, anything else becomes "#". For
     * example, a converted name "zhang" gives "Z" and "3abc" gives "#".
     */
    public void sortContactModel(List<ContactModel> list) {
        CharacterParser characterParser = CharacterParser.getInstance();
        for(int i =0; i< list.size(); i++) {
            ContactModel contact = list.get(i);
            String name = "";
            if(contact == null || contact.getContact_name().equals(
                    "")) {
                name = characterParser.getSelling("unknown");
            } else {
                name = characterParser.getSelling(contact
                        .getContact_name());
            }
            // Requires getSelling to return a non-empty string, since substring(0, 1) fails on an
            // empty one.
            String sortString = name.substring(0, 1)
                    .toUpperCase();
            if (sortString.matches("[A-Z]")) {
                list.get(i).setContact_fristnum(
                        sortString.toUpperCase());
            } else {
                list.get(i).setContact_fristnum("#");
            }
        }
        // Only the group key is compared, and Collections.sort is stable, so contacts with the
        // same letter keep the order they had. "#" (code 35) sorts before "A" (code 65), so the
        // "#" group comes first.
        Collections.sort(list, new Comparator<ContactModel>() {
            @Override
            public int compare(ContactModel o1, ContactModel o2) {
                return o1.getContact_fristnum().compareTo(
                        o2.getContact_fristnum());
            }
        });

    }
    /**
     * Runs on its own thread so the phone-contact lookups do not block the login callback. An
     * exception anywhere ends the loop, is printed, and leaves the remaining friends unchanged.
     */
    private void updateAllRemarkName() {
        new Thread() {
            @Override
            public void run() {
                try {
                    List<String> friendAccounts = NIMClient.getService(FriendService.class).getFriendAccounts();
                    for (int i = 0; i < friendAccounts.size(); i++) {
                        // SplitString.getContactId maps the NIM account to the id used for the
                        // phone-book lookup; an empty name means no match and the alias is left as
                        // it is.
                        String name = FindNameFromPhone.getInstance().getNameFromPhoneContact(SplitString.getInstance().getContactId(friendAccounts.get(i)));
                        if (!name.equals("")){
                            addRemark(name,friendAccounts.get(i));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Overwrites only the friend's ALIAS field on the server; failures and exceptions are ignored.
     */
    private void addRemark(String remark, String friendAccount) {
        Map<FriendFieldEnum, Object> update = new HashMap<>();
        update.put(FriendFieldEnum.ALIAS, remark);
        NIMClient.getService(FriendService.class)
                .updateFriendFields(friendAccount, update) // 修改好友资料
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                       LogUtil.d(TAG,"updateFriendFields");
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * If the manifest app key equals either of the two listed keys, the token is the MD5 of the
     * password; otherwise the password is used unchanged. A null app key matches neither, so the
     * raw password is used.
     */
    private String tokenFromPassword(Context context, String password) {
        String appKey = readAppKey(context);
        boolean isDemo = "YOUR_NIM_APP_KEY_1".equals(appKey)
                || "YOUR_NIM_APP_KEY_2".equals(appKey);

        return isDemo ? Codec.MD5.getStringMD5(password) : password;
    }

    /**
     * Reads the NIM app key from the manifest meta-data entry com.netease.nim.appKey. Returns null
     * when the entry is absent or the lookup throws; a null metaData bundle throws inside the try
     * and also yields null.
     */
    private static String readAppKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
