/*
 * Puts the account name stored in Acache into the notice text. The sure button posts the stored
 * accountId to cancelAccount. A reply with code 0 closes every open activity and clears the login
 * cache before LoginActivity opens. Any other code shows the server's text. A network failure is
 * logged and shown.
 */
package com.ww.track.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.ActManager2;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.MessageResult;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.AuthManager;
import com.ww.track.utils.ToolBarManager;

/**
 * Account cancellation, opened when the user confirms the notice on the account security screen:
 * it shows the signed-in account and cancels it on the button. A cancelled account is signed out
 * as the Mine tab's log-out does; a refusal shows the server's message.
 */
public class AccountCancellationActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancellation;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, (Toolbar) findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.launch_account_cancellation));
        ((TextView) findViewById(R.id.plain_text)).setText(getString(R.string.launch_account_cancellation_info, Acache.get().getString("accountName")));
        // Each tap sends a new request; the button is not disabled while one is running.
        findViewById(R.id.sure_btn).setOnClickListener(v -> cancelAccount());
    }

    private void cancelAccount() {
        // The id comes from Acache key accountId, stored at sign-in. No extra confirmation is
        // asked here.
        RetrofitUtil.getNetSrvice()
                .cancelAccount(Acache.get().getInt("accountId"))
                .compose(RxHelper.<MessageResult>observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this) {
                    @Override
                    public void onSuccess(MessageResult result) {
                        // A null result or result bean is neither success nor refusal, so nothing
                        // is shown.
                        MessageResult.ResultBean resultBean = result == null ? null : result.getResultBean();
                        if (resultBean != null && resultBean.getCode() == 0) {
                            // The order matters: the open screens close first, then the cached
                            // login goes, and only then is the login screen opened.
                            ActManager2.finishAll();
                            AuthManager.quitLoginCache();
                            moveTo(LoginActivity.class, true);
                        } else if (resultBean != null) {
                            Toasting(resultBean.getResult());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The failure text is logged and also shown to the user.
                        LogUtils.e("cancelAccount ==>" + msg);
                        Toasting(msg);
                    }
                });
    }
}
