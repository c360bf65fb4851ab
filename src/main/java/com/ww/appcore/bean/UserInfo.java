package com.ww.appcore.bean;

/**
 * The person behind the signed-in account.
 */
public class UserInfo {

    private String realName;

    public String getRealName() {
        return realName;
    }
}
