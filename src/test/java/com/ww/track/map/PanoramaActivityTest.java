/*
 * Starts PanoramaActivity with latitude, longitude and title extras, using no server or sign-in.
 * It checks that the panorama view points at exactly that position and that the toolbar shows the
 * title.
 */
package com.ww.track.map;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.ww.track.R;
import com.ww.track.activity.PanoramaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PanoramaActivityTest {

    /** The detail screen's extras: the street view is asked for at the device's position. */
    @Test
    public void showsStreetViewAtDevicePosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanoramaActivity.class)
                .putExtra("latitude", 22.5702)
                .putExtra("longitude", 114.1714)
                .putExtra("title", "Truck 01");
        PanoramaActivity activity = Robolectric.buildActivity(PanoramaActivity.class, intent).setup().get();
        PanoramaView view = activity.findViewById(R.id.panorama);
        // Compared with delta 0, so the extra's doubles must arrive unchanged.
        assertEquals(22.5702, view.getPanoramaLatitude(), 0);
        assertEquals(114.1714, view.getPanoramaLongitude(), 0);
        assertEquals("Truck 01", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }
}
