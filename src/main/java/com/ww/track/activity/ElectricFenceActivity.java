/*
 * Shows the fence screen with one of two fragments: ElectricFenceFragment only when the
 * environment reports domestic and the cached "map_switch" flag is false, and
 * ElectricFenceGoogleFragment otherwise, handed to replace.
 */
package com.ww.track.activity;

import androidx.fragment.app.Fragment;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.through.EnvUtil;
import com.ww.track.R;
import com.ww.track.base.BaseMapActivity;
import com.ww.track.fragment.ElectricFenceFragment;
import com.ww.track.fragment.ElectricFenceGoogleFragment;

public class ElectricFenceActivity extends BaseMapActivity {
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        Fragment fragment;
        boolean allowSwitch = Acache.get().getBoolean("map_switch");
        if (EnvUtil.isDomestic() && !allowSwitch) {//国内
            fragment = new ElectricFenceFragment();
        } else {
            fragment = new ElectricFenceGoogleFragment();
        }
        replace(fragment);
    }
}
