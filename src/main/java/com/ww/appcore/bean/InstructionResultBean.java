package com.ww.appcore.bean;

/**
 * Answer of sending an instruction to a device.
 */
public class InstructionResultBean {

    private ResultBeanBean resultBean;

    public ResultBeanBean getResultBean() {
        return resultBean;
    }

    public static class ResultBeanBean extends MessageResult.ResultBean {
    }
}
