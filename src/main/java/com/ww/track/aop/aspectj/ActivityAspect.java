package com.ww.track.aop.aspectj;

import android.util.Log;

import org.aspectj.lang.JoinPoint;

/**
 * Advice run after the activities' lifecycle methods. The calls are woven by hand into the
 * activities (a finally block after each method body), so this is a plain class with aspectOf().
 */
public class ActivityAspect {

    private static final String TAG = "ActivityAspect";
    private static final ActivityAspect INSTANCE = new ActivityAspect();

    public static ActivityAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Logs the lifecycle method that has just run, e.g. "BaseMapActivity.onCreate(..)".
     */
    public void onResumeMethod(JoinPoint joinPoint) {
        Log.d(TAG, joinPoint.getSignature().toShortString());
    }
}
