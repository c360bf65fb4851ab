/*
 * Checks that the device-type picker shows the types it was given in the "data" extra, adds a type
 * tapped in its list, and returns the combined list as its result. The test waits for the label
 * and the list to fill from the server store. It then taps the row named W15L, submits, and reads
 * the result code and intent through Robolectric's shadow of the activity.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ww.track.DealerTestBase;
import com.ww.track.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeSelectActivityTest extends DealerTestBase {

    @Test
    public void returnsTheTypesPickedAddedToThoseGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceTypeSelectActivity.class)
                .putStringArrayListExtra("data", new ArrayList<>(List.of("GS03")));
        DeviceTypeSelectActivity activity = Robolectric.buildActivity(DeviceTypeSelectActivity.class, intent).setup().get();
        TextView selected = activity.findViewById(R.id.selected_name);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The label and rows fill asynchronously, so this waits for both: the given name and one
        // row per device type in the server store. Without the wait, the loop below could find no
        // W15L row.
        waitFor(() -> "GS03".equals(selected.getText().toString()) && list.getChildCount() == server.store().deviceTypes.size());

        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            // Only the matching row is tapped, so the label then joins the given and picked names
            // with a comma.
            if ("W15L".equals(name.getText().toString())) tap(name);
        }
        assertEquals("GS03,W15L", selected.getText().toString());
        tap(activity.findViewById(R.id.submit));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The given type comes before the picked one, in the same order the label showed.
        assertEquals(List.of("GS03", "W15L"), shadowOf(activity).getResultIntent().getStringArrayListExtra("data"));
    }
}
