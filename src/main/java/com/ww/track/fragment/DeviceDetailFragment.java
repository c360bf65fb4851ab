/*
 * Shows the detail screen for one tracked device: a map with the device marker and the phone's own
 * position, status and time text, device facts, and buttons that open tracing, replay, alarms,
 * settings, instructions, sharing and navigation. The device IMEI and name come from fragment
 * arguments or from a sticky EventBus event, which also seeds a provisional bean that is rendered
 * before the server answers. request() fetches the detail JSON and render() copies it into fields
 * and views. Those fields are later packed into sticky events for the next screens. Action buttons
 * stay inert until the first fetch succeeds, and while resumed the screen re-fetches every 10
 * seconds.
 */
package com.ww.track.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.umeng.socialize.media.UMImage;
import com.wanway.ui.dialog.AlertInputDialog;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.DensityUtils;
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
import com.ww.track.nav.BaiduNavHelper;
import com.ww.track.utils.AndroidGeocoderHelper;
import com.ww.track.utils.BaiduMapHelper;
import com.ww.track.utils.BaiduTravelHelper;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.InformationSettingViewUtils;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.MapUtil;
import com.ww.track.utils.TimeUtils;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.utils.UShareHelper;
import com.ww.track.utils.personalutils.PersonalizeUtils;
import com.ww.track.widget.ShareLocationTimeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotated view fields are ButterKnife bindings to ids in the activity_device_detail layout
 * returned by getLayoutId.
 */
public class DeviceDetailFragment extends BaseFragment {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.device_location_tv)
    TextView deviceLocationTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.device_name_tv)
    TextView deviceNameTv;
    @BindView(R.id.device_status_time_tv)
    TextView deviceStatusTimeTv;
    @BindView(R.id.device_mileage_tv)
    TextView deviceMileageTv;
    @BindView(R.id.device_mode_tv)
    TextView deviceModeTv;
    @BindView(R.id.device_record_name_tv)
    TextView deviceRecordNameTv;
    @BindView(R.id.device_code_tv)
    TextView deviceCodeTv;
    @BindView(R.id.device_active_time_tv)
    TextView deviceActiveTimeTv;
    @BindView(R.id.device_expire_time_tv)
    TextView deviceExpireTimeTv;
    @BindView(R.id.data_device_type)
    TextView dataDeviceType;
    @BindView(R.id.data_sign_time)
    TextView dataSignTime;
    @BindView(R.id.data_location_time)
    TextView dataLocationTime;
    @BindView(R.id.device_active_owner_tv)
    TextView deviceOwnerTv;
    @BindView(R.id.icon_iv)
    ImageView vehicleImg;
    @BindView(R.id.device_alarm)
    RelativeLayout deviceAlarmRl;
    @BindView(R.id.device_setting)
    RelativeLayout deviceSettingRl;
    @BindView(R.id.setting_layout)
    FlexboxLayout settingLayout;
    @BindView(R.id.setting_layout_bottom)
    FlexboxLayout settingLayoutBottom;
    @BindView(R.id.modify_title_iv)
    View modify_title_iv;

    private BaiduMapHelper helper;
    private BaiduTravelHelper travelHelper;
    /**
     * Sent as the mapType request parameter and passed to MapUtil.openNav; nothing in this class
     * reassigns it.
     */
    private int mapType = 1;
    /**
     * Stays false until a detail response has been parsed, so the playback, alarm, setting, track
     * and instruction buttons do nothing before the device data exists.
     */
    private boolean shouldNext = false;
    /**
     * Starts as an empty string rather than null, so the TextUtils.isEmpty guards skip network
     * calls when no IMEI was supplied.
     */
    private String deviceImei = "";
    private String gpsDevName;
    private String vin;
    private String carOwner;
    private String licenseNumber;
    private String deviceMobile;
    /**
     * Lets the location listener keep only the first fix it receives.
     */
    private boolean isFirstLocation = true;
    private BDLocationListener bdLocationListener;
    /**
     * The phone's position in map coordinates; it is the navigation origin and the target of the
     * my-location toggle.
     */
    private LatLng locationPoint;
    private Marker locationMarker;
    private AndroidGeocoderHelper androidGeocoderHelper;
    private boolean openPanorama = true;

    private ToolBarManager toolBarManager;
    // 9090: street view thumbnail available, 9091: none available
    private Handler panoThumbnailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The title is kept for the PanoramaActivity intent, and the URL is loaded into
                // the thumbnail view.
                case 9090:
                    openPanorama = true;
                    Bundle data = msg.getData();
                    panoramaThumbnail = data.getString("url");
                    panoramaThumbnailTitle = data.getString("title");
                    LogUtils.e("街景数据 title ：" + panoramaThumbnailTitle + "    url = " + panoramaThumbnail);
                    loadPanoView(panoramaThumbnail);
                    break;
                case 9091:
                    panoramaThumbnail = "";
                    openPanorama = false;
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private String panoramaThumbnail = "";
    private String panoramaThumbnailTitle;
    private InformationSettingViewUtils informationSettingViewUtils;
    /**
     * True when the deviceStatusBean object in the last detail response contained an accStatus
     * key.
     */
    private boolean hasAccStatus = false;
    /**
     * Comes from the device brief and decides whether the instruction button is shown.
     */
    private boolean hasInstructionPermission = false;
    /**
     * Comes from the account's roles and is forwarded to the instruction list as isSend.
     */
    private boolean hasSendInstruction = false;
    /**
     * Read from the cached is_device_login flag; when true, the alarm and setting rows are hidden.
     */
    private boolean singleDeviceLogin = false;

    private BaiduNavHelper navHelper;
    /**
     * Provisional bean built from the list screen's sticky event, so the marker and status can be
     * drawn before the network reply arrives.
     */
    private DeviceDetailBean preDevBean;
    private UShareHelper shareHelper;
    /**
     * iconId, course and status are copied from the latest rendered bean and forwarded to the
     * tracing and replay screens along with the status text, address and GPS time.
     */
    private int iconId;
    private int course;
    private int status;
    private String devStatusStr = "";
    private String devAddress = "";
    private Long devGpsTime = 0L;
    /**
     * Latest device position parsed from the response; preDevicePoint holds the previous render's
     * value, and lastPoint holds the point last placed on the marker.
     */
    private LatLng devicePoint;
    private LatLng preDevicePoint;
    private LatLng lastPoint;
    private Marker deviceMarker;
    private ImageView panoramaView;
    private ShareLocationTimeDialog shareDialog;
    private boolean isFirstGetAddress = true;

    /**
     * The bundle must hold a nested Bundle under the key data with imei and name entries, because
     * initView reads them from it without a null check.
     */
    public static DeviceDetailFragment newInstances(Bundle bundle){
        DeviceDetailFragment deviceDetailFragment= new DeviceDetailFragment();
        deviceDetailFragment.setArguments(bundle);
        return deviceDetailFragment;
    }

    /**
     * One handler for every listed id, dispatched by view id; the navigation, playback, alarm,
     * setting, track and instruction branches depend on state filled in by render and the location
     * listener.
     */
    @OnClick({ R.id.device_name_copy, R.id.inst_iv, R.id.device_track, R.id.device_playback, R.id.device_setting,
            R.id.device_alarm, R.id.device_nav_iv, R.id.device_mileage, R.id.device_panorama_iv,
            R.id.device_traffic_iv, R.id.device_satellite_iv, R.id.refresh_iv, R.id.data_location_time,
            R.id.data_sign_time, R.id.device_location_iv,R.id.modify_title_iv})
    public void deviceClick(View view) {
        switch (view.getId()) {
            case R.id.device_traffic_iv:
                // The button's activated state is flipped first, and the traffic layer is then set
                // to match it.
                boolean currentActivated = !view.isActivated();
                view.setActivated(currentActivated);
                if (!currentActivated) {
                    helper.setTraffic(false);
                } else {
                    helper.setTraffic(true);
                }
                break;
            // Manual refresh re-runs the full address and detail fetch.
            case R.id.refresh_iv:
                if (!TextUtils.isEmpty(deviceImei)) {
                    request(deviceImei);
                } else {
                    LogUtils.e("deviceImei can not null");
                }
                break;
            case R.id.device_mileage:
                moveTo(TravelActivity.class, false);
                break;
            case R.id.device_nav_iv:
                // Navigation needs both ends; without either, the tap is ignored.
                if (devicePoint == null ||locationPoint == null){
                    break;
                }
                // A latitude of Double.MIN_VALUE is how the location listener recognizes a failed
                // fix. It is compared through the string forms, so only that exact value matches.
                if (("" + locationPoint.latitude).equals(""+ Double.MIN_VALUE)){
                    Toasting(getStringRes(R.string.locate_fail));
                    return;
                }
                // In-app navigation goes from the phone to the device; otherwise an external map
                // app is opened with the device coordinates and the geocoded address.
                if (PersonalizeUtils.Companion.getInstance().getIsAppNavi() == Boolean.TRUE){
                    navHelper.startNav(locationPoint, devicePoint, deviceImei);
                }else {
                    MapUtil.openNav(getContext(),devicePoint.latitude,devicePoint.longitude,devAddress,mapType);
                }
                break;
            case R.id.device_satellite_iv:
                helper.toggleMapType((ImageView) view);
                break;
            case R.id.device_panorama_iv:
                // Without a device position there is nothing to show, so the toggle is reset and a
                // toast explains why.
                if (devicePoint != null) {
                    Intent intent = new Intent(getActivity(), PanoramaActivity.class);
                    intent.putExtra("latitude", devicePoint.latitude);
                    intent.putExtra("longitude", devicePoint.longitude);
                    intent.putExtra("title", panoramaThumbnailTitle);
                    startActivity(intent);
                }else {
                    Toasting(getStringRes(R.string.rs10068));
                    view.setActivated(false);
                }

                break;
            case R.id.device_playback:
                // Each of the following screens reads its data from a sticky event, so it is
                // posted before the activity starts and is still retained when the new screen
                // registers.
                if (!shouldNext){
                    break;
                }
                Map<String, Object> replayMap = new HashMap<>();
                replayMap.put("imei", deviceImei);
                replayMap.put("point", devicePoint);
                replayMap.put("gpsDevName",gpsDevName);
                replayMap.put("iconType",iconId);
                IEvent replayEvent = new IEvent(EventTable.VEHICLE_DETAIL_2_REPLAY, replayMap);
                EventBus.getDefault().postSticky(replayEvent);
                moveTo(ReplayActivity.class, false);
                break;
            case R.id.device_alarm:
                if (!shouldNext){
                    break;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("imei", deviceImei);
                map.put("gpsDevName",gpsDevName);
                IEvent event = new IEvent(EventTable.VEHICLE_DETAIL_2_ALARM_LIST, map);
                EventBus.getDefault().postSticky(event);
                moveTo(AlarmActivity.class, false);
                break;
            case R.id.device_setting:
                if (!shouldNext){
                    break;
                }
                // The sticky settings event carries vin and owner; the web settings page itself
                // gets a URL built from the IMEI.
                Map<String, Object> settingMap = new HashMap<>();
                settingMap.put("imei", deviceImei);
                settingMap.put("vin",vin);
                settingMap.put("carOwner",carOwner);
                IEvent settingEvent = new IEvent(EventTable.VEHICLE_DETAIL_2_SETTING, settingMap);
                EventBus.getDefault().postSticky(settingEvent);
                Intent intent = new Intent();
                intent.setClass(getContext(), WebDeviceSettingActivity.class);
                intent.putExtra("imei",deviceImei);
                intent.putExtra("url", CommonUtils.getUrlData(HttpUrl.DEVICE_SETTING_WEB_URL, deviceImei));
                startActivity(intent);
                break;
            case R.id.device_track:
                if (!shouldNext){
                    break;
                }
                // Carries everything the tracing screen needs to draw the device immediately:
                // position, icon type, course, status, status text, address and GPS time.
                Map<String, Object> trackMap = new HashMap<>();
                trackMap.put("imei", deviceImei);
                trackMap.put("point", devicePoint);
                trackMap.put("gpsDevName",gpsDevName);
                trackMap.put("iconType",iconId);
                trackMap.put("iconCourse",course);
                trackMap.put("iconStatus",status);
                trackMap.put("devStatusStr",devStatusStr);
                trackMap.put("devAddress",devAddress);
                trackMap.put("devGpsTime",devGpsTime);
                IEvent trackEvent = new IEvent(EventTable.VEHICLE_DETAIL_2_TRACING, trackMap);
                EventBus.getDefault().postSticky(trackEvent);
                moveTo(TracingActivity.class, false);
                break;
            case R.id.inst_iv:
                if (!shouldNext){
                    break;
                }
                Map<String, Object> instMap = new HashMap<>();
                instMap.put("imei", deviceImei);
                instMap.put("isSend", hasSendInstruction);
                IEvent instEvent = new IEvent(EventTable.VEHICLE_SETTING_2_INSTRUCTION_LIST, instMap);
                EventBus.getDefault().postSticky(instEvent);
                moveTo(InstructionsActivity.class, false);
                break;
            case R.id.device_name_copy:
                // The IMEI is trimmed by copy(); the "copied" toast is shown whether or not
                // anything was copied.
                if (!TextUtils.isEmpty(deviceImei)) {
                    copy(deviceImei);
                }

                Toasting(getString(R.string.copied));
                break;
            case R.id.device_location_iv:
                // When active, the map centers on the phone and the location marker is added once
                // and reused afterwards. When inactive, the map recenters on the device if its
                // marker exists.
                boolean currentActive = !view.isActivated();
                view.setActivated(currentActive);
                LogUtils.e("currentActive = " + currentActive);
                if (currentActive) {
                    if (locationPoint != null) {
                        helper.setCenterPoint(locationPoint);
                        if (locationMarker == null) {
                            locationMarker = helper.addMarker(locationPoint, R.drawable.ic_my_location);
                        }
                    }
                } else {
                    if (deviceMarker != null) {
                        helper.setCenterPoint(devicePoint);
                    }
                }

                break;
            case R.id.data_location_time:
                Toasting(getString(R.string.location_time));
                break;
            case R.id.data_sign_time:
                Toasting(getString(R.string.signal_time));
                break;
            case R.id.modify_title_iv:
                // The dialog is prefilled with the current name. Empty input keeps it open with a
                // toast, while a non-empty value dismisses it and sends the rename.
                new AlertInputDialog(getContext()).builder()
                        .setTitle(getStringRes(R.string.modify_device_name))
                        .setValue(gpsDevName)
                        .setHideMsg(true)
                        .setOnRightClickListener(new AlertInputDialog.OnRightClickListener() {
                            @Override
                            public void onClick(String value, Dialog dialog) {
                                if (TextUtils.isEmpty(value)){
                                    Toasting(getStringRes(R.string.rs10021) + "！");
                                }else {
                                    dialog.dismiss();
                                    modifyDeviceName(value);
                                }
                            }
                        }).show();
        }
    }

    /**
     * The order matters. Arguments are read first, and registering with EventBus can then
     * overwrite the IMEI and build preDevBean from a sticky event. initMapView creates the helper
     * and issues the first request, so render(preDevBean) must come after it. The permission
     * request finally chains to the device brief.
     */
    @Override
    public void initView() {

        if (getArguments() != null) {
            // getBundle("data") is dereferenced directly, so the arguments must contain that
            // nested bundle.
            Bundle data = getArguments().getBundle("data");
            deviceImei = data.getString("imei");
            gpsDevName = data.getString("name");
        }
        androidGeocoderHelper = new AndroidGeocoderHelper(getContext());
        informationSettingViewUtils = new InformationSettingViewUtils(getContext());
        singleDeviceLogin = Acache.get().getBoolean("is_device_login");
        if (singleDeviceLogin){
            deviceAlarmRl.setVisibility(View.GONE);
            deviceSettingRl.setVisibility(View.GONE);
        }else {
            deviceAlarmRl.setVisibility(View.VISIBLE);
            deviceSettingRl.setVisibility(View.VISIBLE);
        }
        // Sticky events are delivered during register, so a pending VEHICLE_LIST_2_DETAIL event
        // sets deviceImei before initMapView uses it.
        EventBus.getDefault().register(this);
        toolBarManager = new ToolBarManager(getActivity(), mToolbar);
        toolBarManager.setTitle(getStringRes(R.string.device_detail));
        toolBarManager.setBackground(getColorRes(R.color.white));
        toolBarManager.showBackIcon(true);


        toolBarManager.setRightImageView(R.drawable.ic_share, new ToolBarManager.OnClickListener() {
            @Override
            public void onClick() {

                // shareDialog is created later in this method by initShareModule, which runs
                // before any toolbar tap can occur.
                shareDialog.setData(deviceImei,gpsDevName);
                shareDialog.show();
            }
        });

        initMapView();

        if (preDevBean != null) {
            render(preDevBean);
        }

        initNav();
        initShareModule();
        setMarkerListener();
        requestPermission();

        // Kept invisible until getDeviceInfo reports instruction permission for this device.
        findViewById(R.id.inst_iv).setVisibility(View.INVISIBLE);

        initListener();

        try {
            // Account type 8 cannot rename the device or open settings; the cached read is wrapped
            // so that a failure leaves both views unchanged.
            if (Acache.get().getInt("band_account_type")==8){
                modify_title_iv.setVisibility(View.GONE);
                deviceSettingRl.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The geocoder callback writes the address both to the label and to devAddress, which is later
     * used for external navigation and the tracing event. Any exception inside the callback is
     * dropped.
     */
    private void initListener(){
        Locale currentLocale = LanguageUtil.getLocaleByLanguage(Acache.get().getLanguage("language"));
        androidGeocoderHelper.init(currentLocale, (isSuccess, devAddress) -> {
            try{
                deviceLocationTv.setText(devAddress);
                DeviceDetailFragment.this.devAddress = devAddress;
            }catch (Exception e){
            }
        });
    }

    /**
     * Permission first, then the device brief. The brief is fetched only after a non-null
     * permission result and only when an IMEI is known.
     */
    private void requestPermission(){
        String accountId = Acache.get().getString("accountId");
        RetrofitUtil.getNetSrvice().getPermission(accountId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<DevicePermission>() {
                    @Override
                    public void onSuccess(DevicePermission devicePermission) {
                        if (devicePermission != null){
                            hasSendInstruction = devicePermission.hasSendInstruction(devicePermission.getRoles());
                            if (!TextUtils.isEmpty(deviceImei)){
                                getDeviceInfo(deviceImei);
                            }else {
                                LogUtils.e("设备imei号不可为空！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getPermission ==>" + msg);
                    }
                });
    }

    /**
     * Only the instruction flag of the brief is used; it switches the instruction button between
     * visible and invisible.
     */
    private void getDeviceInfo(String imei){
        RetrofitUtil.getNetSrvice().getDeviceBrief(imei)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<DeviceBriefBean>() {
                    @Override
                    public void onSuccess(DeviceBriefBean deviceBriefBean) {
                        if (deviceBriefBean != null){
                            hasInstructionPermission = deviceBriefBean.hasInstructionPermission();
                            findViewById(R.id.inst_iv).setVisibility(hasInstructionPermission ? View.VISIBLE : View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getDeviceBrief ==>" + msg);
                    }
                });
    }

    /**
     * A tap on any marker shows a selection icon as an info window 15 pixels above the marker's
     * position. Tapping that window hides it, and returning true consumes the tap. It needs
     * helper, so it must run after initMapView.
     */
    public void setMarkerListener() {
        BaiduMap baiduMap = helper.getBaiduMap();
        if (baiduMap != null) {
            baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    LatLng position = marker.getPosition();
                    BaiduMap map = helper.getBaiduMap();
                    final InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                        public void onInfoWindowClick() {
                           map.hideInfoWindow();
                        }
                    };

                    ImageView iv = new ImageView(getContext());
                    iv.setMaxWidth(DensityUtils.dp2px(getContext(), 33));
                    iv.setMaxHeight(DensityUtils.dp2px(getContext(), 40));
                    iv.setImageResource(R.drawable.ic_device_selected);
                    // The -15 is the vertical offset of the window relative to the marker
                    // position.
                    InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(iv), position, -15, listener);
                    map.showInfoWindow(mInfoWindow);
                    return true;
                }
            });
        }
    }

    /**
     * Dialog ids 1, 2 and 3 select shareWxLink, shareQQLink and shareFacebook respectively. Each
     * sends the device name, a fixed title, a fixed thumbnail image and the content string
     * produced by the dialog; any other id is ignored.
     */
    private void initShareModule(){
        shareHelper = new UShareHelper(getActivity());

        shareDialog = new ShareLocationTimeDialog(getContext());
        shareDialog.setShareListener(new ShareLocationTimeDialog.ShareListener() {
            @Override
            public void onShare(int id, String content) {
                LogUtils.e(id+"---hhaha-:"+content);
                switch (id) {
                    case 1:
                        shareHelper.shareWxLink(gpsDevName,"点击链接查看位置",new UMImage(getContext(),"http://m.qpic.cn/psc?/5a9bdaaa-accb-4b98-b7a8-9a3e56bcce3b/u88agf.Ae1TGJZuaUYX5TaCdDLooY5cCTJibBUmeiIgNTZMEV3zC.*XaWrSfqZvmTguMb1MYdaj6rcgnVe92TUYp6OxgVBk6DJMo6rr1lJk!/b&bo=KQEpAQAAAAADByI!&rf=viewer_4&t=5")
                        ,content);
                        break;

                    case 2:
                        shareHelper.shareQQLink(gpsDevName,"点击链接查看位置",new UMImage(getContext(),"http://m.qpic.cn/psc?/5a9bdaaa-accb-4b98-b7a8-9a3e56bcce3b/u88agf.Ae1TGJZuaUYX5TaCdDLooY5cCTJibBUmeiIgNTZMEV3zC.*XaWrSfqZvmTguMb1MYdaj6rcgnVe92TUYp6OxgVBk6DJMo6rr1lJk!/b&bo=KQEpAQAAAAADByI!&rf=viewer_4&t=5")
                        ,content);
                        break;

                    case 3:
                        shareHelper.shareFacebook(gpsDevName,"点击链接查看位置",new UMImage(getContext(),"http://m.qpic.cn/psc?/5a9bdaaa-accb-4b98-b7a8-9a3e56bcce3b/u88agf.Ae1TGJZuaUYX5TaCdDLooY5cCTJibBUmeiIgNTZMEV3zC.*XaWrSfqZvmTguMb1MYdaj6rcgnVe92TUYp6OxgVBk6DJMo6rr1lJk!/b&bo=KQEpAQAAAAADByI!&rf=viewer_4&t=5")
                        ,content);
                        break;
                }

            }
        });

    }

    /**
     * The helper must be initialized before startNav is called, and it receives permission results
     * and destroy calls later in the lifecycle.
     */
    private void initNav() {
        navHelper = new BaiduNavHelper(getContext());
        navHelper.init();
    }

    /**
     * Sticky subscriber for two event types. For VEHICLE_LIST_2_DETAIL it builds preDevBean from
     * string fields. For REFRESH it re-fetches the current device.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event != null) {
            if (event.getType() == EventTable.VEHICLE_LIST_2_DETAIL) {
                deviceImei = event.getString("imei");
                gpsDevName = event.getString("name");

                preDevBean = new DeviceDetailBean();
                preDevBean.setName(gpsDevName);
                preDevBean.setImei(deviceImei);
                // The address is copied only when non-empty, so the bean keeps its default
                // otherwise.
                if (!TextUtils.isEmpty(event.getString("gpsAddress"))) {
                    preDevBean.setGpsAddress(event.getString("gpsAddress"));
                }
                DeviceDetailBean.DeviceStatusBean deviceStatusBean = new DeviceDetailBean.DeviceStatusBean();
                // status, statusTime, heartTime and gpsTime must be numeric strings, since
                // parseInt and parseLong throw on null or non-numeric text. lat and lng are stored
                // as text and parsed later in render.
                deviceStatusBean.setStatus(Integer.parseInt(event.getString("status")));
                deviceStatusBean.setStatusTime(Long.parseLong(event.getString("statusTime")));
                deviceStatusBean.setHeartTime(Long.parseLong(event.getString("heartTime")));
                deviceStatusBean.setGpsTime(Long.parseLong(event.getString("gpsTime")));
                deviceStatusBean.setLat(event.getString("lat"));
                deviceStatusBean.setLng(event.getString("lng"));
                preDevBean.setDeviceStatusBean(deviceStatusBean);

                DeviceDetailBean.DeviceTypeBean deviceTypeBean = new DeviceDetailBean.DeviceTypeBean();
                // iconType is optional; when it is absent, the type bean keeps its default id.
                if (event.getString("iconType") != null){
                    deviceTypeBean.setDeviceTypeId(Integer.parseInt(event.getString("iconType")));
                }
                preDevBean.setDeviceTypeBean(deviceTypeBean);
            } else if (event.getType() == EventTable.REFRESH) {
                if (!TextUtils.isEmpty(deviceImei)){
                    request(deviceImei);
                }
            }
        }
    }

    /**
     * Configures the map at zoom 18 with no zoom or scale controls and no rotation or tilt
     * gestures, fires the first detail request, and starts phone location.
     */
    private void initMapView() {
        helper = new BaiduMapHelper(getContext(), mapView);
        travelHelper = new BaiduTravelHelper(getContext(), helper.getMapView());
        helper.showZoomControls(false);
        helper.showScaleControl(false);
        helper.setRotateGestures(false);
        helper.setOverlookingGesturesEnabled(false);
        helper.setMapZoom(18);

        if (!TextUtils.isEmpty(deviceImei)){
            request(deviceImei);
        }

        bdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                LogUtils.e("latitude = " + latitude + "------longitude = " + longitude);

                // Only the first fix is stored, and the next callback cancels location updates, so
                // the phone position is captured once per screen.
                if (isFirstLocation) {
                    isFirstLocation = false;
                    locationPoint = new LatLng(latitude, longitude);
                    // A latitude of Double.MIN_VALUE marks a failed fix; the platform's own
                    // location is then used instead.
                    if (("" + latitude).equals("" + Double.MIN_VALUE)) {
                        startMobileLocation();
                    }
                } else {
                    helper.cancleLocation(bdLocationListener);
                }
            }
        };
        helper.startLocation(bdLocationListener);
    }

    /**
     * The isAdded check keeps Glide from loading into a fragment that is no longer attached, since
     * handler messages can arrive late.
     */
    private void loadPanoView(String panoramaUrl){
        panoramaView = findViewById(R.id.panoramaIv);
        if (isAdded()){
            Glide.with(this)
                    .load(panoramaUrl).into(panoramaView);
        }

    }

    public void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * Takes the platform's last location and converts it from raw GPS coordinates into the map's
     * coordinate system. If no location is available, locationPoint keeps the failed value.
     */
    private void startMobileLocation() {
        Location bdLocation = helper.nativeLocation();
        if (bdLocation != null) {
            LogUtils.e("location = " + new Gson().toJson(bdLocation));
            LatLng gpsPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(gpsPoint);
            LatLng desLatLag = converter.convert();
            LogUtils.e("convert = " + new Gson().toJson(desLatLag));
            locationPoint = desLatLag;
        }
    }

    /**
     * Starts an address lookup keyed by IMEI; the result arrives through the callback set in
     * initListener.
     */
    private void requestAddress(String deviceImei) {
        androidGeocoderHelper.requestAddress(deviceImei);
    }

    /**
     * The address lookup is started first and runs independently of the detail fetch. The language
     * parameter is zh when the app is in its China mode and en otherwise.
     */
    private void request(String imei) {

        requestAddress(imei);

        Map<String, String> params = new HashMap<>();
        params.put("imei", imei);
        params.put("mapType", String.valueOf(mapType));
        params.put("lang", LanguageUtil.isInnerAppChina()?"zh":"en");

        RetrofitUtil.getNetSrvice().getDeviceInfo2(params)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<ResponseBody>(getContext(), false) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        if (responseBody != null){
                            String result;
                            try {
                                result = responseBody.string();
                                if (!TextUtils.isEmpty(result)){
                                    // The raw body is parsed twice. A JSONObject checks for
                                    // accStatus or a resultBean error message, and Gson then maps
                                    // the same text onto DeviceDetailBean.
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.has("deviceStatusBean")) {
                                        JSONObject json = jsonObject.getJSONObject("deviceStatusBean");
                                        hasAccStatus = json.has("accStatus");
                                        LogUtils.e("hasAccStatus = " + hasAccStatus);
                                    } else if (jsonObject.has("resultBean")){
                                        ToastUtils.show(getApplicationContext(), jsonObject.getJSONObject("resultBean").getString("result"));
                                        getActivity().finish();
                                    }

                                    DeviceDetailBean bean = new Gson().fromJson(result, DeviceDetailBean.class);
                                    if (bean != null) {
                                        render(bean);
                                    }
                                    // Set after the first non-empty response, which enables the
                                    // navigation buttons from then on.
                                    shouldNext = true;

                                    // The status is passed as text to the info grid, and stays
                                    // empty when the response has no status bean.
                                    String mStatus = "";
                                    if (bean!=null && bean.getDeviceStatusBean()!=null){
                                        mStatus = bean.getDeviceStatusBean().getStatus() + "";
                                    }
                                    informationSettingViewUtils.loadDeviceInfo(result, settingLayout, mStatus);
                                    informationSettingViewUtils.loadDeviceInfoBottom(result, settingLayoutBottom);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getDeviceInfo ==>" + msg);
                    }
                });
    }

    /**
     * The rename endpoint receives the whole editable record as a JSON body: the new name plus the
     * current owner, mobile, license and vin. Empty owner, mobile and license are sent as empty
     * strings.
     */
    private void modifyDeviceName(final String name){
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("imei", deviceImei);
        params.put("carOwner", TextUtils.isEmpty(carOwner)?"":carOwner);
        params.put("deviceMobile", TextUtils.isEmpty(deviceMobile)?"":deviceMobile);
        params.put("licenseNumber", TextUtils.isEmpty(licenseNumber)?"":licenseNumber);
        params.put("vin", vin);

        MediaType contentType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(contentType, new Gson().toJson(params));

        RetrofitUtil.getNetSrvice().modifyDeviceName(Acache.get().getLanguage("language"), requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(getContext()) {
                    @Override
                    public void onSuccess(MessageResult messageResult) {
                        if (messageResult != null){
                            MessageResult.ResultBean resultBean = messageResult.getResultBean();
                            if (resultBean != null){
                                // Code 0 means success. The label and gpsDevName are updated so
                                // later dialogs and sticky events carry the new name; otherwise
                                // the server's message is shown.
                                if (resultBean.getCode() == 0){
                                    Toasting(getStringRes(R.string.rs10038) + "！");
                                    deviceNameTv.setText(name);
                                    gpsDevName = name;
                                } else {
                                    Toasting(resultBean.getResult());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("setInstruction ==>" + msg);
                    }
                });

    }

    /**
     * Copies bean data into the fields used by the navigation handlers and into the views; it also
     * moves or creates the device marker.
     */
    private void render(DeviceDetailBean bean) {

        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            Glide.with(getContext().getApplicationContext())
                    .load(bean.getImgUrl())
                    .error(R.drawable.ic_vehicle)
                    .placeholder(R.drawable.ic_vehicle)
                    .into(vehicleImg);
        }

        // An icon id of 0 is treated as 1, and the result is cached under switch_icon as well as
        // used for the marker bitmap.
        iconId = bean.getIconId()==0?1:bean.getIconId();
        Acache.get().setCache("switch_icon", iconId);
        vin = bean.getVin();
        carOwner = bean.getCarOwner();
        licenseNumber = bean.getLicenseNumber();
        gpsDevName = bean.getName();
        deviceMobile = bean.getDeviceMobile();

        deviceNameTv.setText(bean.getName());
        bean.getIsWireless();

        float mMileage = bean.getMileage();
        LogUtils.e("-mileage:" +mMileage+"--instantOil:"+bean.getInstantOil()+"--fuelLevel:"+bean.getFuelLevel());
        LogUtils.e("--isTrue:" + (mMileage != 0));

        DeviceDetailBean.DeviceStatusBean deviceStatusBean = bean.getDeviceStatusBean();
        if (deviceStatusBean != null) {
            course = deviceStatusBean.getCourse();
            status = deviceStatusBean.getStatus();
            // lat and lng arrive as strings and must parse as doubles.
            devicePoint = new LatLng(Double.parseDouble(deviceStatusBean.getLat()), Double.parseDouble(deviceStatusBean.getLng()));
            // The rotation update runs only when there was a previous point and both latitude and
            // longitude changed. A move along just one axis skips it.
            if (preDevicePoint != null && devicePoint.latitude != preDevicePoint.latitude && devicePoint.longitude != preDevicePoint.longitude) {
                checkDeviceCourse(preDevicePoint, devicePoint);
            }
            preDevicePoint = devicePoint;
            String deviceStatus = getDeviceStatus(deviceStatusBean.getStatus(), deviceStatusBean.getSpeed());
            String deviceTime = getDeviceTime(deviceStatusBean.getStatusTime());
            // The status text for the tracing screen uses a space separator, while the label uses
            // a middle dot and appends the location type.
            devStatusStr = deviceStatus + " " + deviceTime;
            devGpsTime = deviceStatusBean.getGpsTime();
            StringBuilder sb = new StringBuilder();
            sb.append(deviceStatus).append(TextUtils.isEmpty(deviceTime) ? "" : "·" + deviceTime);
            sb.append(" ").append(getLocationType(deviceStatusBean.getLocationType()));
            deviceStatusTimeTv.setText(sb.toString());
            
            // A heart or GPS time of 0 leaves the corresponding label unchanged.
            if (deviceStatusBean.getHeartTime() != 0){
                dataSignTime.setText(TimeUtils.getSimpleTime(deviceStatusBean.getHeartTime()));
            }
            if (deviceStatusBean.getGpsTime() != 0){
                dataLocationTime.setText(TimeUtils.getSimpleTime(deviceStatusBean.getGpsTime()));
            }
            deviceLocation(deviceStatusBean.getStatus(), devicePoint);
        }

        DeviceDetailBean.DeviceTypeBean deviceTypeBean = bean.getDeviceTypeBean();
        if (deviceTypeBean != null) {
            deviceModeTv.setText(TextUtils.isEmpty(deviceTypeBean.getTypeName()) ? "" : deviceTypeBean.getTypeName());
            dataDeviceType.setText(deviceTypeBean.getTypeName() + "-" + getStringRes(deviceTypeBean.isWireless() ? R.string.wireless : R.string.wired));
        }

        if (bean != null){
            deviceOwnerTv.setText(bean.getOwnerName());
        }

        if (TextUtils.isEmpty(bean.getLicenseNumber())) {
            deviceRecordNameTv.setVisibility(View.GONE);
        } else {
            deviceRecordNameTv.setVisibility(View.VISIBLE);
            deviceRecordNameTv.setText(bean.getLicenseNumber());
        }
        deviceCodeTv.setText(TextUtils.isEmpty(bean.getImei()) ? "" : bean.getImei());
        if (bean.getActivateTime() != 0){
            // Activation time is multiplied by 1000, so it is held in seconds and TimeUtils
            // expects milliseconds; for example, 1,600,000,000 becomes 1,600,000,000,000.
            deviceActiveTimeTv.setText(TimeUtils.getSimpleTime2(bean.getActivateTime()*1000));
        }
        // Device-login sessions pick the expiry source from isDealer. A value of 0 shows endTime,
        // while 1 with a non-zero platform end time shows that time, or the rs10141 text when it
        // is at or past a fixed cutoff.
        if (Acache.get().getBoolean("is_device_login")){
            if (bean.getIsDealer()==0){
                deviceExpireTimeTv.setText(TimeUtils.getSimpleTime2(bean.getEndTime()*1000));
            }else if ((bean.getIsDealer()==1) && (bean.getPlatformEndtime()!=0)){
                // The +1 makes this test true when the platform end in milliseconds is greater
                // than or equal to the cutoff, so an end exactly on the cutoff shows the rs10141
                // text.
                if (TimeUtils.getTimestamp("2030-01-01") < (bean.getPlatformEndtime()*1000)+1){
                    deviceExpireTimeTv.setText(getStringRes(R.string.rs10141));
                }else {
                    deviceExpireTimeTv.setText(TimeUtils.getSimpleTime2(bean.getPlatformEndtime()*1000));
                }
            }
        }else {
            // Account sessions choose by cached account type. Types 1, 3, 4, 7 and 8 show endTime,
            // types 2, 5 and 6 use the platform end time with the same cutoff rule, and any other
            // type leaves the label untouched.
            int userType = Acache.get().getInt("band_account_type");
            if (userType == 1 || userType == 8
                    || userType == 4 || userType == 3 || userType == 7){
                deviceExpireTimeTv.setText(TimeUtils.getSimpleTime2(bean.getEndTime()*1000));
            }else if (userType == 5 || userType == 2 || userType == 6){
                if (bean.getPlatformEndtime()!=0){
                    if (TimeUtils.getTimestamp("2030-01-01") < (bean.getPlatformEndtime()*1000)+1){
                        deviceExpireTimeTv.setText(getStringRes(R.string.rs10141));
                    }else {
                        deviceExpireTimeTv.setText(TimeUtils.getSimpleTime2(bean.getPlatformEndtime()*1000));
                    }
                }
            }
        }


        // This local shadows the field of the same name; both hold the value from this bean.
        String carOwner = bean.getCarOwner();
        userNameTv.setText(TextUtils.isEmpty(carOwner) ? "" : carOwner);

    }

    /**
     * The rotation applied to an existing marker is the server-reported course field.
     */
    private void checkDeviceCourse(LatLng currentPoint, LatLng lastPoint) {
        this.getAngle(currentPoint, lastPoint);
        if (deviceMarker != null) {
            deviceMarker.setRotate(course);
        }
    }

    /**
     * Converts the slope from getSlope into degrees. Vertical and horizontal moves are handled as
     * special cases, and otherwise atan(k) is shifted by 180 when the longitude difference is
     * negative, then by -90. Example: current (0,0) and last (1,1) give k 1 and product 1, so the
     * angle is 45-90 = -45. With last (-1,-1) the product is -1, so the angle is 45+180-90 = 135.
     */
    private double getAngle(LatLng currentPoint, LatLng lastPoint) {
        double angle = 0;
        double k = this.getSlope(currentPoint, lastPoint);
        if (k == Double.MAX_VALUE) {
            if (lastPoint.latitude > currentPoint.latitude) {
                angle = 0;
            } else {
                angle = 180;
            }
        } else if (k == 0) {
            if (lastPoint.longitude > currentPoint.longitude) {
                angle = -90;
            } else {
                angle = 90;
            }
        } else {
            float f = 0;
            // Since k is dLat/dLng, dLat*k equals dLat squared over dLng, so this test is really
            // the sign of the longitude difference.
            if ((lastPoint.latitude - currentPoint.latitude)*k < 0) {
                f = 180f;
            }
            angle = Math.atan(k) / Math.PI * 180 + f;
            angle = angle - 90;
        }
        return angle;
    }

    /**
     * Returns dLat/dLng from current to last. Equal longitudes return Double.MAX_VALUE instead of
     * dividing by zero, and getAngle treats that value as a vertical move.
     */
    private double getSlope(LatLng currentPoint, LatLng lastPoint) {
        double k = 0;
        if (lastPoint.longitude == currentPoint.longitude) {
            k = Double.MAX_VALUE;
        } else {
            k = (lastPoint.latitude - currentPoint.latitude) / (lastPoint.longitude - currentPoint.longitude);
        }
        return k;
    }

    /**
     * Hides any selection window opened by a marker tap. The device marker is created once and
     * later moved, rotated and re-iconed in place, and the map is recentered on every call. The
     * rotation is 360-course, so a course of 90 gives 270.
     */
    private void deviceLocation(int status, LatLng point) {
        helper.getBaiduMap().hideInfoWindow();
        if (deviceMarker == null) {
            deviceMarker = helper.addMarker(point, helper.getDeviceMarker(status,iconId), 360-course);
            helper.setCenterPoint(point);
        } else {
            deviceMarker.setPosition(point);
            deviceMarker.setRotate(360-course);
            deviceMarker.setIcon(helper.getFitBitmapDescriptor(helper.getDeviceMarker(status,iconId)));
            helper.setCenterPoint(point);
        }
        lastPoint = point;
    }

    /**
     * True when either coordinate differs from lastPoint, which must already be set by
     * deviceLocation.
     */
    private boolean isChange(LatLng point) {
        return lastPoint.latitude != point.latitude || lastPoint.longitude != point.longitude;
    }

    /**
     * Maps status codes 1, 0, 10, 20 and 30 to text, and any other code gives an empty string.
     * Only status 1 appends the speed, so status 1 with speed 60 yields the moving text followed
     * by " 60km/h".
     */
    private String getDeviceStatus(int status, int speed) {
        String deviceStatus = "";
        if (status == 1) {
            deviceStatus = getStringRes(R.string.device_status_1) + " " + speed + "km/h";
        } else if (status == 0) {
            deviceStatus = getStringRes(R.string.device_status_0);
        } else if (status == 10) {
            deviceStatus = getStringRes(R.string.device_status_2);

        } else if (status == 20) {
            deviceStatus = getStringRes(R.string.device_status_3);

        } else if (status == 30) {
            deviceStatus = getStringRes(R.string.device_status_4);

        }
        return deviceStatus;
    }

    /**
     * Formats how long ago timeMillis was, using its two largest units. For example, 93,784 s
     * gives hours 26, hence 1 day and 2 hours, and 125 s gives 2 minutes 5 seconds. Under one
     * second elapsed, or a timestamp in the future, yields an empty string.
     */
    private String getDeviceTime(long timeMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        long seconds = (currentTimeMillis - timeMillis) / 1000;
        if (seconds == 0) return "";

        int hours = (int) (seconds / 3600);
        int minutes = (int) ((seconds - hours * 3600) / 60);
        int second = (int) (((seconds - hours * 3600)) % 60);
        String deviceTime = "";
        if (seconds > 0) {
            if (hours > 0) {
                int day = hours / 24;
                if (day > 0) {
                    deviceTime = day + getStringRes(R.string.day) + hours % 24 + getStringRes(R.string.hour);
                } else {
                    deviceTime = hours + getStringRes(R.string.hour) + minutes + getStringRes(R.string.minute);
                }
            } else if (minutes > 0) {
                deviceTime = minutes + getStringRes(R.string.minute) + second + getStringRes(R.string.second);
            } else {
                deviceTime = second + getStringRes(R.string.second);
            }
        }
        return deviceTime;
    }

    /**
     * Types 0, 1, 2 and 4 have labels; 3 and any other value give an empty string.
     */
    private String getLocationType(int type) {
        String locationType = "";
        switch (type) {
            case 0:
                locationType = getStringRes(R.string.locationType_0);
                break;
            case 1:
                locationType = getStringRes(R.string.locationType_1);
                break;
            case 2:
                locationType = getStringRes(R.string.locationType_2);
                break;
            case 4:
                locationType = getStringRes(R.string.locationType_4);
                break;
            default:
        }
        return locationType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    /**
     * Stops the 10-second polling while the screen is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        helper.onPause();
        if (mLoopHandler != null) {
            mLoopHandler.removeCallbacks(mLoopRun);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.onResume();
        if (mLoopHandler != null) {
            // The first refresh after resuming comes 10 seconds later, and the runnable then
            // reschedules itself.
            mLoopHandler.postDelayed(mLoopRun, 10000);
        }
    }

    /**
     * Forwarded so the navigation helper can continue once its requested permissions are answered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (navHelper != null) {
            navHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Releases the map and navigation helpers and drops every pending loop callback. It also
     * unregisters from the EventBus registration made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.clear();
        }
        if (navHelper != null) {
            navHelper.onDestroy();
        }
        if (mLoopHandler != null) {
            mLoopHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Declared after the lifecycle methods but initialized at construction, so it is non-null by
     * the time onResume or onPause runs.
     */
    private Handler mLoopHandler = new Handler();
    /**
     * Self-rescheduling poll: each run refreshes the device when an IMEI is known and posts itself
     * again 10 seconds later, until onPause or onDestroy removes it.
     */
    private Runnable mLoopRun = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(deviceImei)) {
                DeviceDetailFragment.this.request(deviceImei);
            }
            mLoopHandler.postDelayed(this, 10000);
        }
    };
}
