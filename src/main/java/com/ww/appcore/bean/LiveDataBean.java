package com.ww.appcore.bean;

/**
 * A value posted through LiveData together with a tag telling which request it answers.
 */
public class LiveDataBean<T> {

    private T t;
    private Object tag;

    public LiveDataBean(T t, Object tag) {
        this.t = t;
        this.tag = tag;
    }

    public T getT() {
        return t;
    }

    public Object getTag() {
        return tag;
    }
}
