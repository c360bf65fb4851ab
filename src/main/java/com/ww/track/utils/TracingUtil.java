package com.ww.track.utils;

import android.content.Context;

import com.ww.appcore.bean.DeviceDetailBean;
import com.ww.track.R;

/**
 * Texts of the live-tracking screens.
 */
public class TracingUtil {

    /**
     * The status of the device and how long it has been in it, e.g. "Moving 40km/h 5min3s": the
     * form the detail screen hands to tracing at start.
     */
    public static String getStatus(DeviceDetailBean bean, Context context) {
        DeviceDetailBean.DeviceStatusBean statusBean = bean.getDeviceStatusBean();
        String status;
        switch (statusBean.getStatus()) {
            case 1:
                status = context.getString(R.string.device_status_1) + " " + statusBean.getSpeed() + "km/h";
                break;
            case 0:
                status = context.getString(R.string.device_status_0);
                break;
            case 10:
                status = context.getString(R.string.device_status_2);
                break;
            case 20:
                status = context.getString(R.string.device_status_3);
                break;
            case 30:
                status = context.getString(R.string.device_status_4);
                break;
            default:
                status = "";
                break;
        }
        return status + " " + TimeUtils.getStringPeriod(statusBean.getStatusTime(), System.currentTimeMillis());
    }
}
