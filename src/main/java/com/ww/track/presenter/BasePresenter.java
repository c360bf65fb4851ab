package com.ww.track.presenter;

/**
 * Base of the presenters: results go to the view attached by the fragment, while it is attached.
 */
public abstract class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * The attached view, or null once the fragment is gone (or when none was attached).
     */
    public V getView() {
        return view;
    }
}
