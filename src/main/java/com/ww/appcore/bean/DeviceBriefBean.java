package com.ww.appcore.bean;

/**
 * The settings of one device: names, SIM number, speed limit (km/h) and the over-speed and door
 * alarm switches (1 on, 0 off).
 */
public class DeviceBriefBean {

    private String name;
    private String licenseNumber;
    private String deviceMobile;
    private int speedLimit;
    private int overspeedWarn;
    private int doorOpenWarn;
    private int doorCloseWarn;
    private boolean hasInstructionPermission;
    private boolean hasSIM;
    private DeviceDetailBean.DeviceTypeBean deviceTypeBean;

    public String getName() {
        return name;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getDeviceMobile() {
        return deviceMobile;
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public int getOverspeedWarn() {
        return overspeedWarn;
    }

    public int getDoorOpenWarn() {
        return doorOpenWarn;
    }

    public int getDoorCloseWarn() {
        return doorCloseWarn;
    }

    /**
     * Whether the device's type takes instructions.
     */
    public boolean hasInstructionPermission() {
        return hasInstructionPermission;
    }

    public boolean hasSIM() {
        return hasSIM;
    }

    public DeviceDetailBean.DeviceTypeBean getDeviceTypeBean() {
        return deviceTypeBean;
    }
}
