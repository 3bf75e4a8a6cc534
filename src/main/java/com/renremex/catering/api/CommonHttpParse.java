/*
 * Parses the server's JSON reply into an error code, a message and a data string. When the code
 * equals ErrorCode.SESSION_EXPIRED, it fires an asynchronous request to refresh the session.
 * Callers check getErrorCode, parse getData further, and can show errorMsg in a failure dialog
 * that closes by itself after 1500 ms.
 */
package com.renremex.catering.api;

import android.content.Context;
import android.os.Handler;

import com.renremex.catering.app.App;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.utils.LogUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import org.json.JSONObject;

public class CommonHttpParse {
    private int errorCode;
    private String errorMsg;
    private String data;
    private long timestamp;
    private int delayedDismissTime = 1500;

    public CommonHttpParse(String data) {
        // For a reply that has "error" but no "errorMsg", the code is read first, then getString
        // throws. The catch keeps that code, or sets -1 if it was 0, and updateCookie never runs
        // because it comes after the failing read.
        try {
            JSONObject object=new JSONObject(data);
            this.errorCode = object.getInt("error");
            this.errorMsg = object.getString("errorMsg");
            this.data = object.getString("data");
            // session expired: refresh the cookie
            if(errorCode == ErrorCode.SESSION_EXPIRED) updateCookie();
        } catch (Exception e) {
            // a reply that could not be read is no success; a failure code already read stays
            if (this.errorCode == 0) this.errorCode = -1;
            e.printStackTrace();
        }
    }
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void showErrorTip(Context context){
        try {
            QMUITipDialog tipDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(this.errorMsg).create();
            tipDialog.setCancelable(true);
            tipDialog.show();
            // A Handler built without a looper binds to the calling thread's looper, so this
            // method must run on a thread that has one, such as the main thread.
            Handler handler = new Handler();
            // Closes the dialog after delayedDismissTime, 1500 ms, unless the user has already
            // cancelled it, which setCancelable allows.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            }, delayedDismissTime);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends the stored phone and password values, each "" when not stored, as parameters of a GET
     * to the session endpoint. The call does not block, so the reply that triggered it still
     * reports the expired code to its caller.
     */
    private void updateCookie(){
        try {
            HttpParams params = new HttpParams();
            params.put("phone", SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE",""),new boolean[0]);
            params.put("state",SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PASSWORD",""),new boolean[0]);
            OkGo.<String>get(Api.getApiPrefix() + Api.UPDATE_SESSION).tag(this).params(params).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Success only writes a log line; the response body is not read.
                    LogUtil.ui("updateCookie done");
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
