package com.ww.appcore.bean;

/**
 * One account: its id, login name (accountName), display name (userName) and type. Also the
 * answer of creating a customer, where only resultBean matters.
 */
public class AccountInfoBean {

    private MessageResult.ResultBean resultBean;
    private int accountId;
    private String accountName;
    private String userName;
    private int type;

    public MessageResult.ResultBean getResultBean() {
        return resultBean;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getUserName() {
        return userName;
    }

    public int getType() {
        return type;
    }
}
