package com.ww.track.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wanway.utils.common.StatusBarUtil;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;

/**
 * Binding a device to the account (the Mine tab's "bind_device" row, which no build of the menu
 * lists): tells how a device is bound.
 */
public class BindingDeviceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain_text;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, (Toolbar) findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.launch_bind_device));
        ((TextView) findViewById(R.id.plain_text)).setText(getStringRes(R.string.launch_bind_device_info));
    }
}
