/*
 * Inflates one home page tile from the layout passed in and fills it from a HomeDevTjBean.
 * createView must run first, since it finds the views that setData writes to.
 */
package com.ww.track.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ww.appcore.bean.HomeDevTjBean;
import com.ww.track.R;
import com.ww.track.base.MListBaseHolder;

/**
 * One tile of the home page grids: its colour mark, its name and its count, in the layout given.
 */
public class HomeListHolder extends MListBaseHolder<HomeDevTjBean> {

    private final int layoutRes;
    private View color;
    private TextView name;
    private TextView count;

    /**
     * viewType is unused; the caller picks layoutRes, so grids with different tile layouts share
     * this holder.
     */
    public HomeListHolder(int viewType, int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        color = view.findViewById(R.id.home_item_color);
        name = view.findViewById(R.id.home_item_name);
        count = view.findViewById(R.id.home_item_count);
        return view;
    }

    @Override
    public void setData(HomeDevTjBean item, int position) {
        // item.color is a colour value, not a resource id.
        color.setBackgroundColor(item.color);
        name.setText(item.name);
        // The count goes through String.valueOf because setText with an int would look up a string
        // resource.
        count.setText(String.valueOf(item.count));
    }
}
