/*
 * Shows the account's devices as markers on a Google map and keeps them current. GoogleMapManager
 * builds the map asynchronously in initView; until it is ready, setData only parks the latest list
 * in pending, and the ready callback replays it. Every presenter answer, for a device login or an
 * account, goes through setData. setData redraws all markers, zooms to the first placed device and
 * re-arms a timer whose run asks the presenter again, so the refresh loops through the presenter's
 * answer. Positions and numbers are parsed with VehicleMapFragment's getPoint and toInt.
 */
package com.ww.track.fragment;

import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.wanway.utils.common.Acache;
import com.ww.appcore.bean.AccountInfoBean;
import com.ww.appcore.bean.AccountStoresBean;
import com.ww.track.R;
import com.ww.track.google.GoogleMapManager;
import com.ww.track.presenter.VehicleListPresenter;
import com.ww.track.viewlayer.VehicleListView;

import java.util.List;
import java.util.Map;

/**
 * The map page of the vehicle tab on the Google map, as VehicleMapFragment does it on the Baidu
 * map. Devices that arrive before the map is ready are drawn once it is.
 */
public class VehicleGoogleMapFragment extends VehicleListBaseFragment<VehicleListView, VehicleListPresenter> {

    /**
     * Ten seconds between refreshes. The timer is armed again only after a list has been drawn.
     */
    private static final long REFRESH_MS = 10000;

    private GoogleMapManager mapManager;
    /**
     * The last list that came with no map; a newer one overwrites it, so only the latest is drawn.
     * Null when nothing waits.
     */
    private List<Map<String, String>> pending;
    private final Handler refreshHandler = new Handler();
    /**
     * Asks once per run. The next run is scheduled only when the answer reaches setData, so a
     * request that never answers ends the loop.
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
        return R.layout.fragment_vehicle_google_map;
    }

    @Override
    public void initView() {
        mapManager = new GoogleMapManager(getActivity(), getChildFragmentManager(), R.id.google_map,
                new GoogleMapManager.OnMapReadyListener() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        // Replays the parked list with the current account id.
                        if (pending != null) {
                            setData(mAccountId, pending);
                        }
                    }
                });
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
     * mAccountId is stored even when the map is not ready, so the refresh and the later replay use
     * this account.
     */
    public void setData(int accountId, List<Map<String, String>> data) {
        mAccountId = accountId;
        GoogleMap map = mapManager.getGoogleMap();
        if (map == null) {
            pending = data;
            return;
        }
        // Cleared before drawing, so a later ready callback does not redraw an older list.
        pending = null;
        // Every refresh is a full redraw: all markers are removed and added again.
        map.clear();
        LatLng first = null;
        if (data != null) {
            for (Map<String, String> device : data) {
                // getPoint gives a Baidu LatLng; its numbers are copied unchanged into the Google
                // LatLng.
                com.baidu.mapapi.model.LatLng point = VehicleMapFragment.getPoint(device);
                if (point == null) {
                    continue;
                }
                LatLng position = new LatLng(point.latitude, point.longitude);
                Marker marker = mapManager.addMarker(position, mapManager.getDeviceMarker(
                        VehicleMapFragment.toInt(device.get("status")), VehicleMapFragment.toInt(device.get("iconType"))));
                // The course is passed as is, while the Baidu page passes 360 minus it.
                marker.setRotation(VehicleMapFragment.toInt(device.get("course")));
                marker.setTitle(device.get("name"));
                // Example: device A has no position and is skipped, B is at (22.54, 114.05), so
                // the camera zooms to 16 at B. With no placed device first stays null and the
                // camera does not move.
                if (first == null) {
                    first = position;
                }
            }
        }
        mapManager.setCenterPointWithZoom(first);
        processEvente(true);
    }

    @Override
    public void processEvente(boolean start) {
        // Removing first keeps at most one run waiting, however often setData is called.
        refreshHandler.removeCallbacks(refreshRun);
        if (start && Acache.get().getInt("map_refresh") == -1) {
            refreshHandler.postDelayed(refreshRun, REFRESH_MS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing here restarts the timer on resume; the next setData does.
        processEvente(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every post on this handler. mapManager is null if initView never ran.
        refreshHandler.removeCallbacksAndMessages(null);
        if (mapManager != null) {
            mapManager.clear();
        }
    }
}
