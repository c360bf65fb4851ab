/*
 * Makes the device list page's three requests, which share one path: the network service,
 * RxHelper's IO-to-main switch, a ProgDiagObserver that may show a loading dialog, then delivery
 * to the attached VehicelListChildView. The device list and the search both pass
 * VehicleListPresenter.getMapType(), so positions come back in the coordinate system the map
 * draws. Only a device-list failure reaches the view, as null; group and search failures are only
 * logged.
 */
package com.ww.track.presenter;

import android.content.Context;

import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.GroupBean;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.viewlayer.VehicelListChildView;

import java.util.List;
import java.util.Map;

/**
 * The device list page's requests: the account's groups, all its devices, and a search by name,
 * IMEI or licence number.
 */
public class VehicleListChildPresenter extends BasePresenter<VehicelListChildView> {

    private final Context context;

    public VehicleListChildPresenter(Context context) {
        this.context = context;
    }

    public void getGroupList(int accountId) {
        RetrofitUtil.getNetSrvice()
                .getGroupList(accountId)
                .compose(RxHelper.<List<GroupBean>>observableIO2Main(context))
                .subscribe(new ProgDiagObserver<List<GroupBean>>(context, false) {
                    @Override
                    public void onSuccess(List<GroupBean> groupBeans) {
                        if (getView() != null) {
                            getView().onGroupList(groupBeans);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("getGroupList ==>" + errorMsg);
                    }
                });
    }

    /**
     * showLoading lets the caller decide whether the loading dialog appears for this request.
     */
    public void getVehicleListIchapp(int accountId, boolean showLoading) {
        RetrofitUtil.getNetSrvice()
                .getVehicleListIchapp(accountId, VehicleListPresenter.getMapType())
                .compose(RxHelper.<List<Map<String, String>>>observableIO2Main(context))
                .subscribe(new ProgDiagObserver<List<Map<String, String>>>(context, showLoading) {
                    @Override
                    public void onSuccess(List<Map<String, String>> deviceList) {
                        // Skipped when the fragment has detached, since getView() is then null.
                        if (getView() != null) {
                            getView().onVehicleList(deviceList);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("getVehicleListIchapp ==>" + errorMsg);
                        if (getView() != null) {
                            // The view still gets an answer on failure, so onVehicleList must
                            // treat a null list as a failed load.
                            getView().onVehicleList(null);
                        }
                    }
                });
    }

    /**
     * The search text is sent as given, with no trimming or empty check here.
     */
    public void getIchacheSearchList(String content, int accountId, boolean showLoading) {
        RetrofitUtil.getNetSrvice()
                .searchDevices(accountId, content, VehicleListPresenter.getMapType())
                .compose(RxHelper.<List<Map<String, String>>>observableIO2Main(context))
                .subscribe(new ProgDiagObserver<List<Map<String, String>>>(context, showLoading) {
                    @Override
                    public void onSuccess(List<Map<String, String>> deviceList) {
                        if (getView() != null) {
                            getView().onSearchList(deviceList);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Unlike the device list, a failed search gives the view no callback.
                        LogUtils.e("getIchacheSearchList ==>" + errorMsg);
                    }
                });
    }
}
