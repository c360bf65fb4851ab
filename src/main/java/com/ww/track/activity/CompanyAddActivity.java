/*
 * Collects a recharge-card request and submits it for a list of device IMEIs through
 * CardInfoViewModel. The user chooses a target store, then a card type offered for that store,
 * then a device type, optionally a year count, and types or scans the IMEIs. Requests go out
 * through the view model. Their results come back through LiveData observers, which fill the
 * arrays, beans and text views that the click handler later reads. A sticky EventBus event
 * supplies the source account id and balances, and each successful submit reloads that account's
 * card info.
 */
package com.ww.track.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.wanway.utils.view.ProgressDialog;
import com.ww.appcore.bean.AccountStoresBean;
import com.ww.appcore.bean.CardInfoBean;
import com.ww.appcore.bean.CardSubmitInfo;
import com.ww.appcore.bean.CardTypeBean;
import com.ww.appcore.bean.DevTypeBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.track.R;
import com.ww.track.aop.annotation.JPermission;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.DialogBuild;
import com.ww.track.utils.OnSelectListListener;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.viewmodel.CardInfoViewModel;
import com.ww.track.widget.ClearEditText;
import com.ww.track.widget.VehicleAreaDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyAddActivity extends BaseActivity {
    @BindView(R.id.tv_company_value)
    TextView tvCompanyValue;
    @BindView(R.id.tv_card_value)
    TextView tvCardValue;
    @BindView(R.id.tv_dev_value)
    TextView tvDevValue;
    @BindView(R.id.et_dev_number)
    ClearEditText et_dev_number;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_count_year)
    RelativeLayout rlCountYear;
    @BindView(R.id.et_year)
    EditText etYear;


    //提交参数
    private int cardTypeCode;
    /**
     * Zero until a device type is picked, and the save check refuses zero.
     */
    private int deviceTypeId;
    private List<String> imeiSetList = new ArrayList<>();
    private int rechargeCardAccountId;
    /**
     * The chosen store id as text; empty means no store has been chosen yet.
     */
    private String targetAccountId = "";


    /**
     * Replaced by each list the view model delivers; updateCardString and updateDevString search
     * these by the picked title to get the code or id.
     */
    private CardTypeBean mCardTypeBean = new CardTypeBean();
    private DevTypeBean mDevTypeBean = new DevTypeBean();
    @BindView(R.id.ll_mouth)
    LinearLayout ll_mouth;
    @BindView(R.id.ll_year)
    LinearLayout ll_year;
    @BindView(R.id.ll_life)
    LinearLayout ll_life;
    /**
     * Source account id taken from the sticky enter_dev event; it is used to load card info and is
     * sent as the submit's source account.
     */
    private int mAccountId;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_month_card)
    TextView tvMonthCard;
    @BindView(R.id.tv_year_card)
    TextView tvYearCard;
    @BindView(R.id.tv_life_card)
    TextView tvLifeCard;
    @BindView(R.id.tv_name)
    TextView tvName;
    private VehicleAreaDialog dialog;
    private CardInfoViewModel cardInfoViewModel;
    /**
     * True until the store list is first requested; after that a click only reopens the
     * already-filled dialog.
     */
    private boolean filterFlag = true;
    /**
     * Titles for the card-type picker, in the same order as mCardTypeBean's data; null when the
     * chosen store offers no card types.
     */
    private String[] cardArray;
    private String[] devTypeList;
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_add;
    }

    @Override
    public void initView() {
        // Registering first lets a pending sticky enter_dev event set mAccountId before updateData
        // uses it below.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager manager = new ToolBarManager(this, mToolbar);
        manager.showBackIcon(true);
        manager.setTitle(getStringRes(R.string.rs100459));
        dialog = new VehicleAreaDialog(this, R.style.vehicle_dialog_top);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTips("");
        dialog.setOnConfirmStoreListener(new VehicleAreaDialog.ConfirmStoreListener() {
            @Override
            public void confirmSubSotre(int storeId, String storeName) {
                // A non-empty targetAccountId is what the save check tests. Choosing a store also
                // reloads the card types offered for that store, so the card type is picked again.
                targetAccountId = "" + storeId;
                cardTypeCode = 0;
                tvCardValue.setText("");
                cardInfoViewModel.getCardTypeList(String.valueOf(storeId));
                tvCompanyValue.setText(storeName);
            }
        });
        et_dev_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The view model and its observers must exist before initData and updateData send requests
        // through it.
        initViewModel();
        initData();
        updateData();
    }

    private void updateData() {
        cardInfoViewModel.getCardInfo(String.valueOf(mAccountId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == EventTable.enter_dev) {
            mAccountId = event.getInt("accountId");
            String monthNum = event.getString("monthNum");
            String yearNum = event.getString("yearNum");
            String lifeNum = event.getString("lifeNum");
            if (!TextUtils.isEmpty(monthNum)) {
                ll_mouth.setVisibility(View.VISIBLE);
                tvMonthCard.setText(monthNum);
            }
            if (!TextUtils.isEmpty(yearNum)) {
                ll_year.setVisibility(View.VISIBLE);
                tvYearCard.setText(yearNum);
            }
            if (!TextUtils.isEmpty(lifeNum)) {
                ll_life.setVisibility(View.VISIBLE);
                tvLifeCard.setText(lifeNum);
            }
        }
    }

    //初始化数据
    private void initData() {
        // Device types are loaded for the account id cached in Acache, not for mAccountId.
        cardInfoViewModel.getDevListTypeList(String.valueOf(Acache.get().getInt("accountId")));
    }


    @Override
    public void hidDialog() {
        if (progressDialog != null) progressDialog.hide();
    }

    public void initViewModel() {
        cardInfoViewModel = ViewModelProviders.of(this).get(CardInfoViewModel.class);
        //加载
        cardInfoViewModel.isLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    progressDialog.show();
                } else {
                    hidDialog();
                }
            }
        });
        // The store list is requested only on the first store click (see showDialog), so its
        // arrival is what first opens the dialog.
        cardInfoViewModel.accountStoresLiveData.observe(this, new Observer<AccountStoresBean>() {
            @Override
            public void onChanged(AccountStoresBean accountStoresBean) {
                dialog.show();
                dialog.setListView(accountStoresBean);
            }
        });
        cardInfoViewModel.submitLiveData.observe(this, new Observer<CardSubmitInfo>() {
            @Override
            public void onChanged(CardSubmitInfo cardSubmitInfo) {
                    // A non-zero code shows the server message. Zero reloads card info so the
                    // shown balances reflect the submit.
                    if (cardSubmitInfo.getCode() != 0) {
                        Toasting(cardSubmitInfo.getMessage());
                    } else {
                        updateData();
                        Toasting(getStringRes(R.string.rs100468));
                    }
            }
        });

        //充值卡类型
        cardInfoViewModel.cardTypeLiveData.observe(this, new Observer<CardTypeBean>() {
            @Override
            public void onChanged(CardTypeBean cardTypeBean) {
                mCardTypeBean = cardTypeBean;
                // For example, two entries with descriptions A and B give cardArray {A, B}; an
                // empty list sets cardArray to null.
                if (cardTypeBean.getData().size() > 0) {
                    cardArray = new String[cardTypeBean.getData().size()];
                    List<String> titleList = new ArrayList<>();//子标题数组
                    for (CardTypeBean.DataBean dataBean : cardTypeBean.getData()
                    ) {
                        titleList.add(dataBean.getCardTypeDesc());
                    }
                    cardArray = titleList.toArray(cardArray);
                } else {
                    cardArray = null;
                }

            }
        });
        //设备类型
        cardInfoViewModel.devTypeLiveData.observe(this, new Observer<DevTypeBean>() {
            @Override
            public void onChanged(DevTypeBean devTypeBean) {
                mDevTypeBean = devTypeBean;
                List<String> titleList = new ArrayList<>();//子标题数组
                // An empty list leaves devTypeList unchanged, so an earlier list, or null, stays
                // in use.
                if (devTypeBean.getData().size() != 0) {
                    for (DevTypeBean.DataBean dataBean : devTypeBean.getData()
                    ) {
                        titleList.add(dataBean.getTypeName());
                    }
                    devTypeList = new String[titleList.size()];
                    devTypeList = titleList.toArray(devTypeList);
                }

            }
        });
        //卡信息
        cardInfoViewModel.cardInfoLiveData.observe(this, new Observer<CardInfoBean>() {
            @Override
            public void onChanged(CardInfoBean cardInfoBean) {
                updateUi(cardInfoBean);
            }
        });
    }

    private void updateUi(CardInfoBean cardInfoBean) {
        // Permission keys 1, 12 and 120 reveal the month, year and lifelong rows; other keys are
        // ignored, and no row is hidden here. All three balances are written whatever the
        // permissions.
        for (int key : cardInfoBean.getData().getPermissions()
        ) {
            switch (key) {
                case 1://月账户
                    ll_mouth.setVisibility(View.VISIBLE);
                    break;
                case 12://一年账户
                    ll_year.setVisibility(View.VISIBLE);
                    break;
                case 120://终身账户
                    ll_life.setVisibility(View.VISIBLE);
                    break;
            }
        }
        tvMonthCard.setText(cardInfoBean.getData().getOneMonthBalance() + "");
        tvYearCard.setText(cardInfoBean.getData().getOneYearBalance() + "");
        tvLifeCard.setText(cardInfoBean.getData().getLifelongBalance() + "");
        tvName.setText(cardInfoBean.getData().getAccountName());
    }


    /**
     * Annotated to require the CAMERA permission; the scan result comes back to onActivityResult
     * under REQUEST_CODE_SCAN.
     */
    @JPermission(Manifest.permission.CAMERA)
    public void qrcode() {
        startActivityForResult(new Intent(this, ScanCaptureActivity.class), REQUEST_CODE_SCAN);
    }

    @OnClick({R.id.tv_save, R.id.tv_company_value, R.id.tv_card_value, R.id.tv_scan, R.id.tv_dev_value})
    public void moveToAdd(View view) {
        switch (view.getId()) {
            case R.id.tv_save://保存
                // Checks run in order and stop at the first failure, each with its own toast:
                // store, card type, device type, year count when its row is shown, then at least
                // one IMEI.
                if (TextUtils.isEmpty(targetAccountId)) {
                    Toasting(getStringRes(R.string.rs100452));
                    return;
                }
                if (cardTypeCode == 0) {
                    Toasting(getStringRes(R.string.rs100463));
                    return;
                }
                if (deviceTypeId == 0) {
                    Toasting(getStringRes(R.string.rs100461));
                    return;
                }
                if (rlCountYear.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(etYear.getText().toString())) {
                        Toasting(getStringRes(R.string.rs100469));
                        return;
                    }
                }
                String scanText = et_dev_number.getText().toString();
                // Split on commas and drop empty parts: ",A,,B" gives "", "A", "", "B", and only A
                // and B are kept.
                String[] scanTexts = scanText.split(",");
                imeiSetList = new ArrayList<>();
                for (String imei : scanTexts
                ) {
                    if (!TextUtils.isEmpty(imei)) {
                        imeiSetList.add(imei);
                    }
                }
                if (imeiSetList.size() == 0) {
                    Toasting(getStringRes(R.string.rs100470));
                    return;
                }
                // A year count is sent only while its row is visible, which happens for card codes
                // 1 and 12; otherwise 0 is sent.
                cardInfoViewModel.submitData(
                        cardTypeCode, deviceTypeId, imeiSetList, mAccountId, targetAccountId,
                        rlCountYear.getVisibility() == View.VISIBLE ? Integer.valueOf(etYear.getText().toString()) : 0);
                break;
            case R.id.tv_company_value:
                showDialog();
                break;
            case R.id.tv_scan:
                qrcode();
                break;
            case R.id.tv_card_value:
                // The picked title, not the index, is what is passed on; updateCardString maps it
                // back to a code.
                DialogBuild.showDialog(tvCardValue, cardArray, getStringRes(R.string.rs100462), new OnSelectListListener() {
                    @Override
                    public void onResult(int index, String title) {
                        updateCardString(title);
                    }
                });
                break;
            case R.id.tv_dev_value:
                // The device picker opens only after a non-empty list with a non-empty first title
                // has arrived; before that, the click does nothing.
                if (devTypeList == null || devTypeList.length <= 0 || TextUtils.isEmpty(devTypeList[0]))
                    return;
                DialogBuild.showDialog(tvDevValue, devTypeList, getStringRes(R.string.rs100460), new OnSelectListListener() {
                    @Override
                    public void onResult(int index, String title) {
                        updateDevString(title);
                    }
                });
                break;
        }
    }

    /**
     * Finds the code by matching the description. If several entries share the title, the last
     * one's code wins, and an unmatched title leaves cardTypeCode unchanged. Codes 1 and 12 show
     * the year-count row and any other code hides it.
     */
    private void updateCardString(String cardStr) {
        tvCardValue.setText(cardStr);
        for (int i = 0; i < mCardTypeBean.getData().size(); i++) {
            if (mCardTypeBean.getData().get(i).getCardTypeDesc().equals(cardStr)) {
                LogUtils.e("充值卡类型：" + mCardTypeBean.getData().get(i).getCode());
                cardTypeCode = mCardTypeBean.getData().get(i).getCode();
                if (cardTypeCode == 1 || cardTypeCode == 12) {
                    rlCountYear.setVisibility(View.VISIBLE);
                } else {
                    rlCountYear.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Maps the picked name back to its device type id the same way; the last match wins and no
     * match keeps the previous id.
     */
    private void updateDevString(String devStr) {
        tvDevValue.setText(devStr);
        for (int i = 0; i < mDevTypeBean.getData().size(); i++) {
            if (mDevTypeBean.getData().get(i).getTypeName().equals(devStr)) {
                LogUtils.e("设备类型Id：" + mDevTypeBean.getData().get(i).getDeviceTypeId());
                deviceTypeId = mDevTypeBean.getData().get(i).getDeviceTypeId();
            }
        }
    }

    private void showDialog() {
        // The store list is fetched once per activity instance; later clicks reuse the dialog's
        // existing list.
        if (filterFlag) {
            filterFlag = false;
            cardInfoViewModel.getStoresData(Acache.get().getInt("accountId"));
        } else {
            dialog.show();
        }
    }


    private static final int REQUEST_CODE_SCAN = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            // Only a successful result for the scan request is used; a cancelled scan or a null
            // intent leaves the field untouched.
            if (null != data) {
                String result = data.getStringExtra("codedContent");
                LogUtils.e("扫描结果为：" + result);
                if (!TextUtils.isEmpty(result)) {
                    LogUtils.e("pwd = " + result);
                    // append adds a comma to the field's text, then the field is set to that text
                    // plus the result, so scans accumulate: "A" followed by a scan of B gives
                    // "A,B". From an empty field the leading comma leaves an empty part, which the
                    // save split drops.
                    et_dev_number.setText(et_dev_number.getText().append(",") + result);
                }
            }
        }
    }
}
