/*
 * Drives the instructions screen through both kinds of command. A query row is sent after a
 * confirm dialog. A setting row opens InstructionOptActivity, where a parameter is typed before
 * sending. The history screen then lists both. Each follow-on screen is built from the intent the
 * previous one started, which Robolectric records instead of launching.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ww.appcore.bean.IEvent;
import com.ww.track.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class InstructionsActivityTest extends ToolsTestBase {

    @Test
    public void sendsCommandsWithAndWithoutParametersAndTheHistoryShowsThem() {
        login("admin", "admin123");
        Map<String, Object> map = new HashMap<>();
        map.put("imei", IMEI);
        map.put("isSend", true);
        // Posted sticky before the activity is built, so a subscriber that registers during
        // creation still receives the device map.
        EventBus.getDefault().postSticky(new IEvent(3, map));
        InstructionsActivity activity = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        RecyclerView query = activity.findViewById(R.id.query_instruction_rv);
        // The query list fills asynchronously. Clicking before it holds both rows would find no
        // holder at position 0.
        waitFor(() -> query.getAdapter().getItemCount() == 2);

        row(query, 0).performClick();
        confirmDialog();
        waitFor(() -> activity.getString(R.string.rs10029).equals(ShadowToast.getTextOfLatestToast()));
        // The query row is sent without parameters, so the request is just the command text.
        assertEquals("WHERE#", server.store().sent.get(0).request);

        row(activity.findViewById(R.id.setting_instruction_rv), 0).performClick();
        InstructionOptActivity opt = Robolectric.buildActivity(InstructionOptActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Reads the tip text to confirm that the option screen opened for the first setting row.
        assertEquals("Upload interval", text(opt, R.id.msg_tips_tv));
        ((EditText) row(opt.mRecyclerView, 0).findViewById(R.id.parameter_value)).setText("30");
        // The confirm button is looked up by its text in the toolbar, because ToolsTestBase.textIn
        // searches the toolbar's direct children.
        textIn(opt.mToolbar, opt.getString(R.string.sure)).performClick();
        waitFor(opt::isFinishing);
        // The typed value 30 is joined into the request after the command name, giving TIMER,30#.
        assertEquals("TIMER,30#", server.store().sent.get(0).request);

        activity.findViewById(R.id.query_history_rl).performClick();
        QueryHistoryActivity history = Robolectric.buildActivity(QueryHistoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> history.mRecyclerView.getAdapter().getItemCount() == 2);
        // The latest command comes first in the history: the setting sent second is in row 0, and
        // the earlier query is in row 1.
        assertEquals("Upload interval", ((TextView) row(history.mRecyclerView, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("Position query", ((TextView) row(history.mRecyclerView, 1).findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) row(history.mRecyclerView, 1).findViewById(R.id.style)).getText().toString().startsWith("WHERE"));
    }
}
