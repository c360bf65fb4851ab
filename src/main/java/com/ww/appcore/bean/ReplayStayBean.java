/*
 * Holds one stay for the replay screen, made through its constructor: position as text, the stay's
 * first and last times, and an address; every field is set once there and only read afterwards.
 */
package com.ww.appcore.bean;

/**
 * A place where a device stood still during a replayed track; times in milliseconds.
 */
public class ReplayStayBean {

    private String lat;
    private String lng;
    private long stayFirstTime;
    private long stayEndTime;
    private String address;

    public ReplayStayBean(String lat, String lng, long stayFirstTime, long stayEndTime, String address) {
        this.lat = lat;
        this.lng = lng;
        this.stayFirstTime = stayFirstTime;
        this.stayEndTime = stayEndTime;
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public long getStayFirstTime() {
        return stayFirstTime;
    }

    public long getStayEndTime() {
        return stayEndTime;
    }

    public String getAddress() {
        return address;
    }
}
