package com.ww.track.activity;

import androidx.fragment.app.Fragment;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.through.EnvUtil;
import com.ww.track.R;
import com.ww.track.base.BaseMapActivity;
import com.ww.track.fragment.DeviceDetailFragment;
import com.ww.track.fragment.DeviceDetailGoogleFragment;

/**
 * Hosts a device's detail: on the Baidu map in the domestic build unless the stored map switch
 * chose Google maps. The extras (the "data" bundle with imei and name) become the fragment's
 * arguments.
 */
public class DeviceDetailActivity extends BaseMapActivity {

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        Fragment fragment;
        if (EnvUtil.isDomestic() && !Acache.get().getBoolean("map_switch")) {
            fragment = DeviceDetailFragment.newInstances(getIntent().getExtras());
        } else {
            fragment = new DeviceDetailGoogleFragment();
            fragment.setArguments(getIntent().getExtras());
        }
        replace(fragment);
    }
}
