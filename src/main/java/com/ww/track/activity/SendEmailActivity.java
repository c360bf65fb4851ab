/*
 * Lets the user type an email address and ask the server to email a report for one device over a
 * time range. initView copies the report type, device imei, start and end times and an address
 * from the launching Intent into fields. Tapping send trims and checks the typed address with
 * isEmail; a bad address shows the is_email view, while a good one starts getEmailTaskId. That
 * method posts a JSON task request, and on result code 0 passes the returned task id to
 * sendEmailTask, which closes the screen when the server accepts it.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.EmailTaskBean;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;

import java.util.TimeZone;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SendEmailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.is_email)
    View is_email;

    /**
     * These fields start as empty strings, but initView overwrites them with getStringExtra
     * results, which are null for any extra the Intent does not carry; they then go into the
     * request unchanged.
     */
    private String emailAddress = "";
    private String startTime = "";
    private String endTime = "";
    private String imei = "";
    private String reportType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_email;
    }

    @Override
    public void initView() {
        if (getIntent()!=null){
            reportType = getIntent().getStringExtra("reportType");
            imei = getIntent().getStringExtra("imei");
            endTime = getIntent().getStringExtra("endTime");
            startTime = getIntent().getStringExtra("startTime");
            emailAddress = getIntent().getStringExtra("emailAddress");
        }
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager manager = new ToolBarManager(this, mToolbar);
        manager.showBackIcon(true);
        manager.setTitle(getStringRes(R.string.rs10226));
    }

    @OnClick({R.id.send})
    public void click(View v) {
        if (v.getId() == R.id.send) {
            // Trimming keeps stray spaces from failing the pattern, and the typed text replaces
            // whatever address came from the Intent, so the Intent's address is never what gets
            // sent.
            emailAddress = input.getText().toString().trim();
            if (isEmail(emailAddress)){
                is_email.setVisibility(View.GONE);
                getEmailTaskId();
            }else {
                is_email.setVisibility(View.VISIBLE);
            }

        }
    }
    //校验邮箱
    public static boolean isEmail(String email) {
        // Null or empty input returns false before any pattern is compiled.
        if(email!=null&&!"".equals(email)){
            // Each dot or hyphen in the local part must be followed by word characters, so a
            // doubled dot fails. The domain must end in a dot plus letters or digits, so a host
            // with no dot never matches.
            String regex = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
            Pattern p = Pattern.compile(regex);
            return p.matcher(email).matches();
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 获取邮件任务ID
    private void getEmailTaskId() {
        // The same cached language key is read again in sendEmailTask, so both requests use one
        // language.
        String language = Acache.get().getLanguage("language");
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("reportType", reportType);
        // The address serves as both the task name and the recipient.
        requestBody.addProperty("taskName", emailAddress);
        requestBody.addProperty("lang",language);
        requestBody.addProperty("needEmail", "1");
        // The zone is the device's default time zone id, sent alongside the raw start and end time
        // strings.
        requestBody.addProperty("zoneId", TimeZone.getDefault().getID());
        requestBody.addProperty("emailAddress", emailAddress);
        requestBody.addProperty("taskType", "1");
        requestBody.addProperty("queryStartTime", startTime);
        requestBody.addProperty("queryEndTime", endTime);
        JsonArray deviceList = new JsonArray();
        // The request always carries a one-element device list built from the single imei.
        deviceList.add(imei);
        requestBody.add("deviceList", deviceList);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        LogUtils.e("发送邮箱----:" + requestBody.toString());
        RequestBody body = RequestBody.create(JSON, requestBody.toString());
        // A progress dialog is shown by hand here, so both callbacks below must call hidDialog or
        // it stays on screen.
        showProgress();
        RetrofitUtil.getNetSrvice()
                .getEmailTask(body)
                .compose(RxHelper.<EmailTaskBean>observableIO2Main(mContext))
                .subscribe(new BaseObserver<EmailTaskBean>() {
                    @Override
                    public void onSuccess(EmailTaskBean bean) {
                        hidDialog();
                        // Only code 0 carries a usable report task id, and the second request
                        // depends on it; any other code shows the server's result text and stops.
                        if (bean.getResultStatusBean().getCode() == 0) {
                            //code == 0 表示可以继续调用发送邮件的接口
                            String taskId = bean.getData().getReportTaskId();
                            sendEmailTask(taskId);
                        } else {
                            ToastUtils.showShort(bean.getResultStatusBean().getResult());
                        }
                    }

                    @Override
                    public void onFailure(String errMessage) {
                        hidDialog();
                        ToastUtils.showShort( errMessage);
                        LogUtils.e("getShareLink ==>" + errMessage);
                    }
                });
    }

    // 发送邮件任务
    public void sendEmailTask(String taskId) {
        String language = Acache.get().getLanguage("language");
        RetrofitUtil.getNetSrvice()
                .sendEmailTask(taskId,language)
                .compose(RxHelper.<EmailTaskBean>observableIO2Main(mContext))
                .subscribe(new ProgDiagObserver<EmailTaskBean>(mContext,true) {
                    @Override
                    public void onSuccess(EmailTaskBean bean) {
                        if (bean.getResultStatusBean().getCode() == 0) {
                            ToastUtils.showShort(getStringRes(R.string.rs10286));
                            // The screen closes only after both requests succeed, so any failure
                            // leaves the user on the form, free to tap send again.
                            finish();
                        } else {
                            ToastUtils.showShort( bean.getResultStatusBean().getResult());
                        }
                    }

                    @Override
                    public void onFailure(String errMessage) {
                        ToastUtils.showShort( errMessage);
                    }
                });
    }

}
