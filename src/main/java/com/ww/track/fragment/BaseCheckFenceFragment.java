package com.ww.track.fragment;

import android.widget.TextView;

import com.ww.appcore.bean.FenceBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.track.R;
import com.ww.track.base.BaseFragment;
import com.ww.track.utils.ToolBarManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * One fence (sticky IEvent 6 {fence}) on a map: its name, when it alarms, and its shape. The map
 * itself is the subclass's.
 */
public abstract class BaseCheckFenceFragment extends BaseFragment {

    protected FenceBean fence;

    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event != null && event.getType() == EventTable.ELECTRIC_FENCE_2_CHECK_FENCE) {
            fence = event.getObject("fence", FenceBean.class);
        }
    }

    /**
     * Draws the circle or polygon of the fence and centres on it; a region fence has no shape.
     */
    protected abstract void initMap();

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setStatusBarPadding();
        ToolBarManager toolBarManager = new ToolBarManager(getActivity(), findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        if (fence == null) {
            return;
        }
        toolBarManager.setTitle(fence.getName());
        int alarm = fence.getAlarmType() == 1 ? R.string.fence_alarm_in
                : fence.getAlarmType() == 2 ? R.string.fence_alarm_out : R.string.fence_alarm_both;
        String shape = fence.getFenceType() == 1 ? String.format(getStringRes(R.string.fence_radius), fence.getRadius())
                : fence.getFenceType() == 3 ? fence.getRegionName() : "";
        ((TextView) findViewById(R.id.fence_info_tv)).setText(getStringRes(alarm) + " " + shape);
        initMap();
    }

    /**
     * The corners of a polygon fence, "lat,lng;lat,lng;..." as {lat, lng} pairs.
     */
    protected List<double[]> corners() {
        List<double[]> corners = new ArrayList<>();
        for (String point : fence.getPoints().split(";")) {
            String[] latLng = point.trim().split(",");
            corners.add(new double[]{Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])});
        }
        return corners;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
