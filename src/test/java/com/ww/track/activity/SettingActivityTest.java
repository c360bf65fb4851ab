/*
 * Changes three device settings from the settings screen and waits for the server's device record
 * to follow. The settings are the over-speed alarm with its limit, the door alarm, and the SIM
 * number. Rows are found by their title, because the over-speed title includes the current limit
 * and changes with it. Dialogs are answered through answer().
 */
package com.ww.track.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

public class SettingActivityTest extends LauncherGroupTestBase {

    /**
     * The list of the screen being tested. It is set in the test before row() is used.
     */
    private RecyclerView rows;

    private View row(String title) {
        // A one-slot array lets the lambda passed to until() hand the found row back.
        View[] found = new View[1];
        until(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView titleTv = rows.getChildAt(i).findViewById(R.id.title_tv);
                if (titleTv.getText().toString().equals(title)) {
                    found[0] = rows.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * With null, presses the dialog's negative button. Otherwise types the value into its edit
     * field and presses the positive button.
     */
    private static void answer(String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (value == null) {
            click(dialog.findViewById(android.R.id.button2));
        } else {
            ((TextView) dialog.findViewById(android.R.id.edit)).setText(value);
            click(dialog.findViewById(android.R.id.button1));
        }
    }

    @Test
    public void changesOverSpeedDoorAlarmAndSim() {
        signIn("admin", "admin123");
        Map<String, Object> device = new HashMap<>();
        device.put("imei", "861234567890121");
        device.put("vin", "LVSHCAMB1CE012345");
        device.put("carOwner", "Li Wei");
        // Posted sticky before the screen starts, so it is still there when a subscriber registers
        // during creation.
        EventBus.getDefault().postSticky(new IEvent(2, device));
        SettingActivity settings = start(SettingActivity.class, new Intent());
        rows = settings.findViewById(R.id.recyclerView);
        Store.Device truck = server.store().devices.get("861234567890121");

        // Switching off the alarm titled with its 80 km/h limit clears overspeedWarn, and the row
        // is then titled without a limit.
        click(row("Over-speed alarm(80km/h)").findViewById(R.id.switchBtn));
        until(() -> truck.overspeedWarn == 0);
        click(row("Over-speed alarm").findViewById(R.id.switchBtn));
        // Cancelling the limit dialog changes nothing, so the switch is tapped again and 90 is
        // entered.
        answer(null);
        click(row("Over-speed alarm").findViewById(R.id.switchBtn));
        answer("90");
        until(() -> truck.overspeedWarn == 1 && truck.speedLimit == 90);
        // Waits for the row to be retitled with the new limit.
        row("Over-speed alarm(90km/h)");

        click(row("Door open alarm").findViewById(R.id.switchBtn));
        until(() -> truck.doorOpenWarn == 1);

        click(row("SIM card number"));
        answer("13900000009");
        until(() -> "13900000009".equals(truck.deviceMobile));
        // The new SIM number is shown in the row's content text once the server has stored it.
        until(() -> "13900000009".equals(((TextView) row("SIM card number").findViewById(R.id.content_tv)).getText().toString()));
    }
}
