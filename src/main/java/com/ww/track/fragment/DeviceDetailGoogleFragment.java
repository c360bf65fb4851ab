/*
 * Shows one device's latest state on a Google map and in text fields, and routes taps to the
 * device's other screens. initView reads the imei and name from the arguments and sets up sharing,
 * reverse geocoding and the map. The map's ready callback makes the first request(), and a Handler
 * repeats request() every 10 s between onResume and onPause. Each answer passes through render(),
 * which stores the fields that openScreen() and modifyDeviceName() later send on, and then sets
 * shouldNext. A separate permission chain decides whether the instructions button shows, and
 * EventBus carries refresh requests in and sticky hand-offs out.
 */
package com.ww.track.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.umeng.socialize.media.UMImage;
import com.wanway.ui.dialog.AlertInputDialog;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.ToastUtils;
import com.ww.appcore.bean.DeviceBriefBean;
import com.ww.appcore.bean.DeviceDetailBean;
import com.ww.appcore.bean.DevicePermission;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.MessageResult;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.HttpUrl;
import com.ww.track.R;
import com.ww.track.activity.AlarmActivity;
import com.ww.track.activity.InstructionsActivity;
import com.ww.track.activity.PanoramaActivity;
import com.ww.track.activity.ReplayActivity;
import com.ww.track.activity.TracingActivity;
import com.ww.track.activity.TravelActivity;
import com.ww.track.activity.webview.WebDeviceSettingActivity;
import com.ww.track.base.BaseFragment;
import com.ww.track.google.GoogleMapManager;
import com.ww.track.utils.AndroidGeocoderHelper;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.InformationSettingViewUtils;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.MapUtil;
import com.ww.track.utils.TimeUtils;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.utils.UShareHelper;
import com.ww.track.widget.ShareLocationTimeDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * A device's detail on the Google map, the twin of DeviceDetailFragment: the same information,
 * refreshed every 10 s while shown, and the same ways on to the device's other screens. The
 * arguments hold the "data" bundle (imei, name).
 */
public class DeviceDetailGoogleFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.device_location_iv)
    ImageView locationIv;
    @BindView(R.id.device_name_tv)
    TextView deviceNameTv;
    @BindView(R.id.device_status_time_tv)
    TextView deviceStatusTimeTv;
    @BindView(R.id.device_location_tv)
    TextView deviceLocationTv;
    @BindView(R.id.setting_layout)
    FlexboxLayout settingLayout;
    @BindView(R.id.setting_layout_bottom)
    FlexboxLayout settingLayoutBottom;
    @BindView(R.id.device_alarm)
    RelativeLayout deviceAlarmRl;
    @BindView(R.id.device_setting)
    RelativeLayout deviceSettingRl;
    @BindView(R.id.device_record_name_tv)
    TextView deviceRecordNameTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.device_mileage_tv)
    TextView deviceMileageTv;
    @BindView(R.id.device_code_tv)
    TextView deviceCodeTv;
    @BindView(R.id.device_mode_tv)
    TextView deviceModeTv;
    @BindView(R.id.device_active_owner_tv)
    TextView deviceOwnerTv;
    @BindView(R.id.device_active_time_tv)
    TextView deviceActiveTimeTv;
    @BindView(R.id.device_expire_time_tv)
    TextView deviceExpireTimeTv;
    @BindView(R.id.device_traffic_iv)
    ImageView deviceTrafficIv;
    @BindView(R.id.modify_title_iv)
    View modify_title_iv;
    @BindView(R.id.data_sign_time)
    TextView dataSignTime;
    @BindView(R.id.data_location_time)
    TextView dataLocationTime;
    @BindView(R.id.data_device_type)
    TextView dataDeviceType;
    @BindView(R.id.icon_iv)
    ImageView vehicleImg;

    private GoogleMapManager mapManager;
    private AndroidGeocoderHelper androidGeocoderHelper;
    private InformationSettingViewUtils informationSettingViewUtils;
    private ShareLocationTimeDialog shareDialog;
    /**
     * Stays empty until initView reads the arguments, and request() does nothing while it is
     * empty.
     */
    private String deviceImei = "";
    private String gpsDevName;
    private String vin;
    private String carOwner;
    private String licenseNumber;
    private String deviceMobile;
    private String devStatusStr = "";
    /**
     * Filled by the geocoder callback, not by render(), and passed on to navigation and to the
     * tracing screen.
     */
    private String devAddress = "";
    /**
     * Image for the share card, replaced on each render.
     */
    private String imgUrl = "";
    private long devGpsTime;
    /**
     * Server icon type, with 0 turned into 1 by render().
     */
    private int iconId = 1;
    private int course;
    private int status;
    /**
     * Turns true after the first device answer parses and renders. Until then, the default branch
     * of deviceClick ignores taps on track, playback, setting, alarm and instructions.
     */
    private boolean shouldNext = false;
    /**
     * Set by requestPermission() and handed to the instructions screen.
     */
    private boolean hasSendInstruction = false;
    /**
     * Stays null until an answer carries both lat and lng, so navigation and panorama check it
     * first.
     */
    private LatLng devicePoint;
    /**
     * The phone's own position, reported by the map manager's location listener.
     */
    private LatLng locationPoint;
    /**
     * Created once and then moved on later refreshes.
     */
    private Marker deviceMarker;
    private Marker locationMarker;

    private final Handler mLoopHandler = new Handler();
    /**
     * Each run requests and then re-posts itself 10000 ms later, so a single post keeps a 10 s
     * cycle going until the callbacks are removed.
     */
    private final Runnable mLoopRun = new Runnable() {
        @Override
        public void run() {
            request(deviceImei);
            mLoopHandler.postDelayed(this, 10000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_detail_google;
    }

    @Override
    public void initView() {
        // A fragment started without the "data" bundle keeps deviceImei as "", so no request is
        // ever made.
        if (getArguments() != null && getArguments().getBundle("data") != null) {
            Bundle data = getArguments().getBundle("data");
            deviceImei = data.getString("imei");
            gpsDevName = data.getString("name");
        }
        // A device login hides the alarm and setting entries.
        if (Acache.get().getBoolean("is_device_login")) {
            deviceAlarmRl.setVisibility(View.GONE);
            deviceSettingRl.setVisibility(View.GONE);
        }
        // A cached account type of 8 hides renaming and the settings entry.
        if (Acache.get().getInt("band_account_type") == 8) {
            modify_title_iv.setVisibility(View.GONE);
            deviceSettingRl.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the instructions button's space in the layout until getDeviceBrief
        // reports permission for it.
        findViewById(R.id.inst_iv).setVisibility(View.INVISIBLE);
        EventBus.getDefault().register(this);

        ToolBarManager toolBarManager = new ToolBarManager(getActivity(), mToolbar);
        toolBarManager.setTitle(getStringRes(R.string.device_detail));
        toolBarManager.setBackground(getColorRes(R.color.white));
        toolBarManager.showBackIcon(true);
        toolBarManager.setRightImageView(R.drawable.ic_share, new ToolBarManager.OnClickListener() {
            @Override
            public void onClick() {
                // Name and imei are read at tap time, so a rename done before sharing is included.
                shareDialog.setData(deviceImei, gpsDevName);
                shareDialog.show();
            }
        });
        initShare();

        informationSettingViewUtils = new InformationSettingViewUtils(getContext());
        androidGeocoderHelper = new AndroidGeocoderHelper(getContext());
        androidGeocoderHelper.init(LanguageUtil.getLocaleByLanguage(Acache.get().getLanguage("language")),
                (isSuccess, address) -> {
                    // Geocoder answers come back asynchronously. The check skips the update if the
                    // bound view is null.
                    if (deviceLocationTv != null) {
                        deviceLocationTv.setText(address);
                        devAddress = address;
                    }
                });

        mapManager = new GoogleMapManager(getActivity(), getChildFragmentManager(), R.id.google_map,
                new GoogleMapManager.OnMapReadyListener() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        // The first request waits for the map, so render() can place the marker.
                        // Later requests come from the loop, the refresh button or a REFRESH
                        // event.
                        request(deviceImei);
                    }
                });
        mapManager.setLocationListener(new GoogleMapManager.LocationListener() {
            @Override
            public void onSuccess(LatLng point) {
                // Kept for the device_location_iv toggle. Failures are ignored, leaving the last
                // point, or null.
                locationPoint = point;
            }

            @Override
            public void onFailed() {
            }
        });
        requestPermission();
    }

    private void initShare() {
        UShareHelper shareHelper = new UShareHelper(getActivity());
        shareDialog = new ShareLocationTimeDialog(getContext());
        shareDialog.setShareListener(new ShareLocationTimeDialog.ShareListener() {
            @Override
            public void onShare(int id, String content) {
                UMImage image = new UMImage(getContext(), imgUrl);
                String text = getStringRes(R.string.launch_b_share_text);
                // Ids 1, 2 and 3 pick shareWxLink, shareQQLink and shareFacebook. Any other id
                // shares nothing. content comes from the dialog.
                if (id == 1) {
                    shareHelper.shareWxLink(gpsDevName, text, image, content);
                } else if (id == 2) {
                    shareHelper.shareQQLink(gpsDevName, text, image, content);
                } else if (id == 3) {
                    shareHelper.shareFacebook(gpsDevName, text, image, content);
                }
            }
        });
    }

    @OnClick({R.id.device_name_copy, R.id.inst_iv, R.id.device_track, R.id.device_playback, R.id.device_setting,
            R.id.device_alarm, R.id.device_nav_iv, R.id.device_mileage, R.id.device_panorama_iv,
            R.id.device_traffic_iv, R.id.device_satellite_iv, R.id.refresh_iv, R.id.data_location_time,
            R.id.data_sign_time, R.id.device_location_iv, R.id.modify_title_iv})
    public void deviceClick(View view) {
        // The listed cases act at once. Track, playback, setting, alarm and instructions fall to
        // default and open only after a first answer.
        switch (view.getId()) {
            case R.id.device_traffic_iv:
                // The view's activated state is the single record of the traffic setting: it is
                // flipped first, then passed to the map.
                view.setActivated(!view.isActivated());
                mapManager.setTraffic(view.isActivated());
                break;
            case R.id.device_satellite_iv:
                mapManager.toggleMapType((ImageView) view);
                break;
            case R.id.refresh_iv:
                request(deviceImei);
                break;
            case R.id.device_mileage:
                moveTo(TravelActivity.class, false);
                break;
            case R.id.device_nav_iv:
                // With no device position yet, the tap does nothing.
                if (devicePoint != null) {
                    MapUtil.openNav(getContext(), devicePoint.latitude, devicePoint.longitude, devAddress, 0);
                }
                break;
            case R.id.device_panorama_iv:
                if (devicePoint != null) {
                    Intent intent = new Intent(getActivity(), PanoramaActivity.class);
                    intent.putExtra("latitude", devicePoint.latitude);
                    intent.putExtra("longitude", devicePoint.longitude);
                    intent.putExtra("title", gpsDevName);
                    startActivity(intent);
                } else {
                    Toasting(getStringRes(R.string.rs10068));
                }
                break;
            case R.id.device_location_iv:
                // Turning the toggle on with a known own position adds the own-position marker
                // once and centres on it. Turning it off, or turning it on before the position is
                // known, centres on the device instead.
                view.setActivated(!view.isActivated());
                if (view.isActivated() && locationPoint != null) {
                    if (locationMarker == null) {
                        locationMarker = mapManager.addMarker(locationPoint, R.drawable.ic_my_location);
                    }
                    mapManager.setCenterPoint(locationPoint);
                } else {
                    mapManager.setCenterPoint(devicePoint);
                }
                break;
            case R.id.data_location_time:
                Toasting(getString(R.string.location_time));
                break;
            case R.id.data_sign_time:
                Toasting(getString(R.string.signal_time));
                break;
            case R.id.device_name_copy:
                if (!TextUtils.isEmpty(deviceImei)) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the trimmed imei. The toast below shows either way.
                    cmb.setText(deviceImei.trim());
                }
                Toasting(getString(R.string.copied));
                break;
            case R.id.modify_title_iv:
                new AlertInputDialog(getContext()).builder()
                        .setTitle(getStringRes(R.string.modify_device_name))
                        .setValue(gpsDevName)
                        .setHideMsg(true)
                        .setOnRightClickListener(new AlertInputDialog.OnRightClickListener() {
                            @Override
                            public void onClick(String value, Dialog dialog) {
                                // An empty name keeps the dialog open with a warning. Otherwise
                                // the dialog closes and the rename is sent.
                                if (TextUtils.isEmpty(value)) {
                                    Toasting(getStringRes(R.string.rs10021) + "！");
                                } else {
                                    dialog.dismiss();
                                    modifyDeviceName(value);
                                }
                            }
                        }).show();
                break;
            default:
                if (shouldNext) {
                    openScreen(view.getId());
                }
        }
    }

    /**
     * The device's other screens, open once its first answer came.
     */
    private void openScreen(int id) {
        // Every branch sends the imei and adds what its screen needs. The event is posted sticky,
        // so the started activity still receives it after it registers.
        Map<String, Object> map = new HashMap<>();
        map.put("imei", deviceImei);
        if (id == R.id.device_track) {
            map.put("point", devicePoint);
            map.put("gpsDevName", gpsDevName);
            map.put("iconType", iconId);
            map.put("iconCourse", course);
            map.put("iconStatus", status);
            map.put("devStatusStr", devStatusStr);
            map.put("devAddress", devAddress);
            map.put("devGpsTime", devGpsTime);
            EventBus.getDefault().postSticky(new IEvent(EventTable.VEHICLE_DETAIL_2_TRACING, map));
            moveTo(TracingActivity.class, false);
        } else if (id == R.id.device_playback) {
            map.put("point", devicePoint);
            map.put("gpsDevName", gpsDevName);
            map.put("iconType", iconId);
            EventBus.getDefault().postSticky(new IEvent(EventTable.VEHICLE_DETAIL_2_REPLAY, map));
            moveTo(ReplayActivity.class, false);
        } else if (id == R.id.device_alarm) {
            map.put("gpsDevName", gpsDevName);
            EventBus.getDefault().postSticky(new IEvent(EventTable.VEHICLE_DETAIL_2_ALARM_LIST, map));
            moveTo(AlarmActivity.class, false);
        } else if (id == R.id.inst_iv) {
            map.put("isSend", hasSendInstruction);
            EventBus.getDefault().postSticky(new IEvent(EventTable.VEHICLE_SETTING_2_INSTRUCTION_LIST, map));
            moveTo(InstructionsActivity.class, false);
        } else if (id == R.id.device_setting) {
            map.put("vin", vin);
            map.put("carOwner", carOwner);
            EventBus.getDefault().postSticky(new IEvent(EventTable.VEHICLE_DETAIL_2_SETTING, map));
            // The settings page is a web view. Its URL is built from DEVICE_SETTING_WEB_URL and
            // the imei, while vin and carOwner travel in the sticky event.
            Intent intent = new Intent(getContext(), WebDeviceSettingActivity.class);
            intent.putExtra("imei", deviceImei);
            intent.putExtra("url", CommonUtils.getUrlData(HttpUrl.DEVICE_SETTING_WEB_URL, deviceImei));
            startActivity(intent);
        }
    }

    private void requestPermission() {
        // The brief is requested only after the permission call succeeds. A failure in either call
        // is only logged, which leaves inst_iv invisible and hasSendInstruction false.
        RetrofitUtil.getNetSrvice().getPermission(Acache.get().getString("accountId"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<DevicePermission>() {
                    @Override
                    public void onSuccess(DevicePermission devicePermission) {
                        hasSendInstruction = devicePermission.hasSendInstruction(devicePermission.getRoles());
                        RetrofitUtil.getNetSrvice().getDeviceBrief(deviceImei)
                                .compose(RxHelper.observableIO2Main(DeviceDetailGoogleFragment.this))
                                .subscribe(new BaseObserver<DeviceBriefBean>() {
                                    @Override
                                    public void onSuccess(DeviceBriefBean brief) {
                                        findViewById(R.id.inst_iv).setVisibility(brief.hasInstructionPermission() ? View.VISIBLE : View.INVISIBLE);
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        LogUtils.e("getDeviceBrief ==>" + msg);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getPermission ==>" + msg);
                    }
                });
    }

    private void request(String imei) {
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        // The address is requested separately by imei and arrives through the callback set in
        // initView.
        androidGeocoderHelper.requestAddress(imei);
        Map<String, String> params = new HashMap<>();
        params.put("imei", imei);
        params.put("mapType", "0");
        // The language is "zh" when LanguageUtil.isInnerAppChina() is true, and "en" otherwise.
        params.put("lang", LanguageUtil.isInnerAppChina() ? "zh" : "en");
        RetrofitUtil.getNetSrvice().getDeviceInfo2(params)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<ResponseBody>(getContext(), false) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            // The body is read once as a string. It is used three times: as a
                            // JSONObject for the error check, through Gson for the bean, and raw
                            // for the information views.
                            String result = responseBody.string();
                            JSONObject json = new JSONObject(result);
                            // An answer with a resultBean but no deviceStatusBean is treated as a
                            // refusal: its message is shown and the host activity closes.
                            if (!json.has("deviceStatusBean") && json.has("resultBean")) {
                                ToastUtils.show(getApplicationContext(), json.getJSONObject("resultBean").getString("result"));
                                getActivity().finish();
                                return;
                            }
                            DeviceDetailBean bean = new Gson().fromJson(result, DeviceDetailBean.class);
                            render(bean);
                            // Set after render(), so if render() throws, the catch below leaves
                            // shouldNext as it was.
                            shouldNext = true;
                            // Empty when there is no status bean, otherwise the status number as
                            // text, for example "1".
                            String mStatus = bean.getDeviceStatusBean() == null ? "" : bean.getDeviceStatusBean().getStatus() + "";
                            informationSettingViewUtils.loadDeviceInfo(result, settingLayout, mStatus);
                            informationSettingViewUtils.loadDeviceInfoBottom(result, settingLayoutBottom);
                        } catch (Exception e) {
                            // A parse or render failure is only printed. The screen keeps its
                            // previous values and the loop goes on.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getDeviceInfo ==>" + msg);
                    }
                });
    }

    private void render(DeviceDetailBean bean) {
        // A server icon of 0 becomes 1, and the result is also cached under "switch_icon".
        iconId = bean.getIconId() == 0 ? 1 : bean.getIconId();
        imgUrl = bean.getImgUrl();
        Acache.get().setCache("switch_icon", iconId);
        vin = bean.getVin();
        carOwner = bean.getCarOwner();
        licenseNumber = bean.getLicenseNumber();
        deviceMobile = bean.getDeviceMobile();
        // Overwritten on every refresh, so the server's name replaces any local value.
        gpsDevName = bean.getName();
        deviceNameTv.setText(bean.getName());
        DeviceDetailBean.DeviceStatusBean statusBean = bean.getDeviceStatusBean();
        // Without both lat and lng, the position, status text, times and marker all keep their
        // previous values.
        if (statusBean != null && !TextUtils.isEmpty(statusBean.getLat()) && !TextUtils.isEmpty(statusBean.getLng())) {
            course = statusBean.getCourse();
            status = statusBean.getStatus();
            devGpsTime = statusBean.getGpsTime();
            devicePoint = new LatLng(Double.parseDouble(statusBean.getLat()), Double.parseDouble(statusBean.getLng()));
            // For example, status 1 with speed 40 gives the device_status_1 text followed by "
            // 40km/h".
            devStatusStr = getDeviceStatus(status, statusBean.getSpeed());
            deviceStatusTimeTv.setText(devStatusStr);
            // Zero times are skipped, so the fields keep their earlier text.
            if (statusBean.getHeartTime() != 0) {
                dataSignTime.setText(TimeUtils.getSimpleTime(statusBean.getHeartTime()));
            }
            if (statusBean.getGpsTime() != 0) {
                dataLocationTime.setText(TimeUtils.getSimpleTime(statusBean.getGpsTime()));
            }
            // The marker is touched only once the map exists. It is created once, with an icon
            // picked from status and iconId. Later refreshes only move and rotate it, so the first
            // icon stays.
            if (mapManager.getGoogleMap() != null) {
                if (deviceMarker == null) {
                    deviceMarker = mapManager.addMarker(devicePoint, mapManager.getDeviceMarker(status, iconId));
                } else {
                    deviceMarker.setPosition(devicePoint);
                }
                // The course is applied as the marker's rotation.
                deviceMarker.setRotation(course);
                mapManager.setCenterPointWithZoom(devicePoint);
            }
        }
        DeviceDetailBean.DeviceTypeBean typeBean = bean.getDeviceTypeBean();
        if (typeBean != null) {
            deviceModeTv.setText(TextUtils.isEmpty(typeBean.getTypeName()) ? "" : typeBean.getTypeName());
            // For example, a type name "X" that is wireless shows "X-" followed by the wireless
            // text.
            dataDeviceType.setText(typeBean.getTypeName() + "-" + getStringRes(typeBean.isWireless() ? R.string.wireless : R.string.wired));
        }
        deviceOwnerTv.setText(bean.getOwnerName());
        deviceRecordNameTv.setVisibility(TextUtils.isEmpty(licenseNumber) ? View.GONE : View.VISIBLE);
        deviceRecordNameTv.setText(licenseNumber);
        deviceCodeTv.setText(bean.getImei());
        if (bean.getActivateTime() != 0) {
            // activateTime is in seconds and is multiplied by 1000 for the formatter.
            deviceActiveTimeTv.setText(TimeUtils.getSimpleTime2(bean.getActivateTime() * 1000));
        }
        int userType = Acache.get().getInt("band_account_type");
        // Account types 2, 5 and 6 read the platform end time, and every other type reads the end
        // time.
        long endTime = (userType == 2 || userType == 5 || userType == 6) ? bean.getPlatformEndtime() : bean.getEndTime();
        if (endTime != 0) {
            // endTime is in seconds and becomes milliseconds. The +1 makes the test "cutoff <=
            // end", so an end time at or after the fixed cutoff shows the rs10141 text instead of
            // a date.
            deviceExpireTimeTv.setText(TimeUtils.getTimestamp("2030-01-01") < endTime * 1000 + 1
                    ? getStringRes(R.string.rs10141) : TimeUtils.getSimpleTime2(endTime * 1000));
        }
        userNameTv.setText(TextUtils.isEmpty(carOwner) ? "" : carOwner);
    }

    private String getDeviceStatus(int status, int speed) {
        // Statuses 0, 1, 10, 20 and 30 map to their strings. Any other status gives "".
        switch (status) {
            case 1:
                return getStringRes(R.string.device_status_1) + " " + speed + "km/h";
            case 0:
                return getStringRes(R.string.device_status_0);
            case 10:
                return getStringRes(R.string.device_status_2);
            case 20:
                return getStringRes(R.string.device_status_3);
            case 30:
                return getStringRes(R.string.device_status_4);
            default:
                return "";
        }
    }

    private void modifyDeviceName(final String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("imei", deviceImei);
        // Empty or null optional fields are sent as "", while vin is sent as it stands.
        params.put("carOwner", TextUtils.isEmpty(carOwner) ? "" : carOwner);
        params.put("deviceMobile", TextUtils.isEmpty(deviceMobile) ? "" : deviceMobile);
        params.put("licenseNumber", TextUtils.isEmpty(licenseNumber) ? "" : licenseNumber);
        params.put("vin", vin);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        RetrofitUtil.getNetSrvice().modifyDeviceName(Acache.get().getLanguage("language"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(getContext()) {
                    @Override
                    public void onSuccess(MessageResult messageResult) {
                        MessageResult.ResultBean resultBean = messageResult.getResultBean();
                        // Code 0 updates the title and gpsDevName locally without a new request.
                        // Another code shows the server's text, and a null resultBean shows
                        // nothing.
                        if (resultBean != null && resultBean.getCode() == 0) {
                            Toasting(getStringRes(R.string.rs10038) + "！");
                            deviceNameTv.setText(name);
                            gpsDevName = name;
                        } else if (resultBean != null) {
                            Toasting(resultBean.getResult());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("modifyDeviceName ==>" + msg);
                    }
                });
    }

    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event != null && event.getType() == EventTable.REFRESH) {
            request(deviceImei);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The map manager's lifecycle follows the fragment's start and stop.
        mapManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapManager.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first loop run comes 10 s after resume, because the immediate request comes from the
        // map-ready callback. onPause removes it, so resuming again does not stack loops.
        mLoopHandler.postDelayed(mLoopRun, 10000);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLoopHandler.removeCallbacks(mLoopRun);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending loop post, releases the map manager and unregisters the EventBus
        // registration made in initView.
        mLoopHandler.removeCallbacksAndMessages(null);
        mapManager.clear();
        EventBus.getDefault().unregister(this);
    }
}
