/*
 * Holds one row of an alarm list. It has no constructor or setters, so each field keeps whatever
 * was read into it, or zero or null when nothing was.
 */
package com.ww.appcore.bean;

/**
 * One alarm in an alarm list. alarmTime is in milliseconds.
 */
public class AlarmInfo {

    private long deviceAlarmId;
    private String deviceName;
    /**
     * This uses the same alarm type class as the alarm type list, so a row can be matched to its
     * type through alarmTypeId.
     */
    private AlarmTypeBean.AlarmType alarmTypeBean;
    private long alarmTime;
    private String address;
    private String fenceName;

    public long getDeviceAlarmId() {
        return deviceAlarmId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public AlarmTypeBean.AlarmType getAlarmTypeBean() {
        return alarmTypeBean;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public String getAddress() {
        return address;
    }

    public String getFenceName() {
        return fenceName;
    }
}
