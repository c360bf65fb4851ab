/*
 * Holds the list of device types. resultBean gives the status and data has one entry per type.
 * selected is the only field with a setter, so a picker marks and unmarks entries in place.
 */
package com.ww.appcore.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device types an account may hold. selected is kept on the client for the pickers.
 */
public class DevTypeBean {

    private MessageResult.ResultBean resultBean;
    /**
     * A new bean starts with an empty list rather than null.
     */
    private List<DataBean> data = new ArrayList<>();

    public MessageResult.ResultBean getResultBean() {
        return resultBean;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int deviceTypeId;
        private String typeName;
        private boolean selected;

        public int getDeviceTypeId() {
            return deviceTypeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * This changes only this entry. Clearing the other entries for a single choice is left to
         * the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
