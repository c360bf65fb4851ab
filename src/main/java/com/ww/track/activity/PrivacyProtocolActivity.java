/*
 * Displays a web page in a WebView with caching off and JavaScript on. If the intent extras carry
 * a "url", that page is loaded under the extras' title with an isBlack flag appended. Otherwise
 * setWebViewForYs picks a built-in privacy policy page based on LanguageUtil.isInnerAppChina and
 * fills in its isBlack flag and app name. Both paths install a WebViewClient that loads followed
 * links inside the same WebView.
 */
package com.ww.track.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.ToolBarManager;

/**
 * 隐私权政策
 */
public class PrivacyProtocolActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.wv_xy)
    WebView mWv_xy;

    /**
     * Stays null when the intent has no extras or no "url" key, and that selects the built-in
     * page.
     */
    private String webUrl;
    private String title;

    @Override
    public void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            webUrl = extras.getString("url");
            title = extras.getString("title");
        }
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.showBackIcon(true);
        // This default title is replaced by the extras' title when a url was passed.
        toolBarManager.setTitle(getStringRes(R.string.rs10144));
        WebSettings webSettingsxy = mWv_xy.getSettings();
        webSettingsxy.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettingsxy.setJavaScriptEnabled(true);
        if (TextUtils.isEmpty(webUrl)) {
            setWebViewForYs();
        } else {
            toolBarManager.setTitle(title);
            loadWebPage();
        }

    }

    private void loadWebPage() {
        try {
            // A % already in the address is escaped, so the format only fills isBlack.
            webUrl = webUrl.replace("%", "%%") + "&isBlack=%s";
            // isBlack is "1" when isDarkStatusBar() is true and "0" otherwise.
            if (isDarkStatusBar()) {
                webUrl = String.format(webUrl, "1");
            } else {
                webUrl = String.format(webUrl, "0");
            }
        } catch (Exception e) {

        }
        // If formatting throws, webUrl keeps its last assigned value and is still loaded.
        mWv_xy.loadUrl(webUrl);
        mWv_xy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it elsewhere.
                view.loadUrl(url);
                return true;
            }
        });
    }


    private void setWebViewForYs() {
        String xy = "";
        // Both templates take two placeholders in the same order: the isBlack flag, then the app
        // name.
        if (LanguageUtil.isInnerAppChina())
            xy = "https://www.privacy-host.example/privacy/ysq/html/syqch_zh.html?name=示例企业&isBlack=%s&appName=%s";
        else
            xy = "https://www.privacy-host.example/privacy/ysq/html/syqch_en.html?name=Example Corp&isBlack=%s&appName=%s";

        // The arguments must follow the template's order: isBlack first, then
        // AppUtils.getAppName().
        if (isDarkStatusBar()) {
            xy = String.format(xy, "1", AppUtils.getAppName());
        } else {
            xy = String.format(xy, "0", AppUtils.getAppName());
        }
        mWv_xy.loadUrl(xy);
        mWv_xy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_protocol;
    }


}
