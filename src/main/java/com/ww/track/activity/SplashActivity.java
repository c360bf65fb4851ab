/*
 * Launch screen that applies the saved language, colours the screen for dark or light mode, and
 * then asks for privacy consent before moving on. The consent dialog appears only when consent is
 * not yet stored and the saved language is "zh"; in every other case consent is stored at once.
 * Agreeing or skipping both lead to jumpToNext. jumpToNext waits on a pool thread until at least
 * 1500 ms have passed since app start-up, then opens MainActivity or LoginActivity based on the
 * cached isLogin value and finishes this screen.
 */
package com.ww.track.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigyu.dialoglibrary.NoticeDialog;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.ThreadManager;
import com.ww.appcore.context.AppBaseApplication;
import com.ww.track.App;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.constans.NetConfig;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.PushHelper;
import com.ww.track.widget.TextViewSpace;

public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.app_name_tv)
    TextView appNameTv;
    @BindView(R.id.app_tips_tv)
    TextView appTipsTv;
    @BindView(R.id.app_name_zh_tv)
    TextViewSpace chinaAppNameTv;
    @BindView(R.id.app_tips_zh_tv)
    TextViewSpace chinaAppTipsTv;
    NoticeDialog dialog;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView so the annotated views exist; the returned Unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        Acache.get().getLanguage("language");
        // Runs before the colour setup below; it either shows the consent dialog or starts the
        // delayed navigation straight away.
        checkPrivacy();
        // Only the background and the two app-name views are recoloured; the tip views keep their
        // layout colours.
        if(BaseActivity.getDarkModeStatus(this)){
            findViewById(R.id.bg).setBackgroundColor(getResources().getColor(R.color.black));
            appNameTv.setTextColor(getResources().getColor(R.color.white));
            chinaAppNameTv.setTextColor(getResources().getColor(R.color.white));
        }else {
            findViewById(R.id.bg).setBackgroundColor(getResources().getColor(R.color.white));
            appNameTv.setTextColor(getResources().getColor(R.color.black));
            chinaAppNameTv.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * 中文环境下未同意隐私协议时弹出协议对话框
     */
    private void checkPrivacy() {
        // Both conditions must hold: the stored flag is false and the saved language equals "zh".
        // Any other language skips the dialog and is recorded as agreed in the else branch.
        if (!Acache.get().getBoolean("IS_AGREE_PRIVACY") && TextUtils.equals(Acache.get().getLanguage("language"), "zh")) {
            // An earlier dialog is dismissed first, so repeated calls from onConfigurationChanged
            // replace the dialog instead of stacking a second one.
            if (dialog != null) {
                dialog.dismiss();
            }
            // setCanCancel(false) keeps the dialog open until one of its two buttons is pressed.
            dialog = new NoticeDialog.Builder(this)
                    .setLayoutId(R.layout.user_agreed)
                    .setText(R.id.title, String.format("欢迎使用%sapp!", getString(R.string.fk_app_name)))
                    .setCanCancel(false)
                    .setOnclickListener(R.id.sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On agreement, push is initialised, the flag is saved, the deferred
                            // application initialisers run, and only then does navigation
                            // continue.
                            PushHelper.getInstance().init(getApplicationContext());
                            Acache.get().setCache("IS_AGREE_PRIVACY", true);
                            AppBaseApplication.Companion.getApp().callApplicationInitializerDelayed();
                            checkLogin();
                        }
                    })
                    .setOnclickListener(R.id.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Declining ends the whole process rather than just this screen.
                            System.exit(0);
                        }
                    }).create();
            // The body is set after create() because it is a spannable carrying clickable links,
            // not a plain string.
            dialog.setText(R.id.content, setStyle());
            dialog.show();
        } else {
            // Saving the flag here means later launches take this branch without checking the
            // language again.
            Acache.get().setCache("IS_AGREE_PRIVACY", true);
            checkLogin();
        }
    }

    /**
     * Fills the app name and the two bracketed titles into the notice text. It then covers each
     * title with a click span and a blue colour span. Each range starts at indexOf of the title
     * and spans 6 characters, which is exactly two brackets plus four characters, so the whole
     * title is covered.
     */
    public SpannableString setStyle() {
        String hyStr = String.format("您使用时，需要连接数据网络或WLAN网络，产生的流量费用请咨询当地运营商。为了您的隐私保护和个人信息保护，在您使用%sApp前，请认真阅读%s和%s全部条款，您同意并接受全部条款后再使用。",
                getString(R.string.fk_app_name), "《用户协议》", "《隐私协议》");
        SpannableString spannableString = new SpannableString(hyStr);
        spannableString.setSpan(new ClickableSpan() { //设置点击事件
                                    @Override
                                    public void onClick(@NonNull View view) {
                                        Intent intent = new Intent(SplashActivity.this, PrivacyProtocolActivity.class);
                                        // The user-agreement link passes a URL built from the
                                        // NetConfig.User_agree format with the app name and two
                                        // more arguments, plus a title extra.
                                        intent.putExtra("url", String.format(NetConfig.User_agree, App.getStringRes(R.string.fk_app_name), "www.vendor.example", "示例公司"));
                                        intent.putExtra("title", "用户协议");
                                        startActivity(intent);
                                    }

                                    // Default link styling is applied first, then only the
                                    // underline is turned off, so the link colour stays.
                                    public void updateDrawState(@NonNull TextPaint ds) {//去掉下划线
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);
                                    }
                                }, hyStr.indexOf("《用户协议》"),
                hyStr.indexOf("《用户协议》") + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() { //设置点击事件

                                    @Override
                                    public void onClick(@NonNull View view) {
                                        // The privacy link opens the same activity with no extras,
                                        // unlike the user-agreement link above.
                                        Intent intent = new Intent(SplashActivity.this, PrivacyProtocolActivity.class);
                                        startActivity(intent);
                                    }

                                    public void updateDrawState(@NonNull TextPaint ds) {//去掉下划线
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);
                                    }
                                }, hyStr.indexOf("《隐私协议》"),
                hyStr.indexOf("《隐私协议》") + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The colour spans use the same ranges as the click spans, so exactly the clickable titles
        // are drawn blue.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3D93FB")),
                hyStr.indexOf("《用户协议》"), hyStr.indexOf("《用户协议》") + 6, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3D93FB")),
                hyStr.indexOf("《隐私协议》"), hyStr.indexOf("《隐私协议》") + 6, 0);
        return spannableString;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every resource read later, including the dialog strings, uses
        // the locale applied here.
        String language = Acache.get().getLanguage("language");
        LogUtils.e("language = " + language);
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, language));
    }

    private void jumpToNext() {
        // Read on the main thread before the pool task starts. A value of -1 sends the user to
        // LoginActivity; any other value sends them to MainActivity.
        int isLogined = Acache.get().getInt("isLogin");
        LogUtils.e("isLogin = " + isLogined);
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // Time elapsed since app start-up. For example, 400 ms elapsed gives a sleep of
                // 1100 ms; 2000 ms elapsed gives no sleep. An interrupt ends the wait early, and
                // the task still continues.
                long startUpTime = App.getApp().getStartUpTime();
                long interval = System.currentTimeMillis() - startUpTime;
                if (interval < 1500) {
                    try {
                        Thread.sleep(1500 - interval);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (isLogined != -1) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);

                    // Launch extras are forwarded only on the logged-in path.
                    if (getIntent().getExtras() != null) {
                        intent.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent);
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
                // Finishing removes the splash screen from the back stack, so Back does not return
                // to it.
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps only the night bits of uiMode. Both the night and day states re-run checkPrivacy;
        // an undefined night value does nothing.
        final int currentMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                    checkPrivacy();
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                    checkPrivacy();
                break;
        }

    }

    private void checkLogin() {
        jumpToNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before bind has run.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
