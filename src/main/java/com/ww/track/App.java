package com.ww.track;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.ww.appcore.context.AppBaseApplication;
import com.ww.databaselibrary.utils.DataBaseUtils;

/**
 * The Application. It records when the process started (the splash screen waits from there) and
 * initialises the utility library that the database and the cache (Acache) take their context
 * from. An uncaught exception is kept in the log database before the handler that was there before
 * gets it.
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
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            DataBaseUtils.Companion.saveCrashLog(e.getClass().getName(), Log.getStackTraceString(e));
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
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
