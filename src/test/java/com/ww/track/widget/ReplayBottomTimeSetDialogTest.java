/*
 * Moves the default time zone so that the local date differs from the UTC date. It then builds the
 * replay period dialog and expects the start time to read local midnight as yyyy-MM-dd HH:mm:ss.
 * The zone is captured when the test instance is created and restored after the test.
 */
package com.ww.track.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ww.track.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReplayBottomTimeSetDialogTest {

    private final TimeZone original = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(original);
    }

    /** The replay period opens on "today": from local midnight, also where the local date is not the UTC date. */
    @Test
    public void todayStartsAtLocalMidnight() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // At UTC hour 5 the zone becomes GMT-6:00, where it is 23:xx on the previous day. At UTC
        // hour 15 it becomes GMT+9:00, where it is 00:xx on the next day. Every hour from 0 to 23
        // lands on a different date.
        TimeZone.setDefault(TimeZone.getTimeZone(utcHour < 12 ? "GMT-" + (utcHour + 1) + ":00" : "GMT+" + (24 - utcHour) + ":00"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReplayBottomTimeSetDialog dialog = new ReplayBottomTimeSetDialog(activity, 0, activity.getSupportFragmentManager());

        // Computed after the zone change, so this is midnight in the new zone. Milliseconds are
        // not cleared because the format does not show them.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(midnight.getTime()),
                ((TextView) dialog.findViewById(R.id.tv_replay_start_time)).getText().toString());
    }
}
