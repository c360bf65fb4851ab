/*
 * Hosts a turn-by-turn guidance screen whose destination follows a tracked device's reported
 * position. onCreate copies the launching intent's extras into a guide config, builds the guidance
 * view from the route guide manager and registers voice and guidance listeners; later lifecycle,
 * back, key, permission and activity-result callbacks are forwarded to that manager. While
 * resumed, a main-looper handler fires after 10 seconds to fetch the device's latest coordinates,
 * and each fetch, successful or not, schedules the next one. When the fetched pair differs from
 * the last known end point, the route's end node is reset mid-navigation. Pending handler messages
 * are cleared on pause, stop and destroy.
 */
package com.ww.track

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBNRouteGuideManager
import com.baidu.navisdk.adapter.IBNTTSManager
import com.baidu.navisdk.adapter.IBNaviListener
import com.baidu.navisdk.adapter.IBNaviViewListener
import com.baidu.navisdk.adapter.struct.BNGuideConfig
import com.baidu.navisdk.adapter.struct.BNHighwayInfo
import com.baidu.navisdk.adapter.struct.BNRoadCondition
import com.baidu.navisdk.adapter.struct.BNaviInfo
import com.baidu.navisdk.adapter.struct.BNaviLocation
import com.baidu.navisdk.ui.routeguide.model.RGLineItem
import com.blankj.utilcode.util.LogUtils
import com.ww.appcore.bean.DeviceDetailBean
import com.ww.appcore.net.utils.BaseObserver
import com.ww.appcore.net.utils.RetrofitUtil
import com.ww.appcore.net.utils.RxHelper

import java.util.Date

/**
 * 导航界面
 */
class BaiduGuideActivity : AppCompatActivity() {
    /**
     * Log tag used by several of the guidance and view listener callbacks.
     */
    private val TAG = BaiduGuideActivity::class.java.getName()

    /**
     * Guidance view returned by the manager's onCreate; if it stays null, no content view is set.
     */
    var view: View? = null
    /**
     * Assigned in onCreate and dereferenced with !! by the forwarding callbacks, so those assume
     * onCreate ran first; cleared in onDestroy after the manager is destroyed.
     */
    private var mRouteGuideManager: IBNRouteGuideManager? = null
    /**
     * Fixed to DAY, so supportFullScreen always adds the light-status-bar flag on API 23 and
     * later.
     */
    private val mMode = IBNaviListener.DayNightMode.DAY
    /**
     * Current navigation end point, seeded from the intent extras (0.0 when absent) and replaced
     * whenever a fetched position differs from it.
     */
    private var defaultLat = 0.0
    private var defaultLng = 0.0
    /**
     * Written back to -1 when yawing starts.
     */
    private var overSpeedDistance = -1
    private var curRemainDistance = 0
    private var imei: String? = ""
    /**
     * Sent as the "mapType" request parameter; when extras exist, getInt replaces this 1 with 0 if
     * the key is missing.
     */
    private var mapType =1

    /**
     * Reads the tracking parameters from the launching intent; a missing "imei" leaves imei null,
     * and the request then sends it through toString().
     */
    private fun getExtraData() {
        val bundle = getIntent().getExtras()
        if (null != bundle) {
            imei = bundle.getString("imei")
            mapType = bundle.getInt("mapType")
            defaultLat = bundle.getDouble("defaultLat", 0.0)
            defaultLng = bundle.getDouble("defaultLng", 0.0)
        }
    }
    /**
     * 请求其他信息
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            getDataFromServer()
        }
    }

    /**
     * Builds the device-info query and switches the result to the main thread; "v" is the current
     * time in whole seconds, e.g. 12,345,678 ms gives "12345".
     */
    private fun getDataFromServer() {
        val params: MutableMap<String, String> = HashMap()
        params["isNeedAddress"] = "false"
        params["imei"] = imei.toString()
        params["mapType"] = mapType.toString()
        params["v"] = (Date().time / 1000).toString()
        RetrofitUtil.getNetSrvice().getDeviceInfo(params)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : BaseObserver<DeviceDetailBean?>() {
                override fun onSuccess(data: DeviceDetailBean?) {
                    // Rescheduling happens before the response is checked, so an error code or
                    // empty body still keeps polling; removing pending messages first leaves at
                    // most one queued tick.
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.sendEmptyMessageDelayed(0, 10 * 1000L)
                    val resultBean = data?.getResultBean()
                    // Only a response whose result code is 0 can move the destination.
                    if (data == null || resultBean == null || resultBean.getCode() != 0) return
                    val deviceStatusBean = data.getDeviceStatusBean()
                    if (deviceStatusBean != null) {
                        val lat: Double
                        val lng: Double
                        try {
                            // A null coordinate makes !! throw, and the catch below only logs it;
                            // because defaultLat and defaultLng are updated after both values
                            // parse, the destination is unchanged on failure.
                            lat = deviceStatusBean.getLat()?.toDouble()!!
                            lng = deviceStatusBean.getLng()?.toDouble()!!
                            // Exact double equality: only an identical pair skips replanning,
                            // while any difference, however small, resets the end node.
                            if (defaultLat == lat
                                && defaultLng == lng
                            ) {
                                Log.e("--------", "无需重新导航" + lat + "   " + lng)
                            } else {
                                Log.e("--------", "重新导航")
                                // Stored before the reset so the next poll compares against the
                                // new end point.
                                defaultLat = lat
                                defaultLng = lng
                                //重规划终点
                                val end = BNRoutePlanNode.Builder()
                                    .latitude(lat)
                                    .longitude(lng)
                                    .build()
                                BaiduNaviManagerFactory.getRouteGuideManager()
                                    .resetEndNodeInNavi(end)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("--------", "数据异常无需重新导航" + e.message)
                        }
                    }
                }

                // A failed request is retried on the same 10-second schedule.
                override fun onFailure(errorMsg: String) {
                    LogUtils.e("getDeviceInfo:" + errorMsg)
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.sendEmptyMessageDelayed(0, 10 * 1000L)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the config is built because its result is passed to the SDK as
        // "is_support_full_screen".
        val isFullScreen = supportFullScreen()
        val intent = getIntent()
        val extras = intent.extras
        getExtraData()
        //传入导航执行参数
        val bundle = Bundle()
        if (extras != null) {
            bundle.putAll(extras)
        }
        bundle.putBoolean("is_support_full_screen", isFullScreen)

        //获取诱导导航实例
        mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager()

        //初始化导航原始配置, 诱导导航view创建
        val config: BNGuideConfig = BNGuideConfig.Builder().params(bundle).build()
        mRouteGuideManager?.apply {
            view = this.onCreate(this@BaiduGuideActivity, config)
        }

        view?.let {
            setContentView(it)
        }
        //注册诱导导航语音播报事件
        initTTSListener()
        //诱导导航事件
        routeGuideEvent()
    }

    override fun onStart() {
        super.onStart()
        mRouteGuideManager!!.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Clearing first keeps one pending tick; the first fetch happens 10 seconds after resume,
        // not immediately.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.sendEmptyMessageDelayed(0, 10000)
        // Screen stays on while the activity is in the foreground; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mRouteGuideManager!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mRouteGuideManager!!.onPause()
        // Stops polling while not in the foreground; onResume restarts it.
        mHandler.removeCallbacksAndMessages(null)
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        mHandler.removeCallbacksAndMessages(null)
        mRouteGuideManager!!.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        mRouteGuideManager!!.onDestroy(false)
        // Replaces the voice listener and handler registered in onCreate with null.
        unInitTTSListener()
        mRouteGuideManager = null
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity directly; leaving goes through
        // the manager, and onNaviGuideEnd calls finish.
        mRouteGuideManager!!.onBackPressed(false, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mRouteGuideManager!!.onConfigurationChanged(newConfig)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The manager sees each key first; only keys it does not consume reach the default
        // handling.
        return if (!mRouteGuideManager!!.onKeyDown(keyCode, event)) {
            super.onKeyDown(keyCode, event)
        } else true
    }


    /**
     * 是否支持全面屏, true：支持，false：不支持
     */
    private fun supportFullScreen(): Boolean {
        // Returns true on API 21 and later after making the layout draw behind the status bar; on
        // older versions nothing is changed and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = getWindow()
            // Below API 23 a non-zero status bar color is set; from 23 on it is 0.
            window.statusBarColor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) 0x2D000000 else 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // The flags just written are read back so the light-status-bar flag is added on
                // top of them.
                var ui = window.decorView.systemUiVisibility

                // 白天模式下状态栏使用深色字体
                ui = if (mMode == IBNaviListener.DayNightMode.DAY) {
                    ui or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    ui
                }
                window.decorView.systemUiVisibility = ui
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            return true
        }
        return false
    }

    /**
     * Empty override: every orientation request, including any made by the SDK, has no effect.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // 忽略屏幕方向的设置请求
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mRouteGuideManager!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mRouteGuideManager!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both listeners are set on the factory's manager instance. Most callbacks only build a
     * message for showControl, which does nothing, so apart from logging, the callbacks that
     * change state are onNaviGuideEnd, which closes the screen, and onStartYawing, which writes
     * overSpeedDistance.
     */
    private fun routeGuideEvent() {
        //诱导信息监听
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(object : IBNaviListener {

            override fun onLocationChange(naviLocation: BNaviLocation) {
                //GPS位置有更新时的回调
                showControl("GPS位置有更新时的回调:")
            }

            override fun onDayNightChanged(style: IBNaviListener.DayNightMode) {
                //导航诱导界面昼夜模式切换
            }

            // Guidance ending is the normal way this screen closes, since back is handed to the
            // manager.
            override fun onNaviGuideEnd() {
                //退出导航
                finish()
            }

            override fun onMapStateChange(mapStateMode: IBNaviListener.MapStateMode) {
                //底图操作态和导航态的回调
                showControl("底图操作态和导航态的回调:onMapStateChange")
            }

            override fun onEnlargeMapUpdate(action: IBNaviListener.Action, enlargeMap: View, remainDistance: String, progress: Int, roadName: String, turnIcon: Bitmap) {
            }

            // The result info is only turned into text for showControl.
            override fun onArriveDestination() {
                //到达目的地回调
                val naviResultInfo = BaiduNaviManagerFactory.getRouteGuideManager().getNaviResultInfo()
                showControl("抵达目的地：" + naviResultInfo.toString())
            }

            override fun onArrivedWayPoint(index: Int) {
                //到达途径点回调
                showControl("到达途径点——$index")
            }

            override fun onRemainInfoUpdate(remainDistance: Int, remainTime: Int) {
                //距离目的地的剩余信息回调
                showControl("距离目的地的剩余——" + remainDistance + "m " + remainTime + "s")
            }

            override fun onGuideInfoUpdate(naviInfo: BNaviInfo) {
                //诱导信息回调
                showControl("诱导信息——$naviInfo")
            }

            override fun onHighWayInfoUpdate(action: IBNaviListener.Action, info: BNHighwayInfo) {
                //高速信息回调
                showControl("高速信息——$action $info")
            }

            override fun onFastExitWayInfoUpdate(action: IBNaviListener.Action, name: String, dist: Int, id: String) {
                //快速路出口点变化回调
                showControl("快速路出口信息——" + action + " " + name + " 出口还有" + dist + "米")
            }

            override fun onStartYawing(flag: String) {
                //开始偏航的回调
                overSpeedDistance = -1
                showControl("开始偏航的回调")
            }

            override fun onYawingSuccess() {
                //偏航成功的回调
                showControl("偏航成功的回调")
            }

            override fun onRoadNameUpdate(roadName: String) {
                //当前路名更新的回调
                showControl("当前路名更新——$roadName")
            }

            override fun onNotificationShow(msg: String) {
                //导航中通知型消息的回调
                Log.e(TAG, msg)
                showControl("导航中通知型消息的回调$msg")
            }

            override fun onHeavyTraffic() {
                //导航中前方一公里出现严重拥堵的回调
                Log.e(TAG, "onHeavyTraffic")
                showControl("导航中前方一公里出现严重拥堵的回调")
            }

            override fun onRoadConditionInfoUpdate(progress: Double, items: MutableList<out BNRoadCondition>) {

            }

            override fun onSpeedUpdate(speed: Int, overSpeed: Int) {

            }

            override fun onMainSideBridgeUpdate(type: Int) {
            }

            override fun onViaListRemainInfoUpdate(msg: Message) {

            }

            override fun onOverSpeed(speed: Int, speedLimit: Int) {
                //超速回调
            }

            override fun onYawingArriveViaPoint(index: Int) {

            }

            override fun onPreferChanged(preferType: Int) {

            }

            override fun onLaneInfoUpdate(action: IBNaviListener.Action, laneItems: MutableList<out RGLineItem>?) {
                //车道线信息更新的回调
                if (null != laneItems && laneItems.size > 0) {
                    showControl("车道线信息更新:$action${laneItems[0]} ...")
                }
            }
        })
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(object : IBNaviViewListener {
            override fun onMainInfoPanCLick() {
                showControl("诱导面板的点击")
            }

            override fun onNaviTurnClick() {
                //界面左上角转向操作的点击
                showControl("界面左上角转向操作的点击")
            }

            override fun onFullViewButtonClick(show: Boolean) {
                //全览按钮的点击
                showControl("全览按钮的点击")
            }

            override fun onFullViewWindowClick(show: Boolean) {
                //全览小窗口的点击
                showControl("全览小窗口的点击")
            }

            override fun onNaviBackClick() {
                Log.e(TAG, "onNaviBackClick")
                //导航页面左下角退出按钮点击
                showControl("导航页面左下角退出按钮点击")
            }

            override fun onBottomBarClick(action: IBNaviViewListener.Action) {
                //底部中间部分点击
                showControl("底部中间部分点击")
            }

            override fun onNaviSettingClick() {
                //底部右边更多设置按钮点击
                Log.e(TAG, "onNaviSettingClick")
                showControl("底部右边更多设置按钮点击")
            }

            override fun onRefreshBtnClick() {
                //刷新按钮点击
                showControl("刷新按钮")
            }

            override fun onMapClicked(x: Double, y: Double) {
                //地图点击的回调 x y 为国测局GCJ02坐标
                showControl("地图点击的回调(国测局GCJ02坐标):x=$x y=${y}onMapClicked")
            }

            override fun onZoomLevelChange(level: Int) {
                //地图缩放层级回调
            }

            override fun onMapMoved() {
                //地图移动的回调
                Log.e(TAG, "onMapMoved")
                showControl("移动地图的回调onMapMoved")
            }

            override fun onFloatViewClicked() {
                //后台诱导悬浮窗的点击
                showControl("后台诱导悬浮窗的点击")
            }
        })
    }

    /**
     * 初始化语音播报监听器
     */
    private fun initTTSListener() {

        // The voice callbacks only log; playback itself is unaffected.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(object : IBNTTSManager.IOnTTSPlayStateChangedListener {
            override fun onPlayStart() {
                Log.e("BNSDKDemo", "ttsCallback.onPlayStart")
            }

            override fun onPlayEnd(speechId: String) {
                Log.e("BNSDKDemo", "ttsCallback.onPlayEnd")
            }

            override fun onPlayError(code: Int, message: String) {
                Log.e("BNSDKDemo", "ttsCallback.onPlayError")
            }
        })

        // State-change messages are delivered on the main looper and only their what code is
        // logged.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                Log.e("BNSDKDemo", "ttsHandler.msg.what=" + msg.what)
            }
        })
    }

    /**
     * 反初始化语音播报监听器
     */
    private fun unInitTTSListener() {
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(null)
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(null)
    }

    /**
     * Empty, so every message string the listeners build is discarded.
     */
    private fun showControl(msg: String) {
    }
}
