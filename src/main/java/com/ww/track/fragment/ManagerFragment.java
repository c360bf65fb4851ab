/*
 * Shows an account's card balances and card-type rows, and opens related management screens. Data
 * flows through CardInfoViewModel. updateData, run on resume and after a store is picked, requests
 * card info and device totals, and LiveData observers write the results into the views. Picking a
 * store in VehicleAreaDialog switches mAccountId and also reloads the card types. mCardInfoBean
 * starts as an empty bean and is replaced by each card-info result; moveToAdd reads it to build
 * extras for the next screen. Visibility of the month, year and lifelong rows is set both by the
 * card-type list and by the account's permissions.
 */
package com.ww.track.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.wanway.utils.common.Acache;
import com.wanway.utils.view.ProgressDialog;
import com.ww.appcore.bean.AccountStoresBean;
import com.ww.appcore.bean.CardInfoBean;
import com.ww.appcore.bean.CardTypeBean;
import com.ww.appcore.bean.DevAllBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.track.R;
import com.ww.track.activity.BatchRenewalActivity;
import com.ww.track.activity.CardRechargeJournalActivity;
import com.ww.track.activity.CardTransferActivity;
import com.ww.track.activity.CompanyAddActivity;
import com.ww.track.activity.CreateCustomerActivity;
import com.ww.track.activity.CustomerTransferActivity;
import com.ww.track.activity.DeviceTransferActivity;
import com.ww.track.base.BaseFragment;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.viewmodel.CardInfoViewModel;
import com.ww.track.widget.VehicleAreaDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
 * 企业充值权限
 * */
public class ManagerFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.tv_month_card)
    TextView tvMonthCard;
    @BindView(R.id.tv_year_card)
    TextView tvYearCard;
    @BindView(R.id.tv_life_card)
    TextView tvLifeCard;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_value)
    TextView tvCompanyValue;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private boolean filterFlag = true;//收起展开

    @BindView(R.id.ll_mouth)
    LinearLayout ll_mouth;
    @BindView(R.id.ll_year)
    LinearLayout ll_year;
    @BindView(R.id.ll_life)
    LinearLayout ll_life;

    /**
     * Last card-info result; moveToAdd takes its balances from here, so clicks use whatever
     * arrived most recently.
     */
    private CardInfoBean mCardInfoBean;
    private CardInfoViewModel cardInfoViewModel;
    /**
     * Account whose data is requested; set from Acache in initView and overwritten when a store is
     * chosen.
     */
    private int mAccountId;
    private ProgressDialog progressDialog;
    private boolean isFinish;
    private VehicleAreaDialog dialog;

    public ManagerFragment() {
        mCardInfoBean = new CardInfoBean();
    }

    /**
     * isFinish decides whether the toolbar shows a back icon.
     */
    public ManagerFragment(boolean isFinish) {
        mCardInfoBean = new CardInfoBean();
        this.isFinish = isFinish;
    }

    @Override
    public void initView() {
        //顶部透明
        setStatusBarPadding();
        ToolBarManager mToolBarManager = new ToolBarManager(getActivity(), mToolbar);
        mToolBarManager.showBackIcon(isFinish);
        mToolBarManager.setTitle(getStringRes(R.string.rs100451));

        dialog = new VehicleAreaDialog(getActivity(), R.style.vehicle_dialog_top);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTips("");

        // Fires only on a later user action, by which time initViewModel has set
        // cardInfoViewModel; it updates mAccountId before updateData so both requests use the
        // chosen store.
        dialog.setOnConfirmStoreListener(new VehicleAreaDialog.ConfirmStoreListener() {
            @Override
            public void confirmSubSotre(int accountId, String storeName) {
                mAccountId = accountId;
                cardInfoViewModel.getCardTypeList(String.valueOf(accountId));
                tvCompanyValue.setText(storeName);
                updateData();
            }
        });

        // Must come before any updateData call, since updateData dereferences cardInfoViewModel.
        initViewModel();

        // updateData reads this id, so it must be set before the first refresh.
        mAccountId = Acache.get().getInt("accountId");
    }

    private void updateData() {
        cardInfoViewModel.getCardInfo(String.valueOf(mAccountId));
        cardInfoViewModel.getDevAll(String.valueOf(mAccountId));
    }

    public void hidDialog() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    public void initViewModel() {
        cardInfoViewModel = ViewModelProviders.of(this).get(CardInfoViewModel.class);

        cardInfoViewModel.isLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // The progress dialog is shown only while the fragment is visible to the user, but
                // it is hidden whatever the visibility.
                if (loading) {
                    if (getUserVisibleHint()) {
                        progressDialog.show();
                    }
                } else {
                    hidDialog();
                }
            }
        });

        cardInfoViewModel.cardTypeLiveData.observe(this, new Observer<CardTypeBean>() {
            @Override
            public void onChanged(CardTypeBean cardTypeBean) {
                // All three rows are hidden first, so types missing from the new list stay hidden
                // and an empty list leaves all hidden; for codes [1, 120] month and lifelong show
                // and year stays hidden, and other codes are ignored.
                ll_mouth.setVisibility(View.INVISIBLE);
                ll_year.setVisibility(View.INVISIBLE);
                ll_life.setVisibility(View.INVISIBLE);
                if (cardTypeBean.getData().size() > 0) {
                    for (CardTypeBean.DataBean bean : cardTypeBean.getData()) {
                        switch (bean.getCode()) {
                            case 1://月卡
                                ll_mouth.setVisibility(View.VISIBLE);
                                break;
                            case 12://年卡
                                ll_year.setVisibility(View.VISIBLE);
                                break;
                            case 120://终身卡
                                ll_life.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
        });


        cardInfoViewModel.cardInfoLiveData.observe(this, new Observer<CardInfoBean>() {
            @Override
            public void onChanged(CardInfoBean cardInfoBean) {
                updateUi(cardInfoBean);
            }
        });

        cardInfoViewModel.accountStoresLiveData.observe(this, new Observer<AccountStoresBean>() {
            @Override
            public void onChanged(AccountStoresBean accountStoresBean) {
                // The dialog is opened before its list is filled with the returned stores.
                dialog.show();

                dialog.setListView(accountStoresBean);
            }
        });

        cardInfoViewModel.devAllLiveData.observe(this, new Observer<DevAllBean>() {
            @Override
            public void onChanged(DevAllBean devAllBean) {
                // Shows the page count from the device query after the label text.
                tvTotal.setText(getStringRes(R.string.rs100458) + "：" + devAllBean.getPage().getCount());
            }
        });

    }

    @OnClick({R.id.tv_save, R.id.rl_store_tree, R.id.tv_company_value,
            R.id.fun_xjkh, R.id.fun_czkzy, R.id.fun_czkrz, R.id.fun_plxf, R.id.fun_plzy, R.id.fun_khzy})
    public void moveToAdd(View view) {
        // Built on every click from mCardInfoBean's balances, but only the fun_plzy branch passes
        // it on.
        Bundle bundle = new Bundle();
        bundle.putInt("accountId", mAccountId);
        bundle.putString("monthNum", mCardInfoBean.getData().getOneMonthBalance() + "");
        bundle.putString("accountName", mCardInfoBean.getData().getAccountName() + "");
        bundle.putString("yearNum", mCardInfoBean.getData().getOneYearBalance() + "");
        bundle.putString("lifeNum", mCardInfoBean.getData().getLifelongBalance() + "");
        switch (view.getId()) {
            case R.id.tv_save:
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("accountId", mAccountId);
                // Only card types whose row is visible are put into the map, so hidden types are
                // left out of the event.
                if (ll_mouth.getVisibility() == View.VISIBLE) {
                    map.put("monthNum", mCardInfoBean.getData().getOneMonthBalance() + "");
                }
                if (ll_year.getVisibility() == View.VISIBLE) {
                    map.put("yearNum", mCardInfoBean.getData().getOneYearBalance() + "");
                }
                if (ll_life.getVisibility() == View.VISIBLE) {
                    map.put("lifeNum", mCardInfoBean.getData().getLifelongBalance() + "");
                }

                // A sticky post keeps the event for subscribers that register after it is posted,
                // such as a screen opened next.
                EventBus.getDefault().postSticky(new IEvent(EventTable.enter_dev, map));
                moveTo(CompanyAddActivity.class, false);
                break;
            case R.id.rl_store_tree:
            case R.id.tv_company_value:
                showDialog();
                break;

            case R.id.fun_xjkh:
                moveTo(CreateCustomerActivity.class, false);
                break;
            case R.id.fun_czkzy:
                moveTo(CardTransferActivity.class, false);
                break;
            case R.id.fun_czkrz:
                moveTo(CardRechargeJournalActivity.class, false);
                break;
            case R.id.fun_plxf:
                moveTo(BatchRenewalActivity.class, false);
                break;
            case R.id.fun_plzy:
                moveTo(DeviceTransferActivity.class, false, bundle);
                break;
            case R.id.fun_khzy:
                moveTo(CustomerTransferActivity.class, false);
                break;
        }
    }

    private void showDialog() {
        // Uses the stored account id, not mAccountId, so the store list is fetched for the stored
        // account even after a store was picked; a zero id skips the request and shows the dialog
        // as it is.
        Integer mAccountId = Acache.get().getInt("accountId");
        if (mAccountId != 0) {
            cardInfoViewModel.getStoresData(mAccountId);
        } else {
            dialog.show();
        }
    }

    private void updateUi(CardInfoBean cardInfoBean) {
        // Only makes rows visible and never hides them, so rows already shown by the card-type
        // list stay shown; permission codes other than 1, 12 and 120 are ignored.
        for (Integer permission : cardInfoBean.getData().getPermissions()) {
            switch (permission) {
                case 1://月卡
                    ll_mouth.setVisibility(View.VISIBLE);
                    break;
                case 12://年卡
                    ll_year.setVisibility(View.VISIBLE);
                    break;
                case 120://终身卡
                    ll_life.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Kept so later clicks in moveToAdd build extras from these balances.
        mCardInfoBean = cardInfoBean;
        tvCompanyName.setText(cardInfoBean.getData().getAccountName());
        tvMonthCard.setText(cardInfoBean.getData().getOneMonthBalance() + "");
        tvYearCard.setText(cardInfoBean.getData().getOneYearBalance() + "");
        tvLifeCard.setText(cardInfoBean.getData().getLifelongBalance() + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_permission;
    }

    @Override
    public void onResume() {
        // Card info and device totals are reloaded each time the fragment resumes.
        super.onResume();
        updateData();
    }
}
