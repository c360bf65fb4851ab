package com.ww.appcore.bean;

/**
 * A WeChat account as the sign-in service reports it.
 */
public class WxUser {

    private String openid;
    private String name;
    private String iconurl;

    public String getOpenid() {
        return openid;
    }

    public String getName() {
        return name;
    }

    public String getIconurl() {
        return iconurl;
    }
}
