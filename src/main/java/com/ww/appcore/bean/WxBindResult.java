package com.ww.appcore.bean;

/**
 * Answer of binding or unbinding a WeChat or Facebook account; code 0 means success.
 */
public class WxBindResult {

    private int code;
    private String result;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
