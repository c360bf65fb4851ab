/*
 * Checks that flipping the first switch on the information-settings screen is saved on the server
 * for the signed-in account. It then checks that a refresh failing while the server is stopped
 * clears the shown rows. The server listens again on its old port afterwards, so its base URL
 * stays the same.
 */
package com.ww.track.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ww.track.LauncherGroupTestBase;
import com.ww.track.R;

import org.junit.Test;

public class InformationSettingActivityTest extends LauncherGroupTestBase {

    @Test
    public void aSwitchedFeatureIsKeptByTheServer() {
        signIn("admin", "admin123");
        InformationSettingActivity settings = start(InformationSettingActivity.class, new Intent());
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        until(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // The value is set to nonzero so that the wait below can see the switch reset it to 0.
        MainActivity.lastRefreshTime = 1;
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchBtn));
        // Waits for the server's record for the account to change, because the switch is sent
        // asynchronously.
        until(() -> Integer.valueOf(0).equals(server.store().accounts.get(1).infoSettings.get(1)));
        until(() -> MainActivity.lastRefreshTime == 0);

        // A refresh that fails empties the list, and the shown rows go with it.
        int port = server.port();
        server.stop();
        settings.onRefresh();
        // Either no holder at position 0 or a holder without a switch counts as the list being
        // emptied.
        until(() -> rows.findViewHolderForAdapterPosition(0) == null
                || rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchBtn) == null);
        server.listen(port);
    }
}
