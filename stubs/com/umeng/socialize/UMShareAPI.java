// Stand-in for the Umeng share SDK's UMShareAPI: WeChat/QQ/Facebook sign-in and sharing, with no platform app installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * No platform app is installed on this machine, so nobody can sign in through one: a profile
 * request fails as "not installed" and a share does too, after it is recorded. Signing out of a
 * platform nobody signed in to succeeds at once.
 */
public class UMShareAPI {

    /** Umeng's error code for a platform app that is not installed. */
    private static final int NOT_INSTALL = 2008;

    private static UMShareAPI instance;

    private final List<ShareAction> shares = new ArrayList<>();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /**
     * Would open the platform's app to sign in and read the account; with none installed it
     * reports the error the SDK gives then.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, notInstalled(platform));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
        }
    }

    /**
     * The platform apps answer a sign-in here; none is ever pending, so there is nothing to finish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Keeps the share (platform and content), then reports that the platform app is not installed.
     */
    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        synchronized (shares) {
            shares.add(action);
        }
        if (listener != null) {
            listener.onStart(action.getPlatform());
            listener.onError(action.getPlatform(), notInstalled(action.getPlatform()));
        }
    }

    /** The shares asked for so far, oldest first. */
    public List<ShareAction> getShares() {
        synchronized (shares) {
            return new ArrayList<>(shares);
        }
    }

    private static Throwable notInstalled(SHARE_MEDIA platform) {
        return new Throwable("Error code " + NOT_INSTALL + ": " + platform + " is not installed");
    }
}
