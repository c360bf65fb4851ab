/*
 * Chooses which fence map fragment to show. The domestic CheckFenceFragment is used only in a
 * domestic environment with "map_switch" unset, and every other case gets
 * CheckFenceGoogleFragment.
 */
package com.ww.track.activity;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.through.EnvUtil;
import com.ww.track.R;
import com.ww.track.base.BaseMapActivity;
import com.ww.track.fragment.CheckFenceFragment;
import com.ww.track.fragment.CheckFenceGoogleFragment;

public class CheckFenceActivity extends BaseMapActivity {


    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        // An absent "map_switch" value is read as false here, so a domestic environment defaults
        // to the domestic fragment.
        boolean mapSwitch = Acache.get().getBoolean("map_switch");
        if (EnvUtil.isDomestic() && !mapSwitch) {
            replace(new CheckFenceFragment());
        } else {
            replace(new CheckFenceGoogleFragment());
        }
    }
}
