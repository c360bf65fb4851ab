/*
 * Wraps a fixed map position and optional vehicle data as a clustering item, and picks a car
 * marker icon colour from that data's status.
 */
package com.map.google.mapapi.clustering;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.ichacheapp.R;
import com.map.baidu.domain.ClusterItemBean;
import com.map.baidu.domain.StatusEnum;

public class MyItem implements ClusterItem {

    private final LatLng mPosition;
    /**
     * Null when built with the one-argument constructor, so getClusterItemBean can return null and
     * the icon stays green.
     */
    private ClusterItemBean mClusterItemBean;

    public MyItem(LatLng position) {
        mPosition = position;
    }

    public MyItem(LatLng position, ClusterItemBean clusterItemBean) {
        mPosition = position;
        this.mClusterItemBean = clusterItemBean;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public ClusterItemBean getClusterItemBean() {
        return mClusterItemBean;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Green is the default, kept when there is no bean or its status matches none of the three
        // values compared below.
        BitmapDescriptor icon = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_car_green);
        if (this.mClusterItemBean != null) {//以车辆状态拿到图标
            // The first status match wins: motionless gives blue, offline gives grey and sleep
            // gives yellow.
            if (StatusEnum.MOTIONLESS.getValue() == this.mClusterItemBean.getStatus()) {
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_blue);
            } else if (StatusEnum.OFFLINE.getValue() == this.mClusterItemBean.getStatus()) {
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_grey);
            } else if (StatusEnum.SLEEP.getValue() == this.mClusterItemBean.getStatus()) {
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_yellow);
            }
        }
        // Each call builds a new descriptor from the chosen resource.
        return icon;
    }
}
