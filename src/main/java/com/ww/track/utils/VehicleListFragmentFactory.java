package com.ww.track.utils;

import com.wanway.utils.common.Acache;
import com.ww.appcore.through.EnvUtil;
import com.ww.track.base.BaseFragment;
import com.ww.track.fragment.VehicleGoogleMapFragment;
import com.ww.track.fragment.VehicleListChildFragment;
import com.ww.track.fragment.VehicleListChildIchacheFragment;
import com.ww.track.fragment.VehicleMapFragment;
import com.ww.track.utils.personalutils.PersonalizeUtils;

/**
 * The pages of the vehicle tab: 0 the device list (grouped in this build), 1 the map (Baidu in
 * the domestic build unless the stored map switch chose Google maps).
 */
public class VehicleListFragmentFactory {

    public static BaseFragment createFragment(int position) {
        if (position == 0) {
            if (PersonalizeUtils.Companion.getInstance().getIchacheAppType() == 1) {
                return new VehicleListChildIchacheFragment();
            }
            return new VehicleListChildFragment();
        }
        if (EnvUtil.isDomestic() && !Acache.get().getBoolean("map_switch")) {
            return new VehicleMapFragment();
        }
        return new VehicleGoogleMapFragment();
    }
}
