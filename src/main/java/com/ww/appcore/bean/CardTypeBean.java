/*
 * Holds the list of recharge-card kinds. resultBean carries the server's status, and each entry in
 * data pairs a numeric code with text to show.
 */
package com.ww.appcore.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge-card kinds an account can use (code 1 month, 12 year, 120 lifelong).
 */
public class CardTypeBean {

    private MessageResult.ResultBean resultBean;
    /**
     * A new bean starts with an empty list, so looping over getData finds no kinds instead of
     * failing on null.
     */
    private List<DataBean> data = new ArrayList<>();

    public MessageResult.ResultBean getResultBean() {
        return resultBean;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String cardTypeDesc;

        public int getCode() {
            return code;
        }

        public String getCardTypeDesc() {
            return cardTypeDesc;
        }
    }
}
