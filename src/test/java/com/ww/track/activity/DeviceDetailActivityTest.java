/*
 * Tests of the device detail screen, reached as a user would reach it. Setup fixes a phone
 * location, signs in, opens the main screen, expands the first vehicle-list group, taps Truck 01
 * and follows the started DeviceDetailActivity. The tests read the detail fragment's views to
 * check status, address, times and mileage, rename the device, open each linked screen in turn and
 * share the location. The @After clears the location fix.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.umeng.socialize.UMShareAPI;
import com.ww.appcore.bean.GroupDataBean;
import com.ww.appcore.bean.IEvent;
import com.ww.track.BaiduGuideActivity;
import com.ww.track.LauncherGroupTestBase;
import com.ww.track.R;
import com.ww.track.activity.webview.WebDeviceSettingActivity;
import com.ww.track.fragment.DeviceDetailFragment;
import com.ww.track.fragment.VehicleListChildIchacheFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DeviceDetailActivityTest extends LauncherGroupTestBase {

    private DeviceDetailActivity activity;
    private View detail;

    /** Truck 01 opened from the vehicle list (its group expanded), the phone located nearby. */
    @Before
    public void openFromTheList() throws Exception {
        // This fix is given as the phone's location while the screen runs, and noFix clears it
        // afterwards.
        BDLocation fix = new BDLocation();
        fix.setLatitude(22.54);
        fix.setLongitude(114.05);
        LocationClient.setFix(fix);
        signIn("admin", "admin123");
        // lastRefreshTime is static and survives between tests, so it is reset before main() opens
        // the screen.
        MainActivity.lastRefreshTime = 0;
        MainActivity main = main();
        VehicleListChildIchacheFragment list = find(main, VehicleListChildIchacheFragment.class);
        // The list must hold four entries before the group is expanded.
        until(() -> list.mAdapter.getItemCount() == 4);
        // A list answer that lands after the tap folds the group again: tap it until Truck 01's row shows.
        until(() -> {
            // Once entry 1 is a device row the group is open. The loop ends when that row also has
            // a view holder, meaning it is laid out.
            if (list.mAdapter.getData(1).getType() == GroupDataBean.Companion.getTYPE_DEVICE()) {
                return list.mRecyclerView.findViewHolderForAdapterPosition(1) != null;
            }
            // Otherwise the first group row is tapped only while it is collapsed and on screen.
            // Returning false makes until call the lambda again.
            if (!list.mAdapter.getData(0).getGroup().getExpand() && list.mRecyclerView.findViewHolderForAdapterPosition(0) != null) {
                click(list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView);
            }
            return false;
        });
        click(list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView);
        // follow gives the DeviceDetailActivity that the row tap started.
        activity = follow();
        detail = find(activity, DeviceDetailFragment.class).getView();
        // The status line starting with "Moving" shows the device's data has arrived.
        until(() -> text(R.id.device_status_time_tv).startsWith("Moving"));
    }

    @After
    public void noFix() {
        LocationClient.setFix(null);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Class name of the next started activity, used to check where each tap leads.
     */
    private static String opened() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void showsStatusAddressTimesAndMileage() {
        // The address is waited for separately from the status line.
        until(() -> text(R.id.device_location_tv).equals("Luohu Terminal, Shenzhen"));
        assertTrue(text(R.id.data_sign_time).length() > 0);
        assertTrue(text(R.id.data_location_time).length() > 0);
        assertEquals("861234567890121", text(R.id.device_code_tv));
        ViewGroup bottom = detail.findViewById(R.id.setting_layout_bottom);
        until(() -> bottom.getChildCount() > 0);
        // The first entry in the bottom settings row is the mileage text.
        assertEquals("Mileage: 12450.5", ((TextView) bottom.getChildAt(0)).getText().toString());
    }

    @Test
    public void renamesTheDevice() {
        click(detail.findViewById(R.id.modify_title_iv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(android.R.id.edit)).setText("Truck 99");
        click(dialog.findViewById(android.R.id.button1));
        // The server record and the title are each waited for, since both change only after the
        // rename request.
        until(() -> "Truck 99".equals(server.store().devices.get("861234567890121").name));
        until(() -> "Truck 99".equals(text(R.id.device_name_tv)));
    }

    @Test
    public void opensTheDevicesOtherScreens() {
        click(detail.findViewById(R.id.device_track));
        assertEquals(TracingActivity.class.getName(), opened());
        // The tracing screen's sticky event has type 21.
        assertEquals(21, EventBus.getDefault().getStickyEvent(IEvent.class).getType());
        click(detail.findViewById(R.id.device_playback));
        assertEquals(ReplayActivity.class.getName(), opened());
        click(detail.findViewById(R.id.device_alarm));
        assertEquals(AlarmActivity.class.getName(), opened());
        // EventBus keeps one sticky event per class, so this one is the event posted by the alarm
        // tap and holds the imei.
        assertEquals("861234567890121", EventBus.getDefault().getStickyEvent(IEvent.class).getString("imei"));
        // The instruction icon is not visible at once, so the test waits for it before clicking.
        until(() -> detail.findViewById(R.id.inst_iv).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.inst_iv));
        assertEquals(InstructionsActivity.class.getName(), opened());
        click(detail.findViewById(R.id.device_setting));
        Intent settings = nextStarted();
        assertEquals(WebDeviceSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings link goes in a "url" extra that includes the device's imei.
        assertTrue(settings.getStringExtra("url").contains("imei=861234567890121"));
        click(detail.findViewById(R.id.device_panorama_iv));
        Intent panorama = nextStarted();
        assertEquals(PanoramaActivity.class.getName(), panorama.getComponent().getClassName());
        // The panorama gets the device's latitude, 22.5641 within 0.01, not the phone's 22.54,
        // which is 0.0241 away.
        assertEquals(22.5641, panorama.getDoubleExtra("latitude", 0), 0.01);
        click(detail.findViewById(R.id.device_nav_iv));
        assertEquals(BaiduGuideActivity.class.getName(), opened());
    }

    @Test
    public void sharesTheDevicesLocation() {
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        View share = null;
        // The loop keeps the last clickable ImageView in the toolbar as the share button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageView && toolbar.getChildAt(i).hasOnClickListeners()) {
                share = toolbar.getChildAt(i);
            }
        }
        click(share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // time1_tv chooses a time option before a sharing target is picked.
        click(dialog.findViewById(R.id.time1_tv));
        // WeChat shares the link once its answer is in (before, the tap only closes the sheet)
        until(() -> {
            // The WeChat entry is clicked on every round until the share API has recorded a share.
            click(dialog.findViewById(R.id.share_wx_tv));
            return !UMShareAPI.get(activity).getShares().isEmpty();
        });
    }
}
