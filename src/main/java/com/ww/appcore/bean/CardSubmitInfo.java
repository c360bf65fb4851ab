package com.ww.appcore.bean;

/**
 * Answer of recharging a batch of devices; code 0 means done, else message says why not.
 */
public class CardSubmitInfo {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
