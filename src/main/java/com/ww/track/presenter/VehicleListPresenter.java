/*
 * Makes the vehicle tab's four requests. Each goes through the network service and RxHelper, and
 * its result goes to the attached VehicleListView only when one is attached; failures are only
 * logged. The static getMapType is also used by VehicleListChildPresenter and picks the coordinate
 * system from EnvUtil and the cached "map_switch" flag. One endpoint, getMapDeviceList, serves two
 * cases: an account's map (account id, no IMEI) and a device login (IMEI, no account id).
 * getImeiLoginData and getStoresData use ProgDiagObserver's default constructor, getMapListData
 * passes false, and getAccountInfo uses a plain BaseObserver.
 */
package com.ww.track.presenter;

import android.content.Context;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.AccountInfoBean;
import com.ww.appcore.bean.AccountStoresBean;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.appcore.through.EnvUtil;
import com.ww.track.utils.CommonUtils;
import com.ww.track.viewlayer.VehicleListView;

import java.util.List;
import java.util.Map;

/**
 * The vehicle tab's requests: the account shown in the title, its stores for the filter, and the
 * devices with their latest positions for the map (or the one device of a device login).
 */
public class VehicleListPresenter extends BasePresenter<VehicleListView> {

    /**
     * Passed to RxHelper and to the ProgDiagObserver of each request.
     */
    private final Context context;

    public VehicleListPresenter(Context context) {
        this.context = context;
    }

    /**
     * 1: Baidu coordinates, 0: Google (WGS-84), as the map page draws them.
     */
    public static int getMapType() {
        // Domestic with map_switch false gives 1; domestic with map_switch true gives 0; outside
        // the domestic environment it is 0 whatever the switch says. The flag is read on every
        // call, so changing it affects the next request.
        return EnvUtil.isDomestic() && !Acache.get().getBoolean("map_switch") ? 1 : 0;
    }

    public void getImeiLoginData(String imei) {
        // The account id is null and the IMEI selects the single device of a device login.
        RetrofitUtil.getNetSrvice()
                .getMapDeviceList(null, imei, getMapType())
                .compose(RxHelper.<List<Map<String, String>>>observableIO2Main(context))
                .subscribe(new ProgDiagObserver<List<Map<String, String>>>(context) {
                    @Override
                    public void onSuccess(List<Map<String, String>> data) {
                        if (getView() != null) {
                            getView().onImeiLoginData(data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("getImeiLoginData ==>" + errorMsg);
                    }
                });
    }

    public void getAccountInfo(int accountId) {
        RetrofitUtil.getNetSrvice()
                .getAccountInfo(CommonUtils.getNoCacheURL("/rest/account?id=" + accountId))
                .compose(RxHelper.<AccountInfoBean>observableIO2Main(context))
                .subscribe(new BaseObserver<AccountInfoBean>() {
                    @Override
                    public void onSuccess(AccountInfoBean bean) {
                        // Only a result code of 0 reaches the view; a null bean, a missing result
                        // or any other code is dropped without a log line.
                        if (getView() != null && bean != null && bean.getResultBean() != null
                                && bean.getResultBean().getCode() == 0) {
                            getView().onAccountInfo(bean);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("getAccountInfo ==>" + errorMsg);
                    }
                });
    }

    public void getStoresData(int accountId) {
        RetrofitUtil.getNetSrvice()
                .getAccountStores(accountId, null)
                .compose(RxHelper.<AccountStoresBean>observableIO2Main(context))
                .subscribe(new ProgDiagObserver<AccountStoresBean>(context) {
                    @Override
                    public void onSuccess(AccountStoresBean bean) {
                        // The bean is passed on without a null or code check, unlike
                        // getAccountInfo.
                        if (getView() != null) {
                            getView().onStoresData(bean);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("getStoresData ==>" + errorMsg);
                    }
                });
    }

    public void getMapListData(int accountId) {
        // Mirrors getImeiLoginData with the roles swapped: the account id is set and the IMEI is
        // null.
        RetrofitUtil.getNetSrvice()
                .getMapDeviceList(accountId, null, getMapType())
                .compose(RxHelper.<List<Map<String, String>>>observableIO2Main(context))
                .subscribe(new ProgDiagObserver<List<Map<String, String>>>(context, false) {
                    @Override
                    public void onSuccess(List<Map<String, String>> data) {
                        if (getView() != null) {
                            getView().onMapListData(data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // The view is not told, so the map gets no callback for a failed load.
                        LogUtils.e("getMapListData ==>" + errorMsg);
                    }
                });
    }
}
