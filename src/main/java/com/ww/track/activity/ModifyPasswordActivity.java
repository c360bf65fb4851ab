/*
 * Lets the user change their password. sureClick validates the two fields, hashes both values with
 * MD5 and posts them as a JSON body to the modifyPassword service together with the cached
 * language. On a success code it posts a sticky MODIFY_PWD_2_LOGIN event, opens LoginActivity and
 * finishes; other server codes show the server's message, and request failures are only logged.
 * initView attaches setLoginBtnClickable to both fields, so the confirm button's clickable and
 * activated state follows whether both fields hold non-blank text.
 */
package com.ww.track.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.MessageResult;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.aop.annotation.SingleClick;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.MD5;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.old_pwd_et)
    ClearEditText oldPwdEt;
    @BindView(R.id.new_pwd_et)
    ClearEditText newPwdEt;
    @BindView(R.id.sure_btn)
    Button sureBtn;

    /**
     * Checks run in order and stop at the first problem: blank old password, then blank new
     * password, then the checkPassword format rule. Only the new password is format-checked. Input
     * is trimmed first, so "   " counts as empty.
     */
    @SingleClick
    @OnClick(R.id.sure_btn)
    public void sureClick() {
        String oldStr = oldPwdEt.getText().toString().trim();
        String newStr = newPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldStr)) {
            Toasting(getStringRes(R.string.old_pwd_hint));
            return;
        } else if (TextUtils.isEmpty(newStr)) {
            Toasting(getStringRes(R.string.new_pwd_hint));
            return;
        } else if (!checkPassword(newStr)) {
            Toasting(getStringRes(R.string.pwd_tips));
            return;
        }
        // Both values go out as MD5 digests, and Gson turns the map into a body of the form
        // {"oldPassword":...,"newPassword":...}.
        Map<String, String> map = new HashMap<>();
        map.put("oldPassword", MD5.getMD5(oldStr));
        map.put("newPassword", MD5.getMD5(newStr));
        String language = Acache.get().getLanguage("language");
        RequestBody requestBody = RequestBody.create(MediaType.
                parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        RetrofitUtil.getNetSrvice()
                .modifyPassword(requestBody, language)
                .compose(RxHelper.<MessageResult>observableIO2Main(ModifyPasswordActivity.this))
                .subscribe(new ProgDiagObserver<MessageResult>(this) {
                    @Override
                    public void onSuccess(MessageResult result) {
                        if (result != null) {
                            MessageResult.ResultBean resultBean = result.getResultBean();
                            // A code of 0 is the only success case; a non-null result whose
                            // ResultBean is null shows no message at all.
                            if (resultBean != null && resultBean.getCode() == 0) {
                                Toasting(getStringRes(R.string.rs10038) + "！");
                                // Because the event is sticky, a subscriber that registers after
                                // this post, such as the login screen just opened, still receives
                                // it.
                                EventBus.getDefault().postSticky(new IEvent(EventTable.MODIFY_PWD_2_LOGIN, null));
                                moveTo(LoginActivity.class, true);
                                finish();
                            } else if (resultBean != null) {
                                Toasting(resultBean.getResult());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("modifyPassword ==>" + msg);
                    }
                });
    }

    /**
     * 检查密码
     *
     * @return 必须包含数字和字母, 长度6到20
     */
    public boolean checkPassword(String passwordStr) {
        // The two lookaheads require at least one digit and at least one ASCII letter anywhere,
        // and .{6,20} limits the total length; any other characters are allowed. Example: "abc123"
        // matches, "abcdef" fails for lacking a digit, and "a1" fails for being too short.
        String regex = "^(?=.*[0-9])(?=.*[a-zA-Z])(.{6,20})$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(passwordStr);
        if (m.matches())
            return true;
        else
            return false;
    }

    /**
     * 两个输入框都不为空时按钮才可点击
     */
    private void setLoginBtnClickable(EditText et, View view) {
        // Each call adds its own watcher, but the watcher reads both fields rather than only et,
        // so editing either field updates the button for the pair.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String oldStr = oldPwdEt.getText().toString().trim();
                String newStr = newPwdEt.getText().toString().trim();
                if (!TextUtils.isEmpty(oldStr) && !TextUtils.isEmpty(newStr)) {
                    view.setClickable(true);
                    view.setActivated(true);
                } else {
                    view.setClickable(false);
                    view.setActivated(false);
                }
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.change_pwd));
        oldPwdEt.setNeedIcon(true);
        newPwdEt.setNeedIcon(true);
        // Both fields need a watcher; otherwise editing only the unwatched one would leave the
        // button state stale.
        setLoginBtnClickable(oldPwdEt, sureBtn);
        setLoginBtnClickable(newPwdEt, sureBtn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

}
