/*
 * Checks that the feedback screen refuses content made only of spaces with a hint toast, and
 * otherwise sends the form to the server and closes. It signs in as the driver first, so the
 * stored feedback carries that account's id.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;

import com.ww.track.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends ToolsTestBase {

    @Test
    public void sendsFeedbackButNotAnEmptyText() {
        login("driver", "driver123");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.mContactPhone.setText("13800000000");
        activity.mContactPerson.setText("Li");
        // Two spaces count as empty, so the first click only shows the content hint and nothing
        // reaches the server.
        activity.mFeedbackContent.setText("  ");
        click(activity.findViewById(R.id.confirm_btn));
        assertEquals(activity.getString(R.string.feedback_content_hint), ShadowToast.getTextOfLatestToast());

        activity.mFeedbackContent.setText("The map is slow");
        click(activity.findViewById(R.id.confirm_btn));
        waitFor(activity::isFinishing);
        assertEquals(1, server.store().feedback.size());
        assertEquals("The map is slow", server.store().feedback.get(0).get("feedback").getAsString());
        // The feedback is tied to the signed-in driver account, which has id 3 in the server
        // store.
        assertEquals(3, server.store().feedback.get(0).get("accountId").getAsInt());
    }
}
