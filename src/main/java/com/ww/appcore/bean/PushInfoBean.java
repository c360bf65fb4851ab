package com.ww.appcore.bean;

/**
 * The custom part of an alarm push message.
 */
public class PushInfoBean {

    private long deviceAlarmId;

    public long getDeviceAlarmId() {
        return deviceAlarmId;
    }
}
