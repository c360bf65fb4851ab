package com.ww.track.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wanway.utils.common.StatusBarUtil;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;

/**
 * Account cancellation, opened when the user confirms the notice on the account security screen:
 * it tells how the account is cancelled.
 */
public class AccountCancellationActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain_text;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, (Toolbar) findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.launch_account_cancellation));
        ((TextView) findViewById(R.id.plain_text)).setText(getStringRes(R.string.launch_account_cancellation_info));
    }
}
