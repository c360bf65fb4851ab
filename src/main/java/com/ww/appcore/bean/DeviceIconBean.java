package com.ww.appcore.bean;

/**
 * A map icon a device can be given: its label and icon type code.
 */
public class DeviceIconBean {

    private String name;
    private int type;

    public DeviceIconBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
