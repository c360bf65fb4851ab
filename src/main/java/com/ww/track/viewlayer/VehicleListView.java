/*
 * Carries the vehicle tab's results: device data as string maps for an IMEI sign-in and for the
 * map, plus the account details and stores.
 */
package com.ww.track.viewlayer;

import com.ww.appcore.bean.AccountInfoBean;
import com.ww.appcore.bean.AccountStoresBean;

import java.util.List;
import java.util.Map;

/**
 * What VehicleListPresenter reports to the vehicle tab.
 */
public interface VehicleListView {

    void onImeiLoginData(List<Map<String, String>> data);

    void onAccountInfo(AccountInfoBean bean);

    void onStoresData(AccountStoresBean bean);

    void onMapListData(List<Map<String, String>> data);
}
