package com.ww.track.fragment;

import android.os.Bundle;

import com.wanway.utils.common.Acache;
import com.ww.track.presenter.BasePresenter;

/**
 * Base of the vehicle tab and its pages: the account whose devices are shown (a store chosen in
 * the filter replaces it) and, for a device login, the device's IMEI.
 */
public abstract class VehicleListBaseFragment<V, P extends BasePresenter<V>> extends MBaseFragment<V, P> {

    protected int mAccountId;
    protected boolean isImeiLogin;
    protected String loginImei;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mAccountId = Acache.get().getInt("accountId");
        isImeiLogin = Acache.get().getBoolean("is_device_login");
        loginImei = Acache.get().getString("device_imei");
        super.onCreateView(savedInstanceState);
    }

    /**
     * A map page starts (true) or stops (false) its timed refresh; the list pages have none.
     */
    public void processEvente(boolean start) {
    }
}
