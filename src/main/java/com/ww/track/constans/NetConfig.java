package com.ww.track.constans;

/**
 * Addresses of the tracking server and of the local agreement page.
 */
public class NetConfig {

    /**
     * Base address of the tracking server, ending in "/". Not final: a run points it elsewhere
     * (RetrofitUtil reads it on every request, unless the cache holds a "BASE_URL" of its own).
     */
    public static String BASE_URL = "https://www.tracking-host.example/";

    /**
     * The user agreement page; filled with the app name, the web site and the company.
     */
    public static final String User_agree = "file:///android_asset/agreement/user_agree.html?appName=%s&website=%s&company=%s";
}
