/*
 * Shows one device alarm on a Google map with the same entry flow as the Baidu screen. A sticky
 * EventBus event and then the fragment arguments supply the alarm id, and list-supplied values
 * fill the text views at once unless the entry came from a notification. The detail request waits
 * for the map's ready callback, and render then centres and marks the device and fills the labels.
 * The user's location is gathered separately by a listener that only stores the latest point,
 * which render uses for the distance and a second marker if it arrived first. The map manager
 * follows the fragment's start, stop, configuration change and destroy calls.
 */
package com.ww.track.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.AlarmDetailBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseFragment;
import com.ww.track.google.GoogleMapManager;
import com.ww.track.utils.GeoHasher;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.TimeUtils;
import com.ww.track.utils.ToolBarManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlarmInfoGoogleFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set in the ready callback; render checks the manager's own map rather than this field.
     */
    GoogleMap mGoogleMap;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.type)
    TextView typeTv;

    @BindView(R.id.distance)
    TextView distanceTv;

    @BindView(R.id.loaction)
    TextView loactionTv;

    @BindView(R.id.time)
    TextView timeTv;

    @BindView(R.id.tv_over_speed) //超速
            TextView tv_over_speed;

    @BindView(R.id.fence_name_tv)
    TextView fenceNameTv;

    private ToolBarManager toolBarManager;
    /**
     * Created in initMapView, so every lifecycle method here needs initView to have run first.
     */
    private GoogleMapManager helper;

    private String deviceAlarmId = "";

    /**
     * Latest point from the location listener; while null, render skips the distance and the user
     * marker.
     */
    private LatLng locationPoint = null;       //定位点

    private boolean formNotification = false;

    //来自点击列表  项携带过来的参数
    private String devName = "";
    private int devAlarmType = 0;
    private String devAlarmName = "";
    private Long devAlarmTime = 0l;
    private String devAddress = "";
    private String devFenceName = "";


    /**
     * 切换路况 / 卫星图
     */
    @OnClick({R.id.device_traffic_iv, R.id.device_satellite_iv})
    public void deviceClick(View view) {
        switch (view.getId()) {
            case R.id.device_traffic_iv:
                view.setActivated(!view.isActivated());
                //切换交通状态
                if (!view.isActivated()) {
                    helper.setTraffic(false);
                } else {
                    helper.setTraffic(true);
                }
                break;
            case R.id.device_satellite_iv:
                helper.toggleMapType((ImageView) view);
                break;
            default:
                break;
        }
    }


    @Override
    public void initView() {
        // Registering first lets the sticky alarm event fill the dev fields before getPushData and
        // handleEnterData read them.
        EventBus.getDefault().register(this);

        toolBarManager = new ToolBarManager(getActivity(),mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.alarm_msg_info));

        // Arguments are read after the event, so their alarm id and notification flag replace the
        // event's values.
        getPushData();

        // List entries show the carried values at once; notification entries wait for the reply.
        if (!formNotification){
            handleEnterData();
        }

        // The detail request is sent once the map is ready, so the reply always has a map to
        // render on.
        initMapView();

    }



    public void getPushData() {
        try {
            // A missing arguments bundle throws here and is caught, leaving the sticky event's
            // values; a bundle without the id key sets deviceAlarmId to null.
            formNotification = getArguments().getBoolean("formNotification", false);
            deviceAlarmId = getArguments().getString("deviceAlarmId");
        } catch (Exception e) {

        }
    }

    /**
     * 地图相关适配
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Day and night modes both reapply the map style, so the map follows a theme switch while
        // the fragment stays alive; other mode values change nothing.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                helper.setMapStyle();
                break;

            case Configuration.UI_MODE_NIGHT_YES:
                helper.setMapStyle();
                break;
        }

    }

    private void initMapView() {
        helper = new GoogleMapManager(getActivity(), getChildFragmentManager(), R.id.google_map, new GoogleMapManager.OnMapReadyListener() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                // An empty or null id sends no request, so only the list values stay on screen.
                if(!TextUtils.isEmpty(deviceAlarmId)){
                    request(deviceAlarmId);
                }
            }
        });


        // The listener only stores the point and does not redraw, so a location arriving after
        // render leaves the distance row unset.
        helper.setLocationListener(new GoogleMapManager.LocationListener() {
            @Override
            public void onSuccess(LatLng loatLng) {
                locationPoint = loatLng;
            }

            @Override
            public void onFailed() {
                LogUtils.e("定位失败！");
            }
        });

        Log.e("TAG", "initMapView: " + deviceAlarmId);
    }


    private void request(String deviceAlarmId) {
        String language = Acache.get().getLanguage("language");
        RetrofitUtil.getNetSrvice()
                .getDeviceAlarmInfo(deviceAlarmId ,language)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<AlarmDetailBean>(getContext()) {
                    @Override
                    public void onSuccess(AlarmDetailBean data) {
                        // A null reply is ignored and a failure only logged, so the views keep
                        // what handleEnterData showed.
                        if(data != null){
                            render(data);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        LogUtils.e("getAlarmInfo ==>"+error);
                    }
                });
    }

    private void render(AlarmDetailBean data){
        // Returns before touching any view while the manager has no map.
        if (helper.getGoogleMap() == null) {  //地图还没出现
            return;
        }

        // Both coordinates must be non-empty strings; they are parsed to doubles, e.g. "22.54"
        // becomes 22.54.
        if(!TextUtils.isEmpty(data.getLat()) && !TextUtils.isEmpty(data.getLng())){
            double lat = Double.parseDouble(data.getLat());
            double lng = Double.parseDouble(data.getLng());

            //移动到中心点
            helper.setCenterPointWithZoom(new LatLng(lat, lng));

            int iconId = data.getDeviceBean().getIconId();
            // Icon id 0 falls back to icon 1.
            if(iconId == 0){
                iconId = 1;
            }
            helper.addMarker(new LatLng(lat,lng) , helper.getDeviceMarker(0 , iconId));
        }
        titleTv.setText(data.getDeviceBean().getName());

        int alarmTypeId = -1;

        // Hidden first and shown again only for types 16 and 17, so it stays hidden for every
        // other type, including -1 when the type bean is missing.
        fenceNameTv.setVisibility(View.GONE);
        if (data.getAlarmTypeBean() != null){
            alarmTypeId = data.getAlarmTypeBean().getAlarmTypeId();
        }

        if (alarmTypeId == 12){
            //超速
            tv_over_speed.setVisibility(View.VISIBLE);
            // Speed is printed with the unit appended, e.g. 80 gives "80km/h".
            tv_over_speed.setText(data.getSpeed()+"km/h");
        }else if (alarmTypeId == 16 || alarmTypeId == 17 ){

            fenceNameTv.setVisibility(View.VISIBLE);
            // An empty or null fence name still shows the label followed by " : ".
            fenceNameTv.setText(getStringRes(R.string.rs10142) + " : " + (TextUtils.isEmpty(data.getFenceName())? "" : data.getFenceName()));
            //电子围栏
        }

        if (data.getAlarmTypeBean() != null){
            typeTv.setText(data.getAlarmTypeBean().getName());
        }
        loactionTv.setText(data.getAddress());
        timeTv.setText("："+TimeUtils.getSimpleTime(data.getAlarmTime()));

        // Distance and the user marker need a location that arrived before the reply; otherwise
        // both are skipped for this render.
        if (null != locationPoint){

            double lat = locationPoint.latitude;
            double lon = locationPoint.longitude;
            if(!TextUtils.isEmpty(data.getLat()) && !TextUtils.isEmpty(data.getLng())){
                //距离
                double distance = GeoHasher.GetDistance(lat, lon,
                        Double.parseDouble(data.getLat()), Double.parseDouble(data.getLng()));
                LogUtils.e("distance = "+distance);

                // Right-to-left languages append the formatted number after the label instead of
                // formatting it into a placeholder.
                if (LanguageUtil.isRTL()){

                    String temp = getStringRes(R.string.alarm_msg_distance) + TimeUtils.getDefaultDoubleFormat(distance);
                    distanceTv.setText(temp);

                }else {

                    String temp = String.format(getStringRes(R.string.alarm_msg_distance),  TimeUtils.getDefaultDoubleFormat(distance));
                    distanceTv.setText(temp);
                }

            }

            // The user's point is drawn as a second marker with the location drawable.
            helper.addMarker(locationPoint, R.drawable.ic_my_location);
        }


    }


    /**
     * Shows the list item values straight away; render replaces them once the detail reply
     * arrives.
     */
    private void handleEnterData() {

        titleTv.setText(devName);

        typeTv.setText(devAlarmName);

        timeTv.setText("："+TimeUtils.getSimpleTime(devAlarmTime.longValue()));

        if (!TextUtils.isEmpty(devAddress)){
            loactionTv.setText(devAddress);
        }
        // For fence types with an empty name the row keeps its layout visibility; other types hide
        // it.
        if (devAlarmType == 16 || devAlarmType == 17){

            if (!TextUtils.isEmpty(devFenceName)){
                fenceNameTv.setVisibility(View.VISIBLE);
                fenceNameTv.setText(getStringRes(R.string.rs10142) + " : " + (TextUtils.isEmpty(devFenceName)? "" : devFenceName));
            }
        }else{
            fenceNameTv.setVisibility(View.GONE);
        }


    }


    @Override
    public void onStart() {
        // The manager receives the start and stop calls before the fragment's own.
        helper.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        helper.onStop();
        super.onStop();
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_google;
    }


    /**
     * Sticky, so an event posted before this fragment registered is still delivered during
     * register in initView.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {

        if (event != null){
            if (event.getType() == EventTable.ALARM_LIST_2_INFO || event.getType() == EventTable.PUSH_2_INFO){

                deviceAlarmId = event.getString("deviceAlarmId");
                LogUtils.e("设备详情 deviceAlarmId ："+ deviceAlarmId);

                formNotification = event.getBoolean("formNotification");
                devName = event.getString("devName");
                devAlarmType = event.getInt("devAlarmType");
                devAlarmName = event.getString("devAlarmName");
                devAlarmTime = event.getLong("devAlarmTime");
                devAddress = event.getString("devAddress");
                devFenceName = event.getString("devFenceName");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map manager is released before the fragment stops receiving events.
        helper.clear();
        EventBus.getDefault().unregister(this);
    }

}
