package com.ww.track.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.ToastUtils;
import com.ww.appcore.bean.FacebookUser;
import com.ww.appcore.bean.LoginBean;
import com.ww.appcore.bean.MessageResult;
import com.ww.appcore.bean.WxBindResult;
import com.ww.appcore.bean.WxUser;
import com.ww.appcore.constans.Cache;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.appcore.through.EnvUtil;
import com.ww.databaselibrary.utils.DataBaseUtils;

import java.util.Map;

/**
 * Signing in and out: with account and password, or with a WeChat (platform type 0) or Facebook
 * (1) account bound to one. What a sign-in stores is what the screens read back: "isLogin",
 * "accountId" (int), "accountName" and "password" (as typed, to fill the login form again),
 * "realUserId", "band_account_type" (int), "is_device_login", "device_imei", "is_band_wx" and
 * "is_band_facebook" (1 bound). A listener hears only of success; a refusal is shown as a toast.
 * Each sign-in and sign-out is kept in the log database (DataBaseUtils.saveUserLogin) for the log upload.
 */
public class AuthManager {

    public interface AuthListener<T> {
        void onComplete(T data);
    }

    /**
     * Screens started by name: they are written in the app module that also calls this class.
     */
    private static final String ACTIVITY_MAIN = "com.ww.track.activity.MainActivity";
    private static final String ACTIVITY_JOINT_BINDING = "com.ww.track.activity.JointBindingActivity";

    /**
     * The server gets the MD5 of the password; an account may also be a device's IMEI.
     */
    public static void login(Context context, String account, String password, AuthListener<LoginBean> listener) {
        String language = Acache.get().getLanguage("language");
        RetrofitUtil.getNetSrvice()
                .login(account, MD5.getMD5(password), language)
                .compose(RxHelper.<LoginBean>observableIO2Main(context))
                .subscribe(new ProgDiagObserver<LoginBean>(context) {
                    @Override
                    public void onSuccess(LoginBean result) {
                        if (isSignedIn(context, result)) {
                            saveLogin(result, account, password);
                            listener.onComplete(result);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("login ==>" + errorMsg);
                        ToastUtils.show(context, errorMsg);
                    }
                });
    }

    /**
     * Signs in with the account the WeChat or Facebook id is bound to and opens the main screen.
     * An id bound to none is kept (with its platform) and JointBindingActivity opens to bind it to
     * an account.
     */
    public static void thirdCheck(Activity activity, int platformType, String openid) {
        Acache.get().setCache("third_platform_type", platformType);
        Acache.get().setCache(platformType == 0 ? "wx_openid " : "facebook_openid ", openid);
        RetrofitUtil.getNetSrvice()
                .thirdCheck(platformType, openid)
                .compose(RxHelper.<LoginBean>observableIO2Main(activity))
                .subscribe(new ProgDiagObserver<LoginBean>(activity) {
                    @Override
                    public void onSuccess(LoginBean result) {
                        Intent intent = new Intent();
                        if (result != null && result.getResultBean() != null && result.getResultBean().getCode() == 0) {
                            saveLogin(result, result.getAccountName(), null);
                            intent.setClassName(activity, ACTIVITY_MAIN);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            intent.setClassName(activity, ACTIVITY_JOINT_BINDING);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("thirdCheck ==>" + errorMsg);
                        ToastUtils.show(activity, errorMsg);
                    }
                });
    }

    /**
     * Binds the WeChat or Facebook id to the account of userId (its realUserId).
     */
    public static void bind(Activity activity, int platformType, String openid, String userId, AuthListener<WxBindResult> listener) {
        RetrofitUtil.getNetSrvice()
                .bindThird(platformType, openid, userId)
                .compose(RxHelper.<WxBindResult>observableIO2Main(activity))
                .subscribe(new ProgDiagObserver<WxBindResult>(activity) {
                    @Override
                    public void onSuccess(WxBindResult result) {
                        if (result != null && result.getCode() == 0) {
                            Acache.get().setCache(platformType == 0 ? "is_band_wx" : "is_band_facebook", 1);
                            listener.onComplete(result);
                        } else if (result != null) {
                            ToastUtils.show(activity, result.getResult());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("bind ==>" + errorMsg);
                        ToastUtils.show(activity, errorMsg);
                    }
                });
    }

    /**
     * Unbinds the platform's account from the signed-in account and signs out of the platform.
     */
    public static void unBind(Activity activity, int platformType, AuthListener<Boolean> listener) {
        RetrofitUtil.getNetSrvice()
                .unBindThird(platformType)
                .compose(RxHelper.<WxBindResult>observableIO2Main(activity))
                .subscribe(new ProgDiagObserver<WxBindResult>(activity) {
                    @Override
                    public void onSuccess(WxBindResult result) {
                        if (result != null && result.getCode() == 0) {
                            Acache.get().setCache(platformType == 0 ? "is_band_wx" : "is_band_facebook", 0);
                            deleteAuth(activity, platformType == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.FACEBOOK);
                            listener.onComplete(true);
                        } else if (result != null) {
                            ToastUtils.show(activity, result.getResult());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("unBind ==>" + errorMsg);
                        ToastUtils.show(activity, errorMsg);
                    }
                });
    }

    /**
     * Signs in to WeChat and reads the account (openid, name, head portrait).
     */
    public static void loginWx(Activity activity, AuthListener<WxUser> listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new PlatformInfoListener(activity) {
            @Override
            void onAccount(Map<String, String> data) {
                WxUser user = new Gson().fromJson(new Gson().toJson(data), WxUser.class);
                Acache.get().setCache("wx_user_head_portrait ", user.getIconurl());
                listener.onComplete(user);
            }
        });
    }

    /**
     * Signs in to Facebook and reads the account (uid, name, head portrait).
     */
    public static void loginFacebook(Activity activity, AuthListener<FacebookUser> listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.FACEBOOK, new PlatformInfoListener(activity) {
            @Override
            void onAccount(Map<String, String> data) {
                FacebookUser user = new Gson().fromJson(new Gson().toJson(data), FacebookUser.class);
                Acache.get().setCache("facebook_user_head_portrait ", user.getIconurl());
                listener.onComplete(user);
            }
        });
    }

    /**
     * Signs out of the platform on this phone.
     */
    public static void deleteAuth(Activity activity, SHARE_MEDIA platform) {
        UMShareAPI.get(activity).deleteOauth(activity, platform, new PlatformInfoListener(activity) {
            @Override
            void onAccount(Map<String, String> data) {
            }
        });
    }

    /**
     * Forgets the signed-in account. The account name and password stay to fill the login form.
     */
    public static void quitLoginCache() {
        Acache cache = Acache.get();
        DataBaseUtils.Companion.saveUserLogin(cache.getString("accountName"), 0, System.currentTimeMillis(), cache.getString(Cache.LOGIN_COOKIE));
        cache.remove("isLogin");
        cache.remove("loginCookie");
        cache.remove("accountId");
        cache.remove("realUserId");
        cache.remove("band_account_type");
        cache.remove("is_device_login");
        cache.remove("device_imei");
        cache.remove("is_band_wx");
        cache.remove("is_band_facebook");
    }

    /**
     * Code 0 means signed in; any other code shows the server's message.
     */
    private static boolean isSignedIn(Context context, LoginBean result) {
        MessageResult.ResultBean resultBean = result == null ? null : result.getResultBean();
        if (resultBean == null) {
            return false;
        }
        if (resultBean.getCode() != 0) {
            ToastUtils.show(context, resultBean.getResult());
            return false;
        }
        return true;
    }

    private static void saveLogin(LoginBean result, String account, String password) {
        Acache cache = Acache.get();
        cache.setCache("isLogin", true);
        cache.setCache("accountId", result.getAccountId());
        cache.setCache("accountName", account);
        cache.setCache("password", password);
        cache.setCache("realUserId", result.getRealUserId());
        cache.setCache("band_account_type", result.getType());
        cache.setCache("is_device_login", result.isDeviceLogin());
        cache.setCache("device_imei", result.getImei());
        cache.setCache("is_band_wx", result.getBindWx());
        cache.setCache("is_band_facebook", result.getBindFacebook());
        DataBaseUtils.Companion.saveUserLogin(account, System.currentTimeMillis(), 0, cache.getString(Cache.LOGIN_COOKIE));
        registerPushToken();
    }

    /**
     * Tells the server the push token of this phone for the account just signed in; the logout
     * call sends the same token.
     */
    private static void registerPushToken() {
        String token = Acache.get().getString(EnvUtil.isDomestic() ? "deviceToken" : "deviceToken_fcm");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RetrofitUtil.getNetSrvice()
                .loginCallback(token, "2")
                .compose(RxHelper.<MessageResult>observableIO2Main((Context) null))
                .subscribe(new BaseObserver<MessageResult>() {
                    @Override
                    public void onSuccess(MessageResult result) {
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("loginCallback ==>" + errorMsg);
                    }
                });
    }

    /**
     * A platform's answer: the account on success; a failure or a cancel is shown as a toast.
     */
    private abstract static class PlatformInfoListener implements UMAuthListener {

        private final Activity activity;

        PlatformInfoListener(Activity activity) {
            this.activity = activity;
        }

        abstract void onAccount(Map<String, String> data);

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            onAccount(data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtils.e(platform + " ==>" + t.getMessage());
            ToastUtils.show(activity, t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.e(platform + " cancelled");
        }
    }
}
