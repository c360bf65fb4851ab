/*
 * Fills a home dashboard with device and alarm statistics. initData asks the presenter for device
 * statistics, alarm statistics and the long-stop alarm setting. The HomeView made in createView
 * forwards device counts to fillStatisticsToPage and alarm rows to initAlarmView. Each statistics
 * block pairs a RingChartView, which gets the raw counts, with a GridView. In that GridView a
 * HomeAdapter draws a list of HomeDevTjBean rows (label, count, colour) with the item layout
 * carried in a HomeListBean. Views are looked up by id when each result arrives, so results must
 * come after the layout is in place.
 */
package com.ww.track.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.HomeDevTjBean;
import com.ww.appcore.bean.HomeListBean;
import com.ww.appcore.bean.OrgUserHomeStatistics;
import com.ww.track.R;
import com.ww.track.adapter.MListAdapter;
import com.ww.track.base.MListBaseHolder;
import com.ww.track.holder.HomeListHolder;
import com.ww.track.presenter.HomePresenter;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.viewlayer.HomeView;
import com.ww.track.widget.RingChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends MBaseFragment<HomeView, HomePresenter> {

    /**
     * Filled by ButterKnife.bind in initView; clicks on all three views go to divOnClick through
     * the binding's listeners.
     */
    @BindView(R.id.home_header)
    public RelativeLayout home_header;
    @BindView(R.id.ll_dev_sum)
    public LinearLayout ll_dev_sum;
    @BindView(R.id.ll_online_sum)
    public LinearLayout ll_online_sum;

    @Override
    public void initView() {
        // Must run before any @BindView field is read; it binds against the inflated content view
        // and installs the click listeners.
        ButterKnife.bind(this, getContentView());
        StatusBarUtil.setStatusBarColor(getActivity(), getColorRes(R.color.white));
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolBarManager mToolBarManager = new ToolBarManager(getActivity(), toolbar);
        mToolBarManager.showBackIcon(true);
        mToolBarManager.setTitle(getString(R.string.rs10069));
    }

    @Override
    public void initData() {
        // No result is read here; device and alarm results come back through the HomeView
        // callbacks built in createView.
        HomePresenter homePresenter = getPresenter();
        homePresenter.getDeviceStatistics();
        homePresenter.getAlarmStatistics();
        // 长停报警设置
        homePresenter.getLongAlarmSetting();
    }

    @Override
    public HomeView createView() {
        // Holds no state of its own; each callback hands its result straight to the method that
        // fills the matching part of the page.
        return new HomeView() {

            @Override
            public void onDeviceStatisticsResult(OrgUserHomeStatistics orgUserHomeStatistics) {
                fillStatisticsToPage(orgUserHomeStatistics);
            }

            @Override
            public void onAlarmStatisticsResult(List<HomeDevTjBean> homeDevTjBeanList) {
                initAlarmView(homeDevTjBeanList);
            }

        };
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(getContext());
    }

    /**
     * Order of filling is totals, wired/wireless split, unused count, online breakdown, then
     * offline breakdown; each step finds its own views by id.
     */
    private void fillStatisticsToPage(OrgUserHomeStatistics orgUserHomeStatistics) {
        TextView tv_total_dev_count = findViewById(R.id.tv_total_dev_count);
        TextView tv_total_org_count = findViewById(R.id.tv_total_org_count);
        // Appending "" turns the int into text; passing a bare int to TextView.setText would be
        // taken as a string resource id.
        tv_total_dev_count.setText(orgUserHomeStatistics.getDeviceCount() + "");
        tv_total_org_count.setText(orgUserHomeStatistics.getOrgCount() + "");
        // 设备分布  有线设备、无线设备
        initDevSumView(orgUserHomeStatistics.getWiredDeviceCount(), orgUserHomeStatistics.getWirelessDeviceCount());

        // 未使用的设备数量
        TextView tv_unused_count = findViewById(R.id.tv_unused_count);
        tv_unused_count.setText(orgUserHomeStatistics.getUnusedDeviceCount() + "");

        // 在线设备数量
        initDevOnlineSumView(orgUserHomeStatistics.getStaticDeviceCount(), orgUserHomeStatistics.getSleepDeviceCount(), orgUserHomeStatistics.getMoveDeviceCount());
        // 离线设备数量
        initDevOfflineSumView(orgUserHomeStatistics.getOfflineLessThanOneDay(), orgUserHomeStatistics.getOfflineLessThanSevenDays(), orgUserHomeStatistics.getOfflineMoreThanSevenDays(), orgUserHomeStatistics.getOfflineDeviceCount());
    }

    /**
     * Receives clicks from the three bound views only; the listeners are set in
     * HomeFragment_ViewBinding, not here.
     */
    @OnClick({R.id.home_header, R.id.ll_dev_sum, R.id.ll_online_sum})
    public void divOnClick(View v) {
        v.getId();
    }

    /**
     * 是否在线,在线设备分布
     */
    private void initDevOnlineSumView(int staticDevCount, int sleepCount, int moveCount) {
        // The chart gets the three counts directly, while the grid below shows the same counts as
        // labelled rows.
        RingChartView rcv_dev_online = findViewById(R.id.rcv_dev_sum_online);
        rcv_dev_online.setOnlieDevInfo(staticDevCount, sleepCount, moveCount);

        String statusDesc1 = getStringRes(R.string.status_not_changing);
        int color1 = Color.parseColor("#3D93FB");
        HomeDevTjBean home_dev_Bean1 = new HomeDevTjBean(statusDesc1, staticDevCount, color1);

        String statusDesc2 = getStringRes(R.string.status_dormancy);
        int color2 = Color.parseColor("#FFFFC841");
        HomeDevTjBean home_dev_Bean2 = new HomeDevTjBean(statusDesc2, sleepCount, color2);

        String statusDesc3 = getStringRes(R.string.status_moving);
        int color3 = Color.parseColor("#1DD751");
        HomeDevTjBean home_dev_Bean3 = new HomeDevTjBean(statusDesc3, moveCount, color3);

        // List order sets cell order in the grid: not changing, dormancy, moving.
        List<HomeDevTjBean> listData = new ArrayList<>();
        listData.add(home_dev_Bean1);
        listData.add(home_dev_Bean2);
        listData.add(home_dev_Bean3);
        GridView gv_dev_count_online = findViewById(R.id.gv_dev_count_online);
        HomeListBean homeListBean = new HomeListBean();
        // The item layout travels inside HomeListBean; HomeAdapter.getHolder reads it back as
        // getData().resId for every row.
        homeListBean.resId = R.layout.home_dev_count_item;
        homeListBean.list = listData;
        gv_dev_count_online.setAdapter(new HomeAdapter(homeListBean));


    }

    /**
     * 是否在线,离线设备分布
     */
    private void initDevOfflineSumView(int oneDayCount, int sevenCount, int moreSevencount, int devOfflineCount) {
        RingChartView rcv_dev_offline = findViewById(R.id.rcv_dev_sum_offline);
        // The total offline count is passed as given, separately from the three buckets, and is
        // not summed here; for buckets 2, 3 and 5 the caller's total is used even if it is not 10.
        rcv_dev_offline.setOfflineDevInfo(oneDayCount, sevenCount, moreSevencount, devOfflineCount);

        // Bucket labels are literal strings, not resources, so they are the same in every locale.
        HomeDevTjBean home_dev_Bean1 = new HomeDevTjBean("<1D", oneDayCount, Color.parseColor("#FFFFD500"));

        HomeDevTjBean home_dev_Bean2 = new HomeDevTjBean("<7D", sevenCount, Color.parseColor("#FFFF8A00"));

        HomeDevTjBean home_dev_Bean3 = new HomeDevTjBean("≥7D", moreSevencount, Color.parseColor("#FFFF3333"));

        List<HomeDevTjBean> listData = new ArrayList<>();
        listData.add(home_dev_Bean1);
        listData.add(home_dev_Bean2);
        listData.add(home_dev_Bean3);
        GridView gv_dev_count_offline = findViewById(R.id.gv_dev_count_offline);
        HomeListBean homeListBean = new HomeListBean();
        homeListBean.resId = R.layout.home_dev_count_item;
        homeListBean.list = listData;
        gv_dev_count_offline.setAdapter(new HomeAdapter(homeListBean));


    }

    /**
     * 设备分布
     */
    public void initDevSumView(int wiredCount, int wirelessCount) {
        RingChartView rcv_dev = findViewById(R.id.rcv_dev_sum);
        // Two-slice chart: wired versus wireless, with a matching two-row grid below.
        rcv_dev.setDevInfo(wiredCount, wirelessCount);


        HomeDevTjBean home_dev_Bean1 = new HomeDevTjBean(getStringRes(R.string.wired_equipment), wiredCount, Color.parseColor("#3D93FB"));

        HomeDevTjBean home_dev_Bean2 = new HomeDevTjBean(getStringRes(R.string.wireless_equipment), wirelessCount, Color.parseColor("#FFC841"));

        List<HomeDevTjBean> listData = new ArrayList<>();
        listData.add(home_dev_Bean1);
        listData.add(home_dev_Bean2);
        GridView gv_dev_count = findViewById(R.id.gv_dev_count);
        HomeListBean homeListBean = new HomeListBean();
        homeListBean.resId = R.layout.home_dev_count_item;
        homeListBean.list = listData;
        gv_dev_count.setAdapter(new HomeAdapter(homeListBean));

    }

    /**
     * 今日告警
     */
    public void initAlarmView(List<HomeDevTjBean> list) {
        // Reads list.size(), so a null list throws here before the grid is touched.
        LogUtils.e("=======================" + list.size());
        GridView gv_alarm = findViewById(R.id.gv_alarm);
        HomeListBean homeListBean = new HomeListBean();
        homeListBean.resId = R.layout.home_alarm_item;
        // The adapter and the click listener share this same list, so the clicked position indexes
        // the row that was drawn.
        homeListBean.list = list;
        gv_alarm.setAdapter(new HomeAdapter(homeListBean));
        gv_alarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception from the lookup, such as a position past the end of the list, is
                // printed and swallowed.
                try {
                    int alarmId = list.get(position).alarmId;
                    String alarmIds = alarmId + "";
                    // Three ids are widened to a comma-separated pair: for example 18 becomes
                    // "18,19", while any other id such as 5 stays "5".
                    if (alarmId == 22) {
                        alarmIds = "22,23";
                    } else if (alarmId == 18) {
                        alarmIds = "18,19";
                    } else if (alarmId == 16) {
                        alarmIds = "16,17";
                    }
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("alarmId", alarmIds);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        // Layout whose ids the bindings and every findViewById call in this class expect.
        return R.layout.fragment_home;
    }

    /**
     * 首页统计列表适配器
     */
    class HomeAdapter extends MListAdapter<HomeListBean, HomeDevTjBean> {

        /**
         * The HomeListBean carries both the rows and the item layout id, so one adapter class
         * serves both the count grids and the alarm grid.
         */
        public HomeAdapter(HomeListBean list) {
            super(list);
        }

        @Override
        public MListBaseHolder getHolder(int viewType) {
            // Every holder gets the same layout id from the bean; only viewType varies.
            return new HomeListHolder(viewType, getData().resId);
        }
    }

}
