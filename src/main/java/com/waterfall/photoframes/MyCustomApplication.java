package com.waterfall.photoframes;

import android.app.Application;

/**
 * The application; b() returns the running instance.
 */
public class MyCustomApplication extends Application {

    private static MyCustomApplication instance;

    public static MyCustomApplication b() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
