/*
 * Dealer test that moves three month cards between two picked accounts. It checks the balances
 * shown before and after, and the balances stored on the server.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ww.track.DealerTestBase;
import com.ww.track.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CardTransferActivityTest extends DealerTestBase {

    @Test
    public void movesMonthCardsBetweenTheTwoPickedAccounts() {
        CardTransferActivity activity = Robolectric.buildActivity(CardTransferActivity.class).setup().get();
        tap(activity.findViewById(R.id.tv_company_value_from));
        pickAccount("Example Logistics");
        // Picking the source loads its balances, and the admin is expected to show 20 month cards.
        waitFor(() -> "20".equals(((TextView) activity.findViewById(R.id.tv_month_card)).getText().toString()));
        tap(activity.findViewById(R.id.tv_company_value));
        pickAccount("North Store");
        TextView targetMonth = activity.findViewById(R.id.target_month);
        // The target label ends in ":5" before the transfer, and 5 + 3 gives the ":8" waited for
        // after saving.
        waitFor(() -> targetMonth.getText().toString().endsWith(":5"));

        ((TextView) activity.findViewById(R.id.target_month_input)).setText("3");
        tap(activity.findViewById(R.id.tv_save));
        waitFor(() -> targetMonth.getText().toString().endsWith(":8"));
        assertEquals(activity.getString(R.string.rs10212), ShadowToast.getTextOfLatestToast());
        // 20 - 3 = 17 cards stay with the admin, and 5 + 3 = 8 reach account 2.
        assertEquals(17, server.store().accounts.get(adminId).oneMonthBalance);
        assertEquals(8, server.store().accounts.get(2).oneMonthBalance);
    }
}
