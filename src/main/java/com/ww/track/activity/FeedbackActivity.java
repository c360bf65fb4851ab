/*
 * Collects a contact number, a contact name and feedback text, requires all three non-empty after
 * trimming, and posts them as a JSON body. A response with result code 0 closes the screen;
 * another code shows the server's result text, and a request failure is only logged. Two static
 * regex checks for phone numbers and email addresses sit alongside.
 */
package com.ww.track.activity;

import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.FeedbackBean;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.contact_phone)
    ClearEditText mContactPhone;
    @BindView(R.id.contact_person)
    ClearEditText mContactPerson;
    @BindView(R.id.feedback_content)
    ClearEditText mFeedbackContent;


    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager mToolBarManager = new ToolBarManager(this, mToolbar);
        mToolBarManager.showBackIcon(true);
        mToolBarManager.setTitle(getStringRes(R.string.feedback));
    }


    @OnClick(R.id.confirm_btn)
    public void confirmClick() {
        String contactNumber = mContactPhone.getText().toString().trim();
        String contacter = mContactPerson.getText().toString().trim();
        String feedback = mFeedbackContent.getText().toString().trim();
        // Checks run in the order phone, person, content; the first empty field shows its hint and
        // stops, so at most one toast appears.
        if (TextUtils.isEmpty(contactNumber)) {
            Toasting(getStringRes(R.string.feedback_contact_hint));
            return;
        }
        if (TextUtils.isEmpty(contacter)) {
            Toasting(getStringRes(R.string.feedback_contact_person_hint));
            return;
        }
        if (TextUtils.isEmpty(feedback)) {
            Toasting(getStringRes(R.string.feedback_content_hint));
            return;
        }
        feedback(contactNumber, contacter, feedback);
    }

    private void feedback(String contactNumber, String contacter, String feedback) {
        // Gson turns the map into a flat JSON object with keys contactNumber, contacter and
        // feedback; HashMap does not fix the key order.
        Map<String, String> params = new HashMap<>();
        params.put("contactNumber", contactNumber);
        params.put("contacter", contacter);
        params.put("feedback", feedback);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        RetrofitUtil.getNetSrvice().feedback(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<FeedbackBean>(this) {
                    @Override
                    public void onSuccess(FeedbackBean feedbackBean) {
                        // A null body or null result bean does nothing, so the screen stays open
                        // without a message.
                        if (feedbackBean != null) {
                            FeedbackBean.ResultBean resultBean = feedbackBean.getResultBean();
                            if (resultBean != null && resultBean.getCode() == 0) {
                                finish();
                            } else if (resultBean != null) {
                                Toasting(resultBean.getResult());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        LogUtils.e("==>" + error);
                    }
                });
    }

    public static boolean isMobile(final String mobile) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Matches exactly 11 digits starting with 13, 15, 17 or 18; in 15 the next digit may be
        // any digit but 4. Example: "13812345678" matches, "15412345678" does not, and
        // "+8613812345678" fails because of the anchors.
        p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$"); // 验证手机号
        m = p.matcher(mobile);
        b = m.matches();
        return b;
    }

    /**
     * @方法说明: 判断email格式
     */

    public static boolean isEmail(String email) {
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }
}
