package com.ww.appcore.bean;

import java.util.List;

/**
 * One page of a daily report with the totals over the whole range.
 */
public class DailyBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private float totalMileage;
        private String totalTime;
        private List<DataReportBean> tripDayBeans;

        public float getTotalMileage() {
            return totalMileage;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public List<DataReportBean> getTripDayBeans() {
            return tripDayBeans;
        }
    }
}
