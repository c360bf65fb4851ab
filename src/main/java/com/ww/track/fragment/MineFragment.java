/*
 * Builds the account "mine" screen: two grouped lists of settings rows, the user's display name
 * and avatar, and a logout action. initView reads cached login values into fields, starts an
 * account request and then calls updateView. updateView refills both lists through initData,
 * attaches a GroupAdapter to each list, wires row taps by item id, and loads the name and avatar.
 * The lists, the bind flags and the ids are shared state: the adapters' delegates read them when
 * drawing rows, and the click handlers look items up in the same lists by position. Most row taps
 * open another activity; the map refresh row stores a switch value in the cache, and the journal
 * row uploads recent crash logs.
 */
package com.ww.track.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wanway.ui.dialog.AlertBaseDialog;
import com.wanway.utils.adapter.listview.ItemViewDelegate;
import com.wanway.utils.adapter.listview.MultiItemTypeAdapter;
import com.wanway.utils.adapter.listview.ViewHolder;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.ActManager2;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.NetUtils;
import com.wanway.utils.view.LoadingDialog;
import com.ww.appcore.bean.AccountInfoBean;
import com.ww.appcore.bean.FacebookUser;
import com.ww.appcore.bean.MineItem;
import com.ww.appcore.bean.UserInfo;
import com.ww.appcore.bean.WxBindResult;
import com.ww.appcore.bean.WxUser;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.appcore.through.EnvUtil;
import com.ww.databaselibrary.entity.JourBean;
import com.ww.databaselibrary.interfaces.CrashBeanResultInterface;
import com.ww.databaselibrary.utils.AppFileUtils;
import com.ww.databaselibrary.utils.DataBaseUtils;
import com.ww.databaselibrary.utils.JourFileUploadUtils;
import com.ww.track.R;
import com.ww.track.activity.AboutActivity;
import com.ww.track.activity.AccountSecurityActivity;
import com.ww.track.activity.AlarmSettingActivity;
import com.ww.track.activity.BindingDeviceActivity;
import com.ww.track.activity.FeedbackActivity;
import com.ww.track.activity.InformationSettingActivity;
import com.ww.track.activity.LoginActivity;
import com.ww.track.activity.ManagerActivity;
import com.ww.track.activity.ModifyPasswordActivity;
import com.ww.track.activity.SelectLanguageActivity;
import com.ww.track.activity.SwitchMapActivity;
import com.ww.track.base.BaseFragment;
import com.ww.track.constans.NetConfig;
import com.ww.track.utils.AuthManager;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.GlideCircleTransform;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.personalutils.PersonalizeUtils;
import com.ww.track.widget.NiceImageView;
import com.ww.track.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import okhttp3.ResponseBody;

public class MineFragment extends BaseFragment {
    @BindView(R.id.list_group1)
    ListView groupList1;

    @BindView(R.id.list_group2)
    ListView groupList2;
    @BindView(R.id.mine_user_head_iv)
    NiceImageView userHead;
    @BindView(R.id.mine_user_acc_tv)
    TextView userName;
    /**
     * Created at the end of initView and shown or hidden only from the journal upload flow.
     */
    private LoadingDialog loadingDialog;
    /**
     * Read from the "realUserId" cache key; passed as the user when binding a third-party account.
     */
    private String userId;
    /**
     * Read from the "accountId" cache key; it is the id sent by getAccountInfo and is compared
     * with the cached bound account id to decide whether a third-party avatar belongs to the
     * current account.
     */
    private int accountId;

    /**
     * Set by initThirdBind from the cache and flipped by the bind and unbind callbacks; the row
     * delegate and setUserHeadPortrait read these flags, so a change only shows after a redraw or
     * an avatar reload.
     */
    private boolean isBindWx = false;
    private boolean isBindFacebook = false;
    /**
     * When true, initView skips reading the bind flags, updateView skips the avatar, and initData
     * leaves out the account security row.
     */
    private boolean singleDeviceLogin = false;
    /**
     * Both lists are cleared and refilled by initData on every updateView call, and each adapter
     * keeps a reference to its list. The click handlers look items up by the tapped position, so
     * list order must match what is on screen.
     */
    private List<MineItem> mineList1 = new ArrayList<>();
    private List<MineItem> mineList2 = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Asks for confirmation first; logout runs only from the dialog's right button, and dismissing
     * the dialog leaves the session as it is.
     */
    @OnClick(R.id.user_quit)
    public void quitLogin() {

        AlertBaseDialog alertBaseDialog = new AlertBaseDialog(getContext()).builder().setTitle(getStringRes(R.string.tips))
                .setMsg(getStringRes(R.string.sure) + " " + getStringRes(R.string.rs10046) + "?")
                .setOnRightClickListener(new AlertBaseDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        logout();
                    }
                });
        alertBaseDialog.show();
    }
    private boolean isFirst = true;


    /**
     * Tells the server which push token to drop: the "deviceToken" value when EnvUtil reports a
     * domestic environment, otherwise the "deviceToken_fcm" value.
     */
    private void logout() {
        String fcmDeviceToken = Acache.get().getString("deviceToken_fcm");
        String deviceToken = Acache.get().getString("deviceToken");

        String pushToken = EnvUtil.isDomestic() ? deviceToken : fcmDeviceToken;
        String url = "/rest/auth/logout?token=" + pushToken + "&appType=2";
        // Passed through CommonUtils.getNoCacheURL before the request, as the account request URL
        // is too.
        url = CommonUtils.getNoCacheURL(url);

        RetrofitUtil.getNetSrvice().logout(url)
                .compose(RxHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<ResponseBody>() {
                    // Both outcomes call clearCacheForLogout, so the user is signed out locally
                    // even when the request fails; the failure is only logged.
                    @Override
                    public void onSuccess(ResponseBody response) {
                        clearCacheForLogout();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        clearCacheForLogout();
                        LogUtils.e(errorMessage);
                    }
                });
    }
    /**
     * All tracked activities are finished and the WeChat and Facebook authorizations, the login
     * cache and the alarm filter cache are removed before the login screen is opened. This way,
     * the login screen only opens once the old session's screens and cached credentials have been
     * cleared.
     */
    private void clearCacheForLogout() {
        ActManager2.finishAll();
        AuthManager.deleteAuth(getActivity(), SHARE_MEDIA.WEIXIN);
        AuthManager.deleteAuth(getActivity(), SHARE_MEDIA.FACEBOOK);
        AuthManager.quitLoginCache();
        Acache.get().remove("alarm_filter_cache");
        moveTo(LoginActivity.class, true);
    }

    @Override
    public void initView() {
        // Bind flags are loaded only for normal logins; in single-device login they stay false.
        singleDeviceLogin = Acache.get().getBoolean("is_device_login");
        if (!singleDeviceLogin) {
            initThirdBind();
        }
        userId = Acache.get().getString("realUserId");
        accountId = Acache.get().getInt("accountId");

        // The response only writes band_account_type to the cache and never rebuilds the lists. As
        // a result, initData uses whatever account type is cached at the moment updateView runs.
        getAccountInfo();

        isFirst = false;
        updateView();
        loadingDialog = new LoadingDialog(getContext());
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Refills both lists and sets new adapters and listeners on each call, then reloads the name
     * and, outside single-device login, the avatar.
     */
    public void updateView() {
        initData();
        GroupAdapter adapter1 = new GroupAdapter(getContext(), mineList1);
        GroupAdapter adapter2 = new GroupAdapter(getContext(), mineList2);
        groupList1.setAdapter(adapter1);
        groupList2.setAdapter(adapter2);
        // The listeners read the field lists, and initData refills those same list objects, so a
        // tapped position always maps to the current rows.
        groupList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's string id, not its position, selects the action, so rows can be added
                // or hidden in initData without changing this switch. An id with no case, such as
                // map_refresh, does nothing here; that row's switch handles its own taps.
                String itemId = mineList1.get(position).getId();
                switch (itemId) {

                    case "language_choice":
                        moveTo(SelectLanguageActivity.class, true);
                        break;
                    case "map_switch":
                        moveTo(SwitchMapActivity.class, false);
                        break;
                    case "wx_bind":
                        if (isBindWx) {
                            new AlertBaseDialog(getContext()).builder().setTitle(getStringRes(R.string.tips))
                                    .setMsg(getStringRes(R.string.rs10066))
                                    .setOnRightClickListener(new AlertBaseDialog.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            AuthManager.unBind(getActivity(), 0, new AuthManager.AuthListener<Boolean>() {
                                                @Override
                                                public void onComplete(Boolean data) {
                                                    isBindWx = false;
                                                    adapter1.notifyDataSetChanged();
                                                    //我的里面头像
                                                    setUserHeadPortrait();
                                                }
                                            });
                                        }
                                    }).show();
                        } else {
                            AuthManager.loginWx(getActivity(), new AuthManager.AuthListener<WxUser>() {
                                @Override
                                public void onComplete(WxUser data) {
                                    AuthManager.bind(getActivity(), 0, data.getOpenid(), userId, new AuthManager.AuthListener<WxBindResult>() {
                                        @Override
                                        public void onComplete(WxBindResult data) {
                                            if (accountId != 0) {
                                                //微信绑定的账号
                                                Acache.get().setCache("band_account_id", accountId);
                                            }
                                            isBindWx = true;
                                            adapter1.notifyDataSetChanged();
                                            //我的里面头像
                                            setUserHeadPortrait();
                                        }
                                    });
                                }
                            });
                        }
                        break;
                    case "facebook_bind":
                        if (isBindFacebook) {
                            new AlertBaseDialog(getContext()).builder().setTitle(getStringRes(R.string.tips))
                                    .setMsg(getStringRes(R.string.rs10066))
                                    .setOnRightClickListener(new AlertBaseDialog.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            AuthManager.unBind(getActivity(), 1, new AuthManager.AuthListener<Boolean>() {
                                                @Override
                                                public void onComplete(Boolean data) {
                                                    isBindFacebook = false;
                                                    adapter1.notifyDataSetChanged();
                                                    //我的里面头像
                                                    setUserHeadPortrait();
                                                }
                                            });
                                        }
                                    }).show();
                        } else {
                            AuthManager.loginFacebook(getActivity(), new AuthManager.AuthListener<FacebookUser>() {
                                @Override
                                public void onComplete(FacebookUser data) {
                                    AuthManager.bind(getActivity(), 1, data.getUid(), userId, new AuthManager.AuthListener<WxBindResult>() {
                                        @Override
                                        public void onComplete(WxBindResult data) {
                                            if (accountId != 0) {
                                                //facabook绑定的账号
                                                Acache.get().setCache("band_account_id", accountId);

                                            }
                                            isBindFacebook = true;
                                            adapter1.notifyDataSetChanged();
                                            //我的里面头像
                                            setUserHeadPortrait();
                                        }
                                    });
                                }
                            });
                        }

                        break;
                    case "account_security":
                        moveTo(AccountSecurityActivity.class, false);
                        break;
                    case "modify_pwd":
                        moveTo(ModifyPasswordActivity.class, false);
                        break;
                    case "information_setting":
                        moveTo(InformationSettingActivity.class, false);
                        break;
                    case "business_permission":
                        moveTo(ManagerActivity.class, false);
                        break;
                }
            }
        });
        groupList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same id-based dispatch as the first group, reading from mineList2.
                String itemId = mineList2.get(position).getId();
                switch (itemId) {
                    case "feedback":
                        moveTo(FeedbackActivity.class, false);
                        break;

                    case "journal":

                        // 432000000 ms is 5 × 86,400,000, so only crash logs from the last five
                        // days are queried.
                        long timestamp = System.currentTimeMillis() - 432000000L;
                        // The query receives a Function0 that builds the result callback, rather
                        // than the callback itself.
                        DataBaseUtils.Companion.queryCrashLog("", timestamp, new Function0<CrashBeanResultInterface>() {
                            @Override
                            public CrashBeanResultInterface invoke() {
                                return new CrashBeanResultInterface() {
                                    @Override
                                    public void result(JourBean list) {
                                        // The logs are serialized to JSON with Gson and written to
                                        // a file, and that file's path is what gets uploaded.
                                        String crashLogStr = new Gson().toJson(list);
                                        String fileAddress = AppFileUtils.Companion.saveCrashFile(getContext(), crashLogStr);
                                        //将日志文件上传服务器
                                        String accountName = Acache.get().getLanguage("accountName");
                                        String language = Acache.get().getLanguage("language");

                                        // A new upload helper is built for each tap, so its tips
                                        // and listener never carry over between uploads.
                                        JourFileUploadUtils jourFileUploadUtils = new JourFileUploadUtils(getContext());
                                        jourFileUploadUtils.setTips(R.string.rs10265, R.string.rs10266,R.string.rs10264);
                                        jourFileUploadUtils.setJourUploadListener(new JourFileUploadUtils.JourUploadListener() {
                                            @Override
                                            public void fileAddress(String address) {
                                                // Copies the uploaded file's address to the
                                                // clipboard. The toast is posted to the main looper
                                                // so it runs on the UI thread whichever thread calls
                                                // back.
                                                ClipboardUtils.copyText(address);
                                                new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showShort(getString(R.string.copied)));


                                            }

                                            @Override
                                            public void result(boolean isSuccess, String code, String msg) {
                                                // Hides the loading dialog and shows the returned
                                                // code as the toast text, on the main thread, for
                                                // success and failure alike.
                                                new Handler(Looper.getMainLooper()).post(() -> {
                                                    loadingDialog.hide();
                                                    ToastUtils.showShort(code);
                                                });


                                            }
                                        });
                                        // The dialog is shown before getVoucher starts the upload,
                                        // so the result callback has a showing dialog to hide.
                                        new Handler(Looper.getMainLooper()).post(() -> loadingDialog.show());
                                        jourFileUploadUtils.getVoucher(NetConfig.BASE_URL, language, accountName, fileAddress);
                                    }
                                };
                            }
                        });
                        break;
                    case "bind_device":
                        moveTo(BindingDeviceActivity.class, false);
                        break;
                    case "alarm_push_setting":
                        moveTo(AlarmSettingActivity.class, false);
                        break;
                    case "about":
                        moveTo(AboutActivity.class, false);
                        break;
                }
            }
        });

        // The name is refreshed on every rebuild; the avatar is skipped in single-device login,
        // leaving the layout's image.
        getUserInfo();
        if (!singleDeviceLogin) {
            setUserHeadPortrait();
        }
    }

    public void getAccountInfo() {
        // The account id read in initView goes into the query string, so a cached id of 0 is sent
        // as id=0.
        String requestUrl = "/rest/account?id=" + accountId;
        requestUrl = CommonUtils.getNoCacheURL(requestUrl);
        RetrofitUtil.getNetSrvice().getAccountInfo(requestUrl)
                .compose(RxHelper.observableIO2Main(getActivity()))
                .subscribe(new BaseObserver<AccountInfoBean>()  {

                    @Override
                    public void onSuccess(AccountInfoBean response) {
                        try {
                            // Only a response code of 0 updates the cached account type. A missing
                            // result bean throws inside the try and is only printed, leaving the
                            // old cached type.
                            if(response != null && response.getResultBean().getCode() == 0){
                                Acache.get().setCache("band_account_type", response.getType());
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // Errors are shown only while the fragment is visible to the user, and
                        // with no connection a fixed string replaces the server message; the error
                        // is always logged.
                        if (getUserVisibleHint()) {
                            if (NetUtils.isConnected(getContext())) {
                                com.wanway.utils.common.ToastUtils.showMessage(getContext(), errorMessage);
                            } else {
                                com.wanway.utils.common.ToastUtils.showMessage(getContext(), getContext().getString(R.string.rs10158));
                            }
                        }
                        LogUtils.e("getVehicleListError:" + errorMessage);

                    }
                });
    }

    private void initData() {
        mineList1.clear();
        mineList2.clear();
        try {
            // Account security row: hidden for account type 8 or in single-device login. For
            // example, a cached type of 5 in a normal login shows it. The try guards the cache
            // read.
            if (Acache.get().getInt("band_account_type") != 8 && !singleDeviceLogin) {
                mineList1.add(new MineItem("account_security", R.drawable.ic_mine_account_security, getStringRes(R.string.rs10274), "", 1));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Comparing with Boolean.TRUE means a null or false setting both keep the row; only a true
        // setting hides it.
        if (PersonalizeUtils.Companion.getInstance().getCloseLanguage() != Boolean.TRUE) {
            mineList1.add(new MineItem("language_choice", R.drawable.ic_mine_language_choice, getStringRes(R.string.language_choice), "", 1));
        }
        if(PersonalizeUtils.Companion.getInstance().getCloseMapSelect() != Boolean.TRUE){
            // Map switching is offered only when the personalization setting allows it and EnvUtil
            // reports a domestic environment.
            if (EnvUtil.isDomestic()) {//外網不要
                mineList1.add(new MineItem("map_switch", R.drawable.ic_mine_map_switch, getStringRes(R.string.rs10129), "", 1));
            }
        }

        // The only type 2 row, so it alone is drawn by SwitchDelagate with its subtitle and
        // switch.
        mineList1.add(new MineItem("map_refresh", R.drawable.ic_mine_map_refresh, getStringRes(R.string.rs10045), getStringRes(R.string.rs10051), 2));


        if (PersonalizeUtils.Companion.getInstance().getCloseBusinessPermission() != Boolean.TRUE) {
            try {
                int accountType = Acache.get().getInt("band_account_type");
                if(accountType != 8){
                    // The business permission row appears only for cached account types 2, 5 or 6.
                    // For example, type 6 shows it, while type 3 or 8 does not.
                    if (accountType == 6 || accountType == 5 || accountType == 2) {
                        mineList1.add(new MineItem("business_permission", R.drawable.ic_permission, getStringRes(R.string.rs100451), "", 1));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }


        // Always added, and always the last row of the first group.
        mineList1.add(new MineItem("information_setting", R.drawable.ic_mine_information_setting, getStringRes(R.string.rs10267), "", 1));


        // The second group always holds the same four rows in this order: alarm push setting,
        // feedback, journal, about.
        mineList2.add(new MineItem("alarm_push_setting", R.drawable.ic_mine_alarm_push_setting, getStringRes(R.string.alarm_push_setting), "", 1));

        mineList2.add(new MineItem("feedback", R.drawable.ic_mine_feedback, getStringRes(R.string.feedback), "", 1));

        mineList2.add(new MineItem("journal", R.drawable.ic_journal, getStringRes(R.string.rs10263), "", 1));




        mineList2.add(new MineItem("about", R.drawable.ic_mine_about, getStringRes(R.string.about), "", 1));
    }
    /**
     * Draws type 1 rows with layout_mine_item; MultiItemTypeAdapter picks it for any item whose
     * type is 1.
     */
    private class CommomDelagate implements ItemViewDelegate<MineItem> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_mine_item;
        }

        @Override
        public boolean isForViewType(MineItem item, int position) {
            if (item.getType() == 1) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, MineItem item, int position) {
            // Sets the item's icon first, then replaces it for the two third-party rows, whose
            // title depends on the bind flags at draw time. Every other row shows its stored
            // title.
            holder.setImageResource(R.id.left_icon, item.getIconId());
            if ("wx_bind".equals(item.getId())) {
                if (isBindWx) {
                    holder.setText(R.id.title, getStringRes(R.string.rs10048));
                } else {
                    holder.setText(R.id.title, getStringRes(R.string.wx_bind));
                }
                holder.setImageResource(R.id.left_icon, R.drawable.ic_mine_wx_bind);
            } else if ("facebook_bind".equals(item.getId())) {
                if (isBindFacebook) {
                    holder.setText(R.id.title, getStringRes(R.string.rs10049));
                } else {
                    holder.setText(R.id.title, getStringRes(R.string.rs10047));
                }
                holder.setImageResource(R.id.left_icon, R.drawable.ic_mine_facebook);
            } else {
                holder.setText(R.id.title, item.getTitle());
            }

        }
    }

    /**
     * Draws type 2 rows with a subtitle, a visible bottom divider and, for map_refresh, a switch
     * tied to the cache.
     */
    private class SwitchDelagate implements ItemViewDelegate<MineItem> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_mine_item2;
        }

        @Override
        public boolean isForViewType(MineItem item, int position) {
            if (item.getType() == 2) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, MineItem item, int position) {
            holder.setImageResource(R.id.left_icon, item.getIconId());
            holder.setText(R.id.title, item.getTitle());
            holder.setText(R.id.sub, item.getSub());
            holder.setVisible(R.id.bottom_line,true);
            if ("map_refresh".equals(item.getId())) {
                int mapRefresh = Acache.get().getInt("map_refresh");
                SwitchButton switchBtn = holder.getView(R.id.switchBtn);
                // The switch is checked only when the cached value is -1; 0 or any other value
                // leaves it unchecked.
                switchBtn.setChecked((-1) == mapRefresh);
                switchBtn.setOnClickListener(new SwitchButton.OnClickListener() {
                    @Override
                    public void onClick(SwitchButton button, boolean isChecked) {
                        // The button is set to !isChecked and the cache gets the matching value.
                        // With isChecked false, the button becomes checked and -1 is stored, which
                        // the next redraw reads back as checked.
                        button.setChecked(!isChecked);
                        // -1: real-time refresh on, 0: off
                        Acache.get().setCache("map_refresh", !isChecked ? -1 : 0);
                    }
                });
            }
        }
    }

    /**
     * Registers both delegates, so each row is drawn by the one whose type matches.
     */
    public class GroupAdapter extends MultiItemTypeAdapter<MineItem> {

        public GroupAdapter(Context context, List<MineItem> datas) {
            super(context, datas);
            addItemViewDelegate(new CommomDelagate());
            addItemViewDelegate(new SwitchDelagate());
        }
    }

    /**
     * Chooses the avatar source by locale: the WeChat picture when LanguageUtil.isChina() is true,
     * the Facebook picture otherwise.
     */
    private void setUserHeadPortrait() {//头像
        LogUtils.e("LanguageUtil.isChina() = " + LanguageUtil.isChina());
        // The account the third-party login was bound on; a third-party avatar is shown only if
        // this equals the current accountId.
        int bandAccountId = Acache.get().getInt("band_account_id");
        //绑定账号是否改变
        if (LanguageUtil.isChina()) {
            String url_wx = Acache.get().getString("wx_user_head_portrait ");
            // Shows the default head when the account is unbound or bound on another account, e.g.
            // band_account_id 12 with accountId 15. When the account is bound here but the cached
            // URL is empty, the current image is left unchanged.
            if (!isBindWx || bandAccountId != accountId) {
                userHead.setImageResource(R.drawable.ic_mine_head);
            } else {
                if (!TextUtils.isEmpty(url_wx)) {
                    // Glide loads the URL, center-crops it and applies GlideCircleTransform before
                    // putting it into userHead.
                    Glide.with(this).load(url_wx).centerCrop()
                            .transform(new GlideCircleTransform())
                            .into(userHead);
                }
            }

        } else {
            String url_facebook = Acache.get().getString("facebook_user_head_portrait ");
            // Same rule as the WeChat branch, using the Facebook flag and the Facebook picture
            // URL.
            if (!isBindFacebook || bandAccountId != accountId) {
                userHead.setImageResource(R.drawable.ic_mine_head);
            } else {
                if (!TextUtils.isEmpty(url_facebook)) {
                    Glide.with(this).load(url_facebook).centerCrop()
                            .transform(new GlideCircleTransform())
                            .into(userHead);
                }
            }

        }

    }

    /**
     * Only a cached value of exactly 1 sets a flag; any other value leaves the flag as it was,
     * which is false unless set earlier.
     */
    private void initThirdBind() {
        int wx_is_bind = Acache.get().getInt("is_band_wx");
        int facebook_is_bind = Acache.get().getInt("is_band_facebook");
        if (wx_is_bind == 1) {
            isBindWx = true;
        }
        if (facebook_is_bind == 1) {
            isBindFacebook = true;
        }
    }

    public void getUserInfo() {
        RetrofitUtil.getNetSrvice().getPerson()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<UserInfo>(getContext(), false) {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // An empty real name falls back to the cached account name; a null
                        // UserInfo leaves the text unchanged, and failures are only logged.
                        if (userInfo != null) {
                            String name = userInfo.getRealName();
                            String userName = Acache.get().getString("accountName");
                            MineFragment.this.userName.setText(TextUtils.isEmpty(name) ? userName : name);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        LogUtils.e("getPerson ==>"+errorMessage);
                    }
                });
    }
}
