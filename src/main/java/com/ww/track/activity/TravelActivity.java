/*
 * Draws one device's route since local midnight on a Baidu map and shows the mileage of the newest
 * point. The device comes from the last sticky IEvent, which EventBus hands to onEvent during
 * register() in initView, so imei and devName are set before the title and the request use them.
 * request() fetches the history, orders it oldest first and passes the points to
 * BaiduTravelHelper. The MapView follows the activity's lifecycle.
 */
package com.ww.track.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.ReplayBean;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.constans.ApiUrl;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.BaiduTravelHelper;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.ToolBarManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * A device's travel today on the map, with the km driven.
 */
public class TravelActivity extends BaseActivity {

    private String imei;
    private String devName;
    private MapView mapView;
    private TextView mileageTv;
    private BaiduTravelHelper travelHelper;

    /**
     * The detail screen opens this one without data: the device is the one the last sticky event
     * (from the list, or one the detail screen posted) is about.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        // Events without an "imei" are ignored and leave the current device in place.
        if (event != null && event.getString("imei") != null) {
            imei = event.getString("imei");
            // List events name the device under "name"; all other events use "gpsDevName".
            devName = event.getString(event.getType() == EventTable.VEHICLE_LIST_2_DETAIL ? "name" : "gpsDevName");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel;
    }

    @Override
    protected void initView() {
        // Registering delivers the sticky event at once, so this must come before setTitle and
        // request().
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, (Toolbar) findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(devName);
        mapView = findViewById(R.id.travel_mapview);
        mileageTv = findViewById(R.id.travel_mileage_tv);
        travelHelper = new BaiduTravelHelper(this, mapView);
        request();
    }

    private void request() {
        long now = System.currentTimeMillis();
        int offset = TimeZone.getDefault().getOffset(now);
        // Gives local midnight by shifting to local time, cutting to whole days and shifting back.
        // With a UTC+8 offset (28800000 ms) at 10:30 local, now+offset reads 10:30; it is cut to
        // 00:00, and subtracting 8 h gives the UTC instant of local midnight.
        long dayStart = (now + offset) / 86400000L * 86400000L - offset;
        // Both times go to the server in seconds.
        String url = CommonUtils.getNoCacheURL(ApiUrl.GET_REPLAY_DATA + imei + "/v3?startTime=" + dayStart / 1000
                + "&endTime=" + now / 1000 + "&mapType=1&locationType=1111&needAccumulated=1");
        RetrofitUtil.getNetSrvice()
                .getReplayData(url)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<ReplayBean>(this) {
                    @Override
                    public void onSuccess(ReplayBean bean) {
                        List<ReplayBean.Histories> histories = bean.getHistories();
                        // Oldest first, whichever order the server answers in.
                        if (histories.size() > 1 && histories.get(0).getGpsTime() > histories.get(1).getGpsTime()) {
                            Collections.reverse(histories);
                        }
                        List<LatLng> points = new ArrayList<>();
                        for (ReplayBean.Histories h : histories) {
                            points.add(new LatLng(Double.parseDouble(h.getLat()), Double.parseDouble(h.getLng())));
                        }
                        // After any reversal the last entry is the newest; with no points the
                        // screen shows "0".
                        String mileage = histories.isEmpty() ? "0" : histories.get(histories.size() - 1).getMileage();
                        travelHelper.showTravel(points);
                        // The mileage string fills the placeholder in the format.
                        mileageTv.setText(String.format(getStringRes(R.string.travel_today_mileage), mileage));
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("travel ==>" + msg);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops sticky events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        super.onDestroy();
    }
}
