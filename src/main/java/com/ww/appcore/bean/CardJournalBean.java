package com.ww.appcore.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an account's recharge-card journal: every movement of cards into or out of it.
 */
public class CardJournalBean {

    private MessageResult.ResultBean resultBean;
    private List<DataBean> data = new ArrayList<>();

    public MessageResult.ResultBean getResultBean() {
        return resultBean;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** Milliseconds since the epoch. */
        private long createTime;
        /** 1 month, 12 year, 120 lifelong. */
        private int cardType;
        private int count;
        /** The account the cards left. */
        private String accountName;
        /** The account the cards went to. */
        private String targetAccountName;
        /** The remark of a transfer, the IMEIs of a recharge. */
        private String remark;

        public long getCreateTime() {
            return createTime;
        }

        public int getCardType() {
            return cardType;
        }

        public int getCount() {
            return count;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getTargetAccountName() {
            return targetAccountName;
        }

        public String getRemark() {
            return remark;
        }
    }
}
