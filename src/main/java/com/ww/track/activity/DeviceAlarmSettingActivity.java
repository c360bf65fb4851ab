/*
 * Shows and edits a device's alarm settings: the over-speed alarm with its speed limit, the
 * door-open and door-close alarms, and links to the two fence screens. initView reads the imei
 * from the launching intent, wires the click listeners, then requests the account's permissions.
 * That request leads to getDeviceInfo when it fails, or when it succeeds with a non-null result.
 * getDeviceInfo fills the shared fields and calls render, which maps those fields onto row
 * visibility and switch states. After a switch click, a JSON body goes to the server, and the
 * switch is redrawn only when the server answers with code 0.
 */
package com.ww.track.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wanway.ui.dialog.AlertInputDialog;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.DeviceBriefBean;
import com.ww.appcore.bean.DevicePermission;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.MessageResult;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备警报设置
 */
public class DeviceAlarmSettingActivity extends BaseActivity {


    /**
     * The view fields below are assigned by DeviceAlarmSettingActivity_ViewBinding by id, so each
     * id must exist in the layout returned by getLayoutId.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.over_speed_btn)
    SwitchButton overSpeedBtn;

    @BindView(R.id.door_open_btn)
    SwitchButton doorOpenBtn;

    @BindView(R.id.door_close_btn)
    SwitchButton doorCloseBtn;

    /**
     * Rows that open the electronic fence and regional fence screens; render sets their visibility
     * from the stored language.
     */
    @BindView(R.id.elect_layout)
    View electLayout;

    @BindView(R.id.area_layout)
    View areaLayout;


    /**
     * These rows are shown or hidden in render: the over-speed row by permission, and the door
     * rows made visible only for the listed device types and never hidden there.
     */
    @BindView(R.id.over_speed_layout)
    View overSpeedLayout;

    @BindView(R.id.door_open_layout)
    View doorOpenLayout;

    @BindView(R.id.door_close_layout)
    View doorCloseLayout;

    /**
     * render rewrites this label to append the current speed limit while the over-speed alarm is
     * on.
     */
    @BindView(R.id.over_speed_txt)
    TextView overSpeedTxt;



    /**
     * Device identifier from the launching intent; when it is empty, getDeviceInfo is not reached
     * and each set method returns early.
     */
    private String imei;
    /**
     * Type name from the device brief, matched case-sensitively in render to decide whether the
     * door rows are shown.
     */
    private String deviceType;
    /**
     * Stays false unless the permission request succeeds, which keeps the over-speed row hidden.
     */
    private boolean hasSetSpeedLimitPermission = false;


    /**
     * Speed limit as text, filled from the device brief or from the input dialog, and sent as-is
     * in the setSpeedLimit body.
     */
    private String speedLimit = "";
    /**
     * The alarm flags use 1 for on and 0 for off, matching the values read from and sent to the
     * server.
     */
    private int overspeedWarn = 0;
    private int doorOpenWarn = 0;
    private int doorCloseWarn = 0;

    /**
     * Holds the last over-speed input dialog that was built.
     */
    AlertInputDialog dialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_device_alarm_setting;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, mContext.getResources().getColor(R.color.white));
        ToolBarManager mToolBarManager = new ToolBarManager(this, mToolbar);
        //设置显示返回按钮
        mToolBarManager.showBackIcon(true);
        mToolBarManager.setTitle(getStringRes(R.string.alarm_setting));

        // loadData must run before requestPermission because the permission callbacks read imei.
        loadData();
        initListener();
        requestPermission();

    }

    private void initListener() {
        overSpeedBtn.setOnClickListener(new SwitchButton.OnClickListener() {
            @Override
            public void onClick(SwitchButton btn, boolean checked) {
                // checked is read as the switch state before the click, so false means the user is
                // turning the alarm on; the door listeners follow the same reading by passing
                // !checked.
                if (!checked){
                    // setSpeedLimit reads overspeedWarn and speedLimit from the fields, so the
                    // flag is set here and the limit is stored before the request is made.
                    overspeedWarn = 1;
                    dialog =   new AlertInputDialog(mContext).builder()
                            .setTitle(getStringRes(R.string.over_speed_setting))
                            .setValue(speedLimit)
                            .setMsg(getStringRes(R.string.speed_limit)+"（km/h）:").setOnRightClickListener(new AlertInputDialog.OnRightClickListener() {
                                @Override
                                public void onClick(String value, Dialog dialog) {
                                    // An empty entry shows a toast and returns before dismiss is
                                    // called.
                                    if (TextUtils.isEmpty(value)){
                                        Toasting(getStringRes(R.string.rs10021)+"！");
                                        return;
                                    }
                                    dialog.dismiss();
                                    speedLimit = value;
                                    setSpeedLimit(imei,overSpeedBtn);
                                }
                            }).show();
                }else {
                    // Turning the alarm off resends the existing speed limit with the flag at 0.
                    overspeedWarn = 0;
                    setSpeedLimit(imei,overSpeedBtn);
                }
            }
        });

        doorCloseBtn.setOnClickListener(new SwitchButton.OnClickListener() {
            @Override
            public void onClick(SwitchButton btn, boolean checked) {
                setDoorCloseAlarm(imei, !checked,btn);

            }
        });

        doorOpenBtn.setOnClickListener(new SwitchButton.OnClickListener() {
            @Override
            public void onClick(SwitchButton btn, boolean checked) {
                setDoorOpenAlarm(imei, !checked,btn);

            }
        });

        //电子围栏
        electLayout.setOnClickListener(view -> {
            // The imei travels in a sticky event posted before navigation, so the fence screen can
            // still receive it after it starts and subscribes.
            Map<String,String> params = new HashMap<>();
            params.put("imei",imei);
            EventBus.getDefault().postSticky( new IEvent(EventTable.VEHICLE_SETTING_2_ELECTRIC_FENCE, params));
            moveTo(ElectricFenceActivity.class);
        });

        //区域围栏
        areaLayout.setOnClickListener(view -> {

            Map<String,String> params = new HashMap<>();
            params.put("imei",imei);
            EventBus.getDefault().postSticky( new IEvent(EventTable.VEHICLE_SETTING_2_FEGIONAL_FENCE, params));
            moveTo(RegionalFenceActivity.class);
        });
    }

    private void loadData() {
        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
    }


    //请求权限
    private void requestPermission() {
        showProgress();
        String accountId = Acache.get().getString("accountId");
        RetrofitUtil.getNetSrvice().getPermission(accountId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<DevicePermission>() {
                    @Override
                    public void onSuccess(DevicePermission bean) {
                        hidDialog();
                        if (bean != null) {
                            // isSpeedLimit is given the role list from the same bean, and its
                            // result decides the over-speed row in render.
                            hasSetSpeedLimitPermission = bean.isSpeedLimit(bean.getRoles());

                            if (!TextUtils.isEmpty(imei)) {
                                getDeviceInfo(imei);
                            } else {
                                LogUtils.e("设备imei号不可为空！");
                            }

                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        hidDialog();
                        LogUtils.e("getPermission ==>" + message);
                        // Without the role flags the device's own alarm settings still load.
                        if (!TextUtils.isEmpty(imei)) {
                            getDeviceInfo(imei);
                        }
                    }
                });
    }


    //获取设备的简单信息
    private void getDeviceInfo(String imei) {
        showProgress();
        RetrofitUtil.getNetSrvice().getDeviceBrief(imei)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<DeviceBriefBean>() {
                    @Override
                    public void onSuccess(DeviceBriefBean bean) {
                        hidDialog();
                        if (bean != null) {
                            deviceType = bean.getDeviceTypeBean().getTypeName();
                            // String concatenation turns the server value into text for the dialog
                            // prefill and the label.
                            speedLimit = bean.getSpeedLimit()+"";
                            doorOpenWarn = bean.getDoorOpenWarn();
                            doorCloseWarn = bean.getDoorCloseWarn();
                            overspeedWarn = bean.getOverspeedWarn();
                            // render runs only after all five fields are updated, so the screen
                            // matches the server state.
                            render();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        hidDialog();
                        LogUtils.e("getDeviceBrief ==>" + message);
                    }
                });
    }


    //设置车门开启报警，true：开启 false：关闭
    private void setDoorOpenAlarm(String imei, boolean newValueChecked,SwitchButton view) {
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        // The body is JSON such as {"imei":"…","doorOpenWarn":1}; the door-close method posts to
        // the same endpoint with doorCloseWarn instead.
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("doorOpenWarn", newValueChecked ? 1 : 0);
        Gson gson = new Gson();
        String strEntity = gson.toJson(params);
        LogUtils.e("设置车门开启报警 = " + strEntity);
        MediaType type = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(type, strEntity);


        RetrofitUtil.getNetSrvice().setDoorWarn(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this) {
                    @Override
                    public void onSuccess(MessageResult result) {
                        if (result != null) {
                            MessageResult.ResultBean resultBean = result.getResultBean();
                            if (resultBean != null) {
                                // Code 0 counts as success: only then are the field and the switch
                                // changed, so a refused request leaves both as this code last set
                                // them.
                                if (resultBean.getCode() == 0) {
                                    doorOpenWarn = newValueChecked ? 1 : 0;
                                    runOnUiThread(()->{
                                        view.setChecked(newValueChecked);
                                    });

                                } else {
                                    // A non-zero code shows the server's own result text.
                                    Toasting(resultBean.getResult());
                                }
                            } else {
                                Toasting("未知错误，服务端无返回");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Network failures are only logged, so the flag and the switch keep their
                        // values.
                        LogUtils.e("getPermission ==>" + message);
                    }
                });
    }

    //设置车门关闭报警，true：开启 false：关闭
    private void setDoorCloseAlarm(String imei, boolean newValueChecked,SwitchButton view) {
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("doorCloseWarn", newValueChecked ? 1 : 0);
        Gson gson = new Gson();
        String strEntity = gson.toJson(params);
        LogUtils.e("设置车门关闭报警 = " + strEntity);
        MediaType type = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(type, strEntity);


        RetrofitUtil.getNetSrvice().setDoorWarn(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this) {
                    @Override
                    public void onSuccess(MessageResult result) {
                        if (result != null) {
                            MessageResult.ResultBean resultBean = result.getResultBean();
                            if (resultBean != null) {
                                if (resultBean.getCode() == 0) {
                                    // Mirrors setDoorOpenAlarm, but updates doorCloseWarn.
                                    doorCloseWarn = newValueChecked ? 1 : 0;
                                    runOnUiThread(()->{
                                        view.setChecked(newValueChecked);
                                    });
                                } else {
                                    Toasting(resultBean.getResult());
                                }
                            } else {
                                Toasting("未知错误，服务端无返回");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        LogUtils.e("getPermission ==>" + message);
                    }
                });
    }


    /**
     * 设置超速报警
     *
     * @param imei
     */
    private void setSpeedLimit(String imei,SwitchButton view) {
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        // For a limit of 80 the body is {"imei":"…","speedLimit":"80","overspeedWarn":1};
        // speedLimit goes out as a JSON string because the field is a String.
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("speedLimit", speedLimit);
        params.put("overspeedWarn", overspeedWarn);
        Gson gson = new Gson();
        String strEntity = gson.toJson(params);
        LogUtils.e("设置超速报警 = " + strEntity);
        MediaType type = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(type, strEntity);

            // The stored language is passed alongside the body.
            RetrofitUtil.getNetSrvice().setSpeedLimit(body, Acache.get().getLanguage("language"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this) {
                    @Override
                    public void onSuccess(MessageResult result) {
                        if (result != null) {
                            MessageResult.ResultBean resultBean = result.getResultBean();
                            if (resultBean != null) {
                                if (resultBean.getCode() == 0) {
                                    Toasting(getStringRes(R.string.rs10038));
                                    // render redraws the switch and the label from the fields set
                                    // at the click, so the label shows the new limit.
                                    render();
                                } else {
                                    Toasting(resultBean.getResult());
                                }
                            } else {
                                Toasting("未知错误，服务端无返回");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        LogUtils.e("getPermission ==>" + message);
                    }
                });
    }

    /**
     * Can run repeatedly because each call recomputes the rows from the fields, except the door
     * rows, which are only ever made visible.
     */
    private void render() {
        //超速报警
        overSpeedLayout.setVisibility(hasSetSpeedLimitPermission ? View.VISIBLE : View.GONE);


        //开门 关门
        List<String> typeList = new ArrayList<String>() {{
            // contains is case-sensitive, so both spellings of GS03 are listed; a null deviceType
            // matches nothing.
            add("GS03");
            add("gs03");
            add("N304B");
        }};
        if (typeList.contains(deviceType)) {
            doorCloseLayout.setVisibility(View.VISIBLE);
            doorOpenLayout.setVisibility(View.VISIBLE);
        }

        //电子围栏
        String language = Acache.get().getString("language");
        // Both fence rows show only when the stored language is "zh"; otherwise only the
        // electronic fence row shows.
        if (TextUtils.equals(language,"zh")){
            electLayout.setVisibility(View.VISIBLE);
            areaLayout.setVisibility(View.VISIBLE);
        }else {
            electLayout.setVisibility(View.VISIBLE);
            areaLayout.setVisibility(View.GONE);
        }
        if (overspeedWarn == 1) {
            overSpeedBtn.setChecked(true);
            // With speedLimit "80" this yields "(80km/h)", appended to the alarm label.
            String speedLimitStr = overspeedWarn == 1 ? "(" + speedLimit + "km/h)" : "";
            overSpeedTxt.setText(mContext.getResources().getString(R.string.over_speed_alarm)+speedLimitStr);
        }else {
            overSpeedBtn.setChecked(false);
            overSpeedTxt.setText(mContext.getResources().getString(R.string.over_speed_alarm));
        }
        // The door switches show as on only for flag value 1; any other value reads as off.
        doorOpenBtn.setChecked(doorOpenWarn == 1);
        doorCloseBtn.setChecked(doorCloseWarn == 1);
    }

}
