/*
 * Shows the app name followed by its version name on the shared plain-text screen.
 */
package com.ww.track.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wanway.utils.common.StatusBarUtil;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;

/**
 * About: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // Uses the plain-text layout that other info screens use too.
        return R.layout.activity_plain_text;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, (Toolbar) findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.about));
        // If the lookup fails, version stays empty and the text is just the name with a trailing
        // space.
        String version = "";
        try {
            // Looks up this app's own package, so the failure branch is not normally reached.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.plain_text)).setText(getStringRes(R.string.fk_app_name) + " " + version);
    }
}
