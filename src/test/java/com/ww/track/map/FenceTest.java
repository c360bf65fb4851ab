/*
 * Tests the fence screens against the test server's store, signed in through MapTestBase. Each
 * test posts a sticky IEvent with the truck's IMEI before building its activity, then drives the
 * screen and reads the result back from the store's fences. One test lists, draws, saves and
 * deletes a circular fence, then opens the check screen for the fence already listed. The other
 * picks a province and a city and saves a region fence.
 */
package com.ww.track.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.ww.appcore.bean.IEvent;
import com.ww.track.R;
import com.ww.track.activity.CheckFenceActivity;
import com.ww.track.activity.ElectricFenceActivity;
import com.ww.track.activity.RegionalFenceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import trackserver.Store;

public class FenceTest extends MapTestBase {

    /**
     * Returns the first Circle among the map overlays, or null if none is drawn.
     */
    private static Circle circle(MapView mapView) {
        for (Overlay overlay : mapView.getMap().getOverlays()) {
            if (overlay instanceof Circle) return (Circle) overlay;
        }
        return null;
    }

    private Store.Fence fence(String name) {
        // Fences are matched by name; the first match is returned, or null, which the delete check
        // relies on.
        return server.store().fences.stream().filter(f -> f.name.equals(name)).findFirst().orElse(null);
    }

    /** The settings' hand-over (sticky IEvent 4): the truck's fence is listed; one drawn is saved, then deleted; the listed one is checked. */
    @Test
    public void listsDrawsSavesDeletesAndChecksFences() {
        EventBus.getDefault().postSticky(new IEvent(4, Collections.singletonMap("imei", IMEI)));
        ElectricFenceActivity activity = Robolectric.buildActivity(ElectricFenceActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fence_list_lv);
        // The truck starts with one fence listed, loaded asynchronously.
        waitFor(() -> list.getCount() == 1);

        MapView mapView = activity.findViewById(R.id.fence_mapview);
        // The map click must place a circle at the tapped point with a default radius of 500.
        mapView.getMap().performMapClick(new LatLng(22.55, 114.07));
        assertEquals(500, circle(mapView).getRadius());
        ((EditText) activity.findViewById(R.id.fence_name_et)).setText("Yard");
        activity.findViewById(R.id.fence_save_btn).performClick();
        // Saving reloads the list, which grows from 1 to 2 once the server holds "Yard".
        waitFor(() -> list.getCount() == 2);
        assertEquals(500, fence("Yard").radius);
        // The store keeps latitude as a string, parsed here and compared exactly with the tapped
        // 22.55.
        assertEquals(22.55, Double.parseDouble(fence("Yard").lat), 0);

        // Position 1 is the newly saved "Yard"; a null view is enough for performItemClick to
        // reach the listener.
        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.fence_delete_btn).performClick();
        // After the delete, both the list and the store lose "Yard".
        waitFor(() -> list.getCount() == 1);
        assertEquals(null, fence("Yard"));

        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.fence_check_btn).performClick();
        // The check screen is built from the intent the list screen started, so it gets the same
        // extras a real start would.
        CheckFenceActivity check = Robolectric.buildActivity(CheckFenceActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Circle depot = circle(check.findViewById(R.id.fence_mapview));
        assertEquals(fence("Depot").radius, depot.getRadius());
        assertEquals(Double.parseDouble(fence("Depot").lat), depot.getCenter().latitude, 0);
        // The info text must begin with the fence_alarm_both string.
        assertTrue(((TextView) check.findViewById(R.id.fence_info_tv)).getText().toString()
                .startsWith(activity.getString(R.string.fence_alarm_both)));
    }

    /** The settings' hand-over (sticky IEvent 5): a city of a province is chosen and saved as the truck's region fence. */
    @Test
    public void savesRegionFence() {
        EventBus.getDefault().postSticky(new IEvent(5, Collections.singletonMap("imei", IMEI)));
        RegionalFenceActivity activity = Robolectric.buildActivity(RegionalFenceActivity.class).setup().get();
        ListView provinces = activity.findViewById(R.id.region_province_lv);
        ListView cities = activity.findViewById(R.id.region_city_lv);
        waitFor(() -> provinces.getCount() > 0);
        // Position 0 is picked in each list; the city list fills only after a province is chosen,
        // hence the wait in between.
        provinces.performItemClick(null, 0, 0);
        waitFor(() -> cities.getCount() > 0);
        cities.performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.fence_name_et)).setText("City");
        activity.findViewById(R.id.fence_save_btn).performClick();
        waitFor(() -> fence("City") != null);
        // The expected code is that of the first region in the store with a parent code, that is,
        // the first child region.
        Store.Region city = server.store().regions.stream().filter(r -> r.parentCode != null).findFirst().get();
        // The saved region fence must have fenceType 3.
        assertEquals(3, fence("City").fenceType);
        assertEquals(city.code, fence("City").regionCode);
    }
}
