/*
 * Each public share method fixes the platform and hands off to shareLink. That method wraps the
 * url in a UMWeb card with the title, description and thumbnail, and starts a Umeng ShareAction on
 * the held activity. Every share reports to the one shared listener, which logs results and
 * cancellations and, on error, also toasts the throwable's message.
 */
package com.ww.track.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.ToastUtils;

/**
 * Shares a link (with its title, text and thumbnail) to WeChat, QQ or Facebook through Umeng. A
 * share that fails shows the reason as a toast.
 */
public class UShareHelper {

    private final Activity activity;

    public UShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareWxLink(String title, String text, UMImage image, String url) {
        shareLink(SHARE_MEDIA.WEIXIN, title, text, image, url);
    }

    public void shareQQLink(String title, String text, UMImage image, String url) {
        shareLink(SHARE_MEDIA.QQ, title, text, image, url);
    }

    public void shareFacebook(String title, String text, UMImage image, String url) {
        shareLink(SHARE_MEDIA.FACEBOOK, title, text, image, url);
    }

    private void shareLink(SHARE_MEDIA platform, String title, String text, UMImage image, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        web.setThumb(image);
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * One listener instance serves all three platforms; its platform argument tells the callbacks
     * which share it is about.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        // Nothing is done when a share begins.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e(platform + " share done");
        }

        // Errors are the only outcome the user sees; success and cancel go to the log alone.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e(platform + " share failed: " + t.getMessage());
            ToastUtils.show(activity, t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e(platform + " share cancelled");
        }
    };
}
