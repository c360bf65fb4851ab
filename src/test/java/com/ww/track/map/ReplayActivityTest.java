/*
 * Tests track replay. postReplay hands the truck over as a sticky IEvent, ReplayActivity is built,
 * and its time dialog is filled and confirmed through confirmPeriod. Expected point counts come
 * from the store's track for the same period. runUntil steps the looper a second at a time until
 * the seek bar reaches its last point. The Baidu test also picks location types on their own
 * screen, taps a stay marker and covers an empty period; the Google test covers a reversed period,
 * a drag before loading and a GNSS-only track.
 */
package com.ww.track.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.wanway.utils.common.Acache;
import com.ww.appcore.bean.IEvent;
import com.ww.track.R;
import com.ww.track.activity.ChooseLocationTypeActivity;
import com.ww.track.activity.ReplayActivity;
import com.ww.track.widget.ReplayBottomTimeSetDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import trackserver.Store;

public class ReplayActivityTest extends MapTestBase {

    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 3600_000L;

    /** The detail screen's hand-over (sticky IEvent 22). */
    private void postReplay(Object point) {
        // The point is passed as Object because the Baidu test posts a Baidu LatLng and the Google
        // test a Google LatLng.
        Map<String, Object> map = new HashMap<>();
        map.put("imei", IMEI);
        map.put("point", point);
        map.put("gpsDevName", truck.name);
        map.put("iconType", truck.iconId);
        EventBus.getDefault().postSticky(new IEvent(22, map));
    }

    /** Puts a period in the time dialog as its pickers do, and confirms it. */
    private static void confirmPeriod(Dialog dialog, long start, long end) {
        ((TextView) dialog.findViewById(R.id.tv_replay_start_time)).setText(ReplayBottomTimeSetDialog.stampToDate(start));
        ((TextView) dialog.findViewById(R.id.tv_replay_end_time)).setText(ReplayBottomTimeSetDialog.stampToDate(end));
        // The times are written into the two text views before confirming, so the dialog reads the
        // period from its text as it would after the pickers.
        dialog.findViewById(R.id.btn_replay_time_confirm).performClick();
    }

    /** Whole seconds, as the dialog's text keeps them. */
    private static long seconds(long millis) {
        // Integer division drops the milliseconds, e.g. 12,345 becomes 12,000, so the period
        // matches what the dialog text can hold.
        return millis / 1000 * 1000;
    }

    /** The last three hours with every location type (picked on its screen): all the truck's points, played to the end, its stay told on a tap. */
    @Test
    public void replaysPeriodAndLocationTypeWithStaysOnBaiduMap() {
        // The truck's position is converted with Store.toMap before being posted as a Baidu
        // LatLng.
        double[] p = Store.toMap(truck.lat, truck.lng, 1);
        postReplay(new com.baidu.mapapi.model.LatLng(p[0], p[1]));
        ReplayActivity activity = Robolectric.buildActivity(ReplayActivity.class).setup().get();
        // The time dialog opens while the activity is set up, so it is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.rl_location_type).performClick();
        // The location type screen is started for a result; the test builds it from that intent,
        // taps a type and feeds its result code and intent back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ChooseLocationTypeActivity chooser = Robolectric.buildActivity(ChooseLocationTypeActivity.class, request.intent).setup().get();
        chooser.findViewById(R.id.type_3).performClick();
        shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The picked types come back into the dialog as the code "1111".
        assertEquals("1111", ((TextView) dialog.findViewById(R.id.tv_location_type_code)).getText().toString());

        long end = seconds(System.currentTimeMillis());
        confirmPeriod(dialog, end - 3 * HOUR, end);
        SeekBar seekBar = activity.findViewById(R.id.sb_replay_pg);
        // The expected count is every store point from three hours before end up to end.
        int points = server.store().track(IMEI, end - 3 * HOUR, end).size();
        // Playback is over when the bar's max is points - 1 and its progress has reached it, e.g.
        // 120 points give 119 for both.
        runUntil(1000, () -> seekBar.getMax() == points - 1 && seekBar.getProgress() == points - 1);

        MapView mapView = activity.findViewById(R.id.bmapView);
        Marker stay = null;
        // The stay marker is the last overlay whose extra info has an "info" key.
        for (Overlay overlay : mapView.getMap().getOverlays()) {
            if (overlay.getExtraInfo() != null && overlay.getExtraInfo().containsKey("info")) {
                stay = (Marker) overlay;
            }
        }
        mapView.getMap().performMarkerClick(stay);
        // The marker tap opens an info window whose item1 must hold the stay text.
        TextView item1 = (TextView) mapView.getMap().getAllInfoWindows().get(0).getView().findViewById(R.id.item1);
        assertTrue(item1.getText().toString().startsWith(activity.getString(R.string.rs10115)));

        // A period without points clears the map; play then has nothing to play.
        confirmPeriod(dialog, end - 240 * HOUR, end - 216 * HOUR);
        // The empty period runs from 240 to 216 hours before end, and the no-data toast marks its
        // load as done.
        waitFor(() -> activity.getString(R.string.reply_no_data_tips).equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.iv_replay_play).performClick();
        // Five seconds of looper time pass after play, yet progress must stay 0 and the play
        // button stays activated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, seekBar.getProgress());
        assertTrue(activity.findViewById(R.id.iv_replay_play).isActivated());
    }

    /** A period ending before it starts is refused and the dialog stays; the last three hours then play with GNSS points only. */
    @Test
    public void replaysPeriodWithStaysOnGoogleMap() {
        // With map_switch cached as true, the activity is expected to host the Google map found
        // below.
        Acache.get().setCache("map_switch", true);
        postReplay(new com.google.android.gms.maps.model.LatLng(truck.lat, truck.lng));
        ReplayActivity activity = Robolectric.buildActivity(ReplayActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A drag before any track is loaded has nothing to draw.
        SeekBar seekBar = activity.findViewById(R.id.sb_replay_pg);
        // The listener is called by hand (start, move to 5, stop) to mimic a drag while no track
        // is loaded.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
        seekBar.setProgress(5);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);

        long end = seconds(System.currentTimeMillis());
        // The start lies after the end, so confirming must be refused: the dialog stays and a
        // toast asks for a start before the end.
        confirmPeriod(dialog, end, end - HOUR);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.sure_start_small_end_time), ShadowToast.getTextOfLatestToast());

        confirmPeriod(dialog, end - 3 * HOUR, end);
        // Points with location type 1 or 2 are left out of the expected count, leaving the GNSS
        // points.
        long gnss = server.store().track(IMEI, end - 3 * HOUR, end).stream()
                .filter(point -> point.locationType != 1 && point.locationType != 2).count();
        runUntil(1000, () -> seekBar.getMax() == gnss - 1 && seekBar.getProgress() == gnss - 1);

        // The Google map sits in the child fragments of the activity's first fragment, under
        // google_map_replay.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentById(R.id.google_map_replay)).getMapAsync(googleMap -> map[0] = googleMap);
        waitFor(() -> map[0] != null);
        // The stay marker is the one tagged "info", and get() fails the test if no marker has that
        // tag.
        map[0].performMarkerClick(map[0].getMarkers().stream().filter(m -> "info".equals(m.getTag())).findFirst().get());
        TextView item1 = map[0].getInfoWindowView().findViewById(R.id.item1);
        assertTrue(item1.getText().toString().startsWith(activity.getString(R.string.rs10115)));
    }
}
