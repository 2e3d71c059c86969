package com.lanlevio.agp;

import android.app.Application;

/**
 * The application, named in the manifest. MmKvManager reads it through getInstance.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
