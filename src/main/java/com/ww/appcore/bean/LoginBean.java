package com.ww.appcore.bean;

/**
 * Answer of a sign-in (account and password, or a bound WeChat/Facebook id). Code 0 in
 * resultBean means signed in; the rest describes the account. A device sign-in (an IMEI as
 * account) sets deviceLogin and imei.
 */
public class LoginBean {

    private MessageResult.ResultBean resultBean;
    private int accountId;
    private String accountName;
    private String realUserId;
    /**
     * Account type: 2, 5 and 6 are dealers, the others end users.
     */
    private int type;
    private boolean deviceLogin;
    private String imei;
    /**
     * 1 when a WeChat (bindWx) or Facebook (bindFacebook) account is bound, else 0.
     */
    private int bindWx;
    private int bindFacebook;

    public MessageResult.ResultBean getResultBean() {
        return resultBean;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getRealUserId() {
        return realUserId;
    }

    public int getType() {
        return type;
    }

    public boolean isDeviceLogin() {
        return deviceLogin;
    }

    public String getImei() {
        return imei;
    }

    public int getBindWx() {
        return bindWx;
    }

    public int getBindFacebook() {
        return bindFacebook;
    }
}
