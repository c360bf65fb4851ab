/*
 * Dealer test that creates a dealer account. It chooses the dealer role, turns on the month-card
 * switch, returns GS03 from the device-type picker, fills in name, login and password twice,
 * saves, and checks the stored account's parent, type, password, permissions and device types.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ww.track.DealerTestBase;
import com.ww.track.R;
import com.ww.track.utils.MD5;
import com.ww.track.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import trackserver.Store;

public class CreateCustomerActivityTest extends DealerTestBase {

    @Test
    public void createsADealerWithCardsAndDeviceTypesBelowTheAccount() {
        CreateCustomerActivity activity = Robolectric.buildActivity(CreateCustomerActivity.class).setup().get();
        // The parent field must show admin before the form is filled.
        waitFor(() -> "admin".equals(((TextView) activity.findViewById(R.id.tv_company_value_from)).getText().toString()));
        tap(activity.findViewById(R.id.user_roles));
        pickInDialog(activity.getString(R.string.role_dealer));
        // The recharge card switches are visible once the dealer role is picked, so the role comes
        // before the month switch.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recharge_card_type_layout).getVisibility());
        SwitchButton month = activity.findViewById(R.id.switch_month);
        tap(month);
        assertTrue(month.isChecked());

        tap(activity.findViewById(R.id.support_device_type));
        ShadowActivity.IntentForResult types = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DeviceTypeSelectActivity.class.getName(), types.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>(List.of("GS03"));
        // The picker's answer is simulated with a "data" extra holding the chosen type names.
        shadowOf(activity).receiveResult(types.intent, Activity.RESULT_OK, new Intent().putExtra("data", picked));

        type(activity, R.id.user_name, "South Store");
        type(activity, R.id.account_name, "south");
        type(activity, R.id.password, "south123");
        type(activity, R.id.password_again, "south123");
        tap(activity.findViewById(R.id.tv_save));
        // The activity finishing is taken as the sign that the save succeeded.
        waitFor(activity::isFinishing);

        Store.Account created = server.store().accountByName("south");
        assertEquals(adminId, created.parentId);
        // The dealer role is stored as type 5. The password is stored as the value MD5.getMD5
        // gives for it.
        assertEquals(5, created.type);
        assertEquals(MD5.getMD5("south123"), created.password);
        // The month switch ends up as permission 1, and GS03 as device type id 1.
        assertEquals(List.of(1), created.permissions);
        assertEquals(List.of(1), created.deviceTypeIds);
    }

    /**
     * Sets a field's text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
