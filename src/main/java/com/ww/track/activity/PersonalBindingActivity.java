/*
 * Screen for linking a personal account. initView sets up the toolbar and reads a stored WeChat
 * openid from Acache into wechatOpenid, and wxBind sends that id with a password to the wxBind
 * service. A result code of 0 shows a confirmation, asks ActManager2 to finish LoginActivity and
 * moves to MainActivity. Other codes show the server's message, and request failures are only
 * logged.
 */
package com.ww.track.activity;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.ActManager2;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.WxBindResult;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.widget.InputEditText;

//绑定个人账号
public class PersonalBindingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.user_acc_et)
    InputEditText userAccEt;
    @BindView(R.id.user_pwd_et)
    InputEditText userPwdEt;

    /**
     * Set only in initView, so wxBind relies on initView having run first.
     */
    private String wechatOpenid;

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.rs10071));

        wechatOpenid= Acache.get().getString("wx_openid ");
    }

    private void wxBind(String pwd) {
        RetrofitUtil.getNetSrvice()
                .wxBind(wechatOpenid,pwd)
                .compose(RxHelper.<WxBindResult>observableIO2Main(PersonalBindingActivity.this))
                .subscribe(new ProgDiagObserver<WxBindResult>(this) {
                    @Override
                    public void onSuccess(WxBindResult result) {
                        // A null result is ignored with no message to the user.
                        if (result != null) {
                            if (result.getCode() == 0) {
                                Toasting("綁定成功！");
                                ActManager2.finishAct(LoginActivity.class);
                                moveTo(MainActivity.class, true);
                            } else {
                                Toasting(result.getResult());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("wxBind ==>" + msg);
                    }
                });
    }


    @OnClick(R.id.register_btn)
    public void confirmClick() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_binding;
    }

}
