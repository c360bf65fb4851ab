/*
 * Signs in, opens the main screen and waits until the vehicle list's "all" tab ends in "(7)", so
 * every test starts from a loaded list. rows() flattens the adapter into names, using the group
 * name for group rows and the "name" map entry for device rows. The tests cover the status tabs
 * and their counts, expanding the last group on the offline tab, and a pull refresh picking up a
 * device renamed on the server. They also cover search by name or IMEI, switching the pager
 * between list and map on both map providers, and the overview's totals.
 */
package com.ww.track.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.wanway.utils.common.Acache;
import com.ww.appcore.bean.GroupDataBean;
import com.ww.track.LauncherGroupTestBase;
import com.ww.track.R;
import com.ww.track.activity.MainActivity;
import com.ww.track.activity.OverviewActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class VehicleListFragmentTest extends LauncherGroupTestBase {

    private MainActivity main;
    /**
     * The tests read this fragment's mAdapter and mRecyclerView fields directly, so both must stay
     * reachable from this package.
     */
    private VehicleListChildIchacheFragment list;

    @Before
    public void openTheVehicleTab() {
        signIn("admin", "admin123");
        main = main();
        list = find(main, VehicleListChildIchacheFragment.class);
        // The all tab's count is the last thing the first load fills in, and waiting on it keeps
        // the assertions from racing the load.
        until(() -> tab(R.id.rb_vehicle_tab_all).endsWith("(7)"));
    }

    private String tab(int id) {
        return ((TextView) list.getView().findViewById(id)).getText().toString();
    }

    /** The rows shown: group names and device names. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.mAdapter.getItemCount(); i++) {
            GroupDataBean row = list.mAdapter.getData(i);
            // A row with a group is a group header; any other row is a device whose name comes
            // from its map.
            rows.add(row.getGroup() != null ? row.getGroup().getGroupName() : row.getMap().get("name"));
        }
        return rows;
    }

    @Test
    public void listsDevicesByStatusWithCountsAndByGroup() {
        assertEquals("Online(4)", tab(R.id.rb_vehicle_tab_online));
        assertEquals("Offline(2)", tab(R.id.rb_vehicle_status_offline));
        // Four rows are shown at first, counting group headers and device rows together.
        assertEquals(4, rows().size());
        click(list.getView().findViewById(R.id.rb_vehicle_status_offline));
        // On the offline tab the last row is clicked to expand it, so the row after it must be the
        // device "Old Truck 07".
        int ungrouped = rows().size() - 1;
        list.mRecyclerView.findViewHolderForAdapterPosition(ungrouped).itemView.performClick();
        assertEquals("Old Truck 07", rows().get(ungrouped + 1));
        click(list.getView().findViewById(R.id.rb_vehicle_offline_one_day));
        // The one-day filter must leave ungrouped + 1 rows, e.g. 3 when the offline tab first
        // showed 3 rows.
        assertEquals(rows().size(), ungrouped + 1);
    }

    @Test
    public void aPullRefreshesTheList() {
        // The device is renamed only in the server's store, so the list can show the new name only
        // after it reloads.
        server.store().devices.get("861234567890139").name = "Van 22";
        View refresh = list.getView().findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A down, a move 590 pixels lower and an up, 50 ms apart, make up the pull gesture for the
        // refresh layout.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        // The first row is expanded after the pull, and the renamed device is then looked for
        // among the rows.
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        until(() -> rows().contains("Van 22"));
    }

    @Test
    public void searchesByNameOrImei() {
        TextView search = list.getView().findViewById(R.id.et_search_content);
        search.setText("van");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "van" must find "Van 02" only, so names match regardless of case; an IMEI finds its
        // device, and text matching nothing leaves no rows.
        until(() -> rows().equals(List.of("Van 02")));
        search.setText("861234567890188");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> rows().equals(List.of("Old Truck 07")));
        search.setText("nothing like it");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> rows().isEmpty());
    }

    /** A tap on list or map scrolls the pager; what drawing does moves the scroll on here. */
    private void show(int button) {
        click(main.findViewById(button));
        ViewPager pager = main.findViewById(R.id.vp_vehicle_view);
        until(() -> {
            // computeScroll advances the pager's scroller one step, as drawing would; polling ends
            // when the offset equals currentItem times the page width, e.g. 1 × 1080 for the
            // second page.
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
        pager.computeScroll();
    }

    @Test
    public void switchesBetweenListAndMapOnBaiduAndGoogle() {
        show(R.id.rb_map_view);
        VehicleMapFragment baidu = find(main, VehicleMapFragment.class);
        MapView mapView = (MapView) baidu.getView();
        // Six overlays are expected once the devices are drawn on the Baidu map.
        until(() -> mapView.getMap().getOverlays().size() == 6);
        show(R.id.rb_list_view);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_vehicle_view)).getCurrentItem());

        show(R.id.rb_map_view);
        // Both cache flags are set and onStart is called again directly, so the tab re-reads them
        // and brings up the Google map fragment.
        Acache.get().setCache("map_switch", true);
        Acache.get().setCache("chg_map", true);
        VehicleListFragment tab = find(main, VehicleListFragment.class);
        tab.onStart();
        VehicleGoogleMapFragment google = find(main, VehicleGoogleMapFragment.class);
        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync hands the GoogleMap to a callback, kept in a one-element array so the lambda
        // can store it.
        find(main, SupportMapFragment.class).getMapAsync(ready -> map[0] = ready);
        until(() -> map[0] != null && map[0].getMarkers().size() == 6);
        assertTrue(google.isAdded());
    }

    @Test
    public void opensTheOverview() throws Exception {
        click(main.findViewById(R.id.overview));
        OverviewActivity overview = follow();
        // The overview's total of 7 and online count of 4 match the counts on the list tabs.
        until(() -> "7".equals(((TextView) overview.findViewById(R.id.overview_total_tv)).getText().toString()));
        assertEquals("4", ((TextView) overview.findViewById(R.id.overview_online_tv)).getText().toString());
    }
}
