/*
 * Replays a device's recorded track on a Baidu map, one point per Handler message. A sticky
 * EventBus event supplies the device id, name, start point and icon type before the toolbar, map,
 * controls and replay helper are built in initView. Confirming a time range in the bottom dialog,
 * or pressing play with no data, requests the track; handleData stores it in ascending time order,
 * sizes the seek bar and starts playback at index 0. Each step draws through the helper, updates
 * the time, mileage and speed texts, moves the seek bar and schedules the next index after
 * replaySpeed milliseconds. The isDestroy flag, shared with the helper, stops drawing between a
 * reset and the arrival of a new track.
 */
package com.ww.track.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.ToastUtils;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.ReplayBean;
import com.ww.appcore.bean.ReplayStayBean;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseFragment;
import com.ww.track.utils.BaiduMapMaster;
import com.ww.track.utils.BaiduMapReplyHelper;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.TimeUtils;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.widget.ReplayBottomTimeSetDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReplayBaiduMapFragment extends BaseFragment {
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private BaiduMapMaster mapMaster;
    ImageButton ib_chg_map_type;
    private ImageButton iv_replay_play;
    private SeekBar sb_replay_pg;
    /**
     * Cycles 1, 2, 4 and back to 1 on each tap of the speed label; the helper turns it into a
     * delay.
     */
    private int replaySpeedValue = 1;//1x  2x 4x

    /**
     * True only while the user's finger is on the seek bar, so progress changes during a drag
     * redraw the map directly.
     */
    private boolean isManualSeeking = false;
    /**
     * Set by a reset or onDestroy and cleared in handleData; while true, queued steps and direct
     * redraws return without drawing.
     */
    private boolean isDestroy = false;
    private int seekProgress = 0;
    /**
     * Delay in milliseconds between two playback steps; read when each next step is scheduled, so
     * a change applies from the following point.
     */
    private int replaySpeed = 500;   // 重播播放速度；
    /**
     * Index last drawn, used by the play button to resume; stays -1 until the first step is drawn.
     */
    private int replayedIndex = -1; //播放的位置
    private TextView tv_replay_speed;
    private TextView tv_reset_time;
    //交互相关获取数据
    private String imei;
    private String devName;
    private int iconType;
    private LatLng devPoint; //获取的定位点；

    private TextView tv_gps_time;
    private TextView tv_gps_mileage;
    private TextView tv_gps_speed;

    private Double mileages = 1324651.5258d;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baidu_map_replay;
    }

    /**
     * Sticky, so an event posted before registration is still delivered; only the
     * vehicle-detail-to-replay type is read.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event != null && event.getType() == EventTable.VEHICLE_DETAIL_2_REPLAY) {
            imei = event.getString("imei");
            devName = event.getString("gpsDevName");
            devPoint = event.getObject("point", LatLng.class);
            iconType = event.getInt("iconType");

        }
    }

    /**
     * Stays null until the first non-empty response; the play button fetches today's track while
     * it is null.
     */
    private List<ReplayBean.Histories> replayData;
    private BaiduMapReplyHelper replyHelper;

    /**
     * Registering first lets a pending sticky event fill imei, devName, devPoint and iconType
     * before the toolbar title, map centre and helper icon type read them.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        initToolBar();
        initMapView();
        initCommonView();
        controllReplay();
        initListener();
        replyHelper = BaiduMapReplyHelper.getInstance(mBaiduMap, mapMaster, getContext());
        replyHelper.setIconType(iconType);
    }


    /**
     * Created and shown in initListener, so the user is asked for a time range on entry.
     */
    ReplayBottomTimeSetDialog bottomDialog = null;



    /**
     * Request 1001 with an OK result hands the chosen location description and code to the time
     * dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1001&&resultCode== Activity.RESULT_OK){
            String locationCode = data.getStringExtra("locationCode");
            String locationDes = data.getStringExtra("locationDes");
            bottomDialog.setLocationType(locationDes,locationCode);
        }
    }

    private void initListener() {
        bottomDialog = new ReplayBottomTimeSetDialog(this, R.style.vehicle_dialog_top, getChildFragmentManager());
        bottomDialog.show();
        tv_reset_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.show();
            }
        });

        //设置时间段确认
        bottomDialog.setTimePeriodConfirmListener(new ReplayBottomTimeSetDialog.TimePeriodConfirmListener() {
            @Override
            public void onTimePeriodConfirmed(long startTime, long endTime, String locationType) {

                //先清除原来的所有东西，然后重新请求数据
                mHandler.removeMessages(1);
                // Obj -1 makes the handler drop every queued callback and message; the reset below
                // then sets isDestroy so no step still in flight draws on the cleared map.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = -1;
                mHandler.sendMessage(msg);
                resetViewAndData();
                //开始请求服务器
                getRouteDataFromServer(startTime, endTime, locationType);
            }
        });

        // Tapping empty map closes any open stay-point window.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                mBaiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Markers with no extra info close the window; only those carrying an "info" JSON
                // stay record open the popup.
                Bundle extraInfo = marker.getExtraInfo();
                if(extraInfo==null){
                    mBaiduMap.hideInfoWindow();
                    return false;
                }

                if(extraInfo.containsKey("info")){
                    ReplayStayBean replayStayBean = new Gson().fromJson(extraInfo.getString("info"), ReplayStayBean.class);

                    View view = LayoutInflater.from(getContext()).inflate(R.layout.replay_stay_pop, null);
                    ViewHolder viewHolder = new ViewHolder(view);

                    // Both times feed the duration text and the formatted start–end period shown
                    // in the popup.
                    long stayFirstTime = replayStayBean.getStayFirstTime();
                    long stayEndTime = replayStayBean.getStayEndTime();


                    viewHolder.stayDurationTv.setText(getStringRes(R.string.rs10115)+TimeUtils.getStringPeriod(stayFirstTime,stayEndTime));
                    viewHolder.stayPeriodTv.setText(TimeUtils.getDayTime("yyyy-MM-dd HH:mm:ss",stayFirstTime)+" - "+TimeUtils.getDayTime("yyyy-MM-dd HH:mm:ss",stayEndTime));
                    viewHolder.stayAddressTv.setText(replayStayBean.getAddress());



                    //InfoWindow 相对 marker 向上偏移 12dp
                    int yOffSet = -CommonUtils.dip2px(12);
                    InfoWindow mInfoWindow = new InfoWindow(view, marker.getPosition(), yOffSet);

                    //显示InfoWindow
                    mBaiduMap.showInfoWindow(mInfoWindow);

                    // Centres the map on the tapped stay point so the popup stays in view.
                    mapMaster.setCenter(marker.getPosition());

                }

                return false;
            }
        });

    }



    /**
     * 重置数据
     */
    private void resetViewAndData() {
        // Flags both fragment and helper as destroyed, removes all overlays and returns the
        // controls to idle; setProgress(0) draws nothing because the seek listener ignores 0
        // unless dragging.
        isDestroy = true;
        replyHelper.setDestroy(true);
        mBaiduMap.clear();
        sb_replay_pg.setProgress(0);
        iv_replay_play.setActivated(true);
    }

    /**
     * 控件播放
     */
    public void controllReplay() {
        iv_replay_play = findViewById(R.id.iv_replay_play);
        iv_replay_play.setActivated(true);//true 是最开始状态。
        iv_replay_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activated means idle or paused; not activated means playing.
                boolean isPlay = iv_replay_play.isActivated();//true 是最开始状态。
                // No track yet: fetch today from local midnight to now instead of playing.
                if (replayData == null) {
                    //获取当前当前时间
                    long curTime = System.currentTimeMillis();
                    // Local midnight today: the local time floored to whole days, minus the zone
                    // offset. With a +8h offset at 05:00 local, that is 16:00 UTC the day before.
                    int offset = TimeZone.getDefault().getOffset(curTime);
                    Long todayStart = ((curTime + offset) / 86400000L * 86400000) - offset;
                    //今天：从本地零点到当前时间
                    getRouteDataFromServer(todayStart, curTime, "0011");
                    LogUtils.e("没数据获取数据播放");
                } else {
                    // Paused mid-track: redraw the last drawn index and continue; with 10 points
                    // and replayedIndex 5, playback resumes at 5.
                    if (isPlay && replayedIndex < replayData.size() - 1) {
                        //最开始状态,播放有数据，可以播放
                        iv_replay_play.setActivated(false);
                        //继续播放当前的数据位置
                        startReplay(replayedIndex);
                        LogUtils.e("继续开始播放");
                    } else if (isPlay && replayedIndex >= replayData.size() - 1) {
                        //点击播放，播放完毕了，重新开始。
                        sb_replay_pg.setProgress(0);
                        iv_replay_play.setActivated(false);
                        replyHelper.clearPoliyOnMap();
                        startReplay(0);
                        LogUtils.e("归0重新开始播放");

                    } else {
                    //播放状态，暂停了。
                        mHandler.removeMessages(1);
                        iv_replay_play.setActivated(true);
                        LogUtils.e("暂停了");
                    }
                }
            }
        });

        //拖动条逻辑监听
        sb_replay_pg = findViewById(R.id.sb_replay_pg);
        sb_replay_pg.setProgress(0);
        sb_replay_pg.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Kept so onStopTrackingTouch can resume from where the finger was lifted.
                seekProgress = progress;
                // Playback's own setProgress calls come in while not activated and not dragging,
                // so they are skipped here. Only a drag, or a move while idle, redraws directly, and
                // only once a track is loaded.
                if (replayData != null && (iv_replay_play.isActivated() && progress != 0 || isManualSeeking)) {
                    LogUtils.e("手工移动滑块");
                    // Marks that the next position is a jump rather than a single step from the
                    // previous point.
                    isNorMove = false;
                    addMarkerAndLine(seekProgress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops scheduled steps so automatic playback does not move the thumb against the
                // drag.
                isManualSeeking = true;
                mHandler.removeMessages(1);
                LogUtils.e("手工移动滑块-----onStartTrackingTouch");
                isNorMove = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isManualSeeking = false;
                // Not activated means playback was running before the drag, so stepping resumes at
                // the released position; when paused, the drag already drew it.
                if (!iv_replay_play.isActivated()) {
                    //如果现在不是播放状态，手工移动，立即更新。
                    startReplay(seekProgress);
                }
            }
        });

        //播放速度
        tv_replay_speed = findViewById(R.id.tv_replay_speed);
        tv_replay_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 1 becomes 2, 2 becomes 4, and 4 wraps to 1.
                if (replaySpeedValue != 4) {
                    replaySpeedValue = replaySpeedValue * 2;
                } else {
                    replaySpeedValue = 1;
                }
                replaySpeed = replyHelper.getReplaySpeed(replaySpeedValue);
                setShowSpeedDes();
            }
        });
    }


    /**
     * Shows slow, middle or fast for 1, 2 or 4; any other value falls back to slow.
     */
    private void setShowSpeedDes() {
        String des = "";
        switch (replaySpeedValue) {

            case 1:
                des = getStringRes(R.string.speed_slow);
                break;
            case 2:
                des = getStringRes(R.string.speed_middle);
                break;
            case 4:
                des = getStringRes(R.string.speed_fast);
                break;
            default:
                des = getStringRes(R.string.speed_slow);
                break;
        }
        tv_replay_speed.setText(des);
    }

    /**
     * 处理数据，
     *
     * @param bean
     */
    private void handleData(ReplayBean bean) {

        // An empty response only shows a toast; any previously loaded track and its drawing stay
        // as they were.
        if (bean.getHistories().size() == 0) {
            ToastUtils.show(getContext(), getStringRes(R.string.reply_no_data_tips));
            return;
        }

        replayData = bean.getHistories();
        //如果开始时间大于结束时间，倒置数组。
        if (replayData.size() > 1) {
            // Only the first two times are compared: times 300, 200, 100 are reversed to 100, 200,
            // 300 so index 0 is the oldest point.
            if (replayData.get(0).getGpsTime() > replayData.get(1).getGpsTime()) {
                Collections.reverse(replayData);
            }
        }

        int size = replayData.size();
        // Max is the last index, so seek progress equals the point index: 50 points give 0 to 49.
        sb_replay_pg.setMax(size - 1);
        replyHelper.setReplayData(replayData);
        // Cleared before the first step is queued, otherwise the handler would treat the new track
        // as reset.
        isDestroy = false;
        replyHelper.setDestroy(false);
        iv_replay_play.setActivated(false);
        // The step is only queued, so the start and end points below are set before the first
        // point is drawn.
        startReplay(0);
        replyHelper.setStartPointAndEndPoint();
    }

    /**
     * Indexes past the last point are ignored; the message is sent without delay.
     */
    public void startReplay(int progress) {

        if (progress > replayData.size()-1) return;
        {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = progress;
            mHandler.sendMessage(msg);

        }

    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int progress = (int) msg.obj;
                    // Obj -1 is the reset signal: everything queued on this handler is dropped.
                    if (progress == -1) {
                        mHandler.removeCallbacksAndMessages(null);
                        return;
                    }

                    if (progress > replayData.size() - 1) return;
                    // The map was reset and no new track came: nothing plays.
                    if (isDestroy) {
                        iv_replay_play.setActivated(true);
                        return;
                    }
                    addMarkerAndLine(progress, true);
                    // While playing, the button is not activated and no drag is active, so this
                    // setProgress does not trigger a second draw.
                    sb_replay_pg.setProgress(progress);
                    // Reaching the last index stops the chain and leaves the button idle, so the
                    // next tap restarts from 0.
                    if (progress == replayData.size() - 1) {
                        //最后一个点，不再播放下一个
                        iv_replay_play.setActivated(true);
                    } else {
                        Message next = Message.obtain();
                        next.what = 1;
                        next.obj = progress + 1;
                        // Each step schedules only the next one; with a 500 ms delay, 10 points
                        // take about 4.5 seconds after the first is drawn.
                        mHandler.sendMessageDelayed(next, replaySpeed);
                    }
                    break;
            }
        }
    };


    /**
     * 绘制线条和marker实时轨迹
     *
     * @param index
     */
    private void addMarkerAndLine(int index, boolean isNormalMove) {
        //在显示过程中，退出了，发送的还没有销毁。
        if (isDestroy && mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            return;
        }
        // Recorded before drawing so a pause resumes from exactly this point.
        replayedIndex = index;

        //绘制并移动marker
        replyHelper.drawLine(index, isNormalMove);
        replyHelper.drawMarker(index);
        replyHelper.drawStayMarker(index, isNormalMove);//绘制原地停止点
        setTextDes(index);
    }


    /**
     * Formats with the device's default time zone.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long gpsTime = 0;
    String distance = "0";
    String dis = "";

    /**
     * Time comes from the point's GPS timestamp, mileage from the server's accumulated value with
     * "km" appended, speed as returned.
     */
    private void setTextDes(int index) {
        this.gpsTime = replayData.get(index).getGpsTime();
        tv_gps_time.setText(sf.format(gpsTime));
        //计算距离
        this.distance = getReplayDistanceV2(index);
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        dis = distance+"km";
        tv_gps_mileage.setText(dis);
        tv_gps_speed.setText("" + replayData.get(index).getSpeed());

    }

    /**
     * Running total and the last segment's endpoints used by the deprecated straight-line mileage
     * calculation.
     */
    private double tDistance = 0;
    private LatLng previousPoint;
    private LatLng currentPoint;

    // 标志位：上一次移动是否是正常模式；
    private boolean isNorMove = true;

    @Deprecated
    private double getReplayDistance(int index) {
        // Step mode adds one segment to the running total; index 0 resets it to 0.
        if (isNorMove) {
            if (index > 0) {
                previousPoint = getPoint(index - 1);
                currentPoint = getPoint(index);
                tDistance += DistanceUtil.getDistance(previousPoint, currentPoint);
            } else {
                tDistance = 0;
            }
        } else {
            // After a jump the total is rebuilt from the start: index 3 sums segments 0–1, 1–2 and
            // 2–3.
            tDistance = 0;
            for (int i = 1; i <= index; i++) {
                previousPoint = getPoint(i - 1);
                currentPoint = getPoint(i);
                tDistance += DistanceUtil.getDistance(previousPoint, currentPoint);
            }
            isNorMove = true;
        }
        return tDistance;

    }

    /**
     * Reads the server's accumulated mileage for the point; any exception, such as an index out of
     * range, gives "0".
     */
    public String getReplayDistanceV2(int index) {
        try {
            return replayData.get(index).getMileage();
        } catch (Exception e) {
            return "0";
        }

    }

    private DecimalFormat df = new DecimalFormat("#.00");//格式化小数，不足的补0
    private DecimalFormatSymbols dfs = new DecimalFormatSymbols();//根据Locale转换各种字符


    private LatLng getPoint(int index) {
        // Indexes beyond the track are clamped to the last point; lat and lng are parsed from
        // strings.
        if (index > replayData.size() - 1) index = replayData.size() - 1;
        return new LatLng(Double.parseDouble(replayData.get(index).getLat()),
                Double.parseDouble(replayData.get(index).getLng()));
    }

    private void getRouteDataFromServer(long startTime, long endTime, String locationType) {
        //转化开始时间和结束时间
        startTime /= 1000;
        endTime /= 1000;
        // Requests stay points with the track, plus accumulated mileage appended below, then a
        // no-cache variant of the URL.
        final String inputUrl = "/rest/device/track/" + imei + "/v3?" +
                "startTime=" + startTime + "&endTime=" + endTime + "&mapType=1&locationType=" + locationType + "&needStay=1";

        // 获取不缓存的URL
        String accumulatedUrl = inputUrl + "&needAccumulated=1";
        final String url = CommonUtils.getNoCacheURL(accumulatedUrl);

        RetrofitUtil.getNetSrvice()
                .getReplayData(url)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<ReplayBean>(getContext()) {
                    @Override
                    public void onSuccess(ReplayBean bean) {
                        // Results arrive through the IO-to-main transformer, so handleData can
                        // update views directly.
                        handleData(bean);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });

    }

    /**
     * Builds the map helper from the view and map, applies style and UI settings, centres on the
     * point from the event and binds the map-type button.
     */
    private void initMapView() {
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        ib_chg_map_type = findViewById(R.id.ib_chg_map_type);
        mapMaster = BaiduMapMaster.getInstance(mMapView, mBaiduMap);

        mapMaster.setMapUi().setMapStyle(getContext())
                .setCenter(devPoint)
                .setMapTypeChange(ib_chg_map_type);

    }

    private void initCommonView() {
        tv_gps_time = findViewById(R.id.tv_gps_time);
        tv_gps_mileage = findViewById(R.id.tv_gps_mileage);
        tv_gps_speed = findViewById(R.id.tv_gps_speed);
    }


    /**
     * Title comes from devName set by the event; the toolbar's right text becomes the button that
     * reopens the time dialog.
     */
    private void initToolBar() {
        setStatusBarPadding();
        Toolbar mToolbar = findViewById(R.id.replay_head);
        ToolBarManager toolBarManager = new ToolBarManager(getActivity(), mToolbar);
        toolBarManager.setTitle(devName);
        toolBarManager.showBackIcon(true);

        tv_reset_time = toolBarManager.getRightTextView();
        tv_reset_time.setTextColor(Color.parseColor("#3D93FB"));
        tv_reset_time.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv_reset_time.setVisibility(View.VISIBLE);
        tv_reset_time.setText(getStringRes(R.string.setting_time));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The map view needs the fragment's resume and pause forwarded to it.
        mMapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtils.e("replay fragment  destroy");
        // Queued steps are removed and isDestroy set before the map view is destroyed, so no step
        // touches it afterwards.
        mHandler.removeCallbacksAndMessages(null);
        isDestroy = true;
        mMapView.onDestroy();
        mMapView = null;
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //检测实时的夜间模式变化
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (mode) {
            //白天
            case Configuration.UI_MODE_NIGHT_NO:
                mapMaster.setMapStyle(getContext());
                ib_chg_map_type.setBackgroundResource(R.drawable.selector_map_type_change);
                // Both modes reapply the map style and swap the button's selector, keeping its
                // current activated state.
                ib_chg_map_type.setActivated(ib_chg_map_type.isActivated());
                break;
            //夜间：Configuration.UI_MODE_NIGHT_YES
            case Configuration.UI_MODE_NIGHT_YES:
                mapMaster.setMapStyle(getContext());
                ib_chg_map_type.setBackgroundResource(R.drawable.selector_map_type_change_night);
                ib_chg_map_type.setActivated(ib_chg_map_type.isActivated());
                break;
            default:
                break;
        }
    }


    /**
     * Binds the three text views of the stay-point popup: duration, period and address.
     */
    class ViewHolder {
        public TextView stayDurationTv;
        public TextView stayPeriodTv;
        public TextView stayAddressTv;

        ViewHolder(View view){
            stayDurationTv = view.findViewById(R.id.item1);
            stayPeriodTv = view.findViewById(R.id.item2);
            stayAddressTv = view.findViewById(R.id.item3);
        }
    }


}
