// Stand-in for the com.wanway utils library's LogUtils: error-level logging to logcat.
package com.wanway.utils.common;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
