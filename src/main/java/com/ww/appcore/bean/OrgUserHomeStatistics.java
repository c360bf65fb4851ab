/*
 * Holds the answer of the home-page statistics request (getDeviceStatistics), one int per count;
 * Gson fills the private fields by their names, since no setter or constructor sets them, and the
 * getters only read them.
 */
package com.ww.appcore.bean;

/**
 * Device counts of an enterprise account for its home page.
 */
public class OrgUserHomeStatistics {

    /**
     * A count the server leaves out of its JSON stays 0, so a screen cannot tell an absent count
     * from a real zero.
     */
    private int deviceCount;
    private int orgCount;
    private int wiredDeviceCount;
    private int wirelessDeviceCount;
    private int unusedDeviceCount;
    private int staticDeviceCount;
    private int sleepDeviceCount;
    private int moveDeviceCount;
    private int offlineDeviceCount;
    /**
     * The three offline counts come straight from the server; nothing here checks them against
     * offlineDeviceCount.
     */
    private int offlineLessThanOneDay;
    private int offlineLessThanSevenDays;
    private int offlineMoreThanSevenDays;

    public int getDeviceCount() {
        return deviceCount;
    }

    public int getOrgCount() {
        return orgCount;
    }

    public int getWiredDeviceCount() {
        return wiredDeviceCount;
    }

    public int getWirelessDeviceCount() {
        return wirelessDeviceCount;
    }

    public int getUnusedDeviceCount() {
        return unusedDeviceCount;
    }

    public int getStaticDeviceCount() {
        return staticDeviceCount;
    }

    public int getSleepDeviceCount() {
        return sleepDeviceCount;
    }

    public int getMoveDeviceCount() {
        return moveDeviceCount;
    }

    public int getOfflineDeviceCount() {
        return offlineDeviceCount;
    }

    public int getOfflineLessThanOneDay() {
        return offlineLessThanOneDay;
    }

    public int getOfflineLessThanSevenDays() {
        return offlineLessThanSevenDays;
    }

    public int getOfflineMoreThanSevenDays() {
        return offlineMoreThanSevenDays;
    }
}
