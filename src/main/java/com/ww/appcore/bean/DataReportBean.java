package com.ww.appcore.bean;

/**
 * One row of a report. A mileage row fills date, miles, overspeedNo and stayNo; a daily row
 * gpsTime, heartTime, mileage, durationDesc, accTimeDesc and address; a stay row startTime,
 * endTime, stayTimeDesc and address; an ACC row accStatus, startTime, endTime and timeDesc.
 * Times are in milliseconds, distances in km.
 */
public class DataReportBean {

    private String date;
    private float miles;
    private int overspeedNo;
    private int stayNo;
    private long gpsTime;
    private long heartTime;
    private float mileage;
    private String durationDesc;
    private String accTimeDesc;
    private String address;
    private long startTime;
    private long endTime;
    private String stayTimeDesc;
    private boolean accStatus;
    private String timeDesc;

    public String getDate() {
        return date;
    }

    public float getMiles() {
        return miles;
    }

    public int getOverspeedNo() {
        return overspeedNo;
    }

    public int getStayNo() {
        return stayNo;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    public long getHeartTime() {
        return heartTime;
    }

    public float getMileage() {
        return mileage;
    }

    public String getDurationDesc() {
        return durationDesc;
    }

    public String getAccTimeDesc() {
        return accTimeDesc;
    }

    public String getAddress() {
        return address;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getStayTimeDesc() {
        return stayTimeDesc;
    }

    public boolean isAccStatus() {
        return accStatus;
    }

    public String getTimeDesc() {
        return timeDesc;
    }
}
