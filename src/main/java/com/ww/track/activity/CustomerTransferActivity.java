/*
 * Lets the user pick a target account and a source account, then submit a transfer of the source
 * under the target. Tapping either company field records it in currentCompany and asks the view
 * model for store data rooted at the cached accountId. When that data arrives, the dialog opens,
 * and confirming a store writes its id into targetAccountId or fromAccountId (whichever matches
 * the tapped field) and its name into that field. Save posts both ids as JSON through the view
 * model, and the result LiveData reports success or the server's message as a toast.
 */
package com.ww.track.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.wanway.utils.common.ToastUtils;
import com.ww.appcore.bean.AccountStoresBean;
import com.ww.appcore.bean.BaseBean;
import com.ww.appcore.bean.IEvent;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.viewmodel.CardInfoViewModel;
import com.ww.track.widget.VehicleAreaDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerTransferActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_company_value)
    TextView tvCompanyValue;
    @BindView(R.id.tv_company_value_from)
    TextView tvCompanyValueFrom;
    private CardInfoViewModel cardInfoViewModel;
    private VehicleAreaDialog dialog;
    private String accountName;
    private int mAccountId;
    /**
     * Kept as a string; empty means no target picked yet, which the Save branch checks before
     * sending.
     */
    private String targetAccountId="";//客户转移目标位置
    private String fromAccountId="";//客户转移来自ID
    /**
     * Remembers which company field was tapped last so the dialog callback knows which id to fill;
     * while it is null, a confirm changes nothing.
     */
    private TextView currentCompany=null;

    private static final int REQUEST_CODE_SCAN=0;


    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; being sticky, onEvent can receive an event
        // posted before this registration.
        EventBus.getDefault().register(this);
        cardInfoViewModel = ViewModelProviders.of(this).get(CardInfoViewModel.class);
        dialog = new VehicleAreaDialog(this,R.style.vehicle_dialog_top);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.rs10166));
        initViewModel();
        initData();
        // Example: tap tv_company_value_from, then confirm a store with accountId 42, and
        // fromAccountId becomes "42" while that field shows allStoreName.
        dialog.setOnConfirmStoreListener(new VehicleAreaDialog.ConfirmStoreListener() {
            @Override
            public void confirmSubSotre(int accountId, String allStoreName) {
                if (currentCompany!=null){
                    if (currentCompany.getId()==R.id.tv_company_value){
                        targetAccountId=accountId+"";
                    }else if (currentCompany.getId()==R.id.tv_company_value_from){
                        fromAccountId=accountId+"";
                    }
                    currentCompany.setText(allStoreName);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus注册订阅者
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event != null) {
            switch (event.getType()) {

            }
        }
    }

    public void initViewModel() {
        // Shows the progress indicator while a view model request is running and hides it when the
        // flag turns false.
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

        // Every emission of store data opens the dialog, so each tap on a company field shows it
        // once the list has loaded.
        cardInfoViewModel.accountStoresLiveData.observe(this, new Observer<AccountStoresBean>() {
            @Override
            public void onChanged(AccountStoresBean accountStoresBean) {
                dialog.show();
                dialog.setListView(accountStoresBean);
            }
        });

        cardInfoViewModel.transferCustomerLiveData.observe(this, new Observer<BaseBean<String>>() {
            @Override
            public void onChanged(BaseBean<String> stringBaseBean) {
                // A code of 0 counts as success and shows a fixed message; any other code shows
                // the server's result text, and a null body or result shows nothing.
                if (stringBaseBean!=null&&stringBaseBean.getResultBean()!=null){
                    if (stringBaseBean.getResultBean().getCode()==0){
                        ToastUtils.showMessage(mContext,getStringRes(R.string.rs10212));
                    }else {
                        ToastUtils.showMessage(mContext,stringBaseBean.getResultBean().getResult());
                    }
                }

            }
        });

    }

    private void initData() {

    }

    @OnClick({R.id.tv_company_value,R.id.tv_company_value_from,R.id.tv_save})
    public void moveToAdd(View view) {
        switch (view.getId()) {
            case R.id.tv_company_value:
            currentCompany=(TextView) view;
            showDialog();
                break;
            case R.id.tv_company_value_from:
                currentCompany=(TextView) view;
                showDialog();
                break;
            case R.id.tv_save:

                // Both ids are required. For example, target "42" and source "7" send
                // {"parentId":"42","accountId":"7"}, so the source account is placed under the
                // target as its parent.
                if (!TextUtils.isEmpty(targetAccountId)&&!TextUtils.isEmpty(fromAccountId)){
                    HashMap<String,String> map=new HashMap<>();
                    map.put("parentId",targetAccountId);
                    map.put("accountId",fromAccountId);
                    cardInfoViewModel.transferCustomer(new Gson().toJson(map));
                }else {
                    Toasting(getStringRes(R.string.rs10167));
                }

                break;

        }
    }

    private void showDialog(){
        // Reads accountId from Acache on every tap, so both fields list stores from the same root
        // account.
        cardInfoViewModel.getStoresData(Acache.get().getInt("accountId"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_transfer;
    }




}
