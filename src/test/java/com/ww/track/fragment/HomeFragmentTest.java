/*
 * Hosts HomeFragment alone in a bare FragmentActivity under the dealer fixture and waits until the
 * device total and the alarm grid adapter are both filled. The figures are checked against the
 * test server's store: devices for the device count, accounts less one for the organisation count,
 * and two tiles in the device-count grid. It also checks that the first alarm tile has a name and
 * that a long-stay alarm switch ends up cached as true.
 */
package com.ww.track.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wanway.utils.common.Acache;
import com.ww.track.DealerTestBase;
import com.ww.track.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeFragmentTest extends DealerTestBase {

    @Test
    public void showsTheEnterpriseFiguresAndTodaysAlarms() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        // commitNow() attaches the fragment synchronously, so getView() on the next line already
        // returns its view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        GridView alarms = page.findViewById(R.id.gv_alarm);
        TextView devices = page.findViewById(R.id.tv_total_dev_count);
        waitFor(() -> devices.length() > 0 && alarms.getAdapter() != null);

        assertEquals(String.valueOf(server.store().devices.size()), devices.getText().toString());
        // One account is left out of the organisation count, e.g. a store with 4 accounts must
        // show "3".
        assertEquals(String.valueOf(server.store().accounts.size() - 1), ((TextView) page.findViewById(R.id.tv_total_org_count)).getText().toString());
        assertEquals(2, ((GridView) page.findViewById(R.id.gv_dev_count)).getAdapter().getCount());
        assertTrue(alarms.getAdapter().getCount() > 0);
        // The tile is built through the adapter, so its content is checked without the grid having
        // laid out any children.
        View tile = alarms.getAdapter().getView(0, null, alarms);
        assertTrue(((TextView) tile.findViewById(R.id.home_item_name)).length() > 0);
        // the long-stay alarm switches are kept as the server holds them
        waitFor(() -> Acache.get().getBoolean("LongAlarm32"));
    }
}
