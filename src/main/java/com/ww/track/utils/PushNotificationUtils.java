package com.ww.track.utils;

import android.app.Activity;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;

/**
 * Shows, in the log, the device token the push channel gave this phone (sent at sign-out and
 * needed to find a phone's pushes).
 */
public class PushNotificationUtils {

    public static void showUmengDeviceToken(Activity activity) {
        LogUtils.e("Umeng deviceToken = " + Acache.get().getString("deviceToken"));
    }

    public static void showFcmDeviceToken(Activity activity) {
        LogUtils.e("FCM deviceToken = " + Acache.get().getString("deviceToken_fcm"));
    }
}
