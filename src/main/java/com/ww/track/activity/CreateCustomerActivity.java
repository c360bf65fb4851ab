/*
 * Screen that creates a new sub-account under a chosen parent account. On start it reads the
 * cached account id, attaches observers to CardInfoViewModel, then fetches that account to fill in
 * the parent name and its role list. The user may pick another parent from the store dialog, which
 * reloads the roles. The user also picks a role from the role list and device types from
 * DeviceTypeSelectActivity. save checks the form and sends a JSON payload through the view model;
 * the result either closes the screen or shows the server message. Choosing a new parent always
 * clears the chosen role.
 */
package com.ww.track.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.wanway.utils.common.ToastUtils;
import com.ww.appcore.bean.AccountInfoBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.DialogBuild;
import com.ww.track.utils.MD5;
import com.ww.track.utils.OnSelectListListener;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.viewmodel.CardInfoViewModel;
import com.ww.track.widget.SwitchButton;
import com.ww.track.widget.VehicleAreaDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateCustomerActivity extends BaseActivity {

    private CardInfoViewModel cardInfoViewModel;

    private String targetAccountId = "";
    /**
     * Two rows matched by index: row 0 holds the role titles shown in the picker and row 1 the
     * matching role ids. It stays null until roles load, which keeps the role picker from opening.
     */
    private String[][] userRoles = null;
    /**
     * Parent account id sent as parentId; it starts as the cached login account id and is replaced
     * when a store is picked in the dialog.
     */
    private String currentAccountId = "";
    /**
     * Id of the chosen role. It is emptied whenever the parent changes, so save cannot submit a
     * role picked under a previous parent.
     */
    private String currentUserRolesId = "";
    private boolean isShowChargeType = false;
    private boolean isLoadMore = true;
    private VehicleAreaDialog dialog;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_company_value_from)
    TextView tv_company_value_from;
    /**
     * True until the store list has been requested once; after that, taps reopen the dialog with
     * the list it already holds instead of fetching again.
     */
    private boolean filterFlag = true;
    @BindView(R.id.user_roles)
    TextView userRolesView;
    @BindView(R.id.recharge_card_type_layout)
    View rechargeCardTypeLayout;
    @BindView(R.id.switch_month)
    SwitchButton switchButtonMonth;
    @BindView(R.id.switch_year)
    SwitchButton switchButtonYear;
    @BindView(R.id.switch_life)
    SwitchButton switchButtonLife;
    @BindView(R.id.support_device_type)
    TextView supportDeviceType;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.account_name)
    EditText accountName;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_again)
    EditText passwordAgain;
    @BindView(R.id.contact_user)
    EditText contactUser;
    @BindView(R.id.contact_tel)
    EditText contactTel;
    @BindView(R.id.address)
    EditText address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_customer;
    }


    /**
     * Device type names chosen in DeviceTypeSelectActivity. They are passed back to that screen as
     * the data extra and sent as deviceTypes.
     */
    ArrayList<String> checkedListName = new ArrayList<>();

    /**
     * Order matters here. The observers in initViewModel are attached before getAccountInfo starts
     * loading, and initData must set currentAccountId before getAccountInfo builds its URL from
     * it.
     */
    @Override
    public void initView() {
        // Registering delivers any sticky IEvent to onEvent at once; onDestroy unregisters so the
        // bus drops its reference to the activity.
        EventBus.getDefault().register(this);
        cardInfoViewModel = ViewModelProviders.of(this).get(CardInfoViewModel.class);
        dialog = new VehicleAreaDialog(CreateCustomerActivity.this, R.style.vehicle_dialog_top);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.rs10165));
        initViewModel();
        initData();
        getAccountInfo();

        dialog.setOnConfirmStoreListener(new VehicleAreaDialog.ConfirmStoreListener() {
            @Override
            public void confirmSubSotre(int storeId, String storeName) {
            }

            // Picking a store makes it the parent and fetches its roles by id and type. It also
            // clears the role choice, so a role must be picked again for this parent.
            @Override
            public void confirmSubSotreMore(int storeId, String storeName, int type) {
                currentAccountId = storeId + "";
                tv_company_value_from.setText(storeName);
                userRoles = cardInfoViewModel.getRoleData(CreateCustomerActivity.this.mContext, String.valueOf(storeId), String.valueOf(type));
                currentUserRolesId = "";
                userRolesView.setText("");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only reads the event type and discards it, so a delivered event changes nothing on this
     * screen.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event != null) {
            event.getType();
        }
    }


    private void initData() {
        this.currentAccountId = String.valueOf(Acache.get().getInt("accountId"));
    }

    public void initViewModel() {

        // Each click flips the switch; save later reads the checked states to build the permission
        // list.
        SwitchButton.OnClickListener onClickListener = new SwitchButton.OnClickListener() {
            @Override
            public void onClick(SwitchButton button, boolean enableEffect) {
                button.toggle();
            }
        };
        switchButtonMonth.setOnClickListener(onClickListener);
        switchButtonYear.setOnClickListener(onClickListener);
        switchButtonLife.setOnClickListener(onClickListener);


        // On the first tap the dialog opens here, once the stores arrive, because showDialog only
        // requests them at that point.
        cardInfoViewModel.accountStoresLiveData.observe(this, accountStoresBean -> {
            dialog.show();
            dialog.setListView(accountStoresBean);
        });
        cardInfoViewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showProgress();
            } else
                hidDialog();
        });
        // Code 0 means the account was created: a success toast shows and the screen closes. Any
        // other code shows the server's result text and keeps the form open for correction. A null
        // bean or null result bean is ignored without a message.
        cardInfoViewModel.createCustomerLiveData.observe(this, accountInfoBean -> {

            if (accountInfoBean != null && accountInfoBean.getResultBean() != null) {
                if (accountInfoBean.getResultBean().getCode() == 0) {
                    ToastUtils.showMessage(mContext, getStringRes(R.string.rs10211));
                    finish();
                } else {
                    ToastUtils.showMessage(mContext, accountInfoBean.getResultBean().getResult());
                }
            }
        });


    }

    /**
     * All four clickable views route here and are told apart by view id.
     */
    @OnClick({R.id.tv_company_value_from, R.id.support_device_type, R.id.tv_save, R.id.user_roles})
    public void moveToAdd(View view) {
        switch (view.getId()) {
            case R.id.tv_company_value_from:
                showDialog();
                break;
            case R.id.user_roles:

                // The role picker opens only after roles have loaded. Picking position i shows
                // title userRoles[0][i] and stores id userRoles[1][i]. The recharge card section
                // is then shown only for roles the view model flags.
                if (userRoles != null) {
                    DialogBuild.showDialog(userRolesView, userRoles[0], getStringRes(R.string.rs100462), new OnSelectListListener() {
                        @Override
                        public void onResult(int position, String title) {
                            userRolesView.setText(title);
                            currentUserRolesId = userRoles[1][position];
                            isShowChargeType = cardInfoViewModel.isShowChargeCardType(currentUserRolesId);
                            rechargeCardTypeLayout.setVisibility(isShowChargeType ? View.VISIBLE : View.GONE);
                        }
                    });
                }
                break;
            case R.id.support_device_type:

                Bundle bundle = new Bundle();
                bundle.putStringArrayList("data", checkedListName);
                // Request code 1001 is the one onActivityResult checks before accepting the
                // returned list.
                moveTo(DeviceTypeSelectActivity.class, false, bundle, 1001);
                break;
            case R.id.tv_save:
                save();
                break;
        }

    }

    /**
     * The first call requests stores for the cached login account, and accountStoresLiveData opens
     * the dialog when they arrive.
     */
    private void showDialog() {
        if (filterFlag) {
            filterFlag = false;
            cardInfoViewModel.getStoresData(Acache.get().getInt("accountId"));
        } else {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list replaces the earlier choice rather than merging with it, and the label
        // is rebuilt from it. A missing list leaves both unchanged.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            ArrayList<String> datas = data.getStringArrayListExtra("data");
            if (datas != null) {
                checkedListName.clear();
                checkedListName.addAll(datas);
                supportDeviceType.setText(getCheckedName());
            }
        }
    }

    /**
     * Loads the account named by currentAccountId, shows its name as the parent and loads its
     * roles.
     */
    public void getAccountInfo() {

        // Setting isLoading shows the progress indicator through its observer; both callbacks
        // below clear it again.
        cardInfoViewModel.isLoading.setValue(true);
        String accountUrl = "/rest/account?id=" + currentAccountId;
        String url = CommonUtils.getNoCacheURL(accountUrl);
        RetrofitUtil
                .getNetSrvice()
                .getAccountInfo(url)
                .compose(RxHelper.observableIO2Main(mContext))
                .subscribe(new BaseObserver<AccountInfoBean>() {
                    @Override
                    public void onSuccess(AccountInfoBean accountInfoBean) {
                        cardInfoViewModel.isLoading.setValue(false);
                        if (accountInfoBean != null) {
                            // Any exception here, such as one from a missing result bean, is
                            // caught and printed. The screen stays open with the parent and roles
                            // unfilled.
                            try {
                                if (accountInfoBean.getResultBean().getCode() == 0) {
                                    tv_company_value_from.setText(accountInfoBean.getAccountName());
                                    userRoles = cardInfoViewModel.getRoleData(CreateCustomerActivity.this.mContext, String.valueOf(accountInfoBean.getAccountId()), String.valueOf(accountInfoBean.getType()));
                                    currentUserRolesId = "";
                                    userRolesView.setText("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        cardInfoViewModel.isLoading.setValue(false);
                        LogUtils.e("getVehicleListError:" + error);
                    }
                });

    }

    /**
     * Joins the chosen names with commas. For example, ["A","B"] builds "A,B," and the trailing
     * comma is dropped to give "A,B"; an empty list gives "".
     */
    private String getCheckedName() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < checkedListName.size(); i++) {
            builder.append(checkedListName.get(i));
            builder.append(",");
        }

        if (builder.toString().endsWith(",")) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    /**
     * Checks run in order and the first failure shows a toast and stops. The order is user name,
     * account name, both password fields, match, password pattern and role. For charge-card roles
     * it then also requires at least one period switch and at least one device type.
     */
    private void save() {
        String userNameStr = userName.getText().toString().trim();
        if (TextUtils.isEmpty(userNameStr)) {
            ToastUtils.showMessage(mContext, getStringRes(R.string.rs10208));
            return;
        }
        String accountNameStr = accountName.getText().toString().trim();
        if (TextUtils.isEmpty(accountNameStr)) {
            ToastUtils.showMessage(mContext, getStringRes(R.string.rs10208));
            return;
        }
        String passwordStr = password.getText().toString().trim();
        String passwordAgainStr = passwordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(passwordStr) || TextUtils.isEmpty(passwordAgainStr)) {
            ToastUtils.showMessage(mContext, getStringRes(R.string.rs10208));
            return;
        }
        if (!TextUtils.equals(passwordAgainStr, passwordStr)) {
            ToastUtils.showMessage(mContext, getStringRes(R.string.rs10209));
            return;
        }
        // Requires 6 to 20 letters or digits, not all digits and not all letters. For example,
        // "abc123" passes, "123456" and "abcdef" fail, and "ab12" is too short.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
        boolean valid = Pattern.matches(regex, passwordStr);
        if (!valid) {
            ToastUtils.showMessage(mContext, getStringRes(R.string.rs10210));
            return;
        }

        if (TextUtils.isEmpty(currentUserRolesId)) {
            ToastUtils.showMessage(mContext, getStringRes(R.string.rs10208));
            return;
        }

        boolean month = switchButtonMonth.isChecked();
        boolean year = switchButtonYear.isChecked();
        boolean life = switchButtonLife.isChecked();
        // Checked switches add "1", "12" and "120" in month, year, life order. For example, month
        // and life checked gives ["1","120"].
        ArrayList<String> permissions = new ArrayList<>();
        if (month) {
            permissions.add("1");
        }
        if (year) {
            permissions.add("12");
        }
        if (life) {
            permissions.add("120");
        }

        // These two checks, and the extra payload keys further down, apply only when the chosen
        // role is flagged for recharge card types.
        if (cardInfoViewModel.isShowChargeCardType(currentUserRolesId)) {
            if (permissions.isEmpty()) {
                ToastUtils.showMessage(mContext, getStringRes(R.string.rs10208));
                return;
            }
            if (checkedListName.isEmpty()) {
                ToastUtils.showMessage(mContext, getStringRes(R.string.rs10208));
                return;
            }
        }

        String contactUserStr = contactUser.getText().toString().trim();
        String contactTelStr = contactTel.getText().toString().trim();
        String addressStr = address.getText().toString().trim();

        // Contact user, phone and address are optional and are sent even when empty. The password
        // is sent after passing through MD5.getMD5, not as typed.
        HashMap<String, Object> data = new HashMap<>();
        data.put("parentId", currentAccountId);
        data.put("userName", userNameStr);
        data.put("accountName", accountNameStr);
        data.put("password", MD5.getMD5(passwordStr));
        data.put("contactUser", contactUserStr);
        data.put("contactTel", contactTelStr);
        data.put("address", addressStr);
        data.put("type", currentUserRolesId);
        if (cardInfoViewModel.isShowChargeCardType(currentUserRolesId)) {
            data.put("permissions", permissions);
            data.put("deviceTypes", checkedListName);
        }

        // The map becomes one JSON string for createCusomer; the outcome comes back through
        // createCustomerLiveData.
        Gson gson = new Gson();
        String dataStr = gson.toJson(data);
        cardInfoViewModel.createCusomer(dataStr);
    }

}
