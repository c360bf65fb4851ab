/*
 * Opens the travel screen with nothing but the device's IMEI and compares its mileage line with
 * the server's stored track from local midnight until now. The expected figure is the track length
 * divided by 1000 with two decimals, or "0" when today has no points.
 */
package com.ww.track.map;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ww.appcore.bean.IEvent;
import com.ww.track.R;
import com.ww.track.activity.TravelActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import trackserver.Store;

public class TravelActivityTest extends MapTestBase {

    /** Opened from the detail screen without data (the list's sticky IEvent 1 names the device): today's km. */
    @Test
    public void showsTodaysTravel() {
        EventBus.getDefault().postSticky(new IEvent(1, Collections.singletonMap("imei", IMEI)));
        TravelActivity activity = Robolectric.buildActivity(TravelActivity.class).setup().get();
        TextView mileage = activity.findViewById(R.id.travel_mileage_tv);
        // The figure arrives after a request, so the test waits until the view has text.
        waitFor(() -> mileage.length() > 0);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        List<Store.Point> today = server.store().track(IMEI, midnight.getTimeInMillis(), System.currentTimeMillis());
        // For example, a length of 12340 gives "12.34".
        String km = today.isEmpty() ? "0" : String.format(Locale.US, "%.2f", Store.length(today) / 1000);
        assertEquals(String.format(activity.getString(R.string.travel_today_mileage), km), mileage.getText().toString());
    }
}
