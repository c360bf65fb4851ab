package com.ww.track.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.BaseBean;
import com.ww.appcore.bean.ReplayBean;
import com.ww.appcore.bean.ReplayStayBean;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws a replayed track on a Baidu map point by point: the line driven so far, the moving device,
 * the stays passed (markers whose extra info "info" is the stay as ReplayStayBean JSON) and the
 * start and end of the track.
 */
public class BaiduMapReplyHelper {

    private static BaiduMapReplyHelper instance;

    private final BaiduMap baiduMap;
    private final BaiduMapMaster mapMaster;
    private final Context context;
    private int iconType;
    private boolean destroy;
    private List<ReplayBean.Histories> data = new ArrayList<>();
    private final List<LatLng> points = new ArrayList<>();
    private Polyline line;
    private Marker vehicleMarker;
    private final Map<Integer, Marker> stayMarkers = new HashMap<>();
    private final Map<Integer, String> stayAddresses = new HashMap<>();

    private BaiduMapReplyHelper(BaiduMap baiduMap, BaiduMapMaster mapMaster, Context context) {
        this.baiduMap = baiduMap;
        this.mapMaster = mapMaster;
        this.context = context;
    }

    public static BaiduMapReplyHelper getInstance(BaiduMap baiduMap, BaiduMapMaster mapMaster, Context context) {
        if (instance == null || instance.baiduMap != baiduMap) {
            instance = new BaiduMapReplyHelper(baiduMap, mapMaster, context);
        }
        return instance;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    /**
     * While set, nothing more is drawn (the map is being cleared for new data).
     */
    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }

    /**
     * Delay in ms between two points at 1x, 2x or 4x.
     */
    public int getReplaySpeed(int speed) {
        return 500 / Math.max(1, speed);
    }

    /**
     * New points, oldest first; what was drawn for the old ones is forgotten.
     */
    public void setReplayData(List<ReplayBean.Histories> histories) {
        data = histories;
        points.clear();
        for (ReplayBean.Histories h : histories) {
            points.add(new LatLng(Double.parseDouble(h.getLat()), Double.parseDouble(h.getLng())));
        }
        line = null;
        vehicleMarker = null;
        stayMarkers.clear();
        stayAddresses.clear();
    }

    public void setStartPointAndEndPoint() {
        if (points.isEmpty()) {
            return;
        }
        baiduMap.addOverlay(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_replay_start)));
        baiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_replay_end)));
    }

    /**
     * Removes the line, the moving device and the stays; the start and end stay on the map.
     */
    public void clearPoliyOnMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
        if (vehicleMarker != null) {
            vehicleMarker.remove();
            vehicleMarker = null;
        }
        for (Marker marker : stayMarkers.values()) {
            marker.remove();
        }
        stayMarkers.clear();
    }

    /**
     * The line from the first point to point index (one more point in normal play, all of them
     * again after a seek).
     */
    public void drawLine(int index, boolean isNormalMove) {
        if (destroy || index < 1) {
            return;
        }
        List<LatLng> driven = new ArrayList<>(points.subList(0, index + 1));
        if (line == null || line.isRemoved()) {
            line = (Polyline) baiduMap.addOverlay(new PolylineOptions().points(driven).width(8)
                    .color(Color.parseColor("#3D93FB")));
        } else {
            line.setPoints(driven);
        }
    }

    /**
     * The device at point index, turned to its course, kept on screen.
     */
    public void drawMarker(int index) {
        if (destroy) {
            return;
        }
        LatLng point = points.get(index);
        float rotate = 360 - data.get(index).getCourse();
        if (vehicleMarker == null || vehicleMarker.isRemoved()) {
            vehicleMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(VehicleIconUtils.getResIdForMap(1, iconType)))
                    .anchor(0.5f, 0.5f).rotate(rotate).zIndex(10));
        } else {
            vehicleMarker.setPosition(point);
            vehicleMarker.setRotate(rotate);
        }
        mapMaster.setCenterIfOutScreen(point);
    }

    /**
     * The stays up to point index: one more in normal play, redrawn after a seek.
     */
    public void drawStayMarker(int index, boolean isNormalMove) {
        if (destroy) {
            return;
        }
        if (!isNormalMove) {
            for (Integer i : new ArrayList<>(stayMarkers.keySet())) {
                if (i > index) {
                    stayMarkers.remove(i).remove();
                }
            }
        }
        for (int i = isNormalMove ? index : 0; i <= index; i++) {
            if (data.get(i).getIsStay() == 1 && !stayMarkers.containsKey(i)) {
                addStayMarker(i);
            }
        }
    }

    private void addStayMarker(final int i) {
        final ReplayBean.Histories h = data.get(i);
        Bundle extra = new Bundle();
        extra.putString("info", stayJson(h, stayAddresses.get(i)));
        Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(points.get(i))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_replay_stay))
                .extraInfo(extra));
        stayMarkers.put(i, marker);
        if (stayAddresses.containsKey(i)) {
            return;
        }
        RetrofitUtil.getNetSrvice()
                .getReplayStayAddress(h.getLat(), h.getLng(), Acache.get().getLanguage("language"))
                .compose(RxHelper.<BaseBean<String>>observableIO2Main(context))
                .subscribe(new BaseObserver<BaseBean<String>>() {
                    @Override
                    public void onSuccess(BaseBean<String> result) {
                        stayAddresses.put(i, result.getData());
                        Marker stay = stayMarkers.get(i);
                        if (stay != null && stay.getExtraInfo() != null) {
                            stay.getExtraInfo().putString("info", stayJson(h, result.getData()));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getReplayStayAddress ==>" + msg);
                    }
                });
    }

    private static String stayJson(ReplayBean.Histories h, String address) {
        return new Gson().toJson(new ReplayStayBean(h.getLat(), h.getLng(), h.getStayFirstTime(), h.getStayEndTime(), address));
    }
}
