/*
 * Draws the account's devices on a Baidu map through BaiduMapHelper and schedules their refresh.
 * Presenter answers reach setData, which clears the map, places one rotated marker per positioned
 * device, centers on the first and arms the timer. The timer's run asks the presenter, whose
 * answer returns to setData and closes the loop. onPause stops the loop and onDestroy drops all
 * posts. getPoint and toInt are package-private statics, so the Google map page parses devices the
 * same way.
 */
package com.ww.track.fragment;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.wanway.utils.common.Acache;
import com.ww.appcore.bean.AccountInfoBean;
import com.ww.appcore.bean.AccountStoresBean;
import com.ww.track.R;
import com.ww.track.presenter.VehicleListPresenter;
import com.ww.track.utils.BaiduMapHelper;
import com.ww.track.viewlayer.VehicleListView;

import java.util.List;
import java.util.Map;

/**
 * The map page of the vehicle tab on the Baidu map: a marker for each device with a position.
 * While the page shows and the "map_refresh" switch is on (-1), the positions are asked again
 * every 10 s.
 */
public class VehicleMapFragment extends VehicleListBaseFragment<VehicleListView, VehicleListPresenter> {

    private static final long REFRESH_MS = 10000;

    /**
     * Created in initView; the lifecycle methods forward to it.
     */
    private BaiduMapHelper helper;
    private final Handler refreshHandler = new Handler();
    /**
     * One request per run; it runs again only after the answer has been drawn.
     */
    private final Runnable refreshRun = new Runnable() {
        @Override
        public void run() {
            if (isImeiLogin) {
                getPresenter().getImeiLoginData(loginImei);
            } else {
                getPresenter().getMapListData(mAccountId);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vehicle_map;
    }

    @Override
    public void initView() {
        MapView mapView = findViewById(R.id.vehicle_map_view);
        helper = new BaiduMapHelper(getContext(), mapView);
        helper.showZoomControls(false);
        helper.setMapZoom(12);
    }

    @Override
    public VehicleListPresenter createPresenter() {
        return new VehicleListPresenter(getContext());
    }

    @Override
    public VehicleListView createView() {
        return new VehicleListView() {
            @Override
            public void onImeiLoginData(List<Map<String, String>> data) {
                setData(mAccountId, data);
            }

            @Override
            public void onAccountInfo(AccountInfoBean bean) {
            }

            @Override
            public void onStoresData(AccountStoresBean bean) {
            }

            @Override
            public void onMapListData(List<Map<String, String>> data) {
                setData(mAccountId, data);
            }
        };
    }

    @Override
    public void initData() {
    }

    /**
     * The account is stored so later refreshes ask for it.
     */
    public void setData(int accountId, List<Map<String, String>> data) {
        mAccountId = accountId;
        helper.getBaiduMap().clear();
        LatLng first = null;
        if (data != null) {
            for (Map<String, String> device : data) {
                LatLng point = getPoint(device);
                if (point == null) {
                    continue;
                }
                // The third argument is 360 minus the course: a course of 90 gives 270, and 0
                // gives 360.
                Marker marker = helper.addMarker(point,
                        helper.getDeviceMarker(toInt(device.get("status")), toInt(device.get("iconType"))),
                        360 - toInt(device.get("course")));
                marker.setTitle(device.get("name"));
                if (first == null) {
                    first = point;
                }
            }
        }
        // first is null when no device had a position.
        helper.setCenterPoint(first);
        processEvente(true);
    }

    @Override
    public void processEvente(boolean start) {
        // Removing first keeps at most one run waiting.
        refreshHandler.removeCallbacks(refreshRun);
        // The refresh runs only while the "map_refresh" setting is -1; with any other value the
        // map stays as drawn.
        if (start && Acache.get().getInt("map_refresh") == -1) {
            refreshHandler.postDelayed(refreshRun, REFRESH_MS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the page's resume to the map helper.
        helper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer stops before the map pauses; it restarts only with the next setData.
        processEvente(false);
        helper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshHandler.removeCallbacksAndMessages(null);
        // helper is null if initView never ran.
        if (helper != null) {
            helper.clear();
        }
    }

    /**
     * The device's position, or null when it has none ("0" or empty).
     */
    static LatLng getPoint(Map<String, String> device) {
        String lat = device.get("lat");
        String lng = device.get("lng");
        // A missing or empty lat or lng gives null.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return null;
        }
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        // Only both coordinates zero counts as no position: lat "0" with lng "114.05" is kept.
        return point.latitude == 0 && point.longitude == 0 ? null : point;
    }

    static int toInt(String value) {
        try {
            // Parsing through double accepts decimals and truncates toward zero: "12.7" gives 12,
            // "-3.9" gives -3, and null or "abc" gives 0.
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
