/*
 * Runs three independent requests. Each goes through the shared network service and is moved off
 * and back onto the main thread by RxHelper. getDeviceStatistics and getAlarmStatistics report to
 * the HomeView only while one is attached, and failures are only logged. getAlarmStatistics
 * colours each item before handing the list over. getLongAlarmSetting never reaches the view: it
 * writes on/off flags into Acache for other screens to read. The alarm and long-alarm requests
 * send the cached "language" value with the request.
 */
package com.ww.track.presenter;

import android.content.Context;
import android.graphics.Color;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.AlarmTypeBean;
import com.ww.appcore.bean.HomeDevTjBean;
import com.ww.appcore.bean.OrgUserHomeStatistics;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.viewlayer.HomeView;

import java.util.List;

/**
 * The enterprise home figures (device statistics, today's alarms per type) and the long-stay
 * alarm setting the app keeps in the cache.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    /** Tile colours of the alarm grid, in turn. */
    private static final int[] ALARM_COLORS = {
            Color.parseColor("#3D93FB"), Color.parseColor("#FFC841"), Color.parseColor("#1DD751"),
            Color.parseColor("#FF8A00"), Color.parseColor("#FF3333")};

    /**
     * Passed to RxHelper for every request this presenter makes.
     */
    private final Context context;

    public HomePresenter(Context context) {
        this.context = context;
    }

    public void getDeviceStatistics() {
        RetrofitUtil.getNetSrvice()
                .getDeviceStatistics()
                .compose(RxHelper.<OrgUserHomeStatistics>observableIO2Main(context))
                .subscribe(new BaseObserver<OrgUserHomeStatistics>() {
                    @Override
                    public void onSuccess(OrgUserHomeStatistics statistics) {
                        // The result can arrive after detachView, so the view is checked each time
                        // rather than held.
                        if (getView() != null) {
                            getView().onDeviceStatisticsResult(statistics);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // On failure the view gets no callback at all.
                        LogUtils.e("getDeviceStatistics ==>" + errorMsg);
                    }
                });
    }

    public void getAlarmStatistics() {
        RetrofitUtil.getNetSrvice()
                .getAlarmStatistics(Acache.get().getLanguage("language"))
                .compose(RxHelper.<List<HomeDevTjBean>>observableIO2Main(context))
                .subscribe(new BaseObserver<List<HomeDevTjBean>>() {
                    @Override
                    public void onSuccess(List<HomeDevTjBean> list) {
                        // Colours cycle through the five entries by index, i % 5: item 0 gets
                        // #3D93FB, item 4 gets #FF3333, item 5 wraps back to #3D93FB and item 6
                        // gets #FFC841. The beans are coloured even when no view is attached, and
                        // an empty list is still passed on.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).color = ALARM_COLORS[i % ALARM_COLORS.length];
                        }
                        if (getView() != null) {
                            getView().onAlarmStatisticsResult(list);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // As with the device statistics, the view is not told of the failure.
                        LogUtils.e("getAlarmStatistics ==>" + errorMsg);
                    }
                });
    }

    /**
     * Caches whether each long-stay alarm type is on under "LongAlarm" + its id; type 36 also
     * stands for 37 and 38.
     */
    public void getLongAlarmSetting() {
        RetrofitUtil.getNetSrvice()
                .getLongAlarmType(Acache.get().getLanguage("language"))
                .compose(RxHelper.<AlarmTypeBean>observableIO2Main(context))
                .subscribe(new BaseObserver<AlarmTypeBean>() {
                    @Override
                    public void onSuccess(AlarmTypeBean bean) {
                        // On a null bean or list nothing is written, so flags cached by an earlier
                        // call stay as they were.
                        if (bean == null || bean.getBeanList() == null) {
                            return;
                        }
                        for (AlarmTypeBean.AlarmType type : bean.getBeanList()) {
                            // Keys take the form "LongAlarm36"; if the list holds the same id
                            // twice, the later entry overwrites the earlier one.
                            Acache.get().setCache("LongAlarm" + type.getAlarmTypeId(), type.isNeedAlarm());
                            // If the list also carries its own 37 or 38 entry, whichever of that
                            // entry and this copy is written last wins.
                            if (type.getAlarmTypeId() == 36) {
                                Acache.get().setCache("LongAlarm37", type.isNeedAlarm());
                                Acache.get().setCache("LongAlarm38", type.isNeedAlarm());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // A failure leaves every cached "LongAlarm" flag unchanged.
                        LogUtils.e("getLongAlarmSetting ==>" + errorMsg);
                    }
                });
    }
}
