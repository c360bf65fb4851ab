/*
 * Hosts a JavaScript-enabled WebView for subclasses and turns page events and bridge calls into
 * hooks they override. onCreate works in a fixed order: status bar, layout, getWebView, the
 * subclass init, and then initWebview, which applies the settings and installs the chrome and view
 * clients. Page loading reaches webPageState as 0 at start, the progress in between and 100 when
 * finished. Titles arrive through webTitle. The shared field type is set by page script through
 * the bridge and decides what jsOperate does when the user presses back or the page asks to close,
 * including logging out.
 */
package com.ww.track.activity.webview

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.umeng.socialize.bean.SHARE_MEDIA
import com.wanway.utils.common.Acache
import com.wanway.utils.common.ActManager2
import com.wanway.utils.common.LogUtils
import com.wanway.utils.common.StatusBarUtil
import com.ww.appcore.net.utils.BaseObserver
import com.ww.appcore.net.utils.RetrofitUtil
import com.ww.appcore.net.utils.RxHelper
import com.ww.appcore.through.EnvUtil
import com.ww.track.activity.LoginActivity
import com.ww.track.utils.AuthManager
import com.ww.track.utils.CommonUtils

import okhttp3.ResponseBody

/**
 * webview基类
 */
abstract class BaseWebViewActivity : AppCompatActivity() {

    /**
     * Stays null when getWebView returns null; every use below is null-safe, so a layout without a
     * WebView just skips WebView setup.
     */
    protected var mWebView: WebView? = null
    protected var mContext: Context? = null

    protected abstract fun getResId(): Int
    protected abstract fun init()
    protected abstract fun getWebView(): WebView?

    var type = 0     // backType webview返回时拦截操作

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, because isDarkStatusBar on the next line reads mContext with !! and would
        // throw if this came later.
        mContext = this
        setStatusBarDark(isDarkStatusBar())

        setContentView(getResId())
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)

        mWebView = getWebView()
        init()

        // Runs after the subclass init(), so the settings and clients below are applied after
        // whatever init() did to the WebView.
        initWebview()
    }

    private fun initWebview() {
        val settings = mWebView?.settings
        settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)     // 取消缓存
        settings?.setSupportZoom(true)
        settings?.setBuiltInZoomControls(true)
        settings?.setDomStorageEnabled(true)
        settings?.setDatabaseEnabled(true)
        settings?.setDisplayZoomControls(false)
        settings?.setJavaScriptEnabled(true)

        // Exposes every @JavascriptInterface method of this activity, including those of
        // subclasses, to page script as window.android.
        mWebView?.addJavascriptInterface(this, "android")

        mWebView?.setWebChromeClient(object : WebChromeClient() {
            override fun onJsAlert(
                webView: WebView,
                url: String?,
                message: String?,
                result: JsResult
            ): Boolean {
                // The dialog only informs: result.confirm() is called right away, so page script
                // resumes without waiting for the tap, and returning true suppresses the WebView's
                // own alert.
                val builder = AlertDialog.Builder(webView.context)
                builder.setMessage(message).setPositiveButton("确定", null)
                builder.setCancelable(false)
                val dialog = builder.create()
                dialog.show()
                result.confirm()
                return true
            }

            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
                webTitle(title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                webPageState(newProgress)
            }
        })

        mWebView?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webPageState(100)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                // Any certificate error cancels the load, so such a page never displays.
                handler?.cancel()
            }


            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webPageState(0)
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView?.destroy()
    }

    protected open fun isDarkStatusBar(): Boolean = getDarkModeStatus(mContext!!)

    open fun getDarkModeStatus(context: Context): Boolean {
        // Keeps only the night bits of uiMode; for example, UI_MODE_TYPE_NORMAL combined with
        // UI_MODE_NIGHT_YES masks down to UI_MODE_NIGHT_YES and returns true.
        val mode: Int = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return mode == Configuration.UI_MODE_NIGHT_YES
    }

    protected open fun setStatusBarDark(isDark: Boolean) {
        // When the dark status-bar theme cannot be applied, falls back to a fixed translucent dark
        // color.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, isDark)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
    }

    /**
     * Page script calls this on the bridge thread, not the UI thread, so webTitle overrides must
     * switch threads before touching views.
     */
    @JavascriptInterface
    fun getWebTitle(title: String) {
        webTitle(title)
    }

    protected open fun webTitle(title: String) {}

    protected open fun webPageState(state: Int) {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed whenever jsOperate handles it; a type it does not know returns false
        // and falls through to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && jsOperate()) {
            true
        } else super.onKeyDown(keyCode, event)
    }


    /**
     * Unlike nativeBackType, which only records the type for the next back press, this also acts
     * on it at once.
     */
    @JavascriptInterface
    fun nativeBackTypeImmediately(type:Int){
        this.type = type
        // 触发页面; the page calls this on its bridge thread, and the WebView only takes the UI thread
        runOnUiThread { jsOperate() }
    }

    /**
     * 记录h5页面的type, 返回时按该type处理
     */
    @JavascriptInterface
    fun nativeBackType(type:Int){
        this.type = type
    }

    open fun jsOperate(): Boolean{
        // Type 0 walks back through page history and closes the activity from the first page, 1
        // logs out and 2 closes; any other value returns false so the caller can handle it.
        when(type){
            0 -> {
                if(mWebView?.canGoBack() == true){
                    mWebView?.goBack()
                }else{
                    closePage()
                }
                return true
            }
            1 ->{
                logout()
                return true
            }
            2 -> {
                // 关闭页面, 自定义关闭时会使用
                closePage()
                return true
            }
            else -> return false
        }
    }

    open fun closePage(){
        finish()
    }


    /**
     * 注销
     */
    private fun logout() {
        val deviceToken = Acache.get().getString("deviceToken")
        val deviceToken_fcm = Acache.get().getString("deviceToken_fcm")
        // Sends the push token for the active environment: deviceToken when EnvUtil.isDomestic()
        // is true, otherwise deviceToken_fcm.
        val url = CommonUtils.getNoCacheURL("/rest/auth/logout?token=" + (if (EnvUtil.isDomestic()) deviceToken else deviceToken_fcm) + "&appType=2")
        RetrofitUtil.getNetSrvice()
            .logout(url)
            .compose<ResponseBody>(RxHelper.observableIO2Main(mContext))
            .subscribe(object : BaseObserver<ResponseBody>() {
                // Local state is cleared on failure as well as on success, so the user leaves the
                // session even when the server call fails.
                override fun onFailure(errorMsg: String) {
                    // 清除缓存
                    clearCacheForLogout()
                    LogUtils.e(errorMsg)
                }

                override fun onSuccess(responseBody: ResponseBody?) {
                    clearCacheForLogout()
                }
            })
    }

    /**
     * Finishes the tracked activities, drops third-party auth and cached login data, then starts
     * the login screen.
     */
    private fun clearCacheForLogout() {
        ActManager2.finishAll()
        AuthManager.deleteAuth(this, SHARE_MEDIA.WEIXIN)// 清除授权
        AuthManager.deleteAuth(this, SHARE_MEDIA.FACEBOOK)
        // 清除缓存
        AuthManager.quitLoginCache()
        Acache.get().remove("alarm_filter_cache")
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.setClass(mContext!!, LoginActivity::class.java)
        startActivity(intent)
    }


}
