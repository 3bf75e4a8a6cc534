/*
 * Stores the API token and the time it was last refreshed in shared preferences. From the moment
 * the singleton is first created, it checks once a minute whether that time is more than two hours
 * old. The first check runs at once on a single-thread scheduled executor that the instance
 * creates.
 */
package com.renremex.catering.cache;

import android.content.Context;

import com.renremex.catering.app.App;
import com.renremex.http.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TokenCache {

    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms.
     */
    private static final long UPDATE_TIME = 1000*60*60*2; //超出2小时更新token
    /**
     * Check period of 60,000 ms, used as the fixed rate of the scheduled task.
     */
    private static final int CHECK_SLEEP_TIME = 1000*60;

    private static TokenCache mInstance = null;

    private TimerTask checkTask = new TimerTask() {
        @Override
        public void run() {
            if (compareToken()){
                updateToken();
            }
        }
    };

    /**
     * Creating the instance starts the periodic check, so the first getInstance() call also starts
     * it.
     */
    private TokenCache() {
        startCheckToken();
    }

    public static TokenCache getInstance() {
        if (mInstance == null) {
            mInstance = new TokenCache();
        }

        return mInstance;
    }

    /**
     * updateTime must follow the yyyy-MM-dd HH:mm:ss pattern that compareToken parses. Any other
     * form makes the check fail to parse and return false.
     */
    public void setToken(Context context, String token, String updateTime) {
        SharedPref.getInstance(context).putString("KEY_TOKEN", token);
        SharedPref.getInstance(context).putString("KEY_TOKEN_UPDATE_TIME", updateTime);
    }

    public String getToken(Context context) {
        return SharedPref.getInstance(context).getString("KEY_TOKEN", "");
    }


    /**
     * Returns true once more than 7,200,000 ms have passed since the stored update time. For
     * example, a time three hours ago gives 10,800,000 ms, so the result is true. With no stored
     * time, the hard-coded default is parsed instead, and it is well over two hours old.
     */
    public boolean compareToken() {
        try {
            String token_time = SharedPref.getInstance(App.getAppContext()).getString("KEY_TOKEN_UPDATE_TIME", "2016-02-03 14:28:48");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date date = sdf.parse(token_time);
            long token = date.getTime();    //token更新时间
            long current = System.currentTimeMillis();

            if (current - token > UPDATE_TIME) { //检查是否过期
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void updateToken() {
        HttpParams params = new HttpParams();
        params.put("phone", SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", ""));
        params.put("state", SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PASSWORD", ""));
    }


    private void startCheckToken() {

        final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        // The task runs first with no delay and then every CHECK_SLEEP_TIME ms.
        executor.scheduleAtFixedRate(checkTask, 0, CHECK_SLEEP_TIME, TimeUnit.MILLISECONDS);
    }


}
