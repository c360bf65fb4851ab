// Stand-in for the Baidu navigation SDK's IBNaviListener: guidance events; the stand-in engine reports only the end of guidance.
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.ui.routeguide.model.RGLineItem;

import java.util.List;

public interface IBNaviListener {
    enum DayNightMode {
        DAY,
        NIGHT
    }

    enum MapStateMode {
        BROWSE,
        NAVI
    }

    enum Action {
        SHOW,
        UPDATE,
        HIDE
    }

    void onLocationChange(BNaviLocation naviLocation);

    void onDayNightChanged(DayNightMode style);

    void onNaviGuideEnd();

    void onMapStateChange(MapStateMode mapStateMode);

    void onEnlargeMapUpdate(Action action, View enlargeMap, String remainDistance, int progress, String roadName, Bitmap turnIcon);

    void onArriveDestination();

    void onArrivedWayPoint(int index);

    void onRemainInfoUpdate(int remainDistance, int remainTime);

    void onGuideInfoUpdate(BNaviInfo naviInfo);

    void onHighWayInfoUpdate(Action action, BNHighwayInfo info);

    void onFastExitWayInfoUpdate(Action action, String name, int dist, String id);

    void onStartYawing(String flag);

    void onYawingSuccess();

    void onRoadNameUpdate(String roadName);

    void onNotificationShow(String msg);

    void onHeavyTraffic();

    void onRoadConditionInfoUpdate(double progress, List<? extends BNRoadCondition> items);

    void onSpeedUpdate(int speed, int overSpeed);

    void onMainSideBridgeUpdate(int type);

    void onViaListRemainInfoUpdate(Message msg);

    void onOverSpeed(int speed, int speedLimit);

    void onYawingArriveViaPoint(int index);

    void onPreferChanged(int preferType);

    void onLaneInfoUpdate(Action action, List<? extends RGLineItem> laneItems);
}
