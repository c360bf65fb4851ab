/*
 * Dealer test of batch renewal: it picks the yearly card, enters one year and two IMEIs, and
 * saves. It then checks the admin's year-card balance and each device's end time on the fake
 * server. End times are read before the screen opens so the change can be measured.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.ww.track.DealerTestBase;
import com.ww.track.R;
import com.ww.track.viewmodel.CardInfoViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import trackserver.Store;

public class BatchRenewalActivityTest extends DealerTestBase {

    @Test
    public void renewsEachDeviceByAYearWithYearCards() {
        Store.Device truck = server.store().devices.get("861234567890121");
        Store.Device van = server.store().devices.get("861234567890139");
        // End times are captured before saving. The same Device objects are read again afterwards
        // to see the new values.
        long truckEnd = truck.endTime;
        long vanEnd = van.endTime;
        BatchRenewalActivity activity = Robolectric.buildActivity(BatchRenewalActivity.class).setup().get();
        // The card-type list must be loaded before the card field is tapped, or the picker has
        // nothing to offer.
        waitFor(() -> ViewModelProviders.of(activity).get(CardInfoViewModel.class).cardTypeLiveData.getValue() != null);

        tap(activity.findViewById(R.id.tv_card_value));
        pickInDialog("Yearly card");
        ((TextView) activity.findViewById(R.id.et_year)).setText("1");
        ((TextView) activity.findViewById(R.id.et_dev_number)).setText("861234567890121,861234567890139");
        tap(activity.findViewById(R.id.tv_save));

        waitFor(() -> activity.getString(R.string.batch_renewal_done).equals(ShadowToast.getTextOfLatestToast()));
        // The expected 10 - 2 reads as a starting balance of 10 minus one year card for each of
        // the two devices.
        assertEquals(10 - 2, server.store().accounts.get(adminId).oneYearBalance);
        // Each end time must move by more than 360 days (360 × 24 × 3600 = 31,104,000 seconds), a
        // lower bound for one year.
        assertTrue(truck.endTime - truckEnd > 360L * 24 * 3600);
        assertTrue(van.endTime - vanEnd > 360L * 24 * 3600);
    }
}
