/*
 * Lets the user pick device types from a list fetched for the cached account, and returns the
 * chosen type names to the caller. Names passed in under the "data" extra seed the selection, and
 * each response from the view model's device-type LiveData re-marks beans by name. list holds
 * every fetched bean and is the source for names and counts. defaultList backs the adapter and
 * holds either all beans or only those matching the search text; both lists share the same bean
 * objects. checkNum is only recomputed inside getCheckedName, so that must run before the submit
 * button's enabled state and label are set.
 */
package com.ww.track.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.KeyBoardUtils;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.DevTypeBean;
import com.ww.appcore.bean.IEvent;
import com.ww.track.R;
import com.ww.track.adapter.DeviceTypeAdapter;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.viewmodel.CardInfoViewModel;
import com.ww.track.widget.ImgCenterEditText;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设备类型选择
 */
public class DeviceTypeSelectActivity extends BaseActivity
        implements OnItemClickListener, LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    LFRecyclerView mRecyclerView;

    @BindView(R.id.selected_name)
    TextView selectName;

    @BindView(R.id.check_all)
    TextView checkAll;

    @BindView(R.id.submit)
    TextView submit;


    @BindView(R.id.ib_clear)
    View clearView;
    @BindView(R.id.et_search_content)
    ImgCenterEditText searchView;

    /**
     * Built over defaultList in initRecyclerView; initViewModel sets a click listener on it, so
     * initRecyclerView must run first, as initView does.
     */
    private DeviceTypeAdapter deviceTypeAdapter;
    private CardInfoViewModel cardInfoViewModel;
    /**
     * Account id read from the cache as an int and turned into a string, e.g. 42 becomes "42"; it
     * is the argument of every device-type request.
     */
    private String targetAccountId = "";
    /**
     * Every bean from the latest response; selection names and checkNum are computed from this
     * list, never from the filtered one, so hidden beans still count.
     */
    private List<DevTypeBean.DataBean> list = new ArrayList<>();
    /**
     * Adapter's backing list; it is changed in place with clear/addAll rather than reassigned, so
     * the adapter keeps pointing at the same list object.
     */
    private List<DevTypeBean.DataBean> defaultList = new ArrayList<>();
    /**
     * Selected type names: seeded from the intent, rebuilt from list by parseCheckedName, and sent
     * back on submit.
     */
    ArrayList<String> checkedListName = new ArrayList<>();
    /**
     * Number of selected beans in list; it is only set as a side effect of getCheckedName.
     */
    private int checkNum = 0;

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; because the subscriber is sticky, the last
        // sticky IEvent already posted is delivered at registration.
        EventBus.getDefault().register(this);
        cardInfoViewModel = ViewModelProviders.of(this).get(CardInfoViewModel.class);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager mToolBarManager = new ToolBarManager(this, mToolbar);
        mToolBarManager.showBackIcon(true);
        mToolBarManager.setTitle(getStringRes(R.string.rs10191));
        // initData must fill checkedListName before any response is applied, since onChanged marks
        // beans by looking names up there.
        initData();
        initRecyclerView();
        initViewModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_type_select;
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(IEvent iEvent) {
        if (iEvent == null) {
            return;
        }
        iEvent.getType();
    }

    private void initData() {
        targetAccountId = String.valueOf(Acache.get().getInt("accountId"));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<String> tempData = bundle.getStringArrayList("data");
            // Without a "data" extra checkedListName stays empty, so nothing starts selected.
            if (tempData != null) {
                checkedListName.clear();
                checkedListName.addAll(tempData);
            }
        }
    }

    public void initViewModel() {
        cardInfoViewModel.devTypeLiveData.observe(this, new Observer<DevTypeBean>() {
            @Override
            public void onChanged(DevTypeBean infoBeans) {
                // Each response replaces both lists and the view shows the full list again.
                // Example: checkedListName ["A","C"] and a response A, B, C leaves A and C
                // selected, the label "A,C", checkNum 2, and submit enabled as "+2".
                list.clear();
                defaultList.clear();
                if (infoBeans.getData().size() != 0) {
                    for (DevTypeBean.DataBean bean : infoBeans.getData()) {
                        list.add(bean);
                        if (checkedListName.contains(bean.getTypeName())) {
                            bean.setSelected(true);
                        } else {
                            bean.setSelected(false);
                        }
                    }
                }
                defaultList.addAll(list);
                deviceTypeAdapter.notifyDataSetChanged();
                selectName.setText(getCheckedName());
                // Rebuilds names from the beans, so seeded names that the response no longer
                // contains are dropped.
                parseCheckedName();
                submit.setEnabled(checkNum != 0);
                submit.setText(getStringRes(R.string.rs10207) + " +" + checkNum);
            }
        });
        deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(List<DevTypeBean.DataBean> infos, int position) {
                // Toggles the bean at position in the list the adapter passes; when that is
                // defaultList, the same object sits in list, so getCheckedName and
                // parseCheckedName see the change even while a search filter is active.
                DevTypeBean.DataBean bean = infos.get(position);
                bean.setSelected(!bean.isSelected());
                deviceTypeAdapter.notifyDataSetChanged();
                parseCheckedName();
                selectName.setText(getCheckedName());
                submit.setEnabled(checkNum != 0);
                submit.setText(getStringRes(R.string.rs10207) + "+" + checkNum);
            }
        });
        cardInfoViewModel.isLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    showProgress();
                } else {
                    hidDialog();
                }
            }
        });
        // Search, done and next only hide the keyboard and consume the action; filtering is driven
        // by the text watcher, not by this key.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtils.e("按键搜索" + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed here, so input made only of spaces hides the clear button.
                String content = s.toString().trim();
                LogUtils.e("输入改变:" + content);
                if (content.length() != 0) {
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e("改变完成");
                // This check uses the untrimmed text: an empty box restores the full list, while
                // spaces alone go to searchDevices as they are and match only names containing
                // them.
                if (TextUtils.isEmpty(s.toString())) {
                    defaultList.clear();
                    defaultList.addAll(list);
                    deviceTypeAdapter.notifyDataSetChanged();
                } else {
                    searchDevices(s.toString());
                }
            }
        });
    }

    /**
     * Replaces checkedListName with the names of selected beans in list order, including beans
     * currently filtered out of view.
     */
    private void parseCheckedName() {
        List<String> checkNames = new ArrayList<>();
        for (DevTypeBean.DataBean info : list) {
            if (info.isSelected()) {
                checkNames.add(info.getTypeName());
            }
        }
        checkedListName.clear();
        checkedListName.addAll(checkNames);

    }


    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Pull-to-refresh is on and load-more is off; the first request is sent once the adapter
        // is attached.
        mRecyclerView.setLoadMore(false);
        mRecyclerView.setRefresh(true);
        mRecyclerView.setNoDateShow();
        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setOnItemClickListener(this);
        mRecyclerView.setLFRecyclerViewListener(this);
        mRecyclerView.setScrollChangeListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        deviceTypeAdapter = new DeviceTypeAdapter(defaultList, true);
        mRecyclerView.setAdapter(deviceTypeAdapter);
        netForDeviceType();
    }

    @OnClick({R.id.check_all, R.id.submit, R.id.ib_clear})
    public void moveToAdd(View view) {
        switch (view.getId()) {
            case R.id.check_all:
                // The button's own selected flag holds the toggle state; the new state is applied
                // to every bean in list, including beans hidden by the search filter.
                boolean select = checkAll.isSelected();
                checkAll.setSelected(!select);
                funCheckAll(!select);
                selectName.setText(getCheckedName());
                parseCheckedName();
                submit.setEnabled(checkNum != 0);
                submit.setText(getStringRes(R.string.rs10207) + " +" + checkNum);
                break;
            case R.id.submit:
                // Resyncs names from the beans before returning them. The names go back under the
                // same "data" key that initData reads.
                KeyBoardUtils.closeKeybord(searchView, mContext);
                // Rebuilds the names from the beans just before they are returned.
                parseCheckedName();
                Intent intent = new Intent();
                intent.putExtra("data", checkedListName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ib_clear:
                LogUtils.e("清空");
                // Setting empty text fires afterTextChanged, which restores the full list in
                // defaultList.
                searchView.setText("");
                clearView.setVisibility(View.GONE);
                searchView.clearFocus();
                break;
        }
    }

    private void funCheckAll(boolean selected) {
        // Walks list rather than defaultList, so the whole result set is changed, not just the
        // visible rows.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(selected);
        }
        deviceTypeAdapter.notifyDataSetChanged();
    }

    private String getCheckedName() {
        // Counts selected beans while joining their names with commas, then drops the trailing
        // comma: A and C selected gives "A,C" and checkNum 2; none selected gives "" and 0.
        checkNum = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            DevTypeBean.DataBean dataBean = list.get(i);
            if (dataBean.isSelected()) {
                checkNum++;
                stringBuilder.append(dataBean.getTypeName()).append(",");
            }
        }
        if (stringBuilder.toString().endsWith(",")) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Case-sensitive substring match against each type name, keeping list order; beans with an
     * empty or null name never match.
     */
    private void searchDevices(String naem) {
        defaultList.clear();
        for (int i = 0; i < list.size(); i++) {
            DevTypeBean.DataBean dataBean = list.get(i);
            if (!TextUtils.isEmpty(dataBean.getTypeName())) {
                if (dataBean.getTypeName().contains(naem)) {
                    defaultList.add(dataBean);
                }
            }
        }
        deviceTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onLongClick(int position) {

    }

    private void netForDeviceType() {
        // The result arrives through devTypeLiveData, which the observer in initViewModel handles.
        cardInfoViewModel.getDevListTypeList(targetAccountId);
    }

    @Override
    public void onRefresh() {
        netForDeviceType();
        //停止刷新
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.stopRefresh(true);
                }
            }
        }, 1000L);
    }

    @Override
    public void onLoadMore() {

    }
}
