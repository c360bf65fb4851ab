package com.ww.track;

/**
 * Pages shown in the app's web views.
 */
public class HttpUrl {

    /**
     * The device settings page, shipped with the app; CommonUtils.getUrlData adds the device.
     */
    public static final String DEVICE_SETTING_WEB_URL = "file:///android_asset/deviceSetting/index.html";
}
