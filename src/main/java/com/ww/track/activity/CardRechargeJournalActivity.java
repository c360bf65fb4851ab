/*
 * Pages through the account's card journal in steps of PAGE_SIZE. currentPage tells the one
 * journalLiveData observer how to use a reply. Page 1 replaces the list and ends the
 * pull-to-refresh. A later page is added to the end and ends load-more. onRefresh and onLoadMore
 * only set the page and call request.
 */
package com.ww.track.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.TimeUtils;
import com.wanway.utils.adapter.recyclerview.CommonAdapter;
import com.wanway.utils.adapter.recyclerview.base.ViewHolder;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.CardJournalBean;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.viewmodel.CardInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * The recharge-card journal of the signed-in account: cards transferred in and out and cards used
 * on devices, newest first, a page at a time.
 */
public class CardRechargeJournalActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener {

    /**
     * Also decides whether more pages may follow.
     */
    private static final int PAGE_SIZE = 20;

    private CardInfoViewModel cardInfoViewModel;
    private LFRecyclerView recyclerView;
    private CommonAdapter<CardJournalBean.DataBean> adapter;
    private final List<CardJournalBean.DataBean> list = new ArrayList<>();
    /**
     * Pages count from 1. The observer reads this to choose between replace and append.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_recharge_journal;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, (Toolbar) findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.card_journal_title));
        recyclerView = findViewById(R.id.recyclerView);
        // Both pull-to-refresh and load-more start enabled. The observer turns load-more off after
        // a short page.
        recyclerView.setRefresh(true);
        recyclerView.setLoadMore(true);
        recyclerView.setNoDateShow();
        recyclerView.setLFRecyclerViewListener(this);
        adapter = new CommonAdapter<CardJournalBean.DataBean>(this, R.layout.item_card_journal, list) {
            @Override
            public void convert(ViewHolder holder, CardJournalBean.DataBean bean, int position) {
                // createTime is formatted as milliseconds.
                holder.setText(R.id.journal_time, TimeUtils.millis2String(bean.getCreateTime()));
                // Shows the card name and count, such as a code 12 card with count 5 shown as its
                // name then "x 5".
                holder.setText(R.id.journal_cards, cardName(bean.getCardType()) + " x " + bean.getCount());
                holder.setText(R.id.journal_accounts, bean.getAccountName() + " -> " + bean.getTargetAccountName());
                holder.setText(R.id.journal_remark, bean.getRemark());
                // The remark is hidden when it is null or empty.
                holder.setVisible(R.id.journal_remark, bean.getRemark() != null && !bean.getRemark().isEmpty());
            }
        };
        recyclerView.setAdapter(adapter);

        cardInfoViewModel = ViewModelProviders.of(this).get(CardInfoViewModel.class);
        cardInfoViewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showProgress();
            } else {
                hidDialog();
            }
        });
        cardInfoViewModel.journalLiveData.observe(this, bean -> {
            // The page number, not the request, picks the branch. It must not change between
            // request and reply.
            if (currentPage == 1) {
                list.clear();
                recyclerView.stopRefresh(true);
            } else {
                recyclerView.stopLoadMore();
            }
            // Page 1 adds to a list that was just cleared. Later pages add after the rows already
            // shown.
            list.addAll(bean.getData());
            // a short page is the last one
            recyclerView.setLoadMore(bean.getData().size() == PAGE_SIZE);
            adapter.notifyDataSetChanged();
        });
        // The first load goes through onRefresh, so it takes the page 1 path.
        onRefresh();
    }

    private String cardName(int cardType) {
        // Codes 1 and 12 each have their own name. Every other code shares the third.
        switch (cardType) {
            case 1:
                return getStringRes(R.string.rs100454);
            case 12:
                return getStringRes(R.string.rs100455);
            default:
                return getStringRes(R.string.rs100456);
        }
    }

    private void request() {
        // Sends the account id, the page and the page size. The reply arrives through
        // journalLiveData.
        cardInfoViewModel.getJournal(String.valueOf(Acache.get().getInt("accountId")), currentPage, PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply replace the list.
        currentPage = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        // The page goes up before the request, so the reply is added after the rows already shown.
        currentPage++;
        request();
    }
}
