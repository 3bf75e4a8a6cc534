package com.renremex.catering.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: created by the host before any screen, it keeps the application context that
 * the rest of the app reaches through {@link #getAppContext()}.
 */
public class App extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
