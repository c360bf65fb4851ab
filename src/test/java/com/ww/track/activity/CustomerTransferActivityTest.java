/*
 * Dealer test that moves City Fleet under North Store and checks the new parent on the server.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;

import com.ww.track.DealerTestBase;
import com.ww.track.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CustomerTransferActivityTest extends DealerTestBase {

    @Test
    public void movesTheCustomerUnderThePickedAccount() {
        CustomerTransferActivity activity = Robolectric.buildActivity(CustomerTransferActivity.class).setup().get();
        tap(activity.findViewById(R.id.tv_company_value_from));
        pickAccount("City Fleet");
        // The account dialog lists the tree with four spaces of indent per level: North Store and
        // City Fleet under Example Logistics, and Chen Driver under North Store.
        assertEquals(java.util.List.of("Example Logistics", "    North Store", "        Chen Driver", "    City Fleet"), dialogEntries());
        tap(activity.findViewById(R.id.tv_company_value));
        pickAccount("North Store");

        tap(activity.findViewById(R.id.tv_save));
        waitFor(() -> activity.getString(R.string.rs10212).equals(ShadowToast.getTextOfLatestToast()));
        // Account 4, the customer that was moved, now has parent 2.
        assertEquals(2, server.store().accounts.get(4).parentId);
    }
}
