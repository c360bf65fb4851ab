package com.ww.appcore.bean;

/**
 * A province or city a region fence can cover.
 */
public class RegionBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
