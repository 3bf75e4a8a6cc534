package com.renremex.catering.app;

import android.app.Application;
import android.content.Context;

import com.renremex.catering.cache.db.MyRealmMigration;
import com.netease.nimlib.sdk.NIMClient;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The application: created by the host before any screen, it keeps the application context that
 * the rest of the app reaches through {@link #getAppContext()}.
 */
public class App extends Application {

    private static final long REALM_SCHEMA_VERSION = 4;

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // IM: started without a saved login; LoginHelper logs in through NimAccount.imLogin once
        // the app's own login succeeded, and NimAccount then starts NimController.
        NIMClient.init(this, null, null);

        // Realm: the schema version is the last step of MyRealmMigration, which brings older
        // databases up to it.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(new MyRealmMigration())
                .build());
    }
}
