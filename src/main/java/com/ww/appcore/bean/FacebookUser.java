package com.ww.appcore.bean;

/**
 * A Facebook account as the sign-in service reports it.
 */
public class FacebookUser {

    private String uid;
    private String name;
    private String iconurl;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIconurl() {
        return iconurl;
    }
}
