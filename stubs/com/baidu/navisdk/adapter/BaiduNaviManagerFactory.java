// Stand-in for the Baidu navigation SDK's BaiduNaviManagerFactory: hands out the one instance of each engine part.
package com.baidu.navisdk.adapter;

/**
 * Hands out one shared instance of each manager, created when the class loads.
 */
public class BaiduNaviManagerFactory {
    private static final IBaiduNaviManager NAVI_MANAGER = new IBaiduNaviManager();
    private static final IBNRoutePlanManager ROUTE_PLAN_MANAGER = new IBNRoutePlanManager();
    private static final IBNRouteGuideManager ROUTE_GUIDE_MANAGER = new IBNRouteGuideManager();
    private static final IBNTTSManager TTS_MANAGER = new IBNTTSManager();

    private BaiduNaviManagerFactory() {
    }

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }
}
