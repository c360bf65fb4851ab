/*
 * Runs the account login screen: it fills in saved credentials and signs in by typed account and
 * password, by a scanned code, or through WeChat or Facebook. Typed and social logins are blocked
 * until the agreement checkbox is checked. Typed and scanned logins go through AuthManager.login
 * and open MainActivity on completion, while the two social logins pass their user id to
 * AuthManager.thirdCheck. initView registers with EventBus before reading the saved password, so a
 * sticky password-change event can set hasChgPwd first. A tap on the bottom view uploads recent
 * crash logs and copies the returned address.
 */
package com.ww.track.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.FacebookUser;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.LoginBean;
import com.ww.appcore.bean.WxUser;
import com.ww.appcore.constans.EventTable;
import com.ww.databaselibrary.entity.JourBean;
import com.ww.databaselibrary.interfaces.CrashBeanResultInterface;
import com.ww.databaselibrary.utils.AppFileUtils;
import com.ww.databaselibrary.utils.DataBaseUtils;
import com.ww.databaselibrary.utils.JourFileUploadUtils;
import com.ww.track.R;
import com.ww.track.activity.MainActivity;
import com.ww.track.activity.PrivacyProtocolActivity;
import com.ww.track.activity.ScanCaptureActivity;
import com.ww.track.aop.annotation.JPermission;
import com.ww.track.base.BaseFragment;
import com.ww.track.constans.NetConfig;
import com.ww.track.utils.AuthManager;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.widget.InputEditText;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyLoginFragment extends BaseFragment {

    /**
     * Request code that onActivityResult matches to recognise the scanner's result.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Set by a sticky password-change event; while true, initView leaves the saved password out of
     * the password field.
     */
    private boolean hasChgPwd = false;
    /**
     * Mirrors the agreement checkbox; login and loginByWx stop with a toast while it is false.
     */
    private boolean isRead = false;


    @BindView(R.id.user_acc_et)
    InputEditText userAccEditText;
    @BindView(R.id.user_pwd_et)
    InputEditText userPwdEditText;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.ll_ys_item)
    LinearLayout ll_ys_item;
    @BindView(R.id.agree_btn)
    CheckBox agreeCheckBox;
    @BindView(R.id.agree_txt)
    CheckBox agree_txt;
    /**
     * Trimmed field contents, refreshed on every text change by setLoginBtnClickable.
     */
    private String userAcc, userPwd;


    @OnClick(R.id.login_btn)
    public void login() {
        // The agreement is checked before the credentials, so an unchecked box shows its own toast
        // even when the fields are empty.
        if (!isRead) {
            Toasting(getStringRes(R.string.rs10148));
            return;
        }
        String account = userAccEditText.getText().trim();
        String password = userPwdEditText.getText().trim();

        // The text was trimmed, so a field holding only spaces counts as empty and is rejected
        // here.
        if (TextUtils.isEmpty(account)) {
            Toasting(getStringRes(R.string.hint_user_acc));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toasting(getStringRes(R.string.hint_user_pwd));
            return;
        }
        // Only a completed login is handled here; it opens MainActivity through moveTo.
        AuthManager.login(getContext(), account, password, new AuthManager.AuthListener<LoginBean>() {
            @Override
            public void onComplete(LoginBean loginBean) {
                moveTo(MainActivity.class, true);
            }
        });
    }

    /**
     * Builds the agreement sentence. It appends two %s to the rs10145 text and formats it with the
     * app name, the agreement label (used only when LanguageUtil.isInnerAppChina) and the
     * bracketed privacy-policy title. It then makes both labels clickable and coloured.
     */
    public SpannableString setStyle() {
        String content = getStringRes(R.string.rs10145);
        content += "%s%s";
        String appName = getString(R.string.fk_app_name);
        String userAgreement;
        if (LanguageUtil.isInnerAppChina())
            userAgreement = "《用户协议》";
        else
            userAgreement = "";
        String privacyPolicy = "《" + getStringRes(R.string.rs10146) + "》";
        content = String.format(content, appName, userAgreement, privacyPolicy);
        SpannableString spannedText = new SpannableString(content);

        // Span ranges come from indexOf on the formatted text, so each label is marked at its
        // first occurrence.
        spannedText.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // The agreement page opens only inside China; elsewhere a click on this span does
                // nothing.
                if (LanguageUtil.isInnerAppChina()) {
                    Intent intent = new Intent(getContext(), PrivacyProtocolActivity.class);
                    // NetConfig.User_agree is used as a format pattern, filled with the app name
                    // and two fixed values, to build the page URL passed in the url extra.
                    String url = String.format(NetConfig.User_agree, getStringRes(R.string.fk_app_name), "www.company.example", "示例");
                    intent.putExtra("url", url);
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the colour set by ForegroundColorSpan but drops the default link
                // underline.
                ds.setUnderlineText(false);
            }
        }, content.indexOf(userAgreement), content.indexOf(userAgreement) + userAgreement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannedText.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Opens PrivacyProtocolActivity with no extras, unlike the agreement span.
                startActivity(new Intent(getContext(), PrivacyProtocolActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, content.indexOf(privacyPolicy), content.indexOf(privacyPolicy) + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The colour spans cover the same ranges as the two click spans.
        spannedText.setSpan(new ForegroundColorSpan((Color.parseColor("#FF3D93FB"))), content.indexOf(userAgreement), content.indexOf(userAgreement) + userAgreement.length(),
                0);

        spannedText.setSpan(new ForegroundColorSpan((Color.parseColor("#FF3D93FB"))), content.indexOf(privacyPolicy), content.indexOf(privacyPolicy) + privacyPolicy.length(),
                0);
        return spannedText;
    }


    @JPermission(Manifest.permission.CAMERA)
    @OnClick(R.id.qrcode)
    public void qrcodeLogin(View view) {
        Intent intent = new Intent(getContext(), ScanCaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }
    /**
     * Handles both social icons, and any view other than facebook_icon takes the WeChat path. The
     * returned id goes to thirdCheck with type 0 for the WeChat openid and 1 for the Facebook uid.
     */
    @OnClick({R.id.wx_icon, R.id.facebook_icon})
    public void loginByWx(View view) {
        if (!isRead) {
            Toasting(getStringRes(R.string.rs10148));
            return;
        }
        if (view.getId() != R.id.facebook_icon) {
            AuthManager.loginWx(getActivity(), new AuthManager.AuthListener<WxUser>() {
                @Override
                public void onComplete(WxUser wxUser) {
                    AuthManager.thirdCheck(getActivity(), 0, wxUser.getOpenid());
                }
            });
        } else {
            AuthManager.loginFacebook(getActivity(), new AuthManager.AuthListener<FacebookUser>() {
                @Override
                public void onComplete(FacebookUser facebookUser) {
                    String uid = facebookUser.getUid();
                    AuthManager.thirdCheck(getActivity(), 1, uid);
                }
            });
        }
    }
    @Override
    public void initView() {
        // Registration comes first, so a pending sticky IEvent is delivered now and can set
        // hasChgPwd before the saved password is checked below.
        EventBus.getDefault().register(this);
        setLoginBtnClickable(userAccEditText, loginBtn);
        setLoginBtnClickable(userPwdEditText, loginBtn);
        // The account alone is enough to prefill its field; the saved password is filled in only
        // while hasChgPwd is false.
        String username = Acache.get().getString("accountName");
        String pwd = Acache.get().getString("password");
        if (!TextUtils.isEmpty(username)) {
            userAccEditText.setText(username);
            userAccEditText.requestInputFocus();
            // Puts the password cursor after any existing text.
            userPwdEditText.getEditText().setSelection(userPwdEditText.getEditText().getText().toString().length());
        }

        if (!TextUtils.isEmpty(pwd) && !hasChgPwd) {
            userPwdEditText.setText(pwd);
        }
        initThirdparty();
        // The listener is attached before the language check, so the forced setChecked(true) for
        // non-zh languages also sets isRead.
        agreeCheckBox.setChecked(isRead);
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isRead = isChecked;// 单选框状态
        });
        agree_txt.setMovementMethod(LinkMovementMethod.getInstance());
        agree_txt.setText(setStyle());
        // For any language other than zh, the agreement counts as accepted and both its row and
        // the bottom view are hidden.
        if (!TextUtils.equals(Acache.get().getLanguage("language"), "zh")) {
            agreeCheckBox.setChecked(true);
            try {
                ll_ys_item.setVisibility(View.GONE);
                findViewById(R.id.bottom).setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        try {
            // The bottom view also starts a crash-log upload; 24*60*60*1000*5 is 432,000,000 ms,
            // which fits in an int, so the start time is computed without overflow.
            findViewById(R.id.bottom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // crash logs of the last five days
                    DataBaseUtils.Companion.queryCrashLog("",System.currentTimeMillis()-(24*60*60*1000*5),new Function0<CrashBeanResultInterface>() {
                        @Override
                        public CrashBeanResultInterface invoke() {
                            return new CrashBeanResultInterface() {
                                @Override
                                public void result(JourBean crashBean) {
                                    // Each JourBean result is serialised to JSON and written to a
                                    // crash file, and that file path is uploaded together with the
                                    // saved language.
                                    String joinJson = new Gson().toJson(crashBean);
                                    String logPath = AppFileUtils.Companion.saveCrashFile(getContext(), joinJson);
                                    String language = Acache.get().getLanguage("language");
                                    JourFileUploadUtils jourFileUploadUtils = new JourFileUploadUtils(getContext());
                                    jourFileUploadUtils.setTips(R.string.rs10265, R.string.rs10266, R.string.rs10264);
                                    jourFileUploadUtils.setJourUploadListener(new JourFileUploadUtils.JourUploadListener() {
                                        @Override
                                        public void fileAddress(String address) {
                                            // The address is copied to the clipboard, and the
                                            // toast is posted to the main looper so it appears on
                                            // the UI thread whichever thread calls back.
                                            ClipboardUtils.copyText(address);

                                            new Handler(Looper.getMainLooper()).post(() -> {
                                                ToastUtils.showShort(getString(R.string.copied));
                                            });


                                        }

                                        @Override
                                        public void result(boolean success, String msg, String address) {
                                            // Shows the upload's message on the main thread,
                                            // whether the upload succeeded or not.
                                            new Handler(Looper.getMainLooper()).post(() -> {
                                                ToastUtils.showShort(msg);
                                            });

                                        }
                                    });
                                    jourFileUploadUtils.getVoucher(NetConfig.BASE_URL, language, "test", logPath);
                                }
                            };                        }
                    }
                    );
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Both fields install this listener, and each change rereads both fields. So whichever field
     * changed, the button is clickable and activated only when both are non-empty after trimming.
     * The editText parameter only decides where the listener is attached.
     */
    private void setLoginBtnClickable(InputEditText editText, View button) {
        editText.setOnTextChanged(new InputEditText.OnTextChangedListener() {
            @Override
            public void change(String text) {
                userAcc = userAccEditText.getText().trim();
                userPwd = userPwdEditText.getText().trim();
                if (!TextUtils.isEmpty(userAcc) && !TextUtils.isEmpty(userPwd)) {
                    button.setClickable(true);
                    button.setActivated(true);
                } else {
                    button.setClickable(false);
                    button.setActivated(false);
                }
            }
        });
    }

    private void initThirdparty() {
        LanguageUtil.isChina();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's successful result is handled; any other request or result code is
        // ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                LogUtils.e("扫描结果为：" + content);
                // The length test uses trimmed text, so a code needs more than six characters once
                // outer spaces are removed, and the whole trimmed code becomes the account.
                if (!TextUtils.isEmpty(content) && content.trim().length() > 6) {
                    content = content.trim();
                    // the last six characters of the scanned code are the password
                    String pwd = content.trim().substring(content.length() - 6, content.length());
                    // Example: scanning "AB12345678" (10 characters) sends the account
                    // "AB12345678" with the password "345678", from substring(4, 10).
                    AuthManager.login(getContext(), content, pwd, new AuthManager.AuthListener<LoginBean>() {
                        @Override
                        public void onComplete(LoginBean loginBean) {
                            moveTo(MainActivity.class, true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Sticky, so an event posted before this fragment registers is still received when initView
     * registers.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event != null) {
            // password changed: the saved one is not filled in
            if (event.getType() == EventTable.MODIFY_PWD_2_LOGIN)
                hasChgPwd = true;
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters only if the registration in initView actually took place.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_login;
    }
}
