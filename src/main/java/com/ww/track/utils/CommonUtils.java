package com.ww.track.utils;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.wanway.utils.common.Acache;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {

    /**
     * Parses JSON text into the given class.
     */
    public static <T> T getObjFromJsonStr(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * Adds the current time in seconds as a "v" parameter so no cache answers the request, e.g.
     * "/rest/account?id=5" gives "/rest/account?id=5&v=1700000000".
     */
    public static String getNoCacheURL(String url) {
        return url + (url.contains("?") ? "&" : "?") + "v=" + System.currentTimeMillis() / 1000;
    }

    /**
     * The address of a device's page: the imei and the app language as parameters.
     */
    public static String getUrlData(String url, String imei) {
        return url + (url.contains("?") ? "&" : "?") + "imei=" + imei + "&lang=" + Acache.get().getLanguage("language");
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
