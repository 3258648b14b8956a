package com.zenvitor.knowledgehindi.Application;

import android.app.Application;
import android.content.Context;

/**
 * The application class named in the manifest. It keeps the application context for code that has
 * no context of its own, such as PreferenceHelper and the network checks.
 */
public class SpinnerRoll extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
