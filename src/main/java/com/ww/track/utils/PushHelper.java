package com.ww.track.utils;

import android.content.Context;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;

/**
 * Registers the phone with the Umeng push channel. The device token it hands back is kept under
 * "deviceToken": sign-in registers it for the account and the logout call sends it back.
 */
public class PushHelper {

    private static PushHelper instance;

    public static synchronized PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    public void init(Context context) {
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.e("umeng deviceToken = " + deviceToken);
                Acache.get().setCache("deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.e("umeng register failed: " + code + " " + message);
            }
        });
    }
}
