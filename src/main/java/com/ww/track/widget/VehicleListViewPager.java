package com.ww.track.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 功能描述：车辆列表/地图 ViewPager
 * Takes no swipe, so a drag on the map page moves the map; the list and map tabs turn the page.
 */
public class VehicleListViewPager extends ViewPager {

    public VehicleListViewPager(Context context) {
        super(context);
    }

    public VehicleListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
