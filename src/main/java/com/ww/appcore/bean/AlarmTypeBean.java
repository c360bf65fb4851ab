package com.ww.appcore.bean;

import java.util.List;

/**
 * The alarm types of an account and whether each one alarms.
 */
public class AlarmTypeBean {

    private List<AlarmType> beanList;

    public List<AlarmType> getBeanList() {
        return beanList;
    }

    /**
     * One alarm type. Alarms and alarm details name their type with this too.
     */
    public static class AlarmType {
        private int alarmTypeId;
        private String name;
        private boolean needAlarm;

        public int getAlarmTypeId() {
            return alarmTypeId;
        }

        public String getName() {
            return name;
        }

        public boolean isNeedAlarm() {
            return needAlarm;
        }

        public void setNeedAlarm(boolean needAlarm) {
            this.needAlarm = needAlarm;
        }
    }
}
