package com.ww.appcore.bean;

import java.util.List;

/**
 * An account and all accounts below it, as a flat list; parentId links each to its parent.
 */
public class AccountStoresBean {

    private MessageResult.ResultBean resultBean;
    private List<DataBean> data;

    public MessageResult.ResultBean getResultBean() {
        return resultBean;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int accountId;
        private String accountName;
        private int parentId;
        private int type;

        public int getAccountId() {
            return accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public int getParentId() {
            return parentId;
        }

        public int getType() {
            return type;
        }
    }
}
