/*
 * Shows the device counts of the signed-in account. The account id stored in the cache is sent to
 * the count service. When the reply comes, its total, online and offline numbers are written into
 * three text views.
 */
package com.ww.track.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.DevListCount;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;

/**
 * The overview of the vehicle tab: how many devices the signed-in account has, online and
 * offline.
 */
public class OverviewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_overview;
    }

    @Override
    public void initView() {
        ToolBarManager toolBarManager = new ToolBarManager(this, (Toolbar) findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.launch_b_overview));
        // The account id is read from the cache, so a user must already be signed in for the count
        // to belong to anyone.
        RetrofitUtil.getNetSrvice().getDevListCount(Acache.get().getInt("accountId"))
                .compose(RxHelper.<DevListCount>observableIO2Main(this))
                .subscribe(new ProgDiagObserver<DevListCount>(this) {
                    @Override
                    public void onSuccess(DevListCount count) {
                        ((TextView) findViewById(R.id.overview_total_tv)).setText(String.valueOf(count.getTotal()));
                        ((TextView) findViewById(R.id.overview_online_tv)).setText(String.valueOf(count.getOnline()));
                        ((TextView) findViewById(R.id.overview_offline_tv)).setText(String.valueOf(count.getOffline()));
                    }

                    // A failed request is only logged, so the three views keep whatever text the
                    // layout gives them.
                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("getDevListCount ==>" + errorMsg);
                    }
                });
    }
}
