/*
 * Handles taps on push notifications that arrive as FCM_RECEIVER_ACTION broadcasts. When an alarm
 * id is present, it posts a sticky PUSH_2_INFO event carrying that id and opens AlarmInfoActivity.
 */
package com.ww.track.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.track.activity.AlarmInfoActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击 通知事件接收
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    public static String FCM_RECEIVER_ACTION = "com.wanway.fcm.receiver.action";

    public static String DEVICE_ALARM_ID = "device_alarm_id";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (FCM_RECEIVER_ACTION.equals(intent.getAction())) {

            // -1 marks a missing extra, so taps on notifications without an alarm id are ignored.
            long deviceAlarmId = intent.getLongExtra(DEVICE_ALARM_ID, -1);

            if (deviceAlarmId != -1) {
                Map<String, Object> map = new HashMap<>();
                map.put("formNotification", true);
                map.put("deviceAlarmId", "" + deviceAlarmId);
                // The event is sticky, so EventBus keeps it and still delivers it to subscribers
                // that register after this call returns.
                EventBus.getDefault().postSticky(new IEvent(EventTable.PUSH_2_INFO, map));

                Intent jump = new Intent(context,AlarmInfoActivity.class);
                // A receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jump);

            }

        }
    }
}
