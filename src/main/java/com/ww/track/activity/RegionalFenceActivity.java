/*
 * Saves a region fence for one device. The imei arrives in the sticky event delivered during
 * register. The province list loads first. Tapping a province chooses it and loads its cities.
 * Tapping a city chooses the city instead, and region holds whichever was tapped last. Saving
 * checks that there is a name and a region, then posts the fence as JSON. A reply code of 0 closes
 * the page.
 */
package com.ww.track.activity;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.BaseBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.RegionBean;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.fragment.BaseFenceFragment;
import com.ww.track.utils.ToolBarManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A region fence for a device (sticky IEvent 5 {imei}): a province, or a city of it, that alarms
 * when the device enters or leaves it.
 */
public class RegionalFenceActivity extends BaseActivity {

    /**
     * Set only by the sticky event. It stays null if no matching event was posted.
     */
    private String imei;
    /**
     * Kept in step with the adapters by index. A tapped row's position picks the bean at the same
     * position.
     */
    private final List<RegionBean> provinces = new ArrayList<>();
    private final List<RegionBean> cities = new ArrayList<>();
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    /**
     * The last province or city tapped. save refuses to post while it is null.
     */
    private RegionBean region;
    private TextView regionTv;
    private EditText nameEt;
    private RadioGroup alarmRg;

    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event != null && event.getType() == EventTable.VEHICLE_SETTING_2_FEGIONAL_FENCE) {
            imei = event.getString("imei");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regional_fence;
    }

    @Override
    protected void initView() {
        // Registering first lets the sticky event set imei before anything can be saved.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, (Toolbar) findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.regional_fence));
        nameEt = findViewById(R.id.fence_name_et);
        alarmRg = findViewById(R.id.fence_alarm_rg);
        regionTv = findViewById(R.id.region_selected_tv);

        ListView provinceLv = findViewById(R.id.region_province_lv);
        provinceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        provinceLv.setAdapter(provinceAdapter);
        provinceLv.setOnItemClickListener((parent, view, position, id) -> {
            // Choosing the province first means it becomes the fence region if no city is tapped
            // afterwards.
            choose(provinces.get(position));
            // Loads the province's cities, replacing any shown for an earlier province.
            loadRegions(region.getCode());
        });
        ListView cityLv = findViewById(R.id.region_city_lv);
        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        cityLv.setAdapter(cityAdapter);
        cityLv.setOnItemClickListener((parent, view, position, id) -> choose(cities.get(position)));
        findViewById(R.id.fence_save_btn).setOnClickListener(v -> save());
        // A null code loads the provinces.
        loadRegions(null);
    }

    private void choose(RegionBean chosen) {
        region = chosen;
        regionTv.setText(chosen.getName());
    }

    /**
     * The provinces, or with a province code its cities.
     */
    private void loadRegions(final String provinceCode) {
        // The same provinceCode decides both which request is sent and, in onSuccess, which list
        // and adapter receive the reply.
        String language = Acache.get().getLanguage("language");
        (provinceCode == null ? RetrofitUtil.getNetSrvice().getProvinceList(language)
                : RetrofitUtil.getNetSrvice().getCityList(provinceCode, language))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<BaseBean<List<RegionBean>>>(this) {
                    @Override
                    public void onSuccess(BaseBean<List<RegionBean>> result) {
                        List<RegionBean> list = provinceCode == null ? provinces : cities;
                        ArrayAdapter<String> adapter = provinceCode == null ? provinceAdapter : cityAdapter;
                        // The bean list and the adapter are cleared together, so row positions
                        // keep matching beans.
                        list.clear();
                        adapter.clear();
                        // A reply with null data leaves both lists empty.
                        if (result.getData() != null) {
                            list.addAll(result.getData());
                        }
                        for (RegionBean bean : list) {
                            adapter.add(bean.getName());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getRegion ==>" + msg);
                    }
                });
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        // The name is checked before the region, so an empty name is reported first.
        if (name.isEmpty()) {
            Toasting(getStringRes(R.string.fence_name_empty));
            return;
        }
        if (region == null) {
            Toasting(getStringRes(R.string.fence_choose_region));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("imei", imei);
            json.put("name", name);
            // The fence type is a fixed value for region fences.
            json.put("fenceType", 3);
            // The alarm choice is read from the radio group by the helper that the other fence
            // pages share.
            json.put("alarmType", BaseFenceFragment.alarmType(alarmRg));
            json.put("regionCode", region.getCode());
        } catch (JSONException e) {
            // If building the JSON fails, the method returns without sending anything or telling
            // the user.
            return;
        }
        RetrofitUtil.getNetSrvice()
                .saveFence(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString()))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(BaseBean<String> result) {
                        // Code 0 closes the page. Any other code shows the server's result text,
                        // and the form stays open for another try.
                        if (result.getCode() == 0) {
                            Toasting(getStringRes(R.string.fence_saved));
                            finish();
                        } else {
                            Toasting(result.getResult());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toasting(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from delivering to this page after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
