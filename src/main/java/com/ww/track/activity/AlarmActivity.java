/*
 * Shows a paged list of one device's alarms. The device's imei and name arrive in a sticky event
 * that is read while initView registers, before the title is set and page 1 is requested. Refresh
 * and load-more change currentPage and isLoadMore, and the request callbacks read both. Tapping an
 * item posts the alarm's details as a sticky event and opens AlarmInfoActivity.
 */
package com.ww.track.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.AlarmInfo;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.adapter.AlarmMsgAdapter;
import com.ww.track.aop.aspectj.ActivityAspect;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.ToolBarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 报警列表
 */


public class AlarmActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewScrollChange, OnItemClickListener, LFRecyclerView.LFRecyclerViewListener {

    // AspectJ join point for onDestroy
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Both stay empty until the vehicle-detail event arrives. deviceImei is sent as the imei
     * parameter and gpsDevName becomes the toolbar title.
     */
    private String deviceImei = ""; //设备IMEI
    private String gpsDevName = ""; //设备名称

    @BindView(R.id.toolbar)
    Toolbar  mToolbar;
    @BindView(R.id.recyclerView)
    LFRecyclerView mRecyclerView;



    private ToolBarManager     toolBarManager;
    private AlarmMsgAdapter    alarmMsgAdapter;

    /**
     * currentPage starts at 1, and page 1 means a refresh that replaces the list. pageSize also
     * decides whether more pages exist.
     */
    private int currentPage = 1;      //当前页
    private int pageSize    = 20;     //每页数量
    /**
     * Read only by the failure callback, to decide whether to take the page back. onRefresh clears
     * it and onLoadMore sets it.
     */
    private boolean      isLoadMore   = true;
    /**
     * The single list the adapter shows. Successful responses clear it or append to it in place.
     */
    private List<AlarmInfo> mAlarmInfoList = new ArrayList<>();

    static {
        // Creates the static join-point record for onDestroy once, when the class loads, so every
        // onDestroy call reuses it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AlarmActivity.java", AlarmActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.ww.track.activity.AlarmActivity", "", "", "", "void"), 172);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_info;
    }

    @Override
    public void initView() {
        // If a matching sticky event was posted earlier, registering delivers it at once through
        // onEvent. That sets deviceImei and gpsDevName before the title below and the first
        // request read them.
        EventBus.getDefault().register(this);   //注册EventBus
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));

        toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(gpsDevName);

        initRecyclerView();
    }

    private void initRecyclerView() {

        mRecyclerView.setLoadMore(true);
        mRecyclerView.setRefresh(true);
        mRecyclerView.setNoDateShow();
        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setOnItemClickListener(this);
        mRecyclerView.setLFRecyclerViewListener(this);
        mRecyclerView.setScrollChangeListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        alarmMsgAdapter = new AlarmMsgAdapter(mAlarmInfoList, true);
        mRecyclerView.setAdapter(alarmMsgAdapter);

        request();  //获取数据

    }


    private void request() {
        Map<String, String> params = new HashMap<>();
        params.put("imei", deviceImei);
        // The non-Chinese list leaves out type ids 18, 19, 21, 22 and 23. All other ids are the
        // same in both lists.
        if(LanguageUtil.isChina()){//中文环境的
        params.put("typeIdsStr", "3,2,99,12,16,17,4,18,19,10,11,21,22,23,44,45,32,33,34,35,36,27,28,54,55,37,38,39,40");
        }else{//其他语言环境
            params.put("typeIdsStr", "3,2,99,12,16,17,4,10,11,44,45,32,33,34,35,36,27,28,54,55,37,38,39,40");
        }
        params.put("needCount", "true");
        params.put("needAddress", "1");
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        params.put("lang", Acache.get().getLanguage("language"));

        LogUtils.e("接口参数 ："+new Gson().toJson(params));
        RetrofitUtil.getNetSrvice().getAlarmList(params).compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<List<AlarmInfo>>(this) {
            @Override
            public void onSuccess(List<AlarmInfo> alarmInfoList) {

                // A null response changes nothing. Otherwise only a full page keeps load-more on:
                // with pageSize 20, a reply of 20 items allows another page, while 13 items turns
                // it off.
                if (alarmInfoList != null) {
                    if (currentPage == 1) {//刷新
                        mAlarmInfoList.clear();
                    }
                    mRecyclerView.setLoadMore(alarmInfoList.size() == pageSize);//是否加载更多
                    mAlarmInfoList.addAll(alarmInfoList);
                    alarmMsgAdapter.setList(mAlarmInfoList);
                    alarmMsgAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
                // Failures are logged and the list keeps its current contents. A failed load-more
                // takes its page back, so the next one asks for it again.
                LogUtils.e("getAlarmList ==>" + message);
                if (isLoadMore) currentPage -= 1;
            }
        });

    }


    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        // Other event types are ignored, and the fields keep their previous values.
        if (event != null && event.getType() == EventTable.VEHICLE_DETAIL_2_ALARM_LIST) {
            deviceImei = event.getString("imei");
            gpsDevName = event.getString("gpsDevName");
        }
    }


    @Override
    protected void onDestroy() {
        // unregister runs only if super.onDestroy returns normally. The aspect is notified in
        // finally either way, and any throwable, checked or not, is rethrown unchanged.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                super.onDestroy();
                EventBus.getDefault().unregister(this);
            } finally {
                ActivityAspect.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onClick(int position) {
        // position indexes the adapter's list directly.
        AlarmInfo info = alarmMsgAdapter.getList().get(position);
        if (info != null) {
            // The map is posted as a sticky event so the detail screen can pick it up after it
            // starts. Address and fence name are left out when empty, so readers find those keys
            // absent rather than blank.
            Map<String, Object> params = new HashMap<>();
            params.put("deviceAlarmId", info.getDeviceAlarmId()+"");
            params.put("devName", info.getDeviceName());
            params.put("devAlarmType", info.getAlarmTypeBean().getAlarmTypeId());
            params.put("devAlarmName", info.getAlarmTypeBean().getName());
            params.put("devAlarmTime", info.getAlarmTime());
            if (!TextUtils.isEmpty(info.getAddress())) {
                params.put("devAddress", info.getAddress());
            }
            if (!TextUtils.isEmpty(info.getFenceName())) {
                params.put("devFenceName", info.getFenceName());
            }
            EventBus.getDefault().postSticky(new IEvent(EventTable.ALARM_LIST_2_INFO, params));
            moveTo(AlarmInfoActivity.class, false);
        }
    }

    @Override
    public void onLongClick(int position) {

    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    @Override
    public void onRefresh() {
        // Page 1 makes the response replace the list, and clearing isLoadMore keeps a failed
        // refresh from lowering the page. The spinner stops after 1000 ms whatever the response.
        // The null check covers the view having been unbound by then.
        currentPage = 1;
        isLoadMore = false;
        request();
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.stopRefresh(true);
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // The page counter advances before the request, and a failure takes it back. The spinner
        // stops after 1500 ms regardless of the response.
        currentPage += 1;
        request();
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.stopLoadMore();
                }
            }
        }, 1500);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked throwable leaves
        // without a throws clause. The RuntimeException return type only lets callers write throw
        // in front of the call.
        throw (T) thrown;
    }
}
