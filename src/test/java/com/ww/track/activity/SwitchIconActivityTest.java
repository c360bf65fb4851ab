/*
 * Checks that choosing an icon on SwitchIconActivity saves it on the server and in Acache, and
 * marks only the chosen row.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.wanway.utils.common.Acache;
import com.ww.track.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SwitchIconActivityTest extends ToolsTestBase {

    @Test
    public void changesTheDeviceIcon() {
        login("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchIconActivity.class).putExtra("imei", IMEI);
        SwitchIconActivity activity = Robolectric.buildActivity(SwitchIconActivity.class, intent).setup().get();
        // Row 5 corresponds to icon id 14 in the waits and checks below.
        row(activity.mRecyclerView, 5).performClick();
        // Waits because the icon is saved asynchronously, and Acache is written after the request.
        waitFor(() -> Acache.get().getInt("switch_icon") == 14);
        assertEquals(14, server.store().devices.get(IMEI).iconId);
        assertEquals(View.VISIBLE, row(activity.mRecyclerView, 5).findViewById(R.id.right_icon).getVisibility());
        // Only the chosen row shows its check icon, and the row next to it hides it.
        assertEquals(View.GONE, row(activity.mRecyclerView, 4).findViewById(R.id.right_icon).getVisibility());
    }
}
