/*
 * Hosts each alarm detail fragment in a bare FragmentActivity after posting the sticky event it
 * reads, then waits for what it loads for the alarm id. Both tests first give the phone a position
 * at 22.5, 114.0. The Baidu test sets it through LocationClient and the Google test through the
 * shadow LocationManager, so a phone-to-device distance can be shown. The after-method clears the
 * LocationClient fix so it cannot carry over into later tests.
 */
package com.ww.track.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.ww.appcore.bean.IEvent;
import com.ww.track.R;
import com.ww.track.fragment.AlarmInfoFragment;
import com.ww.track.fragment.AlarmInfoGoogleFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The alarm detail fragments, hosted as their activity hosts them, opened from the alarm list
 * (sticky IEvent 24 of texts).
 */
public class AlarmInfoTest extends MapTestBase {

    /**
     * The event is posted before the fragment is added, so the sticky event is already held when
     * the fragment looks for it; the map holds only the alarm id and the device name.
     */
    private FragmentActivity open(String alarmId, Fragment fragment) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceAlarmId", alarmId);
        map.put("devName", truck.name);
        EventBus.getDefault().postSticky(new IEvent(24, map));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up as soon as
        // this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void noFix() {
        // LocationClient.setFix is static, so the fix is reset after every test.
        LocationClient.setFix(null);
    }

    /** An over-speed alarm: its speed, the device at the alarm's place, and how far the phone is. */
    @Test
    public void showsAlarmOnBaiduMap() {
        BDLocation me = new BDLocation();
        me.setLatitude(22.5);
        me.setLongitude(114.0);
        LocationClient.setFix(me);
        FragmentActivity activity = open("9005", new AlarmInfoFragment());
        // The speed and the distance both arrive asynchronously, so the two are polled together.
        waitFor(() -> text(activity, R.id.tv_over_speed).equals("95km/h") && !text(activity, R.id.distance).isEmpty());
        assertEquals(truck.name, text(activity, R.id.title));
        // The first overlay is cast to the device marker, whose latitude must be exactly 22.5731
        // (delta 0).
        Marker device = (Marker) ((MapView) activity.findViewById(R.id.mapView)).getMap().getOverlays().get(0);
        assertEquals(22.5731, device.getPosition().latitude, 0);
        // Only a substring of the distance is checked, so the wording and units around 13.51 may
        // vary.
        assertTrue(text(activity, R.id.distance).contains("13.51"));
    }

    /** A fence alarm: the fence's name, the device and the phone on the map. */
    @Test
    public void showsAlarmOnGoogleMap() {
        // Fine location permission is granted first so the fragment may read the simulated
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location me = new Location(LocationManager.GPS_PROVIDER);
        me.setLatitude(22.5);
        me.setLongitude(114.0);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS enabled, simulateLocation delivers the phone's position through the shadow
        // LocationManager.
        shadowOf(manager).simulateLocation(me);
        AlarmInfoGoogleFragment fragment = new AlarmInfoGoogleFragment();
        FragmentActivity activity = open("9002", fragment);
        // The fence name reads as the label string, " : " and the fence's name, e.g. label + " :
        // Depot".
        waitFor(() -> text(activity, R.id.fence_name_tv).equals(activity.getString(R.string.rs10142) + " : Depot"));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.google_map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        assertEquals(2, map[0].getMarkers().size());
        // The camera must be centred at exactly latitude 22.5431.
        assertEquals(22.5431, map[0].getCameraPosition().target.latitude, 0);
        assertTrue(text(activity, R.id.distance).contains("7.65"));
    }
}
