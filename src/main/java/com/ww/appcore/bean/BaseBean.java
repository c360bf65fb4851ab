package com.ww.appcore.bean;

import java.util.List;

/**
 * Common answer envelope: code 0 means success, result is the server's message and data the
 * payload. The dealer and transfer answers also carry the code and message under resultBean,
 * and a batch device transfer lists the IMEIs it could not move in imeiSet.
 */
public class BaseBean<T> {

    private int code;
    private String result;
    private T data;
    private MessageResult.ResultBean resultBean;
    private List<String> imeiSet;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    public MessageResult.ResultBean getResultBean() {
        return resultBean;
    }

    public List<String> getImeiSet() {
        return imeiSet;
    }
}
