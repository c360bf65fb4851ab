/*
 * Lets the user move devices, given as comma-separated device numbers that are typed or scanned
 * from QR codes, to a target account picked from a store dialog. initView registers on EventBus,
 * builds the view model and dialog, attaches observers to the view model's LiveData, seeds
 * targetAccountId from the cache and fetches that account's name for the company field. Clicks on
 * the company field, save and scan views all go through moveToAdd. Save turns the number list and
 * owner into JSON for cardInfoViewModel.transferDevices, and the result returns as a toast through
 * an observer. Scanning passes a camera-permission aspect before the scan screen opens, and
 * onActivityResult appends the scanned text to the number field.
 */
package com.ww.track.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.wanway.utils.common.ToastUtils;
import com.ww.appcore.bean.AccountInfoBean;
import com.ww.appcore.bean.AccountStoresBean;
import com.ww.appcore.bean.BaseBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.aop.annotation.JPermission;
import com.ww.track.aop.aspectj.ActivityAspect;
import com.ww.track.aop.aspectj.JPermissionAspect;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.viewmodel.CardInfoViewModel;
import com.ww.track.widget.ClearEditText;
import com.ww.track.widget.VehicleAreaDialog;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设备转移页面
 */
public class DeviceTransferActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_company_value)
    TextView tvCompanyValue;
    @BindView(R.id.et_dev_number)
    ClearEditText et_dev_number;
    /**
     * Filled by initData from the cache and replaced by the id picked in the dialog; the save
     * click stops with a message while it is empty.
     */
    private String targetAccountId = "";
    /**
     * True until the first company click; that click fetches the stores, and every later click
     * only reshows the dialog with the list loaded the first time.
     */
    private boolean filterFlag = true;
    private VehicleAreaDialog dialog;
    private CardInfoViewModel cardInfoViewModel;
    /**
     * Rebuilt from the number field on each save click, so numbers from an earlier save never
     * carry over.
     */
    private List<String> imeiSetList = new ArrayList<>();
    private String accountName;
    private int mAccountId;
    /**
     * Zero; onActivityResult compares against it to recognise results coming back from the scan
     * screen.
     */
    private static final int REQUEST_CODE_SCAN = 0x000;

    // AspectJ join points for the advice woven around onDestroy, qrcode and onActivityResult
    private static Annotation qrcodeAnnotation;
    private static JoinPoint.StaticPart onDestroyPart;
    private static JoinPoint.StaticPart qrcodePart;
    private static JoinPoint.StaticPart onActivityResultPart;

    static {
        initJoinPoints();
    }

    /**
     * Runs once at class load and builds one static join-point descriptor for each woven method,
     * naming the method kind, modifiers, name, declaring type, parameter types and names, and
     * return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DeviceTransferActivity.java", DeviceTransferActivity.class);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.ww.track.activity.DeviceTransferActivity", "", "", "",
                        "void"), 124);
        qrcodePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "qrcode", "com.ww.track.activity.DeviceTransferActivity", "", "", "",
                        "void"), 185);
        onActivityResultPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityResult", "com.ww.track.activity.DeviceTransferActivity",
                        "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 245);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        cardInfoViewModel = ViewModelProviders.of(this).get(CardInfoViewModel.class);
        dialog = new VehicleAreaDialog(this, R.style.vehicle_dialog_top);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.rs10161));
        initViewModel();
        initData();
        dialog.setOnConfirmStoreListener(new VehicleAreaDialog.ConfirmStoreListener() {
            @Override
            public void confirmSubSotre(int accountId, String accountName) {
                // The picked id becomes the new transfer target, so the save click's empty check
                // and OwnerBean both use it.
                targetAccountId = accountId + "";
                cardInfoViewModel.getCardTypeList(String.valueOf(accountId));
                tvCompanyValue.setText(accountName);
            }
        });
        getAccountInfo();

    }

    @Override
    protected void onDestroy() {
        // The activity aspect's advice runs in the finally block, so it still fires if
        // super.onDestroy or the unregister call throws; any throwable then leaves unchanged
        // through rethrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyPart, this, this);
            try {
                super.onDestroy();
                // Balances the register in initView, so EventBus stops holding a reference to the
                // destroyed activity.
                EventBus.getDefault().unregister(this);
            } finally {
                ActivityAspect.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Sticky, so the most recent matching sticky event is delivered as soon as initView registers;
     * a null event is ignored.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event == null) {
            return;
        }
        event.getType();
    }

    private void initData() {
        // Defaults the target to the cached accountId, so saving without opening the dialog
        // transfers to that account.
        targetAccountId = String.valueOf(Acache.get().getInt("accountId"));
    }


    public void initViewModel() {
        // The dialog opens here and not in showDialog: each stores list from getStoresData shows
        // the dialog and then fills its list.
        cardInfoViewModel.accountStoresLiveData.observe(this, new Observer<AccountStoresBean>() {
            @Override
            public void onChanged(AccountStoresBean accountStoresBean) {
                dialog.show();
                dialog.setListView(accountStoresBean);
            }
        });
        // Drives the shared progress indicator; getAccountInfo also sets this value directly
        // around its own request.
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
        // A null bean or result bean shows nothing. Code 0 shows the success string. Code 45123
        // shows the server message followed by each returned device number and a space, so message
        // X with numbers A and B reads "XA B ". Any other code shows the server message alone.
        cardInfoViewModel.transferDevicesLiveData.observe(this, new Observer<BaseBean<String>>() {
            @Override
            public void onChanged(BaseBean<String> baseBean) {
                if(baseBean != null && baseBean.getResultBean() != null){
                    if(baseBean.getResultBean().getCode() == 0){
                        ToastUtils.showMessage(mContext,getStringRes(R.string.rs10212));
                    }else if(baseBean.getResultBean().getCode() == 45123){
                        List<String> imeiSet = baseBean.getImeiSet();
                        StringBuilder sb = new StringBuilder();
                        if (imeiSet != null){
                            for(int i = 0;i < imeiSet.size();i++){
                                sb.append(imeiSet.get(i)).append(" ");
                            }
                        }
                        ToastUtils.showMessage(mContext,baseBean.getResultBean().getResult() + sb.toString());
                    }else {
                        ToastUtils.showMessage(mContext,baseBean.getResultBean().getResult());
                    }
                }


            }
        });
    }

    /**
     * Body of qrcode, reached only through DeviceTransferActivityQrcodeClosure when the permission
     * aspect proceeds; it opens the scan screen for a result under REQUEST_CODE_SCAN.
     */
    static final void startQrcodeScan(DeviceTransferActivity activity, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, ScanCaptureActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @JPermission("android.permission.CAMERA")
    public void qrcode() {
        // Packs this activity and the join point into the closure state and gets the JPermission
        // annotation. It then gives both to JPermissionAspect, which decides whether
        // startQrcodeScan runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(qrcodePart, this, this);
            JPermissionAspect aspect = JPermissionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // the permission aspect proceeds into startQrcodeScan through this closure
            ProceedingJoinPoint proceedingJoinPoint =
                    new DeviceTransferActivityQrcodeClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = qrcodeAnnotation;
            if (annotation == null) {
                // The reflective lookup runs only on the first call; later calls reuse the
                // annotation cached in qrcodeAnnotation.
                annotation = DeviceTransferActivity.class.getDeclaredMethod("qrcode").getAnnotation(JPermission.class);
                qrcodeAnnotation = annotation;
            }
            aspect.doRequestPermission(proceedingJoinPoint, (JPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * One handler serves three views, dispatched by view id; the bindings class wires each view's
     * click here.
     */
    @OnClick({R.id.tv_company_value, R.id.tv_save,R.id.tv_scan})
    public void moveToAdd(View view) {
        switch (view.getId()) {
            case R.id.tv_company_value:
                showDialog();
                break;
            case R.id.tv_save:
                if (TextUtils.isEmpty(targetAccountId)) {
                    Toasting(getStringRes(R.string.rs10167));
                    return;
                }
                // Splitting on commas and dropping empty pieces turns "A,,B," into [A, B]; pieces
                // are not trimmed, so "A, B" gives "A" and " B".
                String[] numbers = et_dev_number.getText().toString().split(",");
                imeiSetList = new ArrayList<>();
                for(String number: numbers){
                    if(!TextUtils.isEmpty(number)){
                        imeiSetList.add(number);
                    }
                }

                if(imeiSetList.size() == 0){
                    Toasting(getStringRes(R.string.rs100470));
                    return;
                }
                // Gson turns this map into JSON such as
                // {"isMove":"1","imeiSet":["A","B"],"ownerBean":{"accountId":"7"}}, and since it
                // is a HashMap the key order is not fixed.
                Map<String, Object> params = new HashMap<>();
                params.put("isMove","1");
                params.put("imeiSet",imeiSetList);
                params.put("ownerBean",new OwnerBean(targetAccountId));
                String json = new Gson().toJson(params);
                cardInfoViewModel.transferDevices(json);
                break;
            case R.id.tv_scan:
                qrcode();
                break;
            default:
                break;
        }

    }

    /**
     * Gives the target account id its own JSON object under the ownerBean key of the transfer
     * request.
     */
    class OwnerBean {
        String accountId;

        public OwnerBean(String accountId) {
            this.accountId = accountId;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Follows the same advice pattern as onDestroy: the arguments are boxed into the join
        // point, and the activity aspect runs in finally, even after the early return for empty
        // scan text.
        try {
            JoinPoint joinPoint = Factory.makeJP(onActivityResultPart, this, this,
                    new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            try {
                super.onActivityResult(requestCode, resultCode, data);
                //处理扫描结果（在界面上显示）
                if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
                    if (null != data) {
                        String qrCodeContent = data.getStringExtra("codedContent");
                        LogUtils.e("扫描结果为：" + qrCodeContent);

                        if (TextUtils.isEmpty(qrCodeContent)) {
                            return;
                        } else {
                            LogUtils.e("pwd = " + qrCodeContent);
                            // A comma goes in only when the field already has text, so scans build
                            // up as "A,B", which the save click splits apart again.
                            if(!TextUtils.isEmpty(et_dev_number.getText().toString())){
                                et_dev_number.getText().append(",");
                            }
                            et_dev_number.setText(et_dev_number.getText()+qrCodeContent);
                        }
                    }
                }
            } finally {
                ActivityAspect.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The first call loads stores for the cached account id, and the accountStoresLiveData
     * observer then opens the dialog; later calls reopen the existing dialog directly.
     */
    private void showDialog() {
        if (filterFlag) {
            filterFlag = false;
            int accountId = Acache.get().getInt("accountId");
            cardInfoViewModel.getStoresData(accountId);
        } else {
            dialog.show();
        }
    }

    /**
     * Shows progress and requests the account named by targetAccountId with a no-cache URL. With
     * result code 0, the account name goes into the company field. An exception while reading the
     * result, such as a null result bean, is caught and printed. Success and failure both clear
     * the loading flag.
     */
    public void getAccountInfo(){
        cardInfoViewModel.isLoading.setValue(true);
        String baseURL = "/rest/account?id=" + targetAccountId;
        String noCacheURL = CommonUtils.getNoCacheURL(baseURL);
        RetrofitUtil.getNetSrvice()
                .getAccountInfo(noCacheURL)
                .compose(RxHelper.observableIO2Main(mContext))
                .subscribe(new BaseObserver<AccountInfoBean>() {
                    @Override
                    public void onSuccess(AccountInfoBean accountInfoBean) {
                        cardInfoViewModel.isLoading.setValue(false);
                        if(accountInfoBean != null){
                            try{
                                if(accountInfoBean.getResultBean().getCode() == 0){
                                    tvCompanyValue.setText(accountInfoBean.getAccountName());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        cardInfoViewModel.isLoading.setValue(false);
                        LogUtils.e("getVehicleListError:" + msg);
                    }
                });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_device_transfer;
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked throwables pass through
        // callers without a throws clause; the return type only lets callers write throw
        // rethrow(t) so the compiler sees the block end.
        throw (T) thrown;
    }
}
