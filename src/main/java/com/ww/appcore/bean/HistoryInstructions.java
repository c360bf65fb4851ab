/*
 * Holds a device's instruction history as a list of entries, each pairing what was sent with any
 * reply.
 */
package com.ww.appcore.bean;

import java.util.List;

/**
 * Instructions sent to a device, newest first. status 0 sent, 1 answered, -1 failed; times are
 * in milliseconds.
 */
public class HistoryInstructions {

    /**
     * The list is already ordered newest first, so its first entry is the latest instruction. It
     * is null when nothing filled it.
     */
    private List<InstructionBean> beanList;

    public List<InstructionBean> getBeanList() {
        return beanList;
    }

    public static class InstructionBean {
        private String instructionName;
        private String imei;
        private long sendTime;
        private String senderRiskAccount;
        /**
         * Only status 1 (answered) marks an entry whose response and responseTime describe a
         * reply.
         */
        private int status;
        private String request;
        private String response;
        /**
         * For an answered entry, responseTime minus sendTime is the wait in milliseconds: sent at
         * 1500 and answered at 4000 means 2500 ms.
         */
        private long responseTime;

        public String getInstructionName() {
            return instructionName;
        }

        public String getImei() {
            return imei;
        }

        public long getSendTime() {
            return sendTime;
        }

        public String getSenderRiskAccount() {
            return senderRiskAccount;
        }

        public int getStatus() {
            return status;
        }

        public String getRequest() {
            return request;
        }

        public String getResponse() {
            return response;
        }

        public long getResponseTime() {
            return responseTime;
        }
    }
}
