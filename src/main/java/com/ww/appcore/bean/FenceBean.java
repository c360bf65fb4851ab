package com.ww.appcore.bean;

/**
 * A fence of a device. fenceType 1 is a circle (lat, lng, radius in metres), 2 a polygon
 * (points as "lat,lng;lat,lng;..."), 3 a province or city (regionCode, regionName). alarmType 1
 * alarms on entering, 2 on leaving, 3 on both; oneTime 1 alarms only once.
 */
public class FenceBean {

    private int fenceId;
    private String imei;
    private String name;
    private int fenceType;
    private int alarmType;
    private int oneTime;
    private String lat;
    private String lng;
    private int radius;
    private String points;
    private String regionCode;
    private String regionName;

    public int getFenceId() {
        return fenceId;
    }

    public String getImei() {
        return imei;
    }

    public String getName() {
        return name;
    }

    public int getFenceType() {
        return fenceType;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getOneTime() {
        return oneTime;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getRadius() {
        return radius;
    }

    public String getPoints() {
        return points;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionName() {
        return regionName;
    }
}
