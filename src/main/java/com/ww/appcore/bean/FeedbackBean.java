/*
 * Wraps the status of a feedback submission in a subclass of the shared result type.
 */
package com.ww.appcore.bean;

/**
 * Answer of a feedback submission.
 */
public class FeedbackBean {

    private ResultBean resultBean;

    public ResultBean getResultBean() {
        return resultBean;
    }

    public static class ResultBean extends MessageResult.ResultBean {
    }
}
