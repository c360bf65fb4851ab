package com.ww.appcore.bean;

import java.util.List;

/**
 * The track points of a device over a time range. gpsTime is in milliseconds, speed in km/h,
 * mileage the distance in km driven since the first point (text). A point where the device
 * stood still has isStay 1 and the stay's first and last times in milliseconds.
 */
public class ReplayBean {

    private List<Histories> histories;

    public List<Histories> getHistories() {
        return histories;
    }

    public static class Histories {
        private String lat;
        private String lng;
        private long gpsTime;
        private int speed;
        private int course;
        private String mileage;
        private int isStay;
        private long stayFirstTime;
        private long stayEndTime;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public long getGpsTime() {
            return gpsTime;
        }

        public int getSpeed() {
            return speed;
        }

        public int getCourse() {
            return course;
        }

        public String getMileage() {
            return mileage;
        }

        public int getIsStay() {
            return isStay;
        }

        public long getStayFirstTime() {
            return stayFirstTime;
        }

        public long getStayEndTime() {
            return stayEndTime;
        }
    }
}
