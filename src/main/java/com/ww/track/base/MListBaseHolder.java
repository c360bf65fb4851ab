package com.ww.track.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view of one cell of an MListAdapter: made once by createView, then filled with each item
 * the cell shows.
 */
public abstract class MListBaseHolder<T> {

    public abstract View createView(ViewGroup parent);

    public abstract void setData(T item, int position);
}
