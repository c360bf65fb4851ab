package com.ww.track.utils;

import android.content.Context;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ww.appcore.bean.InformationSettingBean;
import com.ww.track.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the device details that the information switches turn on into the detail screen, one
 * "name: value" item each, read from the device's answer by the switch's code: the live values
 * (in its deviceStatusBean) at the top, the device's own values at the bottom.
 */
public class InformationSettingViewUtils {

    private final Context context;

    public InformationSettingViewUtils(Context context) {
        this.context = context;
    }

    /**
     * The live values; the speed only while the device moves (status 1).
     */
    public void loadDeviceInfo(String json, FlexboxLayout layout, String status) {
        try {
            JSONObject statusJson = new JSONObject(json).optJSONObject("deviceStatusBean");
            load(statusJson == null ? new JSONObject() : statusJson, layout, "1".equals(status));
        } catch (JSONException e) {
            layout.removeAllViews();
        }
    }

    public void loadDeviceInfoBottom(String json, FlexboxLayout layout) {
        try {
            load(new JSONObject(json), layout, true);
        } catch (JSONException e) {
            layout.removeAllViews();
        }
    }

    private void load(JSONObject json, FlexboxLayout layout, boolean showSpeed) {
        layout.removeAllViews();
        for (InformationSettingBean bean : InformationSettingUtils.getInstance().getSettingInfo()) {
            String code = bean.getDetail() == null ? null : bean.getDetail().getCode();
            if (bean.getValue() != 1 || code == null || !json.has(code) || ("speed".equals(code) && !showSpeed)) {
                continue;
            }
            String value = json.optString(code);
            if ("accStatus".equals(code)) {
                value = context.getString("1".equals(value) ? R.string.launch_b_on : R.string.launch_b_off);
            }
            TextView item = new TextView(context);
            item.setPadding(0, 4, 24, 4);
            item.setText(bean.getDetail().getName() + ": " + value);
            layout.addView(item);
        }
    }
}
