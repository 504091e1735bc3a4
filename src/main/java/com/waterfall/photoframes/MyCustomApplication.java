/*
 * Stores the running Application in a static field set in onCreate, so getInstance returns null
 * until the system has called onCreate.
 */
package com.waterfall.photoframes;

import android.app.Application;

/**
 * The application; getInstance() returns the running instance.
 */
public class MyCustomApplication extends Application {

    private static MyCustomApplication instance;

    public static MyCustomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
