package com.ww.track;

import com.blankj.utilcode.util.Utils;
import com.ww.appcore.context.AppBaseApplication;

/**
 * The Application. It records when the process started (the splash screen waits from there) and
 * initialises the utility library that the database and the stand-in utilities take their context
 * from.
 */
public class App extends AppBaseApplication {

    private static App app;
    private long startUpTime;

    @Override
    public void onCreate() {
        startUpTime = System.currentTimeMillis();
        super.onCreate();
        app = this;
        Utils.init(this);
    }

    public static App getApp() {
        return app;
    }

    public long getStartUpTime() {
        return startUpTime;
    }

    public static String getStringRes(int resId) {
        return app.getResources().getString(resId);
    }
}
