/*
 * Links a third-party sign-in to an existing account. confirmClick checks that the account and
 * password are non-empty, then login calls AuthManager.login, and the real user id from its result
 * goes to bind. bind calls AuthManager.bind with the platformType and openid read from Acache. On
 * success it finishes the login screen and opens the main screen. setRoleUI fills platformType and
 * openid and picks the texts for company or personal mode, so it must run before confirm; initView
 * runs it first.
 */
package com.ww.track.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.ActManager2;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.LoginBean;
import com.ww.appcore.bean.WxBindResult;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.AuthManager;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.widget.InputEditText;

public class JointBindingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.user_acc_et)
    InputEditText userAccEt;
    @BindView(R.id.user_pwd_et)
    InputEditText userPwdEt;
    @BindView(R.id.register_and_login_btn)
    TextView registerLoginBtn;
    @BindView(R.id.explain)
    TextView explainTv;
    @BindView(R.id.switch_btn)
    TextView switchBtn;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    /**
     * Company mode is on at start. switchClick flips it, and setRoleUI reads it to pick texts and
     * to show or hide the register button.
     */
    private boolean isCompany = true;
    /**
     * Holds 0 for the first branch in setRoleUI and 1 for the branch marked facebook. It is passed
     * unchanged to AuthManager.bind.
     */
    private int platformType;
    /**
     * Read from Acache under a key chosen by platformType. It stays null until setRoleUI has run.
     */
    private String openid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_joint_binding;
    }

    @OnClick(R.id.switch_btn)
    public void switchClick() {
        // The mode is flipped before redrawing so the explanation and button texts match the new
        // mode.
        isCompany = !isCompany;
        setRoleUI();
    }

    @OnClick(R.id.register_and_login_btn)
    public void registerClick() {
        moveTo(PersonalBindingActivity.class, false);
    }

    @OnClick(R.id.confirm_btn)
    public void confirmClick() {
        // Both fields are trimmed, so input of only spaces counts as empty and stops with a hint
        // toast. The account is checked first, so at most one toast shows per tap.
        String userAcc = userAccEt.getText().toString().trim();
        String userPwd = userPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(userAcc)) {
            Toasting(getStringRes(R.string.hint_user_acc));
            return;
        }
        if (TextUtils.isEmpty(userPwd)) {
            Toasting(getStringRes(R.string.hint_user_pwd));
            return;
        }
        login(userAcc, userPwd);
    }

    private void login(String userAcc, String userPwd) {
        // Only onComplete is handled, so the bind step starts only after login succeeds.
        AuthManager.login(JointBindingActivity.this, userAcc, userPwd, new AuthManager.AuthListener<LoginBean>() {
            @Override
            public void onComplete(LoginBean result) {
                String userId = result.getRealUserId();
                // The account id is cached before binding starts, so it stays stored even if bind
                // does not complete.
                Acache.get().setCache("band_account_id", result.getAccountId());
                bind(userId);
            }
        });
    }

    private void bind(String userId) {
        AuthManager.bind(JointBindingActivity.this, platformType, openid, userId, new AuthManager.AuthListener<WxBindResult>() {
            @Override
            public void onComplete(WxBindResult result) {
                // The login screen is finished before the main screen opens, so it is not left
                // behind main.
                ActManager2.finishAct(LoginActivity.class);
                moveTo(MainActivity.class, true);
            }
        });
    }


    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.rs10001));
        // This first call sets platformType and openid, which confirmClick later relies on through
        // bind.
        setRoleUI();
    }

    private void setRoleUI() {
        // The switch button is hidden on every call, whatever the current mode.
        switchBtn.setVisibility(View.GONE);
        // Any cached value other than 0 takes the second branch and is stored as 1; for example, a
        // cached 2 becomes platformType 1.
        platformType = Acache.get().getInt("third_platform_type");
        if (platformType == 0) {
            platformType = 0;
            openid = Acache.get().getString("wx_openid ");
            if (isCompany) {
                explainTv.setText(getStringRes(R.string.rs10002));//企业绑定说明
            } else {
                explainTv.setText(getStringRes(R.string.rs10003));//个人绑定说明
            }
        } else {  //facebook
            platformType = 1;
            openid = Acache.get().getString("facebook_openid ");
            if (isCompany) {
                explainTv.setText(getStringRes(R.string.rs10004));//企业绑定说明
            } else {
                explainTv.setText(getStringRes(R.string.rs10005));//个人绑定说明
            }
        }
        // The register button shows only in personal mode, and the switch text names the other
        // mode.
        if (isCompany) {
            registerLoginBtn.setVisibility(View.GONE);
            switchBtn.setText(getStringRes(R.string.rs10006));//切换至个人
        } else {
            registerLoginBtn.setVisibility(View.VISIBLE);
            switchBtn.setText(getStringRes(R.string.rs10007));//切换至企业
        }

        // Runs on every setRoleUI call and registers the text listeners on both fields again with
        // the same button.
        setBtnClickable(userAccEt, confirmBtn);
        setBtnClickable(userPwdEt, confirmBtn);
    }

    /**
     * Each field's listener checks both fields, so the button is clickable and activated only when
     * both are non-empty after trimming. For example, "a" and "  " leave it off.
     */
    private void setBtnClickable(InputEditText editText, View btn) {
        editText.setOnTextChanged(new InputEditText.OnTextChangedListener() {
            @Override
            public void change(String text) {
                String userAcc = userAccEt.getText().trim();
                String userPwd = userPwdEt.getText().trim();
                if (TextUtils.isEmpty(userAcc) || TextUtils.isEmpty(userPwd)) {
                    btn.setClickable(false);
                    btn.setActivated(false);
                } else {
                    btn.setClickable(true);
                    btn.setActivated(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
