package com.ww.track.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ww.databaselibrary.utils.DataBaseUtils;
import com.ww.track.R;

/**
 * The custom part of a push message (the alarm it is about) and the notification that shows it.
 */
public class CustomPushDataUtil {

    /**
     * Keeps the custom data in the push log.
     */
    public static void handle(Context context, String json) {
        DataBaseUtils.Companion.savePushLog("custom", context.getPackageName(), json);
    }

    /**
     * A notification with this title and text on the alarm channel (made here the first time on
     * Android 8 and later), removed when tapped.
     */
    public static Notification.Builder notify(NotificationManager manager, Context context, String title, String body) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getString(R.string.default_fcm_notification_channel_id);
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.launch_b_alarm_title), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(R.drawable.ic_splash)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
    }
}
