// Stand-in for the Baidu navigation SDK's IBNaviViewListener: taps on the guide view, which the stand-in's empty view never has.
package com.baidu.navisdk.adapter;

public interface IBNaviViewListener {
    enum Action {
        ContinueNavi,
        OpenSetting
    }

    void onMainInfoPanCLick();

    void onNaviTurnClick();

    void onFullViewButtonClick(boolean show);

    void onFullViewWindowClick(boolean show);

    void onNaviBackClick();

    void onBottomBarClick(Action action);

    void onNaviSettingClick();

    void onRefreshBtnClick();

    void onMapClicked(double x, double y);

    void onZoomLevelChange(int level);

    void onMapMoved();

    void onFloatViewClicked();
}
