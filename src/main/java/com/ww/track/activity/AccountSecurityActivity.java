/*
 * Account-and-security screen with two rows. One row opens the password-change screen directly.
 * The other first shows a tip dialog whose confirm button moves on to the account-cancellation
 * screen. The matching view-binding class sets the toolbar field and sends both row clicks into
 * click, where the view id picks the branch.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigyu.dialoglibrary.NoticeDialog;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.track.R;
import com.ww.track.aop.annotation.SingleClick;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;

/**
 * 账户与安全
 */
public class AccountSecurityActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar  mToolbar;
    /**
     * Rebuilt on every cancellation tap, so only the most recent dialog is kept here.
     */
    private NoticeDialog dialog = null;

    @OnClick({R.id.layout_account_cancellation, R.id.layout_modify_pwd})
    @SingleClick
    public void click(View view) {

        switch (view.getId()) {
            case R.id.layout_account_cancellation:
                // A new dialog is built from the tip layout each time. The cancel button gets an
                // empty listener, so only sure leads anywhere.
                dialog=new NoticeDialog.Builder(this)
                        .setLayoutId(R.layout.dialog_account_cancellation_tip)
                        .setCanCancel(false)
                        .setOnclickListener(R.id.sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveTo(AccountCancellationActivity.class);
                            }
                        })
                        .setOnclickListener(R.id.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {}
                        })
                        .create();
                dialog.show();
                break;

            case R.id.layout_modify_pwd:
                moveTo(ModifyPasswordActivity.class,false);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }


    @Override
    public void initView() {
        // Sets a white status bar, then a toolbar with a back icon and a title read from string
        // resources.
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.rs10273));
    }

}
