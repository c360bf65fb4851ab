/*
 * Loads alarms through RetrofitUtil page by page into one list that the adapter shows, and turns
 * the LFRecyclerView's refresh, load-more and tap callbacks into work on that list. currentPage is
 * the state they share: refresh and the filter dialog set it back to 1 so the next reply replaces
 * the list, while load-more raises it so the reply is appended. The filter dialog first fetches
 * the account's alarm types, then writes the chosen ids to the cache that getTypeIds reads on
 * every request. A tapped alarm goes to AlarmInfoActivity as a sticky event posted before the
 * activity starts.
 */
package com.ww.track.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.AlarmInfo;
import com.ww.appcore.bean.AlarmTypeBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.activity.AlarmInfoActivity;
import com.ww.track.adapter.AlarmMsgAdapter;
import com.ww.track.base.BaseFragment;
import com.ww.track.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The alarm tab of the main screen: the alarms of all the account's devices, page by page, of
 * the alarm types chosen in the filter (kept as "alarm_filter_cache", the ids joined by commas;
 * none kept means every type). A tap opens the alarm's detail.
 */
public class AlarmMsgFragment extends BaseFragment implements OnItemClickListener, LFRecyclerView.LFRecyclerViewListener {

    public static final String FILTER_CACHE = "alarm_filter_cache";

    private LFRecyclerView mRecyclerView;
    private AlarmMsgAdapter alarmMsgAdapter;
    /**
     * Handed to the adapter once and only changed in place, each change followed by
     * notifyDataSetChanged, so the adapter always sees this same list.
     */
    private final List<AlarmInfo> mAlarmInfoList = new ArrayList<>();
    /**
     * The 1-based page number sent with each request.
     */
    private int currentPage = 1;
    /**
     * A reply with exactly this many alarms means more may follow.
     */
    private final int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_msg;
    }

    @Override
    public void initView() {
        setStatusBarPadding();
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLoadMore(true);
        mRecyclerView.setRefresh(true);
        mRecyclerView.setNoDateShow();
        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setOnItemClickListener(this);
        mRecyclerView.setLFRecyclerViewListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        alarmMsgAdapter = new AlarmMsgAdapter(mAlarmInfoList);
        mRecyclerView.setAdapter(alarmMsgAdapter);
        findViewById(R.id.alarm_filter_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });
        request();
    }

    private String getTypeIds() {
        String filter = Acache.get().getString(FILTER_CACHE);
        // A saved filter wins; an empty or missing one falls back to the default list for the
        // language, which is also where clearing the filter in the dialog leads.
        if (!TextUtils.isEmpty(filter)) {
            return filter;
        }
        // This list has the ids 18, 19, 21, 22 and 23 that the other one lacks; either goes
        // unchanged as typeIdsStr.
        if (LanguageUtil.isChina()) {
            return "3,2,99,12,16,17,4,18,19,10,11,21,22,23,44,45,32,33,34,35,36,27,28,54,55,37,38,39,40";
        }
        return "3,2,99,12,16,17,4,10,11,44,45,32,33,34,35,36,27,28,54,55,37,38,39,40";
    }

    private void request() {
        Map<String, String> params = new HashMap<>();
        params.put("typeIdsStr", getTypeIds());
        params.put("needCount", "true");
        params.put("needAddress", "1");
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        params.put("lang", Acache.get().getLanguage("language"));
        RetrofitUtil.getNetSrvice().getAlarmList(params).compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<List<AlarmInfo>>(getContext(), false) {
                    @Override
                    public void onSuccess(List<AlarmInfo> alarmInfoList) {
                        if (alarmInfoList != null) {
                            // currentPage is read when the reply arrives, so the last page asked
                            // for decides whether the list is replaced.
                            if (currentPage == 1) {
                                mAlarmInfoList.clear();
                            }
                            // A full page keeps load-more on and a shorter one ends it: 20 alarms
                            // back keeps it, 7 turns it off. A null reply changes nothing.
                            mRecyclerView.setLoadMore(alarmInfoList.size() == pageSize);
                            mAlarmInfoList.addAll(alarmInfoList);
                            alarmMsgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure is only logged; the list and currentPage keep their values.
                        LogUtils.e("getAlarmList ==>" + message);
                    }
                });
    }

    /**
     * The account's alarm types, those of the filter checked (all of them when none is kept).
     */
    private void showFilter() {
        RetrofitUtil.getNetSrvice().getAlarmTypes(Acache.get().getLanguage("language"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<AlarmTypeBean>(getContext()) {
                    @Override
                    public void onSuccess(AlarmTypeBean bean) {
                        // isAdded() stops the dialog from being built if the fragment left its
                        // activity while the request ran.
                        if (bean != null && bean.getBeanList() != null && isAdded()) {
                            showFilter(bean.getBeanList());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        Toasting(message);
                    }
                });
    }

    private void showFilter(List<AlarmTypeBean.AlarmType> types) {
        String filter = Acache.get().getString(FILTER_CACHE);
        List<String> chosen = Arrays.asList(filter.split(","));
        String[] names = new String[types.size()];
        boolean[] checked = new boolean[types.size()];
        for (int i = 0; i < types.size(); i++) {
            names[i] = types.get(i).getName();
            // With nothing saved every box starts checked; otherwise ids are compared as text, so
            // a saved "3,12" checks the types whose id prints as 3 or 12.
            checked[i] = TextUtils.isEmpty(filter) || chosen.contains(String.valueOf(types.get(i).getAlarmTypeId()));
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.launch_b_filter)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(R.string.launch_b_cancel, null)
                .setPositiveButton(R.string.launch_b_ok, (dialog, which) -> {
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < types.size(); i++) {
                        if (checked[i]) {
                            ids.add(String.valueOf(types.get(i).getAlarmTypeId()));
                        }
                    }
                    // Unchecking everything removes the filter, which getTypeIds then reads as the
                    // default list rather than no types.
                    if (ids.isEmpty()) {
                        Acache.get().remove(FILTER_CACHE);
                    } else {
                        Acache.get().setCache(FILTER_CACHE, TextUtils.join(",", ids));
                    }
                    // Back to page 1 so the new filter's alarms replace the old ones.
                    currentPage = 1;
                    request();
                })
                .show();
    }

    @Override
    public void onClick(int position) {
        AlarmInfo info = mAlarmInfoList.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("deviceAlarmId", info.getDeviceAlarmId() + "");
        params.put("devName", info.getDeviceName());
        params.put("devAlarmType", info.getAlarmTypeBean().getAlarmTypeId());
        params.put("devAlarmName", info.getAlarmTypeBean().getName());
        params.put("devAlarmTime", info.getAlarmTime());
        // Address and fence name are left out, not set empty, when blank, so the detail screen
        // finds the key missing.
        if (!TextUtils.isEmpty(info.getAddress())) {
            params.put("devAddress", info.getAddress());
        }
        if (!TextUtils.isEmpty(info.getFenceName())) {
            params.put("devFenceName", info.getFenceName());
        }
        // Posted sticky before the activity starts, so its subscriber still receives the params
        // once it registers.
        EventBus.getDefault().postSticky(new IEvent(EventTable.ALARM_LIST_2_INFO, params));
        moveTo(AlarmInfoActivity.class, false);
    }

    @Override
    public void onLongClick(int position) {
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        request();
        // The spinner stops after a fixed second, not when the reply arrives.
        mRecyclerView.postDelayed(() -> {
            if (mRecyclerView != null) {
                mRecyclerView.stopRefresh(true);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The next page is asked for on the spot; its spinner stops on a 1.5 s timer in the same
        // way as refresh.
        currentPage += 1;
        request();
        mRecyclerView.postDelayed(() -> {
            if (mRecyclerView != null) {
                mRecyclerView.stopLoadMore();
            }
        }, 1500);
    }
}
