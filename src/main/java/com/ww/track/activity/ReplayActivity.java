package com.ww.track.activity;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.through.EnvUtil;
import com.ww.track.R;
import com.ww.track.base.BaseMapActivity;
import com.ww.track.fragment.ReplayBaiduMapFragment;
import com.ww.track.fragment.ReplayGoogleMapFragment;

/**
 * Replays the track of one device; the device comes in the sticky IEvent 22 its fragment reads.
 */
public class ReplayActivity extends BaseMapActivity {

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        if (EnvUtil.isDomestic() && !Acache.get().getBoolean("map_switch")) {
            replace(new ReplayBaiduMapFragment());
        } else {
            replace(new ReplayGoogleMapFragment());
        }
    }
}
