package com.ww.appcore.bean;

/**
 * A device's WGS-84 position, whether it lies in China (1) or not (0), and its address when one
 * was asked for.
 */
public class DeviceBaseInfo {

    private String lat;
    private String lng;
    private int isInChina;
    private String address;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getIsInChina() {
        return isInChina;
    }

    public String getAddress() {
        return address;
    }
}
