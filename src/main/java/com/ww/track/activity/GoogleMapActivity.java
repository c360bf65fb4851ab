/*
 * Shows a Google map test screen that, once the device location is found, centres the map there
 * and starts a track replay over built-in test lines. Buttons then restart or stop the replay,
 * change its speed, or swap in a second set of test lines. The replay object is created only
 * inside the location success callback, so it stays null until then, and each button press checks
 * for that first. The map manager is built in initView, is forwarded onStart and onStop, and is
 * asked to restyle the map when the night-mode bits of the configuration change.
 */
package com.ww.track.activity;

import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.google.GoogleMapManager;
import com.ww.track.google.TravelPlay;
import com.ww.track.utils.ToolBarManager;

import java.util.Arrays;
import java.util.List;

/**
 * Google定位
 * Start  ---  开始
 * Stop   ---  暂停
 */

public class GoogleMapActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created in initView; onStart, onStop and onConfigurationChanged dereference it, so they rely
     * on initView having run before them.
     */
    private GoogleMapManager mapManager;

    /**
     * Null until the first location fix succeeds; each later successful fix replaces it with a
     * fresh replay.
     */
    private TravelPlay travelPlay;

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle("谷歌地图测试");

        // The map-ready callback is empty; the replay is started from the location callback
        // instead.
        mapManager = new GoogleMapManager(this, getSupportFragmentManager(), R.id.map, new GoogleMapManager.OnMapReadyListener() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

            }
        });

        mapManager.setLocationListener(new GoogleMapManager.LocationListener() {

            @Override
            public void onSuccess(LatLng latLng) {
                mapManager.setCenterPoint(latLng);
                GoogleMap googleMap = mapManager.getGoogleMap();
                // Builds the replay on the map returned by the manager, loads the first test line
                // set and puts it in play mode before play is called.
                travelPlay = new TravelPlay(googleMap).setData(Arrays.asList(TravelPlay.testLines)).setMode(TravelPlay.MODE_PLAY);
                travelPlay.play();
            }

            @Override
            public void onFailed() {
                Toasting("定位失败！");
            }
        });
    }

    /**
     * All six buttons route here, and the view id picks the action on the replay.
     */
    @OnClick({R.id.start, R.id.stop, R.id.speed1,R.id.speed2,R.id.speed4,R.id.update})
    public void clickEvent(View view) {
        // 定位成功前轨迹回放尚未创建
        if (travelPlay == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.start:
                travelPlay.restart();
                break;
            case R.id.stop:
                travelPlay.stop();
                break;
            case R.id.speed1:
                // The number passed matches the button id: speed1 passes 1, speed2 passes 2 and
                // speed4 passes 4.
                travelPlay.setSpeed(1);
                break;
            case R.id.speed2:
                travelPlay.setSpeed(2);
                break;
            case R.id.speed4:
                travelPlay.setSpeed(4);
                break;
            case R.id.update:
                // Arrays.asList wraps the second test array as a fixed-size list, so update
                // receives a list that cannot grow or shrink.
                List<List<LatLng>> lists = Arrays.asList(TravelPlay.testLines2);
                travelPlay.update(lists);
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_google_map;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 系统日夜间模式变化时，手动把地图样式调整成和系统模式一致。
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            //暗黑模式
            case Configuration.UI_MODE_NIGHT_YES:
                // Both the night and day branches call the same method, so any configuration
                // change delivered here with the night bits set to yes or no restyles the map,
                // while an undefined night state leaves it alone.
                mapManager.setMapStyle();
                break;
            //默认模式
            case Configuration.UI_MODE_NIGHT_NO:
                mapManager.setMapStyle();
                break;
        }
    }

    @Override
    protected void onStart() {
        // The manager is told of the start before the superclass start runs, and of the stop
        // before the superclass stop runs.
        mapManager.onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mapManager.onStop();
        super.onStop();
    }

}
