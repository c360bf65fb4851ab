/*
 * A list adapter over a HomeListBean's list, where each subclass supplies a holder per view type.
 * getView builds a view once per holder and keeps the holder in the view's tag, so a recycled view
 * is only refilled.
 */
package com.ww.track.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ww.appcore.bean.HomeListBean;
import com.ww.track.base.MListBaseHolder;

/**
 * A list/grid adapter over a HomeListBean's items; each cell's view comes from the holder the
 * subclass gives.
 */
public abstract class MListAdapter<D extends HomeListBean, T> extends BaseAdapter {

    private final D data;

    public MListAdapter(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }

    public abstract MListBaseHolder getHolder(int viewType);

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data.list == null ? 0 : data.list.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int position) {
        // The cast is unchecked: items must be of type T, or the cast fails where the item is
        // used.
        return (T) data.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MListBaseHolder<T> holder;
        if (convertView == null) {
            // Unless a subclass overrides getItemViewType, it gives 0 for every position.
            holder = getHolder(getItemViewType(position));
            convertView = holder.createView(parent);
            convertView.setTag(holder);
        } else {
            holder = (MListBaseHolder<T>) convertView.getTag();
        }
        holder.setData(getItem(position), position);
        return convertView;
    }
}
