/*
 * Keeps one editing state for a device's fences (the imei, the fence list, the chosen fence and a
 * circle centre) and feeds it both from the map, through onMapTapped, and from the list, through
 * select. initView must run first: registering with EventBus hands over the sticky imei before
 * loadFences sends it. Saving and deleting post to the server and, on a zero code, clear the
 * selection and reload the list. Subclasses own the map and only draw, centre and report taps.
 */
package com.ww.track.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.ToastUtils;
import com.ww.appcore.bean.BaseBean;
import com.ww.appcore.bean.FenceBean;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.activity.CheckFenceActivity;
import com.ww.track.base.BaseFragment;
import com.ww.track.utils.ToolBarManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The electronic fences of a device (sticky IEvent 4 {imei}): the list of them; a circle drawn by
 * a tap on the map and sized with the radius bar, saved as a new fence or over the one chosen in
 * the list; the chosen one deleted, or checked on its own screen (sticky IEvent 6 {fence}). The
 * map itself is the subclass's.
 */
public abstract class BaseFenceFragment extends BaseFragment {

    private String imei;
    /**
     * Kept parallel to the adapter's names: entry i of one is entry i of the other, which is how a
     * tapped row finds its fence.
     */
    private final List<FenceBean> fences = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Null means save sends no fenceId; once set, save sends this fence's id, and delete and check
     * act on it.
     */
    private FenceBean selected;
    /**
     * False until the first tap or the selection of a circle fence; save refuses to send a fence
     * without a centre.
     */
    private boolean hasCenter;
    private double centerLat;
    private double centerLng;
    private EditText nameEt;
    private TextView radiusTv;
    private SeekBar radiusSb;
    private RadioGroup alarmRg;

    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event != null && event.getType() == EventTable.VEHICLE_SETTING_2_ELECTRIC_FENCE) {
            imei = event.getString("imei");
        }
    }

    /**
     * Sets up the map; a tap on it calls onMapTapped.
     */
    protected abstract void initMap();

    /**
     * Shows this circle (radius in metres) in place of the one drawn before.
     */
    protected abstract void drawCircle(double lat, double lng, int radius);

    protected abstract void centerMap(double lat, double lng);

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setStatusBarPadding();
        ToolBarManager toolBarManager = new ToolBarManager(getActivity(), findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.electric_fence));

        nameEt = findViewById(R.id.fence_name_et);
        alarmRg = findViewById(R.id.fence_alarm_rg);
        radiusTv = findViewById(R.id.fence_radius_tv);
        radiusSb = findViewById(R.id.fence_radius_sb);
        radiusSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress from select alike, so the label and
                // circle follow both.
                radiusTv.setText(String.format(getStringRes(R.string.fence_radius), radius()));
                if (hasCenter) {
                    drawCircle(centerLat, centerLng, radius());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Sets the label for the starting progress, since no change event has fired yet.
        radiusTv.setText(String.format(getStringRes(R.string.fence_radius), radius()));

        ListView listView = findViewById(R.id.fence_list_lv);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(fences.get(position));
            }
        });
        findViewById(R.id.fence_save_btn).setOnClickListener(v -> save());
        findViewById(R.id.fence_delete_btn).setOnClickListener(v -> delete());
        findViewById(R.id.fence_check_btn).setOnClickListener(v -> check());

        initMap();
        // By now register has delivered the sticky imei that getFenceList needs.
        loadFences();
    }

    /**
     * 100 m to 10 km in steps of 100 m.
     */
    private int radius() {
        // Progress 0 gives 100 m and each step adds 100 m, e.g. progress 4 gives 500 m.
        return (radiusSb.getProgress() + 1) * 100;
    }

    /**
     * Also called by select, so a listed circle fence takes the same path as a user tap.
     */
    protected void onMapTapped(double lat, double lng) {
        hasCenter = true;
        centerLat = lat;
        centerLng = lng;
        drawCircle(lat, lng, radius());
    }

    private void select(FenceBean fence) {
        selected = fence;
        nameEt.setText(fence.getName());
        alarmRg.check(fence.getAlarmType() == 1 ? R.id.fence_alarm_in
                : fence.getAlarmType() == 2 ? R.id.fence_alarm_out : R.id.fence_alarm_both);
        // Only circle fences go on the map; for other types the name and alarm change but the
        // previous centre and radius stay.
        if (fence.getFenceType() == 1) {
            // The radius is rounded down to 100 m steps: 550 m gives progress 4, i.e. 500 m, and
            // anything under 200 m gives progress 0, i.e. 100 m. Progress is set before the centre
            // so the circle is drawn with this radius.
            radiusSb.setProgress(Math.max(0, fence.getRadius() / 100 - 1));
            onMapTapped(Double.parseDouble(fence.getLat()), Double.parseDouble(fence.getLng()));
            centerMap(centerLat, centerLng);
        }
    }

    private void loadFences() {
        RetrofitUtil.getNetSrvice()
                .getFenceList(imei)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<BaseBean<List<FenceBean>>>(getContext()) {
                    @Override
                    public void onSuccess(BaseBean<List<FenceBean>> result) {
                        // Both lists are emptied together to keep their indices aligned; a null
                        // data field leaves them empty.
                        fences.clear();
                        adapter.clear();
                        if (result.getData() != null) {
                            fences.addAll(result.getData());
                        }
                        for (FenceBean fence : fences) {
                            adapter.add(fence.getName());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("getFenceList ==>" + msg);
                    }
                });
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.show(getContext(), getStringRes(R.string.fence_name_empty));
            return;
        }
        if (!hasCenter) {
            ToastUtils.show(getContext(), getStringRes(R.string.fence_tap_map));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // With fenceId the request targets the chosen fence; without it the request carries no
            // id.
            if (selected != null) {
                json.put("fenceId", selected.getFenceId());
            }
            json.put("imei", imei);
            json.put("name", name);
            // Always sent as a circle, whatever type the chosen fence had.
            json.put("fenceType", 1);
            json.put("alarmType", alarmType(alarmRg));
            // Coordinates go as strings, the radius as a number of metres.
            json.put("lat", String.valueOf(centerLat));
            json.put("lng", String.valueOf(centerLng));
            json.put("radius", radius());
        } catch (JSONException e) {
            // A JSONException ends save without sending anything or telling the user.
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
        RetrofitUtil.getNetSrvice()
                .saveFence(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<BaseBean<String>>(getContext()) {
                    @Override
                    public void onSuccess(BaseBean<String> result) {
                        done(result, R.string.fence_saved);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(getContext(), msg);
                    }
                });
    }

    private void delete() {
        if (selected == null) {
            ToastUtils.show(getContext(), getStringRes(R.string.fence_choose));
            return;
        }
        RetrofitUtil.getNetSrvice()
                .deleteFence(selected.getFenceId())
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<BaseBean<String>>(getContext()) {
                    @Override
                    public void onSuccess(BaseBean<String> result) {
                        done(result, R.string.fence_deleted);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(getContext(), msg);
                    }
                });
    }

    private void done(BaseBean<String> result, int okText) {
        // A non-zero code shows the result text as the message and keeps the form as it is.
        if (result.getCode() != 0) {
            ToastUtils.show(getContext(), result.getResult());
            return;
        }
        ToastUtils.show(getContext(), getStringRes(okText));
        // The selection and name are cleared but the circle and its centre stay, so a further save
        // sends a fence without an id at the same place.
        selected = null;
        nameEt.setText("");
        loadFences();
    }

    private void check() {
        if (selected == null) {
            ToastUtils.show(getContext(), getStringRes(R.string.fence_choose));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("fence", selected);
        // The sticky event carries the fence object itself to BaseCheckFenceFragment, which picks
        // it up when it registers.
        EventBus.getDefault().postSticky(new IEvent(EventTable.ELECTRIC_FENCE_2_CHECK_FENCE, map));
        moveTo(CheckFenceActivity.class, false);
    }

    /**
     * 1 alarms on entering, 2 on leaving, 3 on both.
     */
    public static int alarmType(RadioGroup group) {
        int checked = group.getCheckedRadioButtonId();
        // No checked button (id -1) also yields 3; select maps the values back the same way.
        return checked == R.id.fence_alarm_in ? 1 : checked == R.id.fence_alarm_out ? 2 : 3;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
