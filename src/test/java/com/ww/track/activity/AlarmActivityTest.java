/*
 * Opens the alarm list for one device, pages through its alarms, and opens one of them. The device
 * is handed over the way the device detail hands it: as a sticky EventBus event posted before the
 * activity starts. The server is stopped for one load-more to check that a failed page is fetched
 * again.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ww.appcore.bean.IEvent;
import com.ww.track.LauncherGroupTestBase;
import com.ww.track.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import trackserver.Store;

public class AlarmActivityTest extends LauncherGroupTestBase {

    @Test
    public void pagesThroughADevicesAlarmsAndOpensOne() throws Exception {
        signIn("admin", "admin123");
        // Adds twenty alarms of type 3 for one IMEI, with ids 9100 to 9119. Their times are 100 s
        // apart, going back from now - 100000 ms for i = 0 to now - 2000000 ms for i = 19.
        for (int i = 0; i < 20; i++) {
            Store.Alarm alarm = new Store.Alarm();
            alarm.id = 9100 + i;
            alarm.imei = "861234567890121";
            alarm.type = 3;
            alarm.time = System.currentTimeMillis() - 100000L * (i + 1);
            alarm.lat = 22.5431;
            alarm.lng = 114.0579;
            server.store().alarms.add(alarm);
        }
        // As the device detail opens it.
        Map<String, Object> map = new HashMap<>();
        map.put("imei", "861234567890121");
        map.put("gpsDevName", "Truck 01");
        // The event is sticky, so the activity can still read it when it is created afterwards.
        EventBus.getDefault().postSticky(new IEvent(25, map));
        AlarmActivity alarms = start(AlarmActivity.class, new Intent());
        RecyclerView list = alarms.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter().getItemCount() == 21);
        // A load-more that fails (the server is away) leaves its page for the next one.
        int port = server.port();
        server.stop();
        alarms.onLoadMore();
        // A closed loading dialog shows that the failed request has finished.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.listen(port);
        alarms.onLoadMore();
        // Five more items after the retry (21 to 26) show that the page which failed was loaded
        // now rather than skipped.
        until(() -> list.getAdapter().getItemCount() == 26);

        // The first row has to be laid out before its view can be clicked.
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(AlarmInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening an alarm posts a sticky event of type 24 carrying the alarm type and its display
        // name.
        IEvent event = EventBus.getDefault().getStickyEvent(IEvent.class);
        assertEquals(24, event.getType());
        assertEquals(3, event.getInt("devAlarmType"));
        assertEquals("Vibration", event.getString("devAlarmName"));
    }
}
