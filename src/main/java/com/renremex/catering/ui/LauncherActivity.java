/*
 * Startup screen that asks for storage, microphone, camera and phone permissions, then asks a
 * server whether the back end is under maintenance, and routes the user from there. Under
 * maintenance it opens MaintainActivity with the start and end times. Otherwise, and also on any
 * network or parse failure, delayed() picks the next step: the welcome guide on first use, a timed
 * wait before the login screen when no phone or password is saved, or an automatic login with the
 * saved values. Each exit path starts the next screen and then finishes this activity.
 */
package com.renremex.catering.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.ui.user.LoginHelper;
import com.renremex.catering.ui.user.activity.LoginActivity;
import com.renremex.catering.utils.permission.PermissionCallback;
import com.renremex.catering.utils.permission.PermissionItem;
import com.renremex.catering.utils.permission.PermissionUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LauncherActivity extends CommonActivity {

    /**
     * Holds this activity so the anonymous callbacks, where `this` is the callback object, can
     * reach it for SharedPref and Intent construction.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_startpage);

        mContext = this;

        initPermission();
    }

    /**
     * Builds the four permission entries, each with a Chinese label and icon, and hands them to
     * PermissionUtil. Startup only continues through onFinish; onClose ends the activity and the
     * app never reaches the maintenance check.
     */
    private void initPermission() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", R.mipmap.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "麦克风", R.mipmap.permission_ic_micro_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "相机", R.mipmap.permission_ic_camera));
        permissionItems.add(new PermissionItem(Manifest.permission.CALL_PHONE, "电话", R.mipmap.permission_ic_phone));

        PermissionUtil.create(mContext)
                .permissions(permissionItems)
                .checkMutiPermission(new PermissionCallback() {

                    @Override
                    public void onClose() {
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        checkMaintainStatus();
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                });
    }

    /**
     * 检查后台维护状态
     */
    private void checkMaintainStatus() {
        // The app id is fixed at 1 in the query string, and this URL is not built from
        // Api.getApiPrefix() like the login request.
        GetRequest<String> request = OkGo.<String>get("http://api.catering.example/api/v4/checkTheUpgrade?appId=1")
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    CommonHttpParse parse = new CommonHttpParse(response.body());
                    JSONObject jsonObject = new JSONObject(parse.getData());
                    // Throws if maintainStatusData is missing, which is caught below and treated
                    // like "not under maintenance".
                    JSONObject jsonMaintain = jsonObject.getJSONObject("maintainStatusData");

                    if (jsonMaintain.getInt("status") == 0) {
                        // 后台未维护
                        delayed();
                    } else {
                        // 后台正在维护
                        Intent intent = new Intent(mContext, MaintainActivity.class);
                        // Times are passed as raw strings from the response under the extras keys
                        // START_TIME and END_TIME.
                        intent.putExtra("START_TIME", jsonMaintain.getString("startTime"));
                        intent.putExtra("END_TIME", jsonMaintain.getString("endTime"));
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    // Any JSON or parse failure falls through to the normal startup path, so a
                    // malformed response never blocks launch.
                    e.printStackTrace();
                    delayed();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request is treated the same as "no maintenance".
                delayed();
            }
        });
    }

    private void delayed() {
        // An unset KEY_FIRST_USE reads as the default 0, so a fresh install always shows the
        // guide.
        if (SharedPref.getInstance(mContext).getInt("KEY_FIRST_USE", 0) == 0) {
            // 第一次使用, 显示引导页
            Intent intent = new Intent(this, WelcomeGuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            final String phone = SharedPref.getInstance(mContext).getString("KEY_USER_PHONE", "");
            // The saved password is read from KEY_USER_PASSWORD; autoLogin sends the same value as
            // the "state" parameter.
            final String state = SharedPref.getInstance(mContext).getString("KEY_USER_PASSWORD", "");

            // 不是第一次使用, 判断是否有存储的账号密码信息
            if (phone.equals("") || state.equals("")) {
                // Waits 3000 ms so the splash layout stays visible before the login screen opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (phone.equals("") || state.equals("")) {
                            // Both values are final locals captured when the delay was scheduled,
                            // so this check sees the same empty value that chose this branch.
                            enterLoginActivity();
                        }
                    }
                }, 3000);
            } else {
                // 执行自动登录操作
                autoLogin();
            }
        }
    }

    private void enterMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void enterLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    // 自动登录
    private void autoLogin() {
        HttpParams params = new HttpParams();

        params.put("phone", SharedPref.getInstance(mContext).getString("KEY_USER_PHONE", ""));
        params.put("state", SharedPref.getInstance(mContext).getString("KEY_USER_PASSWORD", ""));

        GetRequest<String> getRequest = OkGo.<String>get(Api.getApiPrefix() + "users/login/new").tag(this).params(params);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Parses the body against the saved phone; a return of 0 is the only code that
                // counts as a successful login.
                int code = LoginHelper.parseLoginBody(response.body(),
                        SharedPref.getInstance(mContext).getString("KEY_USER_PHONE", ""));
                if (code == 0) {
                    // Keeps the splash shown for 1500 ms after a successful login before opening
                    // the main screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterMainActivity();
                        }
                    }, 1500);
                } else {
                    enterLoginActivity();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure falls back to manual login rather than retrying with the saved
                // credentials.
                enterLoginActivity();
            }
        });
    }

}
