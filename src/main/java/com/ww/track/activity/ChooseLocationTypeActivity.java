/*
 * Offers three location-type options and returns the chosen one to the caller. Each option is a
 * description string paired with a code. Tapping a row sets RESULT_OK with both values as the
 * "locationDes" and "locationCode" extras and closes the screen.
 */
package com.ww.track.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.wanway.utils.common.StatusBarUtil;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.ToolBarManager;

import java.util.HashMap;
import java.util.Map;

public class ChooseLocationTypeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_location_type;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.replay_locate_type_title));
        // Each map holds the text shown on the row and the code returned with it; each later
        // option adds one more source to the description.
        Map<String, String> gpsMap = new HashMap<>();
        gpsMap.put("locationDes", CommonUtils.getString(getContext(), R.string.navigation_satellite_system) + "+GPS");
        gpsMap.put("locationCode", "0011");

        Map<String, String> wifiMap = new HashMap<>();
        wifiMap.put("locationDes", CommonUtils.getString(getContext(), R.string.navigation_satellite_system) + "+GPS+WIFI");
        wifiMap.put("locationCode", "0111");

        Map<String, String> baseServiceMap = new HashMap<>();
        baseServiceMap.put("locationDes", CommonUtils.getString(getContext(), R.string.navigation_satellite_system) + "+GPS+WIFI+" + CommonUtils.getString(getContext(), R.string.location_base_service));
        baseServiceMap.put("locationCode", "1111");

        // The three rows must exist in the layout; the ids pair each row with one option map.
        chooseLocationType(R.id.type_1, gpsMap);
        chooseLocationType(R.id.type_2, wifiMap);
        chooseLocationType(R.id.type_3, baseServiceMap);
    }


    /**
     * Fills one row and attaches its click handler. The values map is captured by the listener, so
     * both extras are read from it at click time.
     */
    private void chooseLocationType(int resId, Map<String, String> values) {
        // findViewById returns null for an id missing from the layout, and the setText call below
        // would then throw.
        TextView typeTv = (TextView) findViewById(resId);
        typeTv.setText(values.get("locationDes"));
        typeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("locationDes", values.get("locationDes"));
                intent.putExtra("locationCode", values.get("locationCode"));
                // Returns the chosen pair to the caller and finishes, so one tap ends the screen.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Returns the activity itself for the CommonUtils.getString lookups.
     */
    private Context getContext() {
        return this;
    }
}
