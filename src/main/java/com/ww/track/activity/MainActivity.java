/*
 * Hosts the app's main screen: a bottom tab bar bound to a view pager whose pages come from
 * fragmentList, with three tabs, or four when the account qualifies for the manager tab. initView
 * must add tabs and fragments in the same order, because HomePagerAdapter maps pager position
 * straight to a fragmentList index. The selected tab index is tracked by the tab listener, saved
 * in onSaveInstanceState and read back in onCreate. Each resume refetches feature settings at most
 * once per ten minutes, throttled by the static lastRefreshTime. A sticky REFRESH event recreates
 * the activity, and launch extras holding a "custom" push payload open the alarm detail screen.
 */
package com.ww.track.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.DensityUtils;
import com.ww.appcore.bean.BaseBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.InformationSettingBean;
import com.ww.appcore.bean.PushInfoBean;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.appcore.through.EnvUtil;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.fragment.AlarmMsgFragment;
import com.ww.track.fragment.ManagerFragment;
import com.ww.track.fragment.MineFragment;
import com.ww.track.fragment.VehicleListFragment;
import com.ww.track.presenter.HomePresenter;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.InformationSettingUtils;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.PushNotificationUtils;
import com.ww.track.utils.personalutils.PersonalizeUtils;
import com.ww.track.widget.BottomTabBar;
import com.ww.track.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    public static final String TAB_LIST = "tab_list";
    public static final String TAB_MSG = "tab_msg";
    /**
     * Static, so it is shared by every instance; 0 means not fetched yet, and initView resets it
     * so a recreated activity fetches again on its first resume.
     */
    public static long lastRefreshTime = 0;
    @BindView(R.id.bottomTabBar)
    BottomTabBar bottomTabBar;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    /**
     * Index of the selected tab, kept in step by the tab listener and round-tripped through the
     * saved state under LAST_INDEX.
     */
    private int currentPostion = 0;
    private static final String LAST_INDEX = "last_index";
    private boolean singleDeviceLogin = false;
    private HomePresenter homePresenter;
    /**
     * Page order here must match the order of addTabItem calls, since the adapter serves pages by
     * index from this list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface BottomTab {
    }

    @Override
    public void initView() {
        homePresenter = new HomePresenter(this);
        lastRefreshTime = 0;
        EventBus.getDefault().register(this);

        // Sizes and paddings go through dp2px so they scale with screen density; colours are the
        // selected and unselected tint.
        BottomTabBar tabBar = bottomTabBar.initFragmentorViewPager(mViewPager)
                .setChangeColor(getColorRes(R.color.main_tab_item_selected), getColorRes(R.color.main_tab_item_unselected))
                .setFontSize(11)
                .setTabPadding(DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 5), DensityUtils.dp2px(this, 2))
                .setImgSize(DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 22));
        boolean isLease = false;

        // When true, switchBottomTab ignores requests and the forced jump to the first tab is
        // skipped.
        singleDeviceLogin = Acache.get().getBoolean("is_device_login");
        //只有需要展示车辆租赁或管理（管理页包含首页和服务列表）的时候才展示管理
        if (PersonalizeUtils.Companion.getInstance().getCloseBusinessPermission() != Boolean.TRUE) {
            try {
                // Only account types 6, 5 and 2 turn on the extra tab; any other value, or an
                // exception while reading the cache, leaves isLease false.
                int accountType = Acache.get().getInt("band_account_type");
                if (accountType != 8) {
                    if (accountType == 6 || accountType == 5 || accountType == 2) {
                        isLease = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 第一个tab
         */
        tabBar.addTabItem(getStringRes(R.string.rs10287), getDrawableRes(R.drawable.ic_vehicle_list_selected), getDrawableRes(R.drawable.ic_vehicle_list_unselected));

        // Example: with isLease true the tabs are [vehicles, manager, alarm, mine]; otherwise
        // [vehicles, alarm, mine].
        if (isLease) {
            tabBar.addTabItem(getStringRes(R.string.rs10285), getDrawableRes(R.drawable.ic_home_selected), getDrawableRes(R.drawable.ic_home_unselected));
        }
        tabBar.addTabItem(getStringRes(R.string.alarm_msg), getDrawableRes(R.drawable.ic_alarm_msg_selected), getDrawableRes(R.drawable.ic_alarm_msg_unselected));
        tabBar.addTabItem(getStringRes(R.string.mine), getDrawableRes(R.drawable.ic_mine_selected), getDrawableRes(R.drawable.ic_mine_unselected));
        // Only records the index so it can be saved; the tab bar itself switches the pager.
        tabBar.setOnTabChangeListener((int postion, View tabImg) -> {
            currentPostion = postion;
        });

        VehicleListFragment vehicleListFragment = new VehicleListFragment();
        AlarmMsgFragment alarmMsgFragment = new AlarmMsgFragment();
        MineFragment mineFragment = new MineFragment();
        //添加首页
        fragmentList.add(vehicleListFragment);

        if (isLease) {
            ManagerFragment managerHomeFragment = new ManagerFragment();
            fragmentList.add(managerHomeFragment);
        }
        fragmentList.add(alarmMsgFragment);
        fragmentList.add(mineFragment);

        // A limit of 3 keeps the current page plus three neighbours alive, which covers all pages
        // even when four are present.
        mViewPager.setOffscreenPageLimit(3);
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Shows the index restored in onCreate, or 0 on a fresh start.
        mViewPager.setCurrentItem(currentPostion);

        LanguageUtil.changeIp();
        showDeviceToken();

        // Runs after the pager is set up, so the alarm detail screen opens on top of a ready main
        // screen.
        jumpAlarm();
        // App type 1 without single-device login always lands on the first tab, overriding any
        // restored index.
        if (PersonalizeUtils.Companion.getInstance().getIchacheAppType() == 1 && !singleDeviceLogin) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更多请求
        requestList();
        try {
            // Any exception from the presenter call is swallowed so resume always completes.
            homePresenter.getLongAlarmSetting();
        } catch (Exception e) {
        }
    }

    /**
     * 跳转报警页
     */
    private void jumpAlarm() {
        // Only the extra keyed "custom" is used; its JSON becomes a PushInfoBean whose alarm id is
        // passed as a string, and any exception from parsing or reading it is swallowed so startup
        // carries on.
        try {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                Set<String> set = bundle.keySet();
                for (String key : set) {
                    if (TextUtils.equals("custom", key)) {
                        String json = bundle.getString(key);
                        if (!TextUtils.isEmpty(json)) {
                            PushInfoBean pushInfoBean = CommonUtils.getObjFromJsonStr(json, PushInfoBean.class);
                            long deviceAlarmId = pushInfoBean.getDeviceAlarmId();
                            Intent intent = new Intent(this, AlarmInfoActivity.class);
                            // Concatenating with "" turns the long id into a String, e.g. 42
                            // becomes "42".
                            intent.putExtra("deviceAlarmId", "" + deviceAlarmId);
                            intent.putExtra("formNotification", true);
                            startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Domestic builds show the device token of one push service and all others that of the other
     * service.
     */
    private void showDeviceToken() {
        //显示友盟DeviceToken
        if (EnvUtil.isDomestic()) {
            PushNotificationUtils.showUmengDeviceToken(this);
        } else {
            PushNotificationUtils.showFcmDeviceToken(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs after super.onCreate returns; the value is later written back by the tab
            // listener.
            currentPostion = savedInstanceState.getInt(LAST_INDEX);
        }
    }

    @Override
    protected boolean isFitSystemWindows() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The mask isolates the night-mode bits; both day and night reapply the status bar style,
        // while an undefined mode changes nothing.
        int nightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightMode) {
            //白天模式
            case Configuration.UI_MODE_NIGHT_NO:
                setStatusBarDark(isDarkStatusBar());
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                setStatusBarDark(isDarkStatusBar());
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(LAST_INDEX, currentPostion);
    }

    /**
     * Moves to a tab by name; both cases are ignored under single-device login.
     */
    public void switchBottomTab(String type) {
        if (TAB_LIST.equals(type)) {
            if (!singleDeviceLogin) {
                // Always index 1, the second tab: the manager tab when it is present, otherwise
                // the alarm tab.
                bottomTabBar.switchPage(1);
            }
        } else if (TAB_MSG.equals(type)) {
            if (!singleDeviceLogin) {
                // The alarm tab is the one before mine, with or without the lease tab.
                bottomTabBar.switchPage(fragmentList.size() - 2);
            }
        }

    }

    /**
     * Being sticky, it also receives the latest matching event posted before registering in
     * initView; synchronized makes concurrent deliveries run one at a time.
     */
    @Subscribe(sticky = true)
    public synchronized void onEvent(IEvent iEvent) {
        if (iEvent == null) {
            return;
        }
        switch (iEvent.getType()) {
            case EventTable.REFRESH:
                // Waits 800 ms before recreate, which builds a fresh instance that runs initView
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recreate();
                    }
                }, 800);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so its pending share or auth callbacks can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    private void requestList() {
        // Example: the first call (0) fetches; a call five minutes later returns early; one at
        // 600000 ms or more fetches again. The time is stored before the request, so a failed
        // fetch still waits the full window.
        if (lastRefreshTime == 0 || (System.currentTimeMillis() - lastRefreshTime >= 10 * 60 * 1000)) {
            lastRefreshTime = System.currentTimeMillis();
        } else {
            return;
        }

        String url = "/rest/icon/deploy/app";
        String language = Acache.get().getLanguage("language");
        // Example: language "en" gives "/rest/icon/deploy/app?platform=1&lang=en".
        url = url + "?platform=1&lang=" + language;
        //调多功能设置接口获取功能
        RetrofitUtil.getNetSrvice()
                .getInformationSetting(url)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<BaseBean<List<InformationSettingBean>>>(MainActivity.this, false) {
                    @Override
                    public void onSuccess(BaseBean<List<InformationSettingBean>> res) {
                        // A null response or null data leaves the previously stored settings
                        // untouched.
                        if (res == null || res.getData() == null) {
                            return;
                        }
                        InformationSettingUtils.getInstance().setSettingInfo(res.getData());
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Reads fragmentList on each call, so the list must be complete before setAdapter in initView.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }


    private void testFcm() {
    }
}
