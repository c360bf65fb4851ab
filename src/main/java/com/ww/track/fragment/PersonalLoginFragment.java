/*
 * A login screen that shows or hides the Facebook icon by locale and focuses the account field. It
 * also keeps the login button unclickable until both inputs hold text. A single listener is shared
 * by both input fields, so an edit in either one checks both fields again and switches the
 * button's clickability and background together. Widgets are filled through @BindView ids, and
 * clicks reach the handlers below through @OnClick ids.
 */
package com.ww.track.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ww.track.R;
import com.ww.track.base.BaseFragment;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.widget.InputEditText;

public class PersonalLoginFragment extends BaseFragment {
    @BindView(R.id.user_acc_et)
    InputEditText userAccEditText;

    @BindView(R.id.user_pwd_et)
    InputEditText userPwdEditText;

    @BindView(R.id.wx_icon)
    ImageView wxLoginIv;

    @BindView(R.id.facebook_icon)
    ImageView facebookLoginIv;
    @BindView(R.id.login_btn)
    TextView loginBtn;

    /**
     * Refreshed from the account field whenever either field changes.
     */
    private String userAcc;
    private String userPwd;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_login;
    }

    @Override
    public void initView() {
        // Facebook login is hidden for the Chinese locale
        if (LanguageUtil.isChina()) {
            facebookLoginIv.setVisibility(View.GONE);
        } else {
            facebookLoginIv.setVisibility(View.VISIBLE);
        }
        userAccEditText.requestInputFocus();

        // The button stays unclickable until the first text change runs the check below, whatever
        // the fields hold at this point.
        loginBtn.setClickable(false);
        userAccEditText.requestInputFocus();
        // The check runs on edits of either field and reads both texts at that moment.
        InputEditText.OnTextChangedListener check = new InputEditText.OnTextChangedListener() {
            @Override
            public void change(String s) {
                // For example, account "abc" and password "" give anyEmpty true, so the button is
                // unclickable with the unselected background. Once a password such as "x" is
                // typed, the same check gives false and switches to the selected one.
                userAcc = userAccEditText.getText();
                // The login button is only enabled once both account and password are filled in
                boolean anyEmpty = TextUtils.isEmpty(userAcc) || TextUtils.isEmpty(userPwdEditText.getText());
                if (anyEmpty) {
                    loginBtn.setClickable(false);
                    loginBtn.setBackground(getDrawableRes(R.drawable.shape_login_btn_unselected));
                } else {
                    loginBtn.setClickable(true);
                    loginBtn.setBackground(getDrawableRes(R.drawable.shape_login_btn_selected));
                }
            }
        };
        // Registering one instance on both fields means the result always reflects the current
        // text of both, not just the field that fired.
        userPwdEditText.setOnTextChanged(check);
        userAccEditText.setOnTextChanged(check);
    }

    /**
     * Receives the clicked view, which the binding passes through.
     */
    @OnClick(R.id.login_btn)
    public void login(View v) {
    }

    @OnClick(R.id.register_btn)
    public void registerEvent() {

    }

    @OnClick(R.id.forget_pwd_btn)
    public void forgetPwdEvent() {

    }

    public void loginByWx() {

    }
}
