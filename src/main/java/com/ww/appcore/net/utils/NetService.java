package com.ww.appcore.net.utils;

import com.ww.appcore.bean.AccountInfoBean;
import com.ww.appcore.bean.AccountStoresBean;
import com.ww.appcore.bean.AlarmDetailBean;
import com.ww.appcore.bean.AlarmInfo;
import com.ww.appcore.bean.AlarmTypeBean;
import com.ww.appcore.bean.BaseBean;
import com.ww.appcore.bean.CardInfoBean;
import com.ww.appcore.bean.CardJournalBean;
import com.ww.appcore.bean.CardSubmitInfo;
import com.ww.appcore.bean.CardTypeBean;
import com.ww.appcore.bean.DailyBean;
import com.ww.appcore.bean.DevAllBean;
import com.ww.appcore.bean.DevListCount;
import com.ww.appcore.bean.DevTypeBean;
import com.ww.appcore.bean.DeviceBaseInfo;
import com.ww.appcore.bean.DeviceBriefBean;
import com.ww.appcore.bean.DeviceDetailBean;
import com.ww.appcore.bean.DevicePermission;
import com.ww.appcore.bean.EmailTaskBean;
import com.ww.appcore.bean.FeedbackBean;
import com.ww.appcore.bean.FenceBean;
import com.ww.appcore.bean.GroupBean;
import com.ww.appcore.bean.HistoryInstructions;
import com.ww.appcore.bean.HomeDevTjBean;
import com.ww.appcore.bean.InformationSettingBean;
import com.ww.appcore.bean.InstructionResultBean;
import com.ww.appcore.bean.InstructionsBean;
import com.ww.appcore.bean.LoginBean;
import com.ww.appcore.bean.MessageResult;
import com.ww.appcore.bean.MilesBean;
import com.ww.appcore.bean.OrgUserHomeStatistics;
import com.ww.appcore.bean.RegionBean;
import com.ww.appcore.bean.ReplayBean;
import com.ww.appcore.bean.UserInfo;
import com.ww.appcore.bean.WxBindResult;
import com.ww.appcore.constans.ApiUrl;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The tracking server's REST interface. Every request after sign-in carries the session cookie
 * (see RetrofitUtil). A url parameter is a path relative to the base address, query included.
 */
public interface NetService {

    // ---- sign-in and account

    /**
     * password is the MD5 of the typed password.
     */
    @FormUrlEncoded
    @POST(ApiUrl.LOGIN)
    Observable<LoginBean> login(@Field("name") String name, @Field("password") String password, @Field("lang") String lang);

    /**
     * Signs in with a bound WeChat (platformType 0) or Facebook (1) id.
     */
    @FormUrlEncoded
    @POST("/login/third")
    Observable<LoginBean> thirdCheck(@Field("platformType") int platformType, @Field("openid") String openid);

    /**
     * Creates a personal account for a WeChat id with the given password and signs in.
     */
    @FormUrlEncoded
    @POST("/login/third/register")
    Observable<WxBindResult> wxBind(@Field("openid") String openid, @Field("password") String password);

    @FormUrlEncoded
    @POST("/rest/account/third/bind")
    Observable<WxBindResult> bindThird(@Field("platformType") int platformType, @Field("openid") String openid, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/rest/account/third/unbind")
    Observable<WxBindResult> unBindThird(@Field("platformType") int platformType);

    /**
     * Registers the push token of this phone for the signed-in account.
     */
    @GET(ApiUrl.LOGIN_CALLBACK)
    Observable<MessageResult> loginCallback(@Query("token") String token, @Query("appType") String appType);

    /**
     * url: /rest/auth/logout?token=...&appType=2
     */
    @GET
    Observable<ResponseBody> logout(@Url String url);

    /**
     * url: /rest/account?id=...
     */
    @GET
    Observable<AccountInfoBean> getAccountInfo(@Url String url);

    @GET(ApiUrl.GET_PERSON)
    Observable<UserInfo> getPerson();

    @GET(ApiUrl.GET_APP_PERMISSION)
    Observable<DevicePermission> getPermission(@Query("accountId") String accountId);

    /**
     * JSON {oldPassword, newPassword}, both MD5.
     */
    @POST("/rest/account/password")
    Observable<MessageResult> modifyPassword(@Body RequestBody body, @Query("lang") String lang);

    /**
     * Cancels the signed-in account: its session ends and it can sign in no more.
     */
    @POST(ApiUrl.ACCOUNT_CANCELLATION)
    Observable<MessageResult> cancelAccount(@Query("accountId") int accountId);

    /**
     * JSON {lang, token}.
     */
    @POST(ApiUrl.SUBMIT_PUSH_INFO)
    Observable<MessageResult> updateLang(@Body RequestBody body);

    /**
     * JSON {contactNumber, contacter, feedback}.
     */
    @POST("/rest/app/feedback")
    Observable<FeedbackBean> feedback(@Body RequestBody body);

    // ---- dealer accounts, recharge cards and transfers

    /**
     * type 1 keeps only the accounts that hold recharge cards.
     */
    @GET(ApiUrl.GET_Brief)
    Observable<AccountStoresBean> getAccountStores(@Query("accountId") int accountId, @Query("type") Integer type);

    /**
     * JSON {parentId, userName, accountName, password (MD5), contactUser, contactTel, address,
     * type, permissions?, deviceTypes?}.
     */
    @POST(ApiUrl.CREATE_CUSTOMER)
    Observable<AccountInfoBean> createCustomer(@Body RequestBody body);

    /**
     * JSON {parentId, accountId}: moves the account under parentId.
     */
    @POST(ApiUrl.TRANSFER_CUSTOMER)
    Observable<BaseBean<String>> transferCustomer(@Body RequestBody body);

    /**
     * JSON {isMove, imeiSet, ownerBean: {accountId}}.
     */
    @POST(ApiUrl.TRANSFER_DEVICES)
    Observable<BaseBean<String>> transferDevices(@Body RequestBody body);

    @GET(ApiUrl.GET_CARD_INFO)
    Observable<CardInfoBean> getCardInfo(@Query("accountId") String accountId);

    @GET(ApiUrl.GET_CARD_TYPE_LIST)
    Observable<CardTypeBean> getCardTypeList(@Query("accountId") String accountId);

    @GET(ApiUrl.GET_DEV_TYPE_LIST)
    Observable<DevTypeBean> getDevTypeList(@Query("accountId") String accountId);

    /**
     * JSON {accountId, accountName, targetAccountId, targetAccountName, oneMonthNum?,
     * oneYearNum?, lifeLongNum?, remark}.
     */
    @POST(ApiUrl.TRANSFER_CARD_INFO)
    Observable<BaseBean<String>> transferCardInfo(@Body RequestBody body);

    /**
     * JSON {cardType, deviceTypeId, imeiList, accountId, targetAccountId, count}.
     */
    @POST(ApiUrl.SUBMIT_CARD_INFO)
    Observable<CardSubmitInfo> submitCardInfo(@Body RequestBody body);

    /**
     * JSON {cardType, imeiList, accountId, count}: renews devices already held with cards of the
     * account.
     */
    @POST(ApiUrl.SUBMIT_RENEW)
    Observable<CardSubmitInfo> submitRenew(@Body RequestBody body);

    /**
     * The card movements of an account (transfers in and out, recharges), newest first.
     */
    @GET(ApiUrl.GET_CARD_CHARGE_JOURNAL)
    Observable<CardJournalBean> getCardChargeJournal(@Query("accountId") String accountId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    // ---- device lists

    @GET(ApiUrl.GET_DEV_LIST)
    Observable<DevAllBean> getDevPage(@Query("accountId") int accountId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    @GET(ApiUrl.GET_DEV_LIST_COUNT)
    Observable<DevListCount> getDevListCount(@Query("accountId") int accountId);

    @GET(ApiUrl.GET_DEV_GROUP)
    Observable<List<GroupBean>> getGroupList(@Query("accountId") int accountId);

    @GET(ApiUrl.GET_DEV_LIST_ICHAPP)
    Observable<List<Map<String, String>>> getVehicleListIchapp(@Query("accountId") int accountId, @Query("mapType") int mapType);

    @GET(ApiUrl.GET_VEHICLE_LIST_BY_SEARCH_CONTENT_ICHACHE)
    Observable<List<Map<String, String>>> searchDevices(@Query("accountId") int accountId, @Query("content") String content, @Query("mapType") int mapType);

    /**
     * The latest data of an account's devices, or of one device when imei is given instead.
     */
    @GET(ApiUrl.GET_DEV_NUM)
    Observable<List<Map<String, String>>> getMapDeviceList(@Query("accountId") Integer accountId, @Query("imei") String imei, @Query("mapType") int mapType);

    @GET(ApiUrl.ORG_USER_HOME_STATISTICS)
    Observable<OrgUserHomeStatistics> getDeviceStatistics();

    /**
     * Today's alarms per type; each tile's alarmId, name and count.
     */
    @GET(ApiUrl.ORG_USER_HOME_ALARM_TYPE)
    Observable<List<HomeDevTjBean>> getAlarmStatistics(@Query("lang") String lang);

    // ---- one device

    /**
     * params: imei, mapType, isNeedAddress, v.
     */
    @GET(ApiUrl.GET_DEVICE_INFO)
    Observable<DeviceDetailBean> getDeviceInfo(@QueryMap Map<String, String> params);

    /**
     * The same answer as getDeviceInfo, unparsed; params: imei, mapType, lang.
     */
    @GET(ApiUrl.GET_DEVICE_INFO)
    Observable<ResponseBody> getDeviceInfo2(@QueryMap Map<String, String> params);

    @GET(ApiUrl.GET_DEVICE_BRIEF + "{imei}")
    Observable<DeviceBriefBean> getDeviceBrief(@Path("imei") String imei);

    @GET(ApiUrl.GET_DEVICE_BASE_INFO)
    Observable<BaseBean<DeviceBaseInfo>> getDeviceBaseInfo(@Query("imei") String imei, @Query("isNeedAddress") boolean isNeedAddress, @Query("lang") String lang);

    /**
     * JSON {lat, lng, address, lang}: an address the phone found for a position.
     */
    @POST(ApiUrl.GET_DEVICE_ADDRESS)
    Observable<BaseBean<String>> uploadAddress(@Body RequestBody body);

    /**
     * JSON {imei, name, licenseNumber, vin, carOwner, deviceMobile}.
     */
    @POST("/rest/device/info")
    Observable<MessageResult> modifyDeviceName(@Query("lang") String lang, @Body RequestBody body);

    @POST("/rest/device/info")
    Observable<MessageResult> modifySim(@Query("lang") String lang, @Body RequestBody body);

    @FormUrlEncoded
    @POST("/rest/device/icon")
    Observable<MessageResult> changeIcon(@Field("imei") String imei, @Field("iconId") int iconId);

    /**
     * JSON {imei, speedLimit, overspeedWarn}.
     */
    @POST(ApiUrl.SET_SPEED_LIMIT)
    Observable<MessageResult> setSpeedLimit(@Body RequestBody body, @Query("lang") String lang);

    /**
     * JSON {imei, doorOpenWarn} or {imei, doorCloseWarn}.
     */
    @POST(ApiUrl.SET_DOOR_ALARM)
    Observable<MessageResult> setDoorWarn(@Body RequestBody body);

    /**
     * JSON {imei, name, deviceName, timeout, note, language, host}; answers {code, result: link}.
     */
    @POST(ApiUrl.SHARE_LINK)
    Observable<ResponseBody> getShareLink(@Body RequestBody body);

    /**
     * url: /rest/device/track/{imei}/v3?startTime=..&endTime=..&mapType=..&locationType=..&needStay=1&needAccumulated=1
     */
    @GET
    Observable<ReplayBean> getReplayData(@Url String url);

    @GET(ApiUrl.GET_REPLAY_STAY_ADDRESS)
    Observable<BaseBean<String>> getReplayStayAddress(@Query("lat") String lat, @Query("lng") String lng, @Query("lang") String lang);

    // ---- alarms

    /**
     * params: imei, typeIdsStr, needCount, needAddress, currentPage, pageSize, lang.
     */
    @GET(ApiUrl.GET_ALARM_MSG_LIST)
    Observable<List<AlarmInfo>> getAlarmList(@QueryMap Map<String, String> params);

    @GET(ApiUrl.GET_ALARM_INFO + "{deviceAlarmId}")
    Observable<AlarmDetailBean> getDeviceAlarmInfo(@Path("deviceAlarmId") String deviceAlarmId, @Query("lang") String lang);

    @GET(ApiUrl.GET_ALARM_TYPES)
    Observable<AlarmTypeBean> getAlarmTypes(@Query("lang") String lang);

    /**
     * JSON array of the alarm type ids that alarm, as text.
     */
    @POST(ApiUrl.GET_ALARM_TYPES)
    Observable<MessageResult> saveAlarmTypes(@Body RequestBody body);

    @GET(ApiUrl.LONG_ALARM_TYPES)
    Observable<AlarmTypeBean> getLongAlarmType(@Query("lang") String lang);

    @POST(ApiUrl.LONG_ALARM_TYPES)
    Observable<MessageResult> saveLongAlarmTypes(@Body RequestBody body);

    // ---- instructions

    @GET(ApiUrl.GET_INSTRUCTION_LIST + "{imei}")
    Observable<InstructionsBean> getInstructionList(@Path("imei") String imei, @Query("lang") String lang);

    /**
     * JSON {instructionId, imei, platformType, parameterValues?}.
     */
    @POST(ApiUrl.SET_INSTRUCTION)
    Observable<InstructionResultBean> setInstruction(@Query("lang") String lang, @Body RequestBody body);

    @GET("/rest/instruction/history")
    Observable<HistoryInstructions> getHistoryInstructions(@Query("imei") String imei, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("lang") String lang);

    // ---- fences

    @GET(ApiUrl.GET_FENCE_LIST)
    Observable<BaseBean<List<FenceBean>>> getFenceList(@Query("imei") String imei);

    /**
     * JSON of a FenceBean; without fenceId it adds a fence, with it it changes that fence.
     */
    @POST(ApiUrl.SAVE_FENCE)
    Observable<BaseBean<String>> saveFence(@Body RequestBody body);

    @DELETE(ApiUrl.DELECT_FENCE + "{fenceId}")
    Observable<BaseBean<String>> deleteFence(@Path("fenceId") int fenceId);

    @GET(ApiUrl.GET_PROVINCE)
    Observable<BaseBean<List<RegionBean>>> getProvinceList(@Query("lang") String lang);

    @GET(ApiUrl.GET_CITY + "{provinceCode}")
    Observable<BaseBean<List<RegionBean>>> getCityList(@Path("provinceCode") String provinceCode, @Query("lang") String lang);

    // ---- reports

    /**
     * Times in seconds, as text.
     */
    @GET("/rest/report/mileage")
    Observable<MilesBean> reportMiles(@Query("zoneId") String zoneId, @Query("imei") String imei, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("lang") String lang);

    @GET("/rest/report/daily")
    Observable<DailyBean> reportDaily(@Query("imei") String imei, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("currentPage") String currentPage, @Query("pageSize") String pageSize, @Query("lang") String lang);

    @GET("/rest/report/stay")
    Observable<MilesBean> reportStay(@Query("imei") String imei, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("needAddress") String needAddress, @Query("lang") String lang);

    @GET("/rest/report/acc")
    Observable<MilesBean> reportAcc(@Query("imei") String imei, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("lang") String lang);

    /**
     * JSON {reportType, taskName, lang, needEmail, zoneId, emailAddress, taskType,
     * queryStartTime, queryEndTime, deviceList}.
     */
    @POST("/rest/report/task")
    Observable<EmailTaskBean> getEmailTask(@Body RequestBody body);

    @POST("/rest/report/task/{taskId}/send")
    Observable<EmailTaskBean> sendEmailTask(@Path("taskId") String taskId, @Query("lang") String lang);

    // ---- app settings

    /**
     * url: /rest/icon/deploy/app?platform=1&lang=..
     */
    @GET
    Observable<BaseBean<List<InformationSettingBean>>> getInformationSetting(@Url String url);

    /**
     * JSON array of the InformationSettingBean list with their new values.
     */
    @POST(ApiUrl.GET_INFORMATION_SETTING)
    Observable<BaseBean<String>> saveInformationSetting(@Body RequestBody body);
}
