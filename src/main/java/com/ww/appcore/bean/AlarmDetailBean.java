package com.ww.appcore.bean;

/**
 * One alarm with its device and position. lat/lng are text, alarmTime is in milliseconds and
 * speed in km/h.
 */
public class AlarmDetailBean {

    private String lat;
    private String lng;
    private int speed;
    private String address;
    private String fenceName;
    private long alarmTime;
    private DeviceDetailBean deviceBean;
    private AlarmTypeBean.AlarmType alarmTypeBean;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getSpeed() {
        return speed;
    }

    public String getAddress() {
        return address;
    }

    public String getFenceName() {
        return fenceName;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public DeviceDetailBean getDeviceBean() {
        return deviceBean;
    }

    public AlarmTypeBean.AlarmType getAlarmTypeBean() {
        return alarmTypeBean;
    }
}
