/*
 * Shows a device settings page in the WebView and gives its script native actions through the
 * bridge. init first turns off universal file-URL access by reflection. It then reads the title,
 * imei, url and night-mode flag from the intent, builds the toolbar and loads the url with
 * darkMode appended. Bridge methods open other screens, copy text, show a save prompt and post a
 * refresh event. Back handling driven by the page adds type 3, which hands closing to the page's
 * own script.
 */
package com.ww.track.activity.webview

import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.wanway.ui.dialog.AlertBaseDialog
import com.wanway.utils.common.StatusBarUtil
import com.ww.appcore.bean.IEvent
import com.ww.appcore.constans.EventTable
import com.ww.track.R
import com.ww.track.activity.DataReportActivity
import com.ww.track.activity.DeviceAlarmSettingActivity
import com.ww.track.activity.InstructionsActivity
import com.ww.track.utils.ToolBarManager

import java.lang.reflect.InvocationTargetException

import org.greenrobot.eventbus.EventBus

class WebDeviceSettingActivity : BaseWebViewActivity() {

    var toolBarManager: ToolBarManager? = null
    private var mTitle: String? = null
    private var currentImei: String? = null
    private var url: String? = null
    /**
     * 1 when the system is in night mode, else 0; sent to the page as the darkMode query value.
     */
    private var darkMode = 0

    override fun init() {
        StatusBarUtil.setStatusBarColor(this, mContext!!.resources.getColor(R.color.white))
        // Any failure to find or call the setter is printed and ignored, so the page still loads.
        try {
            val method =
                mWebView!!.settings.javaClass.getMethod(
                    "setAllowUniversalAccessFromFileURLs",
                    java.lang.Boolean.TYPE
                )
            if (method != null) {
                method.invoke(mWebView!!.settings, false)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        // initData must come first: initTitle reads mTitle, and loadWebUrl reads url and darkMode.
        initData()
        initTitle()
        //初始化数据
        loadWebUrl()
    }

    private fun loadWebUrl() {
        mWebView?.loadUrl(getUrlData(url))
    }

    /**
     * Reloads when the activity returns after being stopped, for example after a screen opened by
     * openNewPage or a jump method closes.
     */
    override fun onRestart() {
        super.onRestart()
        mWebView?.reload()
    }

    private fun getUrlData(url: String?): String {
        return "$url&darkMode=$darkMode"
    }

    private fun initData() {
        mTitle = intent.getStringExtra("title")
        currentImei = intent.getStringExtra("imei")
        url = intent.getStringExtra("url")
        darkMode = if (getDarkModeStatus(mContext!!)) 1 else 0
    }

    private fun initTitle() {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        toolBarManager = ToolBarManager(this, toolbar)
        toolBarManager?.showBackIcon(true)
        toolBarManager?.setTitle(mTitle)
        toolBarManager?.setOnlyOnRightClickListener {
            // Runs the back action for the current type at once, the same as a close triggered by
            // the page.
            nativeBackTypeImmediately(type)
        }
    }

    override fun getResId(): Int {
        return R.layout.activity_web_device_setting
    }

    override fun getWebView(): WebView {
        return findViewById<WebView>(R.id.web_view)!!
    }

    override fun webPageState(state: Int) {
        // 0 and 100 come from page start and finish and show or hide the bar; any other value sets
        // its progress.
        when (state) {
            0 -> findViewById<ProgressBar>(R.id.progressbar)!!.visibility = View.VISIBLE
            100 -> findViewById<ProgressBar>(R.id.progressbar)!!.visibility = View.GONE
            else -> findViewById<ProgressBar>(R.id.progressbar)!!.progress = state
        }
    }

    override fun webTitle(title: String) {
        super.webTitle(title)
        // Posted to the UI thread because getWebTitle calls this from the bridge thread.
        runOnUiThread {
            mTitle = title
            toolBarManager?.setTitle(title)
        }
    }

    @JavascriptInterface
    fun switchIcon(imei: String, type: Int) {
        // The imei and type arguments are not used; only a REFRESH event is posted.
        EventBus.getDefault().post(IEvent(EventTable.REFRESH, null))
    }

    @JavascriptInterface
    fun openNewPage(title: String?, url: String?) {
        var urlPrefix = "file:///android_asset/"
        if (urlPrefix.endsWith("/")) { // if it is a folder, we can use sub string to retrieve its prefix.
            val length = urlPrefix.length
            urlPrefix = urlPrefix.substring(0, length - 1)
        }
        val intent = Intent()
        intent.setClass(mContext!!, WebDeviceSettingActivity::class.java)
        // Opens a new instance of this activity with the imei extra left empty.
        intent.putExtra("imei", "")
        intent.putExtra("url", "$urlPrefix$url")
        intent.putExtra("title", title)
        startActivity(intent)
    }

    @JavascriptInterface
    fun jumpInstruction(imei: String) {
        val intent = Intent(mContext, InstructionsActivity::class.java)
        intent.putExtra("imei", imei)
        startActivity(intent)
    }

    @JavascriptInterface
    fun jumpAlarmSetting(imei: String) {
        val intent = Intent()
        intent.setClass(mContext!!, DeviceAlarmSettingActivity::class.java)
        intent.putExtra("imei", imei)
        startActivity(intent)
    }

    @JavascriptInterface
    fun jumpDataReport(imei: String) {
        val intent = Intent(mContext, DataReportActivity::class.java)
        intent.putExtra("imei", imei)
        startActivity(intent)
    }


    @JavascriptInterface
    fun showSaveNotice(title:String, msg: String, sureTxt:String, cancelTxt:String){
        AlertBaseDialog(mContext)
            .builder()
            .setTitle(title)
            .setMsg(msg)
            .setLeftBtnText(cancelTxt)
            .setRightBtnText(sureTxt)
            .setOnLeftClickListener{
                // Cancel closes the page through type 2 without saving.
                nativeBackTypeImmediately(2)
            }.setOnRightClickListener {
                runOnUiThread{
                    // Confirm asks the page's own saveData() function to do the saving.
                    mWebView?.loadUrl("javascript:saveData()")
                }
            }
            .show()
    }

    /**
     * 剪切板
     * @param msg 剪切消息
     * @param isNotice 是否提示
     * @param noticeMsg 提示消息
     */
    @JavascriptInterface
    fun copyTxt(msg: String, isNotice: Boolean, noticeMsg: String) {
        ClipboardUtils.copyText(msg)
        if (isNotice) {
            ToastUtils.showShort(noticeMsg)
        }
    }

    // js请求该webview关闭
    override fun jsOperate(): Boolean{
        // The base handles types 0 to 2 first. For 3 it returns false, so the page's
        // nativePageFinish() is called to let the script decide how to close, and the back press
        // is still consumed.
        var  res = super.jsOperate()
        when(type){
            3 -> {
                mWebView?.loadUrl("javascript:nativePageFinish()")
                res = true
            }
        }

        return res
    }
}
