/*
 * Shows one device's live position on a Baidu map and keeps it current. In initView, registering
 * with EventBus delivers the sticky device event, which fills the starting fields before the map
 * is centered and markers are added. A Handler loop then asks the server for device info every 10
 * seconds. Each reply with code 0 updates the status, time, icon and distance, and animates the
 * marker from the last position. The phone's location from BaiduMapMaster feeds the distance text
 * and the navigation button.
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

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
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
import com.ww.track.nav.BaiduNavHelper;
import com.ww.track.utils.AndroidGeocoderHelper;
import com.ww.track.utils.BaiduMapMaster;
import com.ww.track.utils.BaiduMapVehicleMoveUtil;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.MapUtil;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.utils.TracingUtil;
import com.ww.track.utils.VehicleIconUtils;
import com.ww.track.utils.personalutils.PersonalizeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TracingBaiduMapFragment extends BaseFragment {

    private String imei;
    private String devName;
    private LatLng mDevPoint;
    private AndroidGeocoderHelper androidGeocoderHelper;
    private int iconType, course, status;

    /**
     * Because the subscription is sticky, registering in initView delivers the last posted event
     * at once. Events of any other type are ignored, so the fields keep their defaults: empty
     * strings, 0L time, and null point and imei.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        // 21: device info passed in for tracing
        if (event != null && event.getType() == EventTable.VEHICLE_DETAIL_2_TRACING) {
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

    private BaiduNavHelper navHelper;

    private void initNav() {
        navHelper = new BaiduNavHelper(getContext());
        navHelper.init();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_baidu_map_tracing;
    }

    private Marker devMarker;
    private BaiduMapMaster mapMaster;

    /**
     * Seeds prePoint and preStatus from the event values, so the first server reply is compared
     * with the marker's starting position and icon.
     */
    public void initData() {
        mapMaster.setCenter(mDevPoint);
        prePoint = mDevPoint;
        preStatus = status;
    }

    /**
     * These hold the last position and status drawn on the map; new data is compared with them to
     * skip unneeded icon changes and move animations.
     */
    private LatLng prePoint;
    private int preStatus;

    @Override
    public void initView() {
        ButterKnife.bind(this, getContentView());

        // This must come before initData, because the sticky delivery during registration is what
        // sets mDevPoint and status.
        EventBus.getDefault().register(this);

        androidGeocoderHelper = new AndroidGeocoderHelper(getContext());
        initTitleBar();
        initMapView();
        initData();

        // The marker's rotation is 360 minus the course; for example, a course of 90 gives 270.
        devMarker = mapMaster.addVehicleMarker(status, iconType, mDevPoint, 360 - course);
        mapMaster.addNormalMarker(prePoint, R.drawable.ic_location_point);


        // Shows the values passed in with the event; the distance line appears only if a phone
        // location has already arrived.
        handleEnderData();

        // Runs the first fetch now; handleMessage then queues each following one.
        mHandler.sendEmptyMessage(1);

        initNav();

        initListener();
    }

    private void initListener() {
        Locale locale = LanguageUtil.getLocaleByLanguage(
                Acache.get().getLanguage("language"));

        // Each geocoded address is written to the address view, and any exception from that write
        // is dropped.
        androidGeocoderHelper.init(locale, (isSuccess, address) -> {
            try {
                tv_trace_address.setText(address);
            } catch (Exception e) {

            }
        });

        ImageView iv_trace_nav = findViewById(R.id.iv_trace_nav);
        iv_trace_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs both ends; a tap before the first location fix does nothing.
                if (mDevPoint == null || loclPoint == null) {
                    return;
                }
                LogUtils.e("devicePoint = " + new Gson().toJson(mDevPoint));
                LogUtils.e("locationPoint = " + new Gson().toJson(loclPoint));

                // A null setting counts as false here, so the external map app is opened.
                if (Boolean.TRUE.equals(PersonalizeUtils.Companion.getInstance().getIsAppNavi())) {
                    navHelper.startNav(loclPoint, mDevPoint, imei);
                } else {
                    MapUtil.openNav(getContext(), mDevPoint.latitude, mDevPoint.longitude, "", mapType);
                }

            }
        });
    }

    /**
     * Message 1 triggers a fetch. Every handled message queues another 1 after 10 000 ms, so
     * polling goes on until removeCallbacksAndMessages is called.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getDataFromServer();
            }
            mHandler.sendEmptyMessageDelayed(1, 10 * 1000);
        }
    };


    private void getDataFromServer() {
        Map map = new HashMap<String, String>();
        map.put("imei", imei);
        map.put("mapType", mapType + "");
        map.put("isNeedAddress", "false");
        // Sends the current time in whole seconds; for example, 12 345 ms gives "12".
        map.put("v", (new Date().getTime() / 1000) + "");

        RetrofitUtil.getNetSrvice()
                .getDeviceInfo(map)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSuccess(DeviceDetailBean deviceDetailBean) {
                        // Any other result code is ignored silently, and the screen keeps its last
                        // values.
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
     * A longitude of exactly 0 counts as no location fix. Distances over 1000 m are shown in km
     * with no decimals, so 1500 m shows "2km", while 1000 m shows "1000m".
     */
    private void handleEnderData() {
        tv_trace_status.setText(devStatusStr);
        tv_trace_address.setText(devAddress);
        tv_trace_time.setText(sdf.format(new Date(devGpsTime)));
        if (loclPoint != null && loclPoint.longitude != 0) {
            String dis = "";
            Double distance = DistanceUtil.getDistance(loclPoint, mDevPoint);
            if (distance > 1000) {
                dis = getStringRes(R.string.distance_to_you) + String.format("%.0f", distance / 1000) + "km";
            } else {
                dis = getStringRes(R.string.distance_to_you) + String.format("%.0f", distance) + "m";
            }
            tv_trace_distance.setText(dis);
        }
    }

    private void handleServiceData(DeviceDetailBean deviceDetailBean) {
        String msg = TracingUtil.getStatus(deviceDetailBean, getContext());
        tv_trace_status.setText(msg);

        // The marker icon is rebuilt only when the status code differs from the last one drawn.
        int statusCode = deviceDetailBean.getDeviceStatusBean().getStatus();
        if (preStatus != statusCode) {
            preStatus = statusCode;
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(VehicleIconUtils.getResIdForMap(statusCode, iconType));
            devMarker.setIcon(bitmapDescriptor);
        }
        Long gpsTime = deviceDetailBean.getDeviceStatusBean().getGpsTime();
        tv_trace_time.setText(sdf.format(new Date(gpsTime)));

        // Double.parseDouble throws on a null or non-numeric latitude or longitude, and the rest
        // of this update is then skipped.
        LatLng mNewPoint = new LatLng(Double.parseDouble(deviceDetailBean.getDeviceStatusBean().getLat()),
                Double.parseDouble(deviceDetailBean.getDeviceStatusBean().getLng()));

        // The address comes back later through the callback set in initListener, not as a return
        // value.
        androidGeocoderHelper.requestAddress(imei);
        mapMaster.setDevPoint(mNewPoint);
        // Keeping mDevPoint current means navigation and later route plans target the latest
        // position.
        mDevPoint = mNewPoint;

        if (loclPoint != null && loclPoint.longitude != 0) {


            String dis = "";

            Double distance = DistanceUtil.getDistance(loclPoint, mNewPoint);
            if (distance > 1000) {
                dis = getStringRes(R.string.distance_to_you) + String.format("%.0f", distance / 1000) + "km";
            } else {
                dis = getStringRes(R.string.distance_to_you) + String.format("%.0f", distance) + "m";
            }
            tv_trace_distance.setText(dis);
        }

        // This runs last, so prePoint still holds the previous position for the animation.
        handleDevMove(mNewPoint);
    }

    /**
     * Only an exact match on both coordinates counts as not moved; any change, however small,
     * animates the marker and advances prePoint.
     */
    private void handleDevMove(LatLng newPoint) {
        if (prePoint != null) {
            if (prePoint.longitude == newPoint.longitude &&
                    prePoint.latitude == newPoint.latitude) {
                return;
            }
        }
        BaiduMapVehicleMoveUtil.handleVehicleMove(devMarker, prePoint, newPoint, mBaiduMap);
        prePoint = newPoint;

        // The map is recentred only when the new point is off screen, so a user's manual pan is
        // kept while the device stays visible.
        mapMaster.setCenterIfOutScreen(newPoint);
        if (!ib_trace_location.isActivated()) {
            ib_trace_location.setActivated(true);
        }
    }


    @BindView(R.id.ib_trace_location)
    public ImageButton ib_trace_location;

    private void initTitleBar() {
        setStatusBarPadding();

        Toolbar toolbar = findViewById(R.id.tracing_head);
        ToolBarManager barManager = new ToolBarManager(getActivity(), toolbar);
        barManager.setTitle(devName);
        barManager.showBackIcon(true);
    }

    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    /**
     * The value 1 is sent in every device info request and passed to MapUtil.openNav.
     */
    private int mapType = 1;

    ImageButton ib_chg_map_type;
    ImageButton ib_chg_traffic_type;

    private void initMapView() {
        mMapView = findViewById(R.id.tracing_mapview);
        mBaiduMap = mMapView.getMap();
        ib_chg_map_type = findViewById(R.id.ib_trace_chg_map_type);
        ib_chg_traffic_type = findViewById(R.id.ib_trace_traffic);

        // Each location fix stores the phone's point and starts route planning towards the device
        // point as it stands at that moment.
        mapMaster = BaiduMapMaster.getInstance(mMapView, mBaiduMap);
        mapMaster.setMapUi()
                .setMapStyle(getContext())
                .setMapTypeChange(ib_chg_map_type)
                .setTrafficChange(ib_chg_traffic_type)
                .setCenterPointChange(ib_trace_location)
                .initLocation(getContext())
                .startLocation(getContext())
                .setOnBaiduLocationListener(new BaiduMapMaster.OnBaiduLocationListener() {
                    @Override
                    public void onSuccess(BDLocation location) {
                        loclPoint = new LatLng(location.getLatitude(), location.getLongitude());
                        mapMaster.startRoutePlan(mDevPoint);
                    }
                });
    }

    /**
     * This stays null until the first location fix; the distance and navigation code checks for
     * that.
     */
    private LatLng loclPoint;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // navHelper is created only at the end of initView, so results that arrive before then are
        // not forwarded.
        if (navHelper != null) {
            navHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps a single polling chain. Without it, a message still queued from
        // initView would start a second chain, and the request rate would double.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the fragment is paused and restarts in onResume.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onDestroy() {
        mapMaster.onContexDestroy();
        mMapView.onDestroy();
        // Queued fetches are dropped here so none runs against the destroyed map.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (navHelper != null) {
            navHelper.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Formats times with the default locale and time zone; if no event arrived, the first time
     * shown is for 0 ms.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @BindView(R.id.tv_trace_status)
    public TextView tv_trace_status;

    @BindView(R.id.tv_trace_distance)
    public TextView tv_trace_distance;

    @BindView(R.id.tv_trace_address)
    public TextView tv_trace_address;

    @BindView(R.id.tv_trace_time)
    public TextView tv_trace_time;

    private String devStatusStr = "";
    private String devAddress = "";
    private Long devGpsTime = 0L;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Switches the button backgrounds between the day and night drawables and reapplies the
        // map style; a uiMode with neither flag changes nothing.
        int nightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_NO: //日间模式
                mapMaster.setMapStyle(getContext());
                ib_chg_map_type.setBackgroundResource(R.drawable.selector_map_type_change);
                ib_chg_traffic_type.setBackgroundResource(R.drawable.selector_map_traffic_change);
                ib_trace_location.setBackgroundResource(R.drawable.selector_location_type);
                ib_chg_map_type.setActivated(ib_chg_map_type.isActivated());
                ib_chg_traffic_type.setActivated(ib_chg_traffic_type.isActivated());
                ib_trace_location.setActivated(ib_trace_location.isActivated());
                break;
            case Configuration.UI_MODE_NIGHT_YES: //夜间模式
                mapMaster.setMapStyle(getContext());
                ib_chg_map_type.setBackgroundResource(R.drawable.selector_map_type_change_night);
                ib_chg_map_type.setActivated(ib_chg_map_type.isActivated());
                ib_chg_traffic_type.setActivated(ib_chg_traffic_type.isActivated());
                ib_chg_traffic_type.setBackgroundResource(R.drawable.selector_map_traffic_change_night);
                ib_trace_location.setBackgroundResource(R.drawable.selector_location_type_night);
                ib_trace_location.setActivated(ib_trace_location.isActivated());
                break;
        }
    }
}
