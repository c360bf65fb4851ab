package com.ww.appcore.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge-card balances of an account. permissions lists the card kinds it may hold:
 * 1 month, 12 year, 120 lifelong. A new bean holds empty data, so its balances read 0.
 */
public class CardInfoBean {

    private MessageResult.ResultBean resultBean;
    private DataBean data = new DataBean();

    public MessageResult.ResultBean getResultBean() {
        return resultBean;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int accountId;
        private String accountName;
        private int oneMonthBalance;
        private int oneYearBalance;
        private int lifelongBalance;
        private List<Integer> permissions = new ArrayList<>();

        public int getAccountId() {
            return accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public int getOneMonthBalance() {
            return oneMonthBalance;
        }

        public int getOneYearBalance() {
            return oneYearBalance;
        }

        public int getLifelongBalance() {
            return lifelongBalance;
        }

        public List<Integer> getPermissions() {
            return permissions;
        }
    }
}
