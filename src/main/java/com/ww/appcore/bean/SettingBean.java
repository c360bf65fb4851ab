package com.ww.appcore.bean;

/**
 * One row of the device settings list: an id naming the row, its title, the value shown on
 * the right and whether the row holds a switch.
 */
public class SettingBean {

    public String id;
    public String title;
    public String content;
    public boolean isSwitchBtn;

    public SettingBean(String id, String title, String content, boolean isSwitchBtn) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.isSwitchBtn = isSwitchBtn;
    }
}
