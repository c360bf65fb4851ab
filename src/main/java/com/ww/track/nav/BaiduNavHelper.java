/*
 * Wraps the navigation engine for one caller. init starts the engine only when it is not already
 * initialised. startNav stores the device IMEI and target, then hands a two-node route to the
 * route planner with routeHandler as its callback. On the main thread, routeHandler opens
 * BaiduGuideActivity with those stored values once planning reaches navigation. imei and target
 * are shared between startNav and the handler, so the guidance uses whatever the latest startNav
 * call set. onDestroy drops pending messages so no guidance screen opens after the owner is gone.
 */
package com.ww.track.nav;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.wanway.utils.common.LogUtils;
import com.ww.track.BaiduGuideActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app navigation from the phone to a device: starts the navigation engine, plans the route and
 * opens the guidance, which then follows the device (BaiduGuideActivity).
 */
public class BaiduNavHelper {

    private final Context context;
    /**
     * Null until startNav runs; the handler reads both this and target when the route result
     * arrives.
     */
    private String imei;
    private LatLng target;

    /**
     * Bound to the main looper so the activity is started on the UI thread whichever thread the
     * planner posts from; message codes other than the two handled are ignored.
     */
    private final Handler routeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_TO_NAVI:
                    Intent intent = new Intent(context, BaiduGuideActivity.class);
                    intent.putExtra("imei", imei);
                    // 1 is the Baidu-coordinate value returned by VehicleListPresenter.getMapType,
                    // matching the BD-09 nodes planned in startNav.
                    intent.putExtra("mapType", 1);
                    // The planned destination is passed as the device's starting position for the
                    // guidance screen.
                    intent.putExtra("defaultLat", target.latitude);
                    intent.putExtra("defaultLng", target.longitude);
                    // Needed because the context may not be an Activity, and starting an activity
                    // from a non-Activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED:
                    // Only logged: no screen opens and the caller is not told the planning failed.
                    LogUtils.e("route plan failed");
                    break;
                default:
                    break;
            }
        }
    };

    public BaiduNavHelper(Context context) {
        this.context = context;
    }

    public void init() {
        // Makes repeated calls, such as the one from onRequestPermissionsResult, do nothing once
        // the engine is up.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            return;
        }
        // The application context is passed so the long-lived engine does not keep the caller's
        // activity alive.
        BaiduNaviManagerFactory.getBaiduNaviManager().init(context.getApplicationContext(),
                context.getFilesDir().getAbsolutePath(), "navi", new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        // Auth and init failures are only logged and success is ignored, so
                        // nothing stops startNav from being called before the engine is ready.
                        LogUtils.e("navi auth " + status + " " + msg);
                    }

                    @Override
                    public void initStart() {
                    }

                    @Override
                    public void initSuccess() {
                    }

                    @Override
                    public void initFailed(int errCode) {
                        LogUtils.e("navi init failed " + errCode);
                    }
                });
    }

    /**
     * Plans from the phone to the device (both BD-09); the guidance opens once the route is ready.
     */
    public void startNav(LatLng from, LatLng to, String imei) {
        // Stored before planning because routeHandler reads them later, when the asynchronous
        // route result arrives.
        this.imei = imei;
        this.target = to;
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        // Node order matters: the first node is the start (the phone) and the second is the
        // destination (the device).
        nodes.add(new BNRoutePlanNode.Builder().latitude(from.latitude).longitude(from.longitude)
                .coordinateType(BNRoutePlanNode.CoordinateType.BD09LL).build());
        nodes.add(new BNRoutePlanNode.Builder().latitude(to.latitude).longitude(to.longitude)
                .coordinateType(BNRoutePlanNode.CoordinateType.BD09LL).build());
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(nodes,
                IBNRoutePlanManager.RoutePlanPreference.ROUTE_PLAN_PREFERENCE_DEFAULT, null, routeHandler);
    }

    /**
     * A permission the engine asked for was answered: it starts again if it is not running.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and grant results are ignored; init is simply retried, and its isInited
        // check makes this a no-op when the engine already runs.
        init();
    }

    public void onDestroy() {
        // A null token removes every pending message, so a late plan-to-navi message cannot open
        // the guidance after the owner is destroyed.
        routeHandler.removeCallbacksAndMessages(null);
    }
}
