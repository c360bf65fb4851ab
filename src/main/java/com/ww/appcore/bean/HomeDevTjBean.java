package com.ww.appcore.bean;

/**
 * One tile of a home-page statistic: label, count and colour. Alarm tiles also name their
 * alarm type in alarmId.
 */
public class HomeDevTjBean {

    public String name;
    public int count;
    public int color;
    public int alarmId;

    public HomeDevTjBean(String name, int count, int color) {
        this.name = name;
        this.count = count;
        this.color = color;
    }
}
