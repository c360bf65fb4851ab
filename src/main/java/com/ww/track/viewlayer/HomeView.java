/*
 * Carries two results, the device statistics and a list of alarm statistics, each through its own
 * callback.
 */
package com.ww.track.viewlayer;

import com.ww.appcore.bean.HomeDevTjBean;
import com.ww.appcore.bean.OrgUserHomeStatistics;

import java.util.List;

/**
 * What HomePresenter reports to the home page.
 */
public interface HomeView {

    void onDeviceStatisticsResult(OrgUserHomeStatistics orgUserHomeStatistics);

    void onAlarmStatisticsResult(List<HomeDevTjBean> homeDevTjBeanList);
}
