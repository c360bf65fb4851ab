/*
 * Plays back a device's recorded track on a Google map, one point at a time, with a play/pause
 * button, a seek bar and a speed toggle. A sticky event supplies the device's imei, name, start
 * point and icon type before the views are built. Once the map is ready, the map helpers are
 * created, the controls are wired and the time-range dialog opens. Confirming a range stops
 * playback, clears the map and requests the track; the response is put in ascending time order,
 * handed to the replay helper and played from index 0. Playback runs through mHandler, which draws
 * one point, moves the seek bar and queues the next index. The isDestroy flag, also passed to the
 * helper, blocks drawing between a reset and the arrival of new data.
 */
package com.ww.track.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.wanway.google.map.SphericalUtil;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.IEvent;
import com.ww.appcore.bean.ReplayBean;
import com.ww.appcore.constans.EventTable;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;
import com.ww.track.base.BaseFragment;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.GoogleMapMaster;
import com.ww.track.utils.GoogleMapReplayHelper;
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

/**
 * 类描述：谷歌地图轨迹回放
 **/
public class ReplayGoogleMapFragment extends BaseFragment implements OnMapReadyCallback {

    private GoogleMap googleMap;
    private String devName;
    private LatLng devPoint;
    private int iconType;
    private TextView tv_gps_time, tv_gps_mileage, tv_gps_speed, tv_replay_speed,tv_reset_time;
    private ImageButton iv_replay_play;
    private SeekBar sb_replay_pg;
    private GoogleMapMaster mapMaster;
    /**
     * Cycles 1 → 2 → 4 → 1 on each tap of the speed text; setShowSpeedDes maps it to a label and
     * the helper maps it to a step delay.
     */
    private int replaySpeedValue = 1;//数值为1,2,4  初始值为1
    private List<ReplayBean.Histories> replayData;//实际回放的定位点数据
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so onProgressChanged can
     * tell a drag from the handler's own setProgress calls.
     */
    private boolean isManualSeeking = false;//是否在手动调试进度条 ；调整进度条与进度条代码改变进度的区别
    private boolean isDestroy = false;//是否销毁标志
    /**
     * Delay in milliseconds between two playback steps; 500 until the speed is first changed, then
     * whatever replayHelper.getReplaySpeed returns.
     */
    private int replaySpeed = 500;
    private GoogleMapReplayHelper replayHelper;
    private int seekProgress = 0;//拖动进度
    /**
     * Set by addMarkerAndLine to the last drawn index, so the play button can resume from it or
     * detect that the end was reached.
     */
    private int replayedIndex = -1;//已经回放过的位置标志,初始为-1
    private String imei;
    ImageButton ib_chg_map_type;

    /**
     * Ignores every event type except VEHICLE_DETAIL_2_REPLAY, so unrelated sticky events leave
     * the device fields unchanged.
     */
    @Subscribe(sticky = true)
    public void onEvent(IEvent event) {
        if (event == null) return;
        if (event.getType() == EventTable.VEHICLE_DETAIL_2_REPLAY) {
            imei = event.getString("imei");
            devName = event.getString("gpsDevName");
            devPoint = event.getObject("point", LatLng.class);
            iconType = event.getInt("iconType");
        }
    }

    @Override
    public void initView() {
        // Registering first delivers the sticky event at once, so devName is set before
        // initToolBar uses it as the title, and devPoint and iconType are set before onMapReady.
        EventBus.getDefault().register(this);
        SupportMapFragment mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.google_map_replay);
        mapFragment.getMapAsync(this);
        initToolBar();
        initCommonView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        ib_chg_map_type = findViewById(R.id.ib_chg_map_type);
        mapMaster = GoogleMapMaster.getInstance(googleMap);
        // The map is centred on the device's last known point from the event, before any track is
        // loaded.
        mapMaster.setMapUi().setMapStyle(getContext()).setZoom(16).setMapTypeChange(ib_chg_map_type).setCenter(devPoint);
        replayHelper = GoogleMapReplayHelper.getInstance(googleMap, mapMaster, getContext());
        replayHelper.setIconType(iconType);
        // controllReplay must run before initListener: confirming a range in the dialog calls
        // resetViewAndData, which needs the seek bar and play button found here.
        controllReplay();
        initListener();
    }

    ReplayBottomTimeSetDialog bottomDialog = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles result 1001 and forwards the returned description and code to the dialog through
        // setLocationType; any other request or a cancelled result is ignored.
        if (requestCode == 1001
                && resultCode == Activity.RESULT_OK) {
            String locationCode = data.getStringExtra("locationCode");
            String locationDes = data.getStringExtra("locationDes");
            bottomDialog.setLocationType(locationDes, locationCode);
        }
    }

    private void initListener() {
        bottomDialog = new ReplayBottomTimeSetDialog(ReplayGoogleMapFragment.this, R.style.vehicle_dialog_top, getChildFragmentManager());
        // Shown right away, so a range is picked before anything plays.
        bottomDialog.show();
        //重新选择时间
        tv_reset_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.show();
            }
        });
        //设置时间确定的监听回调
        bottomDialog.setTimePeriodConfirmListener(new ReplayBottomTimeSetDialog.TimePeriodConfirmListener() {
            @Override
            public void onTimePeriodConfirmed(long beginTime, long endTime, String locationCode) {
                //首先停止当前的在播放状态
                mHandler.removeMessages(1);
                Message message = Message.obtain();
                message.what = 1;
                message.obj = -1;
                mHandler.sendMessage(message);
                //清除已经画在地图上的数据,真实销毁清除地图等页面所用的资源
                ReplayGoogleMapFragment.this.resetViewAndData();
                getRouteDataFromServer(beginTime, endTime, locationCode);
            }
        });
        //点击带info标签的marker时显示其信息窗口
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String tag = (String) marker.getTag();
                // Only markers tagged "info" open their window here; both branches return false,
                // so the map's default marker click handling still runs.
                if (!"info".equals(tag)) {
                    return false;
                }
                marker.showInfoWindow();
                return false;
            }
        });
    }

    /**
     * 添加marker和折线的通用方法
     *
     * @param i          点索引
     * @param isReplayed 是否是播放状态
     */
    private void addMarkerAndLine(final int i, final boolean isReplayed) {
        // After a reset, a late call only empties the handler queue and draws nothing.
        if (isDestroy && null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            return;
        }
        // isReplayed is true for handler steps and false for manual seeks, and the helper receives
        // it for both the line and the stay markers.
        replayedIndex = i;
        //绘制马路轨迹
        replayHelper.drawLine(i, isReplayed);
        //绘制动点
        replayHelper.drawMarker(i);
        //绘制停泊点
        replayHelper.drawStayMarker(i, isReplayed);
        setTextDes(i);
    }

    private void initToolBar() {
        setStatusBarPadding();
        Toolbar mToolBar = findViewById(R.id.replay_head);
        //设置标题视图
        ToolBarManager mTBM = new ToolBarManager(getActivity(), mToolBar);
        mTBM.setTitle(devName);
        mTBM.showBackIcon(true);
        //右上角内容
        tv_reset_time = mTBM.getRightTextView();
        tv_reset_time.setTextColor(Color.parseColor("#3D93FB"));
        tv_reset_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_reset_time.setVisibility(View.VISIBLE);
        tv_reset_time.setText(getStringRes(R.string.setting_time));
    }

    private double tDistance = 0.0D;
    private boolean isNorMove = true;

    /**
     * Sets isDestroy, clears the map, returns the seek bar to 0 and shows the play button in its
     * paused state. replayData is kept until new data replaces it.
     */
    private void resetViewAndData() {
        isDestroy = true;
        replayHelper.setDestroy(true);
        if (null != googleMap) {
            googleMap.clear();
        }
        sb_replay_pg.setProgress(0);
        iv_replay_play.setActivated(true);
    }

    private void initCommonView() {
        tv_gps_time = findViewById(R.id.tv_gps_time);
        tv_gps_mileage = findViewById(R.id.tv_gps_mileage);
        tv_gps_speed = findViewById(R.id.tv_gps_speed);
    }

    /**
     * 控制操作部分的方法
     */
    public void controllReplay() {
        iv_replay_play = findViewById(R.id.iv_replay_play);
        iv_replay_play.setActivated(true);//初始时为激活(暂停)状态,点击播放
        iv_replay_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean activated = iv_replay_play.isActivated();
                // With no track loaded, the button loads today's track from local midnight to now,
                // using the fixed location type code passed as is.
                if (replayData == null) {
                    long curTime = System.currentTimeMillis();
                    // Rounds the local time down to midnight, then shifts back by the zone's
                    // offset. In UTC+8 at 05:00 local on day D, that is 16:00 UTC the day before,
                    // or local midnight of D.
                    int offset = TimeZone.getDefault().getOffset(curTime);
                    long dayStart = ((curTime + offset) / (24 * 3600 * 1000)) * (24 * 3600 * 1000) -
                            offset;
                    getRouteDataFromServer(dayStart, curTime, "0011");
                } else if (activated && replayedIndex < replayData.size() - 1) {
                    //暂停状态时即激活状态时
                    iv_replay_play.setActivated(false);
                    //考虑暂停时插入手动滑动的点数据
                    ReplayGoogleMapFragment.this.startReplay(replayedIndex);
                    LogUtils.e("继续开始播放");

                } else if (activated && replayedIndex >= replayData.size() - 1) {
                    //如果是播放的最后一个点,用户点击播放时表示再次播放.从头开始播放
                    sb_replay_pg.setProgress(0);
                    iv_replay_play.setActivated(false);
                    // The previous line is cleared first so a second run does not draw over the
                    // first.
                    replayHelper.clearPoliyOnMap();
                    ReplayGoogleMapFragment.this.startReplay(0);
                    LogUtils.e("归0重新开始播放");

                } else {
                    // Pausing just removes the queued step; because each step schedules only its
                    // successor, the chain stops there.
                    mHandler.removeMessages(1);
                    iv_replay_play.setActivated(true);
                    LogUtils.e("暂停了");
                }

            }
        });
        sb_replay_pg = findViewById(R.id.sb_replay_pg);
        sb_replay_pg.setProgress(0);
        sb_replay_pg.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Recorded on every change, so onStopTrackingTouch knows where the drag ended.
                seekProgress = progress;
                // The button is activated only while paused, so progress set by the handler during
                // playback is not drawn twice. The progress != 0 check keeps a reset to 0 while
                // paused from drawing the first point. With no track loaded there is nothing to draw.
                if (replayData != null && ((iv_replay_play.isActivated() && progress != 0)
                        || isManualSeeking)) { //第二个条件用来控制如果点击了暂停后,滑动时,手动插入点
                    LogUtils.e("手工移动滑块");
                    isNorMove = false;
                    addMarkerAndLine(seekProgress, false);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is halted while dragging, and isManualSeeking lets onProgressChanged
                // draw each dragged position even though the button shows the playing state.
                isManualSeeking = true;
                mHandler.removeMessages(1);
                isNorMove = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isManualSeeking = false;
                // After a drag, playback restarts from the dropped position only if it was
                // playing; while paused, the drawn point just waits for the play button.
                if (!iv_replay_play.isActivated()) {
                    //如果不是暂停状态
                    startReplay(seekProgress);
                }
            }
        });
        tv_replay_speed = findViewById(R.id.tv_replay_speed);
        tv_replay_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replaySpeedValue == 4) {
                    replaySpeedValue = 1;
                } else {
                    replaySpeedValue = replaySpeedValue * 2;
                }
                // The delay takes effect on the next scheduled step; a step already queued keeps
                // its old delay.
                replaySpeed = replayHelper.getReplaySpeed(replaySpeedValue);
                setShowSpeedDes();
            }
        });
    }

    /**
     * Times arrive in milliseconds and are sent as whole seconds, so 86_400_999 ms becomes 86400.
     * The URL asks for stay points and for cumulative mileage per point. Failures only show the
     * message as a toast.
     */
    private void getRouteDataFromServer(long beginTime, long endTime, String locationType) {
        String uRLAddress = "/rest/device/track/";
        long startTime = beginTime / 1000;
        long lastTime = endTime / 1000;
        String trackUrl = uRLAddress + imei + "/v3?startTime=" + startTime + "&endTime=" + lastTime + "&mapType=0&locationType="
                + locationType + "&needStay=1";
        //needAccumulated=1 表示返回的历史点里程为累计值
        trackUrl = CommonUtils.getNoCacheURL(trackUrl + "&needAccumulated=" + 1);
        RetrofitUtil.getNetSrvice().getReplayData(trackUrl)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new ProgDiagObserver<ReplayBean>(getContext()) {
                    @Override
                    public void onSuccess(ReplayBean replayTrack) {
                        handleData(replayTrack);
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    private void handleData(ReplayBean replayTrack) {
        // An empty result shows a tip and leaves any previously loaded track and map state as they
        // were.
        if (replayTrack.getHistories().size() == 0) {
            com.wanway.utils.common.ToastUtils.show(getContext(), getStringRes(R.string.reply_no_data_tips));
        } else {
            replayData = replayTrack.getHistories();
            // Only the first two timestamps are compared: times 300, 200, 100 become 100, 200,
            // 300, because playback assumes ascending time.
            if (replayData.size() > 1 && replayData.get(0).getGpsTime() > replayData.get(1).getGpsTime()) {
                Collections.reverse(replayData);
            }
            int totalProgress = replayData.size();
            // One seek step per point, so 50 points give a range of 0 to 49.
            sb_replay_pg.setMax(totalProgress - 1);
            //向帮助类中设置数据
            replayHelper.setReplayData(replayData);
            //重置了变量
            isDestroy = false;
            replayHelper.setDestroy(false);
            //第一次回放启动
            iv_replay_play.setActivated(false);
            startReplay(0);
            //设置起始点和结束点的marker
            replayHelper.setStartPointAndEndPoint();
        }
    }

    /**
     * 开始回放
     */
    public void startReplay(int position) {
        // An index past the last point is dropped without a message. Otherwise, the step is queued
        // rather than drawn at once, so drawing always goes through the handler.
        if (position > replayData.size() - 1) return;
        Message message = Message.obtain();
        message.what = 1;//此消息类型会送到Handler中
        message.obj = position;
        mHandler.sendMessage(message);
    }

    /**
     * 设置各个text中的内容,以及其它信息的提示语
     */
    private synchronized void setTextDes(int i) {
        //gps时间
        gpsTime = replayData.get(i).getGpsTime();
        // gpsTime is in milliseconds and is shown in the device's default time zone.
        tv_gps_time.setText(sf.format(Long.valueOf(gpsTime)));
        //本次行驶的里程
        distance = getReplayDistanceV2(i);//这里使用私有协议返回的里程累计
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // The server's cumulative mileage string is shown as is with a unit, e.g. "12.5" becomes
        // "12.5km".
        dis = distance + "km";
        tv_gps_mileage.setText(dis);
        //获取速度
        tv_gps_speed.setText(replayData.get(i).getSpeed() + "");
    }

    /**
     * 计算回访里程的方法，如果需要数据源之间的最新点直接根据标志位增加
     */
    @Deprecated
    private double getReplayDistance(int i) {
        // While points play in order, only the segment from i - 1 to i is added to the running
        // total, and index 0 resets it. After a seek (isNorMove false), all segments from 0 to i
        // are summed again; e.g. segments of 100 and 50 give 150 at index 2. The flag is then set
        // back to sequential.
        if (isNorMove) {
            if (i > 0) {
                prevPoint = getPoint(i - 1);
                curPoint = getPoint(i);
                tDistance += getGoogleDistance(prevPoint, curPoint);
            } else {
                tDistance = 0.0;
            }
        } else {
            tDistance = 0.0;
            for (int j = 1; j <= i; j++) {
                prevPoint = getPoint(j - 1);
                curPoint = getPoint(j);
                tDistance += getGoogleDistance(prevPoint, curPoint);
            }
            isNorMove = true;
        }
        return tDistance;
    }

    /**
     * 直接使用服务器返回的里程，出错时返回"0"
     */
    public String getReplayDistanceV2(int i) {
        // Any exception while reading the point, such as an index out of range, yields "0".
        String mileage = "0";
        try {
            ReplayBean.Histories histories = replayData.get(i);
            mileage = histories.getMileage();
        } catch (Exception e) {
            mileage = "0";
        }
        return mileage;
    }


    /**
     * 设置回放模式显示的速度模式的描述
     */
    private void setShowSpeedDes() {
        String speedDesc = "";
        // Any value other than 1, 2 or 4 falls back to the slow label.
        switch (replaySpeedValue) {
            case 1:
                speedDesc = getStringRes(R.string.speed_slow);
                break;
            case 2:
                speedDesc = getStringRes(R.string.speed_middle);
                break;
            case 4:
                speedDesc = getStringRes(R.string.speed_fast);
                break;
            default:
                speedDesc = getStringRes(R.string.speed_slow);
        }
        tv_replay_speed.setText(speedDesc);
    }

    private LatLng prevPoint;
    private LatLng curPoint;
    long gpsTime = 0;
    String distance = "0";
    String dis = "";
    private DecimalFormat df = new DecimalFormat("#.00");
    private DecimalFormatSymbols dfs = new DecimalFormatSymbols();

    private LatLng getPoint(int i) {
        // Indexes past the end are clamped to the last point: with 10 points, index 12 reads point
        // 9. The stored strings are parsed as decimal degrees.
        if (i > replayData.size() - 1) {
            i = replayData.size() - 1;
        }
        double lat = Double.parseDouble(replayData.get(i).getLat());
        double lng = Double.parseDouble(replayData.get(i).getLng());
        return new LatLng(lat, lng);
    }

    /**
     * 获取两点之间的距离
     */
    public double getGoogleDistance(LatLng point1, LatLng point2) {
        // Delegates to SphericalUtil.computeDistanceBetween; getReplayDistance sums these segment
        // values.
        return SphericalUtil.computeDistanceBetween(point1, point2);
    }

    @Override
    public void onDestroy() {
        LogUtils.e("replay fragment  destroy");
        // Clearing the queue first keeps a pending step from touching views after the fragment is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        isDestroy = true;
        //取消EventBus订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    /**
     * 动态改变主题时调用相应方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night-mode bits are read; an undefined night mode changes nothing.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                mapMaster.setMapStyle(getContext());
                ib_chg_map_type.setBackgroundResource(R.drawable.selector_map_type_change);
                // Re-applying the current activated state lets the new selector show the right
                // map-type image.
                ib_chg_map_type.setActivated(ib_chg_map_type.isActivated());
                mapMaster.setMapStyle(getContext());
                // The info window adapter is set again after the style change.
                replayHelper.setInfoWindowAdapter();
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                mapMaster.setMapStyle(getContext());
                ib_chg_map_type.setBackgroundResource(R.drawable.selector_map_type_change_night);
                ib_chg_map_type.setActivated(ib_chg_map_type.isActivated());
                mapMaster.setMapStyle(getContext());
                replayHelper.setInfoWindowAdapter();
                break;

        }
    }

    /**
     * Drives playback one point per message: what 1 carries the point index in obj. An index of -1
     * drops every pending message and stops. An index past the end is ignored, and so is any index
     * after a reset that loaded no new track. Any other index is drawn, and the next index is then
     * scheduled after replaySpeed ms, so only one step is ever queued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // This local shadows the field of the same name; the field is updated inside
                    // addMarkerAndLine.
                    int replayedIndex = (int) msg.obj;
                    if (replayedIndex == -1) {
                        mHandler.removeCallbacksAndMessages(null);
                        return;
                    } else if (replayedIndex > replayData.size() - 1) {
                        return;
                    } else if (isDestroy) {
                        // The map was reset and no new track came: nothing plays.
                        iv_replay_play.setActivated(true);
                        return;
                    }
                    addMarkerAndLine(replayedIndex, true);
                    // Moving the bar here does not draw again, because onProgressChanged draws
                    // only while paused or dragging.
                    sb_replay_pg.setProgress(replayedIndex);
                    // With 3 points, index 2 ends the chain and shows the play button. Index 0
                    // queues index 1 after replaySpeed, e.g. 500 ms.
                    if (replayedIndex == replayData.size() - 1) {
                        iv_replay_play.setActivated(true);
                    } else {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = replayedIndex + 1;
                        mHandler.sendMessageDelayed(message, replaySpeed);
                    }
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        // This layout holds the google_map_replay map fragment that initView looks up.
        return R.layout.fragment_google_map_replay;
    }
}
