/*
 * Drives push handling from start to finish. receive() builds the messaging service under
 * Robolectric and feeds it a RemoteMessage made from a Bundle. It then reads back every
 * notification the shadow NotificationManager has recorded. The first two tests check that a
 * message with a notification part, and one with only data, each post exactly one notification,
 * and that tapping the first leads to the alarm detail screen. The last two start MipushActivity
 * with a JSON "body" extra and check which activity it starts and, for an alarm id, the sticky
 * IEvent it leaves on the default EventBus.
 */
package com.ww.track.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ww.appcore.bean.IEvent;
import com.ww.track.LauncherGroupTestBase;
import com.ww.track.R;
import com.ww.track.activity.AlarmInfoActivity;
import com.ww.track.activity.MainActivity;
import com.ww.track.activity.MipushActivity;
import com.ww.track.fragment.AlarmInfoFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class FCMMessagingServiceTest extends LauncherGroupTestBase {

    /**
     * Returns every notification the shadow manager holds, not only the one from this call, so the
     * size checks rely on each test starting with none posted.
     */
    private static List<Notification> receive(Bundle message) {
        Robolectric.buildService(FCMMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aTappedAlarmNotificationOpensTheAlarm() throws Exception {
        signIn("admin", "admin123");
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Overspeed");
        message.putString("gcm.n.body", "Truck 01");
        // The "custom" value is JSON carried as a string, holding the alarm id 9005 that the tap
        // must carry through to AlarmInfoActivity.
        message.putString("custom", "{\"deviceAlarmId\":9005}");
        List<Notification> shown = receive(message);
        assertEquals(1, shown.size());
        assertEquals("Overspeed", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        PendingIntent tap = shown.get(0).contentIntent;
        // Sending the PendingIntent records an activity start on the shadow, which nextStarted()
        // then picks up; the activity itself is only created by start() below.
        tap.send();
        Intent opened = nextStarted();
        assertEquals(AlarmInfoActivity.class.getName(), opened.getComponent().getClassName());
        AlarmInfoActivity info = start(AlarmInfoActivity.class, opened);
        AlarmInfoFragment detail = find(info, AlarmInfoFragment.class);
        // The detail fills its type field asynchronously, so until() polls instead of asserting
        // once.
        until(() -> "Overspeed".equals(((TextView) detail.getView().findViewById(R.id.type)).getText().toString()));
    }

    @Test
    public void aMessageWithoutANotificationPartShowsItsData() {
        Bundle message = new Bundle();
        // Without any "gcm.n." keys the message has only data, so the notification must be built
        // from the plain "title" and "body" keys, checked through EXTRA_TEXT.
        message.putString("title", "Vibration");
        message.putString("body", "Car 03");
        List<Notification> shown = receive(message);
        assertEquals(1, shown.size());
        assertEquals("Car 03", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void anUmengPushTapOpensTheAlarm() {
        // The extra is JSON whose body.custom is itself a JSON string holding deviceAlarmId 9005,
        // hence the doubled escaping.
        Intent tap = new Intent().putExtra("body", "{\"body\":{\"custom\":\"{\\\"deviceAlarmId\\\":9005}\"}}");
        start(MipushActivity.class, tap);
        assertEquals(AlarmInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The alarm id reaches the started screen as a sticky event, read here as type 28 with the
        // id as the string "9005".
        IEvent event = EventBus.getDefault().getStickyEvent(IEvent.class);
        assertEquals(28, event.getType());
        assertEquals("9005", event.getString("deviceAlarmId"));
    }

    @Test
    public void anUmengPushWithoutItsDataOpensTheMainScreen() {
        // Covers two fallbacks, a body without the nested "body" object and one whose "custom" is
        // empty, and both must end on MainActivity.
        start(MipushActivity.class, new Intent().putExtra("body", "{\"display_type\":\"notification\"}"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        start(MipushActivity.class, new Intent().putExtra("body", "{\"body\":{\"custom\":\"\"}}"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
