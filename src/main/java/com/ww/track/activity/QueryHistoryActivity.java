/*
 * Lists a device's instruction history in pages. The sticky event delivered during register
 * supplies the imei before the first request. requestHistory fetches page currentPage. Page 1
 * replaces the list and later pages are appended. Load-more stays on only after a full page.
 * Pulling to refresh resets to page 1, and loading more advances the page before fetching.
 */
package com.ww.track.activity;


import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.HistoryInstructions;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.adapter.HistoryInstructionAdapter;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The instructions sent to one device and their answers, newest first, page by page. The imei
 * comes in the sticky type-30 event. Pulling down reloads the first page (answers come later).
 */
public class QueryHistoryActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    LFRecyclerView mRecyclerView;

    private String imei = "";
    /**
     * One-based page counter. It is shared by refresh, load-more and the reply handler, which
     * clears the list only when it is 1.
     */
    private int currentPage = 1;
    /**
     * Used as the request size and also as the threshold that decides whether another page may
     * exist.
     */
    private int pageSize = 20;
    private List<HistoryInstructions.InstructionBean> list = new ArrayList<>();
    private HistoryInstructionAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_history;
    }

    @Override
    public void initView() {
        // Must run before requestHistory, because the sticky event delivered here is what sets
        // imei.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.tools_query_history));
        adapter = new HistoryInstructionAdapter(list);
        mRecyclerView.setRefresh(true);
        // Load-more stays off until a reply shows a full page.
        mRecyclerView.setLoadMore(false);
        mRecyclerView.setNoDateShow();
        mRecyclerView.setLFRecyclerViewListener(this);
        mRecyclerView.setAdapter(adapter);
        requestHistory();
    }

    private void requestHistory() {
        RetrofitUtil.getNetSrvice()
                .getHistoryInstructions(imei, currentPage, pageSize, Acache.get().getLanguage("language"))
                .compose(RxHelper.<HistoryInstructions>observableIO2Main(this))
                .subscribe(new ProgDiagObserver<HistoryInstructions>(this, true) {
                    @Override
                    public void onSuccess(HistoryInstructions response) {
                        // Page 1 replaces the list, so a refresh drops stale rows instead of
                        // duplicating them.
                        if (currentPage == 1) {
                            list.clear();
                        }
                        List<HistoryInstructions.InstructionBean> page = response == null ? null : response.getBeanList();
                        if (page != null) {
                            // A null body or null list adds nothing but still turns load-more off.
                            list.addAll(page);
                        }
                        // A full page may have another one after it.
                        mRecyclerView.setLoadMore(page != null && page.size() == pageSize);
                        // With a page size of 20, a reply of 20 rows keeps load-more on and a
                        // reply of 7 turns it off. The whole list is then redrawn.
                        adapter.notifyDataSetChanged();
                        mRecyclerView.stopRefresh(true);
                        mRecyclerView.stopLoadMore();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The failure flag ends the pull-to-refresh animation as unsuccessful.
                        // Both indicators are stopped so neither stays spinning.
                        mRecyclerView.stopRefresh(false);
                        mRecyclerView.stopLoadMore();
                        LogUtils.e("getHistoryInstructions ==>" + msg);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting the page makes the reply clear the list before the new rows are added.
        currentPage = 1;
        requestHistory();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the reply is appended to the list.
        currentPage++;
        requestHistory();
    }

    @Subscribe(sticky = true)
    public void onEvent(IEvent iEvent) {
        // Only the history event carries the imei this page needs. Other types are ignored.
        if (iEvent != null && iEvent.getType() == EventTable.INSTRUCTION_2_HISTORY) {
            imei = iEvent.getString("imei");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
