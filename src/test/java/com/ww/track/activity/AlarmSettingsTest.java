/*
 * Robolectric tests that log in, open the long-alarm-tone and push-alarm settings screens, flip
 * one switch row and check both the switch and the alarm-type set the fake server holds for
 * account 1. Rows are reached by adapter position through switchOf, so the tests depend on each
 * screen's row order and count: four for tones and thirteen for push types.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wanway.utils.common.Acache;
import com.ww.track.R;
import com.ww.track.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;

public class AlarmSettingsTest extends ToolsTestBase {

    /**
     * Finds the SwitchButton inside the list row at position i. The row is looked up through the
     * inherited row helper.
     */
    private static SwitchButton switchOf(RecyclerView list, int i) {
        return row(list, i).findViewById(R.id.switchBtn);
    }

    /**
     * Long-alarm types the server stores under account key 1. The tests compare this set after
     * each switch.
     */
    private Set<Integer> longTypes() {
        return server.store().accounts.get(1).longAlarmTypes;
    }

    @Test
    public void switchesALongAlarmTone() {
        login("admin", "admin123");
        LongAlarmToneSettingActivity activity = Robolectric.buildActivity(LongAlarmToneSettingActivity.class).setup().get();
        // The test waits for all four tone rows, because switchOf needs a laid-out row at the
        // given position.
        waitFor(() -> activity.mCommonRv.getAdapter().getItemCount() == 4);
        SwitchButton fatigue = switchOf(activity.mCommonRv, 3);
        fatigue.performClick();
        waitFor(fatigue::isChecked);
        // Row 3 adds type 36 to the type 32 that was already on. A local cache flag under key
        // LongAlarm37 is also true afterwards.
        assertEquals(Set.of(32, 36), longTypes());
        assertTrue(Acache.get().getBoolean("LongAlarm37"));
    }

    @Test
    public void aFailedSaveLeavesTheToneAsItWas() {
        login("admin", "admin123");
        LongAlarmToneSettingActivity activity = Robolectric.buildActivity(LongAlarmToneSettingActivity.class).setup().get();
        waitFor(() -> activity.mCommonRv.getAdapter().getItemCount() == 4);
        // Clearing every server session makes the next save fail.
        server.store().sessions.clear();
        switchOf(activity.mCommonRv, 0).performClick();
        // The failed save is detected by a log line starting with saveAlarmSetting, since the
        // switch itself is expected not to change.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("saveAlarmSetting")));
        // Row 0 was checked and stays checked, so the rejected click did not flip it.
        assertTrue(switchOf(activity.mCommonRv, 0).isChecked());

        login("admin", "admin123");
        SwitchButton idling = switchOf(activity.mCommonRv, 1);
        idling.performClick();
        waitFor(idling::isChecked);
        // After logging in again, row 1 adds 33. Because 32 is still in the set, the failed click
        // on row 0 changed nothing on the server.
        assertEquals(Set.of(32, 33), longTypes());
    }

    @Test
    public void switchesAnAlarmPushType() {
        login("admin", "admin123");
        AlarmSettingActivity activity = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
        // The push screen lists thirteen types, and row 5 starts checked.
        waitFor(() -> activity.mCommonRv.getAdapter().getItemCount() == 13);
        SwitchButton overspeed = switchOf(activity.mCommonRv, 5);
        assertTrue(overspeed.isChecked());
        overspeed.performClick();
        waitFor(() -> !overspeed.isChecked());
        // Turning row 5 off leaves {16, 17} on the server, and the row stays visible instead of
        // being hidden.
        assertEquals(Set.of(16, 17), server.store().accounts.get(1).pushAlarmTypes);
        assertEquals(View.VISIBLE, overspeed.getVisibility());
    }
}
