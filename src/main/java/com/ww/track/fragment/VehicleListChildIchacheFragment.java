/*
 * Shows a tracked-device list that can be filtered by status tabs (all, online, offline with
 * offline sub-filters) and by search text. A request starts from setGetData, setImeiData, a
 * search, a clear or a pull-to-refresh, and each goes through netForData to the presenter. The
 * presenter answers through the view callbacks, which load the raw maps and groups into
 * processIchappDataUtils. processDeviceList then rebuilds the shared mDeviceList, the adapter and
 * the tab counts. Switching tabs only reprocesses the data already held, without a new request.
 * Group rows expand or collapse in place by inserting or removing their child rows, and device
 * rows may open the detail screen.
 */
package com.ww.track.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.ToastUtils;
import com.ww.appcore.bean.DevListCount;
import com.ww.appcore.bean.GroupBean;
import com.ww.appcore.bean.GroupDataBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.track.R;
import com.ww.track.activity.DeviceDetailActivity;
import com.ww.track.adapter.VehicleListIchaAppAdapter;
import com.ww.track.presenter.VehicleListChildPresenter;
import com.ww.track.utils.ProcessIchappDataUtils;
import com.ww.track.viewlayer.VehicelListChildView;
import com.ww.track.widget.ImgCenterEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class VehicleListChildIchacheFragment
        extends VehicleListBaseFragment<VehicelListChildView, VehicleListChildPresenter> {

    public ImgCenterEditText et_search_content;
    public LinearLayout ll_offline;
    public RecyclerView mRecyclerView;
    public VehicleListIchaAppAdapter mAdapter;
    private ProcessIchappDataUtils processIchappDataUtils;
    private VehicleListChildPresenter presenter;
    /**
     * The adapter is built on this same list instance, so processDeviceList clears and refills it
     * rather than replacing it.
     */
    private List<GroupDataBean> mDeviceList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * True while the shown rows come from the search endpoint. netForData branches on it, and
     * together with isImeiLogin it decides whether grouping is closed in processIchappDataUtils.
     */
    private boolean isSearch = false;
    private boolean isImeiLogin = false;
    private String searchContent = "";
    private RadioGroup rg_status_tab;
    private RadioGroup rg_status_offline_tab;
    RadioButton tb_all, tb_online, tb_offline;
    /**
     * currentType is the filter applied when processing. currentSubType remembers the last offline
     * sub-filter, so going back to the Offline tab restores it. For example, choose the one-day
     * sub-tab, switch to All, then back to Offline, and currentType becomes TYPE_OFFLINE_ONE_DAY
     * again.
     */
    private int currentType = ProcessIchappDataUtils.TYPE_ALL;
    private int currentSubType = ProcessIchappDataUtils.TYPE_OFFLINE;
    private ImageButton ib_clear;

    @Override
    public int getLayoutId() {
        return R.layout.vehicle_list_child_fragment;
    }

    @Override
    public void initView() {
        setStatusTab();
        setSearchListener();
        initWidget();
        setListView();
        // This is created last, after the listeners above are registered. The initial
        // RadioGroup.check calls run before their listeners exist, so nothing reaches it early.
        processIchappDataUtils = new ProcessIchappDataUtils(getContext());
    }

    private void initWidget() {
        tb_all = findViewById(R.id.rb_vehicle_tab_all);
        tb_online = findViewById(R.id.rb_vehicle_tab_online);
        tb_offline = findViewById(R.id.rb_vehicle_status_offline);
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
                // Ends the pull-to-refresh spinner whether or not data arrived. A null list is
                // replaced by an empty one, so processing always gets a list.
                refreshLayout.finishRefresh();
                if (deviceList != null) {
                    processIchappDataUtils.setDeviceList(deviceList);
                } else {
                    processIchappDataUtils.setDeviceList(new ArrayList<>());
                }
                setListFragmentData();
            }

            @Override
            public void onSearchList(List<Map<String, String>> deviceList) {
                refreshLayout.finishRefresh();
                // Any search response puts the fragment in search mode, so later tab switches keep
                // grouping closed.
                isSearch = true;
                processIchappDataUtils.setDeviceList(deviceList);
                setListFragmentData();
            }

            @Override
            public void onGroupList(List<GroupBean> groupBeans) {
                // Rebuilds only when isChangeGroup reports a difference, so an unchanged group
                // list does not reset the visible rows.
                if (processIchappDataUtils.isChangeGroup(groupBeans)) {
                    processIchappDataUtils.setGroupList(groupBeans);
                    setListFragmentData();
                }
            }

            @Override
            public void onListCount(DevListCount devListCount) {
            }
        };
    }

    @Override
    public void initData() {
        presenter = getPresenter();
    }

    public void setGetData(int accountId) {
        // Stores the account and fetches with the loading indicator shown. setImeiData also
        // records the login kind, which closes grouping.
        this.mAccountId = accountId;
        netForData(true);
    }

    public void setImeiData(int accountId, boolean imeiLogin) {
        this.mAccountId = accountId;
        isImeiLogin = imeiLogin;
        netForData(true);
    }

    public void setListFragmentData() {
        processDeviceList();
    }

    /**
     * 设置搜索框的文本改变监听
     */
    private void setSearchListener() {
        et_search_content = findViewById(R.id.et_search_content);
        ib_clear = findViewById(R.id.ib_clear);

        //设备登录直接隐藏搜索框
        if (Acache.get().getBoolean("is_device_login")) {
            RelativeLayout rl_search_container = findViewById(R.id.rl_search_container);
            rl_search_container.setVisibility(View.GONE);
        }
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtils.e("按键搜索" + actionId);
                // The Done, Next and Search IME actions all commit a search. Trimmed non-empty
                // text enters search mode and shows the clear button, while blank text returns to
                // the full list. The query itself is searchContent, kept by afterTextChanged.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et_search_content.getText().toString().trim().length() > 0) {
                        isSearch = true;
                        ib_clear.setVisibility(View.VISIBLE);
                    } else {
                        isSearch = false;
                        ib_clear.setVisibility(View.GONE);
                    }
                    netForData(true);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        //隐藏软键盘
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Returning true consumes the action. Other action ids return false so the
                    // default handling still runs.
                    return true;
                }
                return false;
            }
        });
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting all text immediately reloads the unfiltered list without pressing
                // search. A non-empty edit only stores the trimmed text and waits for an IME
                // action.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    searchContent = "";
                    isSearch = false;
                    ib_clear.setVisibility(View.GONE);
                    netForData(true);
                    return;
                }
                searchContent = s.toString().trim();
            }
        });
        ib_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("清空");
                // setText("") also fires afterTextChanged. This handler then resets the search
                // state, hides the button, drops focus and requests the unfiltered list.
                et_search_content.setText("");
                isSearch = false;
                searchContent = "";
                ib_clear.setVisibility(View.GONE);
                et_search_content.clearFocus();
                netForData(true);
            }
        });
    }

    private void setStatusTab() {
        // The main tab group sits inside the vehicle_status_tab view, and the offline sub-tabs sit
        // inside ll_offline.
        rg_status_tab = findViewById(R.id.vehicle_status_tab).findViewById(R.id.rg_vehicle_tab);
        rg_status_tab.check(R.id.rb_vehicle_tab_all);
        ll_offline = findViewById(R.id.vehicle_status_offline_tab);
        refreshLayout = findViewById(R.id.refresh_layout);
        rg_status_offline_tab = ll_offline.findViewById(R.id.rg_vehicle_offline_tab);
        rg_status_offline_tab.check(R.id.rb_vehicle_offline_all);

        rg_status_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setCheckedData(checkedId);
            }
        });

        rg_status_offline_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setOfflineCheckedData(checkedId);
            }
        });
    }

    /**
     * The sub-tab row is visible only for Offline. Choosing Offline reuses currentSubType instead
     * of a fixed offline type.
     */
    private void setCheckedData(int checkedId) {
        switch (checkedId) {
            case R.id.rb_vehicle_tab_all:
                currentType = ProcessIchappDataUtils.TYPE_ALL;
                ll_offline.setVisibility(View.GONE);
                break;
            case R.id.rb_vehicle_tab_online:
                currentType = ProcessIchappDataUtils.TYPE_ONLINE;
                ll_offline.setVisibility(View.GONE);
                break;
            case R.id.rb_vehicle_status_offline:
                currentType = currentSubType;
                ll_offline.setVisibility(View.VISIBLE);
                break;
        }
        changeTab();
    }

    /**
     * A sub-tab choice also overwrites currentType directly, so it takes effect at once through
     * changeTab.
     */
    private void setOfflineCheckedData(int checkedId) {
        switch (checkedId) {
            case R.id.rb_vehicle_offline_all:
                currentSubType = ProcessIchappDataUtils.TYPE_OFFLINE;
                break;
            case R.id.rb_vehicle_offline_more_week:
                currentSubType = ProcessIchappDataUtils.TYPE_OFFLINE_MORE_WEEK;
                break;
            case R.id.rb_vehicle_offline_one_day:
                currentSubType = ProcessIchappDataUtils.TYPE_OFFLINE_ONE_DAY;
                break;
            case R.id.rb_vehicle_offline_seven_day:
                currentSubType = ProcessIchappDataUtils.TYPE_OFFLINE_SEVEN_DAY;
                break;
        }
        currentType = currentSubType;
        changeTab();
    }

    /**
     * 当切换全部|在线|离线的时候只需要重新处理数据，不需要向服务器请求数据
     */
    public void changeTab() {
        processIchappDataUtils.setIsCloseGroup(isSearch || isImeiLogin);
        processIchappDataUtils.setCurrentType(currentType);
        processIchappDataUtils.getChangeTabDeviceList();
        mAdapter.setData(processIchappDataUtils.getDeviceList());
        setTabCount();
    }

    /**
     * 数据处理
     */
    private void processDeviceList() {
        processIchappDataUtils.setIsCloseGroup(isSearch || isImeiLogin);
        processIchappDataUtils.setCurrentType(currentType);
        processIchappDataUtils.processDeviceList();
        mDeviceList.clear();
        mDeviceList.addAll(processIchappDataUtils.getDeviceList());
        mAdapter.setData(mDeviceList);
        setTabCount();
    }

    /**
     * 设置车辆数量
     */
    private void setTabCount() {
        // Each label shows the size of the list that processIchappDataUtils returns for the keys
        // "1101", "1102" and "1103". Any exception, such as a null list, is caught and printed,
        // and the labels keep their previous text.
        try {
            List<GroupDataBean> allGroupList = processIchappDataUtils.getGroupList("1101");
            List<GroupDataBean> onGroupList = processIchappDataUtils.getGroupList("1102");
            List<GroupDataBean> offLineGroupList = processIchappDataUtils.getGroupList("1103");
            tb_all.setText(getStringRes(R.string.vehicle_all) + "(" + allGroupList.size() + ")");
            tb_online.setText(getStringRes(R.string.vehicle_online) + "(" + onGroupList.size() + ")");
            tb_offline.setText(getStringRes(R.string.vehicle_offline) + "(" + offLineGroupList.size() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载车辆数据
     */
    private void netForData(boolean showLoading) {
        // In search mode only the search request is sent, always with loading shown. Otherwise the
        // group list and the vehicle list are requested together. Pull-to-refresh passes false for
        // showLoading.
        if (isSearch) {
            presenter.getIchacheSearchList(searchContent, mAccountId, true);
        } else {
            presenter.getGroupList(mAccountId);
            presenter.getVehicleListIchapp(mAccountId, showLoading);
        }
    }

    /**
     * 设置车辆列表
     */
    private void setListView() {
        mRecyclerView = findViewById(R.id.myrecycleview);
        // The adapter wraps mDeviceList, which was filled by reference, so processDeviceList
        // updates it.
        mAdapter = new VehicleListIchaAppAdapter(getContext(), mDeviceList);
        initRecyclerViewV(getContext(), mRecyclerView, mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                netForData(false);
            }
        });
        mAdapter.setOnItemClickListener(new VehicleListIchaAppAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                GroupDataBean groupDataBean = mAdapter.getData(position);
                // Device rows go to move2Next. Any other row type is treated as a group header
                // that toggles.
                if (groupDataBean.getType() == GroupDataBean.Companion.getTYPE_DEVICE()) {
                    //跳转到设备详情
                    Map<String, String> map = groupDataBean.getMap();
                    move2Next(map);
                } else {
                    //点击Group，展开和收起
                    GroupBean group = groupDataBean.getGroup();
                    // Child rows are looked up by group id and current filter joined with an
                    // underscore. For example, group "12" with currentType 3 uses the key "12_3",
                    // so expansion follows the active tab.
                    List<GroupDataBean> groupBeans = processIchappDataUtils.getGroupList(String.format("%s_%s", group.getGroupId(), currentType));
                    // Expanding inserts the children at position + 1, directly under the header.
                    // Collapsing removes those same row objects. A null list skips the row change,
                    // but the expand flag still flips.
                    if (group.getExpand()) {
                        //已展开，收起
                        if (groupBeans != null) {
                            mAdapter.removeData(groupBeans);
                        }
                    } else {
                        //没有展开，加载数据
                        if (groupBeans != null) {
                            //插入到分组项之后
                            mAdapter.addData(position + 1, groupBeans);
                        }
                    }
                    group.setExpand(!group.getExpand());
                    // Rebinds only the header row so it reflects the new expanded state.
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * recyclerview 基本设置
     */
    public static void initRecyclerViewV(Context context, RecyclerView recyclerView, RecyclerView.Adapter
            adapter) {
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(context);
        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearlayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void move2Next(Map<String, String> item) {
        // The checks run in order. isNeedPay equal to 1 shows the overdue toast, and status 20
        // does nothing. Otherwise the detail screen opens only if "lat" is present and not "0".
        // For example, isNeedPay "0", status "10" and lat "0" lead to no action. Integer.parseInt
        // throws if "status" or "isNeedPay" is absent or not numeric.
        if (item.containsKey("isNeedPay") && Integer.parseInt(item.get("isNeedPay")) == 1) {
            ToastUtils.show(getContext(), getStringRes(R.string.overdue_dev_tips));
        } else if (Integer.parseInt(item.get("status")) == 20) {
            //状态为20时不跳转
        } else if (item.containsKey("lat") && !item.get("lat").equals("0")) {
            //跳转到设备详情界面
            Map<String, String> map = new HashMap<>();
            map.put("imei", item.get("imei"));
            map.put("name", item.get("name"));
            map.put("status", item.get("status"));
            map.put("statusTime", item.get("statusTime"));
            map.put("heartTime", item.get("heartTime"));
            map.put("gpsTime", item.get("gpsTime"));
            map.put("lat", item.get("lat"));
            map.put("lng", item.get("lng"));
            map.put("iconType", item.get("iconType"));
            // The same nine values go out twice: as a sticky event, which EventBus keeps for
            // subscribers that register later, and as Bundle strings passed to
            // DeviceDetailActivity.
            EventBus.getDefault().postSticky(new IEvent(EventTable.VEHICLE_LIST_2_DETAIL, map));
            Bundle bundle = new Bundle();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                bundle.putString(key, map.get(key));
            }
            moveTo(DeviceDetailActivity.class, false, bundle);
        }
    }

}
