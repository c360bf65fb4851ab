/*
 * Shows the live tracing screen in a map fragment that initView chooses once.
 */
package com.ww.track.activity;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.through.EnvUtil;
import com.ww.track.R;
import com.ww.track.base.BaseMapActivity;
import com.ww.track.fragment.TracingBaiduMapFragment;
import com.ww.track.fragment.TracingGoogleMapFragment;

/**
 * Follows one device live; the device comes in the sticky IEvent 21 its fragment reads.
 */
public class TracingActivity extends BaseMapActivity {

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        // Domestic builds get the Baidu map unless "map_switch" is set in Acache; every other
        // case, including all builds abroad, gets the Google map.
        if (EnvUtil.isDomestic() && !Acache.get().getBoolean("map_switch")) {
            replace(new TracingBaiduMapFragment());
        } else {
            replace(new TracingGoogleMapFragment());
        }
    }
}
