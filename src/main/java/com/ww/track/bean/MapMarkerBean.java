/*
 * Pairs a device's vehicle marker with a bubble marker and the bubble view that the bubble's icon
 * is drawn from, along with the device's list index and map point. setMarkerChecked recolours and
 * raises the bubble for the checked state, and removeBubbleMarker takes the bubble off the map.
 */
package com.ww.track.bean;

import android.graphics.Color;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.ww.track.widget.MapBubbleTextView;

/**
 * 气泡气泡bean
 */
public class MapMarkerBean {

    //气泡
    private Marker bubbleMarker;
    //定位设备产生的气泡标註
    private Marker vehicleMarker;
    //气泡view
    private MapBubbleTextView bubbleView;

    //设备列表对应展示的index
    private int index;

    //设备对应地图中显示的坐标点
    private LatLng devPoint;


    /**
     * Does nothing until both the bubble marker and its view are set, and again once
     * removeBubbleMarker has cleared them. The checked bubble gets the higher z-index (9999
     * against 8888), so it is drawn above unchecked bubbles.
     */
    public void setMarkerChecked(boolean checked) {
        if (bubbleMarker == null || bubbleView == null) {
            return;
        }
        if (checked) {
            setColor(Color.parseColor("#F4683D"));
            bubbleMarker.setZIndex(9999);
        } else {
            setColor(Color.parseColor("#4286FF"));
            bubbleMarker.setZIndex(8888);
        }
    }

    /**
     * The marker shows a bitmap rather than the live view. After the view's colour changes, the
     * view must be rendered again through fromView and set as the icon. Callers must make sure
     * both bubble fields are non-null.
     */
    private void setColor(int color) {
        bubbleView.setColor(color);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(bubbleView);
        bubbleMarker.setIcon(bitmap);
    }


    /**
     * Nulls the view along with the marker so that later setMarkerChecked calls return early; the
     * vehicle marker is left on the map.
     */
    public void removeBubbleMarker() {
        if (bubbleMarker != null) {
            bubbleMarker.remove();
            bubbleMarker = null;
            bubbleView = null;
        }
    }

    public Marker getVehicleMarker() {
        return vehicleMarker;
    }

    public void setVehicleMarker(Marker vehicleMarker) {
        this.vehicleMarker = vehicleMarker;
    }

    public Marker getBubbleMarker() {
        return bubbleMarker;
    }

    public void setBubbleMarker(Marker bubbleMarker) {
        this.bubbleMarker = bubbleMarker;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public MapBubbleTextView getBubbleView() {
        return bubbleView;
    }

    public void setBubbleView(MapBubbleTextView bubbleView) {
        this.bubbleView = bubbleView;
    }

    public LatLng getDevPoint() {
        return devPoint;
    }

    public void setDevPoint(LatLng devPoint) {
        this.devPoint = devPoint;
    }
}
