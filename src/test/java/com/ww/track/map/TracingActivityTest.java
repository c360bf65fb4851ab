/*
 * Checks the live tracking screen on both maps, and its navigation. Each test hands the screen its
 * device through a sticky event and then moves the server's truck. It waits until the screen's
 * polling shows the truck's new position. Baidu positions go through Store.toMap before they are
 * compared; Google positions are compared as raw latitude and longitude. The navigation test sets
 * the phone's position with LocationClient.setFix, and the @After method clears it again.
 */
package com.ww.track.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.wanway.utils.common.Acache;
import com.ww.appcore.bean.IEvent;
import com.ww.track.BaiduGuideActivity;
import com.ww.track.R;
import com.ww.track.activity.TracingActivity;
import com.ww.track.utils.VehicleIconUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import trackserver.Store;

public class TracingActivityTest extends MapTestBase {

    /** The detail screen's hand-over (sticky IEvent 21), with the point in the map's coordinates. */
    private void postTracing(Object point) {
        Map<String, Object> map = new HashMap<>();
        map.put("imei", IMEI);
        map.put("point", point);
        map.put("gpsDevName", truck.name);
        map.put("iconType", truck.iconId);
        map.put("iconCourse", truck.course);
        map.put("iconStatus", truck.status);
        map.put("devGpsTime", truck.gpsTime);
        EventBus.getDefault().postSticky(new IEvent(21, map));
    }

    /** The truck drives on after the screen opened: the next poll moves its marker to where the server has it. */
    @Test
    public void followsDeviceOnBaiduMap() {
        // Baidu receives the start already in its map's coordinates.
        double[] start = Store.toMap(truck.lat, truck.lng, 1);
        postTracing(new com.baidu.mapapi.model.LatLng(start[0], start[1]));
        TracingActivity activity = Robolectric.buildActivity(TracingActivity.class).setup().get();
        // The truck moves only after the screen has opened, so only a later poll can bring the new
        // position.
        truck.lat += 0.01;
        truck.lng += 0.02;
        double[] moved = Store.toMap(truck.lat, truck.lng, 1);
        MapView mapView = activity.findViewById(R.id.tracing_mapview);
        Marker car = null;
        // The car marker is the overlay whose icon is the resource VehicleIconUtils gives for the
        // truck's status and icon type; if several match, the last one is kept.
        for (Overlay overlay : mapView.getMap().getOverlays()) {
            if (overlay instanceof Marker && ((Marker) overlay).getIcon().getResourceId() == VehicleIconUtils.getResIdForMap(truck.status, truck.iconId)) {
                car = (Marker) overlay;
            }
        }
        // An effectively final copy, so the lambda below can read it.
        Marker marker = car;
        // The 1e-9 tolerance accepts only the converted new position, not the start, which lies
        // 0.01 and 0.02 degrees away.
        runUntil(500, () -> Math.abs(marker.getPosition().latitude - moved[0]) < 1e-9
                && Math.abs(marker.getPosition().longitude - moved[1]) < 1e-9);
        assertTrue(((TextView) activity.findViewById(R.id.tv_trace_status)).getText().toString()
                .startsWith(activity.getString(R.string.device_status_1)));
    }

    @Test
    public void followsDeviceOnGoogleMap() {
        // Storing true under map_switch puts the screen on Google, so the point below is the
        // truck's raw position.
        Acache.get().setCache("map_switch", true);
        postTracing(new com.google.android.gms.maps.model.LatLng(truck.lat, truck.lng));
        TracingActivity activity = Robolectric.buildActivity(TracingActivity.class).setup().get();
        truck.lat += 0.01;
        truck.lng += 0.02;
        GoogleMap[] map = new GoogleMap[1];
        // The Google map is the child fragment google_map_tracing inside the activity's first
        // fragment.
        SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.google_map_tracing);
        // The map arrives through a callback, so the test waits until it has been delivered.
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        waitFor(() -> map[0] != null);
        com.google.android.gms.maps.model.LatLng moved = new com.google.android.gms.maps.model.LatLng(truck.lat, truck.lng);
        int carIcon = VehicleIconUtils.getResIdForMap(truck.status, truck.iconId);
        runUntil(500, () -> map[0].getMarkers().stream()
                .anyMatch(m -> m.getIcon().getResourceId() == carIcon && m.getPosition().equals(moved)));
        // Exactly one car marker must remain: the move has to reposition the marker, not add a
        // second one.
        assertEquals(1, map[0].getMarkers().stream().filter(m -> m.getIcon().getResourceId() == carIcon).count());
        // Navigation goes to where the truck is now.
        activity.findViewById(R.id.iv_trace_nav).performClick();
        String to = shadowOf(activity).getNextStartedActivity().getDataString();
        // With Locale.US, %f writes six decimals with a dot, so a latitude of 22.5433 appears as
        // "22.543300". The check uses truck.lat after the shift, so the target is the new
        // position.
        assertTrue(to, to.contains(String.format(java.util.Locale.US, "%f,%f", truck.lat, truck.lng)));
    }

    @After
    public void noFix() {
        // The fix is static and every LocationClient reports it, so it is cleared here to keep it
        // out of other tests.
        LocationClient.setFix(null);
    }

    /** From the phone's fix to the truck, in the app: the route is planned, and the guidance moves its end when the truck moves. */
    @Test
    public void plansNavigationToDevice() {
        BDLocation me = new BDLocation();
        me.setLatitude(22.5333);
        me.setLongitude(114.0222);
        me.setLocType(BDLocation.TypeGpsLocation);
        // From their next report on, all LocationClients report this GPS-typed fix.
        LocationClient.setFix(me);
        double[] start = Store.toMap(truck.lat, truck.lng, 1);
        postTracing(new com.baidu.mapapi.model.LatLng(start[0], start[1]));
        TracingActivity activity = Robolectric.buildActivity(TracingActivity.class).setup().get();

        activity.findViewById(R.id.iv_trace_nav).performClick();
        // Waits until an activity start is queued. peek leaves it in the queue, so
        // getNextStartedActivity below still returns it.
        runUntil(10, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(IMEI, guide.getStringExtra("imei"));
        // Node 0 is the phone's fix. Node 1 is the truck, compared by its converted longitude
        // start[1].
        List<BNRoutePlanNode> route = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanNodes();
        assertEquals(me.getLatitude(), route.get(0).getLatitude(), 0);
        assertEquals(start[1], route.get(1).getLongitude(), 0);

        // Built from the captured intent, so the guide receives the same imei extra.
        Robolectric.buildActivity(BaiduGuideActivity.class, guide).setup();
        truck.lat += 0.01;
        double[] moved = Store.toMap(truck.lat, truck.lng, 1);
        runUntil(1000, () -> {
            List<BNRoutePlanNode> nodes = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanNodes();
            // The last node is the route's end. It must equal the converted new latitude exactly.
            return nodes.get(nodes.size() - 1).getLatitude() == moved[0];
        });
    }
}
