/*
 * Tests of the device data report screen for IMEI. open waits until the loading dialog closes.
 * pick sets the start and end time pickers by moving their year wheel back. The tests switch among
 * four report types through the type popup. They check each report's first row, that a new period
 * restarts daily paging, and that the email screen rejects a malformed address and queues a task
 * starting at today's midnight.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ww.track.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import trackserver.Store;

public class DataReportActivityTest extends ToolsTestBase {

    private DataReportActivity open() {
        login("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataReportActivity.class).putExtra("imei", IMEI);
        DataReportActivity activity = Robolectric.buildActivity(DataReportActivity.class, intent).setup().get();
        // Setup shows a loading dialog, and the screen is ready once the latest dialog stops
        // showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** Confirms the time picker with this tag, its year wheel moved back by the given years. */
    private static void pick(DataReportActivity activity, String tag, int yearsBack) {
        // The picker dialog fragment is added later, so the test waits for its tag before reading
        // its view.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View picker = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        NumberPicker year = firstWheel((ViewGroup) picker);
        // Only the year moves: for example, a yearsBack of 1 sets it one below the value the
        // picker opened with. button1 is the dialog's positive button.
        year.setValue(year.getValue() - yearsBack);
        picker.findViewById(android.R.id.button1).performClick();
    }

    /**
     * Depth-first search for the first NumberPicker, which pick treats as the year wheel. It
     * returns null when the tree has none.
     */
    private static NumberPicker firstWheel(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) return (NumberPicker) child;
            // A nested group is searched twice, once to test for a match and once to return it.
            if (child instanceof ViewGroup && firstWheel((ViewGroup) child) != null) return firstWheel((ViewGroup) child);
        }
        return null;
    }

    /**
     * Text of the given view in the report list's first row.
     */
    private static String rowText(DataReportActivity activity, int id) {
        return ((TextView) row(activity.mRecyclerView, 0).findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachOfTheFourReportsForAChosenPeriod() {
        DataReportActivity activity = open();
        activity.date.performClick();
        // The start is picked first and then the end, giving a period from one year back to now.
        pick(activity, "start_time", 1);
        pick(activity, "end_time", 0);
        // Each pair holds the popup entry that selects a report and a view id expected in that
        // report's rows.
        int[][] reports = {{R.id.text1, R.id.mile_date}, {R.id.text2, R.id.mile_daily}, {R.id.text3, R.id.stay_during_time}, {R.id.text4, R.id.acc_during}};
        for (int[] report : reports) {
            activity.type.performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(report[0]).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // After each switch the list is attached and its first row has non-empty text in the
            // report's column.
            assertTrue(activity.mRecyclerView.isAttachedToWindow());
            assertFalse(rowText(activity, report[1]).isEmpty());
        }
        // text4 is chosen last, so the type label now contains ACC.
        assertTrue(activity.type.getText().toString().contains("ACC"));
    }

    @Test
    public void aNewPeriodStartsTheDailyReportAtItsFirstPage() {
        DataReportActivity activity = open();
        activity.date.performClick();
        pick(activity, "start_time", 1);
        pick(activity, "end_time", 0);
        activity.type.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text2).performClick();
        // The daily report must be selected and hold rows before onLoadMore asks for the next
        // page.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && activity.mRecyclerView.getAdapter().getItemCount() > 0);
        activity.onLoadMore();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Two years ago to one: no day of the track lies in it.
        activity.date.performClick();
        pick(activity, "start_time", 2);
        pick(activity, "end_time", 1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The first row has no mile_daily view, so the reload for the empty period started at its
        // first page instead of adding to the earlier rows.
        assertNull(row(activity.mRecyclerView, 0).findViewById(R.id.mile_daily));
    }

    @Test
    public void emailsTheReportAndRejectsAnInvalidAddress() {
        DataReportActivity activity = open();
        activity.findViewById(R.id.send).performClick();
        // Send starts SendEmailActivity, and the test builds that screen from the started intent.
        SendEmailActivity email = Robolectric.buildActivity(SendEmailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        email.input.setText("owner@");
        click(email.findViewById(R.id.send));
        // "owner@" shows the is_email warning and queues no task.
        assertEquals(View.VISIBLE, email.is_email.getVisibility());
        assertTrue(server.store().emailTasks.isEmpty());

        email.input.setText("owner@example.com");
        click(email.findViewById(R.id.send));
        waitFor(email::isFinishing);
        Store.EmailTask task = server.store().emailTasks.get(0);
        assertEquals("owner@example.com", task.emailAddress);
        assertEquals("2", task.reportType);
        assertEquals(IMEI, task.deviceList.get(0));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // The report screen was left unchanged, so the task carries type "2" and starts at local
        // midnight today, in seconds. Milliseconds are not cleared, but dividing by 1000 drops
        // them.
        assertEquals(today.getTimeInMillis() / 1000, task.queryStartTime);
        assertFalse(task.sendTime == 0);
    }
}
