/*
 * Test of per-device alarm settings. It turns overspeed off, turns it back on through a dialog
 * that sets a 100 km/h limit, then enables the door-open and door-close alarms. Each step checks
 * the switch and the device record on the server.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ww.track.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import trackserver.Store;

public class DeviceAlarmSettingActivityTest extends ToolsTestBase {

    @Test
    public void setsASpeedLimitAndDoorAlarms() {
        login("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAlarmSettingActivity.class).putExtra("imei", IMEI);
        DeviceAlarmSettingActivity activity = Robolectric.buildActivity(DeviceAlarmSettingActivity.class, intent).setup().get();
        // The overspeed and door rows become visible once the device's settings have loaded.
        waitFor(() -> activity.overSpeedLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.doorOpenLayout.getVisibility());
        Store.Device device = server.store().devices.get(IMEI);

        // The overspeed switch starts on, and a click turns it off and stores overspeedWarn 0.
        activity.overSpeedBtn.performClick();
        waitFor(() -> !activity.overSpeedBtn.isChecked());
        assertEquals(0, device.overspeedWarn);
        // Turning it on again asks for a limit in a dialog instead of saving at once.
        activity.overSpeedBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("100");
        dialog.findViewById(android.R.id.button1).performClick();
        waitFor(activity.overSpeedBtn::isChecked);
        // The label appends the limit as "(100km/h)", and the server stores both the limit and the
        // flag.
        assertEquals(activity.getString(R.string.over_speed_alarm) + "(100km/h)", activity.overSpeedTxt.getText().toString());
        assertEquals(100, device.speedLimit);
        assertEquals(1, device.overspeedWarn);

        // Both door switches are clicked before the wait, so the two saves can be pending
        // together.
        activity.doorOpenBtn.performClick();
        activity.doorCloseBtn.performClick();
        waitFor(() -> activity.doorOpenBtn.isChecked() && activity.doorCloseBtn.isChecked());
        assertEquals(1, device.doorOpenWarn);
        assertEquals(1, device.doorCloseWarn);
    }
}
