// Stand-in for the Baidu navigation SDK's IBNRoutePlanManager: keeps the route asked for and reports the planning to the caller's handler.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IBNRoutePlanManager {
    public static final int MSG_NAVI_ROUTE_PLAN_START = 1000;
    public static final int MSG_NAVI_ROUTE_PLAN_SUCCESS = 1002;
    public static final int MSG_NAVI_ROUTE_PLAN_FAILED = 1003;
    public static final int MSG_NAVI_ROUTE_PLAN_TO_NAVI = 1004;

    public interface RoutePlanPreference {
        int ROUTE_PLAN_PREFERENCE_DEFAULT = 1;
    }

    List<BNRoutePlanNode> route = new ArrayList<>();

    IBNRoutePlanManager() {
    }

    /** Start, then success and to-navi; failed when the engine is not started or fewer than two points are given. */
    public void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle options, Handler handler) {
        handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
        if (!BaiduNaviManagerFactory.getBaiduNaviManager().isInited() || nodes == null || nodes.size() < 2) {
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
            return;
        }
        route = new ArrayList<>(nodes);
        handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_SUCCESS);
        handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_TO_NAVI);
    }

    // Stand-in getter: the route being guided, its end moved by resetEndNodeInNavi.
    public List<BNRoutePlanNode> getRoutePlanNodes() {
        return Collections.unmodifiableList(route);
    }
}
