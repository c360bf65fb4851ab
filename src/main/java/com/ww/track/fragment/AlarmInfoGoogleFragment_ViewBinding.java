/*
 * Wires AlarmInfoGoogleFragment's views once its layout is inflated: the constructor finds each
 * required view by id, stores it in the fragment's field and hooks the traffic and satellite
 * buttons to deviceClick. BaseFragment creates this through ButterKnife.bind and calls unbind in
 * onDestroyView, which nulls those fields and detaches the listeners.
 */
package com.ww.track.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;

/**
 * Binds AlarmInfoGoogleFragment's views and click handlers, as its Baidu neighbour's binding does
 * (the map is a child fragment, not a bound view).
 */
public class AlarmInfoGoogleFragment_ViewBinding implements Unbinder {
    private AlarmInfoGoogleFragment target;

    /**
     * Kept only so that unbind can take the click listeners off these two views.
     */
    private View viewDeviceTrafficIv;
    private View viewDeviceSatelliteIv;

    public AlarmInfoGoogleFragment_ViewBinding(final AlarmInfoGoogleFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws at once; the quoted text names the field
        // in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTv'", TextView.class);
        target.loactionTv = Utils.findRequiredViewAsType(source, R.id.loaction, "field 'loactionTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
        target.tv_over_speed = Utils.findRequiredViewAsType(source, R.id.tv_over_speed, "field 'tv_over_speed'", TextView.class);
        target.fenceNameTv = Utils.findRequiredViewAsType(source, R.id.fence_name_tv, "field 'fenceNameTv'", TextView.class);
        // Both buttons call the same deviceClick, which gets the tapped view as its argument.
        view = Utils.findRequiredView(source, R.id.device_traffic_iv, "method 'deviceClick'");
        viewDeviceTrafficIv = view;
        // The debouncing listener ignores further taps until the current one has been handled, so
        // a double tap runs deviceClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.deviceClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_satellite_iv, "method 'deviceClick'");
        viewDeviceSatelliteIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.deviceClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second unbind fails here instead of running again.
        AlarmInfoGoogleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.titleTv = null;
        target.typeTv = null;
        target.distanceTv = null;
        target.loactionTv = null;
        target.timeTv = null;
        target.tv_over_speed = null;
        target.fenceNameTv = null;

        // Removing the listeners drops their hold on the fragment, whose view may outlive this
        // binding.
        viewDeviceTrafficIv.setOnClickListener(null);
        viewDeviceTrafficIv = null;
        viewDeviceSatelliteIv.setOnClickListener(null);
        viewDeviceSatelliteIv = null;
    }
}
