// Stand-in for the Baidu navigation SDK's IBNRouteGuideManager: guidance along the planned route with an empty guide view; it ends on back.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;

/**
 * Guide manager whose guide view is an empty FrameLayout and whose lifecycle calls do nothing;
 * only onCreate, onDestroy and onBackPressed change the guiding flag.
 */
public class IBNRouteGuideManager {
    private IBNaviListener naviListener;
    private IBNaviViewListener naviViewListener;
    private boolean guiding;

    IBNRouteGuideManager() {
    }

    public View onCreate(Activity activity, BNGuideConfig config) {
        guiding = true;
        return new FrameLayout(activity);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy(boolean isNeedAnimation) {
        guiding = false;
    }

    /** Ends the guidance and tells the navi listener. */
    public void onBackPressed(boolean isFromNaviUi, boolean isQuitNavi) {
        if (guiding) {
            guiding = false;
            if (naviListener != null) {
                naviListener.onNaviGuideEnd();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Moves the end of the route being guided. */
    public void resetEndNodeInNavi(BNRoutePlanNode end) {
        // Overwrites the planner's last route node in place; no new route is planned.
        IBNRoutePlanManager planner = BaiduNaviManagerFactory.getRoutePlanManager();
        if (planner.route.isEmpty()) {
            planner.route.add(end);
        } else {
            planner.route.set(planner.route.size() - 1, end);
        }
    }

    public void setNaviListener(IBNaviListener listener) {
        naviListener = listener;
    }

    public void setNaviViewListener(IBNaviViewListener listener) {
        naviViewListener = listener;
    }

    public Bundle getNaviResultInfo() {
        return new Bundle();
    }

    // Stand-in getter: whether guidance is running.
    public boolean isGuiding() {
        return guiding;
    }
}
