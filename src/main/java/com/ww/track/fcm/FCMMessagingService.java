/*
 * Receives Firebase Cloud Messaging pushes: it caches refreshed tokens and turns each incoming
 * message into a system notification. For a message it reads an optional "custom" JSON payload for
 * an alarm id and builds the tap action. That action is a broadcast to NotificationClickReceiver,
 * or, on Android 12 and later when an alarm id exists, a direct AlarmInfoActivity launch. It then
 * passes the payload to CustomPushDataUtil, builds the notification from the notification part or
 * the data fields, and posts it. The notification id and the PendingIntent request code share the
 * currrentId counter.
 */
package com.ww.track.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.PushInfoBean;
import com.ww.track.R;
import com.ww.track.activity.AlarmInfoActivity;
import com.ww.track.activity.MainActivity;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.CustomPushDataUtil;

/**
 * FCM推送接收消息 service
 */
public class FCMMessagingService extends FirebaseMessagingService {

    private static final String TAG = "com.ww.track.fcm.FCMMessagingService";

    /**
     * Starts at 0. After each posted notification it advances and wraps from 11 to 1, so ids run
     * 0, 1, …, 10, 1, 2, and a newer notification replaces an older one that has the same id.
     */
    private int currrentId = 0; //通知id


    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.e("fcm token", "token refreshed");
        // Each refresh overwrites the value cached under the key deviceToken_fcm in Acache.
        Acache.get().setCache("deviceToken_fcm", token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        try {
            LogUtils.e("fcm 接收消息：" + remoteMessage.getMessageId() + " msg:" + remoteMessage.getData());

            NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Null when the message has no "custom" data entry. TextUtils.isEmpty treats null and
            // empty alike, so both skip the alarm-id lookup.
            String customJson = remoteMessage.getData().get("custom");

            Intent intent = new Intent(this, NotificationClickReceiver.class);
            intent.setAction(NotificationClickReceiver.FCM_RECEIVER_ACTION);
            if (!TextUtils.isEmpty(customJson)) {
                // If the bean comes back null, the next line throws and the catch below drops the
                // whole message.
                PushInfoBean infoBean = CommonUtils.getObjFromJsonStr(customJson, PushInfoBean.class);
                long deviceAlarmId = infoBean.getDeviceAlarmId();
                intent.putExtra(NotificationClickReceiver.DEVICE_ALARM_ID, deviceAlarmId);
            }
            PendingIntent contentIntent;
            // From Android 12 a PendingIntent must state its mutability, hence FLAG_IMMUTABLE.
            // The request code follows currrentId, so each notification keeps its own alarm id.
            // From Android 12 a receiver started by a notification tap may not start an activity,
            // so there the tap opens the alarm's detail itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && intent.hasExtra(NotificationClickReceiver.DEVICE_ALARM_ID)) {
                Intent detail = new Intent(this, AlarmInfoActivity.class);
                detail.putExtra("formNotification", true);
                // The id travels as a string under the same keys that NotificationClickReceiver
                // posts in its event. The -1 default is never used, because this branch requires
                // the extra.
                detail.putExtra("deviceAlarmId", "" + intent.getLongExtra(NotificationClickReceiver.DEVICE_ALARM_ID, -1));
                contentIntent = PendingIntent.getActivity(this, currrentId, detail,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getBroadcast(this, currrentId, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                // Below Android 12 the tap always goes through the receiver, which then starts the
                // activity itself.
                contentIntent = PendingIntent.getBroadcast(getApplicationContext(), currrentId, intent
                        , PendingIntent.FLAG_ONE_SHOT);
            }

            if (!TextUtils.isEmpty(customJson)) {
                // The payload is handed on before the notification is built, so this still runs if
                // building the notification fails afterwards.
                CustomPushDataUtil.handle(getApplicationContext(), customJson);
            }
            Notification.Builder notificationBuilder;

            if (remoteMessage.getNotification() == null || remoteMessage.getNotification().getBody() == null) {
                // A message without a notification part carries its texts in its data.
                notificationBuilder = CustomPushDataUtil.notify(mNotificationManager, getApplicationContext(),
                        remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));
            } else {
                notificationBuilder = CustomPushDataUtil.notify(mNotificationManager, getApplicationContext(),
                        remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            }
            notificationBuilder.setContentIntent(contentIntent);
            LogUtils.e("currrentId = " + currrentId);
            // Posting under an id that is already shown replaces that notification instead of
            // adding a new one.
            mNotificationManager.notify(currrentId, notificationBuilder.build());

            currrentId++;
            // Worked example: after posting id 10 the counter becomes 11, which is over 10, so it
            // resets to 1; id 0 is used only for the first message.
            currrentId = (currrentId > 10) ? 1 : currrentId;
        } catch (Exception e) {
            // Any failure while handling a message ends here with a stack trace, the counter is
            // not advanced, and no notification appears.
            e.printStackTrace();
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(@NonNull String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(@NonNull String s, @NonNull Exception e) {
        super.onSendError(s, e);
    }

    /**
     * Posts a notification that opens MainActivity, on the channel named by
     * default_fcm_notification_channel_id. It always uses id 10086, so each call replaces the
     * previous one.
     */
    private void showNotify(Context context, String title, String message) {

        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        String channelId = context.getString(R.string.default_fcm_notification_channel_id);
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification shows only on a created channel. Creating one with an
            // existing id leaves that channel in place, and its sound is switched off here.
            NotificationChannel channel = new NotificationChannel(channelId, "channel_name", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }

            Notification.Builder builder = new Notification.Builder(context, channelId);

            builder.setSmallIcon(R.drawable.ic_splash)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setTicker(title)
                    .setContentIntent(pendingIntent)
                    .setContentText(message)
                    .setAutoCancel(true);
            notification = builder.build();

        } else {

            Notification.Builder builder = new Notification.Builder(context);

            builder.setSmallIcon(R.drawable.ic_splash)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setTicker(title).setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            notification = builder.build();
        }
        manager.notify(10086, notification);

    }

}
