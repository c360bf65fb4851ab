/*
 * Splash-styled screen opened when an offline push notification is tapped. onMessage receives the
 * push body string and hands it to a main-thread Handler, which parses it and opens either the
 * alarm detail screen or MainActivity, then finishes. The alarm id reaches the detail screen
 * through a sticky EventBus event rather than an intent extra. Any body without a non-empty
 * "custom" entry, or with bad JSON, leads to MainActivity.
 */
package com.ww.track.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.UmengNotifyClickActivity;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.track.R;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.widget.TextViewSpace;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线推送上点进去会进入这个页面
 */
public class MipushActivity extends UmengNotifyClickActivity {

    private Unbinder unbinder;
    @BindView(R.id.app_name_zh_tv)
    TextViewSpace chinaAppNameTv;
    @BindView(R.id.app_tips_zh_tv)
    TextViewSpace chinaAppTipsTv;
    @BindView(R.id.app_name_tv)
    TextView appNameTv;
    @BindView(R.id.app_tips_tv)
    TextView appTipsTv;


    /**
     * Created during construction on the main thread, so handleMessage runs on that thread's
     * looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String json = (String) msg.obj;
            LogUtils.e("消息点击 launchApp json = " + json);
            if (!TextUtils.isEmpty(json)) {
                JSONObject body;
                try {
                    // getJSONObject throws when "body" is absent, so that case goes to the catch
                    // and opens MainActivity. An empty custom opens MainActivity too.
                    body = new JSONObject(json).getJSONObject("body");
                    if (body != null) {
                        // getString also throws when "custom" is absent, which sends that case to
                        // the catch and opens MainActivity.
                        String custom = body.getString("custom");
                        if (!TextUtils.isEmpty(custom)) {
                            JSONObject jsonObject = new JSONObject(custom);
                            //获取报警ID
                            long deviceAlarmId = jsonObject.optLong("deviceAlarmId");
                            // The event is posted sticky before the activity starts, so
                            // AlarmInfoActivity still receives it when it registers later; the
                            // whole step waits 500 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("deviceAlarmId", String.valueOf(deviceAlarmId));
                                    EventBus.getDefault().postSticky(new IEvent(EventTable.PUSH_2_INFO, params));
                                    Intent intent = new Intent(MipushActivity.this, AlarmInfoActivity.class);
                                    // NEW_TASK lets the activity start whether or not an existing
                                    // task is on top.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    MipushActivity.this.finish();
                                }
                            }, 500);

                        } else {
                            Intent intent = new Intent(MipushActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            MipushActivity.this.finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = new Intent(MipushActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    MipushActivity.this.finish();
                }
            } else {
                Intent intent = new Intent(MipushActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                MipushActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        String language = Acache.get().getLanguage("language");
        // China builds show the spaced text views with 3 and 10 spacing and hide the plain ones.
        if (LanguageUtil.isInnerAppChina()) {
            chinaAppNameTv.setVisibility(View.VISIBLE);
            chinaAppTipsTv.setVisibility(View.VISIBLE);
            appNameTv.setVisibility(View.GONE);
            appTipsTv.setVisibility(View.GONE);
            //设置字间距
            chinaAppNameTv.setSpacing(3);
            chinaAppTipsTv.setSpacing(10);
            chinaAppNameTv.setText(getString(R.string.fk_app_name));
            chinaAppTipsTv.setText(getString(R.string.rs10127));
        }
        // For "mn", "es" and "ru" the tips text drops to 8sp, since setTextSize(float) takes
        // scaled pixels.
        if ("mn".equals(language) || "es".equals(language) || "ru".equals(language)) {
            appTipsTv.setTextSize(8f);
        }
    }


    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // A missing "body" extra gives null, which the handler treats as empty and routes to
        // MainActivity.
        String msg = intent.getStringExtra("body");
        LogUtils.e("离线推送：" + msg);
        Message message = Message.obtain();
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreate fails before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
