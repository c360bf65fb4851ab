package com.ww.appcore.bean;

/**
 * Answer of a change request: only the result code and its message. Code 0 means the server
 * accepted the change; any other code comes with a message to show.
 */
public class MessageResult {

    private ResultBean resultBean;

    public ResultBean getResultBean() {
        return resultBean;
    }

    /**
     * Result code and message. Other beans carry the same pair under resultBean.
     */
    public static class ResultBean {
        private int code;
        private String result;

        public int getCode() {
            return code;
        }

        public String getResult() {
            return result;
        }
    }
}
