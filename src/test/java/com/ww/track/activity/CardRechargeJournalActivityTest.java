/*
 * Dealer test of the card journal. It first moves four year cards from the admin to account 2
 * through the app's own Retrofit service. It then opens the journal screen and checks that the
 * first row shows the card count and the source and target account names.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.track.DealerTestBase;
import com.ww.track.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CardRechargeJournalActivityTest extends DealerTestBase {

    @Test
    public void listsTheCardsTransferredOut() {
        JsonObject transfer = new JsonObject();
        transfer.addProperty("accountId", String.valueOf(adminId));
        transfer.addProperty("targetAccountId", "2");
        transfer.addProperty("oneYearNum", "4");
        // The transfer is sent directly and awaited with blockingFirst, so the journal has an
        // entry before the activity starts. All values go as strings in the JSON body.
        RetrofitUtil.getNetSrvice().transferCardInfo(RequestBody.create(MediaType.parse("application/json"), transfer.toString())).blockingFirst();

        CardRechargeJournalActivity activity = Robolectric.buildActivity(CardRechargeJournalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first child must exist and also contain journal_cards before its texts are read.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.journal_cards) != null);
        TextView cards = list.getChildAt(0).findViewById(R.id.journal_cards);
        TextView accounts = list.getChildAt(0).findViewById(R.id.journal_accounts);
        // The expected text is the rs100455 string followed by " x 4", the number transferred.
        assertEquals(activity.getString(R.string.rs100455) + " x 4", cards.getText().toString());
        assertEquals("Example Logistics -> North Store", accounts.getText().toString());
    }
}
