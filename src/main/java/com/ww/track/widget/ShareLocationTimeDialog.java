/*
 * Shows a bottom-anchored share dialog where the user picks how many hours (3, 6, 12 or 24) a
 * shared location link stays valid, then shares or copies that link. setData stores the device
 * identity and fires a JSON request for a link with the current hour. Each later hour pick fires a
 * new request, and a reply with code 0 replaces sharelink. The share buttons read sharelink and
 * hand it to the ShareListener with a SHARE_* type, so they do nothing useful until a link has
 * arrived. Callers construct it, set the listener, call setData and show it.
 */
package com.ww.track.widget;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.ToastUtils;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.constans.NetConfig;
import com.ww.track.utils.LanguageUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ShareLocationTimeDialog {

    @BindView(R.id.time1_tv)
    TextView time1Tv;
    @BindView(R.id.time2_tv)
    TextView time2Tv;
    @BindView(R.id.time3_tv)
    TextView time3Tv;
    @BindView(R.id.time4_tv)
    TextView time4Tv;
    @BindView(R.id.share_wx_tv)
    TextView shareWxTv;
    @BindView(R.id.share_qq_tv)
    TextView shareQQTv;
    private Dialog dialog;
    private Context context;
    private ShareListener shareListener;

    /**
     * Stays empty until a request succeeds; while it is empty, every share button skips the
     * listener.
     */
    private String sharelink = "";
    /**
     * Starts at 3 to match time1Tv, which init marks activated; setData requests a link with this
     * value.
     */
    private int shareHour = 3;
    private int timeType = -1;

    private String imei = "";
    private String devName = "";


    /**
     * Type codes passed to ShareListener.onShare to say which share target was chosen.
     */
    public final static int SHARE_LINK = 0;
    public final static int SHARE_WX = 1;
    public final static int SHARE_QQ = 2;
    public final static int SHARE_FACEBOOK = 3;

    public ShareLocationTimeDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        View popView = LayoutInflater.from(context).inflate(R.layout.layout_share_time_dialog, null);
        // Binding must come before initView and before time1Tv is touched below, since the
        // @BindView fields are null until then.
        ButterKnife.bind(this, popView);
        initView();

        dialog = new Dialog(context, R.style.share_bottom_dialog_style);
        dialog.setContentView(popView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.replay_bottom_dialog_anim);

        // Full screen width and only as tall as the content, pinned to the bottom edge by the
        // gravity set below.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);

        window.setGravity(Gravity.BOTTOM);

        time1Tv.setActivated(true);
    }

    private void initView() {
        LanguageUtil.isChina();
    }

    @OnClick({R.id.share_wx_tv, R.id.share_qq_tv, R.id.cancle_btn, R.id.share_line_tv,
            R.id.time1_tv, R.id.time2_tv, R.id.time3_tv, R.id.time4_tv})
    public void handleEvent(View view) {
        switch (view.getId()) {
            case R.id.share_wx_tv:
                // Outside China this button sends SHARE_FACEBOOK instead of SHARE_WX; the dialog
                // closes even when no link has arrived yet.
                if (shareListener != null && !TextUtils.isEmpty(sharelink)) {
                    if (LanguageUtil.isChina()) {
                        shareListener.onShare(SHARE_WX, sharelink);
                    } else {
                        shareListener.onShare(SHARE_FACEBOOK, sharelink);
                    }
                }
                dismiss();
                break;
            case R.id.share_qq_tv:
                if (shareListener != null && !TextUtils.isEmpty(sharelink)) {
                    // Outside China this button sends SHARE_WX instead of SHARE_QQ.
                    if (LanguageUtil.isChina()) {
                        shareListener.onShare(SHARE_QQ, sharelink);
                    } else {
                        shareListener.onShare(SHARE_WX, sharelink);
                    }
                }
                dismiss();
                break;
            case R.id.share_line_tv:
                // Unlike the other two share buttons, this one leaves the dialog open when no link
                // or listener is present. Otherwise it notifies the listener, shows the copied
                // toast and puts the link on the clipboard.
                if (shareListener != null && !TextUtils.isEmpty(sharelink)) {
                    shareListener.onShare(SHARE_LINK, sharelink);
                    ToastUtils.show(context, context.getResources().getString(R.string.copied));
                    copy(sharelink);
                    dismiss();
                }
                break;
            // Each hour button maps to its duration: 3, 6, 12 or 24 hours.
            case R.id.time1_tv:
                selectTime(view, 3);
                break;
            case R.id.time2_tv:
                selectTime(view, 6);
                break;
            case R.id.time3_tv:
                selectTime(view, 12);
                break;
            case R.id.time4_tv:
                selectTime(view, 24);
                break;
            // Cancel and any unlisted id just close the dialog.
            case R.id.cancle_btn:
            default:
                dismiss();
                break;
        }
    }

    /**
     * 该方法主要是复制文本内容
     *
     * @param content 复制的内容
     */
    public void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws if content is null; handleEvent only calls it with a non-empty sharelink.
        // Surrounding whitespace is dropped before copying.
        cmb.setText(content.trim());
    }

    /**
     * Clears all four hour buttons, then activates the clicked one so that just one shows as
     * selected. It then records the hour and asks for a new link for it.
     */
    public void selectTime(View view, int hour) {
        time1Tv.setActivated(false);
        time2Tv.setActivated(false);
        time3Tv.setActivated(false);
        time4Tv.setActivated(false);
        view.setActivated(true);
        shareHour = hour;
        requestShareLink(shareHour);
    }


    /**
     * Requests a share link valid for the given hours. The reply is handled asynchronously, so
     * sharelink changes only later. Does nothing until setData has supplied a non-empty imei.
     */
    public void requestShareLink(int hour) {
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        try {
            String host = NetConfig.BASE_URL;
            // 'new/' is appended to every base URL except one fixed host, so the page sent is
            // either base + 'gpstracking.html' or base + 'new/gpstracking.html'.
            if (!TextUtils.equals(host, "https://www.tracking-host.example/")) {
                host += "new/";
            }
            JSONObject object = new JSONObject();
            object.put("imei", imei);
            object.put("name", "trackway-android");
            object.put("deviceName", devName);
            // The hour goes as a string, e.g. 12 becomes "12".
            object.put("timeout", hour + "");
            object.put("note", "wwTrack-android");
            object.put("language", LanguageUtil.getSystemLanguage());
            object.put("host", host + "gpstracking.html");

            MediaType json = MediaType.parse("application/json; charset=utf-8");
            LogUtils.e("分享接口参数----:" + object.toString());
            // Posted as a JSON body; errors from the put calls above land in the outer catch,
            // which only prints them.
            RequestBody requestBody = RequestBody.create(json, object.toString());
            RetrofitUtil.getNetSrvice().getShareLink(requestBody)
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(new BaseObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) {
                            if (responseBody != null) {
                                try {
                                    // OkHttp lets a body be read only once. The text is parsed as
                                    // JSON, and the link is taken from 'result' only when 'code'
                                    // is 0. Any other code, an empty body or a parse error leaves
                                    // the previous link in place.
                                    String result = responseBody.string();
                                    LogUtils.e("接口详情----:" + result);
                                    if (!TextUtils.isEmpty(result)) {
                                        JSONObject object = new JSONObject(result);
                                        if (object.has("code")) {
                                            int code = object.getInt("code");
                                            if (code == 0) {
                                                sharelink = object.getString("result");
                                                LogUtils.e("------分享的链接:" + sharelink);
                                            }

                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onFailure(String msg) {
                            LogUtils.e("getShareLink ==>" + msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Stores the device identity and immediately requests a link for the current hour; an empty
     * imei means no request.
     */
    public void setData(String imei, String devName) {
        this.imei = imei;
        this.devName = devName;
        requestShareLink(shareHour);
    }

    /**
     * Receives the chosen type (one of the SHARE_* codes) and the link to share.
     */
    public interface ShareListener {
        void onShare(int type, String sharelink);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
