/*
 * Stores the application context in a static field once the application is created, so static
 * helpers can reach it without an Activity.
 */
package com.wellalix.OnTheMap;

import android.app.Application;
import android.content.Context;

/**
 * The application class of the manifest; it keeps the application context for the static helpers.
 */
public class OnTheMapApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
