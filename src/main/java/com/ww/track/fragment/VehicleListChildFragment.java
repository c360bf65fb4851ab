/*
 * Lists the account's devices, one row each, in a recycler. setGetData asks the presenter for the
 * list. The answer, full or searched, replaces the adapter's rows through setData.
 */
package com.ww.track.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ww.appcore.bean.DevListCount;
import com.ww.appcore.bean.GroupBean;
import com.ww.appcore.bean.GroupDataBean;
import com.ww.track.R;
import com.ww.track.adapter.VehicleListIchaAppAdapter;
import com.ww.track.presenter.VehicleListChildPresenter;
import com.ww.track.viewlayer.VehicelListChildView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The plain device list page of builds without groups: the account's devices, one row each.
 */
public class VehicleListChildFragment
        extends VehicleListBaseFragment<VehicelListChildView, VehicleListChildPresenter> {

    private VehicleListIchaAppAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.vehicle_list_plain_fragment;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.myrecycleview);
        mAdapter = new VehicleListIchaAppAdapter(getContext(), new ArrayList<>());
        // The adapter starts empty until the first answer.
        VehicleListChildIchacheFragment.initRecyclerViewV(getContext(), recyclerView, mAdapter);
    }

    @Override
    public VehicleListChildPresenter createPresenter() {
        return new VehicleListChildPresenter(getContext());
    }

    @Override
    public VehicelListChildView createView() {
        return new VehicelListChildView() {
            @Override
            public void onVehicleList(List<Map<String, String>> deviceList) {
                setData(deviceList);
            }

            @Override
            public void onSearchList(List<Map<String, String>> deviceList) {
                // A search result replaces the whole list shown, just as a full list does.
                setData(deviceList);
            }

            @Override
            public void onGroupList(List<GroupBean> groupBeans) {
            }

            @Override
            public void onListCount(DevListCount devListCount) {
            }
        };
    }

    @Override
    public void initData() {
    }

    /**
     * Stores the account and then requests its devices; the rows appear when onVehicleList calls
     * setData.
     */
    public void setGetData(int accountId) {
        mAccountId = accountId;
        getPresenter().getVehicleListIchapp(accountId, true);
    }

    public void setData(List<Map<String, String>> data) {
        // A null list gives no rows, which empties the page.
        List<GroupDataBean> rows = new ArrayList<>();
        if (data != null) {
            for (Map<String, String> device : data) {
                // Each device map is wrapped as is, one GroupDataBean per device.
                rows.add(new GroupDataBean(device));
            }
        }
        mAdapter.setData(rows);
    }
}
