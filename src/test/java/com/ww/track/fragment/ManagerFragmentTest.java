/*
 * Hosts ManagerFragment in a bare FragmentActivity under the dealer fixture and checks what it
 * loads for the signed-in account. That means a month-card balance of 20, the company name, a
 * visible life-card row and a device total. Picking "North Store" through the company selector
 * must reload the balance to 5 and hide the life-card row. The batch transfer entry then starts
 * DeviceTransferActivity with an account id in its "data" bundle.
 */
package com.ww.track.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ww.track.DealerTestBase;
import com.ww.track.R;
import com.ww.track.activity.DeviceTransferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ManagerFragmentTest extends DealerTestBase {

    @Test
    public void showsTheBalancesAndDeviceTotalOfThePickedAccount() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManagerFragment fragment = new ManagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        TextView month = page.findViewById(R.id.tv_month_card);
        TextView total = page.findViewById(R.id.tv_total);

        // The balance arrives asynchronously; waiting for the exact "20" and a non-empty total
        // makes sure the first load is over before other fields are read.
        waitFor(() -> "20".equals(month.getText().toString()) && total.length() > 0);
        assertEquals("Example Logistics", ((TextView) page.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_life).getVisibility());
        // The total reads as the label string, a full-width colon, then the store's device count,
        // e.g. label + "：" + 7.
        assertEquals(fragment.getString(R.string.rs100458) + "：" + server.store().devices.size(), total.getText().toString());

        tap(page.findViewById(R.id.tv_company_value));
        pickAccount("North Store");
        waitFor(() -> "5".equals(month.getText().toString()));
        assertEquals("North Store", ((TextView) page.findViewById(R.id.tv_company_name)).getText().toString());
        // The row is hidden only after the reload, so its visibility is polled.
        waitFor(() -> page.findViewById(R.id.ll_life).getVisibility() != View.VISIBLE);

        tap(page.findViewById(R.id.fun_plzy));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceTransferActivity.class.getName(), next.getComponent().getClassName());
        // The started screen gets accountId 2 inside the "data" bundle, read with getBundleExtra
        // rather than as a top-level extra.
        assertEquals(2, next.getBundleExtra("data").getInt("accountId"));
    }
}
