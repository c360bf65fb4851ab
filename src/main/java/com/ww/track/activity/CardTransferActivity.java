/*
 * Lets the user move prepaid cards from one sub-account (the sender) to another (the target) and
 * shows each side's balances. Picking either account field opens a store dialog fed by
 * CardInfoViewModel. The confirmed choice is stored and its card info is fetched with that field's
 * tag, and updateUi uses the tag to decide which half of the screen to refresh. The save button
 * builds a request map from both chosen accounts and the typed counts. A successful transfer
 * re-fetches both sides. onDestroy and qrcode run through AspectJ join points that are built once
 * in a static initializer.
 */
package com.ww.track.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.wanway.utils.common.ToastUtils;
import com.ww.appcore.bean.AccountStoresBean;
import com.ww.appcore.bean.BaseBean;
import com.ww.appcore.bean.CardInfoBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.LiveDataBean;
import com.ww.track.R;
import com.ww.track.aop.annotation.JPermission;
import com.ww.track.aop.aspectj.ActivityAspect;
import com.ww.track.aop.aspectj.JPermissionAspect;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.viewmodel.CardInfoViewModel;
import com.ww.track.widget.VehicleAreaDialog;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardTransferActivity extends BaseActivity {

    private VehicleAreaDialog dialog;

    // Join point metadata used by the woven aspects
    private static Annotation qrcodePermission;
    /**
     * Built by initJoinPoints in the static block, so both are set before onDestroy or qrcode can
     * read them.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart qrcodeJoinPoint;

    static {
        // Runs once at class load, before any instance method that calls Factory.makeJP with these
        // static parts.
        initJoinPoints();
    }

    /**
     * Empty until the dialog confirms a target account; netForTransferInfo refuses to send while
     * it is still empty.
     */
    private String targetAccountId = "";
    private String targetAccountName = "";

    /**
     * Sender account chosen in the dialog; it is sent as "accountId" and "accountName", and it too
     * must be non-empty before a transfer.
     */
    private String fromAccountId = "";
    private String fromAccountName = "";

    private boolean filterFlag = true;

    /**
     * Null until one of the two account fields is clicked; it then tells the shared dialog
     * callback which account to fill and tells updateUi whether it may draw.
     */
    private TextView currentCompany = null;//当前哪一个公司选择了
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_company_value)
    TextView tvCompanyValue;//接收者
    @BindView(R.id.tv_company_value_from)
    TextView tvCompanyValueFrom;//发送者
    @BindView(R.id.tv_name)
    TextView tvCompanyName;//发送者的名字
    @BindView(R.id.ll_mouth)
    LinearLayout ll_mouth;//发送者的月卡
    @BindView(R.id.ll_year)
    LinearLayout ll_year;//发送者的年卡
    @BindView(R.id.ll_life)
    LinearLayout ll_life;//发送者的终身卡
    @BindView(R.id.tv_month_card)
    TextView tvMonthCard;//发送者的月卡
    @BindView(R.id.tv_year_card)
    TextView tvYearCard;//发送者的年卡
    @BindView(R.id.tv_life_card)
    TextView tvLifeCard;//发送者的终身卡

    @BindView(R.id.target_month)
    TextView targetMonth;//月卡
    @BindView(R.id.target_year)
    TextView targetYear;//年卡
    @BindView(R.id.target_life)
    TextView targetLife;//终身卡
    @BindView(R.id.target_month_input)
    EditText targetMonthInput;//月卡
    @BindView(R.id.target_year_input)
    EditText targetYearInput;//年卡
    @BindView(R.id.target_life_input)
    EditText targetLifeInput;//终身卡
    @BindView(R.id.target_month_input_layout)
    View targetMonthInputLayout;
    @BindView(R.id.target_year_input_layout)
    View targetYearInputLayout;
    @BindView(R.id.target_life_input_layout)
    View targetLifeInputLayout;


    private CardInfoViewModel cardInfoViewModel;

    /**
     * Describes the two executions that are intercepted at runtime: onDestroy and qrcode. The
     * modifier strings and trailing numbers are passed through unchanged.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CardTransferActivity.java", CardTransferActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.ww.track.activity.CardTransferActivity", "", "", "",
                "void"), 176);
        qrcodeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "qrcode", "com.ww.track.activity.CardTransferActivity", "", "", "", "void"),
                242);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_transfer;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; the sticky subscription means an event
        // posted earlier is delivered right after registering.
        EventBus.getDefault().register(this);
        // The ViewModel must exist before initViewModel attaches observers to its LiveData.
        cardInfoViewModel = ViewModelProviders.of(this).get(CardInfoViewModel.class);
        dialog = new VehicleAreaDialog(this, R.style.vehicle_dialog_top);
        dialog.setType(1);
        // These tags travel through getCardInfo and back to updateUi, which compares them by
        // reference to pick the half to update.
        tvCompanyValue.setTag("target");
        tvCompanyValueFrom.setTag("from");
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.rs10163));
        initViewModel();
        initData();
        // One dialog serves both account fields. For example, picking store 42 named "A" from the
        // target field sets targetAccountId to "42" and fetches card info tagged "target".
        dialog.setOnConfirmStoreListener(new VehicleAreaDialog.ConfirmStoreListener() {
            @Override
            public void confirmSubSotre(int subId, String name) {
                if (currentCompany != null) {
                    if (currentCompany.getId() == R.id.tv_company_value) {
                        targetAccountId = subId + "";
                        targetAccountName = name;
                        updateData(targetAccountId, currentCompany.getTag());
                    } else if (currentCompany.getId() == R.id.tv_company_value_from) {
                        fromAccountId = subId + "";
                        fromAccountName = name;
                        updateData(fromAccountId, currentCompany.getTag());
                    }
                    // The chosen name is written into whichever field opened the dialog, after the
                    // id has been stored.
                    currentCompany.setText(name);
                }
            }
        });
        // The target balances start at zero until a target account is chosen and its card info
        // arrives.
        targetMonth.setText(getStringRes(R.string.rs100454) + ":" + 0);
        targetYear.setText(getStringRes(R.string.rs100455) + ":" + 0);
        targetLife.setText(getStringRes(R.string.rs100456) + ":" + 0);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy and the EventBus unregister run first; the aspect call sits in finally
        // so it still runs if either throws. Any throwable is then rethrown unwrapped.
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            try {
                super.onDestroy();
                EventBus.getDefault().unregister(this);
            } finally {
                ActivityAspect.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        // A null event is ignored; no event type currently has a case, so every event falls to
        // default.
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            default:
                break;
        }
    }

    private void initData() {

    }

    public void initViewModel() {
        // Fetching stores does not open the dialog by itself: the dialog is shown only when the
        // store list arrives here, and is then filled with that list.
        cardInfoViewModel.accountStoresLiveData.observe(this, new Observer<AccountStoresBean>() {
            @Override
            public void onChanged(AccountStoresBean accountSubStoresBean) {
                dialog.show();
                dialog.setListView(accountSubStoresBean);
            }
        });
        // The tag that came with the request is passed on so updateUi knows whether the data
        // belongs to the sender or the target.
        cardInfoViewModel.cardInfoLiveDataMore.observe(this, new Observer<LiveDataBean<CardInfoBean>>() {
            @Override
            public void onChanged(LiveDataBean<CardInfoBean> liveDataBean) {
                CardInfoBean cardInfo = liveDataBean.getT();
                updateUi(cardInfo, liveDataBean.getTag());
            }
        });
        cardInfoViewModel.isLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // Unboxes the Boolean, so a null posted value would throw here.
                if (isLoading) {
                    showProgress();
                } else {
                    hidDialog();
                }
            }
        });
        cardInfoViewModel.transferCardLiveData.observe(this, new Observer<BaseBean<String>>() {
            @Override
            public void onChanged(BaseBean<String> data) {
                // A null response, or one without a result bean, is ignored silently.
                if (data == null || data.getResultBean() == null) {
                } else {
                    // Code 0 means success: both accounts are reloaded so their balances show the
                    // amounts after the transfer.
                    if (data.getCode() == 0) {
                        ToastUtils.showMessage(mContext, getStringRes(R.string.rs10212));
                        updateData(targetAccountId, tvCompanyValue.getTag());
                        updateData(fromAccountId, tvCompanyValueFrom.getTag());
                    } else {
                        ToastUtils.showMessage(mContext, data.getResultBean().getResult());
                    }
                }
            }
        });
    }

    /**
     * The save button shares this handler, and both account fields share it too.
     */
    @OnClick({R.id.tv_company_value, R.id.tv_company_value_from, R.id.tv_save})
    public void moveToAdd(View view) {
        switch (view.getId()) {
            case R.id.tv_company_value:
                // Remembering the clicked field before showDialog lets the dialog callback and
                // updateUi know which account is being edited.
                currentCompany = (TextView) view;
                showDialog();
                break;
            case R.id.tv_company_value_from:
                currentCompany = (TextView) view;
                showDialog();
                break;
            case R.id.tv_save:
                netForTransferInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 做转换网络请求操作
     */
    private void netForTransferInfo() {
        // Both accounts must be chosen, and each missing one shows the same message. Ids are
        // strings, so the check is on emptiness rather than on a number.
        if (TextUtils.isEmpty(targetAccountId)) {
            Toasting(getStringRes(R.string.rs10167));
            return;
        }
        if (TextUtils.isEmpty(fromAccountId)) {
            Toasting(getStringRes(R.string.rs10167));
            return;
        }
        // Counts are sent as typed after trimming, with no numeric check here. A blank box is left
        // out of the map rather than sent as "0".
        String month = targetMonthInput.getText().toString().trim();
        String year = targetYearInput.getText().toString().trim();
        String life = targetLifeInput.getText().toString().trim();
        HashMap<String, String> transferMap = new HashMap<>();
        transferMap.put("targetAccountName", targetAccountName);
        transferMap.put("accountId", fromAccountId);
        if (!TextUtils.isEmpty(month)) {
            transferMap.put("oneMonthNum", month);
        }
        if (!TextUtils.isEmpty(year)) {
            transferMap.put("oneYearNum", year);
        }
        if (!TextUtils.isEmpty(life)) {
            transferMap.put("lifeLongNum", life);
        }
        transferMap.put("targetAccountId", targetAccountId);
        transferMap.put("accountName", fromAccountName);
        // The remark is always sent, as an empty string.
        transferMap.put("remark", "");
        cardInfoViewModel.transferCardInfo(transferMap);
    }


    /**
     * The tag goes with the request so the response can be routed back to the right half of the
     * screen.
     */
    private void updateData(String accountId, Object tag) {
        cardInfoViewModel.getCardInfo(accountId, tag);
    }

    /**
     * The sign is compared by identity with the two field tags, so it must be the same object
     * handed to getCardInfo. It matches nothing if no field has been clicked yet.
     */
    private void updateUi(CardInfoBean cardBean, Object sign) {
        CardInfoBean.DataBean data = cardBean.getData();
        if (currentCompany == null) {

        } else if (sign == tvCompanyValue.getTag()) {
            // The target side shows its balances and enables an input only when its permission
            // code is present: 1 for month, 12 for year, 120 for life. For example, permissions
            // [1, 120] leave the year box unfocusable.
            targetMonth.setText(getStringRes(R.string.rs100454) + ":" + data.getOneMonthBalance());
            targetYear.setText(getStringRes(R.string.rs100455) + ":" + data.getOneYearBalance());
            targetLife.setText(getStringRes(R.string.rs100456) + ":" + data.getLifelongBalance());
            List<Integer> permissions = data.getPermissions();
            if (!permissions.contains(1)) {
                targetMonthInput.setCursorVisible(false);
                targetMonthInput.setFocusable(false);
                targetMonthInput.setFocusableInTouchMode(false);
            } else {
                targetMonthInput.setFocusable(true);
                targetMonthInput.setCursorVisible(true);
                targetMonthInput.setFocusableInTouchMode(true);
            }
            if (!permissions.contains(12)) {
                targetYearInput.setCursorVisible(false);
                targetYearInput.setFocusable(false);
                targetYearInput.setFocusableInTouchMode(false);
            } else {
                targetYearInput.setFocusable(true);
                targetYearInput.setCursorVisible(true);
                targetYearInput.setFocusableInTouchMode(true);
            }
            if (!permissions.contains(120)) {
                targetLifeInput.setCursorVisible(false);
                targetLifeInput.setFocusable(false);
                targetLifeInput.setFocusableInTouchMode(false);
            } else {
                targetLifeInput.setFocusable(true);
                targetLifeInput.setCursorVisible(true);
                targetLifeInput.setFocusableInTouchMode(true);
            }
            // Disabled inputs still receive clicks, so the listener shows a message explaining why
            // they can't be edited. Enabled inputs get a null listener, which removes any earlier
            // one.
            View.OnClickListener clickListener = view -> ToastUtils.showMessage(mContext, getStringRes(R.string.rs10174));
            // Clearing the inputs on each target reload keeps counts typed for a previous account
            // from being sent for the new one.
            targetLifeInput.setText("");
            targetYearInput.setText("");
            targetMonthInput.setText("");
            targetLifeInput.setOnClickListener(permissions.contains(120) ? null : clickListener);
            targetYearInput.setOnClickListener(permissions.contains(12) ? null : clickListener);
            targetMonthInput.setOnClickListener(permissions.contains(1) ? null : clickListener);
        } else if (sign == tvCompanyValueFrom.getTag()) {
            // A row is shown for each permission code the sending account has, and only for those.
            ll_mouth.setVisibility(View.GONE);
            ll_year.setVisibility(View.GONE);
            ll_life.setVisibility(View.GONE);
            // Unknown permission codes match no case and leave every row hidden.
            for (int type : data.getPermissions()) {
                switch (type) {
                    case 1:
                        ll_mouth.setVisibility(View.VISIBLE);
                        break;
                    case 12:
                        ll_year.setVisibility(View.VISIBLE);
                        break;
                    case 120:
                        ll_life.setVisibility(View.VISIBLE);
                        break;
                }
            }
            tvCompanyName.setText(data.getAccountName());
            // Balances are written even when their row is hidden.
            tvMonthCard.setText(data.getOneMonthBalance() + "");
            tvYearCard.setText(data.getOneYearBalance() + "");
            tvLifeCard.setText(data.getLifelongBalance() + "");
        }
    }


    /**
     * With filterFlag set, the stores are requested for the logged-in "accountId" kept in Acache,
     * and the dialog opens when they arrive. Otherwise the already filled dialog is shown again.
     */
    private void showDialog() {
        if (filterFlag) {
            cardInfoViewModel.getStoresData(Acache.get().getInt("accountId"), 1);
        } else {
            dialog.show();
        }
    }

    // Body of qrcode(), invoked through the permission aspect's closure
    static final void qrcodeBody(CardTransferActivity activity, JoinPoint joinPoint) {
        // Starts the scanner for a result under REQUEST_CODE_SCAN. It is reached only through
        // CardTransferQrcodeClosure.run.
        Intent intent = new Intent(activity, ScanCaptureActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @JPermission("android.permission.CAMERA")
    public void qrcode() {
        try {
            // The state array order must match what CardTransferQrcodeClosure.run reads: the
            // activity first, then the join point.
            JoinPoint joinPoint = Factory.makeJP(qrcodeJoinPoint, this, this);
            JPermissionAspect aspect = JPermissionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CardTransferQrcodeClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = qrcodePermission;
            // The JPermission annotation is looked up by reflection on the first call only, then
            // cached in the static field.
            if (annotation == null) {
                annotation = CardTransferActivity.class.getDeclaredMethod("qrcode").getAnnotation(JPermission.class);
                qrcodePermission = annotation;
            }
            // The aspect gets the closure; when the closure runs, qrcodeBody starts the scan.
            aspect.doRequestPermission(proceedingJoinPoint, (JPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * At the call site T is taken as RuntimeException, and the cast is unchecked, so a checked
     * Throwable escapes unwrapped. The return type lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final int REQUEST_CODE_SCAN = 0;
}
