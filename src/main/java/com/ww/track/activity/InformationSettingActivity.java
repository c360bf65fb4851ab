/*
 * Shows a list of setting items, each with a switch, fetched from the server for the cached
 * language. Flipping a switch updates that item's value and posts the whole list back. The list
 * field is shared by the adapter, the fetch and the save, so a fetch clears and refills it in
 * place and then notifies the adapter. Pull-to-refresh reloads the list, and a save that fails or
 * is rejected also reloads it, which returns the switches to the server's state. An empty list
 * swaps in the no-data view through the multi-view helper.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.wanway.utils.view.ProgressDialog;
import com.ww.appcore.bean.BaseBean;
import com.ww.appcore.bean.CardInfoBean;
import com.ww.appcore.bean.InformationSettingBean;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.adapter.InformationSettingAdapter;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.vary.MultiViewHelper;
import com.ww.track.viewmodel.CardInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InformationSettingActivity extends BaseActivity implements OnItemClickListener, LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    LFRecyclerView mRecyclerView;

    private CardInfoViewModel cardInfoViewModel;

    //进度条
    private ProgressDialog progressDialog;

    /**
     * Toggles the recycler view between the list and an empty view. It is built in
     * initRecyclerView, so handleMutiView must run after that.
     */
    private MultiViewHelper multiViewHelper;

    /**
     * Handed to the adapter and cleared and refilled by the fetch callbacks rather than
     * reassigned.
     */
    private List<InformationSettingBean> mCommonList = new ArrayList<>();
    private InformationSettingAdapter informationSettingAdapter;

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        final ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.rs10267));
        progressDialog = new ProgressDialog(this);
        progressDialog.setTips("");

        // Order matters: the adapter must exist before initListener sets its switch callback, and
        // the helper must exist before handleMutiView. The first handleMutiView call sees the
        // empty list and shows the no-data view until the fetch returns.
        initViewModel();
        initRecyclerView();
        handleMutiView();
        requestList();
        initListener();
    }

    private void initListener() {
        informationSettingAdapter.setListener(new InformationSettingAdapter.SwitchClickListener() {
            @Override
            public void click(boolean isChecked, InformationSettingBean bean, int position) {
                // A checked switch stores 0 and an unchecked one stores 1. The change is made on
                // the list item itself, so setting() serialises it along with the rest of the
                // list.
                bean.setValue(isChecked?0:1);
                setting();
                informationSettingAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerView() {
        multiViewHelper = new MultiViewHelper(mContext, mRecyclerView);
        mRecyclerView.setLoadMore(false);                            //加载更多
        mRecyclerView.setRefresh(true);                              //下拉刷新
        mRecyclerView.setNoDateShow();
        mRecyclerView.setAutoLoadMore(false);                          //自动加载更多
        mRecyclerView.setOnItemClickListener(this);
        mRecyclerView.setLFRecyclerViewListener(this);
        mRecyclerView.setScrollChangeListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());  //动画
        informationSettingAdapter = new InformationSettingAdapter(mCommonList);
        mRecyclerView.setAdapter(informationSettingAdapter);
    }

    private void requestList(){
        // The language is read from the cache under the key "language" and appended to the query,
        // with platform fixed at 1.
        String lang = Acache.get().getLanguage("language");
        String url = "/rest/icon/deploy/app"+"?platform=1&lang="+lang;
        RetrofitUtil.getNetSrvice().getInformationSetting(url).compose(RxHelper.observableIO2Main(InformationSettingActivity.this))
                .subscribe(new ProgDiagObserver<BaseBean<List<InformationSettingBean>>>(InformationSettingActivity.this) {
            @Override
            public void onSuccess(BaseBean<List<InformationSettingBean>> result) {

                // On success the list is emptied first, so a null result or null data leaves an
                // empty list and the no-data view.
                mRecyclerView.stopRefresh(true);
                mCommonList.clear();
                if (result != null){
                    List<InformationSettingBean> data = result.getData();
                    if (data!= null){
                        mCommonList.addAll(data);
                    }
                }
                mRecyclerView.getAdapter().notifyDataSetChanged();
                handleMutiView();
            }

            @Override
            public void onFailure(String msg) {
                // A failure also empties the list, so stale items do not stay beside the error
                // toast.
                mCommonList.clear();
                mRecyclerView.getAdapter().notifyDataSetChanged();
                mRecyclerView.stopRefresh(true);
                LogUtils.e("getAlarmTypes ==>" + msg);
                Toasting(msg);
                handleMutiView();
            }
        });
    }

    private void setting(){
        // The body is the whole current list as JSON, not just the changed item.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(mCommonList));
        RetrofitUtil.getNetSrvice().saveInformationSetting(requestBody).compose(RxHelper.observableIO2Main(InformationSettingActivity.this))
                .subscribe(new ProgDiagObserver<BaseBean<String>>(InformationSettingActivity.this, true) {
            @Override
            public void onSuccess(BaseBean<String> result) {
                // Only code 0 counts as saved. Any other code reloads the list from the server,
                // which discards the local switch change, and shows the server's result text.
                if (result.getCode() == 0){
                    //重置主页的上次刷新时间
                    MainActivity.lastRefreshTime = 0;
                }else{
                    //刷新
                    requestList();
                    ToastUtils.showShort(result.getResult());
                }
            }

            @Override
            public void onFailure(String msg) {
                //刷新
                requestList();
                // A network failure also reloads the list, undoing the local switch change.
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void hidDialog() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    public void initViewModel() {

        //ViewModel mode
        cardInfoViewModel = ViewModelProviders.of(this).get(CardInfoViewModel.class);

        cardInfoViewModel.isLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isLoading) {

                // The observer expects a non-null value, because a null Boolean would fail when
                // unboxed here.
                if (isLoading) {
                    progressDialog.show();
                } else {
                    hidDialog();
                }
            }
        });

        // The card info observer is empty; only the loading flag of this view model drives the
        // screen.
        cardInfoViewModel.cardInfoLiveData.observe(this, new Observer<CardInfoBean>() {
            @Override
            public void onChanged(@Nullable CardInfoBean cardInfoBean) {

            }
        });
    }

    private void handleMutiView() {
        //是否有数据
        if (mCommonList == null || mCommonList.isEmpty()) {
            // A null or empty list shows the no-data view with an empty message; otherwise the
            // list view is restored.
            multiViewHelper.showNoMsg("");
        } else {
            multiViewHelper.restore();
        }
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onLongClick(int position) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the same fetch, and both of its callbacks stop the refresh
        // indicator.
        requestList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_setting;
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
