/*
 * Devices arrive as string maps keyed by field name, the shape ProcessIchappDataUtils takes; full
 * lists and search results come through separate callbacks.
 */
package com.ww.track.viewlayer;

import com.ww.appcore.bean.DevListCount;
import com.ww.appcore.bean.GroupBean;

import java.util.List;
import java.util.Map;

/**
 * What VehicleListChildPresenter reports to the device list page.
 */
public interface VehicelListChildView {

    void onVehicleList(List<Map<String, String>> deviceList);

    void onSearchList(List<Map<String, String>> deviceList);

    void onGroupList(List<GroupBean> groupBeans);

    void onListCount(DevListCount devListCount);
}
