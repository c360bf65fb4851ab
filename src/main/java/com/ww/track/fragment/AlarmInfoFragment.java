/*
 * Shows one device alarm on a Baidu map. The toolbar and map are set up first, then list-supplied
 * values fill the text views at once, and a detail request redraws everything from the server
 * reply. Entry values arrive through a sticky EventBus event, which is delivered during register
 * before getPushData runs, so fragment arguments, when present, override the event's alarm id and
 * notification flag. When the reply comes back, render centres and marks the device, fills the
 * labels, and starts a location fix whose first result gives the user-to-alarm distance and places
 * the user's own marker. The map helper follows the fragment's pause, resume and destroy calls.
 */
package com.ww.track.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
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
import com.ww.track.utils.BaiduMapHelper;
import com.ww.track.utils.GeoHasher;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.TimeUtils;
import com.ww.track.utils.ToolBarManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：报警信息
 */

public class AlarmInfoFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.mapView)
    MapView mapView;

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
    private BaiduMapHelper helper;

    /**
     * Guards the location callback so only the first fix computes the distance and sets the user's
     * marker; it is never reset, so later fixes skip both.
     */
    private boolean isFirst = true;

    /**
     * Id sent to the detail request; it keeps this empty default only when neither the sticky
     * event nor the arguments set it.
     */
    private String deviceAlarmId = "";

    /**
     * When true the list-supplied fields are not shown first, and the views wait for the server
     * reply.
     */
    private boolean formNotification = false;

    //来自点击列表  项携带过来的参数
    private String devName = "";
    /**
     * Alarm type carried from the list; 16 and 17 select the fence-name row in handleEnterData.
     */
    private int devAlarmType = 0;
    /**
     * Alarm time carried from the list as a boxed Long; handleEnterData unboxes it with longValue.
     */
    private Long devAlarmTime = 0l;
    private String devAddress = "";
    private String devFenceName = "";
    private String devAlarmName = "";



    /**
     * 切换路况 / 卫星图
     */
    @OnClick({R.id.device_traffic_iv, R.id.device_satellite_iv})
    public void deviceClick(View view) {
        switch (view.getId()) {
            case R.id.device_traffic_iv:
                // The activated flag is flipped first and the traffic layer then follows it, so
                // the first tap turns traffic on and the next turns it off.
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
        // The helper must exist before request, since render and the lifecycle methods all call
        // it.
        initMapView();

        // Entries from the list show the carried values immediately; entries from a notification
        // leave the views blank until the reply arrives.
        if (!formNotification){
            handleEnterData();
        }

        // The request is sent in both cases, and render then overwrites the same views with server
        // values.
        request(deviceAlarmId);
    }


    public void getPushData() {
        // A missing arguments bundle throws here and is caught, leaving the values the sticky
        // event set; a bundle without the id key sets deviceAlarmId to null.
        try {
            formNotification = getArguments().getBoolean("formNotification", false);
            deviceAlarmId = getArguments().getString("deviceAlarmId");
        } catch (Exception e) {

        }
    }


    private void initMapView() {
        // Zoom 15 with scale, zoom controls, rotation and overlooking gestures off gives a flat
        // map in a fixed orientation.
        helper = new BaiduMapHelper(getContext(), mapView);
        helper.setMapZoom(15.0F);
        helper.showScaleControl(false);
        helper.showZoomControls(false);
        helper.setRotateGestures(false);
        helper.setOverlookingGesturesEnabled(false);
    }


    private void request(String deviceAlarmId) {
        String language = Acache.get().getLanguage("language");
        // A failure is only logged and a null reply is ignored, so in both cases the views keep
        // whatever handleEnterData already showed.
        RetrofitUtil.getNetSrvice()
                .getDeviceAlarmInfo(deviceAlarmId ,language)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<AlarmDetailBean>(getContext()) {
                    @Override
                    public void onSuccess(AlarmDetailBean data) {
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

        // Map drawing needs both coordinates as non-empty strings; they are parsed to doubles,
        // e.g. "22.54" becomes 22.54.
        if(!TextUtils.isEmpty(data.getLat()) && !TextUtils.isEmpty(data.getLng())){
            double lat = Double.parseDouble(data.getLat());
            double lng = Double.parseDouble(data.getLng());
            //移动到中心点
            helper.setCenterPoint(lat, lng);

            // A missing device bean and an icon id of 0 both fall back to icon 1.
            int iconId = data.getDeviceBean() != null ? data.getDeviceBean().getIconId() : 0;
            if(iconId == 0){
                iconId = 1;
            }
            helper.addMarker(lat, lng , helper.getDeviceMarker(0 , iconId));
        }

        if (data.getDeviceBean() != null){
            titleTv.setText(data.getDeviceBean().getName());
        }

        // The fence row is hidden first and shown again only for types 16 and 17, so it stays
        // hidden for every other type, including -1 when the type bean is missing.
        fenceNameTv.setVisibility(View.GONE);
        int alarmTypeId = -1;
        if (data.getAlarmTypeBean() != null){
            alarmTypeId = data.getAlarmTypeBean().getAlarmTypeId();
        }
        if (alarmTypeId == 12){
            //超速
            tv_over_speed.setVisibility(View.VISIBLE);
            // Speed is printed as returned with the unit appended, e.g. 80 gives "80km/h".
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
        // The full-width colon prefix matches the one handleEnterData writes.
        timeTv.setText("："+ TimeUtils.getSimpleTime(data.getAlarmTime()));


        // Distance depends on the user's own fix, so it is computed inside the location callback
        // rather than here.
        helper.startLocation(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if(isFirst){
                    isFirst = false;
                    double lat = bdLocation.getLatitude();
                    double lon = bdLocation.getLongitude();

                    if(!TextUtils.isEmpty(data.getLat()) && !TextUtils.isEmpty(data.getLng())){
                        double distance = GeoHasher.GetDistance(lat, lon,
                                Double.parseDouble(data.getLat()), Double.parseDouble(data.getLng()));
                        LogUtils.e("distance = "+distance);
                        // Right-to-left languages append the formatted number after the label
                        // instead of formatting it into a placeholder.
                        if (LanguageUtil.isRTL()){

                            String temp = getStringRes(R.string.alarm_msg_distance) + TimeUtils.getDefaultDoubleFormat(distance);
                            distanceTv.setText(temp);


                        }else {

                            String temp = String.format(getStringRes(R.string.alarm_msg_distance), TimeUtils.getDefaultDoubleFormat(distance));
                            distanceTv.setText(temp);
                        }

                    }

                    // The user's own marker uses the same first fix, so it is also placed only
                    // once.
                    helper.setMyLocation(new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude()), R.mipmap.ic_my_location);

                }
            }
        });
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
    public void onPause() {
        super.onPause();
        // The map helper receives the same pause and resume calls as the fragment; it exists once
        // initView has run.
        helper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm;
    }


    /**
     * Sticky, so an event posted before this fragment registered is still delivered during
     * register in initView.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {

        if (event != null){
            // Only the list and push entry events are read; both use the same keys.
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
        // The map helper is released before the fragment stops receiving events.
        helper.clear();
        EventBus.getDefault().unregister(this);
    }

}
