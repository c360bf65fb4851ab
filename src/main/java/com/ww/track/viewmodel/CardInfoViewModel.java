package com.ww.track.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.AccountInfoBean;
import com.ww.appcore.bean.AccountStoresBean;
import com.ww.appcore.bean.BaseBean;
import com.ww.appcore.bean.CardInfoBean;
import com.ww.appcore.bean.CardJournalBean;
import com.ww.appcore.bean.CardSubmitInfo;
import com.ww.appcore.bean.CardTypeBean;
import com.ww.appcore.bean.DevAllBean;
import com.ww.appcore.bean.DevTypeBean;
import com.ww.appcore.bean.LiveDataBean;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.track.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The dealer screens' requests (stores, recharge cards, device types, transfers, customers). Each
 * answer is posted to its LiveData on the main thread; isLoading is true while a request runs.
 */
public class CardInfoViewModel extends ViewModel {

    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<AccountStoresBean> accountStoresLiveData = new MutableLiveData<>();
    public final MutableLiveData<CardInfoBean> cardInfoLiveData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataBean<CardInfoBean>> cardInfoLiveDataMore = new MutableLiveData<>();
    public final MutableLiveData<CardTypeBean> cardTypeLiveData = new MutableLiveData<>();
    public final MutableLiveData<DevTypeBean> devTypeLiveData = new MutableLiveData<>();
    public final MutableLiveData<DevAllBean> devAllLiveData = new MutableLiveData<>();
    public final MutableLiveData<CardSubmitInfo> submitLiveData = new MutableLiveData<>();
    public final MutableLiveData<CardSubmitInfo> renewLiveData = new MutableLiveData<>();
    public final MutableLiveData<CardJournalBean> journalLiveData = new MutableLiveData<>();
    public final MutableLiveData<BaseBean<String>> transferDevicesLiveData = new MutableLiveData<>();
    public final MutableLiveData<BaseBean<String>> transferCustomerLiveData = new MutableLiveData<>();
    public final MutableLiveData<BaseBean<String>> transferCardLiveData = new MutableLiveData<>();
    public final MutableLiveData<AccountInfoBean> createCustomerLiveData = new MutableLiveData<>();

    /** Account types that deal in recharge cards; a customer of these types gets card kinds and device types. */
    private static final String[] DEALER_TYPES = {"2", "5", "6"};

    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    private final CompositeDisposable requests = new CompositeDisposable();

    /** The account and every account below it. */
    public void getStoresData(int accountId) {
        request(RetrofitUtil.getNetSrvice().getAccountStores(accountId, null), accountStoresLiveData);
    }

    /** type 1: only the accounts that hold recharge cards. */
    public void getStoresData(int accountId, int type) {
        request(RetrofitUtil.getNetSrvice().getAccountStores(accountId, type), accountStoresLiveData);
    }

    public void getCardInfo(String accountId) {
        request(RetrofitUtil.getNetSrvice().getCardInfo(accountId), cardInfoLiveData);
    }

    /** The answer comes back on cardInfoLiveDataMore with the tag, so a screen with two accounts knows whose it is. */
    public void getCardInfo(String accountId, final Object tag) {
        request(RetrofitUtil.getNetSrvice().getCardInfo(accountId).map(bean -> new LiveDataBean<>(bean, tag)),
                cardInfoLiveDataMore);
    }

    public void getCardTypeList(String accountId) {
        request(RetrofitUtil.getNetSrvice().getCardTypeList(accountId), cardTypeLiveData);
    }

    public void getDevListTypeList(String accountId) {
        request(RetrofitUtil.getNetSrvice().getDevTypeList(accountId), devTypeLiveData);
    }

    /** Page 1 of size 1: only the total (page.count) is wanted. */
    public void getDevAll(String accountId) {
        request(RetrofitUtil.getNetSrvice().getDevPage(Integer.parseInt(accountId), 1, 1), devAllLiveData);
    }

    /**
     * Recharges the IMEIs with cards of cardType paid by accountId, into targetAccountId with the
     * device type; count is the months or years per device (0 for lifelong cards).
     */
    public void submitData(int cardType, int deviceTypeId, List<String> imeiList, int accountId, String targetAccountId, int count) {
        Map<String, Object> body = new HashMap<>();
        body.put("cardType", cardType);
        body.put("deviceTypeId", deviceTypeId);
        body.put("imeiList", imeiList);
        body.put("accountId", accountId);
        body.put("targetAccountId", targetAccountId);
        body.put("count", count);
        request(RetrofitUtil.getNetSrvice().submitCardInfo(json(new Gson().toJson(body))), submitLiveData);
    }

    /** Renews devices already held: count months or years of cardType each (0 for lifelong cards). */
    public void submitRenew(int cardType, List<String> imeiList, int accountId, int count) {
        Map<String, Object> body = new HashMap<>();
        body.put("cardType", cardType);
        body.put("imeiList", imeiList);
        body.put("accountId", accountId);
        body.put("count", count);
        request(RetrofitUtil.getNetSrvice().submitRenew(json(new Gson().toJson(body))), renewLiveData);
    }

    public void getJournal(String accountId, int currentPage, int pageSize) {
        request(RetrofitUtil.getNetSrvice().getCardChargeJournal(accountId, currentPage, pageSize), journalLiveData);
    }

    public void transferCardInfo(HashMap<String, String> map) {
        request(RetrofitUtil.getNetSrvice().transferCardInfo(json(new Gson().toJson(map))), transferCardLiveData);
    }

    public void transferCustomer(String json) {
        request(RetrofitUtil.getNetSrvice().transferCustomer(json(json)), transferCustomerLiveData);
    }

    public void transferDevices(String json) {
        request(RetrofitUtil.getNetSrvice().transferDevices(json(json)), transferDevicesLiveData);
    }

    public void createCusomer(String json) {
        request(RetrofitUtil.getNetSrvice().createCustomer(json(json)), createCustomerLiveData);
    }

    /**
     * The roles a new customer below an account of this type may take: [0] the names, [1] the
     * type ids. A dealer may open dealers and end users, any other account end users only.
     */
    public String[][] getRoleData(Context context, String accountId, String type) {
        if (isShowChargeCardType(type)) {
            return new String[][]{
                    {context.getString(R.string.role_dealer), context.getString(R.string.role_enterprise), context.getString(R.string.role_personal)},
                    {"5", "3", "1"}};
        }
        return new String[][]{
                {context.getString(R.string.role_enterprise), context.getString(R.string.role_personal)},
                {"3", "1"}};
    }

    /** Whether an account of this type holds recharge cards. */
    public boolean isShowChargeCardType(String type) {
        for (String dealer : DEALER_TYPES) {
            if (dealer.equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static RequestBody json(String json) {
        return RequestBody.create(JSON, json);
    }

    private <T> void request(Observable<T> observable, final MutableLiveData<T> into) {
        isLoading.setValue(true);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onSuccess(T t) {
                        isLoading.setValue(false);
                        into.setValue(t);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        isLoading.setValue(false);
                        LogUtils.e("CardInfoViewModel: " + errorMsg);
                    }
                });
    }

    @Override
    protected void onCleared() {
        requests.dispose();
    }
}
