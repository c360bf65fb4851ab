package com.ww.appcore.bean;

/**
 * Answer of creating and of sending a report e-mail task. Creating returns the new task id.
 */
public class EmailTaskBean {

    private MessageResult.ResultBean resultStatusBean;
    private Data data;

    public MessageResult.ResultBean getResultStatusBean() {
        return resultStatusBean;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String reportTaskId;

        public String getReportTaskId() {
            return reportTaskId;
        }
    }
}
