/*
 * Hosts the login screen. A title tab swaps the login container between a company and a personal
 * login fragment; both are created once in initView and shown with replace. A country label shows
 * the region text from LanguageUtil.changeIp, is hidden when the personalize setting closes
 * language choice, and opens SelectLanguageActivity for a result. When that result reports a
 * changed ip, the activity is recreated. Every result is also passed to UMShareAPI.
 */
package com.ww.track.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.wanway.utils.common.Acache;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.fragment.CompanyLoginFragment;
import com.ww.track.fragment.PersonalLoginFragment;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.PushHelper;
import com.ww.track.utils.personalutils.PersonalizeUtils;
import com.ww.track.widget.LoginTtitleTab;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_title_tab)
    LoginTtitleTab mLoginTitleTab;

    /**
     * Each fragment instance is reused on every tab switch rather than created anew.
     */
    private CompanyLoginFragment companyLoginFragment;
    private PersonalLoginFragment personalLoginFragment;

    @Override
    public int getLayoutId() {
        getApplicationContext();
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        companyLoginFragment = new CompanyLoginFragment();
        personalLoginFragment = new PersonalLoginFragment();
        mLoginTitleTab.setOnChangeListener(new LoginTtitleTab.OnChangeListener() {
            @Override
            public void change(int type) {
                selectLoginType(type);
            }
        });
        // The listener is set before the type, so that if setting type 0 notifies the listener,
        // the company fragment is shown.
        mLoginTitleTab.setLoginType(0);
        changeIp();
        initListener();

        PushHelper.getInstance().init(getApplicationContext());
        Log.e("TAG", "initView: " + LanguageUtil.getCountry());
    }


    private void changeIp() {
        String country = LanguageUtil.changeIp();
        // When closeLanguage is true the label is hidden, but it still gets its text.
        if (PersonalizeUtils.Companion.getInstance().getCloseLanguage() == Boolean.TRUE) {
            findViewById(R.id.country_choose).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.country_choose)).setText(country);
    }

    private void initListener() {
        findViewById(R.id.country_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSelectIp", true);
                Intent intent = new Intent(mContext, SelectLanguageActivity.class);
                intent.putExtras(bundle);
                // The request code is 1000, but onActivityResult checks only the result code.
                startActivityForResult(intent, 1000);
            }
        });
    }

    /**
     * 判断是否需要登录
     */
    private boolean checkNeedLogin() {
        return Acache.get().getBoolean("isLogin");
    }

    private void selectLoginType(int type) {
        // Type 0 shows the company fragment; any other type shows the personal one.
        if (type == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.login_container, companyLoginFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.login_container, personalLoginFragment).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to UMShareAPI so its sign-in callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == SelectLanguageActivity.RESULT_IP_CHANGED) {
            // recreate rebuilds the activity so its views reload for the new region, and changeIp
            // then updates the label on this instance.
            recreate();
            changeIp();
        }
    }

}
