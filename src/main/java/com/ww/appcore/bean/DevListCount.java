package com.ww.appcore.bean;

/**
 * How many devices an account has in all, online and offline.
 */
public class DevListCount {

    private int total;
    private int online;
    private int offline;

    public int getTotal() {
        return total;
    }

    public int getOnline() {
        return online;
    }

    public int getOffline() {
        return offline;
    }
}
