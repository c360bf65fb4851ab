/*
 * Runs two screens against the test server and checks what each one leaves behind. In the share
 * dialog, choosing a duration creates a new share in the server's store. Clicking share then hands
 * that share's link to the listener and copies it to the clipboard. In the map switch, the chosen
 * row decides which fence fragment the next ElectricFenceActivity puts in its map container. The
 * share test reads the shares in the order the store's map returns them.
 */
package com.ww.track.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.wanway.utils.common.Acache;
import com.ww.appcore.bean.IEvent;
import com.ww.track.R;
import com.ww.track.activity.ElectricFenceActivity;
import com.ww.track.activity.SwitchMapActivity;
import com.ww.track.fragment.ElectricFenceFragment;
import com.ww.track.fragment.ElectricFenceGoogleFragment;
import com.ww.track.widget.ShareLocationTimeDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import trackserver.Store;

public class ShareAndSwitchTest extends MapTestBase {

    /** As the detail screen opens it; 24 hours chosen: the server's link for that time is shared and copied. */
    @Test
    public void sharesLocationLinkForChosenTime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareLocationTimeDialog dialog = new ShareLocationTimeDialog(activity);
        String[] shared = new String[1];
        // The lambda can only write through a one-element array, so the last reported pair lands
        // in shared[0] as "type link".
        dialog.setShareListener((type, link) -> shared[0] = type + " " + link);
        dialog.setData(IMEI, truck.name);
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Opening the dialog already adds one share, so the test waits for it first. Then the
        // count of 2 after the click can only come from the click.
        waitFor(() -> server.store().shares.size() == 1);
        shown.findViewById(R.id.time4_tv).performClick();
        waitFor(() -> server.store().shares.size() == 2);
        // skip(1) takes the second share, the one the click made; this relies on the store's
        // values iterating in the order the shares were added.
        Store.Share share = server.store().shares.values().stream().skip(1).findFirst().get();
        // The click is repeated until the listener reports SHARE_LINK with this share's link, so a
        // click made before the dialog holds that link does not fail the test.
        waitFor(() -> {
            shown.findViewById(R.id.share_line_tv).performClick();
            return (ShareLocationTimeDialog.SHARE_LINK + " " + share.link).equals(shared[0]);
        });
        // The expiry must be 86,400,000 ms from now, give or take 60,000 ms, which covers the time
        // between the server stamping it and this check.
        assertEquals(24 * 3600_000L, share.expireTime - System.currentTimeMillis(), 60_000);
        assertTrue(share.link.contains("gpstracking.html"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(share.link, clipboard.getText().toString());
    }

    /** Google picked in the map switch: the map screens open on Google; Baidu picked: on Baidu again. */
    @Test
    public void switchesBetweenBaiduAndGoogleMaps() {
        // Sticky, so the activity built after this still receives the event carrying the IMEI when
        // it registers.
        EventBus.getDefault().postSticky(new IEvent(4, Collections.singletonMap("imei", IMEI)));
        SwitchMapActivity chooser = Robolectric.buildActivity(SwitchMapActivity.class).setup().get();
        RecyclerView rows = chooser.findViewById(R.id.recyclerView);
        // Row 1 picks Google. Each ElectricFenceActivity is built fresh after a click, so it reads
        // the choice when it is created.
        rows.getChildAt(1).performClick();
        assertTrue(Robolectric.buildActivity(ElectricFenceActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.map_container) instanceof ElectricFenceGoogleFragment);
        // The chooser is still open, so the same rows switch back to Baidu.
        rows.getChildAt(0).performClick();
        assertTrue(Robolectric.buildActivity(ElectricFenceActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.map_container) instanceof ElectricFenceFragment);
    }
}
