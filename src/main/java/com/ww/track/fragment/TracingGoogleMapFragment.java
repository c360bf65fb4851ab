/*
 * Shows a live tracking screen for one device on a Google map. The device's identity, starting
 * point, icon data, status text, address and GPS time come from a sticky EventBus event. That
 * event is delivered when initView registers, so those fields are filled before the title bar,
 * starting state and text views are set up. Once the map is ready, onMapReady places the vehicle
 * marker and a marker at the starting point, then starts a Handler loop that fetches device info
 * every 10 seconds. Each successful result updates the status, icon, time, distance and address,
 * and moves the marker when the position changes. googleMap, devMarker and mGoogleMapMaster are
 * shared by these steps and are assigned only in onMapReady.
 */
package com.ww.track.fragment;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.DeviceDetailBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseFragment;
import com.ww.track.utils.AndroidGeocoderHelper;
import com.ww.track.utils.GgMapCalculateUtils;
import com.ww.track.utils.GgMapVehicleMoveUtil;
import com.ww.track.utils.GoogleMapMaster;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.MapUtil;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.utils.TracingUtil;
import com.ww.track.utils.VehicleIconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 追踪界面
 */

public class TracingGoogleMapFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Bound by ButterKnife in initView; it is handed to the map helper as its center-point button
     * and activated once the marker first moves.
     */
    @BindView(R.id.ib_trace_location)
    public ImageButton ib_trace_location;

    @BindView(R.id.tv_trace_status)
    public TextView tv_trace_status;

    @BindView(R.id.tv_trace_distance)
    public TextView tv_trace_distance;

    @BindView(R.id.tv_trace_address)
    public TextView tv_trace_address;

    @BindView(R.id.tv_trace_time)
    public TextView tv_trace_time;

    /**
     * Found in onMapReady rather than bound by ButterKnife, so it is set only once the map is
     * ready, like the traffic button below.
     */
    ImageButton ib_chg_map_type;

    ImageButton ib_chg_traffic_type;

    private String imei;

    private int iconType;

    private String devName;

    private String devStatusStr = "";

    private String devAddress = "";

    private Long devGpsTime = 0l;

    private int course;

    /**
     * Phone position from the map helper's location listener; distance text is drawn only while it
     * is non-null with a nonzero longitude.
     */
    private LatLng loclPoint;//手机所在位置

    /**
     * Last point the marker was moved to; initData seeds it with the event's point, so a first
     * poll at the same spot does not animate.
     */
    private LatLng preLatlng;//上一次的坐标点

    /**
     * Status code of the icon now shown; a polled code that differs swaps the marker icon.
     */
    private int preStatus;//上一次的状态

    private int status;

    /**
     * Current device position: first the event's point, then each polled position. It is used for
     * distance, route planning and navigation.
     */
    private LatLng mDevPoint;

    /**
     * With only a pattern, it formats in the device's default locale and time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private AndroidGeocoderHelper androidGeocoderHelper;

    private GoogleMap googleMap;

    private Marker devMarker;

    private GoogleMapMaster mGoogleMapMaster;

    /**
     * Drives polling: a message with what == 1 triggers one fetch, and every handled message
     * queues another what == 1 message 10,000 ms later. A single sendEmptyMessage(1) therefore
     * keeps fetching every 10 s until onDestroy clears the queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getDataFromServer();
            }
            mHandler.sendEmptyMessageDelayed(1, 10000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_google_map_tracing;
    }

    /**
     * Sent as mapType in each device request and to MapUtil.openNav; nothing here changes it from
     * 0.
     */
    private int mapType = 0;

    @Override
    public void initView() {
        // Views are bound first because handleEnderData writes to them. Registering with EventBus
        // before initTitleBar and initData lets the sticky event fill devName, mDevPoint and
        // status, which those steps read.
        ButterKnife.bind(this, getContentView());
        EventBus.getDefault().register(this);
        androidGeocoderHelper = new AndroidGeocoderHelper(getContext());
        initTitleBar();
        initData();
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.google_map_tracing);
        // The map arrives later through onMapReady, where marker setup and polling continue.
        supportMapFragment.getMapAsync(this);
        handleEnderData();
    }

    private void initData() {
        // Seeds the previous point and status from the event, so the first poll only animates or
        // swaps the icon when the device differs.
        preLatlng = mDevPoint;
        preStatus = status;
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered at
     * registration; events of any other type are ignored.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (null != event && event.getType() == EventTable.VEHICLE_DETAIL_2_TRACING) {
            imei = event.getString("imei");
            devName = event.getString("gpsDevName");
            mDevPoint = event.getObject("point", LatLng.class);
            iconType = event.getInt("iconType");
            course = event.getInt("iconCourse");
            status = event.getInt("iconStatus");
            devStatusStr = event.getString("devStatusStr");
            devAddress = event.getString("devAddress");
            devGpsTime = event.getLong("devGpsTime");
        }
    }

    private void initTitleBar() {
        setStatusBarPadding();

        Toolbar toolbar = findViewById(R.id.tracing_head);
        ToolBarManager toolBarManager = new ToolBarManager(getActivity(), toolbar);
        toolBarManager.setTitle(devName);
        toolBarManager.showBackIcon(true);
    }

    /**
     * 获取服务器数据
     */
    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("imei", imei);
        params.put("mapType", String.valueOf(mapType));
        params.put("isNeedAddress", "false");
        // v is the current time in whole seconds, e.g. 1,234,567 ms gives "1234".
        params.put("v", String.valueOf(new Date().getTime() / 1000));

        RetrofitUtil.getNetSrvice()
                .getDeviceInfo(params)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSuccess(DeviceDetailBean deviceDetailBean) {
                        // Only result code 0 updates the screen; other codes and failures leave
                        // the last values shown, and the next poll tries again.
                        if (deviceDetailBean.getResultBean().getCode() == 0) {
                            handleServiceData(deviceDetailBean);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getDeviceInfo:" + msg);

                    }
                });
    }

    /**
     * 赋值已知数据
     */
    private void handleEnderData() {
        tv_trace_status.setText(devStatusStr);
        tv_trace_address.setText(devAddress);
        // devGpsTime is epoch milliseconds; it stays 0 when no event arrived.
        tv_trace_time.setText(sdf.format(new Date(devGpsTime)));
        if (loclPoint != null && loclPoint.longitude != 0) {
            try {
                Double distance = GgMapCalculateUtils.getGoogleDistance(loclPoint, mDevPoint);
                String disStr;
                // Over 1000 m is shown in whole km, otherwise whole metres. For example, 2400
                // gives 2.4 and "2km", 1000 gives "1000m", and 1500 rounds half up to "2km".
                if (distance > 1000) {
                    distance = distance / 1000;
                    disStr = getStringRes(R.string.distance_to_you) + String.format("%.0f", distance) + "km";
                } else {
                    disStr = getStringRes(R.string.distance_to_you) + String.format("%.0f", distance) + "m";
                }
                tv_trace_distance.setText(disStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理服务器请求下来的数据
     */
    private void handleServiceData(DeviceDetailBean deviceDetailBean) {
        //更新状态字段
        String status = TracingUtil.getStatus(deviceDetailBean, getContext());
        tv_trace_status.setText(status);
        //更新图标
        int statusCode = deviceDetailBean.getDeviceStatusBean().getStatus();
        // Only a change of status code rebuilds the icon. devMarker is already set here because
        // polling starts at the end of onMapReady.
        if (preStatus != statusCode) {
            preStatus = statusCode;
            //更改图标状态
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(VehicleIconUtils.getResIdForMap(statusCode, iconType));
            devMarker.setIcon(bitmapDescriptor);
        }

        //更新地址信息
        androidGeocoderHelper.requestAddress(imei);
        //更新时间字段
        Long gpsTime = deviceDetailBean.getDeviceStatusBean().getGpsTime();
        tv_trace_time.setText(sdf.format(new Date(gpsTime)));
        //更新距离
        LatLng devLatLng = new LatLng(Double.parseDouble(deviceDetailBean.getDeviceStatusBean().getLat()),
                Double.parseDouble(deviceDetailBean.getDeviceStatusBean().getLng()));
        // Lat and lng arrive as strings and are parsed above. The new point becomes mDevPoint, so
        // navigation and later route plans use it.
        mGoogleMapMaster.setDevPoint(devLatLng);
        mDevPoint = devLatLng;
        // Same distance rule as handleEnderData, measured to the polled point.
        if (loclPoint != null && loclPoint.longitude != 0) {
            try {
                Double distance = GgMapCalculateUtils.getGoogleDistance(loclPoint, devLatLng);
                String disStr;
                if (distance > 1000) {
                    distance = distance / 1000;
                    disStr = getStringRes(R.string.distance_to_you) + String.format("%.0f", distance) + "km";
                } else {
                    disStr = getStringRes(R.string.distance_to_you) + String.format("%.0f", distance) + "m";
                }
                tv_trace_distance.setText(disStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        handleDevMove(devLatLng);

    }

    /**
     * 处理车辆动态移动
     */
    private void handleDevMove(LatLng devLatLng) {
        // Exact coordinate equality means the device has not moved, so there is no animation,
        // recentering or button change.
        if (null != preLatlng && preLatlng.longitude == devLatLng.longitude && preLatlng.latitude == devLatLng.latitude) {
            return;
        }
        // Animates from the previous point; preLatlng is null here only if the event carried no
        // point.
        GgMapVehicleMoveUtil.handleVehicleMove(devMarker, preLatlng, devLatLng, googleMap);
        preLatlng = devLatLng;
        mGoogleMapMaster.setCenterIfOutScreen(devLatLng);
        if (!ib_trace_location.isActivated()) {
            ib_trace_location.setActivated(true);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the 10 s poll and the event subscription with the screen, as the Baidu twin does.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the permission result to the map helper, which was given this fragment in
        // startLocation.
        mGoogleMapMaster.setRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        ib_chg_map_type = findViewById(R.id.ib_trace_chg_map_type);
        ib_chg_traffic_type = findViewById(R.id.ib_trace_traffic);

        // Every later helper call in this class goes through this reference, which is set only
        // here.
        mGoogleMapMaster = GoogleMapMaster.getInstance(googleMap);

        mGoogleMapMaster.setMapUi()
                .setMapStyle(getContext())
                .setZoom(16)
                .setMapTypeChange(ib_chg_map_type)
                .setTrafficChange(ib_chg_traffic_type)
                .setCenterPointChange(ib_trace_location)
                .startLocation(this)
                .setOnGoogleLocationListener(new GoogleMapMaster.OnGoogleLocationListener() {
                    @Override
                    public void onSuccess(LatLng myPosition) {
                        // Stored before route planning so that later distance updates can measure
                        // from the phone.
                        loclPoint = myPosition;
                        // Routes to mDevPoint: the event's point, then each polled position.
                        mGoogleMapMaster.startRoutePlan(mDevPoint);
                    }
                });

        //初始化地图
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(18));

        //设置设备开启位置
        if (null != mDevPoint) {
            mGoogleMapMaster.setDevPoint(mDevPoint);
            mGoogleMapMaster.setCenter(mDevPoint);
        }

        //添加车辆图标
        devMarker = mGoogleMapMaster.addVehicleMarker(status, iconType, mDevPoint, course);

        //添加上一个点图标
        mGoogleMapMaster.addNormalMarker(preLatlng, R.drawable.ic_location_point);

        //开启更新
        mHandler.sendEmptyMessage(1);

        initListener();
    }


    private void initListener() {
        // Geocoder results use the locale of the stored language setting; the callback writes the
        // address and swallows any exception.
        Locale locale = LanguageUtil.getLocaleByLanguage(Acache.get().getLanguage("language"));
        androidGeocoderHelper.init(locale, (isSuccess, message) -> {
            try {
                tv_trace_address.setText(message);
            } catch (Exception e) {

            }
        });
        //导航图标
        ImageView iv_trace_nav = findViewById(R.id.iv_trace_nav);
        // Reads mDevPoint at click time, not when the listener is attached.
        iv_trace_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDevPoint != null) {
                    // Navigates to the latest polled position, or to the event's point before the
                    // first poll. Nothing happens if there is neither.
                    MapUtil.openNav(getContext(), mDevPoint.latitude, mDevPoint.longitude, "", mapType);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night bits of uiMode are compared; an undefined night mode matches neither case
        // and changes nothing.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:   // 默认模式、白天模式
                mGoogleMapMaster.setMapStyle(getContext());
                // Day selectors replace the backgrounds; each button keeps its activated flag, so
                // the new selector shows the same toggle state.
                this.ib_chg_map_type.setBackgroundResource(R.drawable.selector_map_type_change);
                this.ib_chg_traffic_type.setBackgroundResource(R.drawable.selector_map_traffic_change);
                this.ib_trace_location.setBackgroundResource(R.drawable.selector_location_type);
                mGoogleMapMaster.setMapStyle(getContext());
                ib_chg_map_type.setActivated(ib_chg_map_type.isActivated());
                ib_chg_traffic_type.setActivated(ib_chg_traffic_type.isActivated());
                ib_trace_location.setActivated(ib_trace_location.isActivated());
                break;
            case Configuration.UI_MODE_NIGHT_YES:  //夜间模式
                mGoogleMapMaster.setMapStyle(getContext());
                // Night selectors replace the backgrounds; as in the day case, each button's
                // activated flag is left as it was.
                this.ib_chg_map_type.setBackgroundResource(R.drawable.selector_map_type_change_night);
                ib_chg_map_type.setActivated(ib_chg_map_type.isActivated());
                ib_chg_traffic_type.setActivated(ib_chg_traffic_type.isActivated());
                this.ib_chg_traffic_type.setBackgroundResource(R.drawable.selector_map_traffic_change_night);
                mGoogleMapMaster.setMapStyle(getContext());
                this.ib_trace_location.setBackgroundResource(R.drawable.selector_location_type_night);
                ib_trace_location.setActivated(ib_trace_location.isActivated());
                break;
        }
    }
}
