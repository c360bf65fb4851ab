/*
 * Shows one device's settings as a list of rows and sends changes to the server for the speed
 * limit, the door alarms and the SIM number. The device IMEI, VIN and owner arrive in a sticky
 * EventBus event, which is delivered while initView registers and so before requestPermission
 * runs. requestPermission reads the account's roles. Whether it succeeds or fails, it then fetches
 * the device brief, which fills the fields and calls render to rebuild the rows. On every bind the
 * adapter reads those same fields to set switch states and titles. Each switch or row click either
 * sends a request whose reply refreshes the list, or opens another screen with the IMEI.
 */
package com.ww.track.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wanway.ui.dialog.AlertInputDialog;
import com.wanway.utils.adapter.recyclerview.CommonAdapter;
import com.wanway.utils.adapter.recyclerview.base.ViewHolder;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.DeviceBriefBean;
import com.ww.appcore.bean.DevicePermission;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.MessageResult;
import com.ww.appcore.bean.SettingBean;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Stays empty until the sticky event fills it. requestPermission and the three alarm setters
     * skip their requests while it is empty, so no brief is loaded and the list keeps its first
     * rows.
     */
    private String deviceImei = "";
    /**
     * Held as text and sent in the request exactly as stored. The device brief fills it, and a
     * confirmed entry in the speed dialog replaces it.
     */
    private String speedLimit = "";
    /**
     * The binding treats 1 as on and any other value as off. setSpeedLimit sends it beside the
     * limit, so it must be set before that call.
     */
    private int overspeedWarn = 0;
    //车门报警
    private int doorOpenWarn = 0;
    /**
     * Uses the same 1/0 encoding as doorOpenWarn. Both door fields change only after the server
     * accepts a change, or when a new brief arrives.
     */
    private int doorCloseWarn = 0;

    /**
     * The adapter shares this list, and render clears and refills it. modifySim edits one element
     * in place and then refreshes the list.
     */
    private List<SettingBean> mSettingBeanList = new ArrayList<>();
    /**
     * Taken from the account's roles. It decides whether render adds the over speed row and
     * whether the binding wires its switch.
     */
    private boolean hasSetSpeedLimitPermission = false;
    /**
     * Taken from the device brief rather than from the account roles. It decides whether render
     * adds the instructions row.
     */
    private boolean hasInstructionPermission = false;
    /**
     * Taken from the account roles. It is passed on to the instruction list as "isSend" when that
     * row is clicked.
     */
    private boolean hasSendInstruction = false;//是否具有发送指令的权限
    private boolean hasSIM = false;

    /**
     * name and licenseNumber come from the device brief, and vin and carOwner come from the sticky
     * event. modifySim sends all four back unchanged with the new number.
     */
    private String name;
    private String licenseNumber;
    private String vin;
    private String carOwner;
    private String deviceMobile;
    /**
     * Set from the device brief. render compares it with a fixed type list to decide whether to
     * show the door alarm rows.
     */
    private String deviceType;

    /**
     * Holds only the over speed dialog, so that a night-mode change can dismiss it. The SIM dialog
     * is not kept here.
     */
    AlertInputDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Registering first matters. EventBus delivers the sticky event during register, which
        // sets deviceImei before requestPermission checks it. Without this order the brief would
        // never be requested.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));

        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.setting));

        // The adapter must be set before any reply can call render, because render calls
        // getAdapter().notifyDataSetChanged() on the RecyclerView.
        initRecyclerView();

        requestPermission();

        // The result of this check is only written to the log here.
        String serviceName = "com.ww.track.fcm.FCMMessagingService";
        boolean isServiceRunning = isServiceRunning(serviceName, this);
        Log.e("-------asdadadada--", isServiceRunning + "");
    }

    /***
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(String serviceName, Context context) {
        // Asks ActivityManager for at most 100 running services and compares each one's class name
        // exactly. It returns false when no entry matches.
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : myManager.getRunningServices(100)) {
            if (runningServiceInfo.service.getClassName()
                    .equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    private void requestPermission() {
        // The account id is read from the local cache and is used as the only argument to the
        // permission request.
        String accountId = Acache.get().getString("accountId");
        RetrofitUtil.getNetSrvice().getPermission(accountId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<DevicePermission>() {
                    @Override
                    public void onSuccess(DevicePermission devicePermission) {
                        // A null body sets no flags and fetches no brief, so the list keeps the
                        // rows from its first render.
                        if (devicePermission != null) {
                            hasSetSpeedLimitPermission = devicePermission.isSpeedLimit(devicePermission.getRoles());
                            hasSendInstruction = devicePermission.hasSendInstruction(devicePermission.getRoles());
                            LogUtils.e("hasSetSpeedLimitPermission = " + hasSetSpeedLimitPermission);
                            LogUtils.e("hasSendInstruction = " + hasSendInstruction);
                            if (!TextUtils.isEmpty(deviceImei)) {
                                getDeviceInfo(deviceImei);
                            } else {
                                LogUtils.e("设备imei号不可为空！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getPermission ==>" + msg);
                        // Without the role flags the device's own rows still load.
                        if (!TextUtils.isEmpty(deviceImei)) {
                            getDeviceInfo(deviceImei);
                        }
                    }
                });
    }

    /**
     * 根据 Imei ，获取设备的detail
     */
    private void getDeviceInfo(String imei) {
        RetrofitUtil.getNetSrvice().getDeviceBrief(imei)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<DeviceBriefBean>() {
                    @Override
                    public void onSuccess(DeviceBriefBean deviceBriefBean) {
                        // A null brief leaves every field and the list as they were.
                        if (deviceBriefBean != null) {
                            name = deviceBriefBean.getName();
                            licenseNumber = deviceBriefBean.getLicenseNumber();
                            hasInstructionPermission = deviceBriefBean.hasInstructionPermission();
                            hasSIM = deviceBriefBean.hasSIM();
                            deviceMobile = deviceBriefBean.getDeviceMobile();

                            // String concatenation turns the value into text; for example, 60
                            // becomes "60". The binding shows this text in the title, and the
                            // speed dialog preloads it.
                            speedLimit = deviceBriefBean.getSpeedLimit() + "";
                            overspeedWarn = deviceBriefBean.getOverspeedWarn();
                            // render matches this name against the fixed type list, so it decides
                            // whether the door rows appear.
                            deviceType = deviceBriefBean.getDeviceTypeBean().getTypeName();
                            doorOpenWarn = deviceBriefBean.getDoorOpenWarn();
                            doorCloseWarn = deviceBriefBean.getDoorCloseWarn();

                            // Rebuilding here is what applies the role flags and brief values that
                            // this call and requestPermission have just set.
                            render();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the fields keep their earlier values, and no rebuild happens.
                        LogUtils.e("getDeviceBrief ==>" + msg);
                    }
                });
    }

    private void setSpeedLimit(String imei, SwitchButton view) {
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        // The body carries the IMEI, the limit text and the 0/1 alarm flag. Both of the latter
        // were already updated by the switch handler before this call.
        Map<String, Object> map = new HashMap<>();
        map.put("imei", imei);
        map.put("speedLimit", speedLimit);
        map.put("overspeedWarn", overspeedWarn);
        String json = new Gson().toJson(map);
        LogUtils.e("设置超速报警 = " + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        // The cached language value goes along with the body as a second argument.
        RetrofitUtil.getNetSrvice().setSpeedLimit(body, Acache.get().getLanguage("language"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this) {
                    @Override
                    public void onSuccess(MessageResult bean) {
                        if (bean != null) {
                            MessageResult.ResultBean resultBean = bean.getResultBean();
                            // Code 0 means success. Rebinding then shows the fields that were
                            // changed before the request, for example the title suffix "(80km/h)".
                            if (resultBean != null && resultBean.getCode() == 0) {
                                Toasting(getStringRes(R.string.rs10038));
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                            } else if (resultBean != null) {
                                Toasting(resultBean.getResult());
                                // The brief puts back the limit and alarm state the server keeps.
                                getDeviceInfo(imei);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getPermission ==>" + msg);
                        // A failed call also reloads the brief. This restores speedLimit and
                        // overspeedWarn from the server and rebuilds the rows through render.
                        getDeviceInfo(imei);
                    }
                });
    }

    private void setDoorOpenAlarm(String imei, final boolean doorOpenWarn, SwitchButton view) {
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("imei", imei);
        // The requested boolean is sent as 1 or 0 under the "doorOpenWarn" key.
        map.put("doorOpenWarn", doorOpenWarn ? 1 : 0);
        String json = new Gson().toJson(map);
        LogUtils.e("设置车门开启报警 = " + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        RetrofitUtil.getNetSrvice().setDoorWarn(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this) {
                    @Override
                    public void onSuccess(MessageResult bean) {
                        if (bean != null) {
                            MessageResult.ResultBean resultBean = bean.getResultBean();
                            if (resultBean != null) {
                                if (resultBean.getCode() == 0) {
                                    // The field and the switch take the requested value only after
                                    // code 0. A rejected change shows the server's message and
                                    // leaves both as they were.
                                    SettingActivity.this.doorOpenWarn = doorOpenWarn ? 1 : 0;
                                    runOnUiThread(() -> view.setChecked(doorOpenWarn));
                                } else {
                                    Toasting(resultBean.getResult());
                                }
                            } else {
                                // A reply without a result bean shows this message. A null reply
                                // shows nothing at all.
                                Toasting("未知错误，服务端无返回");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failure is only logged, so doorOpenWarn and the switch keep their
                        // earlier state.
                        LogUtils.e("getPermission ==>" + msg);
                    }
                });
    }

    /**
     * Works like setDoorOpenAlarm but uses the "doorCloseWarn" key and field, with the same reply
     * handling.
     */
    private void setDoorCloseAlarm(String imei, final boolean doorCloseWarn, SwitchButton view) {
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("imei", imei);
        map.put("doorCloseWarn", doorCloseWarn ? 1 : 0);
        String json = new Gson().toJson(map);
        LogUtils.e("设置车门关闭报警 = " + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        RetrofitUtil.getNetSrvice().setDoorWarn(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this) {
                    @Override
                    public void onSuccess(MessageResult bean) {
                        if (bean != null) {
                            MessageResult.ResultBean resultBean = bean.getResultBean();
                            if (resultBean != null) {
                                if (resultBean.getCode() == 0) {
                                    SettingActivity.this.doorCloseWarn = doorCloseWarn ? 1 : 0;
                                    runOnUiThread(() -> view.setChecked(doorCloseWarn));
                                } else {
                                    Toasting(resultBean.getResult());
                                }
                            } else {
                                Toasting("未知错误，服务端无返回");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getPermission ==>" + msg);
                    }
                });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // convert runs on each bind of each row. Listeners are therefore attached again every
        // time, and they read the activity's current fields rather than values captured at render.
        CommonAdapter<SettingBean> adapter = new CommonAdapter<SettingBean>(this,
                R.layout.layout_setting_item, mSettingBeanList) {
            @Override
            public void convert(ViewHolder holder, SettingBean setting, int position) {
                holder.setText(R.id.title_tv, setting.title);

                // Rows with empty content hide the second text line entirely.
                if (!TextUtils.isEmpty(setting.content)) {
                    holder.setVisible(R.id.content_tv, true);
                    holder.setText(R.id.content_tv, setting.content);
                } else {
                    holder.setVisible(R.id.content_tv, false);
                }

                // Switch rows show the switch and hide the arrow icon. All other rows do the
                // reverse.
                if (setting.isSwitchBtn) {
                    holder.setVisible(R.id.switchBtn, true);
                    holder.setVisible(R.id.right_icon, false);
                } else {
                    holder.setVisible(R.id.switchBtn, false);
                    holder.setVisible(R.id.right_icon, true);
                }

                // Only the last row hides its divider. For example, with 5 rows, position 4 hides
                // it.
                if (position == mSettingBeanList.size() - 1) {
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }

                // In China the SIM row is read-only. The arrow is made INVISIBLE so it keeps its
                // space, the number turns grey, and the click handler returns early.
                if ("sim_card_number".equals(setting.id) && LanguageUtil.isChina()) {
                    holder.getView(R.id.right_icon).setVisibility(View.INVISIBLE);
                    ((TextView) holder.getView(R.id.content_tv)).setTextColor(Color.parseColor("#838A93"));
                }

                //如果是有权限修设置超速报警
                if (hasSetSpeedLimitPermission && "over_speed_alarm".equals(setting.id)) {
                    SwitchButton switchButton = holder.getView(R.id.switchBtn);
                    // With speedLimit "80" and the alarm on, the title becomes the row title
                    // followed by "(80km/h)". When the alarm is off, the plain title is shown.
                    if (overspeedWarn == 1) {
                        switchButton.setChecked(true);
                        String speedLimitStr = "";
                        if (overspeedWarn == 1) {
                            speedLimitStr = "(" + SettingActivity.this.speedLimit + "km/h)";
                        }
                        holder.setText(R.id.title_tv, setting.title + speedLimitStr);
                    } else {
                        switchButton.setChecked(false);
                        holder.setText(R.id.title_tv, setting.title);
                    }
                    switchButton.setOnClickListener(new SwitchButton.OnClickListener() {
                        @Override
                        public void onClick(SwitchButton view, boolean checked) {
                            // 要改变的最新值 newValueChecked
                            boolean newValueChecked = !checked;
                            // Turning the alarm on first asks for a limit, preloaded with the
                            // current one. No field changes and no request is sent until a
                            // non-empty value is confirmed.
                            if (newValueChecked) {
                                dialog = new AlertInputDialog(SettingActivity.this)
                                        .builder()
                                        .setTitle(getStringRes(R.string.over_speed_setting))
                                        .setValue(speedLimit)
                                        .setMsg(getStringRes(R.string.speed_limit) + "（km/h）:")
                                        .setOnRightClickListener(new AlertInputDialog.OnRightClickListener() {
                                            @Override
                                            public void onClick(String value, Dialog dialog) {
                                                // An empty entry keeps the dialog open and shows a
                                                // toast.
                                                if (TextUtils.isEmpty(value)) {
                                                    Toasting(getStringRes(R.string.rs10021) + "！");
                                                } else {
                                                    dialog.dismiss();
                                                    SettingActivity.this.speedLimit = value;
                                                    // Set on confirm only, because setSpeedLimit()
                                                    // sends this field with the entered limit.
                                                    overspeedWarn = 1;
                                                    setSpeedLimit(deviceImei, view);
                                                }
                                            }
                                        });
                                dialog.show();
                            } else {
                                // Turning the alarm off sends at once, with the stored limit and a
                                // flag of 0.
                                overspeedWarn = 0;
                                setSpeedLimit(deviceImei, view);
                            }
                        }
                    });
                }
                // The switch reflects the stored field. A click asks for the opposite of the
                // current state, and the change only shows once the server accepts it.
                if ("door_open_alarm".equals(setting.id)) {
                    SwitchButton switchButton = holder.getView(R.id.switchBtn);
                    if (doorOpenWarn == 1) {
                        switchButton.setChecked(true);
                    } else {
                        switchButton.setChecked(false);
                    }
                    switchButton.setOnClickListener(new SwitchButton.OnClickListener() {
                        @Override
                        public void onClick(SwitchButton view, boolean checked) {
                            // 要改变的最新值 newValueChecked
                            setDoorOpenAlarm(deviceImei, !checked, view);
                        }
                    });
                }
                if ("door_close_alarm".equals(setting.id)) {
                    SwitchButton switchButton = holder.getView(R.id.switchBtn);
                    if (doorCloseWarn == 1) {
                        switchButton.setChecked(true);
                    } else {
                        switchButton.setChecked(false);
                    }
                    switchButton.setOnClickListener(new SwitchButton.OnClickListener() {
                        @Override
                        public void onClick(SwitchButton view, boolean checked) {
                            // 要改变的最新值 newValueChecked
                            setDoorCloseAlarm(deviceImei, !checked, view);
                        }
                    });
                }
                // A row click posts a sticky event carrying the IMEI before moving on, so the next
                // screen receives it when it registers. Only the instructions row adds the
                // "isSend" flag.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("imei", deviceImei);
                        if ("instructions_issued".equals(setting.id)) {
                            map.put("isSend", hasSendInstruction);
                            EventBus.getDefault().postSticky(new IEvent(EventTable.VEHICLE_SETTING_2_INSTRUCTION_LIST, map));
                            moveTo(InstructionsActivity.class);
                        } else if ("regional_fence".equals(setting.id)) {
                            EventBus.getDefault().postSticky(new IEvent(EventTable.VEHICLE_SETTING_2_FEGIONAL_FENCE, map));
                            moveTo(RegionalFenceActivity.class);
                        } else if ("electronic_fence".equals(setting.id)) {
                            EventBus.getDefault().postSticky(new IEvent(EventTable.VEHICLE_SETTING_2_ELECTRIC_FENCE, map));
                            moveTo(ElectricFenceActivity.class);
                        } else if ("sim_card_number".equals(setting.id)) {
                            // In China the SIM number cannot be edited from here.
                            if (LanguageUtil.isChina()) {
                                return;
                            }
                            // A numeric field of at most 20 characters, prefilled with the current
                            // number. Confirming closes the dialog and sends the value as given.
                            new AlertInputDialog(SettingActivity.this)
                                    .builder()
                                    .setTitle(getStringRes(R.string.tips))
                                    .setValue(setting.content)
                                    .setHideMsg(true)
                                    .setInputNumberType()
                                    .setInputLength(20)
                                    .setHintValue(getStringRes(R.string.rs10074))
                                    .setOnRightClickListener(new AlertInputDialog.OnRightClickListener() {
                                        @Override
                                        public void onClick(String value, Dialog dialog) {
                                            dialog.dismiss();
                                            modifySim(setting, value);
                                        }
                                    }).show();
                        } else if ("switch_icon".equals(setting.id)) {
                            // These two screens receive the IMEI as an Intent extra instead of
                            // through EventBus.
                            Intent intent = new Intent(SettingActivity.this, SwitchIconActivity.class);
                            intent.putExtra("imei", deviceImei);
                            startActivity(intent);
                        } else if ("data_report".equals(setting.id)) {
                            Intent intent = new Intent(SettingActivity.this, DataReportActivity.class);
                            intent.putExtra("imei", deviceImei);
                            startActivity(intent);
                        }
                    }
                });
            }

        };

        mRecyclerView.setAdapter(adapter);
        // On this first render the flags are false and deviceType is null. Outside China that
        // gives 4 rows: electronic fence, SIM, switch icon and data report. In China it gives 5.
        render();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night-mode bits are kept. Both yes and no dismiss the over speed dialog, and an
        // undefined mode leaves it open.
        int nightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                if (dialog != null)
                    dialog.dismiss();
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                if (dialog != null)
                    dialog.dismiss();
                break;
            default:
        }
    }

    /**
     * Sends the stored name, licence number, VIN and owner together with the new number. On
     * success the row's content is updated locally rather than by fetching the brief again.
     */
    private void modifySim(SettingBean settingBean, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("imei", deviceImei);
        map.put("name", name);
        map.put("licenseNumber", licenseNumber);
        map.put("vin", vin);
        map.put("carOwner", carOwner);
        map.put("deviceMobile", value);
        String json = new Gson().toJson(map);
        LogUtils.e("修改sim卡号：" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        // The first argument to the request is always "en", unlike setSpeedLimit, which reads the
        // cached language.
        RetrofitUtil.getNetSrvice().modifySim("en", body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this) {
                    @Override
                    public void onSuccess(MessageResult bean) {
                        if (bean != null) {
                            MessageResult.ResultBean resultBean = bean.getResultBean();
                            if (resultBean != null && resultBean.getCode() == 0) {
                                Toasting(getStringRes(R.string.rs10038));
                                settingBean.content = value;
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                            } else if (resultBean != null) {
                                Toasting(resultBean.getResult());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("saveFence ==>" + msg);
                    }
                });
    }

    private void render() {
        // Rebuilds every row in a fixed order. The row ids set here are the keys that the
        // adapter's binding and click handling check.
        mSettingBeanList.clear();
        if (hasInstructionPermission) {
            mSettingBeanList.add(new SettingBean(
                    "instructions_issued",
                    getStringRes(R.string.instructions_issued),
                    "",
                    false));
        }
        if (hasSetSpeedLimitPermission) {
            mSettingBeanList.add(new SettingBean(
                    "over_speed_alarm",
                    getStringRes(R.string.over_speed_alarm),
                    "",
                    true));
        }
        mSettingBeanList.add(new SettingBean(
                "electronic_fence",
                getStringRes(R.string.electronic_fence),
                "",
                false));
        // In China the regional fence row comes before the SIM row. In both cases the SIM row
        // shows the stored number, or nothing when it is empty.
        if (LanguageUtil.isChina()) {
            mSettingBeanList.add(new SettingBean(
                    "regional_fence",
                    getStringRes(R.string.regional_fence),
                    "",
                    false));
            mSettingBeanList.add(new SettingBean(
                    "sim_card_number",
                    getStringRes(R.string.sim_card_number),
                    TextUtils.isEmpty(deviceMobile) ? "" : deviceMobile,
                    false));
        } else {
            mSettingBeanList.add(new SettingBean(
                    "sim_card_number",
                    getStringRes(R.string.sim_card_number),
                    TextUtils.isEmpty(deviceMobile) ? "" : deviceMobile,
                    false));
        }
        mSettingBeanList.add(new SettingBean(
                "switch_icon",
                getStringRes(R.string.switch_icon),
                "",
                false));
        // The door rows appear only for these exact type names. A null type, as before any brief
        // arrives, matches none of them.
        List<String> typeList = new ArrayList<String>() {
            {
                add("GS03");
                add("gs03");
                add("N304B");
            }
        };
        if (typeList.contains(deviceType)) {
            mSettingBeanList.add(new SettingBean(
                    "door_open_alarm",
                    getStringRes(R.string.door_open_alarm),
                    "",
                    true));
            mSettingBeanList.add(new SettingBean(
                    "door_close_alarm",
                    getStringRes(R.string.door_close_alarm),
                    "",
                    true));
        }
        mSettingBeanList.add(new SettingBean(
                "data_report",
                getStringRes(R.string.rs10227),
                "",
                false));
        // Notifying here rebinds every row, so switch states and titles follow the current fields.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        // Only the vehicle-detail event is used, and other types are ignored. Because the
        // subscription is sticky, an event posted before this screen opened still arrives during
        // register.
        if (event == null) return;
        if (event.getType() == EventTable.VEHICLE_DETAIL_2_SETTING) {
            deviceImei = event.getString("imei");
            vin = event.getString("vin");
            carOwner = event.getString("carOwner");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
