// Stand-in for the com.wanway utils library's ActManager2: finishes open activities by class or all at once.
package com.wanway.utils.common;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/** The open activities are the ones blankj's Utils tracks for the application. */
public class ActManager2 {

    public static void finishAct(Class<? extends Activity> clz) {
        ActivityUtils.finishActivity(clz);
    }

    public static void finishAll() {
        ActivityUtils.finishAllActivities();
    }
}
